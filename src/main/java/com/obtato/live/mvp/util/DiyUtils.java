/*
 * Turns a DiyDataModel click into a screen launch by switching on selectType. Most types open
 * WebShopAct with a "url" extra and use the item's name as "title". The url joins the
 * ApiUtil.getDiyShow() base, a path and the item's did. Type 3 opens SearchAct with no extras,
 * type 13 passes the model's AppUrl unchanged, and any other type does nothing.
 */
package com.obtato.live.mvp.util;

import android.content.Context;
import android.content.Intent;

import com.obtato.live.mvp.act.WebShopAct;
import com.obtato.live.mvp.diy.SearchAct;
import com.obtato.live.mvp.model.diy.DiyDataModel;
import com.obtato.live.util.ApiUtil;

public class DiyUtils {

    /**
     * mDiyData must be non-null, since the switch reads selectType at once.
     */
    public static void DiyType(Context context, DiyDataModel mDiyData) {
        switch (mDiyData.selectType) {
            case 1://商品详情
                Intent intent1 = new Intent(context, WebShopAct.class);
                intent1.putExtra("url", ApiUtil.getDiyShow() + "/prodecuDetail?proId=" + mDiyData.did);
                intent1.putExtra("title", mDiyData.name);
                context.startActivity(intent1);
                break;
            case 2://商品分类
                Intent intent2 = new Intent(context, WebShopAct.class);
                // For example, did 7 gives base + "/prodectList?mask=1&firstId=0&secondId=7"; only
                // the second id comes from the model.
                intent2.putExtra("url", ApiUtil.getDiyShow() + "/prodectList?mask=1" + "&firstId=0" + "&secondId=" + mDiyData.did);
                intent2.putExtra("title", mDiyData.name);
                context.startActivity(intent2);
                break;
            case 5://商家详情
                Intent intent5 = new Intent(context, WebShopAct.class);
                intent5.putExtra("url", ApiUtil.getDiyShow() + "/Vendor.html?Id=" + mDiyData.did);
                intent5.putExtra("title", mDiyData.name);
                context.startActivity(intent5);
                break;
            case 11://资讯列表
                Intent intent11 = new Intent(context, WebShopAct.class);
                // This url carries no id, so did is not used for type 11.
                intent11.putExtra("url", ApiUtil.getDiyShow() + "/information");
                intent11.putExtra("title", mDiyData.name);
                context.startActivity(intent11);
                break;
            case 12://资讯详情
                Intent intent12 = new Intent(context, WebShopAct.class);
                intent12.putExtra("url", ApiUtil.getDiyShow() + "/informationDetail?newsId=" + mDiyData.did);
                intent12.putExtra("title", mDiyData.name);
                context.startActivity(intent12);
                break;
            case 3:// 点击搜索进入搜索页面
                Intent intent3 = new Intent(context, SearchAct.class);
                context.startActivity(intent3);
                break;
            case 13://更多
                Intent in = new Intent(context, WebShopAct.class);
                // AppUrl is used as the whole url and is not appended to the getDiyShow() base.
                in.putExtra("url", mDiyData.AppUrl);
                in.putExtra("title", mDiyData.name);
                context.startActivity(in);
                break;
            default:
                break;
        }
    }
}
