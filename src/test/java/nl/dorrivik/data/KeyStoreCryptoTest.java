/*
 * Round-trips a string through KeyStoreCrypto: the encrypted form must be non-empty and differ
 * from the input, and decrypting it must return the input. The keystore provider is installed
 * before createKeys so that key creation has one to use under Robolectric.
 */
package nl.dorrivik.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import nl.dorrivik.host.AndroidKeyStoreProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyStoreCryptoTest {
    @Test
    public void encryptedPasswordDecryptsToTheOriginal() {
        AndroidKeyStoreProvider.install();
        Context context = RuntimeEnvironment.getApplication();
        KeyStoreCrypto.createKeys(context);

        String encrypted = KeyStoreCrypto.encrypt(context, "geheim wachtwoord é");

        assertFalse(encrypted.isEmpty());
        assertNotEquals("geheim wachtwoord é", encrypted);
        assertEquals("geheim wachtwoord é", KeyStoreCrypto.decrypt(context, encrypted));
    }
}
