/*
 * Both public methods read the app's own manifest meta-data through getMetaData. That gives null
 * if the package lookup fails or the application declares no meta-data, and each method then falls
 * back to its default ("" or false).
 */
package cn.valleria.kkcore.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the distribution channel settings from the application's manifest meta-data.
 */
public class ChannelHelper {
    public static final String META_CHANNEL = "UMENG_CHANNEL";
    public static final String META_SOFT_INPUT_ADJUST_NOTHING = "KK_SOFT_INPUT_ADJUST_NOTHING";

    /**
     * The channel the app was built for, such as "xm"; "" when the manifest names none.
     */
    public static String getAppChannelName(Context context) {
        Bundle metaData = getMetaData(context);
        // A purely numeric value such as "360" is stored as an integer by the manifest parser, so
        // getString returns null and the channel comes back as "".
        String channel = metaData != null ? metaData.getString(META_CHANNEL) : null;
        return channel != null ? channel : "";
    }

    /**
     * True when the channel's manifest asks that the keyboard neither resizes nor pans the window.
     */
    public static boolean useSoftInputAdjustNothing(Activity activity) {
        Bundle metaData = getMetaData(activity);
        // The default false also covers a missing key.
        return metaData != null && metaData.getBoolean(META_SOFT_INPUT_ADJUST_NOTHING, false);
    }

    private static Bundle getMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Null when the application element declares no meta-data.
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
