// Stand-in for the CBRatingBar library (not served by any registry): only the members this app calls.
package com.cb.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars, the first starProgress of them lit (all five at first). When touch is allowed,
 * lifting the finger over star n (1..5) lights n stars and reports n to the listener.
 */
public class CBRatingBar extends View {

    public interface OnStarTouchListener {
        void onStarTouch(int touchCount);
    }

    private static final int STAR_COUNT = 5;

    // All stars lit until told otherwise, matching the app's untouched score of 5.
    private float starProgress = STAR_COUNT;
    private boolean canTouch = true;
    private OnStarTouchListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int starSize;

    public CBRatingBar(Context context) {
        this(context, null);
    }

    public CBRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CBRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        starSize = (int) (24 * context.getResources().getDisplayMetrics().density);
        paint.setTextSize(starSize);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public CBRatingBar setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
        return this;
    }

    public CBRatingBar setStarProgress(float starProgress) {
        this.starProgress = starProgress;
        invalidate();
        return this;
    }

    public CBRatingBar setOnStarTouchListener(OnStarTouchListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(starSize * STAR_COUNT, widthMeasureSpec),
                resolveSize(starSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) STAR_COUNT;
        float baseline = getHeight() / 2f - (paint.ascent() + paint.descent()) / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            paint.setColor(i < Math.round(starProgress) ? Color.rgb(255, 180, 0) : Color.LTGRAY);
            canvas.drawText("\u2605", cell * i + cell / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canTouch || getWidth() == 0) return false;
        int count = (int) (event.getX() / (getWidth() / (float) STAR_COUNT)) + 1;
        count = Math.max(1, Math.min(count, STAR_COUNT));
        setStarProgress(count);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
            listener.onStarTouch(count);
        }
        return true;
    }
}
