/*
 * Opens the activity in sMainActivityClass from the launcher screen and finishes itself.
 */
package cn.valleria.kkcore.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.valleria.pinyin.R;

/**
 * The launcher screen: shows the app logo and name, then opens sMainActivityClass. A splash ad
 * would come from the agent of sDefaultSplashAgentKey, but the agents of this build make banners
 * only (AdAgentFactory registers none), so the main screen follows at once.
 */
public class KKSplashActivity extends Activity {
    /**
     * Must be set before this activity starts: a null class makes the Intent constructor throw
     * when the posted task runs.
     */
    public static Class<? extends Activity> sMainActivityClass;
    public static String sDefaultSplashAgentKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Posted so the splash is laid out before it is replaced.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(KKSplashActivity.this, sMainActivityClass));
                // Finishing removes the splash from the back stack, so pressing back on the main
                // screen does not return here.
                finish();
            }
        });
    }
}
