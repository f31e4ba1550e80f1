/*
 * Lets the user pick query cities from a pinned-header list built from the local citys table, with
 * a popup of a province's cities on tap. Picks go into the shared Constants.bufferList map, keyed
 * by city code and capped at five. When the launching intent carries a car request, leaving (back
 * button, back key, adding a city, a close broadcast) runs verification first. If any selected
 * city needs a VIN or engine number that the request lacks, the screen reopens
 * IllegalCarInfoActivity with the joined city names and quoted codes. The flag read from the
 * launching intent's flags decides whether leaving with no city selected is allowed.
 */
package com.dalribex.chexian.activity.violation;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalribex.chexian.Constants;
import com.dalribex.chexian.R;
import com.dalribex.chexian.adapter.CustomAdapter;
import com.dalribex.chexian.adapter.SeconCityAdapter;
import com.dalribex.chexian.base.BaseActivity;
import com.dalribex.chexian.base.widget.PinnedHeaderListView;
import com.dalribex.chexian.http.request.DBCarListModel;
import com.dalribex.chexian.http.response.ProvinceModel;
import com.dalribex.chexian.utils.CookieDBManager;
import com.dalribex.chexian.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择
 */
@SuppressLint("InflateParams")
public class ProvinceActivity extends BaseActivity {
    @InjectView(R.id.nav_titil_text)
    TextView navTitilText;
    @InjectView(R.id.city_main)
    LinearLayout cityMain;
    /**
     * pinnedList shows customAdapter's entries; cityMain serves only as the anchor for the popup
     * window.
     */
    @InjectView(R.id.provinceList)
    PinnedHeaderListView pinnedList;
    private CustomAdapter customAdapter;//自定义ListView的Adapter
    /**
     * pWindow, seconView and seconAdapter are created on the first province tap in initPopupwind
     * and reused for every later tap.
     */
    private PopupWindow pWindow;
    private View seconView;
    private Receiver mReceiver;
    private SeconCityAdapter seconAdapter;
    private boolean[] isShowEngineNo = new boolean[5];// 决定是否需要显示该字段，true 显示 ，false隐藏
    private boolean[] isShowClassNo = new boolean[5];// 决定是否需要显示该字段
    private int flag = -1;// 来源标记，取自启动 Intent 的 flags
    /**
     * Static, so other screens can read it. It is false from onCreate until onDestroy sets it back
     * to true.
     */
    public static boolean isFinish = true;//是否结束
    /**
     * Filled once by initData; later calls return the same list without querying again.
     */
    private List<ProvinceModel> pData = new ArrayList<>();
    private DBCarListModel request = null;//车辆查询参数，为了返回车辆信息页面

    @OnClick(R.id.nav_back_btn)
    public void toBack() {
        // With no car request and flag 0, the screen closes at once, even when no city is
        // selected.
        if (request == null && flag == 0) {
            this.finish();
        } else {
            // The two checks run in order, and the first one that matches starts the car info
            // screen and returns without finishing. Example: a selected city with a classno other
            // than "0" while the request's VIN is blank sends the user back to enter the VIN.
            if (request != null) {
                customAdapter.notifyDataSetChanged();
                verification();// 验证集合中的数据 是否包含 判断 支持发动机号 支持车架号
                if (doNeedToJump(isShowClassNo) && (request.getVin_number() == null || request.getVin_number().trim().length() == 0)) {
                    request.setQuerycity(getdata());
                    request.setBreakrule_city(getCityCode());
                    startCarInfoActivity(request, 3);
                    return;
                }
                if (doNeedToJump(isShowEngineNo) && (request.getEngine_number() == null || request.getEngine_number().trim().length() == 0)) {
                    request.setQuerycity(getdata());
                    request.setBreakrule_city(getCityCode());
                    startCarInfoActivity(request, 3);
                    return;
                }
            }
            // Without a car request and with a non-zero flag, or once both checks pass, at least
            // one selected city is required before the screen closes.
            if (Constants.bufferList.size() > 0) {
                this.finish();
            } else {
                showToast(R.string.select_query_city_text);
            }
        }
    }
    /**
     * 跳转车辆信息
     */
    private void startCarInfoActivity(DBCarListModel request, int flag){
        Intent intent = new Intent();
        intent.setClass(this, IllegalCarInfoActivity.class);
        intent.putExtra("illega_car", request);
        // setFlags replaces every flag on the intent, so the receiving screen gets exactly this
        // value as its source marker, the same way this activity reads its own flag.
        intent.setFlags(flag);
        startActivity(intent);
    }



