/*
 * Gathers two photos for an insurance purchase, uploads them, collects the traffic-insurance and
 * business-insurance effective dates, and then hands everything on to `ChooseInsurActivity`.
 * Tapping an image or its text sets `indexImage` (0 for driving, 1 for card) and opens a bottom
 * menu that leads to the camera or the gallery. `onActivityResult` decodes and compresses the
 * picture, writes it to a temp file, and uploads it. On success, the returned file name goes into
 * `insurRequest` and the thumbnail is shown. Both date fields share one date dialog, and
 * `selectFlag` decides which field a saved date fills. A local broadcast can close the page.
 */
package com.dalribex.chexian.activity.insurance;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.InjectView;

import com.dalribex.chexian.R;
import com.dalribex.chexian.base.BaseActivity;
import com.dalribex.chexian.base.widget.DateTimeSelectorDialogBuilder;
import com.dalribex.chexian.base.widget.FunnelLoadingView;
import com.dalribex.chexian.http.APIClient;
import com.dalribex.chexian.http.request.CertificateUpRequest;
import com.dalribex.chexian.http.request.SubmitInsurReuquest;
import com.dalribex.chexian.http.response.InsurCompanyItem;
import com.dalribex.chexian.http.response.UploadCertificateResponse;
import com.dalribex.chexian.utils.DateUtils;
import com.dalribex.chexian.utils.FileUtil;
import com.dalribex.chexian.utils.StringUtil;
import com.dalribex.chexian.utils.Util;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/***
 * 投保证件资料上传
 */
