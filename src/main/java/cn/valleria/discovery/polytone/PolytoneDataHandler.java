/*
 * Queries polyphonic-character records through the greenDAO session from the application object.
 * Lookups can be by exact letter with a caller limit, by exact character with no limit, or by a
 * free-text search.
 */
package cn.valleria.discovery.polytone;

import android.content.Context;

import cn.valleria.discovery.dictionaries.DuoyinziEntity;
import cn.valleria.discovery.dictionaries.PolytoneDataSource;
import cn.valleria.greendao.gen.DuoyinziDao;
import cn.valleria.pinyin.MainApplication;

import java.util.List;

public class PolytoneDataHandler implements PolytoneDataSource {
    private DuoyinziDao duoyinziDao;

    public PolytoneDataHandler(Context context) {
        MainApplication ma = (MainApplication) context.getApplicationContext();
        this.duoyinziDao = ma.getDaoSession().getDuoyinziDao();
    }

    @Override
    public List<? extends DuoyinziEntity> queryPolytoneLetterEqual(String letter, int limit) {
        return this.duoyinziDao.queryBuilder()
                .where(DuoyinziDao.Properties.Letter.eq(letter))
                .limit(limit).list();
    }

    @Override
    public List<? extends DuoyinziEntity> queryPolytoneHanziEqual(String hanzi) {
        return this.duoyinziDao.queryBuilder()
                .where(DuoyinziDao.Properties.Hanzi.eq(hanzi)).list();
    }

    @Override
    public List<? extends DuoyinziEntity> queryPolytoneLike(String searchText) {
        // Wraps the text in % wildcards, so 'hao' becomes '%hao%' and matches anywhere in the
        // pinyin text; each doubled %% in the format yields one literal percent sign.
        String like = String.format("%%%s%%", searchText);
        return this.duoyinziDao.queryBuilder()
                .whereOr(DuoyinziDao.Properties.Hanzi.eq(searchText),
                        DuoyinziDao.Properties.Pytext.like(like))
                .limit(50).list();
    }
}
