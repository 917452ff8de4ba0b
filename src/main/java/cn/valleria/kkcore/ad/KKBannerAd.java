/*
 * Shows one banner ad, choosing the ad network by a weighted random draw from the online parameter
 * "BannerRates" and loading it through a BannerAgent made by the AdAgentFactory. The first
 * moveAdViewToViewGroup call while no activity is held starts loading, and the agent reports back
 * through didBannerReady, didBannerLoadFailed or didAdClose. A delayed check or a load failure
 * switches once to the next network in availableAgentNames, and destroyAd resets that state so a
 * later call loads again. After a user close the banner stays hidden for 80 seconds.
 */
package cn.valleria.kkcore.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.valleria.kkcore.ad.agent.BannerAgent;

import com.umeng.onlineconfig.OnlineConfigAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class KKBannerAd implements BannerAgent.BannerAgentClient {
    public static String DEFAULT_AGENT_KEY = "admob";

    public interface KKBannerAdClient {
        void didBannerShowed(KKBannerAd kkAd);
    }

    /**
     * Milliseconds to wait for a loaded view before the fallback check runs.
     */
    private static final int VALIDATE_LOADING_RESULT_DELAY_INTERVAL = 20000;
    /**
     * Limits the fallback to one switch per load cycle; only destroyAd clears it.
     */
    private boolean hasValidatedLoadingResult = false;

    private KKBannerAdClient client;
    private Context context;
    private Activity activity;
    private ViewGroup adBannerContainerGroupView;
    private BannerAgent bannerAgent;
    private AdAgentFactory agentFactory;
    private View currentAdView;
    private Date userClosedAdTime;
    private String testAgentName;
    private String currentAgentName;
    /**
     * Networks eligible for fallback, in config order; loadAdBanner fills it.
     */
    private List<String> availableAgentNames = new ArrayList<>(4);
    /**
     * Built without a Looper argument, so the delayed check runs on the thread that constructed
     * this object.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            validateLoadingResult();
        }
    };

    public KKBannerAd(Context context, AdAgentFactory agentFactory) {
        this.context = context;
        this.agentFactory = agentFactory;
    }

    private void validateLoadingResult() {
        if (currentAdView != null) {
            return;
        }

        if (hasValidatedLoadingResult) {
            return;
        }

        // An agent name missing from the list, such as a test agent name, gets no fallback.
        int currentIndex = availableAgentNames.indexOf(currentAgentName);
        if (currentIndex == -1) {
            return;
        }

        // Wraps to the start: with [admob, baidu, gdt] and gdt current, 3 % 3 = 0 picks admob.
        int nextIndex = currentIndex + 1;
        nextIndex %= availableAgentNames.size();
        String nextAgentName = availableAgentNames.get(nextIndex);
        loadAdbannerByKey(nextAgentName);
        // Set after the load, so the check that this load posts again ends at the flag test above.
        hasValidatedLoadingResult = true;
    }


    public KKBannerAdClient getClient() {
        return client;
    }

    public void setClient(KKBannerAdClient client) {
        this.client = client;
    }

    public void setTestAgentName(String agentName) {
        this.testAgentName = agentName;
    }

    public void destroyAd() {
        // Pending checks are cancelled so a torn-down ad is not followed by a fallback load.
        handler.removeCallbacks(runnable);
        // Clearing activity makes the next moveAdViewToViewGroup call start a fresh load.
        activity = null;
        adBannerContainerGroupView = null;
        currentAdView = null;
        if (bannerAgent != null) {
            bannerAgent.destoryAd();
            bannerAgent = null;
        }
        currentAgentName = null;
        hasValidatedLoadingResult = false;
    }

    public Activity getActivity() {
        return activity;
    }

    public View getCurrentAdView() {
        return currentAdView;
    }

    public boolean isShowing() {
        return currentAdView != null;
    }

    // region Ad Loading Methods
    private void loadAdBanner() {
        String value = OnlineConfigAgent.getInstance().getConfigParams(context, "BannerRates");
        // With no config the default agent loads first and the fallback list is filled afterwards;
        // the check still sees the full list because it runs from the handler later.
        if (value == null || value.length() == 0) {
            loadAdbannerByKey(DEFAULT_AGENT_KEY != null ? DEFAULT_AGENT_KEY : "admob");
            availableAgentNames.clear();
            availableAgentNames.add("admob");
            availableAgentNames.add("baidu");
            availableAgentNames.add("gdt");
            return;
        }

        // Weighted pick: x is 0 to 99 and each rate is subtracted in turn. With
        // admob=50;baidu=30;gdt=20 and x = 65, admob misses (65 is not below 50, x becomes 15) and
        // baidu hits (15 < 30). If x stays at or above every rate, nothing is loaded on this call.
        int x = (int) (Math.random() * 100);
        String[] texts = value.trim().split(";");
        boolean hit = false;
        availableAgentNames.clear();
        for (String s : texts) {
            String[] kv = s.split("=");
            if (kv.length != 2) {
                continue;
            }
            String key = kv[0].trim();
            // A pair whose rate is not an integer is skipped, as a pair without "=" is.
            Integer rate;
            try {
                rate = Integer.parseInt(kv[1].trim());
            } catch (NumberFormatException e) {
                continue;
            }

            // Only positive rates join the fallback list.
            if (rate > 0) {
                availableAgentNames.add(key);
            }

            if (!hit && x < rate) {
                loadAdbannerByKey(key);
                hit = true;
            }

            x -= rate;
        }
    }

    private void loadAdbannerByKey(String agentKey) {
        // A non-empty test agent name overrides every key, fallbacks included.
        if (testAgentName != null && testAgentName.length() > 0) {
            agentKey = testAgentName;
        }

        agentKey = agentKey.toLowerCase();
        currentAgentName = agentKey;

        boolean adLoading = false;
        AgentCreator creator = agentFactory.getAgentCreator(agentKey);
        if (creator != null) {
            // A fallback replaces the agent that failed or timed out, so that one is released.
            if (bannerAgent != null) {
                bannerAgent.destoryAd();
            }
            bannerAgent = creator.createBannerAgent();
            if (bannerAgent != null) {
                bannerAgent.setClient(this);
                bannerAgent.loadAd(context, activity, agentFactory.getAdSettings(), adBannerContainerGroupView);
                adLoading = true;
            }
        }

        // A check is posted after every attempt: 20 seconds after a load starts, or at once when
        // no agent could be made, so that the next network is tried.
        handler.postDelayed(runnable, adLoading ? VALIDATE_LOADING_RESULT_DELAY_INTERVAL : 0);
    }
    // endregion

    // region View Methods
    public void moveAdViewToViewGroup(Activity activity, ViewGroup containerView) {
        // For 80000 ms (80 seconds) after the user closed a banner, calls return without showing
        // or loading anything.
        if (userClosedAdTime != null) {
            Date now = new Date();
            long delta = now.getTime() - userClosedAdTime.getTime();
            if (delta < 80000) {
                return;
            } else {
                userClosedAdTime = null;
            }
        }

        // Moves an already loaded view out of its old parent and into the new container, centered
        // horizontally.
        if (currentAdView != null && currentAdView.getParent() != containerView) {
            ViewGroup previousContainerView = (ViewGroup) currentAdView.getParent();
            if (previousContainerView != null) {
                previousContainerView.removeView(currentAdView);
            }
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            currentAdView.setLayoutParams(lp);
            currentAdView.setVisibility(View.VISIBLE);
            containerView.addView(currentAdView);
        }

        adBannerContainerGroupView = containerView;

        // Loading starts only when no activity is held, that is on the first call or the first
        // after destroyAd; later calls only update the activity.
        if (this.activity == null) {
            this.activity = activity;
            loadAdBanner();
        }

        this.activity = activity;
    }

    // endregion

    // region BannerAgentClient Delegate Methods
    @Override
    public void didBannerReady(View adView) {
        // Keeps the first ready view; any later one in the same cycle is ignored.
        if (currentAdView != null) {
            return;
        }

        adView.setVisibility(View.VISIBLE);
        currentAdView = adView;

        if (adBannerContainerGroupView != null) {
            moveAdViewToViewGroup(activity, adBannerContainerGroupView);
        }

        if (client != null) {
            client.didBannerShowed(this);
        }
    }

    @Override
    public void didBannerLoadFailed() {
        // A failed load triggers the same once-only fallback as the timeout.
        validateLoadingResult();
    }

    @Override
    public void didAdClose() {
        removeBanner();
    }

    public void removeBanner() {
        if (adBannerContainerGroupView != null) {
            adBannerContainerGroupView.removeView(currentAdView);
        }
        destroyAd();
        // Recorded after destroyAd, so the close keeps the banner away for the next 80 seconds.
        userClosedAdTime = new Date();
    }
    // endregion
}
