/*
 * Shows the user's profile and lets them change the portrait, the nickname or the password.
 * initView fills in the phone number from SharedUtils and the portrait and nickname from the
 * MineFragment bundle, then builds a bottom dialog whose buttons call back into onClick. A
 * portrait change runs as a chain of activity results: a camera or album result starts a crop, and
 * the crop result is decoded, made round, saved and uploaded through PresenterImp.
 * onReceiveDataFromNetSuccess then shows the avatar URL from the response. The crop target in
 * mCropUri and the camera file in outputFile are set before their request starts and are read when
 * its result comes back.
 */
package com.fentevik.securityassistant.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.logger.Logger;
import com.fentevik.securityassistant.R;
import com.fentevik.securityassistant.base.BaseActivity;
import com.fentevik.securityassistant.bean.UploadPortraitBean;
import com.fentevik.securityassistant.constant.Constant;
import com.fentevik.securityassistant.presenter.PresenterImp;
import com.fentevik.securityassistant.ui.fragment.MineFragment;
import com.fentevik.securityassistant.utils.LogUtils;
import com.fentevik.securityassistant.utils.MyUtils;
import com.fentevik.securityassistant.utils.SharedUtils;
import com.fentevik.securityassistant.utils.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * <p> 个人信息的页面 </p>
 */

public class MyInformationActivity extends BaseActivity {
	public static final String TAG = MyInformationActivity.class.getSimpleName();
	TextView tvPhone;
	LinearLayout llPhone;
	ImageView ivMyPortrait;
	LinearLayout llPortrait;
	TextView tvNickname;
	ImageView ivP;
	RelativeLayout rlNickname;
	LinearLayout llModifyPsw;
	/**
	 * Set by cropPicture to the crop output file; the FROM_IMG_CROP_CODE branch reads the cropped
	 * image from it, so a crop result is only usable after a cropPicture call.
	 */
	private Uri mCropUri;
	private View mContentView;
	private PresenterImp presenterImp;
	/**
	 * Created by fromCamera as the camera's EXTRA_OUTPUT target; the FROM_CAMERA_CODE result
	 * passes it to cropPicture as the crop source.
	 */
	private File outputFile;
	private String portrait;
	private String nickname;

	private AlertDialog dialog;     //弹出消息框
	/**
	 * Request codes that choose the branch in onActivityResult for each step of the portrait
	 * chain.
	 */
	public static final int FROM_CAMERA_CODE = 0x02;
	public static final int FROM_ALBUM_CODE = 0x01;
	public static final int FROM_IMG_CROP_CODE = 0x03;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected View getContentView() {
		// ButterKnife binds the view fields on this inflated root, so those fields stay null until
		// this method has run.
		mContentView = ViewStub.inflate(mContext, R.layout.activity_my_infomation, null);
		ButterKnife.bind(mContext, mContentView);
		return mContentView;
	}

	@Override
	protected void initView() {
		setTvTitle(getString(R.string.personal_information));
		tvPhone.setText(SharedUtils.getUserPhone(this));
		initData();
		initEvent();
		// The dialog built here is the one the llPortrait click shows, and its three buttons use
		// this activity as their click listener.
		initDialog();
	}

	/**
	 * 初始化一些数据
	 */
	private void initData() {
		presenterImp = new PresenterImp(this);
		// fromCamera and cropPicture create files directly in Constant.PORTRAIT, so the directory
		// is made here first.
		File file = new File(Constant.PORTRAIT);
		if (!file.exists()) {
			file.mkdirs();
		}
		//接收从Fragment传过来的数据
		Bundle bundle = getIntent().getBundleExtra(MineFragment.TAG);
		if (bundle != null) {
			// A missing key gives null, and the null checks below then leave the portrait and
			// nickname views as the layout set them.
			portrait = bundle.getString("portrait", null);
			nickname = bundle.getString("nickname", null);
		}
		if (portrait != null) {
			Glide.with(mContext)//
					.load(portrait)//
					.apply(RequestOptions.bitmapTransform(new CircleCrop())) // 圆形头像
					.into(ivMyPortrait);
		}
		if (nickname != null) {
			tvNickname.setText(nickname);
		}
	}

	/** 事件的响应 */
	private void initEvent() {
		llPortrait.setOnClickListener(this);
		rlNickname.setOnClickListener(this);
		llModifyPsw.setOnClickListener(this);
	}

