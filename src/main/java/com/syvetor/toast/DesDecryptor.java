package com.syvetor.toast;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Utility class for decrypting a Base64-encoded, DES-encrypted String value.
 */

public class DesDecryptor {

    //-------------  Member variable    -----------------//
    private String charset = "UTF8";
    private String algorithm = "DES";
    private int flags = Base64.DEFAULT;

    /**
     * Decryption method.
     *
     * @param key   The DES key used to encrypt the data.
     * @param crypt Base64-encoded encrypted string
     * @return the decrypted string, or null if an argument is null or decryption fails
     */

    public String decrypt(String key, String crypt) {

        try {
            // Returns null for a null key or input before any Base64 or cipher work runs.
            if (key == null || crypt == null) {
                return null;
            }// endif
            byte[] message = Base64.decode(crypt, flags);
            // Only the first 8 bytes of the UTF-8 key are used. A shorter key throws, and the
            // catch then returns null.
            DESKeySpec keySpec = new DESKeySpec(key.getBytes(charset));
            SecretKey secretKey = SecretKeyFactory.getInstance(algorithm).generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance(algorithm);
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] plainText = cipher.doFinal(message);

            return new String(plainText);
        } catch (Exception err) {

            // Bad Base64, a wrong key or a padding failure all give null, the same as null
            // arguments.
            return null;
        }
    }

}
