/*
 * Feeds the pinyin-letter index from the greenDAO PyLetter table, returning the rows whose letter
 * equals the given one.
 */
package cn.valleria.discovery.term;

import android.content.Context;

import cn.valleria.discovery.dictionaries.pyletter.PyLetterDataSource;
import cn.valleria.discovery.dictionaries.pyletter.PyLetterEntity;
import cn.valleria.greendao.gen.PyLetterDao;
import cn.valleria.pinyin.MainApplication;

import java.util.List;

public class PyLetterDataHandler implements PyLetterDataSource {
    private PyLetterDao pyLetterDao;

    public PyLetterDataHandler(Context context) {
        MainApplication ma = (MainApplication) context.getApplicationContext();
        pyLetterDao = ma.getDaoSession().getPyLetterDao();
    }

    @Override
    public List<? extends PyLetterEntity> loadPyLettersEqual(String letter, int limit) {
        // Rows come back in ascending Sort order, so each section keeps its stored order; the
        // limit caps how many rows are returned.
        return pyLetterDao.queryBuilder()
                .where(PyLetterDao.Properties.Letter.eq(letter))
                .limit(limit)
                .orderAsc(PyLetterDao.Properties.Sort)
                .list();
    }
}
