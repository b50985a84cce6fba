/*
 * HashMap filled at construction from key/value arrays: each array's first two elements become key
 * and value, later arrays override earlier keys, and null or shorter arrays are skipped.
 */
package com.elnedex.superclass.util;

import java.util.HashMap;

public class InitHashMap<K, V> extends HashMap<K, V>{

    public InitHashMap(Object[]... args) {
        if (args == null){
            return;
        }
        for (int i=0; i<args.length; i++) {
            Object[] pair = args[i];
            if (pair == null || pair.length < 2){
                continue;
            }
            put((K)pair[0], (V)pair[1]);
        }
    }

}
