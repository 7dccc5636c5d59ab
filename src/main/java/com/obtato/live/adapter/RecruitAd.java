/*
 * Binds recruiting projects to rows showing picture, name, status text, type, category, position,
 * start date and address. It also wires buttons that open other screens with the project's id. The
 * is flag picks the mode: in evaluate mode a button opens EvaluateList, and in sign-up mode a
 * button opens EnlistAct. Apart from the mode, a flag value of 4 adds a workbench button and, when
 * the log type is also 3, a live-list button.
 */
package com.obtato.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.act.EnlistAct;
import com.obtato.live.act.EvaluateList;
import com.obtato.live.bean.RecruitMakeBean;
import com.obtato.live.mvp.act.workbench.ActLiveList2;
import com.obtato.live.mvp.act.workbench.WorkbenchAct;
import com.obtato.live.util.ImageLoader;

import java.util.List;

/**
 * 列表
 * 项目   招工项目
 */

public class RecruitAd extends BaseListAdapter<RecruitMakeBean.InfoBean> {
    /**
     * False by default, so rows offer sign-up unless setIs(true) is called. setIs does not redraw,
     * so call it before the rows are bound or refresh the list afterwards.
     */
    private boolean is = false;

    public RecruitAd(Context context, List<RecruitMakeBean.InfoBean> data) {
        super(context, data);
    }

    public void setIs(boolean is) {
        this.is = is;
    }

    @Override
    public void initChildViews(ViewHolder holder, int position) {
        TextView txt_title = (TextView) holder.getView(R.id.txt_title);
        final TextView txt_status = (TextView) holder.getView(R.id.txt_status);
        ImageView iv = (ImageView) holder.getView(R.id.iv);
        TextView txt_type = (TextView) holder.getView(R.id.txt_type);
        TextView txt_area = (TextView) holder.getView(R.id.txt_area);
        TextView txt_date = (TextView) holder.getView(R.id.txt_date);
        TextView txt_num = (TextView) holder.getView(R.id.txt_num);
        TextView txt_location = (TextView) holder.getView(R.id.txt_location);
        TextView txt_evaluate = (TextView) holder.getView(R.id.txt_evaluate);
        TextView txt_sign_up = (TextView) holder.getView(R.id.txt_sign_up);
        LinearLayout ll_evaluate = (LinearLayout) holder.getView(R.id.ll_evaluate);

        final RecruitMakeBean.InfoBean infoBean = mData.get(position);
        txt_type.setText("项目分类:" + infoBean.getTypeName());
        txt_area.setText("项目类别:" + infoBean.getCategoryName());
        txt_date.setText("施工部位:" + infoBean.getPositionName());
        txt_num.setText("开工日期:" + infoBean.getStartDate());
        txt_location.setText(infoBean.getAddress());

        ImageLoader.loadRoundImage(mContext, iv, infoBean.getMainPicture(), 5);
        txt_title.setText(infoBean.getName());

        // ll_evaluate is made visible here, and the branches below set it again; the last write
        // wins. It ends up hidden only in evaluate mode when the flag is neither 5 nor 4. For
        // example, with is true, flag 3 hides it, flag 5 shows it, and flag 4 shows it through the
        // later check.
        ll_evaluate.setVisibility(View.VISIBLE);
        txt_status.setText(infoBean.getFlagStr());
        txt_status.setVisibility(View.VISIBLE);

        if (is) {
            if (infoBean.getFlag() == 5) {
                ll_evaluate.setVisibility(View.VISIBLE);
            } else {
                ll_evaluate.setVisibility(View.GONE);
            }
            txt_evaluate.setVisibility(View.VISIBLE);
            txt_sign_up.setVisibility(View.GONE);
            // Each extra is turned into a String by prefixing an empty string, so EvaluateList
            // receives id, type and project type id as String extras.
            txt_evaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, EvaluateList.class);
                    intent.putExtra("workId", "" + infoBean.getId());
                    intent.putExtra("type", "" + infoBean.getType());
                    intent.putExtra("projecttypeid", "" + infoBean.getProjectTypeId());
                    mContext.startActivity(intent);
                }
            });
        } else {
            ll_evaluate.setVisibility(View.VISIBLE);
            txt_sign_up.setVisibility(View.VISIBLE);
            txt_evaluate.setVisibility(View.GONE);
            txt_sign_up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, EnlistAct.class);
                    // Only workId is turned into a String here; mode and type go in with whatever
                    // types their getters return, so EnlistAct must read them with matching
                    // getters.
                    intent.putExtra("workId", "" + infoBean.getId());
                    intent.putExtra("mode", infoBean.getSettlementMode());
                    intent.putExtra("type", infoBean.getType());
                    mContext.startActivity(intent);
                }
            });
        }

        // Both txt_work_bench and txt_live get a visibility on every path. A reused row that once
        // showed a flag-4 project would otherwise keep those buttons for a different project.
        if (infoBean.getFlag() == 4) {
            ll_evaluate.setVisibility(View.VISIBLE);
            holder.getView(R.id.txt_work_bench).setVisibility(View.VISIBLE);
            holder.getView(R.id.txt_work_bench).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, WorkbenchAct.class);
                    intent.putExtra("id", "" + infoBean.getId());
                    intent.putExtra("LogType", "" + infoBean.getLogType());
                    mContext.startActivity(intent);
                }
            });

            // Log type 3 adds the live-list button, which sends the project name besides the id
            // and log type that the workbench button also sends.
            if (infoBean.getLogType() == 3) {
                holder.getView(R.id.txt_live).setVisibility(View.VISIBLE);
                holder.getView(R.id.txt_live).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ActLiveList2.class);
                        intent.putExtra("id", "" + infoBean.getId());
                        intent.putExtra("LogType", "" + infoBean.getLogType());
                        intent.putExtra("ProjectName", "" + infoBean.getName());
                        mContext.startActivity(intent);
                    }
                });
            } else {
                holder.getView(R.id.txt_live).setVisibility(View.GONE);
            }
        } else {
            holder.getView(R.id.txt_live).setVisibility(View.GONE);
            holder.getView(R.id.txt_work_bench).setVisibility(View.GONE);
        }


    }

    @Override
    public int initLayoutId(int viewType) {
        return R.layout.item_recruit_make_v2;
    }
}
