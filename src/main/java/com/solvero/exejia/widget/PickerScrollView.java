/*
 * Draws a list of Pickers as a vertical wheel of text rows centred on mCurrentSelected and shifted
 * by the drag offset mMoveLen. onTouchEvent adds finger movement to mMoveLen. Each time the offset
 * passes half a row, it moves the selection by one row and subtracts a row's height, so the drawn
 * rows follow the finger. On release, the offset is cleared and the listener receives the selected
 * row. setData and setSelected keep the index within the list, and getSelected and getSelected_id
 * read the row at that index.
 */
package com.solvero.exejia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.solvero.exejia.model.Pickers;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker drawn as text rows: the middle row is the selection, larger and darker.
 * Dragging moves the rows; on release it settles on the nearest row and reports it.
 */
public class PickerScrollView extends View {

    public interface onSelectListener {
        void onSelect(Pickers pickers);
    }

    private List<Pickers> mDataList = new ArrayList<>();
    private int mCurrentSelected;
    /**
     * Pixel offset of the rows from rest. The move loops keep it within half a row of zero, except
     * when the selection is at either end of the list.
     */
    private float mMoveLen;
    private float mLastDownY;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float maxTextSize;
    private final float minTextSize;
    private onSelectListener mSelectListener;

    public PickerScrollView(Context context) {
        this(context, null);
    }

    public PickerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics());
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public void setData(List<Pickers> datas) {
        mDataList = datas == null ? new ArrayList<Pickers>() : datas;
        // Clamps the old index to the new list: index 7 with a new list of 5 becomes 4, and an
        // empty list gives 0.
        mCurrentSelected = mDataList.isEmpty() ? 0 : Math.min(mCurrentSelected, mDataList.size() - 1);
        invalidate();
    }

    /** Selects row `selected` of the data. */
    public void setSelected(int selected) {
        // Out-of-range values are ignored, leaving the selection unchanged.
        if (selected >= 0 && selected < mDataList.size()) {
            mCurrentSelected = selected;
            mMoveLen = 0;
            invalidate();
        }
    }

    /** The shown text of the selected row, or "" without data. */
    public String getSelected() {
        return mDataList.isEmpty() ? "" : mDataList.get(mCurrentSelected).getShowConetnt();
    }

    /** The id of the selected row, or "" without data. */
    public String getSelected_id() {
        return mDataList.isEmpty() ? "" : mDataList.get(mCurrentSelected).getShowId();
    }

    private float rowHeight() {
        // One row is 2.2 times the largest text size, so the spacing does not change as rows
        // shrink.
        return maxTextSize * 2.2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDataList.isEmpty()) {
            return;
        }
        float centerY = getHeight() / 2f;
        // Rows drawn above and below the centre: as many as fit in half the height, plus one so
        // partly visible edge rows still appear. For example, a height of 300 with 66px rows gives
        // 300/66/2 = 2.27, so 2 + 1 = 3.
        int visible = (int) (getHeight() / rowHeight() / 2) + 1;
        for (int i = -visible; i <= visible; i++) {
            int index = mCurrentSelected + i;
            if (index < 0 || index >= mDataList.size()) {
                continue;
            }
            float y = centerY + i * rowHeight() + mMoveLen;
            // Distance is 0 at the centre and reaches 1 at the view's edge, so the text size falls
            // linearly from maxTextSize to minTextSize.
            float distance = Math.min(1f, Math.abs(y - centerY) / (getHeight() / 2f));
            mPaint.setTextSize(maxTextSize - (maxTextSize - minTextSize) * distance);
            // The darker colour goes only to the centre row, and only while it is not being
            // dragged.
            mPaint.setColor(i == 0 && mMoveLen == 0 ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            // Moves the baseline so the text is centred vertically on y rather than sitting on it.
            float baseline = y - (mPaint.ascent() + mPaint.descent()) / 2;
            canvas.drawText(mDataList.get(index).getShowConetnt(), getWidth() / 2f, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // lastDownY is updated on each move, so this adds only the movement since the
                // previous event.
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                // Example with 66px rows: an mMoveLen of 40 exceeds 33, so the index drops by one
                // and mMoveLen becomes -26. At the first row the loop stops, so the offset keeps
                // growing and the rows drag past the end until release.
                while (mMoveLen > rowHeight() / 2 && mCurrentSelected > 0) {
                    mCurrentSelected--;
                    mMoveLen -= rowHeight();
                }
                while (mMoveLen < -rowHeight() / 2 && mCurrentSelected < mDataList.size() - 1) {
                    mCurrentSelected++;
                    mMoveLen += rowHeight();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Drops the leftover offset; the selection was already chosen during the move.
                mMoveLen = 0;
                invalidate();
                if (mSelectListener != null) {
                    // Reports on every up or cancel, even after a plain tap with no movement.
                    mSelectListener.onSelect(mDataList.get(mCurrentSelected));
                }
                break;
            default:
                break;
        }
        return true;
    }
}
