/*
 * Serves riddle rows from the greenDAO Brain table as BrainAskItem objects, either page by page
 * with offset and limit or through a keyword search over question and answer. The DAO is taken
 * once from the application's DaoSession in the constructor. The stored Context is used again to
 * reach that session when the highest row id is asked for.
 */
package cn.valleria.discovery.ask;

import android.content.Context;

import cn.valleria.greendao.gen.BrainDao;
import cn.valleria.pinyin.MainApplication;
import cn.valleria.pinyin.model.db.PyDatabaesUtil;
import cn.valleria.pinyin.model.entity.Brain;

import java.util.ArrayList;
import java.util.List;

/**
 * 脑筋急转弯handler
 */
public class BrainItemHandler extends AskItemHandler {
    private BrainDao brainDao;
    private Context context;

    /**
     * The context's application object must be a MainApplication, or the cast throws
     * ClassCastException.
     */
    public BrainItemHandler(Context context) {
        this.context = context;
        MainApplication ma = (MainApplication)context.getApplicationContext();
        brainDao = ma.getDaoSession().getBrainDao();
    }

    @Override
    public List<? extends AbstractAskItem> loadAskItems(int offset, int limit) {
        // greenDAO accepts an offset only together with a limit; a page past the last row gives an
        // empty list.
        List<Brain> brains = brainDao.queryBuilder().offset(offset).limit(limit).list();
        List<BrainAskItem> askItems = new ArrayList<>(brains.size());
        for (int i = 0; i < brains.size(); i++) {
            Brain bb = brains.get(i);
            // Paged items are built with 0 as the second argument, unlike search results.
            BrainAskItem item = new BrainAskItem(bb, 0);
            askItems.add(item);
        }
        return askItems;
    }

    @Override
    public long queryMaxRowId() {
        MainApplication ma = (MainApplication)context.getApplicationContext();
        return PyDatabaesUtil.queryMaxRowId(ma.getDaoSession(), BrainDao.TABLENAME);
    }

    @Override
    public String titleName() {
        return "脑筋急转弯";
    }

    @Override
    public List<? extends AbstractAskItem> queryAskItems(String key) {
        // Wraps the key in SQL wildcards so it matches anywhere in a column: key 猫 becomes %猫%,
        // because each %% in the format yields one literal percent sign.
        String like = String.format("%%%s%%", key);
        // A row matches when either the question or the answer contains the key, and at most 80
        // rows are returned.
        List<Brain> brains = brainDao.queryBuilder().whereOr(
                BrainDao.Properties.Question.like(like), BrainDao.Properties.Answer.like(like)
        ).limit(80).list();
        List<BrainAskItem> askItems = new ArrayList<>(brains.size());
        for (int i = 0; i < brains.size(); i++) {
            Brain bb = brains.get(i);
            // Search items get their 1-based position in the result (1, 2, 3 …) as the second
            // argument, take the question as ask text and are marked not hidden.
            BrainAskItem item = new BrainAskItem(bb, i + 1);
            item.setAskText(bb.getQuestion());
            item.setShouldHidden(false);
            askItems.add(item);
        }
        return askItems;
    }
}
