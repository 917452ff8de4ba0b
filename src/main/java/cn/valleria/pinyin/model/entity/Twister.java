/*
 * All three getters implement TwisterEntity; the setters belong to this class only. tId joins the
 * title to its text, so it must match the detail's tId. The fixed serialVersionUID keeps
 * serialized instances readable across compatible changes.
 */
package cn.valleria.pinyin.model.entity;

import cn.valleria.discovery.dictionaries.twister.TwisterEntity;

import java.io.Serializable;

/**
 * Holds one tongue twister's title. Its text is the TwisterDetail with the same tId.
 */
public class Twister implements TwisterEntity, Serializable {
    public static final long serialVersionUID = 1L;

    private long tId;
    private String title;
    private String titlePinyin;

    public Twister(long tId, String title, String titlePinyin) {
        this.tId = tId;
        this.title = title;
        this.titlePinyin = titlePinyin;
    }

    /**
     * Leaves tId at 0 and both texts null.
     */
    public Twister() {
    }

    @Override
    public long getTId() {
        return tId;
    }

    public void setTId(long tId) {
        this.tId = tId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getTitlePinyin() {
        return titlePinyin;
    }

    public void setTitlePinyin(String titlePinyin) {
        this.titlePinyin = titlePinyin;
    }
}
