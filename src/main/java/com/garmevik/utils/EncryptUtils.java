package com.garmevik.utils;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Password hashing helpers: the app sends Base64(SHA-1(password bytes)).
 */
public class EncryptUtils {

    /**
     * SHA-1 digest of data (an empty input when data is null).
     */
    public static byte[] encryptSHA1(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(data == null ? new byte[0] : data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Base64 of input, without line breaks.
     */
    public static byte[] base64Encode(byte[] input) {
        return Base64.encode(input == null ? new byte[0] : input, Base64.NO_WRAP);
    }
}
