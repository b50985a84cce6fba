/*
 * Decodes strings with the single key hexKey, either by XOR with its hexadecimal value or by AES
 * decryption keyed with its text bytes.
 */
package com.elnedex.superclass.function.cdictionary.pinyin;

public class StringDecoder {

    private static String hexKey = "";

    public static String xorDecode(String origin) {
        // The key is parsed as a hexadecimal long and narrowed to int. Each XOR result is cast to
        // char, which keeps only its low 16 bits.
        int keyValue = (int) Long.parseLong(hexKey, 16);
        StringBuilder k = new StringBuilder();
        for (int i = 0; i < origin.length(); i++) {
            int origChar = origin.charAt(i);
            int cryptChar = origChar ^ keyValue;
            String s = String.valueOf((char) cryptChar);
            k.append(s);
        }
        return k.toString();
    }

    public static String aesDecode(byte[] cipherData) {
        String s = "";
        try {
            // On any exception the trace is printed and the initial value of s is returned.
            AesCipher cipher = new AesCipher(hexKey.getBytes());
            byte[] plainData = cipher.decryptTrimmed(cipherData);
            s = new String(plainData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }
}
