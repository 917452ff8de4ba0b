/*
 * Entity for one Chinese character holding its wubi code, radical, stroke count and pinyin, with a
 * to-one detail record that is loaded lazily through greenDAO. getDetail, delete, refresh and
 * update all need a DaoSession attached through __setDaoSession first, or they throw DaoException.
 * Display text for list rows is built once from the pinyin, radical and stroke fields and cached.
 */
package cn.valleria.pinyin.model.entity;

import cn.valleria.discovery.dictionaries.HanziEntity;
import cn.valleria.greendao.gen.DaoSession;
import cn.valleria.greendao.gen.HanziDao;
import cn.valleria.greendao.gen.HanziDetailDao;

import org.greenrobot.greendao.DaoException;

public class Hanzi implements HanziEntity {

    private long hzId;
    private String zi;
    private String wubi;
    private String bushou;
    private String bihua;
    private String pinyin;
    private String pytext;
    private String listItemContent;


    /**
     * Built on first call and cached; later setter calls do not change the cached text.
     */
    @Override
    public String getListItemContent() {
        if(listItemContent == null) {
            // bihua must be a decimal integer, or parseInt throws; pinyin "hǎo", radical "女",
            // strokes "6" give "拼音：hǎo  部首：女  笔画：6".
            listItemContent = String.format("拼音：%s  部首：%s  笔画：%d", getPinyin(), getBushou(), Integer.parseInt(getBihua()));
        }

        return listItemContent;
    }

    public Hanzi() {
    }

    public Hanzi(long hzId, String zi, String wubi, String bushou, String bihua, String pinyin, String pytext) {
        this.hzId = hzId;
        this.zi = zi;
        this.wubi = wubi;
        this.bushou = bushou;
        this.bihua = bihua;
        this.pinyin = pinyin;
        this.pytext = pytext;
    }

    @Override
    public long getHzId() {
        return hzId;
    }

    public void setHzId(long hzId) {
        this.hzId = hzId;
    }

    @Override
    public String getZi() {
        return zi;
    }

    public void setZi(String zi) {
        this.zi = zi;
    }

    @Override
    public String getWubi() {
        return wubi;
    }

    public void setWubi(String wubi) {
        this.wubi = wubi;
    }

    @Override
    public String getBushou() {
        return bushou;
    }

    public void setBushou(String bushou) {
        this.bushou = bushou;
    }

    @Override
    public String getBihua() {
        return bihua;
    }

    public void setBihua(String bihua) {
        this.bihua = bihua;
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

    /**
     * To-one relationship, resolved on first access.
     */
    @Override
    public HanziDetail getDetail() {
        // The detail is reloaded whenever the cached key differs from hzId, so changing hzId leads
        // to a fresh load on the next call. The load runs outside the lock, and only the two
        // assignments are synchronized.
        long __key = this.hzId;
        if (detail__resolvedKey == null || !detail__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            HanziDetailDao targetDao = daoSession.getHanziDetailDao();
            HanziDetail detailNew = targetDao.load(__key);
            synchronized (this) {
                detail = detailNew;
                detail__resolvedKey = __key;
            }
        }
        return detail;
    }

    /**
     * Rejects null, and also copies the detail's id into hzId so the cached key and the owner id
     * stay equal.
     */
    public void setDetail(HanziDetail detail) {
        if (detail == null) {
            throw new DaoException("To-one property 'hzId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.detail = detail;
            hzId = detail.getHzId();
            detail__resolvedKey = hzId;
        }
    }

    /**
     * delete, refresh and update forward to the entity's own DAO, which exists only once a session
     * is attached.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Not serialized; stays null until __setDaoSession is called, which detaches the entity in the
     * meantime.
     */
    private transient DaoSession daoSession;
    private transient HanziDao myDao;
    /**
     * Key of the currently cached detail; null means no detail has been loaded or set yet.
     */
    private transient Long detail__resolvedKey;
    private HanziDetail detail;

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null clears both the session and the DAO, after which the DAO methods throw.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getHanziDao() : null;
    }
}
