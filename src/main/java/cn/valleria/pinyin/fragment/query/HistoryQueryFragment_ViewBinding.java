/*
 * The constructor assigns the fragment's two view fields and routes the list's tap and long-press
 * events to its handlers, passing all four arguments unchanged. unbind undoes both: it clears the
 * fields and removes the listeners, whose anonymous classes hold the fragment.
 */
package cn.valleria.pinyin.fragment.query;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valleria.pinyin.R;

/**
 * Connects the history list and its empty-list info text, and the list's tap and long-press
 * handlers. It keeps the list so unbind can detach its listeners.
 */
public class HistoryQueryFragment_ViewBinding implements Unbinder {
  private HistoryQueryFragment target;

  /**
   * This is the same view as target.listView. It is kept here because unbind clears the fragment's
   * field before it detaches the listeners.
   */
  private View listView;

  @UiThread
  public HistoryQueryFragment_ViewBinding(final HistoryQueryFragment target, View source) {
    this.target = target;

    View view;
    target.topInfoTextView = Utils.findRequiredViewAsType(source, R.id.idiom_list_info_textview, "field 'topInfoTextView'", TextView.class);
    // The message names every use of this id, so a missing list points to the field and to both
    // handlers.
    view = Utils.findRequiredView(source, R.id.idiom_list, "field 'listView', method 'didListViewItemClicked', and method 'didListViewItemLongClicked'");
    target.listView = Utils.castView(view, R.id.idiom_list, "field 'listView'", ListView.class);
    listView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.didListViewItemClicked(p0, p1, p2, p3);
      }
    });
    // The handler's return value is passed on: true consumes the long press.
    ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> p0, View p1, int p2, long p3) {
        return target.didListViewItemLongClicked(p0, p1, p2, p3);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryQueryFragment target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so the binding counts as cleared even if a later
    // step fails.
    this.target = null;

    target.topInfoTextView = null;
    target.listView = null;

    ((AdapterView<?>) listView).setOnItemClickListener(null);
    ((AdapterView<?>) listView).setOnItemLongClickListener(null);
    // Dropping the kept view means the binding no longer holds the list.
    listView = null;
  }
}
