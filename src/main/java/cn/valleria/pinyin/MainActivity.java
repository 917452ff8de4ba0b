/*
 * Sets the activity layout and roots MainFragment in its container on a fresh start only. It then
 * hands the banner container to the application to load the ad, a cast that needs the application
 * to be a KKBaseApplication.
 */
package cn.valleria.pinyin;

import android.os.Bundle;
import android.view.ViewGroup;

import cn.valleria.kkcore.app.KKBaseActivity;
import cn.valleria.kkcore.app.KKBaseApplication;
import cn.valleria.pinyin.fragment.MainFragment;

/**
 * Hosts MainFragment, whose screens stack above it, with the ad banner below.
 */
public class MainActivity extends KKBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After a restore the fragment manager brings the fragments back itself.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.main_fragment_container, MainFragment.newInstance());
        }

        ViewGroup bannerContainer = (ViewGroup) findViewById(R.id.main_banner_container);
        ((KKBaseApplication) getApplication()).loadAd(this, bannerContainer);
    }
}
