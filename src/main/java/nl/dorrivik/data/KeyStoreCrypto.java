/*
 * Encrypts and decrypts strings with a key held on the device and passes ciphertext around as
 * Base64 text. createKeys must run first. On API 18 and above it loads the Android key store into
 * the shared static keyStore and creates an RSA key pair under one alias, which encryptRsa and
 * decryptRsa then read. Below API 18 it stores a random AES key in the default SharedPreferences,
 * which the AES methods read back. encrypt and decrypt choose a branch by the running SDK level,
 * and every failure is logged and returned as an empty string.
 */
package nl.dorrivik.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

@SuppressWarnings("deprecation")
public class KeyStoreCrypto {
    private static final String TAG = "a";
    /**
     * Assigned only by createKeys on API 18 and above; until then it is null, so getPublicKey and
     * getPrivateKey throw a NullPointerException, which the RSA methods catch as Exception.
     */
    private static KeyStore keyStore;
    /**
     * Alias of the RSA pair in the key store, also used as the CN of its certificate subject.
     */
    private static final String KEYSTORE_KEY_ALIAS = "Dorrivik";
    private static final String KEYSTORE_PROVIDER = "AndroidKeyStore";
    /**
     * Used not as a key store alias but as the SharedPreferences key that holds the Base64 AES key
     * below API 18.
     */
    private static final String OLD_KEYSTORE_KEY_ALIAS = "pjbkey";
    private static final String RSA_ALGORITHM = "RSA";
    private static final String AES_ALGORITHM = "AES";
    private static final String SHA1PRNG_ALGORITHM = "SHA1PRNG";
    /**
     * With PKCS1 padding each call handles a single RSA block, so the UTF-8 input must fit in one
     * block.
     */
    private static final String RSA_ALGORITHM_MODE_PADDING = "RSA/ECB/PKCS1Padding";
    /**
     * The same transformation string is used for both encryption and decryption, so both sides get
     * the same provider defaults.
     */
    private static final String AES_ALGORITHM_MODE_PADDING = "AES";

