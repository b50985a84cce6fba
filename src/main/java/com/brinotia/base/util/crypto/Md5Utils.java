/*
 * Hashes strings, byte arrays and files and returns the digest as lowercase hex. Every entry point
 * gets a MessageDigest for the same algorithm name, feeds it the input and passes digest() to
 * toHex, which writes two characters per byte from HEX_DIGITS. md5File streams the file in 1 KB
 * reads, while md5FileMapped memory-maps the whole file and feeds it in one update.
 */
package com.brinotia.base.util.crypto;

import com.brinotia.base.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要计算工具类.
 *
 */
@SuppressWarnings("all")
public class Md5Utils {
	private static final String LOG_TAG = "";

	/**
	 * This uses the platform default charset, unlike the UTF-8 encoding used in CryptoUtils.
	 */
	public static String md5String(String str) {
		return md5Bytes(str.getBytes());
	}

	public static boolean md5Matches(String str, String checkStr) {
		// The comparison is case-sensitive, so checkStr must be lowercase hex to match.
		return md5String(str).equals(checkStr);
	}

	public static String md5File(File file) throws IOException {
		MessageDigest messagedigest;
		try {
			messagedigest = MessageDigest.getInstance("");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			LogUtil.error(LOG_TAG + "", e);
			messagedigest = null;
		}
		InputStream fis = new FileInputStream(file);
		byte[] buffer = new byte[1024];

		// The loop stops when read returns -1 at the end of the stream.
		for (int read = 0; (read = fis.read(buffer)) > 0;)
			messagedigest.update(buffer, 0, read);

		fis.close();
		return toHex(messagedigest.digest());
	}

	public static String md5FileMapped(File file) throws IOException {
		MessageDigest messagedigest;
		try {
			messagedigest = MessageDigest.getInstance("");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			LogUtil.error(LOG_TAG + "", e);
			messagedigest = null;
		}
		FileChannel channel = new FileInputStream(file).getChannel();
		// The whole file is mapped as one region, which FileChannel.map limits to
		// Integer.MAX_VALUE bytes.
		final MappedByteBuffer byteBuffer = channel.map(
				FileChannel.MapMode.READ_ONLY, 0L, file.length());

		messagedigest.update(byteBuffer);
		return toHex(messagedigest.digest());

	}

	public static String md5Bytes(byte[] bytes) {
		MessageDigest messagedigest;
		try {
			messagedigest = MessageDigest.getInstance("");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			LogUtil.error(LOG_TAG + "", e);
			messagedigest = null;
		}
		messagedigest.update(bytes);
		return toHex(messagedigest.digest());
	}

	protected static char HEX_DIGITS[] = new char[] { '0', '1', '2', '3', '4',
			'5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	private static String toHex(byte[] buffer) {
		return toHexRange(buffer, 0, buffer.length);
	}

	private static String toHexRange(byte[] buffer, int start, int len) {
		StringBuffer buff = new StringBuffer(len * 2);
		int end = start + len;
		for (int i = start; i < end; i++) {
			appendHexByte(buffer[i], buff);
		}

		return buff.toString();
	}

	private static void appendHexByte(byte b, StringBuffer buff) {
		// Masking before the shift avoids sign extension. (byte)0xA7 is -89; b & 0xF0 gives 0xA0,
		// which shifts to 10 for 'a', and b & 0x0F gives 7, so the output is "a7".
		char c0 = HEX_DIGITS[(b & 0xF0) >> 4];
		char c1 = HEX_DIGITS[b & 0x0F];
		buff.append(c0);
		buff.append(c1);
	}

	public static void main(String[] args) {
		System.out.println(Md5Utils.md5String(""));
	}
}
