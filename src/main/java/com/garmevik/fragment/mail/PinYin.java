/*
 * Converts a string to pinyin by joining HanziToPinyin3 tokens: a token of type 2 contributes its
 * target pinyin, and any other token contributes its source text unchanged. getPinYin returns
 * uppercase and getPinYinLow returns lowercase. A null or empty token list gives an empty string.
 */
package com.garmevik.fragment.mail;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 汉字转拼音
 */

public class PinYin {

    // 汉字转拼音，并且拼接成字符串
    public static String getPinYin(String hzString) {
        ArrayList<HanziToPinyin3.Token> tokens = HanziToPinyin3.getInstance().get(hzString);
        StringBuilder sb = new StringBuilder();
        if (tokens != null && tokens.size() > 0)
        {
            for (HanziToPinyin3.Token token : tokens)
            {
                // 类型2为拼音
                if (2 == token.type)
                {
                    sb.append(token.target);
                } else
                {
                    sb.append(token.source);
                }
            }
        }
        // Locale.US keeps the case mapping independent of the device language; for example,
        // Turkish rules would change how "i" is mapped.
        return sb.toString().toUpperCase(Locale.US);
    }
    public static String getPinYinLow(String hzString) {
        ArrayList<HanziToPinyin3.Token> tokens = HanziToPinyin3.getInstance().get(hzString);
        StringBuilder sb = new StringBuilder();
        if (tokens != null && tokens.size() > 0)
        {
            for (HanziToPinyin3.Token token : tokens)
            {
                // 类型2为拼音
                if (2 == token.type)
                {
                    sb.append(token.target);
                } else
                {
                    sb.append(token.source);
                }
            }
        }
        // The lowercase form is what the contact search compares against its lowercased key.
        return sb.toString().toLowerCase(Locale.US);
    }
}
