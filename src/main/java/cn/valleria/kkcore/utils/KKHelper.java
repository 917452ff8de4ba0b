/*
 * Starts a feedback mail through the platform's chooser.
 */
package cn.valleria.kkcore.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.AppUtils;

public class KKHelper {
    public static final String FEEDBACK_EMAIL = "feedback@app.example";

    /**
     * Opens a mail to the feedback address, its subject naming the app and its version.
     */
    public static void showFeedback(Activity activity) {
        // ACTION_SENDTO with a mailto: URI limits the choice to apps that handle mail.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + FEEDBACK_EMAIL));
        // The address is also given as an extra for apps that take recipients from EXTRA_EMAIL.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{FEEDBACK_EMAIL});
        // The subject is the app name, a space, the version name, a space, and the fixed feedback
        // words.
        String subject = String.format("%s %s 意见反馈", AppUtils.getAppName(), AppUtils.getAppVersionName());
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // The chooser also covers a device without a mail app.
        activity.startActivity(Intent.createChooser(intent, "意见反馈"));
    }
}
