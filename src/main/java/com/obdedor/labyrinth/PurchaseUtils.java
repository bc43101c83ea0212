/*
 * Handles the OUYA in-app purchase that unlocks the full version, on top of the demo hooks of
 * DemoHandler. The constructor starts the OuyaFacade and loads an RSA public key from a raw
 * resource into mPublicKey, and every encrypt and decrypt step then uses that key. Buying goes
 * from buyFullVersion through requestBuy, which fetches the product, CreatePurchasable, which
 * builds an encrypted request, and buy, which submits it. The answer is checked with
 * IsPurchaseResponseMatching before buyFullVersionDone is called. checkReceipts decrypts the
 * user's receipts and reports through isFullVersion whether any matches the single product id.
 */
package com.obdedor.labyrinth;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

import stuff.DemoHandler;

import tv.ouya.console.api.CancelIgnoringOuyaResponseListener;
import tv.ouya.console.api.OuyaEncryptionHelper;
import tv.ouya.console.api.OuyaFacade;
import tv.ouya.console.api.OuyaResponseListener;
import tv.ouya.console.api.Product;
import tv.ouya.console.api.Purchasable;
import tv.ouya.console.api.Receipt;

public class PurchaseUtils extends DemoHandler {
	
	public static final String DEVELOPER_ID = "YOUR_DEVELOPER_ID";
	
	/**
	 * Holds exactly one product, and index 0 is read everywhere as the product id, including as
	 * the uuid put into the purchase request.
	 */
	List<Purchasable> PRODUCT_ID_LIST = Arrays.asList(
		new Purchasable("wall_pusher_full_version"));
	
    private static final String LOG_TAG = "redmed.purchase";
    /**
     * Set once by createApplicationKey during construction and left unset if loading the key
     * fails.
     */
    private PublicKey mPublicKey;
    /**
     * Stored when the product list arrives, so the purchase listener can compare the response with
     * the product that was requested.
     */
    private Product mRequestedProduct;
    final Context context;

    public PurchaseUtils(Context context) {
    	super();
    	
    	this.context = context;
        Log.d(LOG_TAG, "PurchaseUtils: created");
        
        // The facade is initialised before the key is loaded and before any request method can be
        // called.
        OuyaFacade.getInstance().init(context, DEVELOPER_ID);
        
        Log.d(LOG_TAG, "OuyaFacade: created");
        
        createApplicationKey();
        
        Log.d(LOG_TAG, "ApplicationKey: created");
    }
    
    @Override
    public void buyFullVersion() {
    	super.buyFullVersion();
    	
    	requestBuy();
    }

    @Override
    public void checkReceipts() {
    	// The receipt answer is decrypted with mPublicKey and scanned for the product id.
    	// isFullVersion is called only on success, with false when no receipt matches. Parse,
    	// crypto and IO errors are logged and leave the full-version state unreported.
    	OuyaResponseListener<String> receiptListListener = new OuyaResponseListener<String>() {
			@Override public void onCancel() {
				Log.d(LOG_TAG, "Receipt cancelled.");
			}

			@Override public void onFailure(int errorCode, String message, Bundle optionalData) {
				Log.e(LOG_TAG, "Receipt Failed. " + message);
			}

			@Override public void onSuccess(String receiptResponse) {
				Log.d(LOG_TAG, "Decrypting receipt... ");
				
				OuyaEncryptionHelper helper = new OuyaEncryptionHelper();
				try {
                    JSONObject response = new JSONObject(receiptResponse);
                    
                    List<Receipt> rrr = helper.decryptReceiptResponse(response, mPublicKey);
                    
                    Log.d(LOG_TAG, "Number of receipts: " + rrr.size());
                    for(Receipt r : rrr) {
                    	Log.d("LOG_TAG", "You have a receipt for: " + r.getIdentifier());
                    }
                    
                    boolean bought = false;
                    for(Receipt r : rrr) {
                    	// The match ignores case, and any one matching receipt is enough.
                    	if(r.getIdentifier().equalsIgnoreCase(PRODUCT_ID_LIST.get(0).getProductId())) {
                    		bought = true;
                    	}
                    }
                    
                    Log.d(LOG_TAG, "Receipt: " + bought + " " + PRODUCT_ID_LIST.get(0).getProductId());

                    isFullVersion(bought);
                } catch (final JSONException e) {
                    Log.e(LOG_TAG, "Error checking receipts: " + e);
                } catch (final GeneralSecurityException e) {
                    Log.e(LOG_TAG, "Error checking receipts: " + e);
                } catch (final IOException e) {
                    Log.e(LOG_TAG, "Error checking receipts: " + e);
                } catch (final ParseException e) {
                    Log.e(LOG_TAG, "Error checking receipts: " + e);
                }
			}
		};
		OuyaFacade.getInstance().requestReceipts(receiptListListener);
    }

