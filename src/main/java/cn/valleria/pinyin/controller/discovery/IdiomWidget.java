/*
 * Card that shows a random idiom with its pronunciation and meaning. Next loads another one, and
 * detail opens IdiomDetailFragment with the current Idiom passed as a Serializable argument. The
 * DAO and the row range come from the application's greenDAO session in the constructor, and
 * onViewCreated wires the buttons before showing the first idiom.
 */
package cn.valleria.pinyin.controller.discovery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.valleria.discovery.dictionaries.IdiomDetailFragment;
import cn.valleria.greendao.gen.DaoSession;
import cn.valleria.greendao.gen.IdiomDao;
import cn.valleria.pinyin.MainApplication;
import cn.valleria.pinyin.model.db.PyDatabaesUtil;
import cn.valleria.pinyin.model.entity.Idiom;

import me.yokeyword.fragmentation.SupportFragment;

public class IdiomWidget extends DiscoveryWidget {

    private IdiomDao idiomDao;
    private long maxRowId;

    private Idiom idiom;

    public IdiomWidget(Fragment fragment) {
        super(fragment);

        DaoSession daoSession = ((MainApplication) fragment.getActivity().getApplicationContext()).getDaoSession();
        idiomDao = daoSession.getIdiomDao();
        // Upper bound for the random picks; nextIdiom relies on rows existing at or below it.
        maxRowId = PyDatabaesUtil.queryMaxRowId(daoSession, IdiomDao.TABLENAME);
    }

    @Override
    public void onViewCreated(DiscoveryWidgetView widgetView) {
        super.onViewCreated(widgetView);

        setupButtons();

        nextIdiom();
    }

    private void setupButtons() {
        widgetView.getDetailButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                // The entity itself goes into the bundle, so Idiom has to stay Serializable for
                // this call to compile.
                args.putSerializable(IdiomDetailFragment.ARGUMENT_IDIOM_KEY, idiom);
                IdiomDetailFragment fragment = IdiomDetailFragment.newInstance(args);
                ((SupportFragment) getFragment()).start(fragment);

                logWidgetEvent("Detail");
            }
        });
        widgetView.getNextButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextIdiom();

                logWidgetEvent("Next");
            }
        });
    }

    private void nextIdiom() {
        idiom = null;

        while(idiom == null) {
            // rowId falls in 1..maxRowId; a missing row yields null and another id is drawn.
            long rowId = (long)(Math.random() * maxRowId + 1);
            idiom = idiomDao.loadByRowId(rowId);
        }
        widgetView.getTitleTextView().setText(idiom.getTitle());
        // Each space becomes two to widen the gaps between syllables, e.g. "yi ma" becomes "yi
        // ma".
        widgetView.getSubtitleTextView().setText(idiom.getPronounce().replace(" ", "  "));
        widgetView.getContentTextView().setText(idiom.getMeaning());
    }
}
