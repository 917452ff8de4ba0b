/*
 * Turns the text typed in the edit box into pinyin shown in the text view, redrawing it on every
 * edit through handleIdentityText with the current pinyinFormat. Each character in the output
 * reports taps back to this fragment, which opens a dictionary page for it. Buttons open popup
 * menus or start other screens on the parent fragment, copy or share the result, and read the text
 * aloud with a speech synthesizer set up in initSpeech. The last text is saved to activity
 * preferences in onDestroy and restored in onCreateView. Before text is cleared or replaced, the
 * old text and its pinyin go into the history cache. A format change arrives as an event bus
 * message, is saved to app settings and triggers a redraw.
 */
package cn.valleria.pinyin.fragment.query;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valleria.discovery.converter.ChineseConverterFragment;
import cn.valleria.discovery.converter.MarsConverterFragment;
import cn.valleria.discovery.dictionaries.ZidianWebFragment;
import cn.valleria.kkcore.app.KKBaseActivity;
import cn.valleria.kkcore.app.KKWebFragment;
import cn.valleria.kkcore.view.CharacterClickableSpan;
import cn.valleria.pinyin.MainApplication;
import cn.valleria.pinyin.R;
import cn.valleria.pinyin.fragment.voicesettings.VoiceSettingsFragment;
import cn.valleria.pinyin.model.base.AppSettings;
import cn.valleria.pinyin.model.entity.PyQuery;
import cn.valleria.pinyin.model.event.SavePinyinFormatEvent;
import cn.valleria.pinyin.model.handler.KKPinyinFormat;
import cn.valleria.pinyin.model.handler.LinkScrollingMovementMethod;
import cn.valleria.pinyin.model.handler.PinyinHandler;
import cn.valleria.pinyin.model.history.PyQueryHistoryCache;
import cn.valleria.pinyin.model.vm.BaseViewHandler;
import cn.valleria.pinyin.view.MenuPopup;

import com.blankj.utilcode.util.AppUtils;
import com.googlecode.tesseract.android.TessBaseAPI;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the character click listener so the pinyin output built in handleIdentityText can
 * route taps on single characters to didCharacterClicked.
 */
public class PinyinQueryFragment extends SupportFragment implements CharacterClickableSpan.OnCharacterClickListener{

    @BindView(R.id.identity_query_pinyin_textView)
    TextView pinyinTextView;
    @BindView(R.id.identity_editText)
    EditText chineseEditText;
    @BindView(R.id.pinyin_query_fullscreen_button)
    ImageButton fullscreenImageButton;
    @BindView(R.id.identity_read_button)
    Button readButton;

    @BindView(R.id.identity_more_button)
    Button chineseMoreButton;

    @BindView(R.id.identity_pinyin_more_button)
    Button pinyinMoreButton;

    /**
     * Loaded from app settings in onCreateView and replaced by onSavePinyinFormatEvent;
     * handleIdentityText reads it, so it must be set before the first render.
     */
    private KKPinyinFormat pinyinFormat;
    /**
     * App-wide cache taken from the application object; gets one entry each time non-empty text is
     * cleared or replaced.
     */
    private PyQueryHistoryCache historyCache;

    private View view;

    /**
     * Each handler in this list gets setupViewModel on the inflated view during onCreateView.
     */
    private List<BaseViewHandler> viewHandlers;

    /**
     * Created in initSpeech on each view creation; didReadButtonClicked uses it without a null
     * check, so initSpeech must run first.
     */
    private SpeechSynthesizer speechSynthesizer;
    /**
     * Built lazily on the first read click and then reused for every later read.
     */
    private SynthesizerListener synListener;

    /**
     * Preferences key for the text that onDestroy saves and onCreateView puts back.
     */
    public static final String LATEST_QUERY_TEXT = "SP_PinyinQueryController_latestQueryText";

    /**
     * Optional text that onCreateView puts in the box after the saved text is restored, so the
     * restored text is pushed into history first.
     */
    private String initQueryText;

