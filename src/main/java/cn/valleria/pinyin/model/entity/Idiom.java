/*
 * The getters marked as overrides implement IdiomEntity: title, pronounce, meaning, provenance and
 * example. getId and getPinyin belong to this class only, so code that sees only IdiomEntity
 * cannot reach the id or the search text. The fixed serialVersionUID keeps stored or passed
 * instances readable after compatible changes to the class; changing the number makes them
 * unreadable.
 */
package cn.valleria.pinyin.model.entity;

import cn.valleria.discovery.dictionaries.IdiomEntity;

import java.io.Serializable;

/**
 * Holds one idiom. pinyin is the toneless search text, pronounce the pinyin with tone marks that
 * the screens show.
 */
public class Idiom implements IdiomEntity, Serializable {
    public static final long serialVersionUID = 1L;

    private long id;
    private String title;
    private String pinyin;
    private String pronounce;
    private String meaning;
    private String provenance;
    private String example;

    /**
     * Arguments follow field order. pinyin and pronounce are both Strings, so swapping them
     * compiles but puts the marked text in the search field.
     */
    public Idiom(long id, String title, String pinyin, String pronounce, String meaning, String provenance, String example) {
        this.id = id;
        this.title = title;
        this.pinyin = pinyin;
        this.pronounce = pronounce;
        this.meaning = meaning;
        this.provenance = provenance;
        this.example = example;
    }

    /**
     * Leaves every field at its default: id 0 and all texts null.
     */
    public Idiom() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    @Override
    public String getPronounce() {
        return pronounce;
    }

    public void setPronounce(String pronounce) {
        this.pronounce = pronounce;
    }

    @Override
    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    @Override
    public String getProvenance() {
        return provenance;
    }

    public void setProvenance(String provenance) {
        this.provenance = provenance;
    }

    @Override
    public String getExample() {
        return example;
    }

    public void setExample(String example) {
        this.example = example;
    }
}
