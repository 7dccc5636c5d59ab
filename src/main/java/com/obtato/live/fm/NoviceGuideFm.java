/*
 * Shows a guide image picked by the inType argument and sets its height so the image keeps a fixed
 * aspect ratio across the screen width less a 40dp margin. It also makes the telephone row start a
 * call to a fixed number through call.
 */
package com.obtato.live.fm;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obtato.live.R;
import com.obtato.live.base.YiBaseFm;
import com.obtato.live.util.UIUtil;

@SuppressLint("ValidFragment")
public class NoviceGuideFm extends YiBaseFm {


    private ImageView iv_img;
    private LinearLayout ll_telephone;
    private int inType;

    public NoviceGuideFm() {
    }

    /**
     * Stores inType in the field and in the arguments Bundle. initView reads the value back from
     * the arguments, so it survives when the framework recreates the fragment through the empty
     * constructor.
     */
    @SuppressLint("ValidFragment")
    public NoviceGuideFm(int inType) {
        this.inType = inType;
        Bundle args = new Bundle();
        args.putInt("inType", inType);
        setArguments(args);
    }

    @Override
    public void initView(View view) {
        inType = getArguments().getInt("inType");

        iv_img = view.findViewById(R.id.iv_img);
        // Only inType 2 selects the taller image; every other value uses the shorter one in the
        // else branch.
        if (inType == 2) {
            iv_img.setImageResource(R.mipmap.icon_guide_v1);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_img.getLayoutParams();
            // Height is the usable width scaled by 4258/1376. Multiplying before dividing keeps
            // integer precision. For example, a 1080 screen with dp2px(40) giving 120 yields 960 *
            // 4258 / 1376 = 2970.
            layoutParams.height = (UIUtil.getScreenWidth() - UIUtil.dp2px(40)) * 4258 / 1376;
            iv_img.setLayoutParams(layoutParams);
        } else {
            iv_img.setImageResource(R.mipmap.icon_guide_v2);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_img.getLayoutParams();
            // Same sizing with a 2822/1376 ratio. The same 960 width yields 960 * 2822 / 1376 =
            // 1968.
            layoutParams.height = (UIUtil.getScreenWidth() - UIUtil.dp2px(40)) * 2822 / 1376;
            iv_img.setLayoutParams(layoutParams);
        }
        ll_telephone = view.findViewById(R.id.ll_telephone);
        ll_telephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                call("000-00000000");
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fm_novice_guide;
    }

    @Override
    public void getResult(boolean issuess, String tag, String resultMsg) {
    }


}
