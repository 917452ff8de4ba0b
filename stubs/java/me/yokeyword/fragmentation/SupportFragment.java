package me.yokeyword.fragmentation;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

/**
 * Stand-in for the Fragmentation library's SupportFragment: a support Fragment that can push new
 * screens onto its activity's stack (start, startForResult), close the top screen (pop) and pass a
 * result back to the screen that started it (setFragmentResult, onFragmentResult). The host must
 * be a SupportActivity. Transition animations are not rebuilt.
 */
public class SupportFragment extends Fragment {

    protected SupportActivity _mActivity;

    /** The screen that called startForResult for this one, with its request code. */
    private SupportFragment mResultTarget;
    private int mRequestCode;
    /** 0 is Activity.RESULT_CANCELED, what the starter gets when no result was set. */
    private int mResultCode;
    private Bundle mResultData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (SupportActivity) context;
    }

    /**
     * Pushes toFragment onto the activity's stack, in the container of the outermost screen, so a
     * child fragment (such as a pager page) starts a full screen too. The screen beneath is hidden
     * and keeps its state; pop or Back brings it back.
     */
    public void start(SupportFragment toFragment) {
        Fragment screen = this;
        while (screen.getParentFragment() != null) {
            screen = screen.getParentFragment();
        }
        FragmentManager fm = screen.getFragmentManager();
        int containerId = screen.getId();
        String tag = toFragment.getClass().getName();

        FragmentTransaction ft = fm.beginTransaction().add(containerId, toFragment, tag);
        Fragment top = fm.findFragmentById(containerId);
        if (top != null) {
            ft.hide(top);
        }
        ft.addToBackStack(tag).commit();
        fm.executePendingTransactions();

        // A pushed screen with no background gets plain white here, where the library uses the
        // theme's window background.
        View view = toFragment.getView();
        if (view != null && view.getBackground() == null) {
            view.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Like start; when toFragment is popped, this fragment's onFragmentResult gets requestCode with
     * the result toFragment set.
     */
    public void startForResult(SupportFragment toFragment, int requestCode) {
        toFragment.mResultTarget = this;
        toFragment.mRequestCode = requestCode;
        start(toFragment);
    }

    /**
     * Sets the result handed to the starter when this screen is popped.
     */
    public void setFragmentResult(int resultCode, Bundle bundle) {
        mResultCode = resultCode;
        mResultData = bundle;
    }

    /**
     * Called when a screen this fragment started for a result has been popped.
     */
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /**
     * Removes the top screen of the activity's stack.
     */
    public void pop() {
        _mActivity.pop();
    }

    /** Called by SupportActivity once this screen has left the stack. */
    void deliverResult() {
        if (mResultTarget != null) {
            mResultTarget.onFragmentResult(mRequestCode, mResultCode, mResultData);
        }
    }
}
