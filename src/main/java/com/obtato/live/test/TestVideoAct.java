/*
 * Lets the user pick a PDF through the system content picker, resolves the chosen Uri to a local
 * file path, reads and Base64-encodes the file, and posts it to api/User/FtpFileUpload. Control
 * runs from openVideo to onActivityResult (matched by VEDIO_KU), then choose, then uploadIv. The
 * server reply comes back to getResult, which only logs it. The resolved path is kept in the path
 * field.
 */
package com.obtato.live.test;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.Button;

import com.obtato.live.R;
import com.obtato.live.base.NetLinkerMethod;
import com.obtato.live.base.YiBaseAct;
import com.obtato.live.util.LogUtil;

import java.io.File;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/**
 * 上传视频
 */
@Deprecated
public class TestVideoAct extends YiBaseAct{
	/**
	 * Request code that ties the picker launched in openVideo to its result in onActivityResult.
	 */
	private final int VEDIO_KU = 1003;
	private String path = null;
	
	@Override
	protected void initView() {
		super.initView();
		Button upload_video = (Button) findViewById(R.id.upload_video);
		upload_video.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openVideo();
			}
		});
	}
	
	public void openVideo(){
		Intent intent = new Intent();
		intent.setType("application/pdf");  //仅上传pdf
		intent.setAction(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		startActivityForResult(intent,VEDIO_KU);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any failure in the steps below is only logged. This includes a null Intent when the
		// picker is cancelled, a Uri that cannot be resolved to a path, and running out of memory
		// while encoding.
		if (requestCode == VEDIO_KU){
			try {
				Uri uri = data.getData();
				uri = geturi(this,data);
				File file = null;
				if(uri.toString().indexOf("file") == 0){
					file= new File(new URI(uri.toString()));
					path=file.getPath();
					LogUtil.i("文件结果：", path+"");
				}else{
					path = getPath(uri);
					file = new File(path);
					LogUtil.i("文件结果1：", path+"");
				}
				choose(path);
				if (file.exists()) {
					long fileS = file.length();
					if (fileS < 100 * 1024L * 1024) {
						// 小于100M
					} else if (fileS == 100 * 1024L * 1024) {
						// 等于100M
					} else {
						// 大于100M
					}
				}
			} catch (Exception e) {
				LogUtil.i("异常结果：",e+"");
			} catch (OutOfMemoryError e){
				LogUtil.i("异常结果：",e+"");
			}
		}
	}
	
	public void choose(String res){
		try {
			// NO_WRAP keeps the output on one line, so it fits a single form field. Base64 grows
			// the data by about a third; for example, 3 MB of file becomes about 4 MB of text.
			String imageStr = Base64.encodeToString(readStream(res),Base64.NO_WRAP);
			uploadIv(imageStr);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	public void uploadIv(String stringF) {
		Map<String,String> map = new HashMap<String,String>();
		// The request is tagged "TestIv", and the reply reaches getResult under that tag.
		map.put("account","123456");
		map.put("type","xlsx");
		map.put("fileStream",stringF);
		sendRequest("TestIv", "api/User/FtpFileUpload",map,NetLinkerMethod.POST);
	}
	
	@Override
	public void getResult(boolean success, String tag, String message) {
		super.getResult(success, tag, message);
		LogUtil.i("上传返回的结果",message);
	}
	
	private void callBack(Intent data){
		try {
			Uri uri = data.getData();
			String[] 	filePathColumn = { MediaStore.Images.Media.DATA};
			Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
			cursor.moveToFirst();
			String imagePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			
		}
	}
	
	// 将file类型的图片uri转换为媒体库的content uri
	public static  Uri geturi(Context context, Intent intent) {
		Uri uri = intent.getData();
		String type = intent.getType();
		// Only a file-scheme Uri whose type contains "image/" is looked up; every other Uri falls
		// through and is returned unchanged. A Uri with no scheme returns null from getScheme and
		// throws here.
		if (uri.getScheme().equals("file") && type != null && (type.contains("image/"))) {
			String path = uri.getEncodedPath();
			if (path != null) {
				// The path is decoded so it matches the raw file path stored in MediaStore's DATA
				// column; for example, %20 becomes a space.
				path = Uri.decode(path);
				ContentResolver cr = context.getContentResolver();
				StringBuffer buff = new StringBuffer();
				buff.append("(")
						.append(MediaStore.Images.ImageColumns.DATA)
						.append("=?").append(")");
				Cursor cur = cr
						.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								new String[] { MediaStore.Images.ImageColumns._ID },
								buff.toString(), new String[] { path }, null);
				int index = 0;
				int dataIdx = 0;
				cur.moveToFirst();
				// When several rows match, the loop keeps the last _ID. With no match, index stays
				// 0.
				while (!cur.isAfterLast()) {
					dataIdx = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
					index = cur.getInt(dataIdx);
					cur.moveToNext();
				}
				cur.close();
				if (index == 0) {
					//do nothing
				} else {
					Uri u = Uri.parse("content://media/external/images/media/"+ index);
					if (u != null) {
						return u;
					}
				}
			}
		}
		return uri;
	}
	
	private String getPath(Uri uri) {
		String[] projection = new String[] { MediaStore.Images.Media.DATA };
		// managedQuery ties the cursor to this activity's lifecycle. The path comes from the DATA
		// column of the first row.
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		// If the provider has no DATA column this throws, and onActivityResult catches it.
		int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(columnIndex);
	}
	
	@Override
	protected void initData() {
		super.initData();
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.act_test_video;
	}
}
