// Stand-in for the WheelView library (not served by any registry): only the members this app calls.
package com.zyyoona7.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the selected item's toString with its neighbours above and below. Dragging moves the
 * selection by whole rows, a tap above or below the middle row moves it by one. Each change of
 * selection by the user or setSelectedItemPosition calls the listener; setData does not.
 */
public class WheelView<T> extends View {

    public interface OnItemSelectedListener<T> {
        void onItemSelected(WheelView<T> wheelView, T data, int position);
    }

    /**
     * The row count is fixed at three in this stub, while the real WheelView lets the number of
     * visible items be configured.
     */
    private static final int VISIBLE_ROWS = 3;

    private List<T> data = new ArrayList<>();
    private int selected;
    private OnItemSelectedListener<T> listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int rowHeight;
    private float downY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout attributes in attrs are passed to the View superclass but never read for the
     * wheel, so text size and row height are fixed here, unlike the real WheelView, which reads
     * its own XML attributes.
     */
    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(16 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        rowHeight = (int) (40 * density);
    }

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        selected = 0;
        invalidate();
    }

    public int getSelectedItemPosition() {
        return selected;
    }

    public void setSelectedItemPosition(int position) {
        if (data.isEmpty()) return;
        selected = Math.max(0, Math.min(position, data.size() - 1));
        invalidate();
        if (listener != null) listener.onItemSelected(this, data.get(selected), selected);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(rowHeight * VISIBLE_ROWS, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float baseline = -(paint.ascent() + paint.descent()) / 2f;
        for (int offset = -1; offset <= 1; offset++) {
            int index = selected + offset;
            if (index < 0 || index >= data.size()) continue;
            paint.setColor(offset == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(String.valueOf(data.get(index)), getWidth() / 2f,
                    centerY + offset * rowHeight + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int rows = Math.round((downY - event.getY()) / rowHeight);
                if (rows == 0) {
                    float fromCenter = event.getY() - getHeight() / 2f;
                    if (Math.abs(fromCenter) > rowHeight / 2f) rows = fromCenter > 0 ? 1 : -1;
                }
                if (rows != 0 && !data.isEmpty()) {
                    int target = Math.max(0, Math.min(selected + rows, data.size() - 1));
                    if (target != selected) setSelectedItemPosition(target);
                }
                return true;
            default:
                return true;
        }
    }
}
