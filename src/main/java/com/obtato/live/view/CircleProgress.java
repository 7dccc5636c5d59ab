/*
 * Draws a circular progress ring as three stacked layers in onDraw: a gray disc, an accent-colored
 * arc whose sweep comes from setProgress, and a white disc on top that hides the inside of the
 * ring. onMeasure caches the view's measured size and every shape is centered on it, so the arc
 * follows the view bounds while both discs use fixed dp radii.
 */
package com.obtato.live.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.obtato.live.R;
import com.obtato.live.util.UIUtil;

/**
 * 自定义视图：圆形进度条
 */
public class CircleProgress extends View {
    /**
     * Sweep angle in degrees, not a percentage; it changes only through setProgress.
     */
    private float progress;
    private int width, height;// 视图测量后的宽高

    private int stroke;// 绘制圆环的粗细
    private int radius, smallRadius;// 大(小)圆的半径
    private Paint mPaint;


    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 初始化操作
     *
     * @param context
     * @param attrs
     */
    private void init(Context context, AttributeSet attrs) {
        mPaint = new Paint();

        // Sizes are converted to pixels once here; the colored ring shows between the 35dp inner
        // disc and the view edge.
        radius = UIUtil.dp2px( 40);// 大圆半径,40dp--->px
        smallRadius = UIUtil.dp2px(35);// 小圆半径,35dp--->px
        stroke = UIUtil.dp2px(5);// 绘制圆环的粗细,5dp--->px
    }

    //测量
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    //测绘
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Resources resources = getResources();
        //第一步，绘制底下灰色圆
        mPaint.reset();
        mPaint.setAntiAlias(true);//抗锯齿
        mPaint.setColor(resources.getColor(R.color.gray_xx));// 背景 灰色
        canvas.drawCircle(width / 2, height / 2, radius, mPaint);
        //第二步，绘制圆环
        mPaint.reset();
        mPaint.setColor(resources.getColor(R.color.colorAccent));
        mPaint.setAntiAlias(true);//抗锯齿
        mPaint.setStrokeWidth(stroke);//设置绘制线条宽度（圆环的宽度）
        mPaint.setStyle(Paint.Style.STROKE);//绘制空心圆

        //参数分别是，left,top,right,bottom
        RectF oval = new RectF(stroke / 2, stroke / 2, width - stroke / 2, height - stroke / 2);
        // Start angle 90 is the bottom of the circle on Android's clockwise-from-three-o'clock
        // scale, and false leaves the arc unjoined to the center.
        canvas.drawArc(oval, 90, progress, false, mPaint);// 绘制圆环

        //第三步，绘制小圆
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setColor(resources.getColor(R.color.white));
        // Drawn last so it covers the middle of the arc, leaving only a ring visible.
        canvas.drawCircle(width / 2, height / 2, smallRadius, mPaint);
    }

    public void  setProgress(int value){
         // Maps 0-100 onto 0-360 degrees, e.g. 25 * 3.6 = 90, a quarter ring; invalidate schedules
         // onDraw to repaint with the new sweep.
         progress=( float )(value*3.6);
        invalidate();
    }

}
