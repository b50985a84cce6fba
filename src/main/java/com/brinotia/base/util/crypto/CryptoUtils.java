/*
 * Encrypts and decrypts strings with DESede or AES/CBC, carrying ciphertext as uppercase hex, and
 * computes a hex digest of a string. The DESede pair fits any key string to 24 bytes with padKey24
 * and decodes hex with parseHex. The AES pair uses the key's default-charset bytes as they are and
 * decodes hex with hexToBytes. Ciphertext must therefore go back through the decrypt method of its
 * own pair, with the same key. DESede methods propagate every exception, while the AES methods
 * print the checked exceptions they catch and return null.
 */
package com.brinotia.base.util.crypto;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加解密工具类，提供DES加解密,AES，摘要算法
 *
 */
public class CryptoUtils {
    /**
     * Only the algorithm name is given, so Cipher.getInstance applies the provider's default mode
     * and padding in both DESede methods.
     */
    private static final String DESEDE_ALGORITHM = "DESede";

    private static final String CHARSET = "UTF-8";
    private static final String AES_ALGORITHM = "AES";
    private static final String EMPTY = "";
    private static final String AES_CBC_TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * 加密
     *
     * @param message
     *            明文
     * @param key
     *            密钥
     * @return 16进制密文
     */
    public static String encryptDes(String message, String key) throws Exception {
        // The key is first cut or zero-filled to 24 bytes; for example "abc" becomes its 3 bytes
        // followed by 21 zero bytes.
        SecretKeySpec securekey = new SecretKeySpec(padKey24(key), DESEDE_ALGORITHM);
        Cipher cipher = Cipher.getInstance(DESEDE_ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, securekey);
        byte[] b = cipher.doFinal(message.getBytes(CHARSET));
        String encodeKey = toHexString(b);
        return encodeKey;
    }

    /**
     * 解密
     *
     * @param message
     *            16进制密文
     * @param key
     *            密钥
     * @return 明文
     */
    public static String decryptDes(String message, String key) throws Exception {
        String str;
        // This uses the same derivation as encryptDes, so any two keys whose first 24 UTF-8 bytes
        // are equal give the same cipher key.
        SecretKeySpec secretKey = new SecretKeySpec(padKey24(key), DESEDE_ALGORITHM);
        Cipher cipher = Cipher.getInstance(DESEDE_ALGORITHM);
        // 用密钥初始化Cipher对象
        cipher.init(Cipher.DECRYPT_MODE, secretKey);
        // 正式执行解密操作
        byte[] b = cipher.doFinal(CryptoUtils.parseHex(message));
        str = new String(b, CHARSET);
        return str;
    }

    /**
     * byte转16进制
     *
     * @param b
     *            byte数组
     * @return 16进制string
     */
    public static String toHexString(byte[] b) {
        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < b.length; ++i) {
            // Masking with 0xFF maps negative bytes to 0-255, so (byte)-1 becomes 255 and gives
            // "ff". A value below 16 such as 10 gives "a", which is padded to "0a" and uppercased
            // to "0A", so every byte takes exactly two characters.
            String s = Integer.toHexString(b[i] & 0xFF);
            if (s.length() == 1) {
                s = "0" + s;
            }

            buffer.append(s.toUpperCase());
        }

