/*
 * Hosts the app's main tabbed screen and starts its background work. onCreate binds the tab
 * RadioGroup, hands three fragments to a FragmentTabAdapter, asks for a single location fix when
 * none is saved, reports device details for a logged-in user, and checks for a newer app version.
 * A location fix is sent to the server; its answer, or a bundled asset if the request fails, is
 * saved through Constants and announced by a local broadcast. A version check that reports isnew 0
 * opens an update dialog whose buttons call back into doConfirm or doCancel. A main_activity_ask
 * local broadcast sets flags, which stops onResume from resetting the tab.
 */
package com.dalribex.chexian.main;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dalribex.chexian.App;
import com.dalribex.chexian.Constants;
import com.dalribex.chexian.R;
import com.dalribex.chexian.base.widget.UpdateConfirmDialog;
import com.dalribex.chexian.fragment.HomeFragment;
import com.dalribex.chexian.fragment.LoginFragment;
import com.dalribex.chexian.fragment.SelfCenterFragment;
import com.dalribex.chexian.http.APIClient;
import com.dalribex.chexian.http.ResponseUtil;
import com.dalribex.chexian.http.request.LocationRequest;
import com.dalribex.chexian.http.request.PhoneInfoRequest;
import com.dalribex.chexian.http.request.VserionUpdateRequest;
import com.dalribex.chexian.http.response.APKModelResponse;
import com.dalribex.chexian.http.response.ApkProduct;
import com.dalribex.chexian.http.response.LocationItem;
import com.dalribex.chexian.http.response.LocationResponse;
import com.dalribex.chexian.http.response.UserInfoINLogin;
import com.dalribex.chexian.utils.ActUtil;
import com.dalribex.chexian.utils.InstallAppTask;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams") public class MainActivity extends FragmentActivity implements UpdateConfirmDialog.ClickListenerInterface{

	/**
	 * Static, so every instance shares it; getCode fills in the version and product code before
	 * each check.
	 */
	private static VserionUpdateRequest request = new VserionUpdateRequest();
	@InjectView(R.id.rg_sort)
	RadioGroup mTabRg;
	/**
	 * Filled in onCreate in the order home, self center, login before the list is handed to the
	 * tab adapter.
	 */
	public List<Fragment> fragments = new ArrayList<Fragment>();
	private FragmentTabAdapter tabAdapter;

	private PhoneInfoRequest phoneRequest = new PhoneInfoRequest();
	private UserInfoINLogin userInfo = null;

	private LoginFragment loginFragment = new LoginFragment();
	private HomeFragment homeFragment=new HomeFragment();
	private  SelfCenterFragment selfCenterFragment=new SelfCenterFragment();
	private ApkProduct apk =null;
	/**
	 * 标识
	 */
	public int checked;
	/**
	 * When this is positive and flags is not 1, onResume resets it to 0 and checks that id on the
	 * tab group.
	 */
	private int mShowTabId;
	/**
	 * Set to 1 by MainAskBroadCast and never cleared here, so after that broadcast onResume stops
	 * resetting the tab.
	 */
	private int flags;
	MainAskBroadCast mainAsk;
	/**
	 * 退出
	 */
	long mExitTime;

	/**
	 * Back needs two presses within 2000 ms to leave. A first press, or one after a longer gap,
	 * records the time, shows a toast and consumes the key. For example, presses at 10000 and
	 * 11500 ms differ by 1500, so the second calls ActUtil.finishAll and then the default
	 * handling. Other keys go straight to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if ((System.currentTimeMillis() - mExitTime) > 2000L) {
				mExitTime = System.currentTimeMillis();
				Toast.makeText(MainActivity.this, R.string.back, Toast.LENGTH_LONG).show();
			} else {

				ActUtil.finishAll();
				return super.onKeyDown(keyCode, event);
			}
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
		
		}


	@Override
	public void onResume() {
		super.onResume();
		// Clears any notification whose id came with the launching intent.
		cancelNotfication();
		// Skipped once flags is 1, so after a main_activity_ask broadcast the current tab stays as
		// it is across resumes.
		if(mShowTabId > 0 && flags != 1){
			mShowTabId = 0;
			mTabRg.check(mShowTabId);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//初始化定位
		mLocationClient = App.getLocationClient();
        mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener);
		
		// Inflating and injecting before setContentView binds mTabRg, which the steps below use.
		View v = LayoutInflater.from(this).inflate(R.layout.activity_main, null);
		ButterKnife.inject(this, v);
		setContentView(v);

		reginReceiver();
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
		  // On screens with a density below 1.5, the tab group gets a fixed width: heightPixels
		  // divided by the screen width in whole inches. For example, 800 px high and 480 px wide
		  // at 160 xdpi gives 480/160 = 3, so the width is 800/3 = 266 px.
		  if (dm.density < 1.5) {
			  int width =dm.heightPixels / (int)(dm.widthPixels/dm.xdpi);
			  LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);  
			  mTabRg.setLayoutParams(params);
		  }
		
		fragments.add(homeFragment);
		fragments.add(selfCenterFragment);
		fragments.add(loginFragment);
		
		tabAdapter = new FragmentTabAdapter(this, fragments, R.id.realtabcontent, mTabRg);
		// Records the chosen tab's index in checked and keeps the radio button in step with the
		// adapter.
		tabAdapter.setOnRgsExtraCheckedChangedListener(new FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {
			@Override
			public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {
				checked = index;
				mTabRg.check(checkedId);
			}
		});
		
		
		
		//初始化定位
		if(Constants.getLocation() == null){
			// Only requested when no location is saved yet, so a saved location is reused.
			getLocation();
		}
		
        userInfo = Constants.getUserInfo();

        //给后台推送手机消息
        if (userInfo != null && userInfo.getId() != null) {
            // Device details are sent only for a user with an id. Any failure here, such as the
            // package lookup, is ignored and startup goes on.
            try {
                PackageInfo info = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
                phoneRequest.setUserId(userInfo.getId());
                phoneRequest.setSysVer(Build.VERSION.RELEASE + "");
                phoneRequest.setBrandNo(Build.BRAND + Build.MODEL);
                phoneRequest.setAppVer(info.versionName);
                sendPhoneInfo(phoneRequest);
            } catch (Exception e) {
            }
        }
        // Runs on every create, whatever the login state.
        getCode(this);
     }
	
	/**
	 * A notficationId extra of 0, which is also the default when the extra is absent, means there
	 * is nothing to cancel.
	 */
	private void cancelNotfication(){
		Intent intent = getIntent();
		int notficationId = intent.getIntExtra("notficationId", 0);
		if(notficationId != 0){
			NotificationManager notificationManager =  (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancel(notficationId);
		} 
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	private  LocationClient mLocationClient;
    private  MyLocationListener mMyLocationListener;
    
    /**
     * Configures the client with GPS on, a 1000 ms scan span, no simulated GPS, and place
     * description and nearby POI results, then starts it. The listener stops the client after the
     * first fix, so each start yields one result.
     */
    private void getLocation(){
       	LocationClientOption option = new LocationClientOption();
        //设置是否打开gps进行定位
        option.setOpenGps(true);
        //设置扫描间隔，单位是毫秒 当<1000(1s)时，定时定位无效
        int span=1000;
        option.setScanSpan(span);
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(true);
        //设置是否允许模拟gps软件开启
        option.setEnableSimulateGps(false);
        //设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationDescribe(true);
        //设置是否需要周边POI列表
        option.setIsNeedLocationPoiList(true);
        //开启定位
        mLocationClient.setLocOption(option);
		mLocationClient.start();
    }
    
   
    
    
   /**
    * Stores latitude as X and longitude as Y, both as strings, stops the client so no further
    * fixes arrive, and passes the request on to the server lookup.
    */
   public class MyLocationListener implements BDLocationListener{

		@Override
		public void onReceiveLocation(BDLocation location) {
			LocationRequest request = new LocationRequest();
			request.setX(location.getLatitude()+"");
			request.setY(location.getLongitude()+"");
			mLocationClient.stop();
			getLocation(request);
		}
		   
	}
	
	/**
	 * Resolves coordinates into a location. On success the server reply is parsed; on failure the
	 * bundled city asset is parsed instead. Either way, an OK response has the sent X and Y
	 * written onto its location, which is saved through Constants and announced with the
	 * action_update_waether local broadcast. Any parse error or missing data is swallowed and
	 * nothing is saved.
	 */
	private void getLocation(final LocationRequest request){
		
		APIClient.getLocation(request, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					LocationResponse locationRsp = new Gson().fromJson(content, LocationResponse.class);
					if(locationRsp != null && locationRsp.isOK()){
						LocationItem loc= locationRsp.getData().getLocation();
						// The coordinates that were sent take precedence over any in the reply.
						loc.setX(request.getX());
						loc.setY(request.getY());
						Constants.saveLocation(loc);
						LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(new Intent("com.legen.lebao.action_update_waether"));
					}
				} catch (Exception e) {
				}

			}
			
			@Override
			public void onFailure(Throwable error, String content) {
				try {
					// getFromAssets returns null when the asset can't be read; Gson then yields
					// null, and nothing is saved.
					String args=getFromAssets("city");
					LocationResponse locationRsp = new Gson().fromJson(args, LocationResponse.class);
					if(locationRsp != null && locationRsp.isOK()){
						LocationItem loc= locationRsp.getData().getLocation();
						loc.setX(request.getX());
						loc.setY(request.getY());
						Constants.saveLocation(loc);
						LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(new Intent("com.legen.lebao.action_update_waether"));
					}
				} catch (Exception e) {
				}

			}

		});
	}
	
	
	
	/**
	 * The handler overrides nothing, so the reply and any failure are ignored.
	 */
	private void sendPhoneInfo(final PhoneInfoRequest request){
		APIClient.senPhoneInfo(request, new AsyncHttpResponseHandler(){
		});
	}
	
	/**
	 * Joins the asset's lines with no separators, so line breaks are dropped. An empty file gives
	 * an empty string and any read error gives null. The reader is closed in every case.
	 */
	public String getFromAssets(String fileName){
		   BufferedReader bufReader = null;
		   try { 
		    InputStreamReader inputReader = new InputStreamReader( getResources().getAssets().open(fileName) ); 
		    bufReader = new BufferedReader(inputReader); 
		    String line="";
		    String Result="";
		    while((line = bufReader.readLine()) != null)
		     Result += line;
		    return Result;
		   } catch (Exception e) { 
		   } finally {
		    IoUtils.closeSilently(bufReader);
		   }
		  return null;
		 }
	
	
	private AsyncHttpResponseHandler gHttpHandler;
	private AsyncHttpResponseHandler mHttpHandler;
	/**
	 * Undoes what onCreate set up, the location listener and the local receiver, and cancels any
	 * pending handlers before the superclass teardown.
	 */
	@Override
	public void onDestroy() {
		if (mLocationClient != null && mMyLocationListener != null) {
			mLocationClient.unRegisterLocationListener(mMyLocationListener);
		}
		if (mainAsk != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(mainAsk);
		}
		if (gHttpHandler != null) {
			gHttpHandler.cancle();
			gHttpHandler = null;
		}
		if (mHttpHandler != null) {
			mHttpHandler.cancle();
			mHttpHandler = null;
		}
		super.onDestroy();
	}
	
	/**
	 * Sends the installed versionCode and the code_text resource to the version endpoint. A reply
	 * that passes ResponseUtil.checkResponse, is OK and has isnew 0 opens the update dialog; any
	 * other isnew value does nothing. Errors while handling the reply are swallowed, and a failed
	 * package lookup is printed.
	 */
	public void getCode(final Context context) {
		try {
			PackageManager ma = context.getPackageManager();
			PackageInfo info = ma.getPackageInfo(context.getPackageName(), 0);
			request.setProdVersion(info.versionCode+"");
			request.setProdCode(getString(R.string.code_text));
			APIClient.getVseionCode(request, new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, String content) {

							try {
								ResponseUtil.checkResponse(content);
								APKModelResponse apk = new Gson().fromJson(content, APKModelResponse.class);
								if (apk.isOK()) {
									int version=apk.getData().getIsnew();
									if(version==0){
										show(apk,context);
									}
								}
							} catch (Exception e) {
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	private UpdateConfirmDialog dialog;
	/**
	 * Keeps the product in apk so doConfirm can download it, then shows a dialog built from three
	 * string resources and the version's update notes, with this activity as its click listener.
	 */
	private void show(APKModelResponse apk,Context context) {
		this.apk = apk.getData().getProduct();
		dialog = new UpdateConfirmDialog(MainActivity.this, getResources().getString(R.string.Found_a_new_version),
				getResources().getString(R.string.next_update), getResources().getString(R.string.imm_updates),
				apk.getData().getProductVersion().getUpdateContent());
		dialog.setClicklistener(MainActivity.this);
		dialog.show();
	}


	/**
	 * Relies on show having set dialog and apk. Dismisses the dialog, then downloads and installs
	 * from the product URL in an InstallAppTask.
	 */
	@Override
	public void doConfirm() {
		dialog.dismiss();
        new InstallAppTask(this, "正在下载...", apk.getProdUrl()).execute();
	}


	/**
	 * Only closes the dialog; the next onCreate checks the version again.
	 */
	@Override
	public void doCancel() {
		dialog.dismiss();
	}
	
	
	
	/**
	 * Listens for the action_main_activity_ask local broadcast; mainAsk is kept so onDestroy can
	 * unregister it.
	 */
	private void reginReceiver() {
		mainAsk=new MainAskBroadCast();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.legen.lebao.action_main_activity_ask");
		LocalBroadcastManager.getInstance(this).registerReceiver(mainAsk, intentFilter);

	}
	/**
	 * 广播类
	 */
	public class MainAskBroadCast extends BroadcastReceiver{
		/**
		 * Any matching broadcast sets flags to 1, which turns off the tab reset in onResume.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
        flags=1;
		}
	}
	
	
	
}
