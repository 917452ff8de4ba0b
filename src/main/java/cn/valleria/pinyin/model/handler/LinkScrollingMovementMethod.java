/*
 * Scrolling is left to the parent class. Only an ACTION_UP that did not drag is examined again:
 * the touch point is mapped to a text offset to find a span.
 */
package cn.valleria.pinyin.model.handler;

import android.app.Activity;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Lets a TextView scroll its text and passes taps on to the ClickableSpan under the finger. A
 * touch that dragged the text is not a tap, so dragging over the clickable characters scrolls.
 */
public class LinkScrollingMovementMethod extends ScrollingMovementMethod {

    public LinkScrollingMovementMethod(Activity activity) {
        super();
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // The scrolling handler answers true on ACTION_UP only when the touch was a drag.
        boolean handled = super.onTouchEvent(widget, buffer, event);

        if (event.getAction() == MotionEvent.ACTION_UP && !handled && widget.getLayout() != null) {
            Layout layout = widget.getLayout();
            // The touch point is turned into layout coordinates. x 120 with 20 px left padding and
            // no scroll gives 100; y 300 with 10 px top padding, scrolled by 200, gives 490.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int line = layout.getLineForVertical(y);
            int offset = layout.getOffsetForHorizontal(line, x);
            // When spans overlap, only the first one found is clicked; returning true ends the
            // event here.
            ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
            if (spans.length > 0) {
                spans[0].onClick(widget);
                return true;
            }
        }
        return handled;
    }
}
