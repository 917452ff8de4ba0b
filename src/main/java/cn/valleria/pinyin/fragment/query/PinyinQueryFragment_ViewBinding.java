/*
 * Connects the fragment's view fields and click handlers to its layout. The constructor looks up
 * each id in the source view, fills six fields, and gives each of seven buttons a debouncing click
 * listener that calls the matching fragment method. Those seven views are kept in fields so unbind
 * can remove their listeners and clear the fragment's fields. unbind may run only once.
 */
package cn.valleria.pinyin.fragment.query;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valleria.pinyin.R;

public class PinyinQueryFragment_ViewBinding implements Unbinder {
  private PinyinQueryFragment target;

  /**
   * These view fields are kept only so unbind can remove the listeners set in the constructor.
   */
  private View view2131296415;

  private View view2131296425;

  private View view2131296418;

  private View view2131296420;

  private View view2131296544;

  private View view2131296419;

  private View view2131296417;

  @UiThread
  public PinyinQueryFragment_ViewBinding(final PinyinQueryFragment target, View source) {
    this.target = target;

    View view;
    target.pinyinTextView = Utils.findRequiredViewAsType(source, R.id.identity_query_pinyin_textView, "field 'pinyinTextView'", TextView.class);
    target.chineseEditText = Utils.findRequiredViewAsType(source, R.id.identity_editText, "field 'chineseEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.pinyin_query_fullscreen_button, "field 'fullscreenImageButton' and method 'didFullscreenButtonClicked'");
    target.fullscreenImageButton = Utils.castView(view, R.id.pinyin_query_fullscreen_button, "field 'fullscreenImageButton'", ImageButton.class);
    view2131296544 = view;
    // The debouncing wrapper stops a quick double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didFullscreenButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.identity_read_button, "field 'readButton' and method 'didReadButtonClicked'");
    target.readButton = Utils.castView(view, R.id.identity_read_button, "field 'readButton'", Button.class);
    view2131296425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didReadButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.identity_more_button, "field 'chineseMoreButton' and method 'didRawTextMoreButtonClicked'");
    target.chineseMoreButton = Utils.castView(view, R.id.identity_more_button, "field 'chineseMoreButton'", Button.class);
    view2131296418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didRawTextMoreButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.identity_pinyin_more_button, "field 'pinyinMoreButton' and method 'didPinyinMoreButtonClicked'");
    target.pinyinMoreButton = Utils.castView(view, R.id.identity_pinyin_more_button, "field 'pinyinMoreButton'", Button.class);
    view2131296420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didPinyinMoreButtonClicked();
      }
    });
    // The clear button has no fragment field; it is looked up only to attach its handler and kept
    // only for unbind.
    view = Utils.findRequiredView(source, R.id.identity_clear_button, "method 'didClearButtonClicked'");
    view2131296415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClearButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.identity_pinyin_copy_button, "method 'didCopyPinyinButtonClicked'");
    view2131296419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didCopyPinyinButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.identity_format_button, "method 'didFormatButtonClicked'");
    view2131296417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didFormatButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PinyinQueryFragment target = this.target;
    // The first call nulls target, so a second call fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views after its layout is gone.
    target.pinyinTextView = null;
    target.chineseEditText = null;
    target.fullscreenImageButton = null;
    target.readButton = null;
    target.chineseMoreButton = null;
    target.pinyinMoreButton = null;

    // Removing the listeners breaks the link from each view back to the fragment, which every
    // anonymous listener holds through the captured target.
    view2131296544.setOnClickListener(null);
    view2131296544 = null;
    view2131296425.setOnClickListener(null);
    view2131296425 = null;
    view2131296418.setOnClickListener(null);
    view2131296418 = null;
    view2131296420.setOnClickListener(null);
    view2131296420 = null;
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
    view2131296419.setOnClickListener(null);
    view2131296419 = null;
    view2131296417.setOnClickListener(null);
    view2131296417 = null;
  }
}
