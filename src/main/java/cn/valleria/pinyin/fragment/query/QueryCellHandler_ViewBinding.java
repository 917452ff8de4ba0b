/*
 * Attaches debounced click listeners to the proverb and brain cells that call the handler's
 * matching methods. It keeps both views so that unbind can detach the listeners. A second unbind
 * throws IllegalStateException.
 */
package cn.valleria.pinyin.fragment.query;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valleria.pinyin.R;

public class QueryCellHandler_ViewBinding implements Unbinder {
  private QueryCellHandler target;

  private View proverbCell;
  private View brainCell;

  @UiThread
  public QueryCellHandler_ViewBinding(final QueryCellHandler target, View source) {
    this.target = target;

    View view;
    // A required lookup, so binding fails if the content view lacks this id.
    view = Utils.findRequiredView(source, R.id.pinyin_query_proverb, "method 'didProverbCellClicked'");
    proverbCell = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didProverbCellClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.pinyin_query_brain, "method 'didBrainCellClicked'");
    brainCell = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didBrainCellClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryCellHandler target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call fails the check above.
    this.target = null;

    proverbCell.setOnClickListener(null);
    proverbCell = null;
    brainCell.setOnClickListener(null);
    brainCell = null;
  }
}
