/*
 * Gathers file names chosen in VideoUploadChoiceAct and shows them as a three-column grid of
 * images. Tapping tv_choice starts the chooser with the current names; when it returns RESULT_OK,
 * its "list" extra replaces the names and the adapter is refreshed. Each cell builds a file URI
 * from targetDir and the name and hands it to Glide, so targetDir, set in initData, must be set
 * before any cell is bound.
 */
package com.obtato.live.mvp.act.workbench;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.obtato.live.R;
import com.obtato.live.mvp.adapter.BaseAdapter;
import com.obtato.live.mvp.adapter.ViewHolder;
import com.obtato.live.mvp.base.BaseAct;
import com.obtato.live.mvp.util.RecyclerUtils;
import com.obtato.live.util.LogUtil;
import com.obtato.live.view.MyEditText;

import java.io.File;
import java.util.ArrayList;

/**
 * 描述:视频上传
 **/
public class VideoUploadAct extends BaseAct {
    @Bind(R.id.tv_position)
    TextView tvPosition;
    @Bind(R.id.rv_view)
    XRecyclerView rvView;
    @Bind(R.id.ed_people)
    MyEditText edPeople;
    @Bind(R.id.tv_people)
    TextView tvPeople;
    @Bind(R.id.txt_add)
    TextView txtAdd;
    @Bind(R.id.tv_choice)
    TextView tvChoice;
    private BaseAdapter adapter;
    /**
     * The VideoUpload folder under the public Pictures directory. It is set in initData and joined with each list entry to form a
     * full path.
     */
    private File targetDir;
    /**
     * Names relative to targetDir; replaced as a whole by the chooser's result rather than edited
     * in place.
     */
    private ArrayList<String> list = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.act_video_upload;
    }

    @Override
    protected void getPresenter() {

    }

    @Override
    protected void initView() {
        setTextTitle("上传视频");
        // Three cells per grid row.
        RecyclerUtils.setPullNone(rvView,new GridLayoutManager(this,3));
        adapter = new BaseAdapter<String>(mContext,list,R.layout.item_video_upload_choice) {
            @Override
            public void setViewInfo(ViewHolder holder, String data, int position) {
                ImageView imageView = (ImageView) holder.findViewById(R.id.iv_src);
                Uri uri;
                // Joins the folder and the name with "/", so a name such as a.mp4 becomes the file
                // a.mp4 inside the VideoUpload folder.
                uri = Uri.fromFile(new File(""+targetDir.toString()+"/" + data));
                Glide.with(mContext).load(uri).into(imageView);
            }
        };
        rvView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The VideoUpload folder under the public Pictures directory on external storage; this
        // only builds the path and does not create the folder.
        targetDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "VideoUpload");
    }

    @OnClick({R.id.tv_choice, R.id.txt_add})
    @Override
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.tv_choice:
                Intent intent = new Intent(mContext, VideoUploadChoiceAct.class);
                // The current names are sent so that the chooser receives the existing selection.
                intent.putStringArrayListExtra("list",list);
                // Request code 101 is matched in onActivityResult.
                startActivityForResult(intent,101);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("--->","requestCode:"+requestCode);
        LogUtil.e("--->","resultCode:"+resultCode);
        if(requestCode == 101&&resultCode == RESULT_OK){
            // The field now points at the chooser's list object, and updateData hands that same
            // object to the adapter.
            list = data.getStringArrayListExtra("list");
            adapter.updateData(list);
            LogUtil.e("--->","list_choice:"+list);
            // The extra may be absent, giving null, so the loop is guarded.
            if(list!=null){
                for(int i=0;i<list.size();i++){
                    LogUtil.e("--->","list_choice:"+list.get(i));
                }
            }
        }
    }
}
