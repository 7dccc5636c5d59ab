/*
 * Builds a slide-puzzle check from three stacked children: a drawn picture, a status TextView and
 * a seekbar running from 0 to MAX. The seekbar drives everything. Each progress change redraws the
 * piece, touch start stamps the start time and hides the status, and touch release runs check
 * against target. check either locks the control or sends the slider back to the start. reset
 * starts a fresh round; failures carry over across rounds unless it is asked to clear them.
 */
package com.obtato.live.util.captcha;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Random;

/**
 * Slide-puzzle check: a picture with a gap, a piece that follows the seekbar, and a status line.
 * Letting go with the piece within TOLERANCE of the gap passes (onAccess with the time taken);
 * anywhere else counts a failure (onFailed, or onMaxFailed once the maximum is reached). The
 * listener's returned text is shown under the picture.
 */
public class Captcha extends LinearLayout {

    public interface CaptchaListener {
        String onAccess(long timeMillis);

        String onFailed(int failedCount);

        String onMaxFailed();
    }

    /** Seekbar steps from the gap that still count as a fit. */
    static final int TOLERANCE = 3;
    /**
     * MAX is both the seekbar range and the scale PuzzleView uses to turn target and progress into
     * horizontal pixel positions.
     */
    private static final int MAX = 100;

    private final PuzzleView puzzle;
    private final TextView status;
    private final TextSeekbar seekbar;
    private final Random random = new Random();
    private CaptchaListener listener;
    /** Seekbar progress at which the piece fills the gap. */
    int target;
    /**
     * Misses since the last reset(true); check compares it with maxFailed.
     */
    private int failed;
    private int maxFailed = 3;
    private long startTime;
    /**
     * Set after a pass or after the last allowed miss, so later releases do nothing until reset
     * clears it.
     */
    private boolean locked;

    public Captcha(Context context) {
        this(context, null);
    }

    public Captcha(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Captcha(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        puzzle = new PuzzleView(context);
        addView(puzzle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        status = new TextView(context);
        status.setGravity(Gravity.CENTER);
        status.setVisibility(GONE);
        addView(status, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Built with the platform seekBarStyle so it lays out and draws as a normal seekbar.
        seekbar = new TextSeekbar(context, null, android.R.attr.seekBarStyle);
        seekbar.setMax(MAX);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.dp2px(context, 48));
        lp.topMargin = Utils.dp2px(context, 8);
        addView(seekbar, lp);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                puzzle.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // The time reported to onAccess runs from this touch-down to the release that
                // passes.
                startTime = System.currentTimeMillis();
                status.setVisibility(GONE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                check();
            }
        });
        // The first gap is chosen here, so the control has a target before any call to reset.
        newTarget();
    }

    public void setCaptchaListener(CaptchaListener listener) {
        this.listener = listener;
    }

    public void setMaxFailedCount(int count) {
        maxFailed = count;
    }

    public void setBitmap(int drawableRes) {
        puzzle.bitmap = BitmapFactory.decodeResource(getResources(), drawableRes);
        // A layout pass is needed as well as a redraw, because PuzzleView's height follows the
        // bitmap's aspect ratio.
        puzzle.requestLayout();
        puzzle.invalidate();
    }

    /**
     * A new gap, the piece back at the start, the status hidden; clearFailed also forgets earlier
     * failures.
     */
    public void reset(boolean clearFailed) {
        if (clearFailed) {
            failed = 0;
        }
        locked = false;
        seekbar.setEnabled(true);
        status.setVisibility(GONE);
        newTarget();
        // Progress 0 puts the piece back at the left edge of the picture.
        seekbar.setProgress(0);
        puzzle.invalidate();
    }

    private void newTarget() {
        // target is 30 plus nextInt(60), so it lies in 30..89 and the gap never sits in the left
        // 30 percent where the piece starts.
        target = MAX * 3 / 10 + random.nextInt(MAX * 6 / 10);
    }

