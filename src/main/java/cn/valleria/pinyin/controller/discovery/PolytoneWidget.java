/*
 * Card for characters with several readings: it picks a random row, then loads every row for that
 * same character and lists each reading's content on its own line. Detail opens
 * PolytoneDetailFragment with the picked row, and next picks again. polytoneItem carries over
 * between calls, because next compares against it so the same character is not shown twice in a
 * row.
 */
package cn.valleria.pinyin.controller.discovery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.valleria.discovery.dictionaries.PolytoneDetailFragment;
import cn.valleria.greendao.gen.DaoSession;
import cn.valleria.greendao.gen.DuoyinziDao;
import cn.valleria.pinyin.MainApplication;
import cn.valleria.pinyin.model.db.PyDatabaesUtil;
import cn.valleria.pinyin.model.entity.Duoyinzi;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class PolytoneWidget extends DiscoveryWidget {

    /**
     * The row picked last; also the object handed to the detail page.
     */
    private Duoyinzi polytoneItem;
    /**
     * Every row sharing polytoneItem's character, refreshed by each next call.
     */
    private List<Duoyinzi> polytoneItems;

    private DuoyinziDao duoyinziDao;
    private long maxRowId;

    public PolytoneWidget(Fragment fragment) {
        super(fragment);

        DaoSession daoSession = ((MainApplication) fragment.getActivity().getApplicationContext()).getDaoSession();
        duoyinziDao = daoSession.getDuoyinziDao();
        maxRowId = PyDatabaesUtil.queryMaxRowId(daoSession, DuoyinziDao.TABLENAME);
    }

    @Override
    public void onViewCreated(DiscoveryWidgetView widgetView) {

        super.onViewCreated(widgetView);

        widgetView.getSubtitleTextView().setVisibility(View.GONE);

        setupButtons();

        next();
    }

    private void setupButtons() {
        widgetView.getDetailButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                args.putSerializable("Polytone", polytoneItem);
                PolytoneDetailFragment fragment = PolytoneDetailFragment.newInstance(args);
                ((SupportFragment) getFragment()).start(fragment);

                logWidgetEvent("Detail");
            }
        });
        widgetView.getNextButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                next();

                logWidgetEvent("Next");
            }
        });
    }

    private void next() {
        // Captured before reassignment so the loop can reject a repeat; on the first call it is
        // null and any row is accepted.
        Duoyinzi previous = polytoneItem;

        // Draws again when the id has no row or the row has the previous character; with several
        // rows per character, a different id can still hit the same character, so the table needs
        // at least one other character.
        do {
            long rowId = (long)(Math.random() * maxRowId + 1);
            polytoneItem = duoyinziDao.loadByRowId(rowId);
        } while(polytoneItem == null || (previous != null && previous.getHanzi().equals(polytoneItem.getHanzi())));

        // Querying by character gathers all readings, so the card shows every one, not only the
        // random row.
        polytoneItems = duoyinziDao
                .queryBuilder()
                .where(DuoyinziDao.Properties.Hanzi.eq(polytoneItem.getHanzi()))
                .list();

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < polytoneItems.size(); i++) {
            Duoyinzi item = polytoneItems.get(i);
            // A newline goes only between items, none after the last; e.g. rows a, b, c give
            // "a\nb\nc".
            if(i > 0) {
               sb.append("\n");
            }
            sb.append(item.buildItemContent());
        }

        widgetView.getTitleTextView().setText(polytoneItem.getHanzi());
        widgetView.getContentTextView().setText(sb.toString());
    }
}
