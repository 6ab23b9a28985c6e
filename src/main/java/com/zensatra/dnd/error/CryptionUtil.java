/*
 * XORs a byte array against a repeating string key and returns the result Base64-encoded with no
 * line breaks.
 */
package com.zensatra.dnd.error;

import android.util.Base64;

/**
 * Light obfuscation of the crash logs sent to the collection server.
 */
public class CryptionUtil {

    /**
     * XORs the data with the key's bytes in turn, then encodes the result as Base64 (no wrap).
     */
    public static byte[] encrypt64(byte[] data, String key) {
        byte[] keyBytes = key.getBytes();
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // The key bytes repeat: with a 3-byte key, data bytes 0 to 4 use key bytes 0, 1, 2, 0,
            // 1.
            out[i] = (byte) (data[i] ^ keyBytes[i % keyBytes.length]);
        }
        return Base64.encode(out, Base64.NO_WRAP);
    }
}
