/*
 * Holds two shared static TreeMaps of WeightModel keyed by string, one for banner and native
 * placements and one for rewarded video.
 */
package com.elnedex.superclass.ad.weight.manager;

import com.elnedex.superclass.ad.model.WeightModel;

import java.util.Map;
import java.util.TreeMap;

public class WeightModelManager {
    /**
     * 广告位
     */
    public static volatile Map<String, WeightModel> bannerNativeMap = new TreeMap<>();
    /**
     * volatile covers only the field references; reads and writes of entries inside the maps get
     * no extra visibility or locking from it.
     */
    public static volatile Map<String, WeightModel> rewardVideoMap = new TreeMap<>();
}
