/*
 * Creates AES ciphers from keys kept per numeric id in the FILENAME_KEYS preferences. createCipher
 * loads the stored hex string for an id, or generates and stores a new 128-bit key, then returns
 * an encrypting cipher. createDecryptCipher rebuilds a key from such a string. Stored strings use
 * a chained hex form in which each byte is XORed with the byte before it, the first with a fixed
 * constant. loadKey and deleteKey first copy KEY_ entries once from the default preferences.
 */
package app.util3;

import android.content.SharedPreferences;

import app.injection2.Log;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public abstract class KeyManager {

    private static final char[] hexDigits = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    private static String encodeHex(byte[] data) {
        byte previous;
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // Bytes 0x20, 0x21 encode as "3f01": 0x20 ^ 0x1F = 0x3F and 0x21 ^ 0x20 = 0x01.
            previous = (i == 0) ? (byte) 0x1F : data[i - 1];
            // Masking with 0xff drops the sign bits from widening, so n stays in 0 to 255 and both
            // nibble lookups stay inside the table.
            int n = ((int) (data[i] ^ previous)) & 0xff;
            out[i * 2] = hexDigits[n >>> 4];
            out[i * 2 + 1] = hexDigits[n & 0xf];
        }
        return new String(out);
    }

    public static SecretKey generateAndStoreKey(int keyId) throws NoSuchAlgorithmException {
        KeyGenerator keyGen = KeyGenerator.getInstance("AES");
        keyGen.init(128);
        SecretKey key = keyGen.generateKey();
        String encodedKey = encodeHex(key.getEncoded());
        SharedPreferences sharedPreferences = PreferencesUtil.getPreferences("FILENAME_KEYS");
        // Stored under KEY_ plus the id, e.g. KEY_3, the name loadKey and deleteKey read.
        sharedPreferences.edit().putString("KEY_" + keyId, encodedKey).apply();
        return key;
    }

    public static Cipher createDecryptCipher(String key) throws
            InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        byte[] keyBytes = decodeHex(key);
        SecretKey decryptKey = new SecretKeySpec(keyBytes, "AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, decryptKey);
        return cipher;
    }

    public static Cipher createEncryptCipher(SecretKey key) throws
            InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        Log.info("blocksize: " + cipher.getBlockSize());
        return cipher;
    }

    public static void deleteKey(final int keyId) {
        SharedPreferences sharedPreferences = PreferencesUtil.getPreferences("FILENAME_KEYS");
        // Migration runs first so a key still only in the default preferences is copied over and
        // can then be removed here.
        migrateKeys(sharedPreferences);

        if (sharedPreferences.contains("KEY_" + keyId)) {
            sharedPreferences.edit().remove("KEY_" + keyId).apply();
        }
    }

    public static Cipher createCipher(int keyId) throws
            InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        Cipher cipher;
        String key = loadKey(keyId);
        // A missing key, including one skipped in migration because its value was not a String,
        // leads to a fresh key stored under the same id; both branches return an encrypting
        // cipher.
        if (key != null) {
            byte[] keyBytes = decodeHex(key);
            SecretKey encryptKey = new SecretKeySpec(keyBytes, "AES/ECB/PKCS5Padding");
            cipher = createEncryptCipher(encryptKey);
        } else {
            SecretKey newKey = generateAndStoreKey(keyId);
            cipher = createEncryptCipher(newKey);
        }
        return cipher;
    }

    public static String loadKey(int keyId) {
        String key;
        SharedPreferences sharedPreferences = PreferencesUtil.getPreferences("FILENAME_KEYS");
        migrateKeys(sharedPreferences);
        key = sharedPreferences.getString("KEY_" + keyId, null);
        return key;
    }

    public static byte[] decodeHex(String data) {
        int len = data.length();
        // Needs an even length: an odd one makes charAt(i + 1) throw.
        byte[] output = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            output[i / 2] = (byte) ((Character.digit(data.charAt(i), 16) << 4)
                    + Character.digit(data.charAt(i + 1), 16));
            // previous is the already restored byte, so the XOR undoes the chain: "3f01" gives
            // 0x3F ^ 0x1F = 0x20, then 0x01 ^ 0x20 = 0x21.
            byte previous = (i == 0) ? (byte) 0x1F : output[(i / 2) - 1];
            output[i / 2] = (byte) (output[i / 2] ^ previous);
        }
        return output;
    }

    private static void migrateKeys(final SharedPreferences sharedPreferences) {
        // The IS_MIGRATED marker makes this a one-time copy; later calls return at once.
        if (!sharedPreferences.contains("IS_MIGRATED")) {
            final SharedPreferences defaultSharedPrefs = PreferencesUtil.getDefaultPreferences();
            final Map<String, ?> prefs = defaultSharedPrefs.getAll();
            for (final String key : prefs.keySet()) {
                if (key.startsWith("KEY_")) {
                    try {
                        sharedPreferences.edit().putString(key, (String) prefs.get(key)).apply();
                    } catch (final ClassCastException e) {
                        // Catch the exception but don't kill the app, we can regenerate the encryption key.
                        Log.fatalWithException("cannot cast value (decryption key) to String", e);
                    }
                }
            }
            sharedPreferences.edit().putString("IS_MIGRATED", "true").apply();
        }
    }
}
