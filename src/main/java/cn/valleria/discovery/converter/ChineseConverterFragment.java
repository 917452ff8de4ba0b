/*
 * Builds a two-box converter page in which a watcher on the input box runs convert on the whole
 * text after every edit and shows the result in the result box. The clear button empties the
 * input, which through the watcher also resets the result. The copy button hands the result to
 * LetterCapitalFragment.copyText. getTitleResId and convert are the hooks a subclass overrides to
 * reuse this page with another conversion.
 */
package cn.valleria.discovery.converter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.valleria.kkcore.app.KKBaseFragment;
import cn.valleria.pinyin.R;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

/**
 * Converts simplified Chinese to traditional as it is typed. An optional argument
 * ARGUMENT_SIMPLIFIED_STRING pre-fills the input.
 */
public class ChineseConverterFragment extends KKBaseFragment {

    public static final String ARGUMENT_SIMPLIFIED_STRING = "ARGUMENT_SIMPLIFIED_STRING";

    private EditText inputEditText;
    private TextView resultTextView;

    /**
     * Arguments may be null, and onCreateView then leaves the input empty.
     */
    public static ChineseConverterFragment newInstance(Bundle args) {
        ChineseConverterFragment fragment = new ChineseConverterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_converter, container, false);
        setupToolbar(view, R.id.toolbar);
        // The title comes from getTitleResId, so a subclass's own title is set here.
        mToolbar.setTitle(getTitleResId());

        inputEditText = (EditText) view.findViewById(R.id.converter_input_editText);
        resultTextView = (TextView) view.findViewById(R.id.converter_result_textView);
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The full text is converted each time, not just the changed part, so the result
                // matches the whole input after every edit.
                resultTextView.setText(convert(s.toString()));
            }
        });
        view.findViewById(R.id.converter_clear_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the box fires the watcher, which sets the result to convert of the
                // empty text.
                inputEditText.setText("");
            }
        });
        view.findViewById(R.id.converter_copy_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LetterCapitalFragment.copyText(_mActivity, resultTextView.getText());
            }
        });

        Bundle args = getArguments();
        if (args != null) {
            // Setting the text runs the watcher, so the result is filled in too.
            inputEditText.setText(args.getString(ARGUMENT_SIMPLIFIED_STRING));
        }
        return attachToSwipeBack(view);
    }

    protected int getTitleResId() {
        return R.string.letters_chinese_converter_title;
    }

    /**
     * ZhConverterUtil from opencc4j turns simplified characters into traditional ones. Subclasses
     * replace this whole step.
     */
    protected String convert(String text) {
        return ZhConverterUtil.toTraditional(text);
    }
}
