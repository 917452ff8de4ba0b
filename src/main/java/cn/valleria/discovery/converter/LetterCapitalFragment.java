/*
 * Builds a page with an input box and a result box that a watcher refills with the capitalised
 * text after every edit. Package-private handlers copy either box, clear the input and hide the
 * keyboard when the page is touched. Clearing the input also empties the result through the
 * watcher. copyText is the shared clipboard step that ChineseConverterFragment also calls for its
 * result.
 */
package cn.valleria.discovery.converter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.valleria.kkcore.app.KKBaseFragment;
import cn.valleria.pinyin.R;

/**
 * Shows the typed letters in capitals as they are typed. Pinyin tone marks are kept: "nǐ hǎo"
 * gives "NǏ HǍO".
 */
public class LetterCapitalFragment extends KKBaseFragment {

    EditText smallLetterEditText;
    TextView resultTextView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_letter_capital, container, false);
        ButterKnife.bind(this, view);
        setupToolbar(view, R.id.toolbar);
        mToolbar.setTitle(R.string.letters_capital_title);

        smallLetterEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // toUpperCase keeps the tone marks: ā gives Ā, ǚ gives Ǚ.
                resultTextView.setText(s.toString().toUpperCase());
            }
        });
        return attachToSwipeBack(view);
    }

    /**
     * Copies what was typed, not the capitals.
     */
    void didSmallCopyButtonClicked() {
        copyText(_mActivity, smallLetterEditText.getText());
    }

    void didSmallClearButtonClicked() {
        // Emptying the input fires the watcher, so the capitals box empties too.
        smallLetterEditText.setText("");
    }

    void didBigCopyButtonClicked() {
        // Copies the capitals as they are currently shown.
        copyText(_mActivity, resultTextView.getText());
    }

    /**
     * A touch on the page hides the keyboard; the touch is not consumed, so the page still
     * scrolls.
     */
    boolean onScrollViewTouchEvent() {
        // The keyboard is hidden for the input box's window, and flag 0 adds no extra hide
        // conditions.
        InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(smallLetterEditText.getWindowToken(), 0);
        return false;
    }

    /**
     * Puts the text on the clipboard and says so; the converters copy their results with it too.
     */
    static void copyText(Context context, CharSequence text) {
        // The clip carries the fixed label "label" and the text as plain text. A short toast
        // centred on the screen confirms the copy.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("label", text));
        Toast toast = Toast.makeText(context, R.string.letters_copied, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
