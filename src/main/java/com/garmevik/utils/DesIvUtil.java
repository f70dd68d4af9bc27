package com.garmevik.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES/CBC/PKCS5Padding with the key's first 8 bytes also used as the IV; the result is Base64
 * without line breaks. The login password is sent this way, and the part-query requests carry
 * their JSON as such a "ciphertext". The server reads both with the same keys.
 */
public class DesIvUtil {

    /**
     * Key for the part-query ciphertext (the local stand-in server reads it with the same key).
     */
    private static final String CAR_KEY = "partskey";

    /**
     * Encrypts text with key (at least 8 characters, e.g. the last four digits of the mobile
     * followed by "00kt").
     */
    public static String encryptDES(String text, String key) throws Exception {
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE,
                SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)),
                new IvParameterSpec(keyBytes, 0, 8));
        byte[] out = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /**
     * Encrypts a part-query JSON request; returns "" if it cannot be encrypted.
     */
    public static String encryptCar(String json) {
        try {
            return encryptDES(json, CAR_KEY);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