    private void check() {
        // The seekbar is disabled once locked; this guard also covers a release that still
        // arrives.
        if (locked) {
            return;
        }
        String text;
        // With target 50, any release at progress 47 through 53 passes.
        if (Math.abs(seekbar.getProgress() - target) <= TOLERANCE) {
            locked = true;
            seekbar.setEnabled(false);
            long time = System.currentTimeMillis() - startTime;
            text = listener == null ? null : listener.onAccess(time);
        } else {
            failed++;
            // With maxFailed 3, the third miss locks the control instead of resetting it; a
            // maxFailed of 0 or 1 locks on the first miss.
            if (failed >= maxFailed) {
                locked = true;
                seekbar.setEnabled(false);
                text = listener == null ? null : listener.onMaxFailed();
            } else {
                // Only an ordinary miss returns the piece to the start; a pass or a final miss
                // leaves it where it was released.
                seekbar.setProgress(0);
                text = listener == null ? null : listener.onFailed(failed);
            }
        }
        // A null text, which is also the result when no listener is set, leaves the status hidden
        // as touch-start left it.
        if (text != null) {
            status.setText(text);
            status.setVisibility(VISIBLE);
        }
    }

    /** The picture, the gap at target and the piece at the seekbar's position. */
    private class PuzzleView extends View {

        Bitmap bitmap;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint gapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint edgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        PuzzleView(Context context) {
            super(context);
            gapPaint.setColor(Color.argb(160, 0, 0, 0));
            edgePaint.setStyle(Paint.Style.STROKE);
            edgePaint.setStrokeWidth(Utils.dp2px(context, 2));
            edgePaint.setColor(Color.WHITE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Height follows the bitmap's aspect ratio at the offered width: a 1000×500 bitmap at
            // 720 px wide gives 360. With no bitmap the height is half the width.
            int height = bitmap != null && bitmap.getWidth() > 0
                    ? width * bitmap.getHeight() / bitmap.getWidth() : width / 2;
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth();
            int h = getHeight();
            // Nothing is drawn until layout has given the view a size.
            if (w == 0 || h == 0) {
                return;
            }
            Rect all = new Rect(0, 0, w, h);
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, all, paint);
            } else {
                // Without a bitmap, a diagonal two-colour gradient fills the picture instead.
                paint.setShader(new LinearGradient(0, 0, w, h, Color.rgb(76, 145, 232), Color.rgb(240, 180, 90), Shader.TileMode.CLAMP));
                canvas.drawRect(all, paint);
                paint.setShader(null);
            }
            // The piece is a square one third of the shorter side, centred vertically: a 720×360
            // view gives size 120 and top 120.
            int size = Math.min(w, h) / 3;
            int top = (h - size) / 2;
            // Both positions map 0..MAX onto 0..(w - size), so the square never leaves the view.
            // At target 50 and w 720, gapLeft is 0.5 × 600 = 300.
            float gapLeft = (float) target / MAX * (w - size);
            float pieceLeft = (float) seekbar.getProgress() / MAX * (w - size);
            RectF gap = new RectF(gapLeft, top, gapLeft + size, top + size);
            canvas.drawRect(gap, gapPaint);
            RectF piece = new RectF(pieceLeft, top, pieceLeft + size, top + size);
            if (bitmap != null) {
                // sx and sy convert view pixels back to bitmap pixels, so the piece shows exactly
                // the part of the picture that the gap covers.
                float sx = (float) bitmap.getWidth() / w;
                float sy = (float) bitmap.getHeight() / h;
                Rect src = new Rect((int) (gapLeft * sx), (int) (top * sy), (int) ((gapLeft + size) * sx), (int) ((top + size) * sy));
                canvas.drawBitmap(bitmap, src, piece, paint);
            } else {
                paint.setColor(Color.rgb(250, 250, 250));
                canvas.drawRect(piece, paint);
            }
            // The outline is drawn last so it stays visible over the piece.
            canvas.drawRect(piece, edgePaint);
        }
    }
}
