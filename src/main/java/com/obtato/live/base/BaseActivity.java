/*
 * Base activity that runs a fixed setup sequence in onCreate and gives subclasses shared helpers.
 * The sequence is title removal, the pre-layout hooks, the immersive status bar, the layout, view
 * binding, and then initView, initListener and initData. The camera and gallery flows first ask
 * for runtime permissions through RxPermissions and then start an external activity.
 * onActivityResult matches the request code, compresses the returned image and passes its path to
 * takePhotoResult or choosePhotoResult, which subclasses override. Between takePhoto and its
 * result, the target file and tag are kept in fields. The class also wraps navigation with a fade
 * transition, keyboard hiding, status bar sizing and analytics session calls.
 */
package com.obtato.live.base;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.lcw.library.imagepicker.ImagePicker;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.obtato.live.R;
import com.obtato.live.util.FileUtils;
import com.obtato.live.util.GlideLoader;
import com.obtato.live.util.ImageUtil;
import com.obtato.live.util.LogUtil;
import com.obtato.live.util.ToastUtil;
import com.obtato.live.util.UIUtil;
import com.zhy.autolayout.AutoLayoutActivity;

import id.zelory.compressor.Compressor;

import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * activity基类
 */
public abstract class BaseActivity extends AutoLayoutActivity implements View.OnClickListener {
	/**
	 * Request code that onActivityResult uses to recognise a camera capture.
	 */
	private final int CODE_TAKE_PHOTO = 3;
	/**
	 * Request code that onActivityResult uses to recognise a single gallery pick from choosePic().
	 */
	public final int IMAGE_REQUEST_CODE = 4;
	/**
	 * Target file of the pending capture, set in takePhoto and read when the result arrives. A
	 * second takePhoto call before the result overwrites it.
	 */
	private File file;
	/**
	 * Caller-chosen label handed back unchanged to takePhotoResult, so one screen can tell several
	 * capture triggers apart.
	 */
	private String takePhotoTag;
	/**
	 * Extension appended to the timestamp name of each captured photo.
	 */
	private String suffix = ".png";
	/**
	 * Kept so onDestroy can release the bar set up in changeTopBg.
	 */
	private ImmersionBar mImmersionBar;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only a toast is shown when offline; setup continues either way.
		if (!isNetworkConnected(this)) {
			ToastUtil.showShort("当前无网络，请设置网络");
		}
		/**去除标题*/
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The hooks run before setContentView, so views from the layout do not exist yet inside
		// them. The return value of needTopTranslate is not used here.
		beforeContentView();
		needTopTranslate();
		afterLoadView();
		/**沉浸式状态栏*/
		changeTopBg();

