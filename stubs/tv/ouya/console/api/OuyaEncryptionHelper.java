// Stand-in for the OUYA ODK billing service, which no registry serves: see README.
package tv.ouya.console.api;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the store's answers. The stand-in store answers in plain JSON and never encrypts, so an
 * encrypted answer is refused.
 */
public class OuyaEncryptionHelper {
	private static final String ENCRYPTED = "the stand-in store sends no encrypted answers";

	public List<Receipt> decryptReceiptResponse(JSONObject response, PublicKey publicKey)
			throws ParseException, JSONException, GeneralSecurityException, IOException {
		if (response.has("key"))
			throw new GeneralSecurityException(ENCRYPTED);
		return parseJSONReceiptResponse(response.toString());
	}

	public List<Receipt> parseJSONReceiptResponse(String response) throws ParseException, JSONException {
		JSONArray array = new JSONObject(response).getJSONArray("receipts");
		List<Receipt> receipts = new ArrayList<Receipt>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject receipt = array.getJSONObject(i);
			receipts.add(new Receipt(receipt.getString("identifier"), new Date(receipt.getLong("purchaseDate"))));
		}
		return receipts;
	}

	public String decryptPurchaseResponse(JSONObject response, PublicKey publicKey)
			throws ParseException, JSONException, GeneralSecurityException, IOException {
		throw new GeneralSecurityException(ENCRYPTED);
	}
}
