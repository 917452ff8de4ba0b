/*
 * Base activity built on the Fragmentation library's SupportActivity, with a static check to make
 * before late work touches an activity's views.
 */
package cn.valleria.kkcore.app;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import me.yokeyword.fragmentation.SupportActivity;

public class KKBaseActivity extends SupportActivity {

    /**
     * True while the context is an activity that is neither finishing nor destroyed, so UI work
     * started earlier can still be shown. A fragment's context is its activity.
     */
    public static boolean canLoadData(Context context) {
        // A non-activity context, or null, gives false.
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            return false;
        }
        // isDestroyed exists from API 17 on.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed();
    }
}
