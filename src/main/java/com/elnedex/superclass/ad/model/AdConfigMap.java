/*
 * Process-wide store of AdConfig lists keyed by position string, reached through a lazily created
 * single instance. setAdConfigList replaces any list already stored for that position.
 * getAdConfigList returns null for a position never set.
 */
package com.elnedex.superclass.ad.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdConfigMap {

    private static AdConfigMap adConfigMap;

    private Map<String, List<AdConfig>> adConfigListMap = new HashMap<>();

    private AdConfigMap() {}

    public static synchronized AdConfigMap getInstance() {
        if (null == adConfigMap) {
            synchronized (AdConfigMap.class) {
                if (null == adConfigMap) {
                    adConfigMap = new AdConfigMap();
                }
            }
        }
        return adConfigMap;
    }

    public List<AdConfig> getAdConfigList(String position) {
        return adConfigListMap != null ? adConfigListMap.get(position) : null;
    }

    public void setAdConfigList(String position, List<AdConfig> adConfigList) {
        if (null == adConfigListMap) {
            adConfigListMap = new HashMap<>();
        }
        // HashMap accepts a null position as an ordinary key. A null list is stored as-is, so a
        // later get returns null for it, just as for an unknown position.
        adConfigListMap.put(position, adConfigList);
    }

}
