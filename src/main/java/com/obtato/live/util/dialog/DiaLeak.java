/*
 * Shows a full-width, bottom-anchored list of PositionTypeBean rows through DiaLeakAd, which calls
 * back into this class for start date, end date and delete. startDate and endDate store the row
 * position and which field to fill, then open a DialogDate. Its date() callback writes the picked
 * string into that row and refreshes the list. The finish button checks every row has both times,
 * then passes the list to DiaLeakInterface.leak and dismisses.
 */
package com.obtato.live.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.ViewIds;
import com.obtato.live.adapter.DiaLeakAd;
import com.obtato.live.bean.PositionTypeBean;
import com.obtato.live.util.LogUtil;
import com.obtato.live.util.ToastUtil;

import java.util.List;

@Deprecated
public class DiaLeak implements DiaLeakAd.OnItemLeakInterface, DialogDate.DiaDateInterface {

    private Context mContext;
    private DiaLeakInterface diaLeakInterface;
    private Dialog dialog;
    private ListView listView;
    private List<String> mData;
    private TextView txtFinish;
    private ListView lv;
    private DiaLeakAd diaLeakAd;
    private DialogDate dialogDate;
    private List<PositionTypeBean> liPosition;
    /**
     * Row index and field selector shared between the start/end requests and the later date()
     * callback.
     */
    private int position;
    private int index ;

    public DiaLeak(Context context, DiaLeakInterface diaLeakInterface, List<PositionTypeBean> liPosition) {
        this.mContext = context;
        this.diaLeakInterface = diaLeakInterface;
        this.liPosition = liPosition;
        init();
        // Must follow init, because it reads the dialog that init creates.
        initWindow();
    }


    public void initWindow() {
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // -1 is MATCH_PARENT, so the window spans the full screen width.
        int width = -1;
        lp.width = width;//设置宽度
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }


    public void init() {

        dialog = new Dialog(mContext, R.style.style_dialog_area_change);
        // Passes this as callback, so picked dates come back through date().
        dialogDate = new DialogDate(mContext,this);

        View view = View.inflate(mContext, R.layout.dia_leak, null);

        lv = view.findViewById(ViewIds.lv);

        txtFinish = view.findViewById(ViewIds.txt_finish);

        // The adapter gets the same list reference and this class as its item listener.
        diaLeakAd = new DiaLeakAd(mContext, liPosition, this);

        lv.setAdapter(diaLeakAd);
        txtFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops at the first row missing a start or end time, shows a toast and leaves the
                // dialog open. An empty list passes straight to the callback.
                for (PositionTypeBean positionTypeBean : liPosition) {
                    if (TextUtils.isEmpty(positionTypeBean.getStartTime())||TextUtils.isEmpty(positionTypeBean.getEndTime())){
                        ToastUtil.showShort("开工日期或者完工日期不能为空");
                        return;
                    }

                }
             // This is the list last given to the constructor or setData, already edited in place
             // by delete and date.
             diaLeakInterface.leak(liPosition);
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);

    }


    public void setData(List<PositionTypeBean> data) {
        // Replaces the reference, so later deletes, date edits and the finish callback act on the
        // new list.
        liPosition = data;
        diaLeakAd.refreshView(liPosition);
    }


    public void show() {
        if (dialog != null) {
            dialog.show();
        }

    }

    /**
     * 确认回调接口
     */
    public interface DiaLeakInterface {
        void leak(List<PositionTypeBean> lables);
    }


    @Override
    public void standard(int position) {

    }


    @Override
    public void startDate(int position) {
        this.position = position;
        // 1 means the next picked date fills the start time; endDate uses 2 for the end time.
        this.index = 1;
        dialogDate.show();
    }

    @Override
    public void endDate(int position) {
        this.position = position;
        this.index = 2;
        dialogDate.show();
    }

    @Override
    public void delete(int position) {
        // remove(int) shifts later rows up: with rows [A,B,C], delete(1) leaves [A,C].
        liPosition.remove(position);
        diaLeakAd.refreshView(liPosition);
        LogUtil.i("删除position后",liPosition.toString());
    }

    @Override
    public void agree(int position) {

    }

    @Override
    public void date(String date) {
      // If neither date request ran yet (index 0), no row changes, but the list still refreshes.
      if (index == 1){
          liPosition.get(position).setStartTime(date);
      }else if (index == 2){
          liPosition.get(position).setEndTime(date);
      }
      diaLeakAd.refreshView(liPosition);
    }
}
