/*
 * Lists the feature uses that count toward a valid user. Each code serves as a storage key for its
 * use count. The two entries with an empty label are counted but not reported. Constant names mix
 * styles, so reference them exactly as declared.
 */
package com.elnedex.superclass.util.appstore;

/**
 * 计入"有效用户"判断的功能使用项。code 作为使用次数的存储键，label 非空时上报功能使用统计。
 */
public enum ASUserValidFunction {
    TYPE_USE_EXP("use_exp", ""),
    TYPE_USE_GOLD("use_gold", ""),
    TYPE_USE_NOVEL_READPAGE("use_novel_readpage", "小说_翻页"),
    TranseDetailActivity("transe_detail", "英语字典_翻译详情"),
    eng_translate_click("eng_translate_click", "英语字典_搜索");

    private final String code;
    private final String label;

    ASUserValidFunction(String code, String label) {
        this.code = code;
        this.label = label;
    }

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }
}
