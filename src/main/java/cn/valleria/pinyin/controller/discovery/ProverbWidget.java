/*
 * Card showing a random proverb whose meaning stays hidden until the detail button reveals it. The
 * ProverbAskItem built by next holds the text and the hidden flag; the detail click flips that
 * flag, and updateContentText redraws both the content and the button label from it. It uses the
 * same random-row scheme as the other discovery cards, with the row range read once in the
 * constructor.
 */
package cn.valleria.pinyin.controller.discovery;

import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;

import cn.valleria.discovery.ask.ProverbAskItem;
import cn.valleria.greendao.gen.DaoSession;
import cn.valleria.greendao.gen.ProverbDao;
import cn.valleria.pinyin.MainApplication;
import cn.valleria.pinyin.model.db.PyDatabaesUtil;
import cn.valleria.pinyin.model.entity.Proverb;

public class ProverbWidget extends DiscoveryWidget {

    private ProverbDao proverbDao;
    private long maxRowId;
    private ProverbAskItem proverbAskItem;

    public ProverbWidget(Fragment fragment) {
        super(fragment);

        // getFragment() returns the same fragment that super just stored from the parameter.
        DaoSession daoSession = ((MainApplication) getFragment().getActivity().getApplicationContext()).getDaoSession();
        proverbDao = daoSession.getProverbDao();
        maxRowId = PyDatabaesUtil.queryMaxRowId(daoSession, ProverbDao.TABLENAME);
    }

    @Override
    public void onViewCreated(final DiscoveryWidgetView widgetView) {
        super.onViewCreated(widgetView);

        // setLetterSpacing exists only from Lollipop; older devices keep the layout's spacing.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            widgetView.getTitleTextView().setLetterSpacing(0);
        }
        widgetView.getSubtitleTextView().setVisibility(View.GONE);
        widgetView.getContentTextView().setGravity(Gravity.START);
        widgetView.getNameTextView().setText("歇后语");

        setupButtons();

        next();
    }

    private void setupButtons() {
        widgetView.getDetailButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag belongs to the current item; next builds a fresh item, so the toggle
                // does not carry over.
                proverbAskItem.setShouldHidden(!proverbAskItem.shouldHidden());

                updateContentText();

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
        Proverb proverb = null;
        while(proverb == null) {
            // rowId falls in 1..maxRowId; missing rows return null and the loop draws again.
            long rowId = (long)(Math.random() * maxRowId + 1);
            proverb = proverbDao.loadByRowId(rowId);
        }

        proverbAskItem = new ProverbAskItem(proverb);

        proverbAskItem.setAskText(proverb.getProverb());

        widgetView.getTitleTextView().setText(proverbAskItem.questionText());

        updateContentText();
    }

    private void updateContentText() {
        String contentText;
        if (proverbAskItem.shouldHidden()) {
            contentText = proverbAskItem.hiddenAnswerText();
        } else {
            contentText = proverbAskItem.answerText();
        }
        widgetView.getContentTextView().setText(contentText);
        // "含义" (meaning) is shown while the text is hidden, "隐藏" (hide) while it is shown.
        widgetView.getDetailButton().setText(proverbAskItem.shouldHidden() ? "含义" : "隐藏");
    }
}
