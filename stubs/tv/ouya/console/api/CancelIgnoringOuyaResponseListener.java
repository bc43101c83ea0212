// Stand-in for the OUYA ODK billing service, which no registry serves: see README.
package tv.ouya.console.api;

/**
 * A listener that does nothing when the request is cancelled.
 */
public abstract class CancelIgnoringOuyaResponseListener<T> implements OuyaResponseListener<T> {
	@Override
	public void onCancel() {
	}
}
