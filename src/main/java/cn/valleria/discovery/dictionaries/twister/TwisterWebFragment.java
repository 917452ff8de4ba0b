/*
 * Shows one tongue twister. The entry in the "twister" argument titles the toolbar and gives the
 * id by which the data source loads its HTML, which ZidianWebFragment.loadHtml displays in the
 * shared fragment_dict_web layout. The button bar is made visible here, while ZidianWebFragment
 * uses the same layout without touching it. The bar gets a read button and, only when the source
 * supports pinyin, a pinyin button. The data source lives from onCreate to onDestroy.
 */
package cn.valleria.discovery.dictionaries.twister;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.valleria.discovery.dictionaries.DictionaryRegister;
import cn.valleria.discovery.dictionaries.R;
import cn.valleria.discovery.dictionaries.ZidianWebFragment;
import cn.valleria.kkcore.app.KKBaseFragment;

/**
 * One tongue twister (argument "twister"): its text in a WebView, a read button and, where the
 * data source supports it, a pinyin button.
 */
public class TwisterWebFragment extends KKBaseFragment {
    /**
     * Made in onCreate and released in onDestroy; onCreateView and the button listeners use it in
     * between.
     */
    private TwisterDataSource dataSource;

    public static TwisterWebFragment newInstance(Bundle args) {
        TwisterWebFragment fragment = new TwisterWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataSource = (TwisterDataSource) DictionaryRegister.newDataSource("TwisterDataSource", _mActivity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dict_web, container, false);
        TwisterEntity twister = (TwisterEntity) getArguments().getSerializable("twister");
        setupToolbar(view, R.id.toolbar);
        mToolbar.setTitle(twister.getTitle());

        // The list entry carries only id and titles, so the text is fetched here each time the
        // view is created.
        String content = dataSource.loadTwisterDetailById(twister.getTId()).getContent();
        ZidianWebFragment.loadHtml(view, content);

        // The buttons read and spell the plain text, without the markup.
        final String text = Html.fromHtml(content).toString();
        view.findViewById(R.id.dict_web_button_bar).setVisibility(View.VISIBLE);
        // Final because the listener below captures it and hands the pressed button to the source.
        final Button readButton = (Button) view.findViewById(R.id.dict_web_read_button);
        readButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataSource.handleReadButtonClickedEvent(readButton, text);
            }
        });
        Button pinyinButton = (Button) view.findViewById(R.id.dict_web_pinyin_button);
        if (dataSource.isSupportPinyin()) {
            pinyinButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // TwisterWebFragment.this names the fragment, not the anonymous listener.
                    dataSource.handlePinyinButtonClickedEvent(text, TwisterWebFragment.this);
                }
            });
        } else {
            // Without pinyin support the button is removed from the bar's layout instead of being
            // left without a listener.
            pinyinButton.setVisibility(View.GONE);
        }
        return attachToSwipeBack(view);
    }

    @Override
    public void onDestroy() {
        // Each page made its own source in onCreate, so each page releases its own.
        dataSource.releaseData();
        super.onDestroy();
    }
}
