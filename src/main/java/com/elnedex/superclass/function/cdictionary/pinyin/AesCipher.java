/*
 * Encrypts and decrypts byte arrays with AES in ECB mode with PKCS5 padding under one key. The key
 * is either generated as 128 bits or supplied as raw bytes. Each operation creates and initializes
 * a fresh Cipher, so an instance keeps only the key. decryptTrimmed first cuts its input down to
 * whole 16-byte blocks.
 */
package com.elnedex.superclass.function.cdictionary.pinyin;

import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    private static final String algorithm = "AES";
    private static final String transformation = "AES/ECB/PKCS5Padding";
    private static final int keySize = 128;
    private static final String reserved = "";

    private byte[] keyBytes;
    private SecretKey secretKey;

    public AesCipher() {
        keyBytes = generateKey();
        secretKey = new SecretKeySpec(keyBytes, algorithm);
    }

    /**
     * Uses the bytes as given. Cipher.init rejects AES keys that are not 16, 24 or 32 bytes long.
     */
    public AesCipher(byte[] keyBytes) {
        this.keyBytes = keyBytes;
        secretKey = new SecretKeySpec(this.keyBytes, algorithm);
    }

    /**
     * Encrypts bytes 0 to length-1. Padding always adds at least one byte, so 20 bytes give 32,
     * and 16 bytes also give 32.
     */
    public byte[] encrypt(byte[] content, int length) throws Exception {
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            return cipher.doFinal(content, 0, length);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * length must be a multiple of 16 and the padding must be valid, or doFinal throws.
     */
    public byte[] decrypt(byte[] content, int length) throws Exception {
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return cipher.doFinal(content, 0, length);
        } catch (Exception e) {
            throw e;
        }
    }

    public byte[] decryptTrimmed(byte[] content) throws Exception {
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            // drop trailing bytes that do not fill a whole AES block
            int remainder = content.length % 16;
            // For example, 35 bytes leave a remainder of 3, so only the first 32 are decrypted.
            if (remainder > 0) {
                byte[] src = Arrays.copyOf(content, content.length - remainder);
                content = src;
            }
            return cipher.doFinal(content);
        } catch (Exception e) {
            throw e;
        }
    }

    public byte[] getKeyBytes() {
        return keyBytes;
    }

    private byte[] generateKey() {
        KeyGenerator keyGenerator = null;
        try {
            keyGenerator = KeyGenerator.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        keyGenerator.init(keySize);
        SecretKey secretKey = keyGenerator.generateKey();
        byte[] encodeKey = secretKey.getEncoded();
        return encodeKey;
    }
}
