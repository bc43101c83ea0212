// Stand-in for the OUYA ODK billing service, which no registry serves: see README.
package tv.ouya.console.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product as the store lists it.
 */
public class Product {
	private final String identifier;

	public Product(JSONObject json) throws JSONException {
		identifier = json.getString("identifier");
	}

	public String getIdentifier() {
		return identifier;
	}
}
