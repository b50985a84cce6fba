/*
 * Picks one AdConfig at random with chance proportional to its weight. It repeats each entry
 * weight times in a temporary list, then picks a random index.
 */
package com.elnedex.superclass.ad.weight.arithmetic;

import com.brinotia.base.util.CollectionUtils;
import com.elnedex.superclass.ad.model.AdConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 随机方式的轮询
 */
public class RandomRoundRobin {
    private static Random random = new Random();

    public static AdConfig random(List<AdConfig> configList) {
        if (!CollectionUtils.isEmpty(configList)) {
            List<AdConfig> tempList = new ArrayList<>();
            for (AdConfig adConfig : configList) {
                // Example: weights 1 and 3 give a four-item list, so the second config wins three
                // times in four. A weight of zero or less adds no copies. If all weights are such,
                // the list is empty and nextInt(0) throws IllegalArgumentException.
                for (int i = 0; i < adConfig.getWeight(); i++) {
                    tempList.add(adConfig);
                }
            }
            return tempList.get(random.nextInt(tempList.size()));
        }
        // Returned when CollectionUtils reports the list empty.
        return null;
    }

}