    /**
     * Only has an effect if called before onCreateView, which is the one place the value is read.
     */
    public void setInitQueryText(String initQueryText) {
        this.initQueryText = initQueryText;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because handleScrollViewConflict looks up the scroll view inside it.
        view = inflater.inflate(R.layout.fragment_pinyin_query, container, false);

        // Binding must happen before any bound field below is used.
        ButterKnife.bind(this, view);

        viewHandlers = new ArrayList<>(2);
        // The parent fragment must be a SupportFragment, or the cast throws.
        viewHandlers.add(new QueryCellHandler(_mActivity, (SupportFragment)getParentFragment()));

        for(BaseViewHandler vh : viewHandlers)
        {
            vh.setupViewModel(view);
        }

        pinyinTextView.setMovementMethod(new LinkScrollingMovementMethod(getActivity()));

        setHasOptionsMenu(true);

        MainApplication ma = (MainApplication)getActivity().getApplicationContext();
        historyCache = ma.getHistoryCache();
        AppSettings settings = ma.getAppSettings();
        // Read before the first handleIdentityText call below, which passes it to the converter.
        pinyinFormat = settings.getPinyinFormat();

        chineseEditText.setMovementMethod(new ScrollingMovementMethod());
        // Every change, including the setText calls later in this method, redraws the pinyin
        // through afterTextChanged.
        chineseEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The whole text is converted again on each change, not just the edited range.
                handleIdentityText();
            }
        });

        setupTextViewButtons();

        handleScrollViewConflict();

        // Draws once for the still-empty box; restoring the saved text below then redraws it
        // through the watcher.
        handleIdentityText();

        initSpeech();

        // Paired with unregister in onDestroy. The view can be built again for the same instance
        // (a pager detaches and attaches its pages), and registering twice would throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // getPreferences is scoped to the hosting activity, so saveLatestQueryText must use the
        // same call to read back the same value.
        SharedPreferences sp = getActivity().getPreferences(Context.MODE_PRIVATE);
        String latestText = sp.getString(LATEST_QUERY_TEXT, null);

        // On first run the key is missing and the null result leaves the box empty.
        chineseEditText.setText(latestText);

        // setText sends the restored text to history before replacing it, so a given initial query
        // never silently discards the restored text.
        if(initQueryText != null && initQueryText.length() > 0)
        {
            setText(initQueryText);
        }


        return view;
    }



    /**
     * Stores the current text with its current pinyin as a PyQuery, then clears; empty text
     * records nothing. Clearing fires the watcher, which redraws the pinyin as empty.
     */
    private void clearChineseText() {
        String content = chineseEditText.getText().toString();
        if (content != null && content.length() > 0) {
            PyQuery q = new PyQuery(content);
            q.setPinyinContent(pinyinTextView.getText().toString());
            historyCache.addHistoryItem(q);
        }

        chineseEditText.getText().clear();
    }

    @OnClick(R.id.identity_clear_button) void didClearButtonClicked() {
        clearChineseText();

        logButtonEvent("Clear");
    }

    /**
     * Menu positions follow the order of this list: 0 translate, 1 convert to traditional, 2
     * convert to Mars text, 3 query history, 4 voice settings. Each screen is started on the
     * parent fragment so it is pushed onto the parent's stack.
     */
    @OnClick(R.id.identity_more_button) void didRawTextMoreButtonClicked() {
        List<String> ts = new ArrayList<>();
        ts.add("翻译");
        ts.add("转换为繁体");
        ts.add("转换为火星文");
        ts.add("查询记录");
        ts.add("语音朗读设置");

        final MenuPopup mp = new MenuPopup(_mActivity, ts).createPopup();
        mp.setListener(new MenuPopup.OnMenuItemClickedListener() {
            @Override
            public void didMenuItemClicked(int position) {
                SupportFragment sf = (SupportFragment) getParentFragment();
                switch (position) {
                    case 0: // baidu Translate
                        doTranslate();

                        logButtonEvent("translate");
                        break;
                    case 1: // cht conveter
                    {
                        // Passes the current box text under the converter's own argument key.
                        Bundle b = new Bundle();
                        b.putString(ChineseConverterFragment.ARGUMENT_SIMPLIFIED_STRING,
                                chineseEditText.getText().toString());
                        sf.start(ChineseConverterFragment.newInstance(b));

                        logButtonEvent("ChineseConverter");
                    }
                    break;
                    case 2:// 火星文
                    {
                        Bundle b = new Bundle();
                        b.putString("ARGUMENT_SIMPLIFIED_STRING",
                                chineseEditText.getText().toString());
                        sf.start(MarsConverterFragment.newInstance(b));

                        logButtonEvent("MarsConverter");
                    }
                    break;
                    case 3:// history
                        sf.start(new HistoryQueryFragment());

                        logButtonEvent("HistoryQuery");
                        break;
                    case 4:// speech setting
                        sf.start(new VoiceSettingsFragment());

                        logButtonEvent("VoiceSettings");
                        break;
                    case 100: // test
                        doOCR();
                        break;
                }

                // The popup is dismissed for every position, including ones no case matches.
                mp.dismiss();
            }
        });

        mp.showAtAnchorView(chineseMoreButton, MenuPopup.BELOW, MenuPopup.CENTER);
    }

    /**
     * Loads the chi_sim language data from the pinyin/ocr folder on external storage, reads text
     * from an image file in the same folder, writes it to the box (which redraws the pinyin), and
     * ends the engine to release it.
     */
    private void doOCR()
    {
        TessBaseAPI baseApi = new TessBaseAPI();
        // DATAPATH = Path to the storage
        // lang = for which the language data exists, usually "eng"
        String dir = Environment
                .getExternalStorageDirectory().getPath() + "/pinyin/ocr";
        baseApi.init(dir, "chi_sim");
        baseApi.setPageSegMode(TessBaseAPI.PageSegMode.PSM_AUTO);
        baseApi.setImage(new File(dir + "/en.png"));
        String result = baseApi.getUTF8Text();

        chineseEditText.setText(result);

        baseApi.end();
    }

    /**
     * Appends the current box text to the path of a web translation page and opens it in a web
     * fragment on the parent.
     */
    private void doTranslate()
    {
        String url = "http://fanyi.baidu.com/#zh/en/" + chineseEditText.getText();
        Bundle b = new Bundle();
        b.putString(KKWebFragment.ARGUMENT_URL_KEY, url);
        ((SupportFragment) getParentFragment())
                .start(KKWebFragment.getInstance(b));
    }

    /**
     * The menu has one share item; only position 0 does anything before the popup closes.
     */
    @OnClick(R.id.identity_pinyin_more_button) void didPinyinMoreButtonClicked() {
        List<String> ts = new ArrayList<>();
        ts.add("   分 享   ");

        final MenuPopup mp = new MenuPopup(_mActivity, ts).createPopup();

        mp.setListener(new MenuPopup.OnMenuItemClickedListener() {
            @Override
            public void didMenuItemClicked(int position) {
                if (position == 0) {

                    doShare();
                }
                mp.dismiss();
            }
        });

        mp.showAtAnchorView(pinyinMoreButton, MenuPopup.BELOW, MenuPopup.CENTER);
    }

    /**
     * Copies the pinyin view's current text to the clipboard and shows a centred toast saying it
     * was copied.
     */
    @OnClick(R.id.identity_pinyin_copy_button) void didCopyPinyinButtonClicked() {
        Activity activity = getActivity();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", pinyinTextView.getText());
        clipboard.setPrimaryClip(clip);

        Toast toast = Toast.makeText(activity, "已复制", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

        logButtonEvent("Copy");
    }

    /**
     * Passes a snapshot of the text, its pinyin and the current format to the format screen; a
     * saved format comes back through onSavePinyinFormatEvent.
     */
    @OnClick(R.id.identity_format_button) void didFormatButtonClicked() {
        Bundle b = new Bundle();
        PyQuery q = new PyQuery(chineseEditText.getText().toString());
        q.setPinyinContent(pinyinTextView.getText().toString());

        b.putSerializable(PyFormatFragment.INTENT_FORMAT_PY_QUERY, q);
        b.putSerializable(PyFormatFragment.INTENT_PINYIN_FORMAT, pinyinFormat);

        ((SupportFragment) getParentFragment())
                .start(PyFormatFragment.newInstance(b));

        logButtonEvent("Format");
    }


    @OnClick(R.id.identity_read_button) void didReadButtonClicked() {

        // onCompleted resets the button label to the read label when a speech session ends.
        if(synListener == null)
        {
            synListener = new SynthesizerListener() {
                //会话结束回调接口，没有错误时，error为null
                public void onCompleted(SpeechError error) {

                    readButton.setText("朗读");
                }

                //缓冲进度回调
                //percent为缓冲进度0~100，beginPos为缓冲音频在文本中开始位置，endPos表示缓冲音频在文本中结束位置，info为附加信息。
                public void onBufferProgress(int percent, int beginPos, int endPos, String info) {}

                //开始播放
                public void onSpeakBegin() {}

                //暂停播放
                public void onSpeakPaused() {}


                //播放进度回调
                //percent为播放进度0~100,beginPos为播放音频在文本中开始位置，endPos表示播放音频在文本中结束位置.
                public void onSpeakProgress(int percent, int beginPos, int endPos) {}

                //恢复播放回调接口
                public void onSpeakResumed() {}

                //会话事件回调接口
                public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {}
            };
        }

        String readText = chineseEditText.getText().toString();
        // Acts as a toggle: a second click while speaking stops playback instead of starting over.
        if(speechSynthesizer.isSpeaking())
        {
            speechSynthesizer.stopSpeaking();
        }
        else
        {
            speechSynthesizer.startSpeaking(readText, synListener);
        }

        // The label follows the state right after the toggle: the stop label while speaking, the
        // read label otherwise.
        String s = speechSynthesizer.isSpeaking() ? "停止" : "朗读";
        readButton.setText(s);

        logButtonEvent("Read");
    }

    @OnClick(R.id.pinyin_query_fullscreen_button) void didFullscreenButtonClicked() {
        Bundle b = new Bundle();
        PyQuery q = new PyQuery(chineseEditText.getText().toString());
        q.setPinyinContent(pinyinTextView.getText().toString());

        b.putSerializable(PinyinFullscreenFragment.INTENT_PY_QUERY, q);


        ((SupportFragment) getParentFragment())
                .start(PinyinFullscreenFragment.newInstance(b));

        logButtonEvent("Fullscreen");
    }

    /**
     * Sends an analytics event named PinyinQueryButtonEvent with the button name under the
     * ClickName key.
     */
    private void logButtonEvent(String buttonName)
    {
        HashMap<String, String> ps = new HashMap<>();
        ps.put("ClickName", buttonName);

        MobclickAgent.onEvent(getActivity(), "PinyinQueryButtonEvent", ps);
    }

    /**
     * The fullscreen button starts hidden; handleIdentityText shows it once the pinyin runs past
     * three lines.
     */
    private void setupTextViewButtons()
    {
        fullscreenImageButton.setVisibility(View.INVISIBLE);
        fullscreenImageButton.setImageDrawable(new IconicsDrawable(getActivity(), GoogleMaterial.Icon.gmd_fullscreen).colorRes(R.color.button_default));
    }

    /**
     * Settles which view scrolls when the outer scroll view holds two scrollable views. A touch on
     * the outer view lets it intercept again and hides the keyboard; a touch on either inner view
     * with more than three lines stops the parent from stealing the gesture. Every listener
     * returns false so normal touch handling still runs.
     */
    private void handleScrollViewConflict()
    {

        ScrollView sv = (ScrollView) view.findViewById(R.id.pinyin_query_content_scrollView);
        sv.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event)
            {
                pinyinTextView.getParent().requestDisallowInterceptTouchEvent(false);
                chineseEditText.getParent().requestDisallowInterceptTouchEvent(false);

                InputMethodManager imm = (InputMethodManager)_mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(chineseEditText.getWindowToken(), 0);

                return false;
            }
        });

        pinyinTextView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event)
            {
                // Three lines is the same threshold used for the fullscreen button.
                if(pinyinTextView.getLineCount() >3)
                {
                    pinyinTextView.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });

        chineseEditText.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event)
            {
                if(chineseEditText.getLineCount() >3)
                {
                    chineseEditText.getParent().requestDisallowInterceptTouchEvent(true);
                }

                return false;
            }
        });

    }

    /**
     * Runs on the main thread, stores the new format, saves it through app settings so it survives
     * a restart, and redraws the current text with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSavePinyinFormatEvent(SavePinyinFormatEvent event) {
        pinyinFormat = event.getPinyinFormat();

        MainApplication ma = (MainApplication)getActivity().getApplication();
        AppSettings settings = ma.getAppSettings();
        settings.setPinyinFormat(pinyinFormat);
        settings.save();

        handleIdentityText();
    }

    /**
     * Records the old text in history first, then replaces it; the watcher draws the new pinyin.
     */
    public void setText(String hanziText)
    {
        clearChineseText();

        chineseEditText.setText(hanziText);
    }


    /**
     * Sends the text and pinyin as plain text through the system chooser, using the app name as
     * both subject and chooser title.
     */
    public void doShare()
    {
        String appName = AppUtils.getAppName();
        //Intent Data
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, appName);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, buildShareContent());

        startActivity(Intent.createChooser(sharingIntent, appName));
    }

    /**
     * For a box holding 你好, the result is the hanzi label with 你好, a newline, then the pinyin
     * label with the pinyin view's text.
     */
    private String buildShareContent()
    {
        StringBuilder sb = new StringBuilder();

        sb.append("汉字：");
        sb.append(chineseEditText.getText().toString());
        sb.append("\n");
        sb.append("拼音：");
        sb.append(pinyinTextView.getText());

        return sb.toString();
    }

    /**
     * Voice name and speed come from app settings at view creation; within this class the
     * parameters are set only here. Volume is fixed at 90 and the cloud engine is used.
     */
    private void initSpeech()
    {
        MainApplication ma = (MainApplication)getActivity().getApplication();
        AppSettings settings = ma.getAppSettings();


        // 使用SpeechSynthesizer合成语音，不弹出合成Toast
        speechSynthesizer = SpeechSynthesizer.createSynthesizer(getActivity(), null);
        //设置发音人
        speechSynthesizer.setParameter(SpeechConstant.VOICE_NAME, settings.getVoiceSpeakerName());
        //设置语速
        speechSynthesizer.setParameter(SpeechConstant.SPEED, settings.getVoiceSpeedValue());
        //设置音量
        speechSynthesizer.setParameter(SpeechConstant.VOLUME,"90");

        //设置云端
        speechSynthesizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
    }

    /**
     * Called by a pager when this page gains or loses visibility, possibly before an activity is
     * attached, hence the null check. On show the options menu is rebuilt; on hide the keyboard is
     * closed for whichever view has focus.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if(getActivity() == null)
        {
            return;
        }
         if(isVisibleToUser)
        {
            getActivity().invalidateOptionsMenu();
        }
        else // when page is not visible, hiding soft keyboard.
         {
             View view = getActivity().getCurrentFocus();
             if (view != null) {
                 InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                 imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
             }
         }
    }

    /**
     * Does nothing when canLoadData says no; otherwise converts the whole box text with the
     * current format, with this fragment listening for character taps.
     */
    private void handleIdentityText()
    {
        if(! KKBaseActivity.canLoadData(getActivity()))
        {
            return;
        }
        String text = chineseEditText.getText().toString();
        SpannableString ssPinyin = PinyinHandler.pinyin4Text(getActivity(), text, pinyinFormat, this);
        pinyinTextView.setText(ssPinyin);

        // The fullscreen button is offered only for pinyin longer than three lines, the same
        // threshold the touch handling uses. The line count is read after the next layout pass,
        // since it is 0 before the first one.
        pinyinTextView.post(new Runnable() {
            @Override
            public void run() {
                fullscreenImageButton.setVisibility(pinyinTextView.getLineCount() > 3 ? View.VISIBLE : View.INVISIBLE);
            }
        });

    }

    /**
     * apply writes in the background, so the call does not block during onDestroy.
     */
    private void saveLatestQueryText()
    {
        SharedPreferences sp = getActivity().getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(LATEST_QUERY_TEXT, chineseEditText.getText().toString());
        editor.apply();
    }

    /**
     * Saves before unregistering; this runs once per fragment instance, not once per view.
     */
    @Override
    public void onDestroy() {
        saveLatestQueryText();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Opens the dictionary page for the tapped character on the parent fragment, only when
     * canLoadData allows it; the empty-string concatenation turns the character into a String.
     */
    @Override
    public void didCharacterClicked(CharacterClickableSpan characterSpan) {

        if(KKBaseActivity.canLoadData(_mActivity))
        {
            Bundle b = new Bundle();
            b.putString("HanZi", "" + characterSpan.getHanzi());
            ((SupportFragment) getParentFragment())
                    .start(ZidianWebFragment.newInstance(b));
        }

    }
}
