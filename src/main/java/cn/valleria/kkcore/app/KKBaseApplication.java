/*
 * Application base class that sets up shared utilities, a KKServiceCenter and lifecycle callbacks
 * at startup, and lazily owns one AdAgentFactory and one KKBannerAd, which activities reach
 * through loadAd.
 */
package cn.valleria.kkcore.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.view.ViewGroup;

import cn.valleria.kkcore.ad.AdAgentFactory;
import cn.valleria.kkcore.ad.KKBannerAd;

import com.blankj.utilcode.util.Utils;
import com.orhanobut.hawk.Hawk;

public class KKBaseApplication extends Application {
    private ApplicationLifeCycleHandler lifeCycleHandler;
    private KKServiceCenter serviceCenter;

    private KKBannerAd bannerAd;
    private AdAgentFactory adAgentFactory;

    @Override
    public void onCreate() {
        super.onCreate();
        // Utils
        Utils.init(this);
        // Hawk
        Hawk.init(this).build();

        // Service Center
        serviceCenter = new KKServiceCenter();

        // Lifecycle Handler
        lifeCycleHandler = new ApplicationLifeCycleHandler();
        // One handler receives both the activity lifecycle callbacks and the component callbacks,
        // such as configuration and memory events.
        registerActivityLifecycleCallbacks(lifeCycleHandler);
        registerComponentCallbacks(lifeCycleHandler);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate runs, so startup code can load classes from
        // secondary dex files.
        MultiDex.install(this);
    }

    public KKServiceCenter getServiceCenter() {
        return serviceCenter;
    }

    /**
     * Returns false here, so loadAd always shows ads unless a subclass overrides this.
     */
    public boolean isPro() {
        return false;
    }

    public void resetAd() {
        if (bannerAd != null) {
            bannerAd.destroyAd();
        }
        // Dropping the instance makes the next getBannerAd call build a new one.
        bannerAd = null;
    }

    public AdAgentFactory getAdAgentFactory() {
        if (adAgentFactory == null) {
            adAgentFactory = new AdAgentFactory(this);
        }
        return adAgentFactory;
    }

    public KKBannerAd getBannerAd() {
        if (bannerAd == null) {
            bannerAd = new KKBannerAd(this, getAdAgentFactory());
        }
        return bannerAd;
    }

    public void loadAd(final Activity activity, final ViewGroup adContainerView) {
        if (!isPro()) {
            // Posting with a 100 ms delay runs the move on the container's UI thread after the
            // current message, not inside the caller.
            adContainerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getBannerAd().moveAdViewToViewGroup(activity, adContainerView);
                }
            }, 100);
        }
    }
}
