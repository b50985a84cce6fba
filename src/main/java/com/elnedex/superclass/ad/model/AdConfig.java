package com.elnedex.superclass.ad.model;

import java.io.Serializable;

/**
 * One advertiser's entry for an ad position, as sent by appmanage/adProperty: advertiser is a
 * SupportAdvertiser name, weight its share in the weighted choice.
 */
public class AdConfig implements Serializable {

    private String advertiser;
    private String appId;
    private String positionId;
    private int weight;

    public String getAdvertiser() {
        return advertiser;
    }

    public String getAppId() {
        return appId;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getWeight() {
        return weight;
    }

    @Override
    public String toString() {
        return "AdConfig{" +
                "advertiser='" + advertiser + '\'' +
                ", appId='" + appId + '\'' +
                ", positionId='" + positionId + '\'' +
                ", weight=" + weight +
                '}';
    }
}