        return buffer.toString();
    }

    /**
     * 16进制转byte
     *
     * @param s
     *            16进制字符串
     * @return byte数组
     */
    public static byte[] hexToBytes(String s) {
        if (s.length() < 1)
            return null;
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < s.length() / 2; i++) {
            // Each byte is the high digit times 16 plus the low digit. For example "A7" gives
            // 10*16+7 = 167, which the cast stores as -89. Integer division drops a trailing odd
            // character, and a non-hex character throws NumberFormatException.
            b[i] = (byte) (Integer.parseInt(s.substring(i * 2, i * 2 + 1), 16) * 16 + Integer.parseInt(s.substring(i * 2 + 1, i * 2 + 2), 16));
        }
        return b;
    }

    /**
     * 16进制转byte，奇数位时忽略最后一个字符
     *
     * @param hexString
     *            16进制数字字符串
     * @return byte数组
     */
    private static byte[] parseHex(String hexString) {
        byte[] bytes = new byte[hexString.length() / 2];

        for (int i = 0; i < bytes.length; i++) {
            // Each two-character slice is parsed in base 16 to a value from 0 to 255, and
            // byteValue() wraps it, so "FF" gives 255 and then -1. Both cases of hex letters
            // parse, and a non-hex pair throws NumberFormatException.
            bytes[i] = (Integer.valueOf(hexString.substring(i * 2, i * 2 + 2), 16)).byteValue();
        }
        return bytes;
    }

    /**
     * 3des无论key的长度是多少都要填充到24位
     *
     * @param key
     *            加密的key
     * @return DES 3的key
     */
    private static byte[] padKey24(String key) throws Exception {

        byte[] padkey = new byte[24];
        byte[] keybyte = key.getBytes(CHARSET);
        // 24 bytes is the DESede key size, three 8-byte DES keys. Shorter keys are copied to the
        // front and the rest stays zero; keys of 24 bytes or more keep only their first 24, so a
        // 30-byte key loses its last 6.
        if (padkey.length > keybyte.length) {
            System.arraycopy(keybyte, 0, padkey, 0, keybyte.length);
        } else {

            System.arraycopy(keybyte, 0, padkey, 0, padkey.length);
        }
        return padkey;

    }


    /**
     * AES cbc encrypt string
     *
     * @param content
     * @param key
     * @return
     */
    public static String encryptAes(String content, String key) {
        // Null or empty content is returned unchanged without touching the cipher.
        if (TextUtils.isEmpty(content))
            return content;
        try {
            // The key bytes come from the platform default charset, not UTF-8. A non-empty key
            // whose byte count is not 16, 24 or 32 makes init throw InvalidKeyException, and the
            // method then returns null.
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), AES_ALGORITHM);
            // 使用CBC模式，需要一个向量iv
            IvParameterSpec iv = new IvParameterSpec(EMPTY.getBytes());
            Cipher cipher = Cipher.getInstance(AES_CBC_TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
            byte[] encrypted = cipher.doFinal(content.getBytes(CHARSET));
            return CryptoUtils.toHexString(encrypted);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns the decrypted string for content
     *
     * @param content
     * @param key
     * @return
     */
    public static String decryptAes(String content, String key) {
        if (TextUtils.isEmpty(content))
            return content;
        try {
            // Non-hex input makes hexToBytes throw NumberFormatException, which no catch block
            // below handles, so it reaches the caller.
            byte[] raw = CryptoUtils.hexToBytes(content);
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), AES_ALGORITHM);

            IvParameterSpec iv = new IvParameterSpec(EMPTY.getBytes());
            Cipher cipher = Cipher.getInstance(AES_CBC_TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

            // A wrong key or altered ciphertext usually fails the padding check here with
            // BadPaddingException, which is caught below.
            byte[] denrypted = cipher.doFinal(raw);
            String decryptString = new String(denrypted, CHARSET);
            return decryptString;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 摘要算法
     *
     * @param data
     *            要摘要的数据
     * @return 摘要后的数据（16进制）
     */

    public static String digestToHex(String data) {

        String alg = EMPTY;
        try {

            byte[] bData = data.getBytes();

            MessageDigest digest = MessageDigest.getInstance(alg.toUpperCase());

            // digest(bData) returns the hash of the input and resets the digest. The loop then
            // feeds that hash back in, so the final result is the hash of the hash.
            byte[] bDigest = digest.digest(bData);

            for (int i = 0; i < bDigest.length; i++) {
                digest.update(bDigest[i]);
            }

            bDigest = digest.digest();
            int bDigestLen = bDigest.length;
            StringBuffer temp = new StringBuffer(EMPTY);
            for (int i = 0; i < bDigestLen; i++) {
                int value = bDigest[i] & 0xff;
                if (value < 0x10)
                    temp.append("0");
                temp.append(Integer.toString(value, 0x10).toUpperCase());

            }
            data = temp.toString();

        } catch (Exception e) {
            // Any failure, including null data or a failed algorithm lookup, returns an empty
            // string instead of throwing.
            return EMPTY;
        }
        return data;
    }

    public static void main(String[] args) {
    }
}
