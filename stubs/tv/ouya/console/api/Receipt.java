// Stand-in for the OUYA ODK billing service, which no registry serves: see README.
package tv.ouya.console.api;

import java.util.Date;

/**
 * A product the player has bought.
 */
public class Receipt {
	private final String identifier;
	private final Date purchaseDate;

	public Receipt(String identifier, Date purchaseDate) {
		this.identifier = identifier;
		this.purchaseDate = purchaseDate;
	}

	public String getIdentifier() {
		return identifier;
	}

	public Date getPurchaseDate() {
		return purchaseDate;
	}
}
