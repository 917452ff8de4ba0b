/*
 * Looks up character records through the greenDAO HanziDao. It offers LIKE searches on the
 * character or its pinyin text, an exact match on the character, and an exact match on one pinyin
 * through a join with the HanziPinyin table.
 */
package cn.valleria.discovery.term;

import android.content.Context;

import cn.valleria.discovery.dictionaries.HanziEntity;
import cn.valleria.discovery.dictionaries.ZidianDataSource;
import cn.valleria.greendao.gen.HanziDao;
import cn.valleria.greendao.gen.HanziPinyinDao;
import cn.valleria.pinyin.MainApplication;
import cn.valleria.pinyin.model.entity.Hanzi;
import cn.valleria.pinyin.model.entity.HanziPinyin;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class ZidianDataHandler implements ZidianDataSource {
    private HanziDao hanziDao;

    public ZidianDataHandler(Context context) {
        MainApplication ma = (MainApplication) context.getApplicationContext();
        this.hanziDao = ma.getDaoSession().getHanziDao();
    }

    @Override
    public List<? extends HanziEntity> queryHanziLike(String like, boolean isChinese) {
        WhereCondition wc;
        // The flag picks the column that the caller's pattern is matched against; results are
        // capped at 160 rows.
        if (isChinese) {
            wc = HanziDao.Properties.Zi.like(like);
        } else {
            wc = HanziDao.Properties.Pytext.like(like);
        }
        return this.hanziDao.queryBuilder()
                .where(wc).limit(160).list();
    }

    @Override
    public List<? extends HanziEntity> queryHanziEqualPinyin(String pinyinText) {
        QueryBuilder<Hanzi> qb = hanziDao.queryBuilder();
        // Joins Hanzi.Zi to HanziPinyin.Zi and keeps the characters that have a pinyin row equal
        // to the text. A character with several readings can be found by any one of them, and no
        // limit applies.
        qb.join(HanziDao.Properties.Zi, HanziPinyin.class, HanziPinyinDao.Properties.Zi)
                .where(HanziPinyinDao.Properties.Pinyin.eq(pinyinText));
        return qb.list();
    }

    @Override
    public List<? extends HanziEntity> queryHanzi(String zi) {
        // Exact character match with no limit; an empty list means no such character is stored.
        return this.hanziDao.queryBuilder()
                .where(HanziDao.Properties.Zi.eq(zi)).list();
    }

}
