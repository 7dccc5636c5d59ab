/*
 * Draws a nine-node gesture grid and turns touches into an ordered list of node numbers.
 * Touch-down clears the previous pattern and starts a new one. Moves add nodes through connect,
 * which also inserts any skipped middle node. Up or cancel hands the list to the callback and
 * schedules the clear runnable. onDraw reads the same selected list, the error flag and the last
 * touch point, so every handled touch event ends with invalidate. A new touch-down or detaching
 * from the window cancels a pending clear.
 */
package com.obtato.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3×3 gesture pad. Nodes are numbered 1–9 row by row; passing straight over a middle node between
 * two others connects it too. Each new node is reported with onNodeConnected; lifting the finger
 * reports the whole pattern with onGestureFinished, whose true answer marks it as wrong (red)
 * before the pad clears.
 */
public class Lock9View extends View {

    public interface GestureCallback {
        void onNodeConnected(@NonNull int[] numbers);

        boolean onGestureFinished(@NonNull int[] numbers);
    }

    /**
     * Milliseconds a finished pattern stays on screen before clear runs.
     */
    private static final long CLEAR_DELAY = 400;
    private static final int NORMAL = Color.rgb(0xcc, 0xcc, 0xcc);
    private static final int ACTIVE = Color.rgb(0x33, 0x99, 0xff);
    private static final int ERROR = Color.rgb(0xff, 0x44, 0x44);

    private final Paint nodePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Node numbers 1 to 9 in the order they were connected, with no repeats; connect keeps both
     * rules.
     */
    private final List<Integer> selected = new ArrayList<>();
    private GestureCallback callback;
    private float touchX;
    private float touchY;
    private boolean drawing;
    private boolean error;
    /**
     * A single shared Runnable, so that removeCallbacks can cancel the pending one.
     */
    private final Runnable clear = new Runnable() {
        @Override
        public void run() {
            selected.clear();
            error = false;
            invalidate();
        }
    };

    public Lock9View(Context context) {
        this(context, null);
    }

    public Lock9View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Lock9View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
    }

    public void setGestureCallback(GestureCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square: the smaller of the offered sides when both are bounded.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        // With an UNSPECIFIED height mode the height size says nothing useful, so the width alone
        // sets the side.
        int size = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? w : Math.min(w, h);
        setMeasuredDimension(size, size);
    }

    private float cell() {
        // A third of the shorter side; the 3×3 grid is square and centred in the view.
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int node) {
        // The column is (node-1)%3 and the row is (node-1)/3. For node 6 in a 300×300 view: cell
        // 100, column 2, x = 0 + 200 + 50 = 250.
        return (getWidth() - cell() * 3) / 2 + cell() * ((node - 1) % 3) + cell() / 2;
    }

    private float centerY(int node) {
        return (getHeight() - cell() * 3) / 2 + cell() * ((node - 1) / 3) + cell() / 2;
    }

    /** The node whose circle holds the point, or 0. */
    private int nodeAt(float x, float y) {
        // The hit radius is 0.35 cell, wider than the drawn 0.3, yet two circles still cannot
        // overlap because 0.7 cell is less than the 1 cell between centres.
        float r = cell() * 0.35f;
        for (int n = 1; n <= 9; n++) {
            float dx = x - centerX(n);
            float dy = y - centerY(n);
            if (dx * dx + dy * dy <= r * r) {
                return n;
            }
        }
        return 0;
    }

    private void connect(int node) {
        // Node 0 means no node is under the finger, and a node already in the list is never added
        // twice.
        if (node == 0 || selected.contains(node)) {
            return;
        }
        if (!selected.isEmpty()) {
            int last = selected.get(selected.size() - 1);
            // Nodes sharing a row, column or diagonal with one node between them: (a + b) even.
            if ((last + node) % 2 == 0) {
                // The middle is the average of the two: 1 and 9 give 5, 1 and 3 give 2, 3 and 7
                // give 5.
                int middle = (last + node) / 2;
                int r1 = (last - 1) / 3, c1 = (last - 1) % 3, r2 = (node - 1) / 3, c2 = (node - 1) % 3;
                // Rows or columns that differ by exactly one reject even-sum pairs that are not in
                // line, such as 1 and 5, whose average 3 lies off the path. A middle node already
                // connected is not added again.
                if (Math.abs(r1 - r2) != 1 && Math.abs(c1 - c2) != 1 && !selected.contains(middle)) {
                    // The middle node goes in before the target node, so the list stays in travel
                    // order and onNodeConnected fires for it as well.
                    add(middle);
                }
            }
        }
        add(node);
    }

    private void add(int node) {
        selected.add(node);
        if (callback != null) {
            // The callback gets a new array each time, built from the current list.
            callback.onNodeConnected(numbers());
        }
    }

    private int[] numbers() {
        int[] out = new int[selected.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = selected.get(i);
        }
        return out;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view, or one not yet laid out, returns false and so does not take the
        // gesture.
        if (!isEnabled() || getWidth() == 0) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Cancels a pending clear from the previous pattern so it cannot wipe the one
                // being started.
                removeCallbacks(clear);
                selected.clear();
                error = false;
                drawing = true;
                connect(nodeAt(touchX, touchY));
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    connect(nodeAt(touchX, touchY));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (drawing) {
                    drawing = false;
                    // A gesture that touched no node reports nothing and schedules no clear.
                    if (!selected.isEmpty()) {
                        // Without a callback, error stays false and the pattern shows in the
                        // active colour until cleared.
                        error = callback != null && callback.onGestureFinished(numbers());
                        postDelayed(clear, CLEAR_DELAY);
                    }
                }
                break;
            default:
                break;
        }
        // Redraws after every event, because even a move that adds no node shifts the line
        // trailing the finger.
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0) {
            return;
        }
        int color = error ? ERROR : ACTIVE;
        linePaint.setColor(color);
        for (int i = 1; i < selected.size(); i++) {
            int a = selected.get(i - 1);
            int b = selected.get(i);
            canvas.drawLine(centerX(a), centerY(a), centerX(b), centerY(b), linePaint);
        }
        // While drawing, a line runs from the last connected node to the current finger position.
        if (drawing && !selected.isEmpty()) {
            int last = selected.get(selected.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, linePaint);
        }
        float r = cell() * 0.3f;
        for (int n = 1; n <= 9; n++) {
            boolean on = selected.contains(n);
            nodePaint.setStyle(on ? Paint.Style.FILL : Paint.Style.STROKE);
            nodePaint.setStrokeWidth(linePaint.getStrokeWidth() / 2);
            nodePaint.setColor(on ? color : NORMAL);
            // Connected nodes are filled dots at half the radius; the others are outline rings at
            // full radius.
            canvas.drawCircle(centerX(n), centerY(n), on ? r / 2 : r, nodePaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Keeps a pending clear from running after the view has left the window.
        removeCallbacks(clear);
        super.onDetachedFromWindow();
    }
}
