/*
 * Builds an icon-over-label tab in code and keeps its look in step with two inputs: the checked
 * flag and the icon pair given to setImages. Both setters end in refresh, which picks the icon,
 * the label colour and the view's selected state from checked. The two setters can therefore be
 * called in either order.
 */
package com.obtato.live.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtato.live.R;

/**
 * A bottom tab: an icon over its label (the android:text of the layout). Checked shows the
 * selected icon and the app colour, unchecked the other icon in grey.
 */
public class TabButton extends LinearLayout {

    private final ImageView image;
    private final TextView text;
    private int selectedRes;
    private int unselectedRes;
    private boolean checked;

    public TabButton(Context context) {
        this(context, null);
    }

    public TabButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Makes the layout itself respond to taps, not only its children.
        setClickable(true);
        image = new ImageView(context);
        int icon = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        addView(image, new LayoutParams(icon, icon));
        text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (attrs != null) {
            // Only android:text is read from the layout attributes, and the TypedArray is recycled
            // as soon as the label is taken.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            CharSequence label = a.getText(0);
            a.recycle();
            if (label != null) {
                text.setText(label);
            }
        }
        // This first refresh runs before setImages, while both ids are 0, so no icon is set yet
        // but the label already gets the unchecked colour.
        refresh();
    }

    public void setImages(int selectedRes, int unselectedRes) {
        this.selectedRes = selectedRes;
        this.unselectedRes = unselectedRes;
        refresh();
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        refresh();
    }

    /** The label, "" when the layout gives none. */
    public String getTxtContent() {
        return text.getText().toString();
    }

    private void refresh() {
        int res = checked ? selectedRes : unselectedRes;
        // An id of 0 means no icon has been given, and the image keeps whatever it showed before.
        if (res != 0) {
            image.setImageResource(res);
        }
        text.setTextColor(ContextCompat.getColor(getContext(), checked ? R.color.app_main : R.color.black_9));
        // Mirrors checked into the view's selected state, which state-list drawables on the tab
        // can follow.
        setSelected(checked);
    }
}
