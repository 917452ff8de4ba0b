/*
 * Loads the page at the "url_key" argument in a JavaScript-enabled WebView. The toolbar is
 * retitled with each finished page's title, and the WebView is destroyed along with the fragment's
 * view.
 */
package cn.valleria.kkcore.app;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.valleria.pinyin.R;

/**
 * Shows the web page whose address is in the "url_key" argument.
 */
public class KKWebFragment extends KKBaseFragment {
    public static final String ARGUMENT_URL_KEY = "url_key";

    /**
     * Held in a field so onDestroyView can destroy it.
     */
    private WebView webView;

    public static KKWebFragment getInstance(Bundle args) {
        KKWebFragment fragment = new KKWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kk_web, container, false);
        setupToolbar(view, R.id.toolbar);

        webView = (WebView) view.findViewById(R.id.kk_web_webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this page rather than in a browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The title is skipped when no toolbar is set.
                if (mToolbar != null) {
                    mToolbar.setTitle(view.getTitle());
                }
            }
        });
        // A missing argument gives a null address here.
        webView.loadUrl(getArguments().getString(ARGUMENT_URL_KEY));
        return attachToSwipeBack(view);
    }

    @Override
    public void onDestroyView() {
        // Destroyed before super.onDestroyView; the field must not be used after this.
        webView.destroy();
        super.onDestroyView();
    }
}
