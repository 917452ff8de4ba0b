package me.yokeyword.fragmentation_swipeback;

import android.view.View;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Stand-in for the Fragmentation library's SwipeBackFragment. The swipe-to-close gesture is not
 * rebuilt: attachToSwipeBack returns the view unchanged, and screens close through pop or Back.
 */
public class SwipeBackFragment extends SupportFragment {

    protected View attachToSwipeBack(View view) {
        return view;
    }
}
