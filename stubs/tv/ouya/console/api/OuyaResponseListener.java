// Stand-in for the OUYA ODK billing service, which no registry serves: see README.
package tv.ouya.console.api;

import android.os.Bundle;

/**
 * Receives the store's answer to one request.
 */
public interface OuyaResponseListener<T> {
	void onSuccess(T result);

	void onFailure(int errorCode, String errorMessage, Bundle optionalData);

	void onCancel();
}
