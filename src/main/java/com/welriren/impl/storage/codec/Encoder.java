/*
 * Turns bytes into text by XORing each byte with the key's bytes, repeated, then Base64-encoding
 * the result; XORing the decoded bytes with the same key restores them.
 */
package com.welriren.impl.storage.codec;

import com.welriren.impl.Constants;
import com.welriren.impl.util.Utils;

public final class Encoder {
    private Encoder() {
    }

    /** XORs the bytes with the key's bytes (repeated), then Base64. */
    public static String encode(byte[] data, String key) throws Exception {
        byte[] k = key.getBytes(Constants.CHARSET);
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // Byte i uses key byte i mod key length, so a 4-byte key pairs data byte 5 with key
            // byte 1.
            out[i] = (byte) (data[i] ^ k[i % k.length]);
        }
        return Utils.encodeBytes(out);
    }
}
