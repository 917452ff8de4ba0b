/*
 * Plain data holder for one pinyin letter entry with its id, letter, pinyin and a sort value. It
 * implements PyLetterEntity, whose index field is routed straight to the pinyin property.
 */
package cn.valleria.pinyin.model.entity;

import cn.valleria.discovery.dictionaries.pyletter.PyLetterEntity;

public class PyLetter implements PyLetterEntity {
    private long pyId;
    private String letter;
    private String pinyin;
    private long sort;

    public PyLetter(long pyId, String letter, String pinyin, long sort) {
        this.pyId = pyId;
        this.letter = letter;
        this.pinyin = pinyin;
        this.sort = sort;
    }

    public PyLetter() {
    }

    public long getPyId() {
        return pyId;
    }

    public void setPyId(long pyId) {
        this.pyId = pyId;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    @Override
    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public long getSort() {
        return sort;
    }

    public void setSort(long sort) {
        this.sort = sort;
    }

    // the index field is the pinyin itself
    @Override
    public String getFieldIndexBy() {
        // Returns the pinyin itself, so indexing by this field means indexing by pinyin.
        return this.pinyin;
    }

    /**
     * Writes through to pinyin, so setting the index field replaces the pinyin as well.
     */
    @Override
    public void setFieldIndexBy(String indexField) {
        this.pinyin = indexField;
    }

    /**
     * The argument is ignored and the object is left unchanged.
     */
    @Override
    public void setFieldPinyinIndexBy(String pinyin) {

    }
}
