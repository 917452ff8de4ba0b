/*
 * Searches Ciyu records through the greenDAO session using SQL LIKE patterns supplied by the
 * caller. The one-argument form searches the Ciyu column only. The two-argument form searches
 * either the Ciyu or the Pytext column, chosen by a flag.
 */
package cn.valleria.discovery.term;

import android.content.Context;

import cn.valleria.discovery.dictionaries.CiyuEntity;
import cn.valleria.discovery.dictionaries.TermDataSource;
import cn.valleria.greendao.gen.CiyuDao;
import cn.valleria.pinyin.MainApplication;
import cn.valleria.pinyin.model.entity.Ciyu;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class TermDataHandler implements TermDataSource {

    private CiyuDao ciyuDao;

    public TermDataHandler(Context context) {
        MainApplication ma = (MainApplication) context.getApplicationContext();
        this.ciyuDao = ma.getDaoSession().getCiyuDao();
    }

    @Override
    public List<? extends CiyuEntity> queryCiyuLike(String like) {
        // Always matches the Ciyu column and returns at most 100 rows.
        return ciyuDao.queryBuilder().where(
                CiyuDao.Properties.Ciyu.like(like)
        )
                .limit(100)
                .list();
    }

    @Override
    public List<? extends CiyuEntity> queryCiyuLike(String like, boolean isChinese) {
        WhereCondition wc;
        // True searches the Ciyu column and false the Pytext column; either way at most 160 rows
        // are returned.
        if (isChinese) {
            wc = CiyuDao.Properties.Ciyu.like(like);
        } else {
            wc = CiyuDao.Properties.Pytext.like(like);
        }
        return ciyuDao.queryBuilder()
                .where(wc)
                .limit(160).list();
    }
}
