/*
 * Shared game constants; CIPHER_KEY is the input that IdiomSolareDao.decryptContent passes to
 * KeyDerivation when decrypting level content.
 */
package com.elnedex.superclass.games.ogidiomgames.config;

public class GameConfig {
    public final static String CIPHER_KEY = "YOUR_CIPHER_KEY";

    public final static String IMAGE_BASE_URL = "http://res1.example/static/idiom/miniprogram/guessimages/";

    public final static int DEFAULT_COUNT = 50;

}
