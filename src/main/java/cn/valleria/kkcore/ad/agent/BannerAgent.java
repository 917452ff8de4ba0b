/*
 * A banner source that reports through its client. setClient has to come before loadAd so the
 * outcome has somewhere to go. destoryAd ends the banner.
 */
package cn.valleria.kkcore.ad.agent;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

/**
 * Loads a banner from one ad network and reports the result to its client.
 */
public interface BannerAgent {

    /**
     * didBannerReady hands over the view to place; the other two tell the owner there is no banner
     * to show.
     */
    interface BannerAgentClient {
        void didBannerReady(View adView);

        void didBannerLoadFailed();

        void didAdClose();
    }

    void setClient(BannerAgentClient client);

    /**
     * settings holds the ad network ids, as AdAgentFactory.getAdSettings gives them.
     */
    void loadAd(Context context, Activity activity, Map<String, String> settings, ViewGroup containerView);

    void destoryAd();
}
