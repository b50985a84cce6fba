/*
 * Serializable bean pairing a position string with its list of AdConfig entries, exposed through
 * getters and setters.
 */
package com.elnedex.superclass.ad.model;

import java.io.Serializable;
import java.util.List;

public class AdProperty implements Serializable {

    private String position;
    /**
     * Java serialization of this object succeeds only if the list and every AdConfig element in it
     * are serializable too.
     */
    private List<AdConfig> config;


    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public List<AdConfig> getConfig() {
        return config;
    }

    public void setConfig(List<AdConfig> config) {
        this.config = config;
    }

    @Override
    public String toString() {
        // Quotes the position and prints config through the list's own toString, or null when
        // unset.
        return "AdProperty{" +
                "position='" + position + '\'' +
                ", config=" + config +
                '}';
    }
}
