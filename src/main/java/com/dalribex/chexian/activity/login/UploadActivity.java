/*
 * Lets the user attach a photo to one car record and upload it, with the screen set up from the
 * record's audit state. onCreate reads the car model from the intent extras, keeps its id and
 * stored image path, builds the chooser popup and picks which buttons and badges to show. The
 * upload button opens the popup, whose two options start either the gallery or the camera with
 * request codes 2 and 1. onActivityResult turns the returned picture into a JPEG at
 * FileUtil.resultPath(), previews it and passes that path to upload. The stream field fos is
 * shared by both result branches, and handler tracks the single upload in flight.
 */
package com.dalribex.chexian.activity.login;

import android.content.ContentResolver;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.InjectView;

import com.dalribex.chexian.R;
import com.dalribex.chexian.base.BaseActivity;
import com.dalribex.chexian.http.APIClient;
import com.dalribex.chexian.http.request.DBCarListModel;
import com.dalribex.chexian.http.request.DrivingRequest;
import com.dalribex.chexian.utils.FileUtil;
import com.dalribex.chexian.utils.NetworkUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadActivity extends BaseActivity implements OnClickListener{
    @InjectView(R.id.btn_text)
    Button btn_text;
    @InjectView(R.id.myuped)
    ImageView myuped;
    @InjectView(R.id.nav_back_btn)
    ImageView nav_back_btn;
    @InjectView(R.id.nav_titil_text)
    TextView nav_titil_text;
    @InjectView(R.id.uploads)
    LinearLayout uploads;
    @InjectView(R.id.successpic)
    ImageView successpic;
    @InjectView(R.id.falpic)
    ImageView falpic;
    @InjectView(R.id.btn_uped)
    Button btn_uped;
    @InjectView(R.id.firstpic)
    ImageView firstpic;
    private boolean flag = false;
    /**
     * Created once by initPopupWind and used as the popup's content; onClick restarts its slide-in
     * animation each time the popup opens.
     */
    private View view = null;
    private PopupWindow popupWind = null;
    String head = FileUtil.headPath();
    /**
     * Shared by both branches of onActivityResult; each branch assigns it and closes it in its own
     * finally block.
     */
    FileOutputStream fos = null;
    private TextView phone_update_city;
    private TextView phone_delete_text;
    private TextView phone_cancel_text;
    private List<DBCarListModel> carInfo;
    /**
     * Car id turned to text, sent with every upload.
     */
    private String carID;

    private File mCurrentPhotoFile;
    /**
     * The upload handler currently running; a new upload cancels it first, and onFinish clears it.
     */
    private AsyncHttpResponseHandler handler;
    /**
     * Stored image path from the car record, appended to the base host for the preview in audit
     * states 1, 2 and 3.
     */
    private String certifyImgUrl;
    @Override
    public int getContentViewResId() {
        return R.layout.upload_driving;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nav_titil_text.setText(getResources().getString(R.string.carload));
        nav_back_btn.setOnClickListener(this);
        btn_uped.setOnClickListener(this);
        
        // The extras must hold a DBCarListModel under "recomment"; if the extras are missing,
        // bundle is null, and if the key is missing, listModel is null, and either way the next
        // lines throw NullPointerException.
        Bundle bundle = getIntent().getExtras();
        DBCarListModel listModel = (DBCarListModel) bundle.get("recomment");
        // Appending "" gives the id as text, for example 42 becomes "42".
        carID = listModel.getCarID()+"";
        certifyImgUrl = listModel.getCertifyImgUrl();
        // Must run before any click on btn_uped, because onClick only shows the popup when
        // popupWind is non-null.
        initPopupWind();
        int auditFlag = listModel.getAuditFlag();// 0 未上传  1 待审核  2审核通过     3审核不通过
        // State 0 (nothing uploaded yet) shows the upload button and the placeholder picture and
        // hides both result badges.
        if (auditFlag == 0) {
            btn_text.setVisibility(View.GONE);
            btn_uped.setVisibility(View.VISIBLE);
            firstpic.setVisibility(View.VISIBLE);
            successpic.setVisibility(View.GONE);
            falpic.setVisibility(View.GONE);
            btn_uped.setClickable(true);
        } else if(auditFlag == 1){
            btn_text.setVisibility(View.VISIBLE);
            btn_uped.setVisibility(View.GONE);
            btn_uped.setClickable(false);
            firstpic.setVisibility(View.GONE);
            successpic.setVisibility(View.GONE);
            falpic.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage("http://api.carinsure.example/"+certifyImgUrl, myuped);//如果是待审核状态有图片地址直接加载图片
        }else if(auditFlag == 2){
            btn_text.setVisibility(View.GONE);
            btn_uped.setVisibility(View.GONE);
            firstpic.setVisibility(View.GONE);
            successpic.setVisibility(View.VISIBLE);
            falpic.setVisibility(View.GONE);
            btn_uped.setClickable(false);
            ImageLoader.getInstance().displayImage("http://api.carinsure.example/"+certifyImgUrl, myuped);//如果是审核通过加载图片
        }else{
            // flag starts false, so btn_text is hidden here.
            if(!flag){
                btn_text.setVisibility(View.GONE);
            }
            // Any flag other than 0, 1 or 2, including 3, lands here: the upload button is offered
            // again and the failure badge is shown.
            btn_uped.setVisibility(View.VISIBLE);
            firstpic.setVisibility(View.GONE);
            falpic.setVisibility(View.VISIBLE);
            successpic.setVisibility(View.GONE);
            btn_uped.setClickable(true);
            ImageLoader.getInstance().displayImage("http://api.carinsure.example/"+certifyImgUrl, myuped);//如果是审核不通过加载图片
        }
       
    }
    @Override
    public void onClick(View v){
       // Only the back arrow and the upload button are handled; other ids fall through with no
       // effect.
       int id = v.getId();
       switch(id){
       case R.id.nav_back_btn:
           finish();
           break;
     //上传行车证或者重新上传行车证
       case R.id.btn_uped:
           if (popupWind != null) {
            view.startAnimation(AnimationUtils.loadAnimation(UploadActivity.this, R.anim.activity_translate_in));
            popupWind.showAtLocation(uploads, Gravity.BOTTOM, 0, 0);
            // Passes 0.4f to updateBackground when the popup opens; each dismiss path in
            // initPopupWind passes 1f back.
            updateBackground(0.4f);
        }
       }
    }
    
    /**
     * Inflates the popup layout once and wires its four click targets. Tapping the overlay or the
     * cancel item dismisses the popup and clears the animation. The item held in phone_delete_text
     * opens the gallery, and the item held in phone_update_city opens the camera. Both of those
     * hide the failure badge before leaving the screen.
     */
    private void initPopupWind() {
        if (view == null) {
            view = LayoutInflater.from(UploadActivity.this).inflate(R.layout.activity_userbutton, null);
            popupWind = new PopupWindow(view,
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
        }
        phone_update_city = (TextView) view.findViewById(R.id.phone_update_city);
        phone_delete_text = (TextView) view.findViewById(R.id.phone_delete_text);
        phone_cancel_text = (TextView) view.findViewById(R.id.phone_cancel_text);
        view.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                popupWind.dismiss();
                updateBackground(1f);
                UploadActivity.this.view.clearAnimation();
            }
        });
        phone_delete_text.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                popupWind.dismiss();
                updateBackground(1f);
                falpic.setVisibility(View.GONE);
                selectPhoto();
            }
        });
        phone_update_city.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                popupWind.dismiss();
                updateBackground(1f);
                falpic.setVisibility(View.GONE);
                takePhoto();
            }
        });
        phone_cancel_text.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                popupWind.dismiss();
                updateBackground(1f);
                UploadActivity.this.view.clearAnimation();
            }
        });
        view.startAnimation(AnimationUtils.loadAnimation(UploadActivity.this, R.anim.activity_translate_in));
        popupWind.setContentView(view);
        // A background drawable, even an empty one, lets PopupWindow dismiss itself on outside
        // touches once outside touch and focus are enabled below.
        popupWind.setBackgroundDrawable(new BitmapDrawable());
        popupWind.setOutsideTouchable(true);
        popupWind.setFocusable(true);
    }
    
    private void selectPhoto(){
         Intent intent = new Intent();  
          /* 开启Pictures画面Type设定为image */  
          intent.setType("image/*");  
          /* 使用Intent.ACTION_GET_CONTENT这个Action */  
          intent.setAction(Intent.ACTION_GET_CONTENT);   
          /* 取得相片后返回本画面 */  
          startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);  
    }

    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //指定照相机拍照后存放照片的位置
        Uri imageUri = Uri.fromFile(new File(Environment
                .getExternalStorageDirectory(), "image.jpg"));
        // With EXTRA_OUTPUT set, the camera writes the full-size photo to image.jpg at the root of
        // external storage, so the result branch reads that file rather than the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, CAMERA_WITH_DATA);
    }
    
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK runs the branch for the request code; RESULT_CANCELED shows the failure badge
        // again, which the popup items had hidden; super is called for every result.
        if(resultCode == RESULT_OK){
            switch (requestCode) {
                // The gallery branch decodes the full image, scales it to a fifth of each side,
                // for example 4000x3000 down to 800x600, and writes it as JPEG quality 100. Any
                // exception or OutOfMemoryError returns early with no preview and no upload, while
                // finally still closes fos.
                case PHOTO_PICKED_WITH_DATA:
                      String path2 = FileUtil.resultPath();
                      File tempFile2 = new File(path2);
                      ContentResolver resolver = getContentResolver();
                         // 照片的原始资源地址
                         Uri originalUri = data.getData();
                         Bitmap photo;
                         try {
                             // 使用ContentProvider通过URI获取原始图片
                             photo = MediaStore.Images.Media.getBitmap(resolver, originalUri);
                             imgName = getPhotoFileName();
                             if (photo != null) {
                                 smallBitmap1 = ImageTools.zoomBitmap(photo, photo.getWidth() / 5, photo.getHeight() / 5);
                             }
                             fos = new FileOutputStream(tempFile2);
                             smallBitmap1.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        } catch (Exception e) {
                            return;
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                            return;
                        } finally {
                            try {
                                if (fos != null)
                                    fos.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The preview loads from the written file, so it shows the same bytes that
                        // upload sends.
                        ImageLoader.getInstance().displayImage("file:///" + Uri.parse(tempFile2.getPath()).getPath(), myuped);
                        upload(path2);
                 break;
                // The camera branch only runs when external storage is mounted; otherwise the
                // result is dropped without feedback.
                case CAMERA_WITH_DATA:
                    falpic.setVisibility(View.GONE);
                     String path = FileUtil.resultPath();
                     File tempFile = new File(path);
                     mCurrentPhotoFile = new File(PHOTO_DIR, getPhotoFileName());
                     //读取拍照保存的image.jpg并转换成bitmap对象
                     if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                         // The path feeds the EXIF read and the Uri feeds decoding, and both name
                         // the image.jpg that takePhoto asked the camera to write. The result is
                         // downsampled and turned upright.
                         Bitmap bm = loadBitmap(this, Environment.getExternalStorageDirectory() + "/image.jpg", true, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg")));
                         if (bm != null) {
                             smallBitmap = ImageTools.zoomBitmap(bm, bm.getWidth() / 5, bm.getHeight() / 5);
                         }
                         try {
                            fos = new FileOutputStream(tempFile);
                            // The written file holds bm, the downsampled and rotated bitmap, at
                            // quality 100.
                            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        } catch (Exception e) {
                            return;
                        } finally {
                            try {
                                if (fos != null)
                                    fos.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        ImageLoader.getInstance().displayImage("file:///" + Uri.parse(tempFile.getPath()).getPath(), myuped);
                        upload(path);
                   }
                }
            }else if(resultCode==RESULT_CANCELED){
                falpic.setVisibility(View.VISIBLE);
            }
            super.onActivityResult(requestCode, resultCode, data);
    }
    
    // 上传行车证
    private void upload(String path) {
        // Sends carID and the JPEG at path through APIClient.upLoadDriving. The handler shows the
        // loading view before the request and hides it when the request finishes.
        DrivingRequest model = new DrivingRequest();
        model.setCarId(carID);
        File file = new File(path);
        model.setFile(file);
        APIClient.upLoadDriving(model, new AsyncHttpResponseHandler() {
            @Override
            public void onFinish() {
                handler = null;
                hideLoadingView();
            }

            @Override
            protected void onPreExecute() {
                // Cancels the previous upload, if one is still running, before recording this
                // handler, so at most one upload is tracked at a time.
                if (handler != null) {
                    handler.cancle();
                }
                handler = this;
                showLoadingView();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                      // The body must carry both errorMessage and errorCode; if errorMessage is
                      // absent, getString throws before the code is checked, and the JSONException
                      // is only printed, so no toast appears.
                      JSONObject jsonObj = new JSONObject(content);  
                      String errorMessage = jsonObj.getString("errorMessage");
                    // errorCode "0" switches the screen to the same look as audit state 1: the
                    // pending text is shown and the upload button and placeholder are hidden.
                    if (jsonObj.getString("errorCode").equals("0")) {
                        showToast("上传成功");
                        btn_text.setVisibility(View.VISIBLE);
                        firstpic.setVisibility(View.GONE);
                        btn_uped.setVisibility(View.GONE);
                    } else{
                        showToast(errorMessage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // A toast appears only when the device has no network and content is non-null;
                // other failures show nothing.
                if (!NetworkUtil.isNetworkConnected(UploadActivity.this)
                        && null != content) {
                    showToast(R.string.network_error);
                }
            }
        });

    }


    /**
     * 用当前时间给取得的图片命名,需要注意图片名的特殊符号 如:":"
     */
    private String getPhotoFileName() {
        // The formatter uses the device's default time zone and locale; 'IMG' is quoted, so it is
        // copied literally in front of the date part.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(date) + ".jpg";
    }
    /**
     * Full-size decode with no sampling; BitmapFactory.decodeFile returns null when the file
     * cannot be decoded.
     */
    public static Bitmap loadBitmap(String imgpath) {
        return BitmapFactory.decodeFile(imgpath);
    }

    /**
     * With adjustOritation false, both imgpath and uri are ignored and the fixed image.jpg is
     * decoded. With true, uri is decoded within 300 by 720, then the EXIF tag read from imgpath
     * decides the rotation.
     */
    public static Bitmap loadBitmap(Context context, String imgpath, boolean adjustOritation, Uri uri) {
        Bitmap bm;
        if (!adjustOritation) {
            bm = getCompressBitmap(context, Uri.fromFile(new File(Environment
                    .getExternalStorageDirectory(), "image.jpg")), 300, 720);
        } else {
            bm = getCompressBitmap(context, uri, 300, 720);

            int digree = 0;
            ExifInterface exif = null;
            try {
                exif = new ExifInterface(imgpath);
            } catch (IOException e) {
                e.printStackTrace();
                exif = null;
            }
            if (exif != null) {
                // Only the three rotate values map to an angle; flips, normal and undefined leave
                // digree at 0, so no rotation happens.
                int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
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
                }
            }
            if (digree != 0) {
                Matrix m = new Matrix();
                m.postRotate(digree);
                // Rotating by 90 or 270 swaps width and height, for example 540x960 becomes
                // 960x540; filtering is on.
                bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
            }
        }
        return bm;
    }

    /**
     * Decodes in two passes. The first pass only reads the size, and the second decodes with a
     * sample size chosen from it. A stream is opened for each pass, because the first read uses up
     * its stream. dh limits the height and dw limits the width.
     */
    public static Bitmap getCompressBitmap(Context context, Uri imageFileUri, int dh, int dw) {
        Bitmap bitmap = null;
        BitmapFactory.Options bmFactoryOptions = new BitmapFactory.Options();
        bmFactoryOptions.inJustDecodeBounds = true;
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(imageFileUri);
            bitmap = BitmapFactory.decodeStream(in, null, bmFactoryOptions);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeSilently(in);
        }
        float hRatio = (float) bmFactoryOptions.outHeight / (float) dh;
        float wRatio = (float) bmFactoryOptions.outWidth / (float) dw;
        // The larger ratio picks the sample size: up to 2 keeps 1, below 4.5 gives 2, otherwise
        // the ratio truncated. For example, outHeight 900 and outWidth 1200 give hRatio 3 and
        // wRatio about 1.67, so the size is 2. For 4000 by 3000, hRatio is about 13.3, so the size
        // is 13.
        if (hRatio > 1.0f || wRatio > 1.0f) {
            if (hRatio > wRatio) {
                if (hRatio <= 2)
                    bmFactoryOptions.inSampleSize = 1;
                else if (hRatio < 4.5)
                    bmFactoryOptions.inSampleSize = 2;
                else
                    bmFactoryOptions.inSampleSize = (int) hRatio;
            } else {
                if (wRatio <= 2)
                    bmFactoryOptions.inSampleSize = 1;
                else if (wRatio < 4.5)
                    bmFactoryOptions.inSampleSize = 2;
                else
                    bmFactoryOptions.inSampleSize = (int) wRatio;
            }
        }
        // Turns pixel decoding back on for the second pass; with bounds-only still set,
        // decodeStream would return no bitmap.
        bmFactoryOptions.inJustDecodeBounds = false;
        try {
            in = context.getContentResolver().openInputStream(imageFileUri);
            bitmap = BitmapFactory.decodeStream(in, null, bmFactoryOptions);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeSilently(in);
        }
        return bitmap;
    }

    String imgName;
    // 根据不同方式选择图片设置ImageView
    private static final int CAMERA_WITH_DATA = 1;
    /**
     * Request codes 1 (camera) and 2 (gallery) are matched in onActivityResult, so the two must
     * stay distinct.
     */
    private static final int PHOTO_PICKED_WITH_DATA = 2;
    private Bitmap smallBitmap;// 拍摄之后压缩图片
    private Bitmap smallBitmap1;// 图库上传压缩图片
    private static final File PHOTO_DIR = new File(Environment
            .getExternalStorageDirectory() + "/DCIM/Camera");

}
