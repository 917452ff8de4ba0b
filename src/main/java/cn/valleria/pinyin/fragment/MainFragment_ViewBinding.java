/*
 * The constructor fills the fragment's fields straight from the inflated layout and reads the
 * colour once from resources. unbind clears the two view fields so the fragment no longer refers
 * to the old views.
 */
package cn.valleria.pinyin.fragment;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valleria.pinyin.R;

import com.flyco.tablayout.CommonTabLayout;

/**
 * Connects MainFragment's pager, bottom tab bar and toolbar text colour to the inflated layout.
 */
public class MainFragment_ViewBinding implements Unbinder {

    private MainFragment target;

    @UiThread
    public MainFragment_ViewBinding(MainFragment target, View source) {
        this.target = target;

        // These are required lookups: a missing id or a view of another type fails here with an
        // error that names the field.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.bottom_tab_layout, "field 'tabLayout'", CommonTabLayout.class);

        Context context = source.getContext();
        target.toolbarTextColor = ContextCompat.getColor(context, R.color.toolbar_text);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainFragment target = this.target;
        // unbind may run only once. The colour is a plain int and is left as it is.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.tabLayout = null;
    }
}
