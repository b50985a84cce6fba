/*
 * Lists two view types, each with a key and a description, and looks them up by key.
 */
package com.elnedex.superclass.function.circle.model;

public enum  ViewType {
    GONG_KAI("gong_kai","公开"),
    SI_MI("si_mi","私密");

    private String typeKey;
    private String description;

    ViewType(String key,String des) {
        this.typeKey = key;
        this.description = des;
    }

    public String getDescription() {
        return description;
    }

    public String getTypeKey() {
        // Lowercases with the default locale on every call; both declared keys are already
        // lowercase.
        return typeKey.toLowerCase();
    }

    public static ViewType getViewType(String key){
        for (ViewType viewType:ViewType.values())
            if(viewType.getTypeKey().equals(key))
                return  viewType;
          return null;
    }

    /**
     * Gives "" for a null or unknown key, since getViewType then returns null.
     */
    public static String getTypeDescrip(String key){
        ViewType viewType = getViewType(key);
        if(viewType!=null)
            return  viewType.getDescription();
        return "";
    }
}