    @SuppressLint("ObsoleteSdkInt")
    public static void createKeys(Context context) {
        // keyStore is set only in this branch, so on older devices it stays null and only the AES
        // path works.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                keyStore = KeyStore.getInstance(KEYSTORE_PROVIDER);
                // A KeyStore must be loaded before it can be queried; the Android key store reads
                // no stream or password, hence null.
                keyStore.load(null);
                // A pair is created only when the alias is absent, so an existing key survives
                // repeated calls and earlier ciphertext stays decryptable.
                if (!keyStore.containsAlias(KEYSTORE_KEY_ALIAS)) {
                    try {
                        if (keyStore.containsAlias(KEYSTORE_KEY_ALIAS)) {
                            //entry exists
                            return;
                        }
                        KeyPairGenerator keyPairGen;
                        Calendar start = Calendar.getInstance();
                        Calendar end = Calendar.getInstance();
                        // The certificate is valid from the moment of the call until the same
                        // moment ten years later.
                        end.add(Calendar.YEAR, 10);

                        // For package x.y the subject reads CN=Dorrivik, OU=x.y, and the serial
                        // number is fixed at 1.
                        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
                                .setAlias(KEYSTORE_KEY_ALIAS)
                                .setSubject(new X500Principal(String.format("CN=%s, OU=%s", KEYSTORE_KEY_ALIAS, context.getPackageName())))
                                .setSerialNumber(BigInteger.ONE)
                                .setStartDate(start.getTime())
                                .setEndDate(end.getTime())
                                .build();

                        keyPairGen = KeyPairGenerator.getInstance(RSA_ALGORITHM, KEYSTORE_PROVIDER);
                        keyPairGen.initialize(spec);
                        // The returned pair is not kept; the Android key store provider saves it
                        // under the alias, where getPublicKey and getPrivateKey find it.
                        keyPairGen.generateKeyPair();
                    } catch (KeyStoreException e) {
                        // Errors are only logged, so createKeys returns normally with no key, and
                        // later RSA calls end in an empty string.
                        Log.e(TAG, "KeyStoreException occurred", e);
                    } catch (InvalidAlgorithmParameterException e) {
                        Log.e(TAG, "InvalidAlgorithmParameterException occurred", e);
                    } catch (NoSuchAlgorithmException e) {
                        Log.e(TAG, "NoSuchAlgorithmException occurred", e);
                    } catch (NoSuchProviderException e) {
                        Log.e(TAG, "NoSuchProviderException occurred", e);
                    }
                }
            } catch (KeyStoreException e) {
                Log.e(TAG, "KeyStoreException occurred", e);
            } catch (IOException e) {
                Log.e(TAG, "IOException occurred", e);
            } catch (NoSuchAlgorithmException e) {
                Log.e(TAG, "NoSuchAlgorithmException occurred", e);
            } catch (CertificateException e) {
                Log.e(TAG, "CertificateException occurred", e);
            }
        } else {
            try {
                //Check if key is already created
                byte[] key = getStoredKey(context);
                // A stored key is reused, because replacing it would leave earlier AES output
                // undecryptable.
                if (key != null) {
                    return;
                }

                KeyGenerator keyGenerator = KeyGenerator.getInstance(AES_ALGORITHM);
                SecureRandom secureRandom = SecureRandom.getInstance(SHA1PRNG_ALGORITHM);
                // 128 bits make a 16-byte key, which Base64 writes as 24 characters (22 plus ==
                // padding) plus the trailing line break that DEFAULT adds.
                keyGenerator.init(128, secureRandom);
                SecretKey secretKey = keyGenerator.generateKey();
                byte[] secretKeyBytes = secretKey.getEncoded();
                String keyString = Base64.encodeToString(secretKeyBytes, Base64.DEFAULT);
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(OLD_KEYSTORE_KEY_ALIAS, keyString);
                // apply writes to disk in the background, but the in-memory preferences already
                // hold the key, so a getStoredKey call right after this one sees it.
                editor.apply();
            } catch (NoSuchAlgorithmException e) {
                // On this failure no key is stored, and every later AES call ends in an empty
                // string.
                Log.e(TAG, "NoSuchAlgorithmException", e);
            }

        }
    }

    /**
     * Returns null when no key was ever stored; otherwise it returns the decoded 16 bytes written
     * by createKeys.
     */
    private static byte[] getStoredKey(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String keyString = prefs.getString(OLD_KEYSTORE_KEY_ALIAS, null);
        byte[] key;
        if (keyString == null) {
            return null;
        } else {
            key = Base64.decode(keyString, Base64.DEFAULT);
            return key;
        }
    }

    /**
     * The entry is cast to PrivateKeyEntry, so a missing (null) entry causes a
     * NullPointerException on getCertificate that propagates to the caller instead of a null
     * return.
     */
    private static PublicKey getPublicKey() {
        PublicKey publicKey = null;
        try {
            // Android key store entries take no protection parameter, hence null.
            KeyStore.Entry entry = keyStore.getEntry(KEYSTORE_KEY_ALIAS, null);
            Certificate cert = ((KeyStore.PrivateKeyEntry) entry).getCertificate();
            publicKey = cert.getPublicKey();

            return publicKey;
        } catch (UnrecoverableEntryException e) {
            Log.e(TAG, "UnrecoverableEntryException occurred", e);
        } catch (KeyStoreException e) {
            Log.e(TAG, "KeyStoreException occurred", e);
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "NoSuchAlgorithmException occurred", e);
        }
        // Reached only after one of the caught exceptions, so the value returned here is null.
        return publicKey;
    }

    private static PrivateKey getPrivateKey() {
        PrivateKey privateKey = null;
        try {
            KeyStore.Entry entry = keyStore.getEntry(KEYSTORE_KEY_ALIAS, null);
            privateKey = ((KeyStore.PrivateKeyEntry) entry).getPrivateKey();
            return privateKey;
        } catch (UnrecoverableEntryException e) {
            Log.e(TAG, "UnrecoverableEntryException occurred", e);
        } catch (KeyStoreException e) {
            Log.e(TAG, "KeyStoreException occurred", e);
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "NoSuchAlgorithmException occurred", e);
        }

        // As in getPublicKey, reached only after a caught exception, so the value returned is
        // null.
        return privateKey;
    }

    /**
     * Uses the same SDK test as createKeys and decrypt, so on one device the output of encrypt
     * goes back through the matching decrypt branch.
     */
    @SuppressLint("ObsoleteSdkInt")
    public static String encrypt(Context context, String input) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return encryptRsa(input);
        } else {
            return encryptAes(context, input);
        }
    }

    /**
     * With no stored key, new SecretKeySpec(null, ...) throws IllegalArgumentException, which the
     * final catch handles, so the result is an empty string.
     */
    private static String encryptAes(Context context, String input) {
        String output;
        try {
            byte[] key = getStoredKey(context);
            SecretKeySpec keySpec = new SecretKeySpec(key, AES_ALGORITHM);
            Cipher cipher = Cipher.getInstance(AES_ALGORITHM_MODE_PADDING);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // Closing the stream makes the cipher finish and write its final block; reading
            // outputStream before close would miss that block.
            CipherOutputStream cipherOutputStream = new CipherOutputStream(outputStream, cipher);
            cipherOutputStream.write(input.getBytes("UTF-8"));
            cipherOutputStream.close();

            byte[] vals = outputStream.toByteArray();
            // DEFAULT inserts line breaks, which Base64.decode with DEFAULT in decryptAes accepts.
            output = Base64.encodeToString(vals, Base64.DEFAULT);
            return output;
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "NoSuchAlgorithmException occurred", e);
        } catch (NoSuchPaddingException e) {
            Log.e(TAG, "NoSuchPaddingException occurred", e);
        } catch (InvalidKeyException e) {
            Log.e(TAG, "InvalidKeyException occurred", e);
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "UnsupportedEncodingException occurred", e);
        } catch (IOException e) {
            Log.e(TAG, "IOException occurred", e);
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred", e);
        }

        // An empty string is the only failure signal, because encrypt never throws.
        return "";
    }

    private static String encryptRsa(String input) {
        try {
            String output;
            // A missing entry, an unloaded keyStore or a null key all end in one of the catches
            // below and an empty result.
            PublicKey key = getPublicKey();

            Cipher cipher = Cipher.getInstance(RSA_ALGORITHM_MODE_PADDING);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            CipherOutputStream cipherOutputStream = new CipherOutputStream(outputStream, cipher);
            cipherOutputStream.write(input.getBytes("UTF-8"));
            cipherOutputStream.close();

            byte[] vals = outputStream.toByteArray();
            output = Base64.encodeToString(vals, Base64.DEFAULT);
            return output;
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "NoSuchAlgorithmException occurred", e);
        } catch (NoSuchPaddingException e) {
            Log.e(TAG, "NoSuchPaddingException occurred", e);
        } catch (InvalidKeyException e) {
            Log.e(TAG, "InvalidKeyException occurred", e);
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "UnsupportedEncodingException occurred", e);
        } catch (IOException e) {
            Log.e(TAG, "IOException occurred", e);
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred", e);
        }
        return "";
    }

    @SuppressLint("ObsoleteSdkInt")
    public static String decrypt(Context context, String input) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return decryptRsa(input);
        } else {
            return decryptAes(context, input);
        }
    }

    private static String decryptAes(Context context, String input) {
        String output;
        try {
            byte[] key = getStoredKey(context);
            SecretKeySpec keySpec = new SecretKeySpec(key, AES_ALGORITHM);
            Cipher cipher = Cipher.getInstance(AES_ALGORITHM_MODE_PADDING);
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            // The Base64 text is decoded first, then decrypted as the stream is read.
            CipherInputStream cipherInputStream = new CipherInputStream(new ByteArrayInputStream(Base64.decode(input, Base64.DEFAULT)), cipher);

            // The plaintext length isn't known in advance, so bytes are collected one at a time:
            // read gives 0 to 255 per byte and -1 at the end, and the cast keeps the low eight
            // bits, so 233 becomes -23.
            ArrayList<Byte> values = new ArrayList<Byte>();
            int nextByte;
            while ((nextByte = cipherInputStream.read()) != -1) {
                values.add((byte) nextByte);
            }
            // Copies into a primitive array for the String constructor.
            byte[] bytes = new byte[values.size()];

            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = values.get(i).byteValue();
            }

            // UTF-8 matches the encoding used in encryptAes, so the text round-trips unchanged.
            output = new String(bytes, 0, bytes.length, "UTF-8");
            return output;
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "NoSuchAlgorithmException occurred", e);
        } catch (NoSuchPaddingException e) {
            Log.e(TAG, "NoSuchPaddingException occurred", e);
        } catch (InvalidKeyException e) {
            Log.e(TAG, "InvalidKeyException occurred", e);
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "UnsupportedEncodingException occurred", e);
        } catch (IOException e) {
            Log.e(TAG, "IOException occurred", e);
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred", e);
        }
        return "";
    }

    private static String decryptRsa(String input) {
        try {
            String output;
            // A missing key store entry throws inside getPrivateKey and ends in the catch-all
            // with an empty string.
            PrivateKey key = getPrivateKey();
            Cipher cipher = Cipher.getInstance(RSA_ALGORITHM_MODE_PADDING);
            cipher.init(Cipher.DECRYPT_MODE, key);
            // Same read loop as decryptAes, but using the private key from the key store.
            CipherInputStream cipherInputStream = new CipherInputStream(new ByteArrayInputStream(Base64.decode(input, Base64.DEFAULT)), cipher);
            ArrayList<Byte> values = new ArrayList<Byte>();
            int nextByte;
            while ((nextByte = cipherInputStream.read()) != -1) {
                values.add((byte) nextByte);
            }

            byte[] bytes = new byte[values.size()];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = values.get(i).byteValue();
            }

            output = new String(bytes, 0, bytes.length, "UTF-8");
            return output;
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "NoSuchAlgorithmException occurred", e);
        } catch (NoSuchPaddingException e) {
            Log.e(TAG, "NoSuchPaddingException occurred", e);
        } catch (InvalidKeyException e) {
            Log.e(TAG, "InvalidKeyException occurred", e);
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "UnsupportedEncodingException occurred", e);
        } catch (IOException e) {
            Log.e(TAG, "IOException occurred", e);
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred", e);
        }
        return "";
    }
}
