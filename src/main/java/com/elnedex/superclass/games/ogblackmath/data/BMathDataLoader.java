/*
 * Loads quiz questions from a bundled encrypted JSON asset. The text is AES-decrypted with a
 * derived key and parsed by Gson into a list, which getModel indexes by one-based level. Nothing
 * is cached, so each getModel call rereads, decrypts and parses the whole file.
 */
package com.elnedex.superclass.games.ogblackmath.data;

import com.brinotia.base.util.FileUtils;
import com.brinotia.base.util.crypto.CryptoUtils;
import com.brinotia.base.util.crypto.KeyDerivation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.config.AppConfig;
import com.elnedex.superclass.games.ogblackmath.model.BMathModel;

import java.util.ArrayList;
import java.util.List;

public class BMathDataLoader {

	/**
	 * 总关数。
	 */
	public static final int MAX_LEVEL = 154;

	public static List<BMathModel> loadModels() {
		String encrypted = FileUtils.readAssetAsString(MyApplication.getAppContext(), "bmath.json");
		String content = decrypt(encrypted);
		List<BMathModel> models = new ArrayList<>();
		// If parsing throws, the empty list created above is returned.
		try {
			models = new Gson().fromJson(content, new TypeToken<List<BMathModel>>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return models;
	}

	public static BMathModel getModel(int level) {
		int index = level - 1;
		List<BMathModel> list = loadModels();
		// Level 1 maps to index 0; level 0 or a level past the list size gives null.
		if (index < 0 || index >= list.size()) {
			return null;
		}
		return list.get(index);
	}

	public static String encrypt(String plainText) {
		// Uses the same derived key as decrypt, so its output has the form loadModels reads.
		return CryptoUtils.encryptAes(plainText, KeyDerivation.getKey(AppConfig.textTwo));
	}

	public static String decrypt(String cipherText) {
		return CryptoUtils.decryptAes(cipherText, KeyDerivation.getKey(AppConfig.textTwo));
	}
}
