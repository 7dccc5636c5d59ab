/*
 * Shows the user's own shopping profile page and routes taps on its rows to other shopping
 * screens. initData reads the current user through UserUtil to load a round avatar, and reads the
 * stored phone number from SpUtils. onViewClicked is reached through the binder's listeners and
 * switches on the tapped view's id. The order rows and the address row forward this activity's own
 * "id" intent extra, and the order rows also add a "status" value that ShoppingOrderListAct uses
 * as the tab to open.
 */
package com.obtato.live.mvp.shopping;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obtato.live.R;
import com.obtato.live.bean.UserInfo;
import com.obtato.live.mvp.base.BaseAct;
import com.obtato.live.util.ImageLoader;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.UserUtil;

public class ShoppingMy extends BaseAct {

    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.txt_name)
    TextView txtName;
    @Bind(R.id.txt_phone)
    TextView txtPhone;
    @Bind(R.id.ll_src)
    LinearLayout llSrc;
    @Bind(R.id.ll_order_v1)
    LinearLayout llOrderV1;
    @Bind(R.id.ll_order_v2)
    LinearLayout llOrderV2;
    @Bind(R.id.ll_order_v3)
    LinearLayout llOrderV3;
    @Bind(R.id.ll_order_v4)
    LinearLayout llOrderV4;
    @Bind(R.id.ll_order_v5)
    LinearLayout llOrderV5;
    @Bind(R.id.ll_person_msg)
    LinearLayout llPersonMsg;
    @Bind(R.id.ll_collect)
    LinearLayout llCollect;
    @Bind(R.id.ll_address)
    LinearLayout llAddress;
    @Bind(R.id.ll_change_phone)
    LinearLayout llChangePhone;
    @Bind(R.id.ll_suggest)
    LinearLayout llSuggest;
    @Bind(R.id.ll_coupon)
    LinearLayout llCoupon;
    @Bind(R.id.ll_integral)
    LinearLayout llIntegral;

    /**
     * Holds the current user's info, taken from UserUtil in initData and used for the head image.
     */
    private UserInfo.InfoBean infoBean;

    @Override
    protected int getLayoutId() {
        return R.layout.act_shopping_my;
    }

    @Override
    protected void getPresenter() {

    }

    @Override
    protected void initView() {
        setTextTitle("我的");
    }

    @Override
    protected void initData() {
        // Needs ivHead and txtPhone to be bound before it runs, since both are used here. The
        // phone shown comes from the "phone" config entry, not from infoBean.
        infoBean = UserUtil.getUserUtil().getUser();
        ImageLoader.loadCircleImage(this, ivHead, infoBean.getHeadImage());
        txtPhone.setText("手机号：  " + SpUtils.getStringConfig("phone", ""));

    }

    @Override
    @OnClick({R.id.ll_collect, R.id.ll_address, R.id.ll_change_phone, R.id.ll_suggest, R.id.ll_coupon, R.id.ll_integral, R.id.ll_order_v1, R.id.ll_order_v2, R.id.ll_order_v3, R.id.ll_order_v4, R.id.ll_order_v5, R.id.ll_src, R.id.ll_person_msg})
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        switch (view.getId()) {
            // Both the header row and the personal info row open ShoppingPersonMsgAct.
            case R.id.ll_src:
            case R.id.ll_person_msg:
                startActivity(new Intent(mContext, ShoppingPersonMsgAct.class));
                break;
            // Each order row sends a status equal to a tab index in ShoppingOrderListAct: rows v1
            // to v4 send 1 to 4, opening tabs 支付中, 待发货, 待收货 and 待评价. If this activity was started
            // without "id", getStringExtra returns null and that null is forwarded. Each case
            // needs its own Intent name because all cases of a switch share one scope.
            case R.id.ll_order_v1:
                Intent intent = new Intent(mContext, ShoppingOrderListAct.class);
                intent.putExtra("id",getIntent().getStringExtra("id"));
                intent.putExtra("status",1);
                startActivity(intent);

                break;
            case R.id.ll_order_v2:
                Intent intent1 = new Intent(mContext, ShoppingOrderListAct.class);
                intent1.putExtra("id",getIntent().getStringExtra("id"));
                intent1.putExtra("status",2);
                startActivity(intent1);
                break;
            case R.id.ll_order_v3:
                Intent intent2 = new Intent(mContext, ShoppingOrderListAct.class);
                intent2.putExtra("id",getIntent().getStringExtra("id"));
                intent2.putExtra("status",3);
                startActivity(intent2);
                break;
            case R.id.ll_order_v4:
                Intent intent3 = new Intent(mContext, ShoppingOrderListAct.class);
                intent3.putExtra("id",getIntent().getStringExtra("id"));
                intent3.putExtra("status",4);
                startActivity(intent3);
                break;
            case R.id.ll_order_v5:
                Intent intent4 = new Intent(mContext, ShoppingOrderListAct.class);
                intent4.putExtra("id",getIntent().getStringExtra("id"));
                // Status 0 selects the first tab, 全部.
                intent4.putExtra("status",0);
                startActivity(intent4);
                break;
            case R.id.ll_collect:
                startActivity(new Intent(mContext, ShoppingCollectAct.class));
                break;
            case R.id.ll_address:
                // The address screen gets the same "id" extra as the order list.
                Intent addressIntent = new Intent(mContext, ShoppingAddressAct.class);
                addressIntent.putExtra("id",getIntent().getStringExtra("id"));
                startActivity(addressIntent);
                break;
            case R.id.ll_change_phone:
                startActivity(new Intent(mContext, ShoppingChangePhoneAct.class));
                break;
            case R.id.ll_suggest:
                startActivity(new Intent(mContext, ShoppingSuggestAct.class));
                break;
            case R.id.ll_coupon:
                startActivity(new Intent(mContext, ShoppingCouponAct.class));
                break;
            // The ll_integral row is wired but has no action here, so a tap on it only runs the
            // base handler.
            case R.id.ll_integral:
                break;
            default:
                break;
        }
    }
}
