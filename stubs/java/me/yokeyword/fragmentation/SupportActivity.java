package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

/**
 * Stand-in for the Fragmentation library's SupportActivity: the activity that hosts a stack of
 * SupportFragment screens in one container, on the support FragmentManager. Transition
 * animations are not rebuilt.
 */
public class SupportActivity extends AppCompatActivity {

    /**
     * Puts the root screen into the container; screens started later are stacked above it.
     */
    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction()
                .add(containerId, toFragment, toFragment.getClass().getName())
                .commit();
        fm.executePendingTransactions();
    }

    /**
     * Removes the top screen, shows the one beneath again and hands the removed screen's result to
     * the screen that started it for a result. Does nothing when only the root is left.
     */
    public void pop() {
        FragmentManager fm = getSupportFragmentManager();
        int count = fm.getBackStackEntryCount();
        if (count == 0) {
            return;
        }
        // Each pushed screen's back stack entry carries its tag; the newest fragment with that tag
        // is the top screen.
        Fragment top = fm.findFragmentByTag(fm.getBackStackEntryAt(count - 1).getName());
        fm.popBackStackImmediate();
        if (top instanceof SupportFragment) {
            ((SupportFragment) top).deliverResult();
        }
    }

    /**
     * Back pops the top pushed screen; with none left it does what the activity does by default.
     */
    @Override
    public void onBackPressed() {
        // Unlike the library, the top fragment gets no onBackPressedSupport call to handle Back
        // first; any pushed screen is popped directly.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            pop();
        } else {
            super.onBackPressed();
        }
    }
}
