/*
 * Shows a random Chinese character and its introduction text from the local database. The detail
 * button opens a web dictionary page for that character, and the next button picks another. The
 * constructor fixes the row-id range once; onViewCreated wires the buttons and loads the first
 * character, after which hanzi and detail hold the character on screen.
 */
package cn.valleria.pinyin.controller.discovery;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.valleria.discovery.dictionaries.ZidianWebFragment;
import cn.valleria.greendao.gen.DaoSession;
import cn.valleria.greendao.gen.HanziDao;
import cn.valleria.kkcore.app.KKBaseActivity;
import cn.valleria.pinyin.MainApplication;
import cn.valleria.pinyin.model.db.PyDatabaesUtil;
import cn.valleria.pinyin.model.entity.Hanzi;
import cn.valleria.pinyin.model.entity.HanziDetail;

import me.yokeyword.fragmentation.SupportFragment;

public class HanziWidget extends DiscoveryWidget {

    private HanziDao hanziDao;
    private long maxRowId;

    private Hanzi hanzi;
    private HanziDetail detail;

    public HanziWidget(Fragment fragment) {
        super(fragment);

        DaoSession daoSession = ((MainApplication) fragment.getActivity().getApplicationContext()).getDaoSession();
        hanziDao = daoSession.getHanziDao();
        maxRowId = PyDatabaesUtil.queryMaxRowId(daoSession, HanziDao.TABLENAME);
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
                Context context = getFragment().getContext();
                // The page opens only when KKBaseActivity.canLoadData allows it for this context;
                // otherwise the click does nothing and no event is logged.
                if(KKBaseActivity.canLoadData(context)) {
                    Bundle args = new Bundle();
                    // The character goes in under the "HanZi" key, and the new page is started
                    // from the hosting fragment, which must be a SupportFragment for the cast to
                    // hold.
                    args.putString("HanZi", hanzi.getZi());
                    ZidianWebFragment fragment = ZidianWebFragment.newInstance(args);
                    ((SupportFragment) getFragment()).start(fragment);

                    logWidgetEvent("Detail");
                }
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

        hanzi = null;

        while(hanzi == null) {
            // rowId falls in 1..maxRowId; ids with no row come back null and the loop draws again.
            long rowId = (long)(Math.random() * maxRowId + 1);
            hanzi = hanziDao.loadByRowId(rowId);
        }

        detail = hanzi.getDetail();

        String zi = hanzi.getZi();
        // HTML is reduced to plain text and trimmed before the title check, so leading whitespace
        // cannot hide the first line.
        String content = fromHtml(detail.getJianjie()).trim();

        //去除标题栏
        int i = content.indexOf('\n');
        // If the first line is just the character itself, e.g. "好\n..." for zi "好", that line is
        // dropped because the title view already shows it; any other first line is kept.
        if(i != -1) {
            String title = content.substring(0, i).trim();
            if(title.equals(zi)) {
                content = content.substring(i + 1).trim();
            }
        }

        widgetView.getTitleTextView().setText(zi);
        widgetView.getContentTextView().setText(content);
    }

}
