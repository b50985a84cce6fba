package com.brinotia.base.util;

import java.util.Random;

public class NumberUtils {

    private static final Random random = new Random();

    /**
     * Random int from min (inclusive) to max (exclusive); max must be greater than min.
     */
    public static int randomInt(int min, int max) {
        return min + random.nextInt(max - min);
    }
}
