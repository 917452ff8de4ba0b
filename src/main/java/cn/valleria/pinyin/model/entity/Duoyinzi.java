/*
 * Serializable holder for one polyphonic character entry: its character, letter, pinyin, example
 * words and pytext, plus a content string. The two build methods join fields into display text,
 * and equality and hashing rely only on pyId, so entries that share an id act as one in sets and
 * maps.
 */
package cn.valleria.pinyin.model.entity;

import cn.valleria.discovery.dictionaries.DuoyinziEntity;

import com.orm.dsl.Column;

import java.io.Serializable;

public class Duoyinzi implements Serializable, DuoyinziEntity {
    public static final long serialVersionUID = 1L;
    /**
     * Each mapped field names its column explicitly through the Column annotation.
     */
    @Column(name = "pyId")
    private int pyId;
    @Column(name = "letter")
    private String letter;
    @Column(name = "hanzi")
    private String hanzi;
    @Column(name = "pinyin")
    private String pinyin;
    @Column(name = "words")
    private String words;
    @Column(name = "pytext")
    private String pytext;

    /**
     * Has no Column annotation, unlike the other fields; it is set through the constructor or
     * setContent.
     */
    private String content;

    /**
     * pytext is not a parameter, so it stays null until setPytext is called.
     */
    public Duoyinzi(int pyId, String letter, String hanzi, String pinyin, String words, String content) {
        this.pyId = pyId;
        this.letter = letter;
        this.hanzi = hanzi;
        this.pinyin = pinyin;
        this.words = words;
        this.content = content;
    }

    public Duoyinzi() {
    }

    @Override
    public String getHanzi() {
        return hanzi;
    }

    public void setHanzi(String hanzi) {
        this.hanzi = hanzi;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    @Override
    public int getPyId() {
        return pyId;
    }

    public void setPyId(int pyId) {
        this.pyId = pyId;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    public String getPytext() {
        return pytext;
    }

    public void setPytext(String pytext) {
        this.pytext = pytext;
    }

    /**
     * Joins pinyin and words with one space: "hǎo" and "好人" give "hǎo 好人"; a null field prints as
     * "null".
     */
    @Override
    public String buildItemContent() {
        return String.format("%s %s", pinyin, words);
    }

    /**
     * Joins character, pinyin and words with two spaces each: "好", "hǎo", "好人" give "好  hǎo  好人".
     */
    @Override
    public String buildItemDetail() {
        return String.format("%s  %s  %s", hanzi, pinyin, words);
    }

    /**
     * Only pyId is compared, so entries with the same id but different text are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Duoyinzi d = (Duoyinzi) o;

        if (pyId != d.pyId) return false;

        return true;
    }

    /**
     * Returns pyId itself, which matches equals, since equal entries share an id.
     */
    @Override
    public int hashCode() {
        return pyId;
    }
}
