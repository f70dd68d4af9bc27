package com.garmevik.utils;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Signs the requests of the shop service (ShopHelper puts the result under "sign").
 * <p>
 * Scheme: take every parameter except "sign" whose value is not null, sort them by key
 * (String order), join them as key=value with '&amp;' (a value is written as its text: strings
 * as they are, numbers and booleans as in JSON, e.g. 10, 3.5, true), append "&amp;key=" and the
 * secret that belongs to the request's "appKey", and take the MD5 of the UTF-8 bytes as 32
 * lowercase hex digits.
 * Example: {"appKey":"android","limit":10} signs "appKey=android&amp;limit=10&amp;key=" + secret.
 * The shop server checks the sign the same way.
 */
public class SignUtil {

    /** Secret shared with the shop server for the appKey "android". */
    public static final String APP_SECRET = "cqd-shop-android-2017";

    public static String getSign(JSONObject params) {
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        StringBuilder builder = new StringBuilder();
        for (String key : keys) {
            Object value = params.get(key);
            if ("sign".equals(key) || value == null) {
                continue;
            }
            builder.append(key).append('=').append(String.valueOf(value)).append('&');
        }
        builder.append("key=").append(APP_SECRET);
        return md5(builder.toString());
    }

    private static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