@SuppressLint({ "InflateParams", "SimpleDateFormat" })
public class CertificateUpLoadActivity extends BaseActivity implements
		View.OnClickListener, DateTimeSelectorDialogBuilder.OnSaveListener {

	// These fields are assigned by the generated injector, so their names and types must match
	// what it writes.
	@InjectView(R.id.driving_text)
	TextView drivingText;
	@InjectView(R.id.card_loadingimage)
	FunnelLoadingView cardLoading;
	@InjectView(R.id.business_risk_date_text)
	TextView businessRiskText;
	@InjectView(R.id.card_text)
	TextView cardText;
	@InjectView(R.id.driving_image)
	ImageView drivingImage;
	@InjectView(R.id.strong_risk_date_text)
	TextView strongRiskText;
	@InjectView(R.id.home_linear)
	LinearLayout parentLayout;
	@InjectView(R.id.card_image)
	ImageView carDImage;
	@InjectView(R.id.confirm_btn)
	Button confirmBtn;
	@InjectView(R.id.dri_loadingimage)
	FunnelLoadingView driLoading;// 行驶证加载条

	// One dialog serves both date fields; `selectFlag` records which field opened it.
	private DateTimeSelectorDialogBuilder strongBuilder;
	private PopupWindow popupWind;
	private View view;
	// This accumulates everything `confirmInfo` checks: two upload file names and two dates.
	private SubmitInsurReuquest insurRequest = new SubmitInsurReuquest();
	// Indexed by `indexImage`, so slot 0 is the driving image and slot 1 the card image; the
	// upload success handler uses it to show the thumbnail.
	private ImageView[] iamgeArr = null;
	// 拍照相关
	private static final int CAMERA_WITH_DATA = 1;
	private static final int PHOTO_PICKED_WITH_DATA = 2;
	// The camera writes its full-size output into this directory, and `getPicForPhoto` reads it
	// back from the same place.
	private static final File PHOTO_DIR = new File(
			Environment.getExternalStorageDirectory()
					+ "/DCIM/Camera");
	// The file names are fixed when the activity is constructed and are reused for every camera
	// shot at that index.
	private String[] imagePath = { getPhotoFileName(), getPhotoFileName() };
	// Upload callbacks read this value when they run, not when the upload started, so it decides
	// which field and loader a result affects.
	private int indexImage = 0;// 处理图片索引

	// 处理上传图片
	private CertificateUpRequest request = new CertificateUpRequest();
	// 1 means the traffic-insurance date, 2 the business-insurance date; any other value makes a
	// saved date be discarded.
	private int selectFlag = 0;// 标记那个上涨弹出框选中项

	private CloseCerActivity closeActivityReciver = null;// 关闭页面的广播接收器

	@Override
	public int getContentViewResId() {
		return R.layout.activity_certificate_layout;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is paired with `TCAgent.onPageEnd` in `onDestroy`.
		TCAgent.onPageStart(this, "page_buy_upload");
		initNavigationBar(R.string.certificate_up_text);
		// The array is built here rather than at field initialisation, because at construction the
		// view fields are still null.
		iamgeArr = new ImageView[] { drivingImage, carDImage };
		InsurCompanyItem lea = (InsurCompanyItem) getIntent()
				.getSerializableExtra("insurCompany");
		// Without the `insurCompany` extra the page closes before its listeners, popup and
		// receiver are set up; `onDestroy` checks the receiver for null for this reason.
		if (lea == null) {
			finish();
			return;
		}
		// The same company id fills both fields of the request.
		insurRequest.setCompanyId(lea.getComponyId());
		insurRequest.setInsurCompId(lea.getComponyId());
		initViewOnclike();
		initPopupWind();
		initReciver();
	}

	private void initReciver() {
		closeActivityReciver = new CloseCerActivity();
		IntentFilter intent = new IntentFilter();
		// The action string must match the sender's action exactly, and `CloseCerActivity`
		// compares against the same string.
		intent.addAction("com.legen.lebao.action.action_close_certif_activity");
		LocalBroadcastManager.getInstance(this).registerReceiver(
				closeActivityReciver, intent);
	}

	private void initViewOnclike() {
		drivingImage.setOnClickListener(this);
		drivingText.setOnClickListener(this);
		cardText.setOnClickListener(this);
		carDImage.setOnClickListener(this);
		strongRiskText.setOnClickListener(this);
		businessRiskText.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
		strongBuilder = DateTimeSelectorDialogBuilder.getInstance_2(this);// 初始化时间选择器
		strongBuilder.setOnSaveListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_btn:
			confirmInfo();
			break;
		case R.id.driving_image:// 行驶证
		case R.id.driving_text:
			// Setting the index before the menu opens makes the later camera or gallery result go
			// to the driving slot. Passing 0.4f to `updateBackground` dims the page, and the
			// popup's dismiss listener passes 1f to undo it.
			indexImage = 0;
			if (popupWind != null) {
				popupWind.showAtLocation(parentLayout, Gravity.BOTTOM, 0, 0);
				updateBackground(0.4f);
			}
			break;
		case R.id.card_image:
		case R.id.card_text:
			indexImage = 1;
			if (popupWind != null) {
				popupWind.showAtLocation(parentLayout, Gravity.BOTTOM, 0, 0);
				updateBackground(0.4f);
			}
			break;
		case R.id.strong_risk_date_text:
			selectFlag = 1;
			// If `show` throws, the dialog is rebuilt and re-registered but not shown, so the user
			// must tap again. Any failure of the rebuild itself is ignored.
			try {
				if (strongBuilder != null) {
					strongBuilder.show();
				}
			} catch (Exception e) {
				try {
					strongBuilder = null;
					strongBuilder = DateTimeSelectorDialogBuilder
							.getInstance_2(this);
					strongBuilder.setOnSaveListener(this);
				} catch (Exception e2) {
				}
			}
			break;
		case R.id.business_risk_date_text:
			selectFlag = 2;
			try {
				if (strongBuilder != null) {
					strongBuilder.show();
				}
			} catch (Exception e) {
				try {
					strongBuilder = null;
					strongBuilder = DateTimeSelectorDialogBuilder
							.getInstance_2(this);
					strongBuilder.setOnSaveListener(this);
				} catch (Exception e2) {
				}
			}
			break;
		default:
			break;
		}
	}

	private void confirmInfo() {
		// 检查新信息
		if (insurRequest == null) {
			showToast(R.string.date_error);
			return;
		}

		// The checks run in a fixed order: driving upload, card upload, traffic date, business
		// date. Only the first missing item is reported. The two URLs are set only by a successful
		// upload response.
		if (!StringUtil.hasText(insurRequest.getTravelCardUrl())) {
			showToast(R.string.upload_driving_tip_text);
			return;
		}
		if (!StringUtil.hasText(insurRequest.getIdCardUrl())) {
			showToast(R.string.upload_id_card_tip_text);
			return;
		}

		if (!StringUtil.hasText(insurRequest.getTrafficInsurEffecDate())) {
			showToast(R.string.select_str_tip_date);
			return;
		}
		if (!StringUtil.hasText(insurRequest.getBussiInsurEffecDate())) {
			showToast(R.string.select_busi_tip_date_text);
			return;
		}

		// The filled request is passed under the key `insurCompany`.
		Intent intent = new Intent();
		intent.setClass(this, ChooseInsurActivity.class);
		intent.putExtra("insurCompany", insurRequest);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);

	}

	@Override
	public void onSaveSelectedDate(String selectedDate) {
		// 过滤
		String registDate = selectedDate.replaceAll(" ", "")
				.replaceAll("年", "-").replaceAll("月", "-").replaceAll("日", "");
		// 校验
		long flag = DateUtils.getTwoDay2(registDate);
		// Before this check, spaces are removed, 年 and 月 become '-', and 日 is dropped, so a 年/月/日
		// string becomes Y-M-D. A negative result from `DateUtils.getTwoDay2` for that string
		// shows a toast and returns before `dismiss`, leaving the dialog open.
		if (flag < 0) {
			showToast(R.string.select_date_error);
			return;
		}

		// If `selectFlag` is neither 1 nor 2, the dialog is still dismissed but nothing is stored.
		if (selectFlag == 1) {
			strongRiskText.setText(registDate);
			insurRequest.setTrafficInsurEffecDate(registDate);

		} else if (selectFlag == 2) {
			businessRiskText.setText(registDate);
			insurRequest.setBussiInsurEffecDate(registDate);
		}

		// The dialog closes only after a date passes the check above.
		strongBuilder.dismiss();
	}

	/**
	 * 初始化选择图片弹出框
	 */
	private void initPopupWind() {
		// The layout and the popup are created only once, while the listeners, the animation and
		// the popup settings below are applied on every call.
		if (view == null) {
			view = LayoutInflater.from(this).inflate(
					R.layout.activity_userbutton, null);
			popupWind = new PopupWindow(view,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT, false);
		}
		TextView camera = (TextView) view.findViewById(R.id.phone_update_city);
		TextView photo = (TextView) view.findViewById(R.id.phone_delete_text);
		TextView cancel = (TextView) view.findViewById(R.id.phone_cancel_text);
		// A tap on the menu's root view (outside its buttons) closes the menu.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popupWind.dismiss();
				updateBackground(1f);
				view.clearAnimation();
			}

		});
		// Despite its name, `selectCamera` opens the gallery picker, while the camera entry below
		// calls `takePhoto`.
		photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 相册
				popupWind.dismiss();
				updateBackground(1f);
				selectCamera();
			}
		});
		camera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 拍照
				popupWind.dismiss();
				takePhoto();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popupWind.dismiss();
				view.clearAnimation();
			}
		});
		// Every dismissal path ends here, including ones whose own listener does not restore the
		// background, so the dim is always removed.
		popupWind.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				updateBackground(1f);
			}
		});
		// 动画效果 从底部弹起
		view.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.activity_translate_in));
		popupWind.setContentView(view);
		// 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
		popupWind.setBackgroundDrawable(new BitmapDrawable());
		// Together with the background drawable, these let outside taps and the back key close the
		// popup.
		popupWind.setOutsideTouchable(true);
		popupWind.setFocusable(true);

	}

	/************************************** 拍照相关哦 start ****************************************************/
	/***
	 * 拍照
	 */
	private void takePhoto() {
		// Launch camera to take photo
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes to `PHOTO_DIR/imagePath[indexImage]`, and `getPicForPhoto` reads that
		// same path. For that reason `indexImage` must not change between taking the photo and
		// handling the result.
		Uri imageUri = Uri.fromFile(new File(PHOTO_DIR, imagePath[indexImage]));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(intent, CAMERA_WITH_DATA);
	}

	// Only this gallery path checks for mounted external storage; `takePhoto` does not.
	private void selectCamera() {
		String status = Environment.getExternalStorageState();
		if (!status.equals(Environment.MEDIA_MOUNTED)) {
			showToast(R.string.sdcard_not_find_text);
			return;
		}
		Intent intent = new Intent();
		/* 开启Pictures画面Type设定为image */
		intent.setType("image/*");
		/* 使用Intent.ACTION_GET_CONTENT这个Action */
		intent.setAction(Intent.ACTION_GET_CONTENT);
		/* 取得相片后返回本画面 */
		startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, but the superclass is always called.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case CAMERA_WITH_DATA: // 拍照
				getPicForPhoto();
				break;
			case PHOTO_PICKED_WITH_DATA: // 图库
				getPicForCamera(data);
				break;

			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 拍照获取图片
	 */
	private void getPicForPhoto() {
		// The camera file is decoded through `loadBitmap` in URI mode, which scales it against 300
		// by 720 and rotates it by its EXIF orientation. The result is saved as a quality-100 JPEG
		// at `FileUtil.resultPath()` and then uploaded.
		FileOutputStream fos = null;
		try {
			// 保存路径
			String drivingFile = FileUtil.resultPath();
			File tempFile = new File(drivingFile);
			File mCurrentPhotoFile = new File(PHOTO_DIR, imagePath[indexImage]);
			Bitmap bitmap = loadBitmap(CertificateUpLoadActivity.this,
					mCurrentPhotoFile.getAbsolutePath(), true,
					Uri.fromFile(new File(mCurrentPhotoFile.getAbsolutePath())));
			fos = new FileOutputStream(tempFile);
			// Any failure, including a null bitmap, stops here, so no upload starts and the user is
			// asked for the document again.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			request.setPic(tempFile);
			uploadImage(request);
		} catch (Exception e) {
			// The failure toast reuses the upload prompt for whichever slot is current.
			showToast(indexImage == 0 ? R.string.upload_driving_tip_text
					: R.string.upload_id_card_tip_text);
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

	/**
	 * 从图库获取图片
	 */
	private void getPicForCamera(Intent data) {
		// Gallery images are scaled against 480 by 800 with no EXIF rotation.
		FileOutputStream fos = null;
		String drivingFile = FileUtil.resultPath();
		File tempFile = new File(drivingFile);
		Uri originalUri = data.getData();
		try {
			Bitmap photo = getCompressBitmap(CertificateUpLoadActivity.this,
					originalUri, 480, 800);
			// A null decode ends silently, with no upload and no toast.
			if (photo != null) {
				fos = new FileOutputStream(tempFile);
				photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				request.setPic(tempFile);
				uploadImage(request);
			}
		} catch (Exception e) {
			showToast(indexImage == 0 ? R.string.upload_driving_tip_text
					: R.string.upload_id_card_tip_text);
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
	 * 根据系统时间、前缀、后缀产生一个文件
	 */
	private String getPhotoFileName() {
		// The literal part is quoted in the pattern, so names have the form `IMG_yyyy-MM-dd
		// HH-mm-ss.jpg`; two calls within the same second give the same name.
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyy-MM-dd HH-mm-ss");

		return dateFormat.format(date) + ".jpg";
	}

	/**
	 * 上传图片信息
	 */
	private void uploadImage(final CertificateUpRequest request) {
		synchronized (request) {
			APIClient.uploadImage(request, new AsyncHttpResponseHandler() {
				@Override
				public void onFinish() {
					// This stops only the loader for the current index, and only while it is
					// animating; `onPreExecute` mirrors this and also hides the slot's prompt
					// text.
					if (driLoading != null && driLoading.animationStart
							&& indexImage == 0) {
						driLoading.setVisibility(View.GONE);
						driLoading.stopAnimation();
					} else if (cardLoading != null
							&& cardLoading.animationStart && indexImage == 1) {
						cardLoading.setVisibility(View.GONE);
						cardLoading.stopAnimation();
					}
				}

				@Override
				protected void onPreExecute() {
					if (driLoading != null && !driLoading.animationStart
							&& indexImage == 0) {
						driLoading.setVisibility(View.VISIBLE);
						driLoading.startAnimation();
						drivingText.setVisibility(View.GONE);
					} else if (cardLoading != null
							&& !cardLoading.animationStart && indexImage == 1) {
						cardLoading.setVisibility(View.VISIBLE);
						cardLoading.startAnimation();
						cardText.setVisibility(View.GONE);
					}
				}

				@Override
				public void onSuccess(int statusCode, String content) {
					try {
						// If the response reports OK, the returned file name goes into the slot
						// chosen by `indexImage`, and the local temp file is shown in that slot's
						// image with `add_car` as the placeholder. A non-OK response or a parse
						// error leaves the UI unchanged without any message.
						UploadCertificateResponse response = new Gson()
								.fromJson(content,
										UploadCertificateResponse.class);
						if (response.isOK()) {
							if (indexImage == 0) {
								insurRequest.setTravelCardUrl(response
										.getData().getFileName());
							} else {
								insurRequest.setIdCardUrl(response.getData()
										.getFileName());
							}
							Util.showImag(request.getPic().getAbsolutePath(),
									iamgeArr[indexImage], R.drawable.add_car);
						}
					} catch (Exception e) {
					}
				}

				@Override
				public void onFailure(Throwable error, String content) {
					// Only transport failures reach this toast; server-side rejections are handled
					// silently in `onSuccess`.
					showToast(R.string.network_error);
				}
			});
		}
	}

	/**
	 * 将uri或路径转成bitmap并按一定比率缩小,调整图片旋转角度<br>
	 * boolean readPath 为true是使用uri
	 */
	public static Bitmap loadBitmap(Context context, final String imgpath,
			boolean readPath, Uri uri) {
		// When `readPath` is false, both `imgpath` and `uri` are ignored and the fixed file
		// `image.jpg` in external storage is decoded instead. When it is true, the URI is decoded
		// and then rotated using the EXIF data read from `imgpath`.
		Bitmap bm = null;
		if (!readPath) {// 图库
			bm = getCompressBitmap(
					context,
					Uri.fromFile(new File(Environment
							.getExternalStorageDirectory(), "image.jpg")), 300,
					720);
		} else {// 拍照
			bm = getCompressBitmap(context, uri, 300, 720);
			ExifInterface exif = null;
			try {
				exif = new ExifInterface(imgpath);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Only the three rotation tags produce an angle; any other orientation, or unreadable
			// EXIF data, leaves the bitmap as it is.
			int digree = 0;

			if (exif != null) {
				// 读取图片中相机方向信息
				int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
						ExifInterface.ORIENTATION_UNDEFINED);
				switch (ori) {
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
			// Rotating by 90 or 270 swaps the width and height of the returned bitmap, and the
			// true flag filters the pixels as they are transformed.
			if (digree != 0) {
				Matrix m = new Matrix();
				m.postRotate(digree);
				bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
						bm.getHeight(), m, true);

			}

		}
		return bm;
	}

	/**
	 * 将Uri转化为Bitmap 并压缩
	 * 
	 * @param context
	 * @param imageFileUri
	 * @param dh
	 *            压缩到指定高度
	 * @param dw
	 *            压缩到指定宽度
	 * @return
	 */
	public static Bitmap getCompressBitmap(Context context, Uri imageFileUri,
			int dh, int dw) {
		Bitmap bitmap = null;

		// The first pass reads only the dimensions, so a sample size can be chosen before any
		// pixels are allocated.
		BitmapFactory.Options bmFactoryOptions = new BitmapFactory.Options();
		// 只解码出bitmap的大小，即width 和 height
		bmFactoryOptions.inJustDecodeBounds = true;
		InputStream boundsStream = null;
		try {
			boundsStream = context.getContentResolver()
					.openInputStream(imageFileUri);
			bitmap = BitmapFactory.decodeStream(boundsStream, null, bmFactoryOptions);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			IoUtils.closeSilently(boundsStream);
		}

		// Ratios up to 2 keep the full size, ratios below 4.5 halve it, and larger ratios
		// truncate. For a 1080×1920 image against 480×800, hRatio is 4 and wRatio 1.35, so the
		// sample size is 2. For a 3000×4000 image against 300×720, hRatio is 13.33 and wRatio
		// 4.17, so it is 13. If the bounds could not be read, neither ratio exceeds 1 and no
		// sampling is set.
		float hRatio = (float) bmFactoryOptions.outHeight / dh;
		float wRatio = (float) bmFactoryOptions.outWidth / dw;

		if (hRatio > 1 || wRatio > 1) {
			if (hRatio > wRatio) {
				if (hRatio <= 2) {
					bmFactoryOptions.inSampleSize = 1;
				} else if (hRatio < 4.5) {
					bmFactoryOptions.inSampleSize = 2;
				} else {
					bmFactoryOptions.inSampleSize = (int) hRatio;
				}
			} else {
				if (wRatio <= 2) {
					bmFactoryOptions.inSampleSize = 1;
				} else if (wRatio < 4.5) {
					bmFactoryOptions.inSampleSize = 2;
				} else {
					bmFactoryOptions.inSampleSize = (int) wRatio;
				}
			}
		}
		// This is cleared so that the second pass decodes pixels. The URI is opened again because
		// the first stream has already been consumed and closed.
		bmFactoryOptions.inJustDecodeBounds = false;

		InputStream imageStream = null;
		try {
			imageStream = context.getContentResolver()
					.openInputStream(imageFileUri);
			bitmap = BitmapFactory.decodeStream(imageStream, null, bmFactoryOptions);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			IoUtils.closeSilently(imageStream);
		}
		// The result is null when the second open or the decode fails.
		return bitmap;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The date dialog is dismissed and dropped, the page-end event matching `onCreate`'s page
		// start is sent, and the receiver is unregistered only if `initReciver` ran.
		if (strongBuilder != null) {
			strongBuilder.dismiss();
			strongBuilder = null;
		}
		//告诉页面结束
		TCAgent.onPageEnd(this, "page_buy_upload");
		if(closeActivityReciver!=null){
			LocalBroadcastManager.getInstance(this).unregisterReceiver(closeActivityReciver);
		}
	}

	/************************************** 拍照相关哦 end ****************************************************/

	class CloseCerActivity extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The action is checked again because `onReceive` is called for any intent the filter
			// lets through.
			if (intent.getAction().equals(
					"com.legen.lebao.action.action_close_certif_activity")) {
				onActivityFinish();
			}
		}
	}

	// This just calls `finish`, and it is kept as a separate method so the inner receiver has a
	// named call to close the page.
	private void onActivityFinish() {
		finish();
	}
}
