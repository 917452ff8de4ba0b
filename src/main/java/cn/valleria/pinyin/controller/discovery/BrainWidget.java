/*
 * Shows a random brain-teaser from the local database in a discovery card, with the answer toggled
 * by the detail button. The constructor reads the table's maximum row id once; next draws random
 * row ids up to it, and the BrainAskItem it builds holds the hidden/shown flag that
 * updateContentText turns into the content text and the button label. onViewCreated has to run
 * before the buttons work, since it wires the listeners and loads the first item.
 */
package cn.valleria.pinyin.controller.discovery;

import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;

import cn.valleria.discovery.ask.BrainAskItem;
import cn.valleria.greendao.gen.BrainDao;
import cn.valleria.greendao.gen.DaoSession;
import cn.valleria.pinyin.MainApplication;
import cn.valleria.pinyin.model.db.PyDatabaesUtil;
import cn.valleria.pinyin.model.entity.Brain;

public class BrainWidget extends DiscoveryWidget {

    private BrainDao brainDao;
    private long maxRowId;
    private BrainAskItem brainAskItem;

    public BrainWidget(Fragment fragment) {
        super(fragment);

        DaoSession daoSession = ((MainApplication) fragment.getActivity().getApplicationContext()).getDaoSession();
        brainDao = daoSession.getBrainDao();
        // Read once, so next only draws ids from 1 to this value and relies on the table holding
        // at least one row in that range.
        maxRowId = PyDatabaesUtil.queryMaxRowId(daoSession, BrainDao.TABLENAME);
    }

    @Override
    public void onViewCreated(final DiscoveryWidgetView widgetView) {
        super.onViewCreated(widgetView);

        // setLetterSpacing exists only from Lollipop (API 21); older devices keep the layout's
        // spacing.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            widgetView.getTitleTextView().setLetterSpacing(0);
        }
        widgetView.getSubtitleTextView().setVisibility(View.GONE);
        widgetView.getContentTextView().setGravity(Gravity.START);
        widgetView.getNameTextView().setText("脑筋急转弯");

        setupButtons();

        next();
    }

    private void setupButtons() {
        widgetView.getDetailButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag lives on the current item, so next replaces it along with the question.
                brainAskItem.setShouldHidden(!brainAskItem.shouldHidden());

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
        Brain brain = null;
        while(brain == null) {
            // Math.random() is in [0,1), so rowId runs from 1 to maxRowId; e.g. maxRowId 500 and
            // random 0.999 give (long)500.5 = 500. Ids with no row come back null and the loop
            // draws again.
            long rowId = (long)(Math.random() * maxRowId + 1);
            brain = brainDao.loadByRowId(rowId);
        }

        brainAskItem = new BrainAskItem(brain);

        brainAskItem.setAskText(brain.getQuestion());

        widgetView.getTitleTextView().setText(brainAskItem.questionText());

        updateContentText();
    }

    private void updateContentText() {
        String contentText;
        if (brainAskItem.shouldHidden()) {
            contentText = brainAskItem.hiddenAnswerText();
        } else {
            contentText = brainAskItem.answerText();
        }
        widgetView.getContentTextView().setText(contentText);
        // The label names the action: "答案" (answer) while the answer is hidden, "隐藏" (hide) while
        // it is shown.
        widgetView.getDetailButton().setText(brainAskItem.shouldHidden() ? "答案" : "隐藏");
    }
}
