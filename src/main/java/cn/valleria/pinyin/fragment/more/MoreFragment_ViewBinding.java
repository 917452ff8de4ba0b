/*
 * Connects a MoreFragment to its inflated view. The constructor looks up each required cell in the
 * source view, assigns purchaseMemberCell, and attaches debouncing click listeners that call the
 * fragment's matching handler methods. Each looked-up view is kept in a field so that unbind can
 * later remove the listeners and drop every reference. unbind may run only once; a second call
 * throws.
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

public class MoreFragment_ViewBinding implements Unbinder {

    /**
     * Held until unbind runs; a null value afterwards marks the bindings as cleared.
     */
    private MoreFragment target;
    private View view2131296519;
    private View view2131296515;
    private View view2131296518;
    private View view2131296517;
    private View view2131296520;
    private View view2131296514;

    @UiThread
    public MoreFragment_ViewBinding(final MoreFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not found in the source view. The description
        // string names the field and method for that error message.
        view = Utils.findRequiredView(source, R.id.more_cell_member, "field 'purchaseMemberCell' and method 'didMemberCellClicked'");
        // The member cell is both a bound field and a click target, so the same view is cast and
        // stored, then given a listener.
        target.purchaseMemberCell = Utils.castView(view, R.id.more_cell_member, "field 'purchaseMemberCell'", KKListViewCell.class);
        this.view2131296519 = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
        // thread, so a rapid double tap calls the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.didMemberCellClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.more_cell_chinese_converter, "method 'didChineseConverterCellClicked'");
        this.view2131296515 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.didChineseConverterCellClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.more_cell_mars_converter, "method 'didMarsConverterCellClicked'");
        this.view2131296518 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.didMarsConverterCellClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.more_cell_letter_capital, "method 'didLetterCapitalCellClicked'");
        this.view2131296517 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.didLetterCapitalCellClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.more_cell_speech_settings, "method 'didSpeechSettingsCellClicked'");
        this.view2131296520 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.didSpeechSettingsCellClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.more_cell_about, "method 'didAboutCellClicked'");
        this.view2131296514 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.didAboutCellClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MoreFragment target = this.target;
        // Checking target before clearing it makes a second unbind fail with a clear message
        // instead of calling into views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is nulled first, then the fragment's field and every listener are cleared, so
        // neither the views nor this object keep the fragment reachable.
        this.target = null;

        target.purchaseMemberCell = null;

        this.view2131296519.setOnClickListener(null);
        this.view2131296519 = null;
        this.view2131296515.setOnClickListener(null);
        this.view2131296515 = null;
        this.view2131296518.setOnClickListener(null);
        this.view2131296518 = null;
        this.view2131296517.setOnClickListener(null);
        this.view2131296517 = null;
        this.view2131296520.setOnClickListener(null);
        this.view2131296520 = null;
        this.view2131296514.setOnClickListener(null);
        this.view2131296514 = null;
    }
}
