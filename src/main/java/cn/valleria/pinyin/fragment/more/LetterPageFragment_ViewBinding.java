/*
 * Binds a LetterPageFragment's list view from its layout, and unbind nulls it again. A second
 * unbind throws, because the target is cleared on the first.
 */
package cn.valleria.pinyin.fragment.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valleria.pinyin.R;

public class LetterPageFragment_ViewBinding implements Unbinder {
  private LetterPageFragment target;

  @UiThread
  public LetterPageFragment_ViewBinding(LetterPageFragment target, View source) {
    this.target = target;

    target.letterListView = Utils.findRequiredViewAsType(source, R.id.letter_page_listView, "field 'letterListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LetterPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.letterListView = null;
  }
}