		// requestWindowFeature above must come before this call, because Android rejects window
		// features requested after content is set.
		setContentView(getLayoutId());
		// Binding must follow setContentView so the annotated fields find their views. initView
		// and later hooks can rely on bound fields.
		ButterKnife.bind(this);
		initView();
		initListener();
		initData();
	}

	/**
	 * Returns false for a null context, and also when there is no active network at all.
	 */
	public boolean isNetworkConnected(Context context) {
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	protected void changeTopBg() {
		mImmersionBar = ImmersionBar.with(this);
		mImmersionBar.init();
	}

	protected void setChatTop(View v) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// A translucent status bar lets the layout draw under it. The top padding equal to the
			// status bar height then keeps v's children below it. Below KitKat nothing changes.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			v.setPadding(0, UIUtil.getStatusBarHeight(getBaseContext()), 0, 0);
		}
	}

	protected void setBar(Activity activity, int color) {
		// The content container is a FrameLayout. The view added last is drawn on top at the top
		// edge, giving a coloured strip as tall as the status bar.
		ViewGroup contentView = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
		View statusBarView = new View(activity);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.getStatusBarHeight(getBaseContext()));
		statusBarView.setBackgroundColor(color);
		
		contentView.addView(statusBarView, params);
	}

	/**
	 * The cast is unchecked, so a wrong T shows up as a ClassCastException at the caller. With a
	 * null view the search covers the whole activity.
	 */
	public <T extends View> T getView(View view, @IdRes int id) {
		if (null != view)
			return (T) view.findViewById(id);
		else
			return (T) findViewById(id);
	}

	public void setViewClick(View... v) {
		if (v != null && v.length > 0) {
			for (int i = 0; i < v.length; i++) {
				// Every view is routed to this activity's onClick, which is empty here, so
				// subclasses must override onClick to react.
				v[i].setOnClickListener(this);
			}
		}
	}

	protected void afterLoadView() {
	}

	protected void beforeContentView() {
	}

	protected boolean needTopTranslate() {
		return true;
	}

	protected abstract int getLayoutId();

	protected void initView(){}

	protected void initListener(){}

	protected void initData(){}

	protected void takePhoto(final String filePath, final String tag) {
		new RxPermissions(this).request(
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA,
				Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
			@Override
			public void accept(Boolean aBoolean) throws Exception {
				if (aBoolean) {
					// The tag is stored only once permission is granted, so a denied request
					// leaves the previous tag in place.
					takePhotoTag = tag;
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// Names the file with 14 digits (yyyyMMddHHmmss) plus suffix. Two captures in
					// the same second into the same folder get the same name.
					SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
					String date = sDateFormat.format(new Date());
					file = new File(filePath, date + suffix);
					Uri uriForFile;
					if (Build.VERSION.SDK_INT >= 24) {
						// MediaStore refuses a _data path; the manifest's FileProvider hands the camera the file.
						uriForFile = FileProvider.getUriForFile(BaseActivity.this, getPackageName() + ".provider", file);
						// Lets the camera app write the image through the content URI it receives.
						intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					} else {
						uriForFile = Uri.fromFile(file);
					}
					intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
					startActivityForResult(intent, CODE_TAKE_PHOTO);
				}
			}
		});
	}

	protected void takePhotoResult(String path, String tag) {
	}

	protected void choosePhotoResult(String path) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored. Request code 202, used by choosePic(int), is
		// not handled here.
		if (resultCode == RESULT_OK) {
			if (requestCode == CODE_TAKE_PHOTO) {
				// Nothing is delivered when file is null (for example, the activity was recreated
				// and the field was lost) or the camera did not write it.
				if (null != file && file.exists()) {
					takePhotoResult(initCompressorIOFile(file.getAbsolutePath()), takePhotoTag);
				}
			} else if (requestCode == IMAGE_REQUEST_CODE) {
				// Any failure in this block, such as null data, a null cursor or a missing column,
				// is caught and printed, and choosePhotoResult is then not called.
				try {
					Uri uri = data.getData();
					String[] filePathColumns = new String[]{MediaStore.Images.Media.DATA};
					Cursor c = getContentResolver().query(uri, filePathColumns, null, null, null);
					String filePath;
					try {
						c.moveToFirst();
						int columnIndex = c.getColumnIndex(filePathColumns[0]);
						filePath = c.getString(columnIndex);
					} finally {
						if (c != null) {
							c.close();
						}
					}
					choosePhotoResult(initCompressorIOFile(filePath));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void choosePic() {
		new RxPermissions(this).request(
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
			@Override
			public void accept(Boolean aBoolean) throws Exception {
				if (aBoolean) {
					Intent intent = new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intent, IMAGE_REQUEST_CODE);
				} else {
					// Denying either storage permission closes the whole activity, not just the
					// picker.
					finish();
				}
			}
		});
	}

	public void choosePic(final int count) {
		new RxPermissions(this).request(
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
			@Override
			public void accept(Boolean aBoolean) throws Exception {
				if (aBoolean) {
					// The picker returns its selection to onActivityResult with request code 202,
					// so a subclass must override that method to read it.
					ImagePicker.getInstance()
							.setTitle("相册")//设置标题
							.showCamera(false)//设置是否显示拍照按钮
							.showImage(true)//设置是否展示图片
							.showVideo(false)//设置是否展示视频
							.setSingleType(true)//设置图片视频不能同时选择
							.setMaxCount(count)//设置最大选择图片数目
							.setImageLoader(new GlideLoader())//设置自定义图片加载器
							.start(BaseActivity.this, 202);
				} else {
					finish();
				}
			}
		});
	}

	/**
	 * Reads the whole file at the given path into memory in 1024-byte chunks and returns the
	 * bytes.
	 */
	public byte[] readStream(String inStream) throws Exception {
		FileInputStream inputStream=new FileInputStream(inStream);
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		while ((len = inputStream.read(buffer)) != -1) {
			outputStream.write(buffer, 0, len);
		}
		outputStream.close();
		inputStream.close();

		return outputStream.toByteArray();
	}

	public String initCompressorIOFile(String filePath) {
		try {
			LogUtil.e("--->111", filePath+":"+new File(filePath).length());
			// Writes a compressed copy and returns its path. On IOException the original path is
			// returned unchanged, so callers always get a usable path.
			File compressedImageFile = new Compressor(this).compressToFile(new File(filePath));
			LogUtil.e("--->222", compressedImageFile.toString()+":"+compressedImageFile.length());
			return compressedImageFile.toString();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return filePath;
	}

	protected String compressImage(String imgFileName, String outPath)
	{
		// Keeps the name after the last separator: "/a/b/c.jpg" gives "c.jpg". With no separator,
		// lastIndexOf returns -1, so the whole string is kept.
		String outFileName = imgFileName.substring(imgFileName.lastIndexOf(File.separator) + 1);
		Point displaySize = new Point();
		Bitmap bitmap = null;

		bitmap = ImageUtil.getThumbnail(imgFileName);
		displaySize.set(bitmap.getWidth(), bitmap.getHeight());
		return FileUtils.saveFile(bitmap, outPath, outFileName);
	}

	/** 通过class跳转界面 **/
	protected void switchUI(Class<? extends FragmentActivity> cls) {
		switchUIWithBundle(cls, null);
	}

	/** 含有Bundle通过Class跳转界面 **/
	protected void switchUIWithBundle(Class<? extends FragmentActivity> cls,
									  Bundle bd) {
		Intent intent = new Intent();
		if (bd != null){
			intent.putExtras(bd);
		}
		intent.setClass(this, cls);
		startActivity(intent);
		// Called right after startActivity so the fade applies to this transition.
		overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
	}

	/** 通过Class跳转界面 **/
	protected void switchUIForResult(Class<? extends FragmentActivity> cls,
									 int requestCode) {
		switchUIForResultWithBundle(cls, requestCode, null);
	}

	/** 含有Bundle通过Class跳转界面 **/
	protected void switchUIForResultWithBundle(Class<? extends FragmentActivity> cls,
											   int requestCode, Bundle bd) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		if (bd != null) {
			intent.putExtras(bd);
		}
		startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Checked because subclasses may override changeTopBg without creating the bar.
		if (mImmersionBar != null)
			mImmersionBar.destroy();
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private int getSoftButtonsBarHeight() {
		DisplayMetrics metrics = new DisplayMetrics();
		//这个方法获取可能不是真实屏幕的高度
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int usableHeight = metrics.heightPixels;
		//获取当前屏幕的真实高度
		getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
		int realHeight = metrics.heightPixels;
		if (realHeight > usableHeight) {
			return realHeight - usableHeight;
		} else {
			return 0;
		}
	}

	/**
	 * Subtracts the nav bar height from the decor height and compares the result with the visible
	 * frame's bottom. With decor 1920, nav 126 and bottom 1794 the difference is 0, so false. With
	 * a keyboard raising the bottom to 1000 it is 794, so true.
	 */
	private boolean isSoftShowing() {
		//获取DecorView的高度
		int usableHeight = getWindow().getDecorView().getHeight();
		Rect rect = new Rect();
		//获取到窗口可显示区域
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		//获取屏幕的高度
		int screenHeight = usableHeight - getSoftButtonsBarHeight();
		// 高度差
		int heightDifference = screenHeight - rect.bottom;
		return heightDifference != 0;
	}

	public void hintKbOne() {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
			hideKeyboard(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void hideKeyboard(Activity activity) {
		InputMethodManager imm = (InputMethodManager)
				activity.getSystemService(activity.INPUT_METHOD_SERVICE);
		View view = activity.getCurrentFocus();
		// When nothing has focus, a new unattached view supplies the window token instead.
		if (view == null) {
			view = new View(activity);
		}
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	@Override
	public Resources getResources() {
		Resources resources = super.getResources();
		Configuration configuration = new Configuration();
		// Every call resets the configuration to defaults, which include a font scale of 1.0,
		// before the resources are returned.
		configuration.setToDefaults();
		resources.updateConfiguration(configuration,resources.getDisplayMetrics() );
		return resources;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);//统计时长
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the onResume call so the analytics library can close the session it timed.
		MobclickAgent.onPause(this);
	}
}