    public void requestBuy() {
        // Cancels are ignored by this listener type. Only the first returned product is used, so
        // an empty list fails at get(0).
        final OuyaResponseListener<ArrayList<Product>> productListListener = new CancelIgnoringOuyaResponseListener<ArrayList<Product>>() {
            @Override public void onFailure(int errorCode, String errorMessage, Bundle errorBundle) {
                Log.e(LOG_TAG, "Unable to get products. " + errorMessage);
                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
            }

            @Override public void onSuccess(ArrayList<Product> products) {
                Log.d(LOG_TAG, "Received " + products.size() + " products.");
                Log.d(LOG_TAG, "Product " + products.get(0).getIdentifier());
                mRequestedProduct = products.get(0);
                // The product id string itself is passed as the unique purchase id, and
                // IsPurchaseResponseMatching later compares against the same value.
                Purchasable purchasable = CreatePurchasable(products.get(0), PRODUCT_ID_LIST.get(0).getProductId());
                buy(purchasable);
            }
        };
        
        OuyaFacade.getInstance().requestProductList(PRODUCT_ID_LIST, productListListener);
    }

	public void buy(Purchasable purchasable) {
		CancelIgnoringOuyaResponseListener<String> purchaseListener = new CancelIgnoringOuyaResponseListener<String>() {
			@Override public void onFailure(int errorCode, String errorMessage, Bundle errorBundle) {
				Log.e(LOG_TAG, "Unable to buy products. " + errorMessage);
			}

			@Override public void onSuccess(String response) {
				// A response that does not match ends here without calling buyFullVersionDone, so
				// the unlock happens only for a verified answer.
				if (!IsPurchaseResponseMatching(response, mRequestedProduct, PRODUCT_ID_LIST.get(0).getProductId())) {
					Log.e(LOG_TAG, "Purchase response does not match the request.");
					return;
				}
				Log.d(LOG_TAG, "Congrats you bought it.");
				buyFullVersionDone();
			}
		};
        
		OuyaFacade.getInstance().requestPurchase(purchasable, purchaseListener);
	}

    /**
     * Reads the whole raw resource into a buffer sized by available() and decodes it as an X.509
     * encoded RSA public key. Any IO, algorithm or key-spec error is only logged.
     */
    public void createApplicationKey() {
        final Resources resources = context.getResources();
        final InputStream inputStream = resources.openRawResource(R.raw.key);
        byte[] applicationKey;
        try {
            applicationKey = new byte[inputStream.available()];
            inputStream.read(applicationKey);
            inputStream.close();
            final X509EncodedKeySpec keySpec = new X509EncodedKeySpec(applicationKey);
            final KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            mPublicKey = keyFactory.generatePublic(keySpec);
        } catch (final IOException e) {
            Log.e(LOG_TAG, "Unable to create encryption key", e);
        } catch (final NoSuchAlgorithmException e) {
            Log.e(LOG_TAG, "Unable to create encryption key", e);
        } catch (final InvalidKeySpecException e) {
            Log.e(LOG_TAG, "Unable to create encryption key", e);
        }
    }

    /**
     * Builds an encrypted purchase request in two layers. The JSON {uuid, identifier} is encrypted
     * with AES/CBC under a fresh random 16-byte key and IV. That AES key is then encrypted with
     * the RSA public key. The result carries the product id plus base64 strings of the encrypted
     * key, the IV and the ciphertext. Any failure is logged and returns null.
     */
    public Purchasable CreatePurchasable(Product product, String uniquePurchaseId) {
        Log.d(LOG_TAG, "CreatePurchasable started: " + product.getIdentifier());

        SecureRandom sr;
        try {
            sr = SecureRandom.getInstance("SHA1PRNG");
        } catch (final NoSuchAlgorithmException e) {
            Log.e(LOG_TAG, "SecureRandom.getInstance failed", e);
            return null;
        }

        final JSONObject purchaseRequest = new JSONObject();
        try {
            purchaseRequest.put("uuid", uniquePurchaseId);
            purchaseRequest.put("identifier", product.getIdentifier());
        } catch (final JSONException e) {
            Log.e(LOG_TAG, "Unable to create purchase request", e);
            return null;
        }

        final String purchaseRequestJson = purchaseRequest.toString();

        // 16 random bytes give an AES-128 key; the IV is also 16 bytes, matching the AES block
        // size that CBC requires.
        final byte[] key = new byte[16];
        sr.nextBytes(key);
        final SecretKey sk = new SecretKeySpec(key, "AES");

        final byte[] ivBytes = new byte[16];
        sr.nextBytes(ivBytes);
        final IvParameterSpec iv = new IvParameterSpec(ivBytes);

        byte[] encryptedPurchaseRequest = null;
        byte[] encryptedKey = null;
        try {
            // Both ciphers name the "BC" provider explicitly, so a device without it ends in
            // NoSuchProviderException and a null result.
            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding", "BC");
            cipher.init(Cipher.ENCRYPT_MODE, sk, iv);
            encryptedPurchaseRequest = cipher.doFinal(purchaseRequestJson.getBytes("UTF-8"));

            final Cipher cipher2 = Cipher.getInstance("RSA/ECB/PKCS1Padding", "BC");
            cipher2.init(Cipher.ENCRYPT_MODE, mPublicKey);
            encryptedKey = cipher2.doFinal(key);
        } catch (final NoSuchAlgorithmException e) {
            Log.e(LOG_TAG, "Unable to create purchase request", e);
            return null;
        } catch (final NoSuchProviderException e) {
            Log.e(LOG_TAG, "Unable to create purchase request", e);
            return null;
        } catch (final NoSuchPaddingException e) {
            Log.e(LOG_TAG, "Unable to create purchase request", e);
            return null;
        } catch (final InvalidKeyException e) {
            Log.e(LOG_TAG, "Unable to create purchase request", e);
            return null;
        } catch (final InvalidAlgorithmParameterException e) {
            Log.e(LOG_TAG, "Unable to create purchase request", e);
            return null;
        } catch (final IllegalBlockSizeException e) {
            Log.e(LOG_TAG, "Unable to create purchase request", e);
            return null;
        } catch (final BadPaddingException e) {
            Log.e(LOG_TAG, "Unable to create purchase request", e);
            return null;
        } catch (final UnsupportedEncodingException e) {
            Log.e(LOG_TAG, "Unable to create purchase request", e);
            return null;
        }

        // NO_WRAP keeps each base64 field on a single line with no inserted line breaks.
        final Purchasable outputObject = new Purchasable(
            product.getIdentifier(),
            Base64.encodeToString(encryptedKey, Base64.NO_WRAP),
            Base64.encodeToString(ivBytes, Base64.NO_WRAP),
            Base64.encodeToString(encryptedPurchaseRequest, Base64.NO_WRAP));

        Log.d(LOG_TAG, "CreatePurchasable: completed " + product.getIdentifier());
        return outputObject;
    }

