/*
 * Wraps a text input and a character counter in one FrameLayout: the input fills the frame with a
 * 5dp margin and 15dp padding, and the counter sits in the bottom-right corner on top of it. A
 * TextWatcher rewrites the counter as "length/max" on every edit, and an InputFilter caps how many
 * characters can be entered, 120 unless setMaxLength changes it.
 */
package com.obtato.live.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obtato.live.R;

/**
 * @deprecated 自己定义的edittext  显示当前字的个数
 */
@Deprecated
public class CusNumEditText extends FrameLayout {
    private MyEditText mEdText;
    private TextView mNumText;
    private Context mContext;


    /**
     * Shared by the length filter and the counter label, so both show the same limit.
     */
    private int maxLength = 120;//最大字数
    public CusNumEditText(Context context) {
        super(context);

        init(context);
    }

    public CusNumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public CusNumEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mEdText = new MyEditText(mContext);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        setChildMargin(params);
        mEdText.setLayoutParams(params);
        mEdText.setBackgroundResource(R.color.white);
        mEdText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mEdText.setTextColor(mContext.getResources().getColor(R.color.black_6));
        mEdText.setPadding(dip2px(15), dip2px(15), dip2px(15), dip2px(15));
        //注册监听
        mEdText.addTextChangedListener(watcher);
        //设置输入框内容靠左显示
        mEdText.setGravity(Gravity.LEFT);
        //设置输入框的最大长度
        setMaxLength(maxLength);
        //计数的TextView
        mNumText = new TextView(mContext);
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params2.gravity= Gravity.BOTTOM|Gravity.RIGHT;
        setChildMargin(params2);
        mNumText.setLayoutParams(params2);
        mNumText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mNumText.setTextColor(mContext.getResources().getColor(R.color.black_6));
        // The counter starts at zero to match the empty input.
        mNumText.setText("0/" + maxLength);
        // The counter is added after the input so it draws above it in the frame.
        addView(mEdText);
        addView(mNumText);
    }
    /**
     * 设置输入框可输入的最大字数
    * @param maxLength
    */
    public void setMaxLength(int maxLength){
        this.maxLength = maxLength;
        // setFilters replaces the whole filter array, so any filter set on the input earlier is
        // dropped.
        mEdText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.maxLength)});
    }
    private void setChildMargin(LayoutParams params){
        params.leftMargin = dip2px(5);
        params.topMargin = dip2px(5);
        params.rightMargin = dip2px(5);
        params.bottomMargin = dip2px(5);
    }

    private int dip2px(float f){
        // Rounds to the nearest pixel: with density 2.75, 15dp gives 41.25 + 0.5 = 41.75, cast
        // down to 41.
        return (int) (f * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            //获取mEdText中输入字符的长度
            int len=s.length();
            // Because the length filter stops typing past the limit, the label runs from 0/120 to
            // 120/120 with the default max, e.g. 37/120 after 37 characters.
            mNumText.setText(len+"/"+maxLength);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

}
