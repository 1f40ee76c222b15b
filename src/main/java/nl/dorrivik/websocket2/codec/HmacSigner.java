package nl.dorrivik.websocket2.codec;

import android.util.Log;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSigner {

	private static final String TAG = "b";

	/**
	 * Signs a hex-encoded message with a hex-encoded key and returns the HMAC as lowercase hex.
	 * Returns "" for a null or empty key or message, and null if the key or algorithm is rejected.
	 */
	public static String sign(final String message, final String secret, final String algorithm) {
		if (secret == null || secret.isEmpty()) {
			Log.e(TAG, "Keystring is empty");
			return "";
		} else if (message == null || message.isEmpty()) {
			Log.e(TAG, "Message is empty");
			return "";
		}

		// Convert hex string to byte array for the secret
		byte[] data = hexToBytes(secret);
		String result = null;
		try {

			// Create a new secret key
			SecretKeySpec signingKey = new SecretKeySpec(data, algorithm);

			// Create a new HMAC with the given algorithm and initialize it
			// with the HMAC secret.
			Mac mac = Mac.getInstance(algorithm);
			mac.init(signingKey);

			// Compute the HMAC of the string message, the message is a hex string so we need to
			// convert it to a byte array.
			byte[] rawHmac = mac.doFinal(hexToBytes(message));

			// Hex-encode the HMAC
			StringBuffer hexString = new StringBuffer();

			for (int i = 0; i < rawHmac.length; i++) {
				// Masking with 0xFF stops negative bytes from sign-extending, and one-digit values
				// get a leading zero: byte -1 gives "ff", byte 10 gives "0a".
				String hex = Integer.toHexString(0xFF & rawHmac[i]);
				if (hex.length() == 1) {
					hexString.append('0');
				}
				hexString.append(hex);
			}

			result = hexString.toString();

		} catch (InvalidKeyException | NoSuchAlgorithmException e) {
			// An invalid key or algorithm results in null
		}
		return result;
	}

	// Convert hex string to byte array
	private static byte[] hexToBytes(String hex) {
		// Expects an even number of hex digits: "0aff" gives {0x0A, 0xFF}. An odd length fails
		// when it reads the character at i + 1.
		int len = hex.length();
		byte[] data = new byte[len / 2];
		for (int i = 0; i < len; i += 2) {
			data[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4) + Character
					.digit(hex.charAt(i + 1), 16));
		}
		return data;
	}

}
