/*
 * Lets Robolectric tests start the app and move through it: launch resolves the package's launcher
 * activity and follows the intent it fires to reach MainActivity; idle runs the main looper with
 * the clock moved forward. top and tab pick the current fragment or main-screen page, and dump
 * renders the visible view tree as indented text. Every action helper idles, so callers can read
 * views right after it returns.
 */
package cn.valleria.pinyin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.valleria.kkcore.view.KKFragmentPagerAdapter;

import java.time.Duration;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts the app as a user does, from the manifest's launcher activity, and prints what
 * a screen shows.
 */
public final class AppScreens {

    private AppScreens() {
    }

    /** Launches the launcher activity and follows it to the activity it starts. */
    public static MainActivity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the manifest, so the test starts where a user does.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = start(launcher);
        // The first activity starts the next one; only the next intent it fired is followed, and
        // it must be MainActivity or the cast fails.
        Intent next = shadowOf(splash).getNextStartedActivity();
        return (MainActivity) start(next);
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component name and must extend Activity; setup() takes
        // it through create, start, resume and visible.
        Class<? extends Activity> clazz = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(clazz, intent).setup().get();
        idle();
        return activity;
    }

    /** Runs what the main thread has to do, with the delays of the next seconds. */
    public static void idle() {
        // Moves the clock forward two seconds and runs every task that falls due by then,
        // including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The screen on top of the activity's stack. */
    public static Fragment top(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // The last fragment the support manager lists is taken as the top one; with no fragments
        // this throws.
        return fragments.get(fragments.size() - 1);
    }

    /** Shows the main screen's tab at that position and returns its page. */
    public static Fragment tab(MainActivity main, int position) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        // Switching without smooth scrolling makes the page current at once, and the idle lets the
        // adapter create it.
        pager.setCurrentItem(position, false);
        idle();
        return ((KKFragmentPagerAdapter) pager.getAdapter()).getFragmentAtPosition(position);
    }

    /** The views on screen, one a line, indented by depth, with their ids and texts. */
    public static String dump(Activity activity) {
        StringBuilder sb = new StringBuilder();
        dump(activity.getWindow().getDecorView(), 0, sb);
        return sb.toString();
    }

    private static void dump(View view, int depth, StringBuilder sb) {
        // A view that is not shown or has no visible area is skipped with all its children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        for (int i = 0; i < depth; ++i) {
            sb.append("  ");
        }
        sb.append(view.getClass().getSimpleName());
        // Views without an id, which report -1, get no name, since only real resource ids can be
        // looked up.
        if (view.getId() > 0) {
            sb.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        // Quotes text only for non-empty TextViews, so empty fields add nothing to the line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(" \"").append(((TextView) view).getText()).append('"');
        }
        sb.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); ++i) {
                dump(group.getChildAt(i), depth + 1, sb);
            }
        }
    }
}
