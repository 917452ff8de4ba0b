/*
 * A character with several readings appears as several objects with the same zi; two readings give
 * two rows. The empty constructor leaves both fields null, to be filled through setters.
 */
package cn.valleria.pinyin.model.entity;

/**
 * One reading of a character, one row per reading. The dictionary joins it to Hanzi on zi.
 */
public class HanziPinyin {
    private String zi;
    private String pinyin;

    public HanziPinyin(String zi, String pinyin) {
        this.zi = zi;
        this.pinyin = pinyin;
    }

    public HanziPinyin() {
    }

    public String getZi() {
        return zi;
    }

    public void setZi(String zi) {
        this.zi = zi;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
