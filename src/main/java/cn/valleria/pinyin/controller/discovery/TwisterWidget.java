/*
 * Fills a discovery card with a randomly chosen twister entry from the local database and lets the
 * user page to another entry or open its detail page. The constructor caches the two DAOs and the
 * largest row id once. onViewCreated configures the card, wires the buttons and shows the first
 * entry through next(). The twister field holds the entry now on screen: next() replaces it and
 * the detail button passes it on.
 */
package cn.valleria.pinyin.controller.discovery;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;

import cn.valleria.discovery.dictionaries.twister.TwisterWebFragment;
import cn.valleria.greendao.gen.DaoSession;
import cn.valleria.greendao.gen.TwisterDao;
import cn.valleria.greendao.gen.TwisterDetailDao;
import cn.valleria.kkcore.app.KKBaseActivity;
import cn.valleria.pinyin.MainApplication;
import cn.valleria.pinyin.model.db.PyDatabaesUtil;
import cn.valleria.pinyin.model.entity.Twister;
import cn.valleria.pinyin.model.entity.TwisterDetail;

import me.yokeyword.fragmentation.SupportFragment;

public class TwisterWidget extends DiscoveryWidget {

    private TwisterDao twisterDao;
    private TwisterDetailDao detailDao;
    private Twister twister;
    /**
     * Upper bound for random picks. It is read once at construction, so rows added later with
     * higher ids are never chosen.
     */
    private long maxRowId;

    public TwisterWidget(Fragment fragment) {
        super(fragment);
        DaoSession session = ((MainApplication)fragment.getActivity().getApplicationContext()).getDaoSession();
        twisterDao = session.getTwisterDao();
        detailDao = session.getTwisterDetailDao();
        maxRowId = PyDatabaesUtil.queryMaxRowId(session, TwisterDao.TABLENAME);
    }

    @Override
    public void onViewCreated(DiscoveryWidgetView widgetView) {
        super.onViewCreated(widgetView);
        widgetView.getSubtitleTextView().setVisibility(View.GONE);
        widgetView.getContentTextView().setGravity(Gravity.START);
        widgetView.getNameTextView().setText("绕口令");
        setupButtons();
        // Shows an entry at once, so twister is already set by the time either button can be
        // tapped.
        next();
    }

    private void setupButtons() {
        widgetView.getDetailButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getFragment().getContext();
                // The web page opens only when canLoadData allows it. Otherwise the tap does
                // nothing and no event is logged.
                if (KKBaseActivity.canLoadData(context)) {
                    Bundle args = new Bundle();
                    // Passes the entry currently shown, as last set by next().
                    args.putSerializable("twister", twister);
                    ((SupportFragment)getFragment()).start(TwisterWebFragment.newInstance(args));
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
        twister = null;
        // Pick random row ids until one exists
        while (twister == null) {
            // Math.random() is in [0,1), so the cast truncates to a row id from 1 to maxRowId.
            // With maxRowId 200 and a draw of 0.999 the value is 200.8, which gives 200.
            long rowId = (long) (Math.random()*maxRowId+1.0);
            // A null result means no row has that id, and the loop draws again.
            twister = twisterDao.loadByRowId(rowId);
        }
        // The detail row is loaded with the twister's TId as its key.
        TwisterDetail detail = detailDao.load(twister.getTId());
        String title = twister.getTitle();
        String content = DiscoveryWidget.fromHtml(detail.getContent()).trim();
        // If the first line of the content repeats the title, that line is dropped so the title is
        // not shown twice. For example, content "Title", newline, "body" with title "Title" leaves
        // "body". Content with no newline is kept whole.
        int index = content.indexOf('\n');
        if (index != -1 && content.substring(0, index).trim().equals(title)) {
            content = content.substring(index + 1).trim();
        }
        widgetView.getTitleTextView().setText(title);
        widgetView.getContentTextView().setText(content);
    }
}
