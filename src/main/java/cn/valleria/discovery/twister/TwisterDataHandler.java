/*
 * Backs the tongue-twister screens: paged and LIKE queries on the twister table, loading details
 * by id, opening a full-screen pinyin view for text, and a read-aloud toggle. The toggle uses an
 * iFlytek synthesizer that is created on the first read click. It is kept until releaseData, which
 * stops any speech and drops the synthesizer so the next click creates a new one.
 */
package cn.valleria.discovery.twister;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import cn.valleria.discovery.dictionaries.twister.TwisterDataSource;
import cn.valleria.discovery.dictionaries.twister.TwisterDetailEntity;
import cn.valleria.discovery.dictionaries.twister.TwisterEntity;
import cn.valleria.greendao.gen.TwisterDao;
import cn.valleria.greendao.gen.TwisterDetailDao;
import cn.valleria.pinyin.MainApplication;
import cn.valleria.pinyin.fragment.query.PinyinFullscreenFragment;
import cn.valleria.pinyin.model.entity.PyQuery;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.greendao.query.WhereCondition;

public class TwisterDataHandler implements TwisterDataSource {
    private Context context;
    private TwisterDao twisterDao;
    private SpeechSynthesizer speechSynthesizer;
    /**
     * Created together with the synthesizer, so it refers to the button from the click that
     * created it.
     */
    private SynthesizerListener synthesizerListener;

    public TwisterDataHandler(Context context) {
        this.context = context;
        MainApplication ma = (MainApplication) context.getApplicationContext();
        this.twisterDao = ma.getDaoSession().getTwisterDao();
    }

    @Override
    public boolean isSupportPinyin() {
        return true;
    }

    @Override
    public void handleReadButtonClickedEvent(final Button readButton, String contentText) {
        // The first click, or the first after releaseData, builds the synthesizer and a listener
        // whose only action resets the button label when speech completes.
        if (this.speechSynthesizer == null) {
            this.speechSynthesizer = SpeechSynthesizer.createSynthesizer(context, null);
            this.synthesizerListener = new SynthesizerListener() {
                @Override
                public void onSpeakBegin() {

                }

                @Override
                public void onBufferProgress(int i, int i1, int i2, String s) {

                }

                @Override
                public void onSpeakPaused() {

                }

                @Override
                public void onSpeakResumed() {

                }

                @Override
                public void onSpeakProgress(int i, int i1, int i2) {

                }

                @Override
                public void onCompleted(SpeechError speechError) {
                    readButton.setText("朗读");
                }

                @Override
                public void onEvent(int i, int i1, int i2, Bundle bundle) {

                }
            };
        }

        // Works as a toggle: a click while speaking stops the speech, otherwise it starts reading
        // the text with the listener.
        if (this.speechSynthesizer.isSpeaking()) {
            this.speechSynthesizer.stopSpeaking();
        } else {
            this.speechSynthesizer.startSpeaking(contentText, this.synthesizerListener);
        }

        // The label follows isSpeaking after the toggle, and onCompleted sets it back to the read
        // label when speech ends.
        readButton.setText(this.speechSynthesizer.isSpeaking() ? "停止朗读" : "朗读");
    }

    @Override
    public void handlePinyinButtonClickedEvent(String text, SupportFragment f) {
        // The text is trimmed before it becomes the query, which is passed serialized in the
        // Bundle under the fragment's key; the full-screen fragment is then started from f.
        PyQuery q = new PyQuery(text.trim());
        Bundle b = new Bundle();
        b.putSerializable(PinyinFullscreenFragment.INTENT_PY_QUERY, q);
        f.start(PinyinFullscreenFragment.newInstance(b));
    }

    @Override
    public void releaseData() {
        // The null check covers a release that happens before any read click.
        if (this.speechSynthesizer != null && this.speechSynthesizer.isSpeaking()) {
            this.speechSynthesizer.stopSpeaking();
        }

        this.speechSynthesizer = null;
    }

    @Override
    public List<? extends TwisterEntity> loadTwister(int offset, int limit) {
        // Plain paging with no ordering, so page contents follow the database's default row order.
        return this.twisterDao.queryBuilder()
                .offset(offset).limit(limit).list();
    }

    @Override
    public List<? extends TwisterEntity> queryTwister(String like, boolean isChinese) {
        WhereCondition wc;
        // The flag picks the title or the title-pinyin column; at most 80 rows are returned.
        if (isChinese) {
            wc = TwisterDao.Properties.Title.like(like);
        } else {
            wc = TwisterDao.Properties.TitlePinyin.like(like);
        }
        return this.twisterDao.queryBuilder()
                .where(wc).limit(80).list();
    }

    @Override
    public TwisterDetailEntity loadTwisterDetailById(long twisterId) {
        // The detail DAO is fetched on each call; load returns null when no row has that id.
        TwisterDetailDao detailDao = ((MainApplication)context.getApplicationContext())
                .getDaoSession().getTwisterDetailDao();
        return detailDao.load(twisterId);
    }
}
