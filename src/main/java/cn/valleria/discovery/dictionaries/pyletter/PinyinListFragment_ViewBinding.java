/*
 * Connects PinyinListFragment to its layout. The constructor finds the list view, stores it in the
 * fragment's indexableListView field and forwards item clicks to didListViewItemClicked. unbind()
 * undoes both. The constructor needs the inflated view that contains pinyin_list_listView.
 */
package cn.valleria.discovery.dictionaries.pyletter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valleria.pinyin.R;

import com.woozzu.android.widget.IndexableListView;

/**
 * Binds indexableListView and routes its item clicks to didListViewItemClicked. unbind() removes
 * the listener and throws if called twice.
 */
public class PinyinListFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null here marks the bindings as cleared.
   */
  private PinyinListFragment target;

  private View view2131624187;

  @UiThread
  public PinyinListFragment_ViewBinding(final PinyinListFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener. castView throws unless the view is
    // an IndexableListView.
    view = Utils.findRequiredView(source, R.id.pinyin_list_listView, "field 'indexableListView' and method 'didListViewItemClicked'");
    target.indexableListView = Utils.castView(view, R.id.pinyin_list_listView, "field 'indexableListView'", IndexableListView.class);
    // Kept so unbind() can detach the listener without looking the view up again.
    view2131624187 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // The click arguments are passed unchanged, so the position counts any header rows.
        target.didListViewItemClicked(p0, p1, p2, p3);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PinyinListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the field lets the fragment drop its reference to the view along with the listener.
    target.indexableListView = null;

    ((AdapterView<?>) view2131624187).setOnItemClickListener(null);
    view2131624187 = null;
  }
}
