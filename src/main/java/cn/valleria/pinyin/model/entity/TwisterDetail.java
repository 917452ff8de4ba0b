/*
 * Plain data holder for one tongue twister's content, keyed by tId; only getContent implements
 * TwisterDetailEntity.
 */
package cn.valleria.pinyin.model.entity;

import cn.valleria.discovery.dictionaries.twister.TwisterDetailEntity;

public class TwisterDetail implements TwisterDetailEntity {
    private long tId;
    private String content;

    public TwisterDetail(long tId, String content) {
        this.tId = tId;
        this.content = content;
    }

    public TwisterDetail() {
    }

    public long getTId() {
        return tId;
    }

    public void setTId(long tId) {
        this.tId = tId;
    }

    @Override
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
