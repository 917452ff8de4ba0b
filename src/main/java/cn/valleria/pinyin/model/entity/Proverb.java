/*
 * Plain data holder for a proverb, its pinyin and its meaning, identified by pId. The id, proverb
 * and meaning getters implement ProverbEntity; pinyin is an extra property outside that interface.
 */
package cn.valleria.pinyin.model.entity;

import cn.valleria.discovery.ask.ProverbEntity;

public class Proverb implements ProverbEntity {

    private long pId;
    private String proverb;
    private String pinyin;
    private String meaning;

    public Proverb(long pId, String proverb, String pinyin, String meaning) {
        this.pId = pId;
        this.proverb = proverb;
        this.pinyin = pinyin;
        this.meaning = meaning;
    }

    /**
     * The empty constructor leaves pId at 0 and every string null until setters fill them.
     */
    public Proverb() {
    }

    @Override
    public long getPId() {
        return pId;
    }

    public void setPId(long pId) {
        this.pId = pId;
    }

    @Override
    public String getProverb() {
        return proverb;
    }

    public void setProverb(String proverb) {
        this.proverb = proverb;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    @Override
    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }
}
