/*
 * Team member list showing each member's avatar, name, phone and work status, plus a captain badge
 * and a remove button whose visibility depends on the mode string inTypeFm. In mode "2" the remove
 * button is never shown. Otherwise it is shown only for non-captains whose status is not 2, and
 * tapping it reports the row position through OnInterface.
 */
package com.obtato.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.bean.InviteBean;
import com.obtato.live.util.ImageLoader;

import java.util.List;

//团队成员
public class TeamMemberListAd extends BaseListAdapter<InviteBean.InfoBean> {

    private int inTag;
    /**
     * Compared with "2".equals, so null behaves like any other non-"2" mode.
     */
    private String inTypeFm;

    public void setInTypeFm(String inTypeFm) {
        this.inTypeFm = inTypeFm;
    }

    private List<InviteBean.InfoBean> data;

    public void setOnInterface(OnInterface onInterface) {
        this.onInterface = onInterface;
    }

    /**
     * Must be set before a visible remove button is tapped, since that click handler calls it
     * without a null check.
     */
    private OnInterface onInterface;


    public TeamMemberListAd(Context context, List<InviteBean.InfoBean> data, int inTag) {
        super(context, data);
        this.inTag = inTag;
        this.data = data;
    }

    @Override
    public void initChildViews(ViewHolder holder, int position) {
        final InviteBean.InfoBean bean = data.get(position);
        ImageView iv_head = holder.getView(R.id.iv_head);
        TextView txt_name = holder.getView(R.id.txt_name);
        TextView txt_phone = holder.getView(R.id.txt_phone);
        TextView txt_state = holder.getView(R.id.txt_state);

        ImageView iv_close = holder.getView(R.id.iv_close);
        TextView tv_captain = holder.getView(R.id.tv_captain);

        ImageLoader.loadCircleImage(mContext, iv_head, bean.getHeadImage());
        txt_name.setText(bean.getWorkerIdName());
        // Appending "" hands setText a String, so a numeric phone is never read as a string
        // resource id.
        txt_phone.setText(bean.getUserPhone() + "");

        txt_state.setVisibility(View.VISIBLE);
        // Status 1 is idle, 2 is under construction and 3 is resting; any other value hides the
        // label.
        switch (bean.getStatus()) {
            case 1:
                txt_state.setText("空闲中");
                break;
            case 2:
                txt_state.setText("施工中");
                break;
            case 3:
                txt_state.setText("休息中");
                break;
            default:
                txt_state.setVisibility(View.GONE);
                break;
        }

        // The badge starts INVISIBLE in mode "2" and GONE otherwise, and captains then override it
        // to VISIBLE. The remove-button branches below read this visibility back.
        if ("2".equals(inTypeFm)) {
            tv_captain.setVisibility(View.INVISIBLE);
        } else {
            tv_captain.setVisibility(View.GONE);
        }

        if (bean.isCaptain()) {
            tv_captain.setVisibility(View.VISIBLE);
        }

        if (!"2".equals(inTypeFm)) {
            if (bean.getStatus() == 2 || bean.isCaptain()) {
                // The button is hidden either way. It is INVISIBLE, keeping its space, when there
                // is no badge, and GONE when a badge holds the space. For example, a non-captain
                // at status 2 gets badge GONE and button INVISIBLE, while a captain gets badge
                // VISIBLE and button GONE.
                if (tv_captain.getVisibility() == View.GONE) {
                    iv_close.setVisibility(View.INVISIBLE);
                } else {
                    iv_close.setVisibility(View.GONE);
                }
                // A no-op listener replaces any listener left on a recycled row, so a hidden
                // button cannot report another row's position.
                iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else {
                iv_close.setVisibility(View.VISIBLE);
                iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onInterface.OnClickListener(position);
                    }
                });
            }
        } else {
            // In mode "2" the badge is INVISIBLE or VISIBLE, never GONE, so this always ends with
            // the button GONE.
            if (tv_captain.getVisibility() == View.GONE) {
                iv_close.setVisibility(View.INVISIBLE);
            } else {
                iv_close.setVisibility(View.GONE);
            }
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    public interface OnInterface {
        void OnClickListener(int position);
    }


    @Override
    public int initLayoutId(int position) {
        return R.layout.item_team;
    }
}