    /**
     * A response that has both "key" and "iv" fields is decrypted with mPublicKey, and anything
     * else is parsed as plain receipt JSON. Any parse, JSON, crypto or IO error returns null.
     * Otherwise receipts are sorted newest first.
     */
    public List<Receipt> CreateReceiptsFromResponse(String receiptsResponse) {
        Log.d(LOG_TAG, "CreateReceiptsFromResponse: started");

        final OuyaEncryptionHelper helper = new OuyaEncryptionHelper();
        List<Receipt> receipts = null;

        try {
            final JSONObject response = new JSONObject(receiptsResponse);
            if (null != response) {
                if (response.has("key") && response.has("iv")) {
                    Log.d(LOG_TAG, "CreateReceiptsFromResponse: decrypting response");
                    receipts = helper.decryptReceiptResponse(response, mPublicKey);
                } else {
                    Log.d(LOG_TAG, "CreateReceiptsFromResponse: unencrypted response");
                    receipts = helper.parseJSONReceiptResponse(receiptsResponse);
                }
            }
        } catch (final ParseException e) {
            Log.e(LOG_TAG, "Unable to create purchase receipts", e);
            return null;
        } catch (final JSONException e) {
            Log.e(LOG_TAG, "Unable to create purchase receipts", e);
            return null;
        } catch (final GeneralSecurityException e) {
            Log.e(LOG_TAG, "Unable to create purchase receipts", e);
            return null;
        } catch (final IOException e) {
            Log.e(LOG_TAG, "Unable to create purchase receipts", e);
            return null;
        }

        if (null != receipts) {
            Log.d(LOG_TAG, "CreateReceiptsFromResponse: sorting receipts by date");
            Collections.sort(receipts, new Comparator<Receipt>() {
                    @Override
                    public int compare(Receipt lhs, Receipt rhs) {
                        // The order is reversed by comparing rhs to lhs, so receipts dated day 3
                        // and day 1 come out as day 3 then day 1.
                        return rhs.getPurchaseDate().compareTo(lhs.getPurchaseDate());
                    }
                }
            );
        }

        Log.d(LOG_TAG, "CreateReceiptsFromResponse: completed");
        return receipts;
    }

    /**
     * An encrypted response, one with "key" and "iv", must decrypt to exactly uniquePurchaseId. A
     * plain response is read as a Product whose identifier must equal the requested product's, and
     * a null product never matches. Any exception leaves the result false.
     */
    public boolean IsPurchaseResponseMatching(String purchaseResponse, Product product, String uniquePurchaseId) {

        boolean matches = false;
        try {
            final OuyaEncryptionHelper helper = new OuyaEncryptionHelper();
            final JSONObject response = new JSONObject(purchaseResponse);
            if (response.has("key") && response.has("iv")) {
                final String id = helper.decryptPurchaseResponse(response, mPublicKey);
                if (null != id && id.equals(uniquePurchaseId)) {
                    matches = true;
                }
            } else {
                final Product p = new Product(response);
                if (null != product && p.getIdentifier().equals(product.getIdentifier())) {
                    matches = true;
                }
            }
        } catch (final ParseException e) {
            Log.e(LOG_TAG, "Unable to determine whether purchase response matches", e);
        } catch (final JSONException e) {
            Log.e(LOG_TAG, "Unable to determine whether purchase response matches", e);
        } catch (final IOException e) {
            Log.e(LOG_TAG, "Unable to determine whether purchase response matches", e);
        } catch (final GeneralSecurityException e) {
            Log.e(LOG_TAG, "Unable to determine whether purchase response matches", e);
        }

        return matches;
    }
}
