// Stand-in for the OUYA ODK billing service, which no registry serves: see README.
package tv.ouya.console.api;

/**
 * A product to ask the store for, plain or as an encrypted purchase request.
 */
public class Purchasable {
	private final String productId;

	public Purchasable(String productId) {
		this.productId = productId;
	}

	public Purchasable(String productId, String encryptedKey, String iv, String encryptedRequest) {
		this(productId);
	}

	public String getProductId() {
		return productId;
	}
}
