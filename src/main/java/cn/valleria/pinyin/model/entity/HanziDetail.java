/*
 * Plain data holder for a character's short and full descriptions, keyed by hzId, the same id the
 * character entity uses to load it. Only the two text getters implement HanziDetailEntity.
 */
package cn.valleria.pinyin.model.entity;

import cn.valleria.discovery.dictionaries.HanziDetailEntity;

public class HanziDetail implements HanziDetailEntity {
    private long hzId;
    private String jianjie;
    private String xiangjie;

    public HanziDetail(long hzId, String jianjie, String xiangjie) {
        this.hzId = hzId;
        this.jianjie = jianjie;
        this.xiangjie = xiangjie;
    }

    /**
     * The empty constructor leaves hzId at 0 and both texts null.
     */
    public HanziDetail() {
    }

    public long getHzId() {
        return hzId;
    }

    public void setHzId(long hzId) {
        this.hzId = hzId;
    }

    @Override
    public String getJianjie() {
        return jianjie;
    }

    public void setJianjie(String jianjie) {
        this.jianjie = jianjie;
    }

    @Override
    public String getXiangjie() {
        return xiangjie;
    }

    public void setXiangjie(String xiangjie) {
        this.xiangjie = xiangjie;
    }
}
