/*
 * Shows a bottom-anchored dialog with three cascading wheels, where each wheel holds the children
 * of the item selected on the wheel above. Choosing a province reloads the city wheel and the
 * district wheel, and choosing a city reloads the district wheel. The caller only needs to supply
 * the province list. On confirm, the listener gets the three selected positions, not objects.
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
import com.obtato.live.bean.ProvincesCityDistrictBean;
import com.zyyoona7.wheel.WheelView;

import java.util.List;

public class DiaAreaChangeV2 {

    private AreaChangeInterface areaChangeInterface;
    private Context            mContext;
    private Dialog             dialog;

    private WheelView<ProvincesCityDistrictBean.Province> lvProvince;
    private WheelView<ProvincesCityDistrictBean.City> lvCity;
    private WheelView<ProvincesCityDistrictBean.Area> lvArea;

    private TextView txtCancel;
    private TextView txtSure;

    /**
     * Without a listener, initWindow is skipped and the dialog keeps its style's default layout;
     * confirm then only dismisses.
     */
    public DiaAreaChangeV2(Context context) {
        this.mContext = context;
        init();
    }

    public DiaAreaChangeV2(Context context, AreaChangeInterface areaChangeInterface) {
        this.mContext = context;
        this.areaChangeInterface = areaChangeInterface;
        init();
        initWindow();
    }

    public interface AreaChangeInterface {
        void onItemSure(int provincePosition, int cityPosition, int districtPosition);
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

        lvProvince.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<ProvincesCityDistrictBean.Province>() {
            @Override
            public void onItemSelected(WheelView<ProvincesCityDistrictBean.Province> wheelView, ProvincesCityDistrictBean.Province data, int position) {
                // The district wheel is filled from the province's first city, so each province
                // must have at least one city in its list.
                setLiCity(data.getList());
                setLiArea(data.getList().get(0).getList());
            }
        });

        lvCity.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<ProvincesCityDistrictBean.City>() {
            @Override
            public void onItemSelected(WheelView<ProvincesCityDistrictBean.City> wheelView, ProvincesCityDistrictBean.City data, int position) {
                // Only the district wheel changes here; the province and city wheels keep their
                // positions.
                setLiArea(data.getList());
            }
        });

        lvArea.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<ProvincesCityDistrictBean.Area>() {
            @Override
            public void onItemSelected(WheelView<ProvincesCityDistrictBean.Area> wheelView, ProvincesCityDistrictBean.Area data, int position) {

            }
        });

        // 确定
        txtSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (areaChangeInterface != null) {
                    // Positions rather than beans are returned, so the caller must index into the
                    // same province list it passed to setLiProvince, then into the nested lists,
                    // to get the chosen items.
                    areaChangeInterface.onItemSure(lvProvince.getSelectedItemPosition(), lvCity.getSelectedItemPosition(), lvArea.getSelectedItemPosition());
                }
            }
        });

        // 取消
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without any callback, so the caller keeps whatever it
                // held before.
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
    }

    /**
     * 填充数据到界面上
     */
    public void setLiProvince(List<ProvincesCityDistrictBean.Province> list) {
        lvProvince.setData(list);
    }

    public void setLiCity(List<ProvincesCityDistrictBean.City> list) {
        lvCity.setData(list);
    }

    public void setLiArea(List<ProvincesCityDistrictBean.Area> list) {
        lvArea.setData(list);
    }

    /**
     * 显示
     */
    public void show() {
        dialog.show();
    }
}
