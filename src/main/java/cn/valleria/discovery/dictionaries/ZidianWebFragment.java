/*
 * Builds the dictionary page of one character. The character from the arguments titles the toolbar
 * and is looked up in the ZidianDataSource registered under "ZIDIAN_SOURCE_CLASS". The first
 * entry's short and full explanations, split by a rule, become an HTML body. loadHtml wraps any
 * body in a UTF-8 page and puts it in the layout's WebView, so any page that inflates
 * fragment_dict_web can show its HTML the same way.
 */
package cn.valleria.discovery.dictionaries;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.valleria.kkcore.app.KKBaseFragment;

import java.util.List;

/**
 * The dictionary page of one character (argument "HanZi"): its short and its full explanation.
 */
public class ZidianWebFragment extends KKBaseFragment {

    public static ZidianWebFragment newInstance(Bundle args) {
        ZidianWebFragment fragment = new ZidianWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dict_web, container, false);
        String zi = getArguments().getString("HanZi");
        setupToolbar(view, R.id.toolbar);
        mToolbar.setTitle(zi);

        ZidianDataSource dataSource = (ZidianDataSource) DictionaryRegister.newDataSource("ZIDIAN_SOURCE_CLASS", _mActivity);
        List<? extends HanziEntity> hanzis = dataSource.queryHanzi(zi);
        String body;
        if (hanzis.isEmpty()) {
            // Characters tapped in any text reach this page, also those the dictionary lacks.
            body = "<p>字典中没有“" + zi + "”。</p>";
        } else {
            // Only the first match is shown; any further entries for the same character are
            // ignored.
            HanziDetailEntity detail = hanzis.get(0).getDetail();
            body = detail.getJianjie() + "<hr/>" + detail.getXiangjie();
        }
        loadHtml(view, body);
        return attachToSwipeBack(view);
    }

    /**
     * Shows the HTML body in the page's WebView (fragment_dict_web); the twister page uses it too.
     */
    public static void loadHtml(View view, String body) {
        WebView webView = (WebView) view.findViewById(R.id.dict_web_webView);
        // The meta charset and the "utf-8" encoding argument together keep the Chinese text
        // decoded as UTF-8.
        webView.loadDataWithBaseURL(null, "<html><head><meta charset=\"utf-8\"/></head><body>" + body + "</body></html>",
                "text/html", "utf-8", null);
    }
}
