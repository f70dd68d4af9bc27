package com.garmevik.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Makes the "Tokens" check value sent with SMS code requests (mobile + type + time, or
 * mobile + code + time): DES/CBC/PKCS5Padding under a fixed key, Base64 without line breaks.
 */
public class DESUtil {

    /**
     * Key (and IV) shared with the server, which decrypts Tokens to check the request.
     */
    private static final String KEY = "smstoken";

    /**
     * Returns the Base64 ciphertext of text, or "" if it cannot be encrypted.
     */
    public static String encryptToBase64(String text) {
        try {
            byte[] keyBytes = KEY.getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE,
                    SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)),
                    new IvParameterSpec(keyBytes, 0, 8));
            byte[] out = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
