/*
 * Binds a LetterListFragment's view pager and tab strip from its inflated layout, and unbind nulls
 * both fields again. The fragment reference is held until unbind, which may be called only once.
 */
package cn.valleria.pinyin.fragment.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valleria.pinyin.R;

import com.astuetz.PagerSlidingTabStrip;

public class LetterListFragment_ViewBinding implements Unbinder {
  private LetterListFragment target;

  @UiThread
  public LetterListFragment_ViewBinding(LetterListFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.letter_table_viewPager, "field 'viewPager'", ViewPager.class);
    target.pagerTab = Utils.findRequiredViewAsType(source, R.id.letter_table_tab, "field 'pagerTab'", PagerSlidingTabStrip.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LetterListFragment target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.pagerTab = null;
  }
}
