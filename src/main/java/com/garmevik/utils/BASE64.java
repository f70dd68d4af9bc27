/*
 * Base64 encoder and decoder using '+' and '/', with '=' as padding. The codes table maps each
 * byte value to its 6-bit value, or to -1 for characters that decode skips.
 */
package com.garmevik.utils;

public class BASE64 {
    /**
     * Index 64 is '=', which encode writes for missing trailing bytes.
     */
    private static char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".toCharArray();
    private static byte [] codes = new byte[256];
    static {
        // Every entry starts at -1, so '=' and any other non-alphabet character are ignored by
        // decode.
        for (int i=0 ; i< 256 ; i++ ) codes[i] = -1;
        for (int i = 'A' ; i <= 'Z' ; i++ ) codes[i] = (byte) ( i - 'A');
        for (int i = 'a' ; i <= 'z' ; i++ ) codes[i] = (byte) (26 + i - 'a');
        for (int i = '0' ; i <= '9' ; i++ ) codes[i] = (byte) (52 + i - '0');
        codes['+'] = 62;
        codes['/'] = 63;
    }

    public static char[] encode ( byte[] data ) {
        // Every started group of 3 bytes gives 4 chars, so 4 bytes give (4+2)/3*4 = 8 chars.
        char[] out = new char[((data.length + 2) / 3) * 4];
        for (int i = 0, index = 0; i < data.length ; i += 3, index +=4 ) {
            boolean quad = false;
            boolean trip = false;
            // Up to three bytes are packed into 24 bits, shifting even when a byte is missing so
            // each 6-bit field stays in place.
            int val = (0xFF & (int) data[i]);
            val <<= 8;
            if ((i + 1) < data.length) {
                val |= (0xFF & (int) data[i + 1]);
                trip = true;
            }
            val <<= 8;
            if ((i + 2) < data.length) {
                val |= (0xFF & (int) data[i + 2]);
                quad = true;
            }
            // Tracing one byte 0x41: val is 0x410000, both flags are false so the last two chars
            // are '=', then 0x410000>>12 gives 16 and 'Q' twice, which yields "QQ==".
            out[index + 3] = alphabet[(quad ? (val & 0x3F) : 64)];
            val >>= 6;
            out[index + 2] = alphabet[(trip ? (val & 0x3F) : 64)];
            val>>=6;
            out[index+1] = alphabet[val&0x3F];
            val>>=6;
            out[index+0] = alphabet[val&0x3F];
        }
        return out;
    }

    public static  byte[] decode(char[] data) {
        // Each 4 alphabet chars give 3 bytes, and a trailing group of 3 or 2 gives 2 or 1. For
        // example, "QQ==" has 2 alphabet chars and gives 1 byte.
        int tempLen = 0;
        for (int i = 0 ; i < data.length; i++ ) {
            if ( codes[data[i] & 0xFF] >= 0 ) tempLen++;
        }
        int   len = (tempLen / 4) * 3;
        if (tempLen % 4 == 3)
            len += 2;
        if (tempLen % 4 == 2)
            len += 1;
        byte[] out = new byte[len];
        int bits  = 0;
        int accum = 0;
        int index = 0;
        for (int i = 0 ; i < data.length; i++ ) {
            int value = codes[data[i] & 0xFF];
            if ( value >= 0 ) {
                accum <<= 6;
                bits += 6;
                accum |= value;
                // Once 8 bits are gathered the top byte is written out and the rest stay in accum;
                // high bits lost to int overflow are never read.
                if ( bits >= 8 ) {
                    bits -= 8;
                    out[index++] = (byte) ((accum >> bits) & 0xff);
                }
            }
        }
        // The length is counted from the same chars the loop decodes, so this should not happen.
        // This throws Error, which catch (Exception) does not catch.
        if ( index != out.length) {
            throw new Error("miscalculated data length!");
        }
        return out;
    }
}
