/*
 * Serves idiom lookups from the app's greenDAO session. The constructor gets the idiom DAO from
 * the application object, which must be a MainApplication. Each query matches the caller's pattern
 * with SQL LIKE and returns a capped list.
 */
package cn.valleria.discovery.idiom;

import android.content.Context;

import cn.valleria.discovery.dictionaries.IdiomDataSource;
import cn.valleria.discovery.dictionaries.IdiomEntity;
import cn.valleria.discovery.dictionaries.IdiomSearchFragment;
import cn.valleria.greendao.gen.IdiomDao;
import cn.valleria.pinyin.MainApplication;

import java.util.List;

public class IdiomDataHandler implements IdiomDataSource {
    private IdiomDao idiomDao;

    public IdiomDataHandler(Context context) {
        MainApplication ma = (MainApplication) context.getApplicationContext();
        this.idiomDao = ma.getDaoSession().getIdiomDao();
    }

    @Override
    public List<? extends IdiomEntity> queryIdiomLike(String like) {
        return this.idiomDao.queryBuilder()
                .whereOr(IdiomDao.Properties.Title.like(like),
                        IdiomDao.Properties.Pinyin.like(like))
                .limit(75).list();
    }

    @Override
    public List<? extends IdiomEntity> queryIdiomTitleLike(String like) {
        return this.idiomDao.queryBuilder()
                .where(IdiomDao.Properties.Title.like(like))
                .limit(50).list();
    }

    @Override
    public void didIdiomSearchFragmentViewCreated(IdiomSearchFragment f) {
    }

}
