/*
 * Wires one inspection section's views: a four-option result grid with a single toggled selection,
 * and a photo grid of up to three photos. Taps on the photo grid either open a picker or remove a
 * photo. Picking is handed to PhotographAct through startActivityForResult on the passed activity,
 * with request code 202 or 102, so the results arrive in that activity's onActivityResult. Nothing
 * here adds to liPhotoNow.
 */
package com.obtato.live.mvp.act.workbench;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.guoqi.actionsheet.ActionSheet;
import com.obtato.live.R;
import com.obtato.live.act.PhotographAct;
import com.obtato.live.adapter.HouseIssueTypeAd;
import com.obtato.live.bean.ConstructionLog;
import com.obtato.live.bean.ScreenBean;
import com.obtato.live.mvp.adapter.ConstructionLogPhotoAd;
import com.obtato.live.view.MyEditText;
import com.obtato.live.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class InspectHolder {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_delete)
    TextView tvDelete;
    @Bind(R.id.tv_position)
    TextView tvPosition;
    @Bind(R.id.ed_content)
    MyEditText edContent;
    @Bind(R.id.gd_now)
    MyGridView gdNow;
    @Bind(R.id.gd_result)
    MyGridView gdResult;
    @Bind(R.id.ed_proposal)
    MyEditText edProposal;
    /**
     * Holds the chosen result index, read through getIndex and set through refresh.
     */
    HouseIssueTypeAd resultAd;
    ConstructionLogPhotoAd issueNowAd;
    /**
     * The four rating options, in grid order.
     */
    List<ScreenBean.InfoBean> listResult = new ArrayList<>();
    /**
     * Photos shown in gdNow; the tap logic below keeps the count at three or fewer.
     */
    List<ConstructionLog.Reslist> liPhotoNow = new ArrayList<>();

    public InspectHolder(View view, final Activity mContext){
        // Binding must come first so the grids are non-null before their adapters and listeners
        // are set.
        ButterKnife.bind(this, view);

        // Fixed ratings from best to failing: 优秀, 良好, 合格, 不合格.
        ScreenBean.InfoBean bean = new ScreenBean.InfoBean();
        bean.setName("优秀");
        listResult.add(bean);

        ScreenBean.InfoBean bean1 = new ScreenBean.InfoBean();
        bean1.setName("良好");
        listResult.add(bean1);

        ScreenBean.InfoBean bean2 = new ScreenBean.InfoBean();
        bean2.setName("合格");
        listResult.add(bean2);

        ScreenBean.InfoBean bean3 = new ScreenBean.InfoBean();
        bean3.setName("不合格");
        listResult.add(bean3);

        resultAd = new HouseIssueTypeAd(mContext, listResult);

        // -1 is the same value the tap handler uses to deselect, so the grid starts with no rating
        // chosen.
        resultAd.refresh(-1);

        gdResult.setAdapter(resultAd);
        gdResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the chosen rating again deselects it, and tapping another moves the
                // choice, so at most one rating is selected.
                if (position == resultAd.getIndex()) {
                    resultAd.refresh(-1);
                    resultAd.notifyDataSetChanged();
                } else {
                    resultAd.refresh(position);
                    resultAd.notifyDataSetChanged();
                }
            }
        });

        issueNowAd = new ConstructionLogPhotoAd(mContext, liPhotoNow);
        gdNow.setAdapter(issueNowAd);
        gdNow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Below three photos, the position equal to the photo count opens the picker sheet
                // and any lower position removes that photo. For example, with 2 photos, position
                // 2 opens the sheet and positions 0 and 1 remove a photo.
                if (liPhotoNow.size() < 3) {
                    if (position == liPhotoNow.size()) {
                        ActionSheet.showSheet(mContext, new ActionSheet.OnActionSheetSelected() {
                            @Override
                            public void onClick(int whichButton) {
                                switch (whichButton) {
                                    // Button 100 asks PhotographAct for at most the remaining
                                    // slots, for example 1 when two photos exist, and sends 300 as
                                    // whichButton under request 202.
                                    case 100:
                                        int maxCount = 3;
                                        if (liPhotoNow != null) {
                                            maxCount = 3 - liPhotoNow.size();
                                        }

                                        Intent intent = new Intent(mContext, PhotographAct.class);
                                        intent.putExtra("whichButton", 300);
                                        intent.putExtra("is_add", true);
                                        intent.putExtra("maxCount", maxCount);
                                        mContext.startActivityForResult(intent, 202);
                                        break;
                                    case 200:
                                        // Button 200 passes its own code under request 102 and
                                        // sends no maxCount.
                                        Intent intent2 = new Intent(mContext, PhotographAct.class);
                                        intent2.putExtra("whichButton", whichButton);
                                        intent2.putExtra("is_add", true);
                                        mContext.startActivityForResult(intent2, 102);
                                        break;
                                }
                            }
                        }, null);
                    } else {
                        liPhotoNow.remove(position);
                        issueNowAd.refreshView(liPhotoNow);
                    }
                } else {
                    // At three photos every position holds a photo, so any tap removes that photo;
                    // setmType(0) is applied to the adapter before it redraws.
                    liPhotoNow.remove(position);
                    issueNowAd.setmType(0);
                    issueNowAd.refreshView(liPhotoNow);
                }
            }
        });

    }
}
