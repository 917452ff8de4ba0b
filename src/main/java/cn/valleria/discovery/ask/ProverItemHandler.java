/*
 * Serves proverb rows from the greenDAO Proverb table as ProverbAskItem objects, either page by
 * page with offset and limit or through a keyword search over the proverb and its meaning. The DAO
 * is taken once from the application's DaoSession in the constructor. The stored Context is used
 * again to reach that session for the highest-row-id query on the proverb table.
 */
package cn.valleria.discovery.ask;

import android.content.Context;

import cn.valleria.greendao.gen.ProverbDao;
import cn.valleria.pinyin.MainApplication;
import cn.valleria.pinyin.model.db.PyDatabaesUtil;
import cn.valleria.pinyin.model.entity.Proverb;

import java.util.ArrayList;
import java.util.List;

/**
 * 歇后语handler
 */
public class ProverItemHandler extends AskItemHandler {
    private ProverbDao proverbDao;
    private Context context;

    /**
     * The cast requires the context's application object to be a MainApplication.
     */
    public ProverItemHandler(Context context) {
        this.context = context;
        MainApplication ma = (MainApplication)context.getApplicationContext();
        proverbDao = ma.getDaoSession().getProverbDao();
    }

    @Override
    public List<? extends AbstractAskItem> loadAskItems(int offset, int limit) {
        // greenDAO needs the limit whenever an offset is given; offset 40 with limit 20 returns
        // rows 41 to 60 when they exist.
        List<Proverb> proverbs = proverbDao.queryBuilder().offset(offset).limit(limit).list();
        List<ProverbAskItem> askItems = new ArrayList<>(proverbs.size());
        for (int i = 0; i < proverbs.size(); i++) {
            Proverb pb = proverbs.get(i);
            // Paged items pass 0 as the second argument, while search items pass their position.
            ProverbAskItem item = new ProverbAskItem(pb, 0);
            askItems.add(item);
        }
        return askItems;
    }

    @Override
    public long queryMaxRowId() {
        MainApplication ma = (MainApplication)context.getApplicationContext();
        return PyDatabaesUtil.queryMaxRowId(ma.getDaoSession(), ProverbDao.TABLENAME);
    }

    @Override
    public String titleName() {
        return "歇后语";
    }

    @Override
    public List<? extends AbstractAskItem> queryAskItems(String key) {
        // The format turns key 狗 into %狗%, so the LIKE test matches the key at any place in the
        // text.
        String like = String.format("%%%s%%", key);
        // Either the proverb column or the meaning column may contain the key; the result is
        // capped at 80 rows.
        List<Proverb> proverbs = proverbDao.queryBuilder().whereOr(
                ProverbDao.Properties.Proverb.like(like), ProverbDao.Properties.Meaning.like(like)
        ).limit(80).list();
        List<ProverbAskItem> askItems = new ArrayList<>(proverbs.size());
        for (int i = 0; i < proverbs.size(); i++) {
            Proverb pb = proverbs.get(i);
            // Numbering starts at 1 for the first hit; the proverb text becomes the ask text and
            // the item is shown, not hidden.
            ProverbAskItem item = new ProverbAskItem(pb, i + 1);
            item.setAskText(pb.getProverb());
            item.setShouldHidden(false);
            askItems.add(item);
        }
        return askItems;
    }

}
