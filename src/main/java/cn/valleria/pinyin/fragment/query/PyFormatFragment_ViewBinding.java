/*
 * Connects PyFormatFragment to its layout by view id. The list view goes into its field and
 * forwards item taps to didFormatListViewItemClicked, and the text view goes into its field. The
 * share and copy buttons forward debounced clicks to their handler methods. The bound views are
 * kept here so that unbind can detach their listeners and clear the fragment's fields.
 */
package cn.valleria.pinyin.fragment.query;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valleria.pinyin.R;

public class PyFormatFragment_ViewBinding implements Unbinder {
  private PyFormatFragment target;

  private View formatListView;
  private View shareButton;
  private View copyButton;

  @UiThread
  public PyFormatFragment_ViewBinding(final PyFormatFragment target, View source) {
    this.target = target;

    View view;
    // Lookups are required, so binding fails if the layout lacks any of these ids.
    view = Utils.findRequiredView(source, R.id.pinyin_format_listView, "field 'formatListView' and method 'didFormatListViewItemClicked'");
    target.formatListView = Utils.castView(view, R.id.pinyin_format_listView, "field 'formatListView'", ListView.class);
    formatListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.didFormatListViewItemClicked(p0, p1, p2, p3);
      }
    });
    target.hanziTextView = Utils.findRequiredViewAsType(source, R.id.pinyin_format_textView, "field 'hanziTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pinyin_format_share_button, "method 'didShareButtonClicked'");
    shareButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didShareButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.pinyin_format_copy_button, "method 'didCopyButtonClicked'");
    copyButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didCopyButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PyFormatFragment target = this.target;
    // Unbinding can happen only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.formatListView = null;
    target.hanziTextView = null;

    ((AdapterView<?>) formatListView).setOnItemClickListener(null);
    formatListView = null;
    shareButton.setOnClickListener(null);
    shareButton = null;
    copyButton.setOnClickListener(null);
    copyButton = null;
  }
}
