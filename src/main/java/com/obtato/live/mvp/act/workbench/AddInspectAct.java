package com.obtato.live.mvp.act.workbench;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.guoqi.actionsheet.ActionSheet;
import com.obtato.live.R;
import com.obtato.live.act.PhotographAct;
import com.obtato.live.adapter.HouseIssueTypeAd;
import com.obtato.live.adapter.PositionAdV2;
import com.obtato.live.adapter.PositionItemAdV2;
import com.obtato.live.bean.ConstructionLog;
import com.obtato.live.bean.PositionBean;
import com.obtato.live.bean.ScreenBean;
import com.obtato.live.mvp.adapter.ConstructionLogPhotoAd;
import com.obtato.live.mvp.base.BaseAct;
import com.obtato.live.mvp.model.CheckInfo;
import com.obtato.live.mvp.presenter.workbench.AddInspectPresenter;
import com.obtato.live.mvp.util.TestUtils;
import com.obtato.live.mvp.viewmodel.workbench.IAddInspectViewModel;
import com.obtato.live.util.ApiUtil;
import com.obtato.live.util.SpUtils;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.view.MyEditText;
import com.obtato.live.view.MyGridView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddInspectAct extends BaseAct<AddInspectPresenter> implements IAddInspectViewModel {
    @Bind(R.id.txt_date)
    TextView txtDate;
    @Bind(R.id.txt_type)
    TextView txtType;
    @Bind(R.id.ed_dept)
    MyEditText edDept;
    @Bind(R.id.ed_checker)
    MyEditText edChecker;
    @Bind(R.id.ll_item)
    LinearLayout llItem;
    @Bind(R.id.btn_add)
    Button btnAdd;
    @Bind(R.id.btn_save)
    Button btnSave;
    @Bind(R.id.btn_delete)
    Button btnDelete;
    /**
     * Built once by setDatePickerDialog and shown on a tap on txtDate; its listener writes the
     * picked day into txtDate.
     */
    private DatePickerDialog dialogDate;
    /**
     * id is sent as projectid when saving; a non-empty id_inspect switches the screen into edit
     * mode.
     */
    private String id, id_inspect;
    /**
     * Index in list of the item waiting for photos; set when PhotographAct is launched and read in
     * onActivityResult to find which holder gets the result.
     */
    private int pos = 0;
    private List<String> listNow;

    /**
     * Index in list of the item whose position popup is open; set by that item's tvPosition click
     * and read by the popup's confirm button.
     */
    private int position = 0;
    /**
     * Holder order must match llItem's child order, because deletion removes the same index from
     * both and titles are renumbered from list positions.
     */
    private List<InspectHolder> list = new ArrayList<> ();
    private ListView lvPositionOne;
    private ListView lvPositionTwo;
    private TextView txtPositionCancel;
    private TextView txtPositionSure;
    private PositionAdV2 positionAd;
    private PositionItemAdV2 positionItemAd;
    /**
     * liMode holds the first-level positions from successPositionList; liModeItem holds the same
     * child objects as the selected first-level entry, so flags set through either list are seen
     * by both.
     */
    private List<PositionBean.InfoBean> liMode = new ArrayList<> ();
    private List<PositionBean.InfoBean> liModeItem = new ArrayList<> ();
    private PopupWindow positionPop;
    /**
     * Index into liMode of the selected first-level position, or -1 when none is selected; the
     * adapter is refreshed with it to highlight the row.
     */
    private int fatherId = -1;
    private CheckInfo check;//修改的时候才有值

    @Override
    protected void initView() {
        id = getIntent ().getStringExtra ("id");
        id_inspect = getIntent ().getStringExtra ("id_inspect");
        setTextTitle ("添加验收检查");
        // Only in edit mode is check read from the intent, so check stays null for a new
        // inspection.
        if (!TextUtils.isEmpty (id_inspect)) {
            check = (CheckInfo) getIntent ().getSerializableExtra ("obg");
            setTextTitle ("修改验收检查");
            btnDelete.setVisibility (View.VISIBLE);
            txtDate.setText (check.getInspectionDateStr ());
            txtType.setText (check.getTypeStr ());
            edDept.setText (check.getDept ());
            edChecker.setText (check.getChecker ());
        }
        // The popup and its adapters must exist before items are added, since each item's position
        // click shows positionPop and successPositionList refreshes positionAd.
        initPositionDialog ();
        setDatePickerDialog ();
        //添加第一条view
        getView (0);
    }

    /**
     * In edit mode the blank first item from initView stays, and the loaded items are appended
     * after it.
     */
    @Override
    protected void initData() {
        mPresenter.ConstructionPositionList ();
        if (!TextUtils.isEmpty (id_inspect)) {
            // TreeMap iterates keys in sorted order, so this request lists id, key, systemuserid,
            // timestamp in that order whatever the put order.
            Map<String, Object> childMap = new TreeMap<> ();
            childMap.put ("key", ApiUtil.KEY);
            childMap.put ("timestamp", System.currentTimeMillis () + "");
            childMap.put ("systemuserid", getUserId_2 ());
            childMap.put ("id", id_inspect + "");
            mPresenter.AddCheckInfo (childMap);
        }
    }

    @Override
    protected void getPresenter() {
        mPresenter = new AddInspectPresenter (this, this);
    }

    @Override
    protected void initListener() {
        super.initListener ();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_add_inspect;
    }

    //删除dialog
    private void commonDialog(final int item) {
        // item is the 0-based index in list; the title and toast pass item + 1 to cvt.
        AlertDialog.Builder builder = new AlertDialog.Builder (mContext);
        builder.setTitle ("是否删除检查项" + TestUtils.cvt (item + 1, false))
                .setNegativeButton ("取消", new DialogInterface.OnClickListener () {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setPositiveButton ("确定", new DialogInterface.OnClickListener () {
            public void onClick(DialogInterface dialog, int which) {
                // Removing the same index from list and llItem keeps both in step; the loop then
                // renumbers every title, so after deleting the second of three items the old third
                // one gets cvt(2).
                list.remove (item);
                llItem.removeViewAt (item);
                ToastUtil.showShort ("删除检查项" + TestUtils.cvt (item + 1, false) + "成功");
                for (int i = 0; i < list.size (); i++) {
                    list.get (i).tvTitle.setText ("检查项" + TestUtils.cvt (i + 1, false));
                }
            }
        });
        builder.create ().show ();
    }

    @Override
    public void success(CheckInfo info) {
        // Each loaded result gets a holder numbered from list.size(), so with the blank first item
        // present the first loaded item is titled with cvt(2).
        for (int i = 0; i < info.getReslist ().size (); i++) {
            View view = getLayoutInflater ().inflate (R.layout.item_add_inspect, null);
            InspectHolder holder = new InspectHolder (view, list.size ());
            holder.edContent.setText (info.getReslist ().get (i).getContent ());
            // The saved position string is kept as the parameter Save sends and is also shown as
            // the label, so Save's non-empty label check passes for loaded items.
            holder.positionparameter = info.getReslist ().get (i).getPosition ();
            holder.tvPosition.setText (info.getReslist ().get (i).getPosition ());
            holder.edProposal.setText (info.getReslist ().get (i).getProposal ());
            // The saved result is one of the four option names; the matching option is selected.
            for (int j = 0; j < holder.listResult.size (); j++) {
                if (holder.listResult.get (j).getName ().equals (info.getReslist ().get (i).getResult ())) {
                    holder.resultAd.refresh (j);
                }
            }
            holder.resultAd.notifyDataSetChanged ();
            holder.edProposal.setText (info.getReslist ().get (i).getProposal ());
            holder.liPhotoNow.clear ();
            holder.liPhotoNow.addAll (info.getReslist ().get (i).getFilelist ());
            // Three photos is the cap, so mode 1 is used when the grid is full and mode 0
            // otherwise; onActivityResult and the grid's click handler use the same rule.
            if (holder.liPhotoNow.size () == 3) {
                holder.issueNowAd.setmType (1);
            } else {
                holder.issueNowAd.setmType (0);
            }
            holder.issueNowAd.refreshView (holder.liPhotoNow);
            list.add (holder);
            // list.size() - 1 after the add is the holder's own index, so the view is appended at
            // the end of llItem, in step with list.
            llItem.addView (view, list.size () - 1);
        }
    }

    //添加view
    private void getView(int index) {
        // index is both the title number source and the llItem insertion point; callers pass 0 on
        // an empty list or list.size(), which keeps list and llItem aligned.
        View view = getLayoutInflater ().inflate (R.layout.item_add_inspect, null);
        InspectHolder holder = new InspectHolder (view, index);
        list.add (holder);
        llItem.addView (view, index);
    }

    //选择部位的dialog
    public void initPositionDialog() {
        View view = LayoutInflater.from (this).inflate (R.layout.dia_position_list, null, false);
        lvPositionOne = (ListView) view.findViewById (R.id.lv1);//一级
        lvPositionTwo = (ListView) view.findViewById (R.id.lv2);//二级
        txtPositionCancel = (TextView) view.findViewById (R.id.txt_position_cancel);
        txtPositionSure = (TextView) view.findViewById (R.id.txt_position_sure);
        txtPositionCancel.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                // Cancel clears the checked flags of the selected parent's children, deselects the
                // parent and empties the second list, but leaves the popup open.
                if (fatherId >= 0 && liMode.get (fatherId).getList ().size () > 0) {
                    for (int j = 0; j < liMode.get (fatherId).getList ().size (); j++) {
                        liMode.get (fatherId).getList ().get (j).setIs (false);
                    }
                }
                fatherId = -1;
                liModeItem.clear ();
                positionAd.refresh (fatherId);
                positionItemAd.notifyDataSetChanged ();
            }
        });
        txtPositionSure.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                // params stays an empty string unless a parent is selected and the JSON build
                // succeeds.
                String params = "";
                // The holder is the one whose tvPosition opened the popup, found by the index
                // stored in position.
                InspectHolder holder = list.get (position);
                if (fatherId > -1) {
                    try {
                        StringBuffer stringBuffer = new StringBuffer ();
                        JSONArray array = new JSONArray ();
                        boolean is = false;
                        // Each checked child adds a {positionId, positionName} object and its name
                        // to the label; with children A and C checked the label reads "A,C" and
                        // the array holds two objects.
                        for (int i = 0; i < liMode.get (fatherId).getList ().size (); i++) {
                            if (liMode.get (fatherId).getList ().get (i).isIs ()) {
                                JSONObject object = new JSONObject ();
                                object.put ("positionId", liMode.get (fatherId).getList ().get (i).getId ());
                                object.put ("positionName", liMode.get (fatherId).getList ().get (i).getName ());
                                array.put (object);
                                // is is false until the first match, so a comma goes before every
                                // name except the first.
                                if (is) {
                                    stringBuffer.append (",");
                                }
                                stringBuffer.append (liMode.get (fatherId).getList ().get (i).getName ());
                                is = true;
                            }
                        }
                        if (!is) {
                            // 未选二级部位时提交一级部位的id
                            array.put (liMode.get (fatherId).getId ());
                        }
                        params = array.toString ();
                        holder.positionparameter = params;
                        holder.tvPosition.setText (stringBuffer.toString ());
                    } catch (JSONException e) {
                        e.printStackTrace ();
                        // On a JSON failure the item's position is cleared instead of keeping a
                        // partly built value.
                        holder.positionparameter = "";
                        holder.tvPosition.setText ("");
                    }
                } else {
                    // With no parent selected, confirming clears any position this item had.
                    holder.positionparameter = "";
                    holder.tvPosition.setText ("");
                }
                // fatherId and the checked flags are left as they are, so the popup opened next,
                // even for another item, starts from the same selection.
                positionPop.dismiss ();
            }
        });

        positionAd = new PositionAdV2 (this, liMode);
        positionAd.refresh (fatherId);
        positionItemAd = new PositionItemAdV2 (this, liModeItem);
        lvPositionOne.setAdapter (positionAd);
        lvPositionTwo.setAdapter (positionItemAd);
        lvPositionOne.setOnItemClickListener (new AdapterView.OnItemClickListener () {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position here is the clicked row index and shadows the activity field of the
                // same name; while a row is selected, the clicked row's children lose their
                // checked flags first.
                if (fatherId >= 0 && liMode.get (position).getList ().size () > 0) {
                    for (int j = 0; j < liMode.get (position).getList ().size (); j++) {
                        liMode.get (position).getList ().get (j).setIs (false);
                    }
                }
                // Clicking the selected row again deselects it; clicking any other row selects
                // that one instead.
                if (fatherId == position) {
                    fatherId = -1;
                } else {
                    fatherId = position;
                }
                liModeItem.clear ();
                // The second list is filled only when a row is selected and has children, so it is
                // empty after a deselect.
                if (fatherId >= 0 && liMode.get (position).getList ().size () > 0)
                    liModeItem.addAll (liMode.get (position).getList ());
                positionAd.refresh (fatherId);
                positionItemAd.notifyDataSetChanged ();
            }
        });
        lvPositionTwo.setOnItemClickListener (new AdapterView.OnItemClickListener () {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the checked flag on the shared child object, which the confirm button
                // reads through liMode.
                liModeItem.get (position).setIs (!liModeItem.get (position).isIs ());
                positionItemAd.notifyDataSetChanged ();
            }
        });
        // The popup spans the full width and wraps its content height; it is shown below the title
        // bar by each item's position click.
        positionPop = new PopupWindow (view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        positionPop.setFocusable (true);// 加上这个popupwindow中的ListView才可以接收点击事件
        positionPop.setTouchable (true);// 加上这个popupwindow中的ListView才可以接收点击事件
        positionPop.setOutsideTouchable (false);
        // A background drawable is set so the popup can react to outside touches and back presses
        // on platform versions that need one.
        positionPop.setBackgroundDrawable (new BitmapDrawable ());
        positionPop.setOnDismissListener (new PopupWindow.OnDismissListener () {

            @Override
            public void onDismiss() {
            }
        });
    }

    private void setDatePickerDialog() {
        //时间
        Calendar calendar = Calendar.getInstance ();
        calendar.set (Calendar.SECOND, calendar.get (Calendar.SECOND));

        // Calendar months run from 0 to 11, so every formatted date adds 1 to the month.
        int year = calendar.get (Calendar.YEAR);
        int month = calendar.get (Calendar.MONTH);
        int day = calendar.get (Calendar.DATE);

        dialogDate = new DatePickerDialog (this, new DatePickerDialog.OnDateSetListener () {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String date;
                // Produces year-MM-dd with zero padding; monthOfYear 2 and dayOfMonth 5 give
                // year-03-05, while monthOfYear 10 and dayOfMonth 12 give year-11-12.
                if ((monthOfYear + 1) < 10) {
                    if (dayOfMonth < 10) {
                        date = new StringBuffer ().append (year).append ("-")
                                .append ("0").append (monthOfYear + 1).append ("-").append ("0").append (dayOfMonth).toString ();
                    } else {
                        date = new StringBuffer ().append (year).append ("-")
                                .append ("0").append (monthOfYear + 1).append ("-").append (dayOfMonth).toString ();
                    }
                } else {
                    if (dayOfMonth < 10) {
                        date = new StringBuffer ().append (year).append ("-")
                                .append ((monthOfYear + 1)).append ("-").append ("0").append (dayOfMonth).toString ();
                    } else {
                        date = new StringBuffer ().append (year).append ("-")
                                .append ((monthOfYear + 1)).append ("-").append (dayOfMonth).toString ();
                    }
                }
                txtDate.setText (date);
            }
        }, year, month, day);
        // The same padding is applied to today so txtDate starts out filled and Save's date check
        // passes without opening the dialog.
        String date;
        if ((month + 1) < 10) {
            if (day < 10) {
                date = new StringBuffer ().append (year).append ("-")
                        .append ("0").append (month + 1).append ("-").append ("0").append (day).toString ();
            } else {
                date = new StringBuffer ().append (year).append ("-")
                        .append ("0").append (month + 1).append ("-").append (day).toString ();
            }
        } else {
            if (day < 10) {
                date = new StringBuffer ().append (year).append ("-")
                        .append ((month + 1)).append ("-").append ("0").append (day).toString ();
            } else {
                date = new StringBuffer ().append (year).append ("-")
                        .append ((month + 1)).append ("-").append (day).toString ();
            }
        }
        txtDate.setText (date);
    }

    //部位解析
    @Override
    public void successPositionList(List<PositionBean.InfoBean> e) {
        // The entries are appended, not replaced, so a second call would list every position
        // twice.
        liMode.addAll (e);
        positionAd.refreshView (liMode);
        positionItemAd.refreshView (liModeItem);
    }

    @Override
    public void success(String cancelFriend) {
        // Closes the progress dialog that Save opened, reports RESULT_OK to the caller and closes
        // the screen.
        dismissDialog ();
        setResult (RESULT_OK);
        finish ();
    }

    @Override
    public void complete(String msg) {
        // Only the progress dialog is closed, so the user stays on the screen with the entered
        // data.
        dismissDialog ();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult (requestCode, resultCode, data);
        // Request 202 returns a list of image URLs; each becomes an img entry on the item at pos,
        // and the launch asked for at most 3 minus the current count.
        if (requestCode == 202 && resultCode == RESULT_OK) {
            InspectHolder holder = list.get (pos);
            listNow = data.getStringArrayListExtra ("url");
            if (listNow != null) {
                for (int i = 0; i < listNow.size (); i++) {
                    ConstructionLog.Reslist reslist = new ConstructionLog.Reslist ();
                    reslist.setFileURL (listNow.get (i));
                    reslist.setType ("img");
                    holder.liPhotoNow.add (reslist);
                }
            }
            // The grid mode is recomputed after adding, so the add cell disappears once the item
            // has three photos.
            if (holder.liPhotoNow.size () == 3) {
                holder.issueNowAd.setmType (1);
            } else {
                holder.issueNowAd.setmType (0);
            }
            holder.issueNowAd.refreshView (holder.liPhotoNow);
        }
        // Request 102 returns one image URL under "url"; a cancelled result leaves the item
        // unchanged.
        if (requestCode == 102) {
            InspectHolder holder = list.get (pos);
            if (resultCode == RESULT_OK) {
                ConstructionLog.Reslist reslist = new ConstructionLog.Reslist ();
                reslist.setFileURL (data.getStringExtra ("url"));
                reslist.setType ("img");
                holder.liPhotoNow.add (reslist);
                if (holder.liPhotoNow.size () == 3) {
                    holder.issueNowAd.setmType (1);
                } else {
                    holder.issueNowAd.setmType (0);
                }
                holder.issueNowAd.refreshView (holder.liPhotoNow);
            }
        }
        // Request 101 returns the type chosen in InspectTypeAct, which Save later maps to a
        // numeric code.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            txtType.setText (data.getStringExtra ("type"));
        }
    }

    @Override
    @OnClick({R.id.btn_add, R.id.btn_save, R.id.txt_date, R.id.view_simple_title_txt_right
            , R.id.txt_type})
    public void onViewClicked(View view) {
        // The base class handles its own clicks first; the switch then handles this screen's ids.
        super.onViewClicked (view);
        switch (view.getId ()) {
            case R.id.btn_delete:
                AlertDialog.Builder builder = new AlertDialog.Builder (mContext);
                builder.setTitle ("是否删除").setNegativeButton ("取消", new DialogInterface.OnClickListener () {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setPositiveButton ("确定", new DialogInterface.OnClickListener () {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create ().show ();
                break;
            // The new item goes at the end, so the toast number is the new count: with two items
            // the third is added and cvt(3) is shown.
            case R.id.btn_add:
                getView (list.size ());
                ToastUtil.showShort ("添加检查项" + TestUtils.cvt (list.size (), false) + "成功");
                break;
            case R.id.btn_save:
                Save ();
                break;
            // Clearing is confirmed first, because empty() removes every item and the header
            // values at once.
            case R.id.view_simple_title_txt_right:
                AlertDialog.Builder builder1 = new AlertDialog.Builder (mContext);
                builder1.setTitle ("是否清空全部数据").setNegativeButton ("取消", new DialogInterface.OnClickListener () {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setPositiveButton ("确定", new DialogInterface.OnClickListener () {
                    public void onClick(DialogInterface dialog, int which) {
                        empty ();
                    }
                });
                builder1.create ().show ();
                break;
            case R.id.txt_date:
                dialogDate.show ();
                break;
            case R.id.txt_type://类型
                // The current type is passed along, and the chosen type comes back through request
                // code 101.
                Intent intent = new Intent (mContext, InspectTypeAct.class);
                intent.putExtra ("type", txtType.getText ().toString ());
                startActivityForResult (intent, 101);
                break;
        }
    }

    public void Save() {
        // Checks run in the order the form is filled in; the first failure shows a toast and stops
        // the save.
        if (TextUtils.isEmpty (txtDate.getText ().toString ())) {
            ToastUtil.showShort ("请选择检查日期");
            return;
        }
        if (TextUtils.isEmpty (txtType.getText ().toString ())) {
            ToastUtil.showShort ("请选择检查类型");
            return;
        }
        if (TextUtils.isEmpty (edDept.getText ().toString ())) {
            ToastUtil.showShort ("请输入检查部门");
            return;
        }
        if (TextUtils.isEmpty (edChecker.getText ().toString ())) {
            ToastUtil.showShort ("请输入检查人");
            return;
        }
        if (list.size () == 0) {
            ToastUtil.showShort ("请添加检查项");
            return;
        }
        // Each item needs a position label, content text, at least one photo and a chosen result;
        // the toast names the item with cvt(i + 1).
        for (int i = 0; i < list.size (); i++) {
            InspectHolder holder = list.get (i);
            if (TextUtils.isEmpty (holder.tvPosition.getText ().toString ())) {
                ToastUtil.showShort ("检查项" + TestUtils.cvt (i + 1, false) + "请选择施工部位");
                return;
            }
            if (TextUtils.isEmpty (holder.edContent.getText ().toString ())) {
                ToastUtil.showShort ("检查项" + TestUtils.cvt (i + 1, false) + "请输入检查内容");
                return;
            }
            if (holder.liPhotoNow.size () == 0) {
                ToastUtil.showShort ("检查项" + TestUtils.cvt (i + 1, false) + "请上传附件");
                return;
            }
            if (holder.resultAd.getIndex () < 0) {
                ToastUtil.showShort ("检查项" + TestUtils.cvt (i + 1, false) + "请选择检查结果");
                return;
            }
        }
        Map<String, Object> childMap = new TreeMap<> ();
        childMap.put ("key", ApiUtil.KEY);
        childMap.put ("timestamp", System.currentTimeMillis () + "");
        // The user id is read from SpUtils here, while initData uses getUserId_2.
        childMap.put ("systemuserid", SpUtils.getStringConfig ("userId", ""));
        childMap.put ("projectid", id);
        childMap.put ("date", txtDate.getText ().toString ());
        // The four known type names map to codes 1 to 4; any other text, including an empty one,
        // is sent as 5.
        if ("自我检查".equals (txtType.getText ().toString ())) {
            childMap.put ("type", "1");
        } else if ("监理检查".equals (txtType.getText ().toString ())) {
            childMap.put ("type", "2");
        } else if ("闭水试验".equals (txtType.getText ().toString ())) {
            childMap.put ("type", "3");
        } else if ("约定验收".equals (txtType.getText ().toString ())) {
            childMap.put ("type", "4");
        } else {
            childMap.put ("type", "5");
        }
        childMap.put ("dept", edDept.getText ().toString ());
        childMap.put ("checker", edChecker.getText ().toString ());
        try {
            JSONArray array = new JSONArray ();
            JSONObject object = null;
            for (int i = 0; i < list.size (); i++) {
                InspectHolder holder = list.get (i);
                object = new JSONObject ();
                object.put ("position", holder.positionparameter);
                object.put ("content", holder.edContent.getText ().toString ());
                // The result index 0 to 3 is sent as "1" to "4", so picking 合格 at index 2 sends
                // "3".
                object.put ("result", (holder.resultAd.getIndex () + 1) + "");
                object.put ("proposal", holder.edProposal.getText ().toString ());
                StringBuffer stringBuffernew = new StringBuffer ();
                // File URLs are joined with commas and no trailing comma, for example "u1,u2,u3"
                // for three photos.
                for (int p = 0; p < holder.liPhotoNow.size (); p++) {
                    if (p != 0) {
                        stringBuffernew.append (",");
                    }
                    stringBuffernew.append (holder.liPhotoNow.get (p).getFileURL ());
                }
                object.put ("files", stringBuffernew.toString ());
                array.put (object);
            }
            childMap.put ("checkresultlist", array.toString ());
        } catch (JSONException e) {
            // On a JSON failure checkresultlist is left out of the map, but the request below is
            // still sent.
            e.printStackTrace ();
        }
        // The progress dialog shown here is closed in success(String) or complete.
        showDialog ();
        mPresenter.AddCheckInfo (childMap);
    }

    //清空全部数据
    private void empty() {
        // Resets the header, the popup selection and every item, including the first one, so Save
        // refuses until btn_add adds an item again.
        txtDate.setText ("");
        txtType.setText ("");
        edDept.setText ("");
        edChecker.setText ("");
        if (fatherId >= 0 && liMode.get (fatherId).getList ().size () > 0) {
            for (int j = 0; j < liMode.get (fatherId).getList ().size (); j++) {
                liMode.get (fatherId).getList ().get (j).setIs (false);
            }
        }
        fatherId = -1;
        liModeItem.clear ();
        positionAd.refresh (fatherId);

        list.clear ();
        llItem.removeAllViews ();
    }

    //封装的holder
    public class InspectHolder {
        /**
         * Wraps one inflated item view; its fields are set by ButterKnife in the constructor, and
         * the activity finds its index by looking it up in list.
         */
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
         * JSON string from the position popup or the loaded record, sent as "position"; empty when
         * no position is chosen.
         */
        private String positionparameter = "";
        /**
         * The four result options in fixed order; the selected index plus one is the code Save
         * submits.
         */
        List<ScreenBean.InfoBean> listResult = new ArrayList<> ();
        HouseIssueTypeAd resultAd;//检查项检查结果ad
        /**
         * Photos of this item, kept at three or fewer by the grid's add cell and PhotographAct's
         * maxCount.
         */
        List<ConstructionLog.Reslist> liPhotoNow = new ArrayList<> ();
        ConstructionLogPhotoAd issueNowAd;

        /**
         * item only sets the title number; clicks look the holder up in list with indexOf, so they
         * still find the right index after earlier items are deleted.
         */
        public InspectHolder(final View view, final int item) {
            ButterKnife.bind (this, view);
            tvTitle.setText ("检查项" + TestUtils.cvt (item + 1, false));

            ScreenBean.InfoBean bean1 = new ScreenBean.InfoBean ();
            bean1.setName ("优秀");
            listResult.add (bean1);
            ScreenBean.InfoBean bean2 = new ScreenBean.InfoBean ();
            bean2.setName ("良好");
            listResult.add (bean2);
            ScreenBean.InfoBean bean3 = new ScreenBean.InfoBean ();
            bean3.setName ("合格");
            listResult.add (bean3);
            ScreenBean.InfoBean bean4 = new ScreenBean.InfoBean ();
            bean4.setName ("不合格");
            listResult.add (bean4);
            resultAd = new HouseIssueTypeAd (mContext, listResult);
            // -1 means no result is chosen, which Save rejects through getIndex() < 0.
            resultAd.refresh (-1);
            gdResult.setAdapter (resultAd);
            gdResult.setOnItemClickListener (new AdapterView.OnItemClickListener () {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping the selected option again clears the choice; tapping another option
                    // selects it instead.
                    if (position == resultAd.getIndex ()) {
                        resultAd.refresh (-1);
                        resultAd.notifyDataSetChanged ();
                    } else {
                        resultAd.refresh (position);
                        resultAd.notifyDataSetChanged ();
                    }
                }
            });
            issueNowAd = new ConstructionLogPhotoAd (mContext, liPhotoNow);
            gdNow.setAdapter (issueNowAd);
            gdNow.setOnItemClickListener (new AdapterView.OnItemClickListener () {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Below three photos the cell at index size is the add cell, so with two
                    // photos cells 0 and 1 remove a photo and cell 2 opens the action sheet.
                    if (liPhotoNow.size () < 3) {
                        if (position == liPhotoNow.size ()) {
                            ActionSheet.showSheet (mContext, new ActionSheet.OnActionSheetSelected () {
                                @Override
                                public void onClick(int whichButton) {
                                    switch (whichButton) {
                                        // Button 100 picks several images, limited to the free
                                        // slots, so with one photo maxCount is 2; the result comes
                                        // back as request 202.
                                        case 100:
                                            int size = 3;
                                            if (liPhotoNow != null) {
                                                size = 3 - liPhotoNow.size ();
                                            }
                                            Intent intent2 = new Intent (mContext, PhotographAct.class);
                                            intent2.putExtra ("whichButton", 300);
                                            intent2.putExtra ("is_add", true);
                                            intent2.putExtra ("maxCount", size);
                                            startActivityForResult (intent2, 202);
                                            // pos is set right after the launch; the result is
                                            // delivered later through onActivityResult, so it
                                            // already points at this item.
                                            pos = list.indexOf (InspectHolder.this);
                                            break;
                                        // Button 200 returns a single photo, which comes back as
                                        // request 102.
                                        case 200:
                                            Intent intent1 = new Intent (mContext, PhotographAct.class);
                                            intent1.putExtra ("whichButton", whichButton);
                                            intent1.putExtra ("is_add", true);
                                            startActivityForResult (intent1, 102);
                                            pos = list.indexOf (InspectHolder.this);
                                            break;
                                    }
                                }
                            }, null);
                        } else {
                            liPhotoNow.remove (position);
                            issueNowAd.refreshView (liPhotoNow);
                        }
                    } else {
                        // With three photos every cell is a photo, so a tap removes it and mode 0
                        // brings the add cell back.
                        liPhotoNow.remove (position);
                        issueNowAd.setmType (0);
                        issueNowAd.refreshView (liPhotoNow);
                    }
                }
            });
            tvDelete.setOnClickListener (new View.OnClickListener () {
                @Override
                public void onClick(View view) {
                    // The index is looked up at click time, so it stays correct after other items
                    // were removed.
                    commonDialog (list.indexOf (InspectHolder.this));
                }
            });
            tvPosition.setOnClickListener (new View.OnClickListener () {
                @Override
                public void onClick(View view) {
                    // Stores this item's index for the popup's confirm button, then shows the
                    // popup below simpleTitleBg.
                    AddInspectAct.this.position = list.indexOf (InspectHolder.this);
                    positionPop.showAsDropDown (simpleTitleBg);
                }
            });
        }
    }
}
