/*
 * createPopup must run first: it builds the list, sizes the window and sets the content view that
 * showAtAnchorView measures. The listener is read at tap time, so setListener may come before or
 * after createPopup. Being focusable and outside-touchable, the popup takes focus while shown and
 * closes on a touch outside it.
 */
package cn.valleria.pinyin.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * A small popup menu: a list of text items shown next to an anchor view. A tapped item is
 * reported by its position; the listener decides when to dismiss the popup.
 */
public class MenuPopup extends PopupWindow {

    /** Vertical gravity code for showAtAnchorView: the popup goes below the anchor. */
    public static final int BELOW = 2;
    /** Horizontal gravity code for showAtAnchorView: the popup is centred on the anchor. */
    public static final int CENTER = 0;

    public interface OnMenuItemClickedListener {
        void didMenuItemClicked(int position);
    }

    private Context context;
    private List<String> items;
    private OnMenuItemClickedListener listener;

    public MenuPopup(Context context, List<String> items) {
        super(context);
        this.context = context;
        this.items = items;
    }

    public MenuPopup createPopup() {
        ListView listView = new ListView(context);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.didMenuItemClicked(position);
                }
            }
        });

        // A ListView cannot size itself to its widest row, so the rows are measured here.
        int width = 0;
        // Each row is measured with no limit to get its natural width, and the popup takes the
        // widest. Rows of 80, 120 and 95 px give 120; an empty list gives width 0.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, listView);
            row.measure(unspecified, unspecified);
            width = Math.max(width, row.getMeasuredWidth());
        }

        setContentView(listView);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
        return this;
    }

    public void setListener(OnMenuItemClickedListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the popup at the anchor: verticalGravity BELOW puts it under the anchor (otherwise
     * above it), horizontalGravity CENTER centres it on the anchor (otherwise left-aligned).
     */
    public void showAtAnchorView(View anchor, int verticalGravity, int horizontalGravity) {
        // The content is measured at the popup's width to get the height that the above-anchor
        // offset needs.
        getContentView().measure(View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // When centred, an anchor 200 px wide and a popup 120 px wide give xOff (200 - 120) / 2 =
        // 40. A popup wider than its anchor gets a negative offset.
        int xOff = horizontalGravity == CENTER ? (anchor.getWidth() - getWidth()) / 2 : 0;
        // showAsDropDown places the popup under the anchor, so placing it above means moving up by
        // both heights. An anchor of 48 px and a popup of 150 px give yOff -198.
        int yOff = verticalGravity == BELOW ? 0 : -(anchor.getHeight() + getContentView().getMeasuredHeight());
        showAsDropDown(anchor, xOff, yOff);
    }
}
