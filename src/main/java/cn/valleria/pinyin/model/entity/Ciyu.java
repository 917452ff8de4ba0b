/*
 * Plain data holder for a word with its pinyin and pytext, identified by cyId. Only getCiyu and
 * getPinyin implement CiyuEntity; the id and pytext are extra properties.
 */
package cn.valleria.pinyin.model.entity;

import cn.valleria.discovery.dictionaries.CiyuEntity;

public class Ciyu implements CiyuEntity {
    private int cyId;
    private String ciyu;
    private String pinyin;
    private String pytext;

    public Ciyu(int cyId, String ciyu, String pinyin, String pytext) {
        this.cyId = cyId;
        this.ciyu = ciyu;
        this.pinyin = pinyin;
        this.pytext = pytext;
    }

    /**
     * The empty constructor leaves cyId at 0 and every string null until setters fill them.
     */
    public Ciyu() {
    }

    public int getCyId() {
        return cyId;
    }

    public void setCyId(int cyId) {
        this.cyId = cyId;
    }

    @Override
    public String getCiyu() {
        return ciyu;
    }

    public void setCiyu(String ciyu) {
        this.ciyu = ciyu;
    }

    @Override
    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getPytext() {
        return pytext;
    }

    public void setPytext(String pytext) {
        this.pytext = pytext;
    }
}
