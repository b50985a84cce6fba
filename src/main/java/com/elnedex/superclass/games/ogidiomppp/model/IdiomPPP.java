/*
 * Mutable holder that pairs an idiom's display name with its IdiomInfo details. The fields are
 * public and also reachable through getters and setters, and toString prints both for logging.
 */
package com.elnedex.superclass.games.ogidiomppp.model;

import com.elnedex.superclass.games.ogidiomgames.model.IdiomInfo;

/**
 * 成语信息
 */
public class IdiomPPP {
    /**
     * 成语名称
     */
    public String name;
    /**
     * 成语详细信息
     */
    public IdiomInfo idiomInfo;

    public IdiomPPP() {
    }

    /**
     * Stores both references exactly as given, with no null checks or copying.
     */
    public IdiomPPP(String name, IdiomInfo idiomInfo) {
        this.name = name;
        this.idiomInfo = idiomInfo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public IdiomInfo getIdiomInfo() {
        return idiomInfo;
    }

    public void setIdiomInfo(IdiomInfo idiomInfo) {
        this.idiomInfo = idiomInfo;
    }

    @Override
    public String toString() {
        return "IdiomPPP{" +
                "name='" + name + '\'' +
                ", idiomInfo=" + idiomInfo +
                '}';
    }
}
