/*
 * Binds one recruitment record per row of item_job_item: project labels, a rounded cover image,
 * and a set of action views whose visibility depends on the record's numeric flags and enroll
 * type. initChildViews runs its checks in sequence, so later blocks can override earlier ones.
 * ll_evaluate in particular is first set by the flag and enroll-type block and may then be
 * switched on again by the flag 4 block. Taps on the sign-up, evaluate and work-bench views start
 * other activities with the record's ids as string extras. The reconnect button instead hands the
 * record to an optional OnWatchJobStartClickListener, and setIs decides whether the status and
 * enroll-type labels appear at all.
 */
package com.obtato.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.act.EnlistWorkDetailAct;
import com.obtato.live.act.PublishRatAct;
import com.obtato.live.act.SeeRatAct;
import com.obtato.live.bean.RecruitMakeBean;
import com.obtato.live.mvp.act.workbench.ConstructionLogListAct;
import com.obtato.live.util.ImageLoader;

import java.util.List;

public class JobItemAd extends BaseListAdapter<RecruitMakeBean.InfoBean> {

    /**
     * When true, rows show the enroll-type label and the status text from getProjectEnrollFlagStr;
     * false, the default, hides both.
     */
    private boolean is = false;

    /**
     * Only stores the value, so rows already drawn keep their old visibility until the adapter
     * binds them again.
     */
    public void setIs(boolean is) {
        this.is = is;
    }

    public JobItemAd(Context context, List<RecruitMakeBean.InfoBean> data) {
        super(context, data);
    }

