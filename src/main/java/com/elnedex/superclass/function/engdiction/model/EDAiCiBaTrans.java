package com.elnedex.superclass.function.engdiction.model;

import java.util.List;

/**
 * Reply of the AiCiBa translation: the translated content, null when nothing was translated.
 */
public class EDAiCiBaTrans {

    private Content content;

    public Content getContent() {
        return content;
    }

    /**
     * Source language ("zh" for Chinese input), the translated text, both phonetics and, for an
     * English word, its meanings.
     */
    public static class Content {
        private String from;
        private String out;
        private String ph_en;
        private String ph_am;
        private List<String> word_mean;

        public String getFrom() {
            return from;
        }

        public String getOut() {
            return out;
        }

        public String getPh_en() {
            return ph_en;
        }

        public String getPh_am() {
            return ph_am;
        }

        public List<String> getWord_mean() {
            return word_mean;
        }
    }
}
