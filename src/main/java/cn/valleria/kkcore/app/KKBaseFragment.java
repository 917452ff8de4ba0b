/*
 * Base fragment with swipe-back support that adds a toolbar back button, access to the
 * application's KKServiceCenter and a walk up to the outermost parent fragment.
 */
package cn.valleria.kkcore.app;

import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.mikepenz.iconics.IconicsDrawable;

import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation_swipeback.SwipeBackFragment;

public class KKBaseFragment extends SwipeBackFragment {

    protected Toolbar mToolbar;

    protected void setupToolbar(View view, @IdRes int toolbarId) {
        mToolbar = (Toolbar) view.findViewById(toolbarId);

        String pkgName = getContext().getPackageName();
        // The color is looked up by name in the app's own package, so each app must define a color
        // resource named toolbar_text.
        int textColorResId = getResources().getIdentifier("toolbar_text", "color", pkgName);
        int textColor = ContextCompat.getColor(_mActivity, textColorResId);

        Drawable drawable = new IconicsDrawable(getContext(), "gmd_arrow_back").color(textColor).sizeDp(18);
        mToolbar.setNavigationIcon(drawable);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _mActivity.onBackPressed();
            }
        });
    }


    public KKService getService(String serviceKey) {
        // The application must be a KKBaseApplication or the cast throws ClassCastException; an
        // unregistered key returns null.
        KKBaseApplication application = (KKBaseApplication) _mActivity.getApplicationContext();
        KKServiceCenter serviceCenter = application.getServiceCenter();
        return serviceCenter.getService(serviceKey);
    }

    public SupportFragment getRootFragment() {
        SupportFragment fragment = (SupportFragment) getParentFragment();
        SupportFragment root = this;
        // Climbs parent fragments until none is left; with no parent the result is this fragment.
        // Each parent must be a SupportFragment for the casts to succeed.
        while (fragment != null) {
            root = fragment;
            fragment = (SupportFragment) fragment.getParentFragment();
        }
        return root;
    }
}
