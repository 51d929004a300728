/*
 * Converts text to and from Base64 through UTF-8 bytes using android.util.Base64.
 */
package com.syterex.base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 of UTF-8 text, standard alphabet, no line breaks.
 */
public class Base64 {

    public static String encode(String text) {
        return android.util.Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), android.util.Base64.NO_WRAP);
    }

    public static String decode(String text) {
        // DEFAULT decoding also accepts input that contains line breaks; invalid Base64 throws
        // IllegalArgumentException.
        return new String(android.util.Base64.decode(text, android.util.Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
