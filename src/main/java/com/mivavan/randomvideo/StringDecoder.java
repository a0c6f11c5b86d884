package com.mivavan.randomvideo;

import core.base.crypto.text.StringCipher;

/** Decodes the app's obfuscated string constants. */
public final class StringDecoder {
    private static final StringCipher decoder = new StringCipher();

    public static String decode(String key) {
        return decoder.decrypt(key, "STRING_KEY_PLACEHOLDER");
    }
}
