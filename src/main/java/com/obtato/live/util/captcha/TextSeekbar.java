/*
 * Draws a fixed prompt string over a seek bar, centred both ways on the control. The constructor
 * builds one Paint that onDraw reuses on every frame. The text is drawn after the bar itself, so
 * it paints over the track and thumb.
 */
package com.obtato.live.util.captcha;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

import com.obtato.live.R;

class TextSeekbar extends AppCompatSeekBar{

    private Paint textPaint;

    public TextSeekbar(Context context) {
        this(context, null);
    }

    public TextSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public TextSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint = new Paint();
        // 设置text居中显示
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The 14 dp size is turned into pixels once, so the text keeps the same physical size on
        // every screen density.
        textPaint.setTextSize(Utils.dp2px(context, 14.0F));
        // 抗锯齿
        textPaint.setAntiAlias(true);
        // 设置text颜色
        textPaint.setColor(Color.parseColor("#545454"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 测量drawText显示的text 高度为了和seekbar 垂直居中
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float top = fontMetrics.top;
        float bottom = fontMetrics.bottom;
        // The baseline is placed so the midpoint between the font's top and bottom lands on the
        // view's centre; for example, height 100, top -20 and bottom 6 give 50 + 10 - 3 = 57, and
        // 57 + (-20 + 6) / 2 = 50.
        int textY = (int) (this.getHeight() / 2 - top / 2 - bottom / 2);
        canvas.drawText("向右滑动滑块完成拼图", getWidth() / 2, textY, textPaint);
    }
}
