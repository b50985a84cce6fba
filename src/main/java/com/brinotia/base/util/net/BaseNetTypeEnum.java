/*
 * Enumerates network connection states, each tied to a type name; fromTypeName maps a name back to
 * its constant.
 */
package com.brinotia.base.util.net;

public enum BaseNetTypeEnum {
    DISCONNECT("disconnect"),
    WIFI("wifi"),
    NET2G(""),
    NET3G(""),
    NET4G(""),
    UNKNOWN("unknown");

    private String typeName;

    private BaseNetTypeEnum(String name) {
        typeName = name;
    }

    public String getTypeName() {
        return typeName;
    }

    /**
     * Scans the constants in declaration order, so the first equal name wins; null comes back when
     * nothing matches.
     */
    public static BaseNetTypeEnum fromTypeName(String typeName) {
        BaseNetTypeEnum[] bntes = values();
        for (BaseNetTypeEnum bnte : bntes) {
            if(bnte.getTypeName().equals(typeName)) {
                return bnte;
            }
        }

        return null;
    }
}
