/*
 * Builds the whole row in code, with no layout file. Padding, minimum height and the pressed
 * background are set on the row itself. The two text views are then added title first, so the
 * title sits on the left and the detail on the right. The layout attributes are read last, once
 * both views exist to take them. Code that changes the texts later reaches the views through the
 * two getters.
 */
package cn.valleria.kkcore.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valleria.pinyin.R;

/**
 * A list row: the title on the left and a detail text on the right, set in layouts through
 * app:kk_title and app:kk_detail. The row is clickable and shows the theme's pressed state.
 */
public class KKListViewCell extends LinearLayout {
    private TextView textView;
    private TextView detailTextView;

    public KKListViewCell(Context context) {
        this(context, null);
    }

    public KKListViewCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // dp truncates its result: at density 1.5, dp(16) is 24 px and dp(48) is 72 px; at 1.33,
        // dp(48) is 63.84, which the cast makes 63.
        int padding = dp(16);
        setPadding(padding, 0, padding, 0);
        setMinimumHeight(dp(48));
        setClickable(true);
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        setBackgroundResource(outValue.resourceId);

        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(Color.BLACK);
        // Width 0 with weight 1 gives the title all the space the detail does not take, which
        // pushes the detail to the right edge.
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        detailTextView = new TextView(context);
        detailTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        detailTextView.setTextColor(Color.GRAY);
        addView(detailTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // With null attrs, as from the one-argument constructor, both getString calls return null
        // and both views start with no text.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.KKListViewCell);
        textView.setText(a.getString(R.styleable.KKListViewCell_kk_title));
        detailTextView.setText(a.getString(R.styleable.KKListViewCell_kk_detail));
        a.recycle();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public TextView getTextView() {
        return textView;
    }

    public TextView getDetailTextView() {
        return detailTextView;
    }
}
