/*
 * Connects AboutFragment to its views. The constructor fills the shareAppCell field and routes
 * rate-cell clicks to didRateAppCellClicked, and unbind undoes both.
 */
package cn.valleria.pinyin.fragment.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valleria.kkcore.view.KKListViewCell;
import cn.valleria.pinyin.R;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  /**
   * Kept so that unbind can remove the click listener set on this view.
   */
  private View rateCellView;

  @UiThread
  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    target.shareAppCell = Utils.findRequiredViewAsType(source, R.id.about_cell_share_app, "field 'shareAppCell'", KKListViewCell.class);
    view = Utils.findRequiredView(source, R.id.about_cell_rate, "method 'didRateAppCellClicked'");
    rateCellView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap opens the
    // market once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didRateAppCellClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareAppCell = null;

    rateCellView.setOnClickListener(null);
    rateCellView = null;
  }
}
