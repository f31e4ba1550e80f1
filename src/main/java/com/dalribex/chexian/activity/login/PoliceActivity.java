/*
 * Lists the insurance companies stored in the local database, ordered by sn, and offers a number
 * to dial. Tapping a company, or one of four image buttons, stores a number in purchasePhone and
 * shows it in a bottom popup. Tapping that number dismisses the popup and opens the dialer with
 * it. Tapping cancel or the popup's background only dismisses it. A runnable scrolls the page back
 * to the top shortly after creation.
 */
package com.dalribex.chexian.activity.login;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;

import com.dalribex.chexian.R;
import com.dalribex.chexian.adapter.policeAdapter;
import com.dalribex.chexian.base.BaseActivity;
import com.dalribex.chexian.base.widget.MainListView;
import com.dalribex.chexian.http.response.InsurancesResponse;
import com.dalribex.chexian.utils.CookieDBManager;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

public class PoliceActivity extends BaseActivity implements View.OnClickListener {
    private TextView update;
    private TextView delete_text;
    private policeAdapter adapter;
    private String purchasePhone;

    @InjectView(R.id.insure_add)
    TextView insure_add;
    @InjectView(R.id.scroll_view)
    ScrollView scroll_view;
    @InjectView(R.id.imag2)
    ImageView imag2;
    @InjectView(R.id.nav_back_btn)
    ImageView nav_back_btn;
    @InjectView(R.id.imag1)
    ImageView imag1;
    @InjectView(R.id.layout)
    LinearLayout layout;
    @InjectView(R.id.imag3)
    ImageView imag3;
    @InjectView(R.id.nav_titil_text)
    TextView nav_titil_text;
    @InjectView(R.id.mylistview)
    MainListView mylistview;
    @InjectView(R.id.lin_view)
    LinearLayout lin_view;
    @InjectView(R.id.imag4)
    ImageView imag4;

    /**
     * Loaded in onCreate. Item clicks index into it by list position, so the adapter must show the
     * rows in this same order.
     */
    public List<InsurancesResponse> insuranInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TCAgent.onPageStart(this, "police_data");

        // Reads every InsuranceCompany row, sorted by sn ascending, with no selection arguments.
        insuranInfo = CookieDBManager.getInstance().queryInsuranInfo(
                "select * from InsuranceCompany  order by sn   asc", null);
        nav_titil_text.setText("一键报案");
        insure_add.setVisibility(View.GONE);
        adapter = new policeAdapter(this);
        adapter.addAllData(insuranInfo);
        mylistview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        imag1.setOnClickListener(this);
        imag2.setOnClickListener(this);
        imag3.setOnClickListener(this);
        imag4.setOnClickListener(this);
        nav_back_btn.setOnClickListener(this);
        // Must run before any click can arrive: it creates the popup and sets delete_text, which
        // the click handlers write the number into.
        initPopupWind();
        
		// Posts the scroll-to-top to run 30 ms later on this handler's thread, after onCreate
		// returns.
		handler.postDelayed(runnable, 30);
		mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1,
					int position, long arg3) {
				// The chosen company's report phone becomes the number both shown and dialed.
				purchasePhone = insuranInfo.get(position).getReportPhone();
				delete_text.setText(purchasePhone);
				phone();
			}
		});
    }
    
	/**
	 * Created during construction of the activity, so it posts to the thread that built it.
	 */
	Handler handler = new Handler();
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			scroll_view.scrollTo(0, 0);
		}
	};

    /**
     * Plays the slide-in animation on the popup content and shows it at the bottom of the root
     * layout. The else branch only prints.
     */
    private void phone() {
        if (popupWind != null) {
            view.startAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.activity_translate_in));
            popupWind.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
        } else {
            System.out.println("null");
        }
    }

    // 底部拨号popupWindow
    private PopupWindow popupWind = null;
    private View view = null;

    private void initPopupWind() {
        // The popup is built once. A repeat call reuses the same view and window and only
        // reattaches the listeners.
        if (view == null) {
            view = LayoutInflater.from(this)
                    .inflate(R.layout.layout_view, null);
            // The popup fills the screen and is created unfocusable; it is made focusable further
            // down.
            popupWind = new PopupWindow(view, LayoutParams.FILL_PARENT,
                    LayoutParams.FILL_PARENT, false);
        }
        update = (TextView) view.findViewById(R.id.update);
        delete_text = (TextView) view.findViewById(R.id.delete_text);
        // A tap anywhere on the popup's root dismisses it and stops its animation.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWind.dismiss();
                view.clearAnimation();
            }
        });
        delete_text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWind.dismiss();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                // ACTION_DIAL opens the dialer with the number filled in; the user still places
                // the call.
                intent.setData(Uri.parse("tel:" + purchasePhone));
                startActivity(intent);
            }
        });
        // 取消
        update.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWind.dismiss();
                view.clearAnimation();
            }
        });
        // 打开底部出来
        view.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.activity_translate_in));
        popupWind.setContentView(view);
        // An empty bitmap background is set together with outside-touchable, for taps outside the
        // popup.
        popupWind.setBackgroundDrawable(new BitmapDrawable());
        popupWind.setOutsideTouchable(true);
        popupWind.setFocusable(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imag1:
                // Each image button sets both the shown text and purchasePhone, so the popup
                // always dials the number it displays.
                delete_text.setText("122");
                purchasePhone = "122";
                phone();
                break;
            case R.id.imag2:
                delete_text.setText("120");
                purchasePhone = "120";
                phone();
                break;
            case R.id.imag3:
                delete_text.setText("110");
                purchasePhone = "110";
                phone();
                break;
            case R.id.imag4:
                delete_text.setText("119");
                purchasePhone = "119";
                phone();
                break;
            case R.id.nav_back_btn:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Dismisses a showing popup before the activity is destroyed, so its window does not
        // outlive the activity.
        if (popupWind != null && popupWind.isShowing()) {
            popupWind.dismiss();
        }
        super.onDestroy();
        // Ends the analytics page started in onCreate as "police_data".
        TCAgent.onPageEnd(this, "police_data");
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_police;

    }
}
