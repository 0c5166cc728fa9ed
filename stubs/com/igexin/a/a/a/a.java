// Stands in for the push SDK's byte cipher: XOR with the repeated key bytes; b encodes, a decodes.
package com.igexin.a.a.a;

public class a {

    public static byte[] a(byte[] data, String key) {
        return xor(data, key);
    }

    public static byte[] b(byte[] data, String key) {
        return xor(data, key);
    }

    private static byte[] xor(byte[] data, String key) {
        byte[] keyBytes = key.getBytes();
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ keyBytes[i % keyBytes.length]);
        }
        return out;
    }
}
