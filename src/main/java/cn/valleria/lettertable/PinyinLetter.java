/*
 * Holds two strings with getters and setters; both stay null until set. Any field added here must
 * also be serializable, or passing a letter in arguments fails.
 */
package cn.valleria.lettertable;

import java.io.Serializable;

/**
 * A letter of the letter table and its example word. Serializable, as the pages receive their
 * letters through fragment arguments.
 */
public class PinyinLetter implements Serializable {

    private String pinyin;
    private String word;

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
