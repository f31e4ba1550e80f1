/*
 * Shows a full-screen startup image and then moves on to MainActivity, or to AdvertisementActivity
 * if the image is tapped. onCreate reads a serialized WelcomResponse from the launching intent and
 * splits its startup string on commas. Part 0 is the image URL and part 4 is the display time in
 * seconds. welcomRunnable is posted with that delay. The flags field, set by the image tap, stops
 * the runnable from also opening MainActivity. onDestroy removes any pending post.
 */
package com.dalribex.chexian.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dalribex.chexian.R;
import com.dalribex.chexian.http.response.WelcomResponse;
import com.dalribex.chexian.main.MainActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class WelcomChange extends Activity {

    private WelcomResponse welcoms;
    private Handler handler = new Handler();
    private ImageView imagsview;
    private ImageView wbutton;
    /**
     * Set only by the image tap; welcomRunnable checks it so a timer firing after the tap does not
     * also start MainActivity.
     */
    boolean flags = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置无标题,全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcomchange);
        Intent intent = getIntent();
        // The launching intent must carry extras with a WelcomResponse under "welcomch", or
        // getExtras() or the cast fails.
        welcoms = (WelcomResponse) intent.getExtras().getSerializable("welcomch");
        // The startup string needs at least five comma-separated parts, because indexes 0 and 4
        // are read below.
        String[] image = welcoms.getData().getStartupUrl().split(",");
        imagsview = (ImageView) findViewById(R.id.welcomchan);
        wbutton = (ImageView) findViewById(R.id.welcombutton);
        imagsview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flags = true;
                Bundle bundle = new Bundle();
                bundle.putSerializable("welcomchs", welcoms);
                Intent intent =
                        new Intent(WelcomChange.this, AdvertisementActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        });
        wbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The skip button posts the same runnable with zero delay, so it runs on the next
                // pass of the main looper rather than inline.
                handler.postDelayed(welcomRunnable, 100 * 0);
            }
        });
        ImageLoader.getInstance().displayImage(image[0], imagsview);
        // The fifth part is in seconds, so a value of 3 posts the runnable 3000 ms later; a part
        // that is not an integer throws NumberFormatException here.
        handler.postDelayed(welcomRunnable, Integer.parseInt(image[4]) * 1000);
    }

    private Runnable welcomRunnable = new Runnable() {
        @Override
        public void run() {
            if (!flags) {
                startActivity(new Intent(WelcomChange.this, MainActivity.class));
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Drops a pending post so the runnable cannot start MainActivity after this screen has
        // gone, for example after a back press.
        handler.removeCallbacks(welcomRunnable);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean back = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back skips the splash straight to MainActivity and returns false, instead of
                // only closing this screen.
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            default:
                back = super.onKeyDown(keyCode, event);
                break;
        }
        return back;
    }
}
