/*
 * Serializable bean carrying a hint text, a show flag and a map of modifications, with getters,
 * setters and a toString for logging. The five string constants are key names, and no method of
 * this class reads or writes them.
 */
package com.elnedex.superclass.model.userinfo;

import java.io.Serializable;
import java.util.Map;

public class UserAward implements Serializable {

    public static final String HINT = "hint";
    public static final String SHOW = "show";
    public static final String MODIFY = "modify";
    public static final String KEY = "key";
    public static final String VALUE = "value";

    private String hint;
    private boolean show;
    private Map<String, Object> modifyMap;

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public Map<String, Object> getModifyMap() {
        return modifyMap;
    }

    /**
     * Stores the given map reference without copying it, so later changes the caller makes show
     * through getModifyMap; the field stays null until this is called.
     */
    public void setModifyMap(Map<String, Object> modifyMap) {
        this.modifyMap = modifyMap;
    }

    @Override
    public String toString() {
        return "UserAward{" +
                "hint='" + hint + '\'' +
                ", show=" + show +
                ", modifyMap=" + modifyMap +
                '}';
    }
}
