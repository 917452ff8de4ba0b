/*
 * Subclasses reach the activity and fragment through the weak references, whose get() may return
 * null once the screen is gone, so every use must check. The base setupViewModel does nothing, so
 * a subclass that binds no views need not override it.
 */
package cn.valleria.pinyin.model.vm;

import android.app.Activity;
import android.view.View;

import java.lang.ref.WeakReference;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Drives one part of a screen's content view. The activity and the fragment whose stack new
 * screens go on are held weakly, so a handler does not keep a closed screen alive.
 */
public class BaseViewHandler {

    protected WeakReference<Activity> activityWeakReference;
    protected WeakReference<SupportFragment> fragmentWeakReference;

    public BaseViewHandler(Activity activity, SupportFragment fragment) {
        activityWeakReference = new WeakReference<>(activity);
        fragmentWeakReference = new WeakReference<>(fragment);
    }

    /**
     * Called once with the screen's content view; subclasses find and bind their views here.
     */
    public void setupViewModel(View contentView) {
    }
}
