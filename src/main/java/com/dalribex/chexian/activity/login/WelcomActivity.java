package com.dalribex.chexian.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalribex.chexian.R;
import com.dalribex.chexian.http.APIClient;
import com.dalribex.chexian.http.response.WelcomResponse;
import com.dalribex.chexian.main.MainActivity;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * The launcher: brings the local reference data up to the server's versions, asks the server for
 * the startup ad and goes on to WelcomChange when there is one, else to MainActivity.
 */
public class WelcomActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcom);
		PlistUpdate.start();
		APIClient.getWelcome(new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				WelcomResponse response = null;
				try {
					response = new Gson().fromJson(content, WelcomResponse.class);
				} catch (Exception e) {
				}
				if (response != null && response.isOK() && response.getData() != null) {
					Intent intent = new Intent(WelcomActivity.this, WelcomChange.class);
					intent.putExtra("welcomch", response);
					startActivity(intent);
					finish();
				} else {
					toMain();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				toMain();
			}
		});
	}

	private void toMain() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
