/*
 * The constructor and showAdIfNeeded do nothing, and neither the activity nor the settings are
 * kept.
 */
package cn.valleria.kkcore.ad;

import android.app.Activity;

import java.util.Map;

/**
 * An interstitial ad over the given activity. Only banner agents exist in this build, so there is
 * never an interstitial to show.
 */
public class KKInterstitialAd {

    public KKInterstitialAd(Activity activity, Map<String, String> settings) {
    }

    public void showAdIfNeeded() {
        // No interstitial agent: nothing shows.
    }
}
