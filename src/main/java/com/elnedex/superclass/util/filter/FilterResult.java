/*
 * Holds the outcome of one text check: the words found, the input text, the rewritten text and the
 * replacement used. The fields are public and also have matching getters and setters, so callers
 * can use either.
 */
package com.elnedex.superclass.util.filter;

import java.util.List;

public class FilterResult {
    /**
     * 敏感词
     */
    public List<String> sensitiveWords ;
    /**
     * 原文
     */
    public String originalText;
    /**
     * 处理后文本
     */
    public String afterText;
    /**
     * 敏感词处理后的替换词
     */
    public String replaceWord;

    /**
     * 是否包含敏感词
     * @return true 是
     */
    public boolean hasSensitiveWords(){
        // True only when the list is non-null and has at least one entry, so an empty list counts
        // the same as no list.
        return sensitiveWords!=null&&sensitiveWords.size()>0;
    }

    public List<String> getSensitiveWords() {
        return sensitiveWords;
    }

    public void setSensitiveWords(List<String> sensitiveWords) {
        this.sensitiveWords = sensitiveWords;
    }

    public String getOriginalText() {
        return originalText;
    }

    public void setOriginalText(String originalText) {
        this.originalText = originalText;
    }

    public String getAfterText() {
        return afterText;
    }

    public void setAfterText(String afterText) {
        this.afterText = afterText;
    }

    public String getReplaceWord() {
        return replaceWord;
    }

    public void setReplaceWord(String replaceWord) {
        this.replaceWord = replaceWord;
    }

    @Override
    public String toString() {
        // Fields are printed in declaration order, and replaceWord appears under the label
        // replace.
        return "MyFilterResult{" +
                "sensitiveWords=" + sensitiveWords +
                ", originalText='" + originalText + '\'' +
                ", afterText='" + afterText + '\'' +
                ", replace='" + replaceWord + '\'' +
                '}';
    }
}