    @Override
    public int getContentViewResId() {
        return R.layout.activity_city_list_layout;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // verification fills both arrays and the next two calls clear them again, so after
        // onResume both are all false. Every reader (toBack, onKeyDown, onFinish) calls
        // verification itself before calling doNeedToJump.
        verification();
        initBoolean(isShowClassNo);
        initBoolean(isShowEngineNo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navTitilText.setText(R.string.city_selecter);
        initReceiver();
        isFinish = false;
        Intent intent = getIntent();
        // Stays null when the screen was not opened with a car request; the later null checks
        // choose the plain-closing path for that case.
        request = (DBCarListModel) intent.getSerializableExtra("request");
        flag = intent.getFlags();
        // 设置listview头view
        View titleView = getLayoutInflater().inflate(R.layout.activity_provi_header_layout, pinnedList, false);
        pinnedList.setPinnedHeader(titleView);

        customAdapter = new CustomAdapter(this, initData());
        pinnedList.setAdapter(customAdapter);
        // The adapter is also registered for scroll events on the list that shows its data.
        pinnedList.setOnScrollListener(customAdapter);
        customAdapter.notifyDataSetChanged();

        pinnedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int pos, long id) {
                // initData puts the code -1 entry and the hot-city entry first, so only positions
                // from 2 on are treated as provinces.
                if (pos >= 2) {// 省份点击
                    ProvinceModel mode = (ProvinceModel) customAdapter.getItem(pos);
                    // The province's city code is used as the cityID filter to load its cities in
                    // ascending showOrder. The list then goes to initPopupwind, which shows
                    // nothing when the list is empty.
                    List<ProvinceModel> listData = CookieDBManager
                            .getInstance()
                            .queryCityBySQL(
                                    " select * from citys where cityID=? order by showOrder asc",
                                    new String[]{mode.getCityCode()}, 0, "\u6700\u70ed\u57ce\u5e02");
                    initPopupwind(listData);
                }
            }
        });

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs for the back key whenever a car request is present.
        boolean result = false;
        if (request != null && keyCode == KeyEvent.KEYCODE_BACK) {
            verification();// 验证集合中的数据 是否包含 判断 支持发动机号 支持车架号

            // The VIN requirement is checked before the engine number, so with both missing only
            // the VIN case is acted on. Either jump returns false without calling super.onKeyDown,
            // so the default back handling is not started.
            if (doNeedToJump(isShowClassNo)
                    && (request.getVin_number() == null || request.getVin_number().trim().length() == 0)) {
                request.setQuerycity(getdata());
                request.setBreakrule_city(getCityCode());
                Intent intent = new Intent();
                intent.setClass(ProvinceActivity.this, IllegalCarInfoActivity.class);
                intent.putExtra("illega_car", request);
                intent.setFlags(3);
                startActivity(intent);
                return result;
            } else if (doNeedToJump(isShowEngineNo)
                    && (request.getEngine_number() == null || request
                    .getEngine_number().trim().length() == 0)) {
                request.setQuerycity(getdata());
                request.setBreakrule_city(getCityCode());
                Intent intent = new Intent();
                intent.setClass(ProvinceActivity.this, IllegalCarInfoActivity.class);
                intent.putExtra("illega_car", request);
                intent.setFlags(3);
                startActivity(intent);
                return result;
            }
        }

        // With flag 1 and no city selected, the back key only shows a toast. super is skipped, so
        // the screen stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && flag == 1 && Constants.bufferList.size() == 0) {
            showToast(R.string.select_query_city_text);
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    /**
     * Joins the selected cities' names with commas in the order ListUtil.iteratorMap returns them,
     * for example "A,B" for two cities. With no selection the result is "".
     */
    private String getdata() {
        List<ProvinceModel> data = ListUtil.iteratorMap(Constants.bufferList);
        StringBuilder cityName = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            cityName.append(data.get(i).getCityName());
            if (i != data.size() - 1) {
                cityName.append(",");
            }
        }
        return cityName.toString();
    }

    /**
     * Builds the same list from city codes, each wrapped in single quotes, for example
     * "'c1','c2'". With no selection the result is "".
     */
    private String getCityCode() {
        List<ProvinceModel> data = ListUtil.iteratorMap(Constants.bufferList);
        StringBuilder cityName = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            cityName.append("'");
            cityName.append(data.get(i).getCityCode());
            cityName.append("'");
            if (i != data.size() - 1) {
                cityName.append(",");
            }
        }
        return cityName.toString();
    }

    /**
     * 动态注册广播
     */
    private void initReceiver() {
        mReceiver = new Receiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.legen.lebao.action_close_activty");
        intentFilter.addAction("com.legen.lebao.action_to_province_close");
        intentFilter.addAction("com.legen.lebao.action_delete_car");
        // Registered with the local broadcast manager, so only broadcasts sent inside this app
        // reach it; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    // 接收广播
    class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The actions are compared independently, but each intent carries a single action, so
            // at most one branch runs.
            if (intent.getAction().equals("com.legen.lebao.action_close_activty")) {
                // A close request is handled like a freshly added city: the list is refreshed and
                // onFinish may redirect to the car info screen instead of closing.
                customAdapter.notifyDataSetChanged();
                onFinish();
            }
            if (intent.getAction().equals("com.legen.lebao.action_to_province_close")) {
                ProvinceActivity.this.finish();
            }
            if (intent.getAction().equals("com.legen.lebao.action_delete_car")) {
                // Before closing, forwards a close broadcast meant for the car info screen.
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.legen.lebao.action_close_activty_carinfo"));
                ProvinceActivity.this.finish();
            }
        }
    }

    /**
     * 初始化城市数据
     */
    private List<ProvinceModel> initData() {
        // The list is built only while empty. It becomes a title-only entry with code -1, then an
        // entry with code 0 holding the isHot=1 non-province cities by descending hotOrder as its
        // sub-list, then one entry per province (parentCode=0) by descending showOrder.
        if (pData == null || pData.size() == 0) {
            ProvinceModel modes = new ProvinceModel();
            modes.setTitil("\u5df2\u9009\u57ce\u5e02");
            modes.setCode(-1);
            pData.add(modes);

            ProvinceModel mode = new ProvinceModel();
            List<ProvinceModel> list = CookieDBManager.getInstance()
                    .queryCityBySQL(

                            "select * from citys where isHot=1 and  parentCode <>0 order by hotOrder desc",
                            null, 0,
                            "\u6700\u70ed\u57ce\u5e02");
            mode.setMyModel(list);
            mode.setCode(0);
            mode.setTitil("\u6700\u70ed\u57ce\u5e02");
            pData.add(mode);

            pData.addAll(CookieDBManager
                    .getInstance()
                    .queryCityBySQL(
                            " select * from citys where parentCode=0 order by showOrder desc",
                            null, 1,
                            "\u7701\u4efd\u57ce\u5e02"));

        }
        return pData;
    }

    /**
     * 初始化二级城市数据
     */
    private void initPopupwind(List<ProvinceModel> listData) {
        if (listData == null || listData.size() == 0) {
            return;
        }

        // The popup view and window are built only once. The ViewHelper is kept as the view's tag
        // so later calls reuse the bound list without inflating again.
        if (seconView == null) {
            seconView = LayoutInflater.from(this).inflate(
                    R.layout.activity_secondary_provice_layout, null);
            ViewHelper viewHelper = new ViewHelper(seconView);
            seconView.setTag(viewHelper);
            pWindow = new PopupWindow(seconView, LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT, false);
        }

        ViewHelper viewHelper = (ViewHelper) seconView.getTag();

        // An existing adapter is cleared before being refilled, so the popup shows only the tapped
        // province's cities.
        if (seconAdapter == null) {
            seconAdapter = new SeconCityAdapter(this);
        } else {
            seconAdapter.clearData();
        }

        seconAdapter.addAllData(listData);
        viewHelper.seconList.setAdapter(seconAdapter);
        seconAdapter.notifyDataSetChanged();
        viewHelper.seconList
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        // The limit of five matches the five slots in isShowEngineNo and
                        // isShowClassNo, which keeps verification's index within range.
                        if (Constants.bufferList.size() == 5) {
                            showToast(R.string.add_city_tip);
                        } else {

                            ProvinceModel mode = seconAdapter
                                    .getItem(position);

                            // Picking a city whose code is already in the map only shows a toast
                            // and adds nothing.
                            if (Constants.bufferList.get(mode.getCityCode()) != null) {
                                showToast(R.string.add_city_exce_tip);
                            } else {
                                Constants.bufferList.put(mode.getCityCode(), mode);

                                customAdapter.notifyDataSetChanged();
                                // Result code 3 is set with an empty intent each time a city is
                                // added. The popup is then closed and onFinish decides whether to
                                // leave or redirect.
                                setResult(3, new Intent());
                                pWindow.dismiss();
                                seconView.clearAnimation();
                                onFinish();

                            }
                        }
                    }
                });

        Animation animation = AnimationUtils.loadAnimation(this,
                R.anim.activity_left_in);
        seconView.startAnimation(animation);

        // A tap on the popup's own background, outside the list rows, closes it without adding
        // anything.
        seconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pWindow.dismiss();
                seconView.clearAnimation();
            }
        });

        pWindow.setContentView(seconView);
        // A background drawable together with outside-touchable and focusable lets touches outside
        // the popup and the back key dismiss it.
        pWindow.setBackgroundDrawable(new BitmapDrawable());
        pWindow.setOutsideTouchable(true);
        pWindow.setFocusable(true);
        pWindow.showAtLocation(cityMain, Gravity.RIGHT, 0, 0);
    }


    /**
     * 添加城市后或收到关闭广播时的处理
     */
    private void onFinish() {
        // Unlike toBack, this path never requires a selection and never finishes when a car
        // request exists and nothing is missing. With no request and a non-zero flag it does
        // nothing.
        if (request == null && flag == 0) {
            this.finish();
        } else if (request != null) {
            verification();// 验证集合中的数据 是否包含 判断 支持发动机号 支持车架号
            // As in toBack and onKeyDown, a whitespace-only number counts as missing.
            if (doNeedToJump(isShowClassNo)
                    && (request.getVin_number() == null || request
                    .getVin_number().trim().length() == 0)) {
                request.setQuerycity(getdata());
                request.setBreakrule_city(getCityCode());
                Intent intent = new Intent();
                intent.setClass(this, IllegalCarInfoActivity.class);
                intent.putExtra("illega_car", request);
                intent.setFlags(3);
                startActivity(intent);
            } else if (doNeedToJump(isShowEngineNo)
                    && (request.getEngine_number() == null || request
                    .getEngine_number().trim().length() == 0)) {
                request.setQuerycity(getdata());
                request.setBreakrule_city(getCityCode());
                Intent intent = new Intent();
                intent.setClass(this, IllegalCarInfoActivity.class);
                intent.putExtra("illega_car", request);
                intent.setFlags(3);
                startActivity(intent);
            }
        }
    }

    /**
     * Marks slot i true when the i-th selected city's engineno or classno is anything other than
     * "0"; slots past the selection count are cleared to false.
     */
    private void verification() {
        initBoolean(isShowEngineNo);
        initBoolean(isShowClassNo);
        // Slot i follows the iteration order of ListUtil.iteratorMap, which is the same order used
        // by getdata and getCityCode.
        List<ProvinceModel> data = ListUtil.iteratorMap(Constants.bufferList);
        for (int i = 0; i < data.size(); i++) {
            if (!data.get(i).getEngineno().equals("0")) {
                isShowEngineNo[i] = true;
            } else {
                isShowEngineNo[i] = false;
            }
            if (!data.get(i).getClassno().equals("0")) {
                isShowClassNo[i] = true;
            } else {
                isShowClassNo[i] = false;
            }

        }
    }

    private void initBoolean(boolean[] arrBoolean) {
        for (int i = 0; i < arrBoolean.length; i++) {
            arrBoolean[i] = false;
        }
    }

    /**
     * Returns true as soon as any slot is true. For example, [false, true, false, false, false]
     * gives true, and an all-false array gives false.
     */
    private boolean doNeedToJump(boolean[] arrBoolean) {
        boolean isShow = false;
        for (int i = 0; i < arrBoolean.length; i++) {
            if (arrBoolean[i])
                return isShow = arrBoolean[i];
        }
        return isShow;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when initReceiver ran, then resets the shared flag and this instance's
        // source marker and request.
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        }
        isFinish = true;
        flag = 0;
        request = null;

    }


    /**
     * Holds the popup's bound list view. initPopupwind stores it as the inflated view's tag so it
     * is created once per popup view.
     */
    class ViewHelper {
        public ViewHelper(View view) {
            ButterKnife.inject(this, view);
        }

        @InjectView(R.id.secon_list)
        ListView seconList;
    }
}
