/*
 * Lets the user upload a photo of a car's certificate and shows where that certificate stands in
 * the audit. The car model arrives in the "recomment" extra, and initViewState draws its audit
 * flag. Tapping the upload area opens a bottom popup offering camera, gallery or cancel, and each
 * choice starts an activity for a result. onActivityResult decodes and downsamples the picture,
 * writes it again as JPEG to FileUtil.resultPath(), and uploadCarDImage posts it through
 * APIClient. On success the model is marked as under review, the screen is drawn again, and the
 * car number is stored and sent in a local broadcast.
 */
package com.dalribex.chexian.activity.violation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.InjectView;

import com.dalribex.chexian.App;
import com.dalribex.chexian.R;
import com.dalribex.chexian.base.BaseActivity;
import com.dalribex.chexian.http.APIClient;
import com.dalribex.chexian.http.request.DBCarListModel;
import com.dalribex.chexian.http.request.DrivingRequest;
import com.dalribex.chexian.http.response.UploadCertificateResponse;
import com.dalribex.chexian.utils.FileUtil;
import com.dalribex.chexian.utils.NetworkUtil;
import com.dalribex.chexian.utils.PreferencesManager;
import com.dalribex.chexian.utils.Util;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint({ "InflateParams", "SimpleDateFormat" })
public class CertificationActivity extends BaseActivity implements
		View.OnClickListener {

	@InjectView(R.id.main_linear)
	LinearLayout mainLinear;

	@InjectView(R.id.top_exc_text)
	TextView topExcText;

	@InjectView(R.id.upload_linear)
	LinearLayout upLoadBtn;

	@InjectView(R.id.driving_image)
	ImageView drivingImage;

	@InjectView(R.id.auth_state_image)
	ImageView authStateImage;

	@InjectView(R.id.upload_text)
	TextView uploadText;

	@InjectView(R.id.exclusive_linear)
	LinearLayout exclusLinear;

	@InjectView(R.id.fail_text)
	TextView failText;

	// The three popup items are found in initPopupWind; they are only valid after it has inflated
	// the popup view.
	private TextView phone_update_city;
	private TextView phone_delete_text;
	private TextView phone_cancel_text;

	// These request codes match the literal cases 1 and 2 in onActivityResult, so changing one
	// means changing both.
	private static final int PHOTO_PICKED_WITH_DATA = 2;
	private static final int CAMERA_WITH_DATA = 1;
	// Resolved once, when the class loads, from the external storage root; both takePhoto and
	// getPicForPhoto build the camera file under it.
	private static final File PHOTO_DIR = new File(
			Environment.getExternalStorageDirectory() + "/DCIM/Camera");

	private DBCarListModel dbCarItemModel;

	// A single request is reused for every upload: onCreate sets the car id once, and each picture
	// replaces the file through setFile.
	private DrivingRequest request = new DrivingRequest();

	// The name is fixed when the activity is constructed, so takePhoto and getPicForPhoto agree on
	// the same file, and a second photo in the same activity overwrites the first.
	private String iamgePath = getPhotoFileName();

	// view and popupWind are created together in initPopupWind; onClick checks popupWind before
	// using view.
	private View view = null;
	private PopupWindow popupWind = null;

	@Override
	public int getContentViewResId() {
		return R.layout.activity_upload_insur_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without the extra, dbCarItemModel stays null, the views keep their layout defaults, and
		// the request carries no car id.
		initNavigationBar(R.string.carload);
		dbCarItemModel = (DBCarListModel) getIntent().getSerializableExtra(
				"recomment");
		initViewOnClick();
		if (dbCarItemModel != null) {
			initViewState(dbCarItemModel);
			request.setCarId(dbCarItemModel.getCarID() + "");
		}
	}

	private void initViewOnClick() {
		upLoadBtn.setOnClickListener(this);
		// Builds the popup once, up front, so every tap on upload only has to show it again.
		initPopupWind();
	}

	/**
	 * 初始化界面
	 * 
	 * @param car
	 */
	private void initViewState(DBCarListModel car) {
		car.getCertifyImgUrl();
		// Flags 0 to 3 each set up a state; any other value leaves the views as they are. Flags 1
		// and 2 hide the upload area; flag 3 keeps it, renames it for a new upload and shows the
		// audit remarks in failText.
		switch (car.getAuditFlag()) {
		case 0:// 0待上传
			authStateImage.setVisibility(View.GONE);
			Util.showImag(R.drawable.def_driv_imag, drivingImage,
					R.drawable.def_driv_imag);
			failText.setText(R.string.auth_exclusive_tip_text);
			break;
		case 1:// 1审核中
			authStateImage.setVisibility(View.VISIBLE);
			topExcText.setVisibility(View.VISIBLE);
			failText.setText(R.string.auth_exclusive_tip_text);
			Util.showImag(R.drawable.exa_ing, authStateImage, R.drawable.exa_ing);
			// The image address is a fixed host followed by the certificate path stored on the
			// car.
			Util.showImagForInternet("http://api.carinsure.example/"
					+ car.getCertifyImgUrl(), drivingImage,
					R.drawable.def_driv_imag);
			upLoadBtn.setVisibility(View.GONE);
			break;
		case 2:// 2已通过
			authStateImage.setVisibility(View.VISIBLE);
			Util.showImag(R.drawable.exa_success, authStateImage,
					R.drawable.exa_success);
			Util.showImagForInternet("http://api.carinsure.example/"
					+ car.getCertifyImgUrl(), drivingImage,
					R.drawable.def_driv_imag);
			upLoadBtn.setVisibility(View.GONE);
			break;
		case 3:// 3不通过
			authStateImage.setVisibility(View.VISIBLE);
			Util.showImag(R.drawable.exa_fail, authStateImage,
					R.drawable.exa_fail);
			Util.showImagForInternet("http://api.carinsure.example/"
					+ car.getCertifyImgUrl(), drivingImage,
					R.drawable.def_driv_imag);
			failText.setText(car.getAuditRemarks());
			topExcText.setVisibility(View.GONE);
			uploadText.setText(R.string.rest_upload_text);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.upload_linear:
			if (popupWind != null) {
				// The slide-in animation is started again on each open, because the close handlers
				// clear it.
				view.startAnimation(AnimationUtils.loadAnimation(this,
						R.anim.activity_translate_in));
				popupWind.showAtLocation(mainLinear, Gravity.BOTTOM, 0, 0);
				// The value 0.4 is passed when the sheet opens; every way of closing it passes 1
				// again.
				updateBackground(0.4f);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker or camera returns a different result code and is ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				// 相机
				getPicForPhoto();
				break;
			case 2:
				// 相册
				getPicForCamera(data);
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressWarnings("deprecation")
	private void initPopupWind() {
		// Inflates and creates the popup only on the first call. The popup is full screen in both
		// directions, so its root view covers the activity and catches taps outside the item list.
		if (view == null) {
			view = LayoutInflater.from(this).inflate(
					R.layout.activity_userbutton, null);
			popupWind = new PopupWindow(view, LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT, false);
		}

		phone_update_city = (TextView) view
				.findViewById(R.id.phone_update_city);
		phone_delete_text = (TextView) view
				.findViewById(R.id.phone_delete_text);
		phone_cancel_text = (TextView) view
				.findViewById(R.id.phone_cancel_text);

		// A tap on the covering root view closes the popup, like the cancel item does.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWind.dismiss();
				updateBackground(1F);
				view.clearAnimation();
			}
		});
		// 从相册
		phone_delete_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWind.dismiss();
				updateBackground(1F);
				// Despite its name, selectCamera opens the gallery content picker.
				selectCamera();
			}
		});

		// 拍照
		phone_update_city.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWind.dismiss();
				updateBackground(1F);
				takePhoto();
			}
		});

		// 取消
		phone_cancel_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWind.dismiss();
				updateBackground(1F);
				view.clearAnimation();
			}
		});
		view.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.activity_translate_in));
		// After this point the popup is given a background, accepts outside touches and takes
		// focus.
		popupWind.setContentView(view);
		popupWind.setBackgroundDrawable(new BitmapDrawable());
		popupWind.setOutsideTouchable(true);
		popupWind.setFocusable(true);
		// Covers dismissals that do not go through the item handlers, so the value is always reset
		// to 1 when the sheet goes away.
		popupWind.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				updateBackground(1F);
			}
		});
	}

	/** 读取内部存储 **/
	private void selectCamera() {
		String state = Environment.getExternalStorageState();
		// Without mounted external storage, a toast is shown and no picker is started.
		if (!state.equals(Environment.MEDIA_MOUNTED)) {
			showToast(R.string.sdcard_not_find_text);
			return;
		}
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
	}

	/** 调用照相机 **/
	private void takePhoto() {
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		// Passing EXTRA_OUTPUT makes the camera write the full picture to PHOTO_DIR/iamgePath
		// instead of returning it in the result Intent.
		Uri imageUri = Uri.fromFile(new File(PHOTO_DIR, iamgePath));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(intent, CAMERA_WITH_DATA);
	}

	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// Gives names of the form IMG_ followed by date and time to the second, with hyphens
		// instead of colons in the time, plus ".jpg".
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyy-MM-dd HH-mm-ss");
		String photoFileName = dateFormat.format(date) + ".jpg";

		return photoFileName;
	}

	// Handles the camera result: it loads the saved picture, downsampled and turned upright
	// according to its EXIF data, saves it as a JPEG at quality 100 to the result path, and starts
	// the upload.
	private void getPicForPhoto() {
		FileOutputStream fos = null;
		try {
			String drivingFile = FileUtil.resultPath();
			File tempFile = new File(drivingFile);
			Bitmap bit = null;
			File mCurrentPhotoFile = new File(PHOTO_DIR, iamgePath);
			// The path is passed twice, once as a string for the EXIF reader and once as a file
			// Uri for the decoder.
			bit = loadBitmap(CertificationActivity.this,
					mCurrentPhotoFile.getAbsolutePath(), true,
					Uri.fromFile(new File(mCurrentPhotoFile.getAbsolutePath())));

			fos = new FileOutputStream(tempFile);
			bit.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			request.setFile(tempFile);
			uploadCarDImage(request);
		} catch (Exception e) {
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	// With adjustOritation false, imgpath and uri are ignored and a fixed image.jpg in the storage
	// root is decoded. Otherwise the given uri is decoded with target bounds 300 by 720, and the
	// file at imgpath is read for its EXIF orientation.
	public static Bitmap loadBitmap(Context context, String imgpath,
			boolean adjustOritation, Uri uri) {
		if (!adjustOritation) {
			Uri imgPath = Uri.fromFile(new File(Environment
					.getExternalStorageDirectory(), "image.jpg"));
			return getCompressBitmap(context, imgPath, 300, 720);
		} else {
			Bitmap bm = getCompressBitmap(context, uri, 300, 720);
			int digree = 0;
			ExifInterface exif = null;
			try {
				exif = new ExifInterface(imgpath);
			} catch (IOException e) {
				e.printStackTrace();
				// If the EXIF data cannot be read, the rotation stays 0 and the bitmap is returned
				// as decoded.
				exif = null;
			}
			if (exif != null) {
				// 读取图片中相机方向信息
				int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
						ExifInterface.ORIENTATION_UNDEFINED);
				switch (ori) {
				// Only the three pure rotation tags are handled; mirrored or undefined
				// orientations give 0. For example, ORIENTATION_ROTATE_90 gives a 90 degree turn,
				// so a 720 by 300 bitmap becomes 300 by 720.
				case ExifInterface.ORIENTATION_ROTATE_90:
					digree = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					digree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					digree = 270;
					break;
				default:
					digree = 0;
					break;
				}
			}
			if (digree != 0) {
				// 旋转图片
				Matrix m = new Matrix();
				m.postRotate(digree);
				// createBitmap with the matrix returns a new, rotated bitmap, and filtering is
				// turned on for the resampling.
				bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
						bm.getHeight(), m, true);
			}
			return bm;
		}
	}

	/**
	 * 按目标宽高的压缩比例解码出bitmap
	 * 
	 * @param context
	 * @param imageFileUri
	 * @param dh
	 * @param dw
	 * @return
	 */
	public static Bitmap getCompressBitmap(Context context, Uri imageFileUri,
			int dh, int dw) {
		Bitmap bmp = null;
		BitmapFactory.Options bmFactoryOptions = new BitmapFactory.Options();
		bmFactoryOptions.inJustDecodeBounds = true;
		try {
			// The first pass only reads the size into outWidth and outHeight and decodes no
			// pixels.
			bmp = decodeAndClose(context, imageFileUri, bmFactoryOptions);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// dh bounds the height and dw the width. For example, a picture 900 high and 1000 wide
		// with bounds 300 and 720 gives hRatio 3 and wRatio about 1.39. The height ratio is larger
		// and lies between 2 and 4.5, so inSampleSize becomes 2.
		float hRatio = (float) bmFactoryOptions.outHeight / dh;
		float wRatio = (float) bmFactoryOptions.outWidth / dw;
		// A ratio up to 2 keeps full size, a ratio under 4.5 halves it, and anything larger uses
		// the ratio truncated to an int. When both ratios are at most 1, the default sample size
		// is kept.
		if (hRatio > 1 || wRatio > 1) {
			if (hRatio > wRatio) {
				if (hRatio <= 2.0) {
					bmFactoryOptions.inSampleSize = 1;
				} else if (hRatio < 4.5) {
					bmFactoryOptions.inSampleSize = 2;
				} else {
					bmFactoryOptions.inSampleSize = (int) hRatio;
				}
			} else {
				if (wRatio <= 2.0) {
					bmFactoryOptions.inSampleSize = 1;
				} else if (wRatio < 4.5) {
					bmFactoryOptions.inSampleSize = 2;
				} else {
					bmFactoryOptions.inSampleSize = (int) wRatio;
				}
			}
		}
		bmFactoryOptions.inJustDecodeBounds = false;
		try {
			// The second pass opens a fresh stream, because decodeAndClose consumes and closes the
			// first. If the Uri cannot be opened, null is returned.
			bmp = decodeAndClose(context, imageFileUri, bmFactoryOptions);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bmp;
	}

	// Opens the Uri through the content resolver, so file and content Uris both work. The stream
	// is closed in finally even if decoding throws.
	private static Bitmap decodeAndClose(Context context, Uri uri,
			BitmapFactory.Options opts) throws FileNotFoundException {
		InputStream is = context.getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(is, null, opts);
		} finally {
			IoUtils.closeSilently(is);
		}
	}

	// Handles the gallery result: it decodes the picked Uri with bounds 480 by 800, without any
	// EXIF rotation, and uploads only when decoding produced a bitmap.
	private void getPicForCamera(Intent data) {
		FileOutputStream fos = null;
		String drivingFile = FileUtil.resultPath();
		File tempFile = new File(drivingFile);
		Uri originalUri = data.getData();
		try {
			Bitmap photo = getCompressBitmap(this, originalUri, 480, 800);
			if (photo != null) {
				fos = new FileOutputStream(tempFile);
				photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				request.setFile(tempFile);
				uploadCarDImage(request);
			}
		} catch (Exception e) {
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 上传行驶证图片
	 */
	private void uploadCarDImage(DrivingRequest request) {
		// onPreExecute and onFinish bracket the request with the loading view.
		APIClient.upLoadDriving(request, new AsyncHttpResponseHandler() {
			@Override
			protected void onPreExecute() {
				showLoadingView(R.string.upload_ing_text);
			}

			@Override
			public void onFinish() {
				hideLoadingView();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					UploadCertificateResponse response = new Gson().fromJson(
							content, UploadCertificateResponse.class);
					// On success the local model takes the returned file path and audit flag 1, so
					// initViewState redraws it as under review and hides the upload area.
					if (response.isOK()) {
						showToast(R.string.upload_success_text);
						dbCarItemModel.setCertifyImgUrl(response.getData()
								.getFilePath());
						dbCarItemModel.setAuditFlag(1);
						initViewState(dbCarItemModel);
						Intent action = new Intent();
						// The car number is sent in the broadcast and also saved under "car_num"
						// in preferences, so listeners and later readers see the same car.
						action.setAction("com.legen.lebao.ACTION_UPDATA_HOME_CAR_INFO");
						action.putExtra("car_num", dbCarItemModel
								.getCar_number());
						PreferencesManager.getInstance(App.getAppContext())
								.saveString("car_num",
										dbCarItemModel.getCar_number());
						LocalBroadcastManager.getInstance(
								CertificationActivity.this)
								.sendBroadcast(action);
					} else {
						showToast(response.getErrorMessage());
					}
				} catch (Exception e) {

				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				// A toast is shown only when there is no network and the failure carried content;
				// other failures are silent.
				if (!NetworkUtil.isNetworkConnected(CertificationActivity.this)) {
					if (content != null) {
						showToast(R.string.network_error);
					}
				}
			}
		});
	}
}