	/** View的点击事件监听 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.llPortrait:
				dialog.show();
				break;
			case R.id.rlNickname:
				// Sends the current nickname to the edit screen; the edited value comes back as
				// the MODIFY_NICKNAME_REQUEST result.
				Bundle bundle = new Bundle();
				bundle.putString("nickname", nickname);
				toOtherActivityForResult(ModifyNickNameActivity.class,TAG,bundle,Constant.MODIFY_NICKNAME_REQUEST);
				break;
			case R.id.llModifyPsw:
				toOtherActivity(ModifyPasswordActivity.class);
				break;
			case R.id.btnCancel: //取消按钮
				dialog.dismiss();
				break;
			case R.id.btnCamera:  //拍照
				// The dialog is closed before each choice, so it is not still on screen when the
				// camera or the picker returns.
				dialog.dismiss();
				fromCamera();
				break;
			case R.id.btnAlbum:   //从相册获取
				dialog.dismiss();
				Intent albumIntent = new Intent(Intent.ACTION_GET_CONTENT);
				albumIntent.setType("image/*");
				startActivityForResult(albumIntent, FROM_ALBUM_CODE);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that are not RESULT_OK are ignored, so a cancel at any step ends the chain
		// without showing progress.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case FROM_CAMERA_CODE:
					// The camera wrote into outputFile through EXTRA_OUTPUT, so data is not read
					// here and the file itself is the crop source.
					Intent cameraCrop = cropPicture(outputFile);
					if (cameraCrop != null) startActivityForResult(cameraCrop, FROM_IMG_CROP_CODE);
					break;
				case FROM_ALBUM_CODE:
					Uri selectedImage = data.getData();
					LogUtils.i(TAG, "选取图片的uri: " + selectedImage);
					if (selectedImage != null) {
						// MyUtils.getPath converts the content URI into a file path, because
						// cropPicture builds its source URI from a File.
						String path = MyUtils.getPath(mContext, selectedImage);
						File fileOfChoose = new File(path);
						Intent albumCrop = cropPicture(fileOfChoose);
						if (albumCrop != null) startActivityForResult(albumCrop, FROM_IMG_CROP_CODE);
					}
					break;
				case FROM_IMG_CROP_CODE:
					// In this method progress is turned off again only in the IOException catch
					// below.
					showProgress(true);
					Bitmap bitmap = null;
					try {
						BitmapFactory.Options options = new BitmapFactory.Options();//图片压缩
						// For example, a 400x400 crop decodes to 100x100, which is one sixteenth
						// of the pixels.
						options.inSampleSize = 4;//图片宽高都为原来的四分之一
						//需要通过BitmapFactory把数据流解析为图片
						InputStream cropStream = getContentResolver().openInputStream(mCropUri);
						bitmap = BitmapFactory.decodeStream(cropStream, null, options);
						cropStream.close();
						// The decoded square is made round, written as ccdportrait.png in the
						// external cache, and that file is sent as the multipart part named
						// avatar, with the file's name as its filename.
						Bitmap cByp = MyUtils.getCircleBitmap(bitmap);
						String filepath = getExternalCacheDir() + "/ccdportrait.png";
						File saveFile = MyUtils.saveBitmapFile(cByp, filepath);
						RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), saveFile);
						MultipartBody.Part imageBodyPart = MultipartBody.Part.createFormData("avatar", saveFile.getName(), imageBody);//有name\filename
						RequestBody token = RequestBody.create(MediaType.parse("multipart/form-data"), "This is a description");
						// PST_UPLOAD_PORTRAIT is the request code matched in onReceiveDataFromNetSuccess.
						presenterImp.uploadPortrait(Constant.PST_UPLOAD_PORTRAIT, imageBodyPart);
						Logger.d(TAG + "      onActivityResult: 接收到的Uri:" + mCropUri + "  filepath:" + saveFile.getPath());
					} catch (IOException e) {
						e.printStackTrace();
						showProgress(false);
					}
					break;
				case Constant.MODIFY_NICKNAME_REQUEST:
					// The nickname screen returns the new name in its extras under "nickname";
					// keeping it in the field means a later edit starts from that name.
					Bundle bundle = data.getExtras();
					nickname = (String) bundle.get("nickname");
					tvNickname.setText(nickname);
					break;
			}
		}
	}

	/** 创建弹出窗口 */
	private void initDialog() {
		// NullDialogStyle, zero decor padding, full width, wrapped height and bottom gravity
		// together place the dialog as a sheet along the bottom of the screen.
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.NullDialogStyle);
		//加载弹出窗口的布局
		View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_modify_portrait, null);
		builder.setView(dialogView);
		dialog = builder.create();
		Window window = dialog.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
		window.setGravity(Gravity.BOTTOM);

		Button btnAlbum = dialogView.findViewById(R.id.btnAlbum);
		Button btnCamera = dialogView.findViewById(R.id.btnCamera);
		Button btnCancel = dialogView.findViewById(R.id.btnCancel);
		btnAlbum.setOnClickListener(this);
		btnCamera.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

	}

	/** 从相机获取 */
	private void fromCamera() {
		// The capture path is fixed, so any old file is deleted and a new empty one is created
		// before each capture.
		outputFile = new File(Constant.PORTRAIT, "output.png");
		if (outputFile.exists()) {
			outputFile.delete();
		}

		try {
			outputFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Uri imageUri = null;
		if (Build.VERSION.SDK_INT >= 24) {
			imageUri = FileProvider.getUriForFile(MyInformationActivity.this, "com.ccdfire.family.fileprovider", outputFile);
		} else {
			imageUri = Uri.fromFile(outputFile);
		}
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);//指定的uri中接收图片的数据
		startActivityForResult(cameraIntent, FROM_CAMERA_CODE);
	}


	/** 裁剪照片 */
	private Intent cropPicture(File source) {
		try {
			// This local outputFile hides the field; it is the crop destination, the same
			// cropfile.png in Constant.PORTRAIT, recreated empty on each call.
			File outputFile = new File(Constant.PORTRAIT, "cropfile.png");
			if (outputFile.exists()) {
				outputFile.delete();
			}
			outputFile.createNewFile();
			Intent intent = new Intent("com.android.camera.action.CROP");
			//sdk >=24
			Uri imageUri = null;
			if (Build.VERSION.SDK_INT >= 24) {
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//临时给这个uri添加读的权限
				imageUri = FileProvider.getUriForFile(MyInformationActivity.this, "com.ccdfire.family.fileprovider", source);
			} else {
				imageUri = Uri.fromFile(source);
			}
			// mCropUri is a file URI on every API level and is stored before the Intent is
			// returned, so the crop result can be read from it later.
			mCropUri = Uri.fromFile(outputFile);
			intent.putExtra("crop", true);

			// aspectX aspectY 是宽高的比例，这里设置正方形
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);

			//设置要裁剪的宽高
			intent.putExtra("outputX", MyUtils.dip2px(MyInformationActivity.this, 200));
			intent.putExtra("outputY", MyUtils.dip2px(MyInformationActivity.this, 200));
			intent.putExtra("scale", true);
			// With return-data set to false the cropper writes to EXTRA_OUTPUT instead of putting
			// a bitmap in the result Intent, which is why the result is read from mCropUri.
			intent.putExtra("return-data", false);
			if (imageUri != null) {
				intent.setDataAndType(imageUri, "image/*");
			}
			if (mCropUri != null) {
				intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropUri);
			}
			intent.putExtra("noFaceDetection", true);
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			return intent;
		} catch (IOException e) {
			e.printStackTrace();
		}
		// If the output file cannot be created, null is returned, and both callers then skip
		// starting the crop.
		return null;
	}

	@Override
	public void onReceiveDataFromNetSuccess(int requestCode, String json) {
		super.onReceiveDataFromNetSuccess(requestCode, json);
		// Only the upload response is handled here; other request codes reach the base class
		// alone.
		if (requestCode == Constant.PST_UPLOAD_PORTRAIT) {
			Logger.d(TAG + "      上传头像返回数据:" + json);
			UploadPortraitBean uploadPortraitBean = MyUtils.getBeanFromJson(UploadPortraitBean.class, json);
			// Errno "0" takes the success path, "4105" goes to MyUtils.ifLoginTimeout, and any
			// other code shows the server's errmsg.
			switch (uploadPortraitBean.getErrno()) {
				case "0":
					// The portrait view is reloaded from the avatar URL in the response, not from
					// the local file.
					String uploadPortrait = uploadPortraitBean.getData().getAvatar_url();
					Glide.with(mContext)//
							.load(uploadPortrait)//
							.apply(RequestOptions.bitmapTransform(new CircleCrop())) // 圆形头像
							.into(ivMyPortrait);
					ToastUtil.showShort(this, getString(R.string.upload_portrait_success));
					break;
				case "4105":
					MyUtils.ifLoginTimeout(this);
					break;
				default:
					ToastUtil.showShort(this, uploadPortraitBean.getErrmsg());
					break;
			}
		}
	}
}
