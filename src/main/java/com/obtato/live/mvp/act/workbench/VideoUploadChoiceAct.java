/*
 * Lets the user pick up to three MP4 videos from a VideoUpload folder under the public Pictures
 * directory, or record a new one. The selection lives in map, keyed by bare file name and seeded
 * from the "list" extra. onResume rescans the folder into list, whose first entry is a null
 * placeholder for the record cell, and the adapter draws each name with a checkbox read from map.
 * Recordings come back through onActivityResult, are copied into the folder and preselected.
 * onViewClicked returns, as the "list" result, the selected names that are still in the scanned
 * list.
 */
package com.obtato.live.mvp.act.workbench;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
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
import com.obtato.live.util.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class VideoUploadChoiceAct extends BaseAct {
    @Bind(R.id.rv_view)
    XRecyclerView rvView;
    @Bind(R.id.txt_add)
    TextView txtAdd;
    private BaseAdapter adapter;
    /**
     * Scanned file names with a null at index 0 for the record cell; stays null until onResume
     * assigns the first scan.
     */
    private List<String> list = null;
    private File targetDir;
    /**
     * Selected names, each stored as both key and value so it works as a set; a non-null get means
     * the name is checked.
     */
    private HashMap map = new HashMap();
    private ArrayList<String> list_url = new ArrayList<>();
    private List<String> list_choice;

    @Override
    protected void getPresenter() {

    }

    @Override
    protected void initView() {
        setTextTitle("选择");
        // Names chosen on an earlier visit, so reopening the screen shows them checked; these
        // entries skip the three-item limit enforced on taps.
        list_choice = getIntent().getStringArrayListExtra("list");
        if (list_choice != null) {
            for (int i = 0; i < list_choice.size(); i++) {
                map.put(list_choice.get(i), list_choice.get(i));
                LogUtil.e("--->", "list_choice:" + list_choice.get(i));
            }
        }

        RecyclerUtils.setPullNone(rvView, new GridLayoutManager(this, 3));
        // Built with list while it may still be null; onResume supplies the scanned names through
        // updateData.
        adapter = new BaseAdapter<String>(mContext, list, R.layout.item_video_upload_choice) {
            @Override
            public void setViewInfo(ViewHolder holder, final String string, int i) {
                final ImageView iv_choice = (ImageView) holder.findViewById(R.id.iv_choice);
                ImageView ivSrc = (ImageView) holder.findViewById(R.id.iv_src);
                // Position 0 holds the null placeholder from GetVideoFileName, so it is drawn as
                // the record button with no checkbox.
                if (i == 0) {
                    ivSrc.setImageResource(R.mipmap.ic_add_pic);
                    ivSrc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                            intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1);
                            // Request code 3 is the value onActivityResult checks before copying
                            // the recording into targetDir.
                            startActivityForResult(intent, 3);
                        }
                    });
                    iv_choice.setVisibility(View.GONE);
                } else {
                    iv_choice.setVisibility(View.VISIBLE);
                    ivSrc.setOnClickListener(null);
                    LogUtil.e("--->", "" + map.get(string));
                    if (map.get(string) != null) {
                        iv_choice.setImageResource(R.mipmap.checked);
                    } else {
                        iv_choice.setImageResource(R.mipmap.icon_cb_unchecked);
                    }
                    // Thumbnails load from targetDir plus the bare name, so targetDir must already
                    // be set by onResume before any row is drawn.
                    Glide.with(mContext)
                            .load(Uri.fromFile(new File(targetDir.toString() + "/" + string)))
                            .into(ivSrc);
                    iv_choice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (map.get(string) != null) {
                                map.remove(string);
                            } else {
                                // The limit counts every entry in map, including seeded names not
                                // present in the folder; with three already checked, a fourth tap
                                // only shows the toast and leaves the icon unchanged.
                                if (map.size() >= 3) {
                                    ToastUtil.showShort("最多选择3个视频");
                                    return;
                                }
                                map.put(string, string);
                            }
                            // Re-reads map after the toggle so the icon matches the stored state.
                            if (map.get(string) != null) {
                                iv_choice.setImageResource(R.mipmap.checked);
                            } else {
                                iv_choice.setImageResource(R.mipmap.icon_cb_unchecked);
                            }
                        }
                    });
                }
            }
        };

        rvView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputed and rescanned on each resume, so files added while away, such as a copied
        // recording, appear in the grid.
        targetDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "VideoUpload");
        list = GetVideoFileName(targetDir);

        adapter.updateData(list);
    }

    @Override
    protected void initData() {

    }

    public List<String> GetVideoFileName(File fileAbsolutePath) {
        List<String> vecFile = new ArrayList<String>();
        Log.e("---->5", "file:" + fileAbsolutePath.toString());
        // mkdir creates only the last folder level and its result is ignored; if the folder still
        // does not exist, listFiles returns null and only the placeholder is returned.
        if (!fileAbsolutePath.isDirectory()) {
            fileAbsolutePath.mkdir();
        }
        // first entry is the "add video" cell
        vecFile.add(null);
        // Order follows listFiles, which sets no fixed order.
        File[] files = fileAbsolutePath.listFiles();
        if (files != null) {
            Log.e("---->4", "file:" + fileAbsolutePath.toString());
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                // 判断是否为文件夹
                if (!file.isDirectory()) {
                    String s = file.getName();
                    // 判断是否为MP4结尾
                    if (s.trim().toLowerCase().endsWith(".mp4")) {
                        vecFile.add(s);
                    }
                    Log.e("---->3", "file:" + fileAbsolutePath.toString());
                }
                Log.e("---->2", "file:" + fileAbsolutePath.toString());
            }
        }
        Log.e("---->1", "file:" + fileAbsolutePath.toString());
        return vecFile;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful capture started with request code 3 that returned data is copied.
        if (resultCode == RESULT_OK && null != data && requestCode == 3) {
            Uri resultUri = data.getData();
            ContentResolver cr = this.getContentResolver();
            try {
                AssetFileDescriptor videoAsset = cr.openAssetFileDescriptor(resultUri, "r");
                // A name built from the current time in milliseconds keeps each copy distinct from
                // earlier recordings.
                String fileName = new Date().getTime() + ".mp4";
                File tmpFile = new File(targetDir, fileName);
                // Both streams close when the block ends, even if a read or write throws.
                try (FileInputStream fis = videoAsset.createInputStream();
                     FileOutputStream fos = new FileOutputStream(tmpFile)) {
                    byte[] buf = new byte[1024];
                    int len;
                    // read returns -1 at end of stream, which stops the loop.
                    while ((len = fis.read(buf)) > 0) {
                        fos.write(buf, 0, len);
                    }
                }
                // The new recording is selected once its bytes are copied.
                map.put(fileName, fileName);
            } catch (IOException e) {
                e.printStackTrace();
                LogUtil.e("--->", "e:" + e.toString());
            }
            initData();
        }

        if (resultCode == RESULT_OK && null != data && requestCode == 1999) {
            String string = data.getStringExtra("filePath");
            // Keeps only the last path segment because map and list hold bare names; for
            // "/sdcard/Pictures/VideoUpload/a.mp4" the key is "a.mp4".
            String[] split = string.split("" + File.separatorChar);

            map.put(split[split.length - 1], split[split.length - 1]);
            initData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_video_upload_choice;
    }

    @OnClick(R.id.txt_add)
    public void onViewClicked() {
        ArrayList<String> list1 = new ArrayList<>();
        // Walks list rather than map, so the result follows folder order and drops selected names
        // whose files are no longer listed.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (map.get(list.get(i)) != null) {
                    list1.add(map.get(list.get(i)) + "");
                }
            }
        }
        // The count can exceed three because seeded names and new recordings bypass the tap limit;
        // three checked plus a fresh recording gives four, and the screen stays open with the
        // toast.
        if (list1.size() > 3) {
            ToastUtil.showShort("最多选择3个视频");
            return;
        }
        LogUtil.e("--->", "list:" + list1);
        Intent intent = new Intent();
        intent.putStringArrayListExtra("list", list1);
        setResult(RESULT_OK, intent);
        finish();
    }
}
