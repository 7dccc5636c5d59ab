/*
 * Offers a two-level position picker: the left list holds parent positions and the right list
 * shows the children of the one parent that is open. fatherId holds that parent's index, or -1
 * when none is open, and both click listeners and both buttons keep it in step with liModeItem.
 * Confirming returns the chosen ids as a JSON array string under "positionparameter"; cancelling
 * clears the marks and finishes with no result.
 */
package com.obtato.live.act;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.adapter.PositionAdV2;
import com.obtato.live.adapter.PositionItemAdV2;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.bean.PositionBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

@Deprecated
public class ConstructionPositionListAct extends YiBaseAct {
    private ListView lvPositionOne;
    private ListView lvPositionTwo;
    private TextView txtPositionSure;
    private TextView txtPositionCancel;
    private PositionAdV2 positionAd;
    private PositionItemAdV2 positionItemAd;
    /**
     * liModeItem holds the same child objects as the open parent's list, so a check mark set
     * through the right list is also seen through liMode.
     */
    private List<PositionBean.InfoBean> liMode = new ArrayList<>();
    private List<PositionBean.InfoBean> liModeItem = new ArrayList<>();
    /**
     * Every read of liMode.get(fatherId) below is guarded by fatherId >= 0.
     */
    private int fatherId = -1;
    private String positionparameter = "";

    @Override
    protected void initView() {
        super.initView();
        lvPositionOne = findViewById(R.id.lv1);
        lvPositionTwo = findViewById(R.id.lv2);
        txtPositionCancel = findViewById(R.id.txt_position_cancel);
        txtPositionSure = findViewById(R.id.txt_position_sure);
        initPositionDialog();
    }

    public void initPositionDialog() {
        positionAd = new PositionAdV2(this, liMode);
        positionAd.refresh(fatherId);
        positionItemAd = new PositionItemAdV2(this, liModeItem);
        lvPositionOne.setAdapter(positionAd);
        lvPositionTwo.setAdapter(positionItemAd);
        lvPositionOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The children of the previously open parent lose their check marks first, so
                // picks never carry over to another parent.
                if (fatherId >= 0) {
                    if (liMode.get(fatherId).getList().size() > 0) {
                        for (int i = 0; i < liMode.get(fatherId).getList().size(); i++) {
                            liMode.get(fatherId).getList().get(i).setIs(false);
                        }
                    }
                }
                // Tapping the open parent collapses it; tapping another opens that one. With
                // parent 2 open, tapping 2 gives -1 and tapping 3 gives 3.
                if (fatherId == position) {
                    fatherId = -1;
                } else {
                    fatherId = position;
                }
                // The right list is rebuilt from scratch and stays empty when the tap collapsed
                // the parent.
                liModeItem.clear();
                if (fatherId >= 0) {
                    if (liMode.get(position).getList().size() > 0) {
                        liModeItem.addAll(liMode.get(position).getList());
                    }
                }
                positionAd.refresh(fatherId);
                positionItemAd.notifyDataSetChanged();
            }
        });
        lvPositionTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flips the tapped child's mark; because the object is shared, the confirm step
                // reads this same flag from liMode.
                liModeItem.get(position).setIs(!liModeItem.get(position).isIs());
                positionItemAd.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        txtPositionCancel.setOnClickListener(this);
        txtPositionSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.txt_position_cancel:
                // Clears the open parent's marks and collapses it before finishing, the same reset
                // a parent tap performs.
                if (fatherId >= 0) {
                    if (liMode.get(fatherId).getList().size() > 0) {
                        for (int i = 0; i < liMode.get(fatherId).getList().size(); i++) {
                            liMode.get(fatherId).getList().get(i).setIs(false);
                        }
                    }
                }
                fatherId = -1;
                liModeItem.clear();
                positionAd.refresh(fatherId);
                finish();
                break;
            case R.id.txt_position_sure:
                // The result lists the ids of every checked child; with none checked it holds only
                // the parent's id, and with no parent open it is the empty string. For a parent
                // with id 5 and children 11 and 12, no checks give "[5]" and checking 12 gives
                // "[12]".
                if (fatherId > -1) {
                    boolean isChecked = false;
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < liMode.get(fatherId).getList().size(); i++) {
                        if (liMode.get(fatherId).getList().get(i).isIs()) {
                            isChecked = true;
                            jsonArray.put(liMode.get(fatherId).getList().get(i).getId());
                        }
                    }
                    if (!isChecked) {
                        jsonArray.put(liMode.get(fatherId).getId());
                    }
                    positionparameter = jsonArray.toString();

                } else {
                    positionparameter = "";
                }
                // 返回列表
                setResult(RESULT_OK, new Intent().putExtra("positionparameter", positionparameter));
                finish();
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.act_construction_position_list;
    }
}