    @Override
    public void initChildViews(final ViewHolder holder, int position) {
        TextView title = (TextView) holder.getView(R.id.txt_title);
        TextView status = (TextView) holder.getView(R.id.txt_status);
        ImageView iv = (ImageView) holder.getView(R.id.iv);
        TextView type = (TextView) holder.getView(R.id.txt_type);
        TextView txt_area = (TextView) holder.getView(R.id.txt_area);
        TextView txt_date = (TextView) holder.getView(R.id.txt_date);
        TextView txt_num = (TextView) holder.getView(R.id.txt_num);
        TextView txt_location = (TextView) holder.getView(R.id.txt_location);

        TextView txt_evaluate = (TextView) holder.getView(R.id.txt_evaluate);
        TextView txt_sign_up = (TextView) holder.getView(R.id.txt_sign_up);
        LinearLayout ll_evaluate = (LinearLayout) holder.getView(R.id.ll_evaluate);

        TextView txt_enroll_type = (TextView) holder.getView(R.id.txt_enroll_type);

        // Captured as final so the click listeners below act on the record bound at this position.
        final RecruitMakeBean.InfoBean infoBean = mData.get(position);
        type.setText("项目分类:" + infoBean.getTypeName());
        txt_area.setText("项目类别:" + infoBean.getCategoryName());
        txt_date.setText("施工部位:" + infoBean.getPositionName());
        txt_num.setText("开工日期:" + infoBean.getStartDate());
        txt_location.setText(infoBean.getAddress());
        ImageLoader.loadRoundImage(mContext, iv, infoBean.getMainPicture(), 5);
        title.setText(infoBean.getName());

        // Only the pair project enroll flag 13 and flag 5 shows the evaluate button; its label
        // follows getUserEvaluate, the same test the click handler makes, so the label always
        // matches the screen the tap opens.
        if (infoBean.getProjectEnrollFlag() == 13 && infoBean.getFlag() == 5) {
            txt_evaluate.setVisibility(View.VISIBLE);
            if (infoBean.getUserEvaluate() == 0) {
                txt_evaluate.setText("评价");
            } else {
                txt_evaluate.setText("查看评价");
            }
            ll_evaluate.setVisibility(View.VISIBLE);
        } else {
            txt_evaluate.setVisibility(View.GONE);
            if (infoBean.getEnrollType() == 1) {
                ll_evaluate.setVisibility(View.GONE);
            } else {
                ll_evaluate.setVisibility(View.VISIBLE);

            }


        }

        // Enroll type 1 hides the sign-up button; type 2 and every other value show it with the
        // same label, so for example a type of 0 renders exactly like 2.
        if (infoBean.getEnrollType() == 1) {
            txt_sign_up.setVisibility(View.GONE);
            txt_enroll_type.setText("个人报名");
        } else if (infoBean.getEnrollType() == 2) {
            txt_enroll_type.setText("军团报名");
            txt_sign_up.setVisibility(View.VISIBLE);
        } else {
            txt_enroll_type.setText("军团报名");
            txt_sign_up.setVisibility(View.VISIBLE);
        }


        // The enroll-type text was already set above in every case, so this block only toggles
        // visibility.
        if (is) {
            txt_enroll_type.setVisibility(View.VISIBLE);
            status.setVisibility(View.VISIBLE);
            status.setText(infoBean.getProjectEnrollFlagStr());

        } else {
            status.setVisibility(View.GONE);
            txt_enroll_type.setVisibility(View.GONE);
        }
        Log.e("--->", "Flag:" + infoBean.getFlag());

        // Runs after the blocks above and can only turn ll_evaluate on: for example enroll type 1
        // with flag 4 and project enroll flag 2 is hidden by the first block and shown again here.
        if (infoBean.getFlag() == 4 && infoBean.getProjectEnrollFlag() == 2) {
            ll_evaluate.setVisibility(View.VISIBLE);
            // The reconnect button appears only for log type 3; the other branch and the outer
            // else both hide it and drop its listener, so no earlier binding of these views leaves
            // a live button behind.
            if (infoBean.getLogType()==3) {
                holder.getView(R.id.btn_reconnect).setVisibility(View.VISIBLE);
                holder.getView(R.id.btn_reconnect).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener field is read at tap time, so one set after binding still
                        // gets the click; with none set the tap does nothing.
                        if (listener!=null){
                            listener.onWatchJobClick(infoBean);
                        }
                    }
                });
            }else {
                holder.getView(R.id.btn_reconnect).setVisibility(View.GONE);
                holder.getView(R.id.btn_reconnect).setOnClickListener(null);
            }
            holder.getView(R.id.txt_work_bench).setVisibility(View.VISIBLE);
            holder.getView(R.id.txt_work_bench).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The id and log type are sent as strings through "" concatenation, so the log
                    // list screen has to read them as string extras.
                    Intent intent = new Intent(mContext, ConstructionLogListAct.class);
                    intent.putExtra("id", "" + infoBean.getId());
                    intent.putExtra("LogType", "" + infoBean.getLogType());
                    mContext.startActivity(intent);
                }
            });
        } else {
            holder.getView(R.id.txt_work_bench).setVisibility(View.GONE);
            holder.getView(R.id.btn_reconnect).setVisibility(View.GONE);
            holder.getView(R.id.btn_reconnect).setOnClickListener(null);
        }

        // Attached on every bind, even when enroll type 1 hides the button; the enroll user id and
        // enroll id are sent as strings.
        txt_sign_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EnlistWorkDetailAct.class);
                intent.putExtra("workId", "" + infoBean.getEnrollUserId());
                intent.putExtra("id", "" + infoBean.getEnrollid());
                mContext.startActivity(intent);
            }
        });

        txt_evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decided at tap time: an unevaluated record (0) opens the rating form keyed by
                // the record id, any other value opens the rating view keyed by the enroll id, and
                // both receive the whole record as "obj".
                if (infoBean.getUserEvaluate() == 0) {
                    Intent intent = new Intent(mContext, PublishRatAct.class);
                    intent.putExtra("workId", "" + infoBean.getId());
                    intent.putExtra("obj", infoBean);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, SeeRatAct.class);
                    intent.putExtra("enrollId", "" + infoBean.getEnrollid());
                    intent.putExtra("obj", infoBean);
                    mContext.startActivity(intent);
                }

            }
        });
    }

    /**
     * Every position uses the same row layout.
     */
    @Override
    public int initLayoutId(int pos) {

        return R.layout.item_job_item;
    }

    /**
     * Optional receiver for reconnect taps; null until setOnWatchJobStartClickListener is called.
     */
    private OnWatchJobStartClickListener listener;

    public void setOnWatchJobStartClickListener(OnWatchJobStartClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for the reconnect button, which only records with flag 4, project enroll flag 2 and
     * log type 3 show.
     */
    public interface OnWatchJobStartClickListener {
        void onWatchJobClick(RecruitMakeBean.InfoBean bean);
    }
}
