/*
 * Wires a LetterCapitalFragment to its inflated layout. The constructor stores the small-letter
 * edit text and the result text view in the fragment's fields. It also attaches click handlers to
 * the small copy, small clear and big copy buttons, and a touch handler to the scroll view, each
 * forwarding to a fragment method. The four listener-bearing views are kept so that unbind can
 * detach their listeners and drop every reference; unbind may run only once per binding.
 */
package cn.valleria.discovery.converter;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valleria.pinyin.R;

public class LetterCapitalFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as already cleared.
   */
  private LetterCapitalFragment target;

  /**
   * Held only so unbind can remove the listener set on this view in the constructor; the same
   * holds for the three view fields below.
   */
  private View view2131624152;

  private View view2131624153;

  private View view2131624159;

  private View view2131624150;

  @UiThread
  @SuppressLint("ClickableViewAccessibility")
  public LetterCapitalFragment_ViewBinding(final LetterCapitalFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is absent or the view has another
    // type, so a layout mismatch fails at bind time rather than later.
    target.smallLetterEditText = Utils.findRequiredViewAsType(source, R.id.letter_capital_small_editText, "field 'smallLetterEditText'", EditText.class);
    target.resultTextView = Utils.findRequiredViewAsType(source, R.id.letter_capital_result_textView, "field 'resultTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.letter_capital_small_copy_button, "method 'didSmallCopyButtonClicked'");
    view2131624152 = view;
    // ButterKnife's debouncing listener swallows rapid repeat clicks, so a quick double tap runs
    // the copy action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didSmallCopyButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.letter_capital_small_clear_button, "method 'didSmallClearButtonClicked'");
    view2131624153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didSmallClearButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.letter_capital_big_copy_button, "method 'didBigCopyButtonClicked'");
    view2131624159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didBigCopyButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.letter_capital_scrollView, "method 'onScrollViewTouchEvent'");
    view2131624150 = view;
    // The fragment method's return value decides whether the touch is consumed; returning true
    // keeps the event from reaching the scroll view's own handling.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onScrollViewTouchEvent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LetterCapitalFragment target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smallLetterEditText = null;
    target.resultTextView = null;

    // The anonymous listeners capture the target, so they are removed from the views to stop the
    // views keeping the fragment reachable.
    view2131624152.setOnClickListener(null);
    view2131624152 = null;
    view2131624153.setOnClickListener(null);
    view2131624153 = null;
    view2131624159.setOnClickListener(null);
    view2131624159 = null;
    view2131624150.setOnTouchListener(null);
    view2131624150 = null;
  }
}
