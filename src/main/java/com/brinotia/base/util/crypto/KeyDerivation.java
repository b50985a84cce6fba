/*
 * Derives short key strings and caches them. getKey keeps the even-indexed characters of the
 * source, hashes them with Md5Utils.md5String and keeps the first 16 hex characters. The result is
 * stored per source in a shared static map, and getDefaultKey applies this to AppConfig.keySource.
 */
package com.brinotia.base.util.crypto;

import android.text.TextUtils;

import com.brinotia.base.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

public class KeyDerivation {

	public static Map<String,String> cache=new HashMap<String,String>();
	public static String getDefaultKey() {
		return getKey(AppConfig.keySource);
	}
	
	public static String getKey(final String keyInitors){
		// An empty cached value counts as absent and is recomputed; a null source misses the cache
		// and throws NullPointerException in everyOtherChar.
		if(!TextUtils.isEmpty(cache.get(keyInitors))){
			return cache.get(keyInitors);
		}
		String key=Md5Utils.md5String(everyOtherChar(keyInitors)).substring(0, 16);
		cache.put(keyInitors, key);
		return key;
	}
	
	// Keeps only the characters at even indexes.
	private static String everyOtherChar(String keyInitors) {
       if(keyInitors==null){
    	   throw new NullPointerException("");
       }else{
    	   StringBuilder  keySource = new StringBuilder();
    	   
        	int length = keyInitors.length();
            for(int i=0; i<length;i++)
            {
                   // For example "a1b2c" keeps indexes 0, 2 and 4, giving "abc".
                   if(i%2==0)
                   {
                		   keySource.append(keyInitors.charAt(i));
                   }
            } 
            return keySource.toString();
       }
	}
}
