/*
 * Base for the discovery cards: it holds the hosting fragment and, once onViewCreated is called,
 * the DiscoveryWidgetView that subclasses fill in; widgetView stays null until then. It also
 * offers HTML-to-plain-text conversion and a click analytics event tagged with the subclass name.
 */
package cn.valleria.pinyin.controller.discovery;

import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class DiscoveryWidget {

    private Fragment fragment;
    private int viewResId;

    protected DiscoveryWidgetView widgetView;

    public DiscoveryWidget(Fragment fragment) {
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }


    public int getViewResId() {
        return viewResId;
    }

    public void setViewResId(int viewResId) {
        this.viewResId = viewResId;
    }

    public DiscoveryWidgetView getWidgetView() {
        return widgetView;
    }

    public void onViewCreated(DiscoveryWidgetView widgetView) {
        this.widgetView = widgetView;
    }

    /**
     * toString drops all spans, so only plain text remains; the flags overload exists from Android
     * N, and legacy mode there matches the older single-argument call.
     */
    public static String fromHtml(String source) {
        Spanned spanned;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
        } else {
            //noinspection deprecation
            spanned = Html.fromHtml(source);
        }
        return spanned.toString();
    }

    protected void logWidgetEvent(String buttonName) {
        HashMap<String, String> params = new HashMap<>();
        // Uses the runtime class, e.g. "BrainWidget", so each subclass reports under its own name
        // without overriding this method.
        params.put("WidgetName", getClass().getSimpleName());
        params.put("ButtonName", buttonName);

        MobclickAgent.onEvent(fragment.getContext(), "EventDiscoveryWidgetClick", params);
    }
}
