/*
 * Draws and handles a letter index over a ListView; unlike the widget's IndexScroller it draws no
 * large preview of the touched letter, has no hide or onSizeChanged, and reads the sections from
 * the list's current adapter on every draw and touch instead of being given an adapter.
 */
package com.woozzu.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * Stand-in for the IndexableListView widget's IndexScroller: a column at the list's right edge
 * that lists the adapter's sections (SectionIndexer.getSections). Touching or dragging over a
 * letter scrolls the list to getPositionForSection of it. Once shown it stays; fading is not
 * rebuilt, and the letters are drawn plainly, evenly spread down the column.
 */
public class IndexScroller {
    private ListView mListView;
    private float mDensity;
    private boolean mShown;
    private boolean mIndexing;
    private Paint mBackgroundPaint = new Paint();
    private Paint mTextPaint = new Paint();

    public IndexScroller(Context context, ListView listView) {
        mListView = listView;
        mDensity = context.getResources().getDisplayMetrics().density;
        mBackgroundPaint.setColor(0x40000000);
        mBackgroundPaint.setAntiAlias(true);
        mTextPaint.setColor(0xff333333);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
    }

    public void show() {
        mShown = true;
        mListView.invalidate();
    }

    private Object[] getSections() {
        ListAdapter adapter = mListView.getAdapter();
        if (adapter instanceof SectionIndexer) {
            Object[] sections = ((SectionIndexer) adapter).getSections();
            if (sections != null) {
                return sections;
            }
        }
        return new Object[0];
    }

    private RectF getIndexRect() {
        float margin = 4 * mDensity;
        float width = 20 * mDensity;
        return new RectF(mListView.getWidth() - margin - width, margin,
                mListView.getWidth() - margin, mListView.getHeight() - margin);
    }

    public void draw(Canvas canvas) {
        Object[] sections = getSections();
        if (!mShown || sections.length == 0) {
            return;
        }
        RectF rect = getIndexRect();
        canvas.drawRoundRect(rect, 5 * mDensity, 5 * mDensity, mBackgroundPaint);
        float sectionHeight = rect.height() / sections.length;
        float textOffset = (sectionHeight - mTextPaint.ascent() - mTextPaint.descent()) / 2;
        for (int i = 0; i < sections.length; i++) {
            canvas.drawText(String.valueOf(sections[i]), rect.centerX(),
                    rect.top + sectionHeight * i + textOffset, mTextPaint);
        }
    }

    public boolean contains(float x, float y) {
        return mShown && getSections().length > 0 && getIndexRect().contains(x, y);
    }

    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (contains(ev.getX(), ev.getY())) {
                    mIndexing = true;
                    jumpTo(ev.getY());
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIndexing) {
                    jumpTo(ev.getY());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIndexing) {
                    mIndexing = false;
                    return true;
                }
                break;
        }
        return false;
    }

    private void jumpTo(float y) {
        Object[] sections = getSections();
        RectF rect = getIndexRect();
        int section = (int) ((y - rect.top) / (rect.height() / sections.length));
        section = Math.max(0, Math.min(sections.length - 1, section));
        SectionIndexer indexer = (SectionIndexer) mListView.getAdapter();
        mListView.setSelection(indexer.getPositionForSection(section));
    }
}
