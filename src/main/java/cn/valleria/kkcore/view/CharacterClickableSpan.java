/*
 * Records one character and its start and end offsets in the text, and on click passes itself to
 * the listener so it can read them.
 */
package cn.valleria.kkcore.view;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable range of text that stands for one Chinese character, such as "中(zhong)". A tap
 * hands the span to its listener.
 */
public class CharacterClickableSpan extends ClickableSpan {

    public interface OnCharacterClickListener {
        void didCharacterClicked(CharacterClickableSpan characterSpan);
    }

    /**
     * Offsets as given by the creator; the span does not check them against the text.
     */
    private int startIndex;
    private int endIndex;
    private char hanzi;
    /**
     * Left null by the constructor and set afterwards through setListener.
     */
    private OnCharacterClickListener listener;

    public CharacterClickableSpan(Context context, int start, int end, char hanzi) {
        this.startIndex = start;
        this.endIndex = end;
        this.hanzi = hanzi;
    }

    @Override
    public void onClick(View widget) {
        // Without a listener a tap does nothing.
        if (listener != null) {
            listener.didCharacterClicked(this);
        }
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public char getHanzi() {
        return hanzi;
    }

    public void setListener(OnCharacterClickListener listener) {
        this.listener = listener;
    }
}
