// Stand-in for the OUYA ODK billing service, which no registry serves: see README.
package tv.ouya.console.api;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The store, answering on the main thread as a service would. It answers unpaid: it holds no
 * receipts and refuses every purchase, unless a test's own call gives it a receipt or lets a
 * purchase through.
 */
public class OuyaFacade {
	public static final int ERROR_PURCHASE_REFUSED = 1;

	private static final OuyaFacade instance = new OuyaFacade();

	private Handler handler;
	private final List<String> receipts = new ArrayList<String>();
	private String purchaseLetThrough;

	public static OuyaFacade getInstance() {
		return instance;
	}

	public void init(Context context, String developerId) {
		handler = new Handler(context.getMainLooper());
		receipts.clear();
		purchaseLetThrough = null;
	}

	/** For tests only: the player owns this product from now on. */
	public void addReceipt(String identifier) {
		receipts.add(identifier);
	}

	/** For tests only: the next purchase goes through and buys this product. */
	public void letPurchaseThrough(String identifier) {
		purchaseLetThrough = identifier;
	}

	public void requestReceipts(final OuyaResponseListener<String> listener) {
		final JSONArray array = new JSONArray();
		try {
			for (String identifier : receipts)
				array.put(new JSONObject().put("identifier", identifier).put("purchaseDate", System.currentTimeMillis()));
			answer(listener, new JSONObject().put("receipts", array).toString());
		} catch (JSONException e) {
			fail(listener, e.getMessage());
		}
	}

	public void requestProductList(List<Purchasable> purchasables, OuyaResponseListener<ArrayList<Product>> listener) {
		ArrayList<Product> products = new ArrayList<Product>();
		try {
			for (Purchasable purchasable : purchasables)
				products.add(new Product(new JSONObject().put("identifier", purchasable.getProductId())));
			answer(listener, products);
		} catch (JSONException e) {
			fail(listener, e.getMessage());
		}
	}

	public void requestPurchase(Purchasable purchasable, OuyaResponseListener<String> listener) {
		if (purchaseLetThrough == null) {
			fail(listener, "The purchase was refused.");
			return;
		}
		try {
			String response = new JSONObject().put("identifier", purchaseLetThrough).toString();
			purchaseLetThrough = null;
			answer(listener, response);
		} catch (JSONException e) {
			fail(listener, e.getMessage());
		}
	}

	private <T> void answer(final OuyaResponseListener<T> listener, final T result) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onSuccess(result);
			}
		});
	}

	private void fail(final OuyaResponseListener<?> listener, final String message) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onFailure(ERROR_PURCHASE_REFUSED, message, null);
			}
		});
	}
}
