/*
 * Lists article categories, each with a key string and a display name, and maps keys back to
 * constants and names for callers.
 */
package com.elnedex.superclass.function.circle.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum ArticleType {
    ALL("", "所有"),
    YU_WEN("yu_wen", "语文"),
    SHU_XUE("shu_xue", "数学"),
    YING_YU("ying_yu", "英语"),
    LI_ZONG("li_zong", "理综"),
    WEN_ZONG("wen_zong", "文综"),
    XIN_DE("xin_de", "心得"),
    MEI_WEN("mei_wen", "美文"),
    QI_TA("qi_ta", "其他"),
    JI_QIAO("ji_qiao", "技巧");

    private String typeKey;
    private String typeDescript;

    ArticleType(String type, String name) {
        this.typeKey = type;
        this.typeDescript = name;
    }

    public String getTypeDescript() {
        return typeDescript;
    }

    /**
     * Returns "" when the key matches no constant; an empty or null key gives ALL's name.
     */
    public static String getTypeDescript(String type) {
        ArticleType articleType = getArticleType(type);
        if (articleType != null) {
            return articleType.getTypeDescript();
        }
        return "";
    }

    public String getTypeKey() {
        return typeKey;
    }

    /**
     * Null or empty input returns ALL before the loop; otherwise only an exact, case-sensitive key
     * match counts, and an unknown key returns null.
     */
    public static ArticleType getArticleType(String type) {
        if (TextUtils.isEmpty(type))
            return ALL;
        ArticleType matched = null;
        for (ArticleType articleType : ArticleType.values()) {
            if (articleType.getTypeKey().equals(type)) {
                matched = articleType;
                break;
            }
        }
        return matched;
    }

    /**
     * Names come back in declaration order, ALL's name first, in a fresh list of ten entries that
     * the caller may change.
     */
    public static List<String> getNameList() {
        List<ArticleType> list = new ArrayList<>(Arrays.asList(ArticleType.values()));
        List<String> list2 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            list2.add(list.get(i).getTypeDescript());
        }
        return list2;
    }
}
