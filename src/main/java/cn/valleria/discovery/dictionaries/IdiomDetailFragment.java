/*
 * Shows one idiom passed in the fragment arguments. Its title is drawn as one tappable span per
 * character, and a tap opens a character lookup page. Below it, a list shows the labelled pinyin,
 * meaning, source and example rows, skipping any that are empty. The toolbar's share item sends
 * the fields as plain text through a chooser, and a search button opens a web search for the
 * title. When a speaker class is found, the first list row gets a button that reads the title
 * aloud through a lazily built TextSpeaker, which is released when the view is destroyed.
 */
package cn.valleria.discovery.dictionaries;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.valleria.kkcore.ad.KKInterstitialAd;
import cn.valleria.kkcore.app.KKBaseActivity;
import cn.valleria.kkcore.app.KKBaseApplication;
import cn.valleria.kkcore.app.KKBaseFragment;
import cn.valleria.kkcore.app.KKWebFragment;
import cn.valleria.kkcore.view.CharacterClickableSpan;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.IIcon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * idiom detail view controller
 */
public class IdiomDetailFragment extends KKBaseFragment
    implements CharacterClickableSpan.OnCharacterClickListener, Toolbar.OnMenuItemClickListener {

    /**
     * Map keys for one detail row; the adapter binds them to the key and value TextViews of
     * idiom_detail_list_item through its from and to arrays.
     */
    private static final String IDIOM_ITEM_KEY = "key";
    private static final String IDIOM_ITEM_VALUE = "value";

    /**
     * Callers must put a Serializable IdiomEntity under this key, because onCreateView reads it
     * without a null check.
     */
    public static final String ARGUMENT_IDIOM_KEY = "ARGUMENT_IDIOM_KEY";
    public static final String ARGUMENT_TEXT_SPEAKER_IMPL_CLASS = "ARGUMENT_TEXT_SPEAKER_IMPL_CLASS";

    /**
     * Created on the first read-aloud tap and set back to null in onDestroyView.
     */
    private TextSpeaker textSpeaker;
    /**
     * When this is null, no row shows the speaker button.
     */
    private Class<?> speakerImpClass;

    private IdiomEntity idiom;
    private ListView detailListView;
    private ArrayList<HashMap<String, String>> dataList;
    private TextView titleTextView;

    private KKInterstitialAd interstitialAd;

    public static IdiomDetailFragment newInstance(Bundle args) {
        IdiomDetailFragment fragment = new IdiomDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public IdiomEntity getIdiom() {
        return idiom;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_idiom_detail, container, false);

        //view controls setup
        detailListView = (ListView)view.findViewById(R.id.idiom_detail_listView);
        titleTextView = (TextView)view.findViewById(R.id.idiom_detail_title_textView);

        view.findViewById(R.id.idiom_detail_search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                didSearchButtonClicked();
            }
        });

        // The toolbar is set up first because the following lines use mToolbar, and the share menu
        // must be inflated before setupMenu looks up its item.
        setupToolbar(view, R.id.toolbar);
        mToolbar.setTitle("成语详情");
        mToolbar.inflateMenu(R.menu.kk_menu_share);
        setupMenu(mToolbar.getMenu());
        mToolbar.setOnMenuItemClickListener(this);

        //setup data
        idiom = (IdiomEntity)getArguments().getSerializable(ARGUMENT_IDIOM_KEY);
        titleTextView.setText(buildTitleString(idiom.getTitle()));
        // LinkMovementMethod lets taps on the title reach the per-character spans.
        titleTextView.setMovementMethod(LinkMovementMethod.getInstance());
        setupListView();

        // The class found here decides whether the first detail row gets a speaker button.
        speakerImpClass = DictionaryRegister.dataSourceClassForSourceName(ARGUMENT_TEXT_SPEAKER_IMPL_CLASS);

        // The cast requires the application to be a KKBaseApplication, and a new interstitial ad
        // object is made each time the view is created.
        KKBaseApplication ma = (KKBaseApplication) _mActivity.getApplicationContext();
        interstitialAd = new KKInterstitialAd(_mActivity, ma.getAdAgentFactory().getAdSettings());
        interstitialAd.showAdIfNeeded();
        return attachToSwipeBack(view);
    }

    protected void setupMenu(Menu menu) {
        /**
         * Native menu item is just title and there is no way to set icons.
         * So here we add iconic drawables ourselves, using the material design icon font.
         */
        int[] actionIds = {
                R.id.menu_action_share
        };
        IIcon[] icons = {
                GoogleMaterial.Icon.gmd_share
        };
        for(int i = 0; i < actionIds.length; i++) {
            menu.findItem(actionIds[i]).setIcon(new IconicsDrawable(_mActivity, icons[i]).actionBar().color(
                    ContextCompat.getColor(_mActivity, R.color.toolbar_text)));
        }
    }

    //search action
    void didSearchButtonClicked() {
        // The title is appended to the query URL unchanged, and the page opens in a web fragment
        // started on top of this one.
        String url = "http://www.baidu.com/s?wd=" + idiom.getTitle();
        Bundle b = new Bundle();
        b.putString(KKWebFragment.ARGUMENT_URL_KEY, url);
        start(KKWebFragment.getInstance(b));
    }

    /**
     * Gives each character its own span over [i, i+1) plus a colour span over the same range. A
     * four-character title gets spans 0–1, 1–2, 2–3 and 3–4, and each one reports taps back to
     * this fragment.
     */
    private SpannableString buildTitleString(String title) {
        List<CharacterClickableSpan> spans = new ArrayList<>(title.length());
        for(int i = 0; i < title.length(); i++) {
            char ch = title.charAt(i);
            CharacterClickableSpan span = new CharacterClickableSpan(_mActivity, i, i + 1, ch);
            spans.add(span);
        }

        SpannableString ss = new SpannableString(title);
        for(int i = 0; i < spans.size(); i++) {
            CharacterClickableSpan span = spans.get(i);
            span.setListener(this);
            ss.setSpan(span, span.getStartIndex(), span.getEndIndex(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan cs = new ForegroundColorSpan(ContextCompat.getColor(_mActivity, R.color.pinyin_clickable_span));
            ss.setSpan(cs, span.getStartIndex(), span.getEndIndex(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    private void setupListView() {
        // The list is filled only when canLoadData returns true; otherwise the ListView gets no
        // adapter.
        if(KKBaseActivity.canLoadData(_mActivity)) {
            dataList = new ArrayList<>();
            String[] keys = { "拼音", "含义", "出处", "例子" };
            String[] values = { idiom.getPronounce(), idiom.getMeaning(), idiom.getProvenance(), idiom.getExample() };
            // keys and values are matched by index. A null or empty value skips its row, so later
            // rows move up: with no pronunciation, row 0 is the meaning row.
            for (int i = 0; i < keys.length; i++) {
                String value = values[i];
                if (value == null || value.length() == 0) {
                    continue;
                }
                String key = keys[i];
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(IDIOM_ITEM_KEY, key);
                map.put(IDIOM_ITEM_VALUE, value);
                dataList.add(map);
            }

            IdiomItemAdapter adapter = new IdiomItemAdapter(_mActivity,
                    dataList, R.layout.idiom_detail_list_item, new String[]{IDIOM_ITEM_KEY, IDIOM_ITEM_VALUE},
                    new int[] { R.id.idiom_detail_list_item_key, R.id.idiom_detail_list_item_value });
            detailListView.setAdapter(adapter);
            detailListView.setDividerHeight(1);
        }
    }

    //CharacterClickableSpan.OnCharacterClickListener implement
    @Override
    public void didCharacterClicked(CharacterClickableSpan characterSpan) {
        if(KKBaseActivity.canLoadData(_mActivity)) {
            Bundle b = new Bundle();
            // Appending an empty string turns the character into a String for putString.
            b.putString("HanZi", characterSpan.getHanzi() + "");
            start(ZidianWebFragment.newInstance(b));
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the share item is consumed; any other id returns false.
        boolean handled = false;
        int id = item.getItemId();

        /**
         * 分享
         */
        if(id == R.id.menu_action_share) {
            shareIdiomDetail();
            handled = true;
        }
        return handled;
    }


    private class IdiomItemAdapter extends SimpleAdapter {

        public IdiomItemAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
            super(context, data, resource, from, to);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // super binds the key and value texts. Row views may be recycled, so the button's
            // visibility is set again on every call.
            View view = super.getView(position, convertView, parent);

            ImageButton imageButton = (ImageButton) view.findViewById(R.id.idiom_detail_item_imageButton);
            // Only position 0 gets the speaker button, whichever field that row holds once empty
            // fields are skipped.
            if(position == 0 && speakerImpClass != null) {
                int cc = ContextCompat.getColor(_mActivity, R.color.button_default);
                Drawable icon = new IconicsDrawable(_mActivity, "faw_volume_up").color(cc).sizeDp(16);
                imageButton.setImageDrawable(icon);
                imageButton.setVisibility(View.VISIBLE);
                imageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        doRead();
                    }
                });
            } else {
                imageButton.setVisibility(View.GONE);
            }

            return view;
        }
    }

    /**
     * Builds the speaker once through its constructor that takes a Context and then reuses it. A
     * failed construction is only printed. Stopping first makes each new tap restart reading the
     * title instead of adding to it.
     */
    private void doRead() {
        if(textSpeaker == null) {
            try {
                textSpeaker = (TextSpeaker)speakerImpClass.getDeclaredConstructor(Context.class).newInstance(_mActivity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        textSpeaker.stopSpeaking();
        textSpeaker.startSpeaking(idiom.getTitle());
    }

    @Override
    public void onDestroyView() {
        // Stops any speech in progress and drops the speaker, so a recreated view builds a fresh
        // one on its next read.
        if(textSpeaker != null && textSpeaker.isSpeaking()) {
            textSpeaker.stopSpeaking();
        }
        textSpeaker = null;
        super.onDestroyView();
    }

    /**
     * 分享
     */
    public void shareIdiomDetail()
    {
        // Each field is added with its label and a newline when it is not null. Unlike the list,
        // empty strings still appear here, so an empty meaning gives the line 含义：.
        IdiomEntity idiom=getIdiom();
        if(idiom!=null)
        {
            StringBuilder sb=new StringBuilder();
            if(idiom.getTitle()!=null)
            {
                sb.append("成语：");
                sb.append(idiom.getTitle());
                sb.append("\n");
            }
            if(idiom.getPronounce()!=null)
            {
                sb.append("拼音：");
                sb.append(idiom.getPronounce());
                sb.append("\n");
            }
            if(idiom.getMeaning()!=null)
            {
                sb.append("含义：");
                sb.append(idiom.getMeaning());
                sb.append("\n");
            }
            if(idiom.getProvenance()!=null)
            {
                sb.append("出处：");
                sb.append(idiom.getProvenance());
                sb.append("\n");
            }
            if(idiom.getExample()!=null)
            {
                sb.append("例子：");
                sb.append(idiom.getExample());
                sb.append("\n");
            }
            // The app name serves both as EXTRA_SUBJECT and as the chooser title.
            String title=getResources().getString(R.string.app_name);
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT,title );
            sharingIntent.putExtra(Intent.EXTRA_TEXT, sb.toString());
            startActivity(Intent.createChooser(sharingIntent, title));
        }
    }
}
