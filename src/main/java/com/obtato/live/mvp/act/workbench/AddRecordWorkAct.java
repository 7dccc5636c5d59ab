/*
 * Records work counts for a list of members on the project whose id arrives in the launching
 * intent. The list is filled from PersonnelRegisterAct's result and shown through an adapter. In
 * each row the user can tick a member, change its count within 1 to 999 by buttons or a number
 * dialog, or remove the member, and every change is written straight into the shared list entries.
 * A date picker fills txtDate in year-month-day form. Save turns the list and date into a
 * key-sorted request map for the presenter, and success closes the screen with RESULT_OK.
 */
package com.obtato.live.mvp.act.workbench;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obtato.live.R;
import com.obtato.live.mvp.adapter.BaseAdapter;
import com.obtato.live.mvp.adapter.ViewHolder;
import com.obtato.live.mvp.base.BaseAct;
import com.obtato.live.mvp.model.EnrollMember;
import com.obtato.live.mvp.presenter.workbench.AddRecordWorkPresenter;
import com.obtato.live.mvp.shopping.dialog.ShoppingNumberDialog;
import com.obtato.live.mvp.util.RecyclerUtils;
import com.obtato.live.mvp.viewmodel.IViewModel;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddRecordWorkAct extends BaseAct<AddRecordWorkPresenter> implements IViewModel {

    @Bind(R.id.txt_date)
    TextView txtDate;
    @Bind(R.id.rv_view)
    XRecyclerView rvView;

    /**
     * Built once in setDatePickerDialog and opened by clicks on txtDate.
     */
    private DatePickerDialog dialogDate;
    /**
     * One instance shared by the adapter, onActivityResult and Save; because the adapter binds
     * against this same list, in-place edits to its EnrollMember entries are exactly what Save
     * later sends.
     */
    private ArrayList<EnrollMember> list=new ArrayList<>();
    private BaseAdapter baseAdapter;
    /**
     * Project id from the launching intent, forwarded to PersonnelRegisterAct and sent as
     * projectid.
     */
    private String id;
    @Override
    protected int getLayoutId() {
        return R.layout.act_add_record_work;
    }

    @Override
    protected void initView() {
        id=getIntent().getStringExtra("id");
        setTextTitle("添加记工");
        // Also writes today's date into txtDate, so Save has a date even if the picker is never
        // opened.
        setDatePickerDialog();
        RecyclerUtils.setPullFromStart(rvView,new LinearLayoutManager(this));
        // Each row's listeners capture that row's data, views and bind position; the count buttons
        // and dialog update the entry and its text directly without refreshing the adapter.
        baseAdapter=new BaseAdapter<EnrollMember>(mContext,list,R.layout.item_add_record_work) {
            @Override
            public void setViewInfo(ViewHolder holder, EnrollMember data, int position) {
                holder.setText(R.id.tv_name,data.getName());
                ImageView iv=holder.findViewById(R.id.iv);
                // The icon is set from the model flag on every bind, so a recycled row shows its
                // own entry's state.
                iv.setImageResource(data.isIs()?R.mipmap.ic_cb_red:R.mipmap.icon_cb_unchecked);
                TextView tvReduce=holder.findViewById(R.id.tv_number_reduce);
                TextView tvNumber=holder.findViewById(R.id.tv_number);
                TextView tvAdd=holder.findViewById(R.id.tv_number_add);
                tvNumber.setText(""+data.getTime());
                tvReduce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                       // A count of 1 is the floor: pressing reduce at 1 shows a toast and leaves
                       // 1, while at 2 it drops to 1.
                       if (data.getTime()<=1){
                           ToastUtil.showShort("记工数量数不可为0人");
                           return;
                       }
                        data.setTime(data.getTime()-1);
                        tvNumber.setText(""+data.getTime());
                    }
                });
                tvAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 999 is the ceiling: pressing add at 999 shows a toast and keeps 999.
                        if (data.getTime()>=999){
                            ToastUtil.showShort("记工数量最多为999人");
                            return;
                        }
                        data.setTime(data.getTime()+1);
                        tvNumber.setText(""+data.getTime());
                    }
                });
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Flips the flag first, then picks the icon from the new value.
                        data.setIs(!data.isIs());
                        if (data.isIs()){
                            iv.setImageResource(R.mipmap.ic_cb_red);
                        }else {
                            iv.setImageResource(R.mipmap.icon_cb_unchecked);
                        }
                    }
                });
                holder.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes the entry at the position captured when the row was bound, then
                        // passes the list back to the adapter to redraw.
                        list.remove(position);
                        baseAdapter.updateData(list);
                        }
                });

                // The dialog opens preloaded with the count currently shown in the row.
                holder.findViewById(R.id.tv_number).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ShoppingNumberDialog dialog=new ShoppingNumberDialog(mContext,R.style.alert_dialog_style);
                        dialog.setTest(tvNumber.getText().toString());
                        dialog.setHint("请输入记工数量");
                        dialog.setOnClick(new ShoppingNumberDialog.onClick() {
                            @Override
                            public void onClick(int number) {
                                // Only values above 999 or exactly 0 are rejected here; the dialog
                                // stays open on rejection because dismiss is reached only after
                                // both checks pass.
                                if (number>999){
                                    ToastUtil.showShort("记工数量最多为999人");
                                    return;
                                }
                                if (number==0){
                                    ToastUtil.showShort("记工数量数不可为0人");
                                    return;
                                }
                                // On accepted input the dialog closes and both the visible text
                                // and the model count take the new number.
                                dialog.dismiss();
                                tvNumber.setText(""+number);
                                data.setTime(number);
                            }
                        });
                        dialog.show();
                    }
                });
            }
        };
        rvView.setAdapter(baseAdapter);
    }

    private void setDatePickerDialog() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, calendar.get(Calendar.SECOND));
        String s;
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which is why the formatting below adds 1; for example
        // month 2 and day 5 give the year followed by -03-05.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        dialogDate = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                String s;
                // The four branches zero-pad month and day to two digits each, giving a fixed
                // year-MM-dd shape.
                if (month + 1 < 10) {
                    if (day < 10) {
                        s = new StringBuffer().append(year).append("-").append("0").append(month + 1).append("-").append("0").append(day).toString();
                    } else {
                        s = new StringBuffer().append(year).append("-").append("0").append(month + 1).append("-").append(day).toString();
                    }
                } else {
                    if (day < 10) {
                        s = new StringBuffer().append(year).append("-").append(month + 1).append("-").append("0").append(day).toString();
                    } else {
                        s = new StringBuffer().append(year).append("-").append(month + 1).append("-").append(day).toString();
                    }
                }
                txtDate.setText(s);
            }
        }, year, month, day);
        // The same formatting is applied to today's values, so the field starts with the date the
        // picker opens on.
        if (month + 1 < 10) {
            if (day < 10) {
                s = new StringBuffer().append(year).append("-").append("0").append(month + 1).append("-").append("0").append(day).toString();
            } else {
                s = new StringBuffer().append(year).append("-").append("0").append(month + 1).append("-").append(day).toString();
            }
        } else {
            if (day < 10) {
                s = new StringBuffer().append(year).append("-").append(month + 1).append("-").append("0").append(day).toString();
            } else {
                s = new StringBuffer().append(year).append("-").append(month + 1).append("-").append(day).toString();
            }
        }
        txtDate.setText(s);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void getPresenter() {
        mPresenter=new AddRecordWorkPresenter(this,this);
    }

    @Override
    public void success(String s) {
        // Hides the progress shown by Save, reports RESULT_OK to the caller and closes the screen.
        dismissDialog();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void complete(String s) {
        // Only hides the progress; the screen stays open, so the user can retry.
        dismissDialog();
    }


    @Override
    @OnClick({R.id.view_simple_title_txt_right, R.id.btn_add, R.id.txt_date, R.id.btn_save})
    public void onViewClicked(View view) {
        // The base handler runs first for every bound click.
        super.onViewClicked(view);
        switch (view.getId()){
            case R.id.view_simple_title_txt_right://清空
                // Asks for confirmation before clearing; only the positive button calls empty, and
                // the negative one does nothing.
                new AlertDialog.Builder(mContext)
                        .setTitle("是否清空全部数据")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        empty();
                    }
                })
                        .create().show();
                break;
            case R.id.btn_add://添加记工
                // Sends the current list and project id; request code 101 is what onActivityResult
                // matches to accept the returned list.
                Intent intent=new Intent(mContext,PersonnelRegisterAct.class);
                intent.putParcelableArrayListExtra("list",list);
                intent.putExtra("id",id);
                startActivityForResult(intent,101);
                break;
            case R.id.txt_date://选择日期
                dialogDate.show();
                break;
            case R.id.btn_save://保存
                Save();
                break;

        }
    }
    public void Save(){
        // With an empty list no request is built and no progress is shown.
        if (list.size()==0){
            ToastUtil.showShort("请选择人员");
            return;
        }
        // TreeMap iterates keys in ascending order, so the parameters come out sorted by name
        // whatever order they are put in.
        Map map=new TreeMap();
        map.put("key", ApiUtil.KEY);
        // Epoch milliseconds, sent as a string.
        map.put("timestamp", "" + System.currentTimeMillis());
        map.put("systemuserid", SpUtils.getStringConfig("userId",""));
        map.put("projectid",id);
        map.put("workdate",txtDate.getText().toString());
        try {
            JSONArray array=new JSONArray();
            // Every entry in the list is sent, ticked or not, as an object holding its enroll id,
            // user id and count; the count is a string, so 3 becomes "3".
            for(int i=0;i<list.size();i++){
                JSONObject object=new JSONObject();
                object.put("projectenrollid",list.get(i).getId());
                object.put("userid",list.get(i).getUserId());
                object.put("hour",""+list.get(i).getTime());
                array.put(object);
            }
            map.put("projecthourinfo",array.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // Progress is shown before the request and hidden again in success or complete.
        showDialog();
        mPresenter.AddProjectHour(map);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request 101 with RESULT_OK is taken. The list is cleared and refilled
        // in place rather than replaced, so the adapter's reference to it stays valid and the
        // returned selection replaces the old one completely.
        if (requestCode==101&&resultCode==RESULT_OK){
            ArrayList<EnrollMember> lists=data.getParcelableArrayListExtra("list");
            list.clear();
            list.addAll(lists);
            baseAdapter.updateData(list);

        }
    }

    private void empty() {
    }
}
