/*
 * Builds a bottom-anchored dialog with three wheels for province, city and district. Each wheel
 * reports its selection straight to the listener. The wheels do not fill each other: the caller
 * must answer each onItemProvince or onItemCity by loading the next wheel through setLiCity or
 * setLiArea. The confirm button sends no values, so the caller has to keep the last reported name
 * and id for each level. The cancel button sends empty names and 0 ids to every level.
 */
package com.obtato.live.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.adapter.DiaAreaAdapter;
import com.obtato.live.bean.AreaCityBean;
import com.obtato.live.bean.AreaDistanceBean;
import com.obtato.live.bean.AreaProvinceBean;
import com.zyyoona7.wheel.WheelView;

import java.util.List;

@Deprecated // 地址选择
public class DiaAreaChange {

    private AreaChangeInterface areaChangeInterface;
    private Context            mContext;
    private Dialog             dialog;

    private WheelView<AreaProvinceBean.InfoBean> lvProvince;
    private WheelView<AreaCityBean.InfoBean> lvCity;
    private WheelView<AreaDistanceBean.InfoBean> lvArea;

    private TextView txtCancel;
    private TextView txtSure;
    private DiaAreaAdapter provinceAd;
    private DiaAreaAdapter cityAd;
    private DiaAreaAdapter areaAd;

    /**
     * Without a listener, initWindow is not called, so the dialog keeps its style's default size
     * and position, and every wheel and button callback does nothing past dismissing.
     */
    public DiaAreaChange(Context context) {
        this.mContext = context;
        init();
        initListener();
    }

    public DiaAreaChange(Context context, AreaChangeInterface areaChangeInterface) {
        this.mContext = context;
        this.areaChangeInterface = areaChangeInterface;
        init();
        initListener();
        initWindow();
    }

    public interface AreaChangeInterface {
        void onItemProvince(String value, int provinceId);

        void onItemCity(String value, int cityId);

        void onItemArea(String value, int districId);

        void onItemSure();
    }

    /**
     * 初始化窗体（自适应）
     */
    public void initWindow() {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    /**
     * 加载布局
     */
    public void init() {
        dialog = new Dialog(mContext, R.style.style_dialog_area_change);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dia_act_area_change, null);
        lvProvince = view.findViewById(R.id.lv_province);
        lvCity = view.findViewById(R.id.lv_city);
        lvArea = view.findViewById(R.id.lv_area);

        txtCancel = view.findViewById(R.id.txt_cancel);
        txtSure = view.findViewById(R.id.txt_sure);

        // A selection passes the province's name and id upward only; the city wheel keeps its old
        // data until the caller supplies a new list.
        lvProvince.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<AreaProvinceBean.InfoBean>() {
            @Override
            public void onItemSelected(WheelView<AreaProvinceBean.InfoBean> wheelView, AreaProvinceBean.InfoBean data, int position) {
                if (areaChangeInterface != null) {
                    areaChangeInterface.onItemProvince(data.getProvinceName(), data.getProvinceId());
                }
            }
        });

        lvCity.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<AreaCityBean.InfoBean>() {
            @Override
            public void onItemSelected(WheelView<AreaCityBean.InfoBean> wheelView, AreaCityBean.InfoBean data, int position) {
                if (areaChangeInterface != null) {
                    areaChangeInterface.onItemCity(data.getCityName(), data.getCityId());
                }
            }
        });

        lvArea.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<AreaDistanceBean.InfoBean>() {
            @Override
            public void onItemSelected(WheelView<AreaDistanceBean.InfoBean> wheelView, AreaDistanceBean.InfoBean data, int position) {
                if (areaChangeInterface != null) {
                    areaChangeInterface.onItemArea(data.getDistrictName(), data.getDistrictId());
                }
            }
        });

        // 确定
        txtSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm carries no selection; the caller has to use the values it got from the
                // earlier per-wheel callbacks.
                dialog.dismiss();
                if (areaChangeInterface != null) {
                    areaChangeInterface.onItemSure();
                }
            }
        });

        // 取消
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (areaChangeInterface != null) {
                    // Cancelling sends an empty name and id 0 for all three levels, which a caller
                    // can treat as clearing the choice.
                    areaChangeInterface.onItemProvince("", 0);
                    areaChangeInterface.onItemCity("", 0);
                    areaChangeInterface.onItemArea("", 0);
                }
            }
        });

        dialog.setContentView(view);
    }

    public void initListener() {
    }

    /**
     * 填充数据到界面上
     */
    public void setLiProvince(List<AreaProvinceBean.InfoBean> list) {
        lvProvince.setData(list);
    }

    public void setLiCity(List<AreaCityBean.InfoBean> list) {
        lvCity.setData(list);
    }

    public void setLiArea(List<AreaDistanceBean.InfoBean> list) {
        lvArea.setData(list);
    }

    /**
     * 显示
     */
    public void show() {
        dialog.show();
    }
}
