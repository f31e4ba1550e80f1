/*
 * Shows one car's traffic-violation records with their totals for count, points and fines, taking
 * the car and its query cities from the launching intent and then asking the server for records. A
 * ViolationsRequest built in initModel is the shared query state: pull-to-refresh sends flag "gt"
 * anchored on the first listed record, and load-more sends "lt" anchored on the last one. Server
 * results are written to the local database through CookieDBManager, and the same tables fill the
 * list when a request fails. Selected cities pass between this screen and the city picker through
 * the shared Constants.bufferList, which is read on resume or result and cleared on leaving. A
 * bottom popup menu leads to editing the car, changing its cities or deleting it.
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
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalribex.chexian.Constants;
import com.dalribex.chexian.R;
import com.dalribex.chexian.adapter.ViolationRecordAdapter;
import com.dalribex.chexian.base.BaseActivity;
import com.dalribex.chexian.base.widget.ConfirmDialog;
import com.dalribex.chexian.base.widget.PullRefreshListView;
import com.dalribex.chexian.base.widget.ViolationsLoadingTopView;
import com.dalribex.chexian.http.APIClient;
import com.dalribex.chexian.http.BaseResponse;
import com.dalribex.chexian.http.request.CarInfoRequest;
import com.dalribex.chexian.http.request.DBCarListModel;
import com.dalribex.chexian.http.request.DeleteCarRequest;
import com.dalribex.chexian.http.request.ViolationsRequest;
import com.dalribex.chexian.http.response.ProvinceModel;
import com.dalribex.chexian.http.response.UserInfoINLogin;
import com.dalribex.chexian.http.response.ViolationsHistoryItem;
import com.dalribex.chexian.http.response.ViolationsHistoryList;
import com.dalribex.chexian.http.response.ViolationsItem;
import com.dalribex.chexian.http.response.ViolationsResponse;
import com.dalribex.chexian.utils.CookieDBManager;
import com.dalribex.chexian.utils.ListUtil;
import com.dalribex.chexian.utils.NetworkUtil;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tendcloud.tenddata.TCAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 违章记录
 */
@SuppressLint({"SimpleDateFormat", "InflateParams"})
public class ViolationsInquiryActivity extends BaseActivity implements ConfirmDialog.ClickListenerInterface {
    // Fields marked with InjectView are set by the view injector during content setup and are read
    // directly by every handler below.
    @InjectView(R.id.more_btn)
    ImageView moreBtn;
    @InjectView(R.id.left_ref_date_text)
    TextView refDateText;
    @InjectView(R.id.nav_city_text)
    TextView navCityText;
    @InjectView(R.id.t_police_lin)
    LinearLayout tPoliceLin;
    @InjectView(R.id.untreated_count_text)
    TextView untreatedCount;
    @InjectView(R.id.nav_titil_text)
    TextView navTitil;
    @InjectView(R.id.fined_text)
    TextView finedText;
    @InjectView(R.id.violation_date_list)
    PullRefreshListView listView;
    @InjectView(R.id.parent_linear)
    LinearLayout parent_linear;
    @InjectView(R.id.top_loading)
    ViolationsLoadingTopView topViewLoading;
    @InjectView(R.id.points_text)
    TextView pointsText;
    // Created in onCreate before initIntent runs, because initModel adds local records to it in
    // the flag 1 case.
    private ViolationRecordAdapter adapter = null;
    // Holds the plate, city ids, user id, paging flag and anchor record for every query this
    // screen sends.
    private ViolationsRequest request = null;
    private ViolationsItem item = null;
    // Local copy of the car row, filled from the intent or from server totals and saved after each
    // successful query.
    private DBCarListModel dbModel = null;
    private DeleteCarRequest deletCar = new DeleteCarRequest();
    private UserInfoINLogin userInfo = null;
    private PopupWindow popupWind = null;
    // Content view of the popup menu, inflated once and reused for every showing.
    private View view = null;
    private ConfirmDialog delDialog;
    private TextView updateCar = null;
    private TextView updateCity = null;
    private TextView deleteText = null;
    private TextView cancelText = null;
    private Receivcer myReceivcer = null;
    // Left false until the first onResume so that resume does not repeat the query onCreate just
    // sent, and set back to false in onActivityResult so the resume after a result skips it too.
    private boolean isFrist = false;

    // BaseActivity uses this layout as the content view, which the injected fields depend on.
    @Override
    public int getContentViewResId() {
        return R.layout.activity_violation_inquiry_layout;
    }

    // With exactly one stored car, the car list screen is opened with key "main" before this
    // screen closes; otherwise the selected cities are dropped and the screen closes.
    @OnClick(R.id.nav_back_btn)
    public void toBack() {
        // Every stored car is read only to count them.
        List<DBCarListModel> dataList = CookieDBManager.getInstance().getCarInfo("select * from  cartable  order by  CarSysID  desc", null);
        if (dataList.size() == 1) {
            Intent intent = new Intent();
            intent.putExtra("key", "main");
            intent.setClass(this, IllegalCarListActivity.class);
            startActivity(intent);
            finish();
        } else {
            if (Constants.bufferList != null && Constants.bufferList.size() > 0) {
                Constants.bufferList.clear();
            }
            finish();
        }
    }

    // popupWind is created by initPopupWind during onCreate, so this normally takes the first
    // branch: the slide-in animation starts, the menu is anchored to the screen bottom and 0.5f
    // goes to updateBackground, which the menu actions restore with 1f.
    @OnClick(R.id.more_btn)
    public void toMoreAction() {
        if (popupWind != null) {
            view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
            popupWind.showAtLocation(parent_linear, Gravity.BOTTOM, 0, 0);
            updateBackground(0.5f);
        } else {
            System.out.println("null");
        }
    }

    // Every resume hides the no-record panel and the more button and empties the list before any
    // new query.
    @Override
    protected void onResume() {
        super.onResume();
        tPoliceLin.setVisibility(View.GONE);
        moreBtn.setVisibility(View.GONE);
        if (adapter != null) {
            adapter.clearData();
        }
        if (!isFrist) {
            isFrist = true;
        } else if (request != null) {
            // Re-reads the intent extras, which in the flag 1 case reloads local records into the
            // just-cleared adapter.
            initIntent();
            navTitil.setText(request.getHphm());
            // Cities picked in the city screen override the request's cities: the names are joined
            // with commas and the codes are quoted and comma-joined.
            if (Constants.bufferList.size() > 0) {
                List<ProvinceModel> prList = ListUtil.iteratorMap(Constants.bufferList);
                request.setQueryCity(getCityName(prList));
                request.setCity_id(getCityCode());
            }
            if (request.getQueryCity() != null) {
                navCityText.setText("查询城市：" + request.getQueryCity());
            } else {
                // getCityName also stores the joined names as the request's query city.
                List<ProvinceModel> prList = ListUtil.iteratorMap(Constants.bufferList);
                navCityText.setText("查询城市：" + getCityName(prList));
            }
            request.setFlag("gt");
            if (request.getCity_id() != null) {
                // Every letter c is removed from the city id list before it goes into the IN
                // clause. Rows are ordered by illId descending, so the last row read has the
                // smallest illId and supplies the anchor.
                List<ViolationsHistoryItem> locationIll = CookieDBManager.getInstance().getIllegaByCarID("select *  from  illegal  where  carID=? and  cityID  in (" + request.getCity_id().replace("c", "") + ") order by illId desc", new String[]{request.getHphm() + ""});
                if (locationIll.size() > 0) {
                    if (locationIll.get(locationIll.size() - 1).getWzId() != null) {
                        // Integer.parseInt is applied to the stored record id, so the anchor id
                        // must be numeric text.
                        request.setWzId(Integer.parseInt(locationIll.get(locationIll.size() - 1).getWzId()));
                        request.setOccur_date(locationIll.get(locationIll.size() - 1).getOccurDate());
                    }
                }
            }
            refreshDate(request);
        }
    }

    // Order matters: the receiver and adapter exist before initIntent fills the request and may
    // fill the adapter, and the list listeners and popup exist before the first query starts.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with onPageEnd in onDestroy for the same page name.
        TCAgent.onPageStart(ViolationsInquiryActivity.this,
                "page_wz_record");
        initReceiver();
        userInfo = Constants.getUserInfo();
        moreBtn.setVisibility(View.GONE);
        adapter = new ViolationRecordAdapter(this);
        // The dialog reports back through doConfirm and doCancel on this activity.
        delDialog = new ConfirmDialog(this, getResources().getString(R.string.delete_car_tip_text), getResources().getString(
                R.string.cancel), getResources().getString(R.string.confirm), "");
        delDialog.setClicklistener(this);
        initIntent();
        initListViewefresh();
        initPopupWind();
        // Stamps the current time before any reply, and refInfo restamps it when the query ends.
        refDateText.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        if (request != null) {
            navTitil.setText(request.getHphm());
            if (request.getQueryCity() != null) {
                navCityText.setText("查询城市：" + request.getQueryCity());
            } else {
                // Without a stored query city, the city names are looked up in the local city
                // table by the codes in city_id.
                List<ProvinceModel> prList = CookieDBManager.getInstance().queryCityBySQL("select *  from  citys  where   cityCode  in (" + request.getCity_id() + ") ", null, 0, "");
                navCityText.setText("查询城市：" + getCityName(prList));
            }
            request.setFlag("gt");
            // Only a logged-in user's id goes on the request, so a logged-out query keeps whatever
            // uid initModel copied.
            if (userInfo != null) {
                request.setUid(userInfo.getId());
            }
            if (request.getCity_id() != null) {
                List<ViolationsHistoryItem> locationIll = CookieDBManager.getInstance().getIllegaByCarID("select *  from  illegal  where  carID=? and  cityID  in (" + request.getCity_id().replace("c", "") + ") order by illId desc", new String[]{request.getHphm() + ""});
                if (locationIll.size() > 0) {
                    if (locationIll.get(locationIll.size() - 1).getWzId() != null) {
                        request.setWzId(Integer.parseInt(locationIll.get(locationIll.size() - 1).getWzId()));
                        request.setOccur_date(locationIll.get(locationIll.size() - 1).getOccurDate());
                    }
                }
            }
            refreshDate(request);
        }
        // item is set only in the flag 0 case; its history page decides whether load-more starts
        // enabled, and its totals fill the header.
        if (item != null) {
            if (item.getHistoryList() != null) {
                if (item.getHistoryList().isLastPage()) {
                    listView.setCanLoadMore(false);
                } else {
                    listView.setCanLoadMore(true);
                }
                untreatedCount.setText(item.getWzCount());
                pointsText.setText(item.getFenSum());
                finedText.setText(item.getMoneySum());
            }
        }
    }

    private void initIntent() {
        Intent intent = getIntent();
        initModel(intent);
    }

    // Lets another screen close this one by broadcasting this action locally; the receiver is
    // removed in onDestroy.
    private void initReceiver() {
        myReceivcer = new Receivcer();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.legen.lebao.action_close_activty_carinfo");
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceivcer, filter);
    }

    // Calls the activity's private onFinish, which finishes this screen.
    class Receivcer extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.legen.lebao.action_close_activty_carinfo")) {
                onFinish();
            }
        }
    }

    // Both handled branches copy the request's car fields into dbModel, take the anchor from the
    // first, newest listed record, or 0 when the list is empty, then empty the list and query
    // again. Clearing isFrist keeps the following onResume from sending a second query.
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        isFrist = false;
        tPoliceLin.setVisibility(View.GONE);
        moreBtn.setVisibility(View.GONE);
        // This branch acts only when cities were picked: their codes become the request's city_id
        // and the joined names become its query city.
        if (requestCode == 3) {
            if (Constants.bufferList != null && Constants.bufferList.size() > 0) {
                List<ProvinceModel> prList = ListUtil.iteratorMap(Constants.bufferList);
                navCityText.setText("查询城市：" + getCityName(prList));
                if (request != null && dbModel != null) {
                    dbModel.setVin_number(request.getClassno());
                    dbModel.setEngine_number(request.getEngineno());
                    dbModel.setQuerycity(getCityName());
                    dbModel.setBreakrule_city(getCityCode());
                    request.setCity_id(dbModel.getBreakrule_city());
                    request.setQueryCity(dbModel.getQuerycity());
                    navTitil.setText(request.getHphm());
                    navCityText.setText("查询城市：" + request.getQueryCity());
                    dbModel.setUserid(request.getUid());
                    request.setFlag("gt");
                    if (adapter.getCount() == 0) {
                        request.setWzId(0);
                    } else {
                        request.setWzId(adapter.getItem(0).getId());
                        request.setOccur_date(adapter.getItem(0).getOccurDate());
                    }
                    if (adapter != null) {
                        adapter.clearData();
                    }
                    refreshDate(request);
                }
            }
        } else if (requestCode == 5) {
            if (request != null && dbModel != null) {
                dbModel.setVin_number(request.getClassno());
                dbModel.setEngine_number(request.getEngineno());
                dbModel.setQuerycity(getCityName());
                dbModel.setBreakrule_city(request.getCity_id());
                request.setCity_id(request.getCity_id());
                navTitil.setText(request.getHphm());
                navCityText.setText("查询城市：" + request.getQueryCity());
                dbModel.setUserid(request.getUid());
                request.setFlag("gt");
                if (adapter.getCount() == 0) {
                    request.setWzId(0);
                } else {
                    request.setWzId(adapter.getItem(0).getId());
                    request.setOccur_date(adapter.getItem(0).getOccurDate());
                }
                if (adapter != null) {
                    adapter.clearData();
                }
                refreshDate(request);
            }
        }
    }

    // The intent's whole flags value selects the mode: 0 takes a finished result and request from
    // the extras with an empty car model, 1 builds the request from a stored car model, and any
    // other value leaves all fields unchanged.
    private void initModel(Intent intent) {
        switch (intent.getFlags()) {
            case 0:
                item = (ViolationsItem) intent.getSerializableExtra("violation_model");
                request = (ViolationsRequest) intent.getSerializableExtra("request");
                dbModel = new DBCarListModel();
                break;
            case 1:
                // The flag 1 path needs the car_info extra, since its car id is read at once.
                dbModel = (DBCarListModel) intent.getSerializableExtra("car_info");
                request = (ViolationsRequest) intent.getSerializableExtra("request");
                if (request == null) {
                    request = new ViolationsRequest();
                }
                // A car id of 0 is not copied, so the request keeps any cid it already had.
                if (dbModel.getCarID() != 0) {
                    request.setCid(dbModel.getCarID() + "");
                }
                request.setHphm(dbModel.getCar_number());
                request.setCar_type(dbModel.getCartype());
                request.setClassno(dbModel.getVin_number());
                request.setEngineno(dbModel.getEngine_number());
                request.setCity_id(dbModel.getBreakrule_city());
                request.setQueryCity(dbModel.getQuerycity());
                request.setUid(dbModel.getUserid());
                untreatedCount.setText(dbModel.getIllegalCount());
                pointsText.setText(dbModel.getTotalScore());
                finedText.setText(dbModel.getTotalMoney());
                if (dbModel.getBreakrule_city() != null) {
                    // Local records here are ordered by occurDate descending, unlike the illId
                    // order used for anchors.
                    List<ViolationsHistoryItem> listIll = CookieDBManager.getInstance().getIllegaByCarID("select *  from  illegal  where  carID=? and  cityID  in (" + dbModel.getBreakrule_city().replace("c", "") + ") order by occurDate desc", new String[]{dbModel.getCar_number() + ""});
                    adapter.addAllData(listIll);
                }
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    // Load-more starts disabled and is enabled only when a reply says more pages exist.
    private void initListViewefresh() {
        listView.setCanLoadMore(false);
        listView.setPullRefreshListener(new PullRefreshListView.PullRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull gesture ends at once, and progress is shown by the top loading view
                // that refreshDate opens.
                listView.onRefreshComplete();
                moreBtn.setVisibility(View.GONE);
                if (request != null) {
                    request.setFlag("gt");
                    if (adapter.getCount() == 0) {
                        request.setWzId(0);
                    } else {
                        // Index 0 is the newest listed record, so "gt" asks for records after it.
                        request.setWzId(adapter.getItem(0).getId());
                        request.setOccur_date(adapter.getItem(0).getOccurDate());
                    }
                    tPoliceLin.setVisibility(View.GONE);
                    refreshDate(request);
                }
            }

            @Override
            public void onLoadMore() {
                if (request != null) {
                    // "lt" with the last listed record asks for the next older page, which
                    // IllegalQueryHistory appends.
                    request.setFlag("lt");
                    if (adapter.getCount() == 0) {
                        request.setWzId(0);
                    } else {
                        request.setWzId(adapter.getItem(adapter.getCount() - 1).getId());
                        request.setOccur_date(adapter.getItem(adapter.getCount() - 1).getOccurDate());
                    }
                    IllegalQueryHistory(request);
                }
            }
        });
    }

    // Joins the city names with commas, for example names A and B give "A,B", and an empty list
    // gives an empty string. It also stores the result as the request's query city, so request
    // must be set first.
    private String getCityName(List<ProvinceModel> data) {
        StringBuilder cityCode = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            cityCode.append(data.get(i).getCityName());
            if (i != data.size() - 1) {
                cityCode.append(",");
            }
        }
        request.setQueryCity(cityCode.toString());
        return cityCode.toString();
    }

    // Same joining as above, but over the cities in Constants.bufferList and without touching the
    // request.
    private String getCityName() {
        List<ProvinceModel> data = ListUtil.iteratorMap(Constants.bufferList);
        StringBuilder cityCode = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            cityCode.append(data.get(i).getCityName());
            if (i != data.size() - 1) {
                cityCode.append(",");
            }
        }
        return cityCode.toString();
    }

    // Wraps each code in single quotes and joins them with commas, for example codes X and Y give
    // 'X','Y', the form the SQL IN clauses expect.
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

    // The lock is held only while the asynchronous call is scheduled, and the reply arrives later
    // through the handler below.
    private void refreshDate(final ViolationsRequest request) {
        synchronized (request) {
            APIClient.IllegalQuery(request, new AsyncHttpResponseHandler() {

                @Override
                protected void onPreExecute() {
                    if (listView != null) {
                        listView.setCanRefresh(false);
                    }
                    if (topViewLoading != null) {
                        topViewLoading.inShowLoading();
                        topViewLoading.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFinish() {
                    if (moreBtn != null) {
                        if (moreBtn.getVisibility() == View.GONE) {
                            moreBtn.setVisibility(View.VISIBLE);
                        }
                    }
                    if (listView != null) {
                        listView.onLoadMoreComplete();
                    }
                }

                @Override
                public void onSuccess(int statusCode, String content) {
                    System.out.println(content);
                    // A reply that arrives while the screen is finishing is ignored.
                    if (!isFinishing()) {
                        try {
                            ViolationsResponse response = new Gson().fromJson(content, ViolationsResponse.class);
                            ViolationsItem item = response.getData();
                            if (item != null) {
                                // A request with a car id also sends the car's details to the
                                // server; that reply is ignored.
                                if (request != null && request.getCid() != null) {
                                    dbModel.setCarID(Integer.parseInt(request.getCid()));
                                    CarInfoRequest carRequest = new CarInfoRequest();
                                    carRequest.setUserId(request.getUid());
                                    carRequest.setCid(request.getCid());
                                    carRequest.setCarId(request.getHphm());
                                    carRequest.setIllegalArea(request.getCity_id());
                                    carRequest.setEngineNo(request.getEngineno());
                                    carRequest.setVinNo(request.getClassno());
                                    carRequest.setCarType(request.getCar_type());
                                    carRequest.setRegisterDate(request.getRegisterDate());
                                    updateCarInfo(carRequest);
                                }
                                dbModel.setIllegalCount(item.getWzCount());
                                dbModel.setTotalMoney(item.getMoneySum());
                                dbModel.setTotalScore(item.getFenSum());
                                dbModel.setBreakrule_city(request.getCity_id());
                                dbModel.setQuerycity(request.getQueryCity());
                                dbModel.setUserid(request.getUid());
                                dbModel.setCar_number(request.getHphm());
                                dbModel.setEngine_number(request.getEngineno());
                                dbModel.setVin_number(request.getClassno());
                                dbModel.setCarSeriesId(request.getCarSeriesId());
                                dbModel.setRegistdate(request.getRegisterDate());
                            }
                            // The car row is saved even when the reply has no data, keeping
                            // whatever dbModel already held.
                            CookieDBManager.getInstance().saveCarInfo(dbModel);
                            // A nonzero new-record value, or missing data, closes the banner with
                            // no message; otherwise the message depends on whether the history
                            // list is empty.
                            if (response.getData() == null || response.getData().getHasNew() != 0) {
                                refInfo(null);
                            } else {
                                if (response.getData().getHistoryList().getCount() > 0) {
                                    refInfo(getString(R.string.not_new_illg));
                                } else {
                                    refInfo(getString(R.string.not_illg_text));
                                }
                            }
                            ViolationsHistoryList list = response.getData().getHistoryList();
                            if (list.isLastPage()) {
                                listView.setCanLoadMore(false);
                            } else {
                                listView.setCanLoadMore(true);
                            }
                            // Fetched records go to the local database so that a later failure can
                            // still list them.
                            List<ViolationsHistoryItem> itemData = list.getList();
                            if (itemData != null && itemData.size() > 0) {
                                CookieDBManager.getInstance().saveIllegaData(itemData);
                                tPoliceLin.setVisibility(View.GONE);
                            } else {
                                tPoliceLin.setVisibility(View.VISIBLE);
                            }

                            // A refresh replaces the list and does not merge, and the no-record
                            // panel follows the final adapter count.
                            adapter.clearData();
                            adapter.addAllData(itemData);
                            listView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            if (adapter.getCount() == 0) {
                                tPoliceLin.setVisibility(View.VISIBLE);
                            } else {
                                tPoliceLin.setVisibility(View.GONE);
                            }
                            untreatedCount.setText(response.getData().getWzCount());
                            pointsText.setText(response.getData().getFenSum());
                            finedText.setText(response.getData().getMoneySum());
                        } catch (Exception e) {
                            e.printStackTrace();
                            refInfo("数据格式错误！");
                        }
                    }
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    // The network-error toast appears only when the device is offline and the
                    // handler got content.
                    if (!NetworkUtil.isNetworkConnected(ViolationsInquiryActivity.this)) {
                        if (content != null) {
                            showToast(R.string.network_error);
                        }
                    }
                    if (listView != null) {
                        listView.onLoadMoreComplete();
                    }
                    // Falls back to the records stored for this car and its cities, so the list
                    // still shows earlier data.
                    if (dbModel.getBreakrule_city() != null) {
                        List<ViolationsHistoryItem> listIll = CookieDBManager.getInstance().getIllegaByCarID("select *  from  illegal  where  carID=? and  cityID  in (" + dbModel.getBreakrule_city().replace("c", "") + ") order by illId desc", new String[]{dbModel.getCar_number() + ""});
                        adapter.clearData();
                        adapter.addAllData(listIll);
                        adapter.notifyDataSetChanged();
                    }
                    if (content != null && content.replace(" ", "").equals("sockettimeout")) {
                        refInfo(getString(R.string.generic_server_down));
                    } else {
                        refInfo(getString(R.string.generic_server_down));
                    }
                }

                // Restamps the refresh time, sets the optional message and plays the loading
                // view's closing animation; when it ends, the view is hidden and refresh
                // re-enabled unless a load-more is still running.
                private synchronized void refInfo(String mes) {
                    if (refDateText != null) {
                        refDateText.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    }
                    if (topViewLoading != null) {
                        if (mes != null) {
                            topViewLoading.setMsg(mes);
                        }
                        topViewLoading.outShowLoading();
                        topViewLoading.outAnimation.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                if (!listView.isLoading()) {

                                    topViewLoading.setVisibility(View.GONE);
                                    if (listView != null) {
                                        listView.setCanRefresh(true);
                                    }
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    // Only sends the car details; nothing on this screen depends on the reply.
    private void updateCarInfo(CarInfoRequest carRequest) {
        APIClient.updateCarInfo(carRequest, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
            }
        });
    }

    // Fetches an older page and appends it to the list.
    private void IllegalQueryHistory(ViolationsRequest request) {
        APIClient.IllegalQueryHistory(request, new AsyncHttpResponseHandler() {
            @Override
            public void onFinish() {
                if (listView != null) {
                    listView.setCanRefresh(true);
                    listView.onLoadMoreComplete();
                }
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    ViolationsResponse response = new Gson().fromJson(content,
                            ViolationsResponse.class);

                    ViolationsHistoryList list = response.getData().getHistoryList();
                    if (list.isLastPage()) {
                        listView.setCanLoadMore(false);
                    } else {
                        listView.setCanLoadMore(true);
                    }
                    // The old last index is kept because resetting the adapter moves the list back
                    // to the top, and selecting it returns the view to where the new rows begin.
                    int seletItem = adapter.getCount() - 1;
                    adapter.addAllData(list.getList());
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    listView.setSelection(seletItem);
                } catch (Exception e) {
                    showToast(R.string.date_error);
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                if (!NetworkUtil.isNetworkConnected(ViolationsInquiryActivity.this)) {
                    if (content != null) {
                        showToast(R.string.network_error);
                    }
                }
            }
        });
    }

    // Builds the popup menu once and wires its five tap targets; every action dismisses the menu,
    // stops its animation and restores the background with 1f.
    private void initPopupWind() {
        if (view == null) {
            view = LayoutInflater.from(this).inflate(R.layout.activity_up_info_layout, null);
            // The menu fills the screen and is not focusable, so taps on its dimmed area reach the
            // view's own listener below.
            popupWind = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, false);
        }
        updateCar = (TextView) view.findViewById(R.id.update_car);
        updateCity = (TextView) view.findViewById(R.id.update_city);
        deleteText = (TextView) view.findViewById(R.id.delete_text);
        cancelText = (TextView) view.findViewById(R.id.cancel_text);
        // A tap on the menu's background dismisses it without any action.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWind.dismiss();
                view.clearAnimation();
                updateBackground(1f);
            }
        });
        updateCar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popupWind.dismiss();
                updateBackground(1f);
                view.clearAnimation();
                {
                    try {
                        Intent intent = new Intent();
                        intent.setClass(ViolationsInquiryActivity.this, IllegalCarInfoActivity.class);
                        // The car row is re-read by its sys id or plate and the first match is
                        // used; an empty result throws and ends in the catch toast.
                        dbModel = CookieDBManager.getInstance().getCarInfo("select * from  cartable  where  CarSysID=?  or  CarNumber =?", new String[]{dbModel.getCarSysID() + "", dbModel.getCar_number()}).get(0);
                        if (dbModel == null) {
                            showToast(R.string.car_not_exec);
                        } else {
                            intent.putExtra("illega_car", dbModel);
                            // Flag 5 and request code 5 link this launch to the code 5 branch of
                            // onActivityResult.
                            intent.setFlags(5);
                            startActivityForResult(intent, 5);
                        }
                    } catch (Exception e) {
                        showToast(R.string.location_date_error);
                    }
                }
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWind.dismiss();
                view.clearAnimation();
                updateBackground(1f);
            }
        });
        updateCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    popupWind.dismiss();
                    view.clearAnimation();
                    updateBackground(1f);
                    // Re-reads the car row so the city screen receives current stored values.
                    dbModel = CookieDBManager.getInstance().getCarInfo("select * from  cartable  where  CarSysID=?  or  CarNumber =?", new String[]{dbModel.getCarSysID() + "", dbModel.getCar_number()}).get(0);
                    Intent intent = new Intent();
                    intent.setClass(ViolationsInquiryActivity.this, ProvinceActivity.class);
                    intent.putExtra("request", dbModel);
                    // The request's current cities are put into the shared buffer keyed by city
                    // code, so the city screen starts with them and the next onResume reads its
                    // choice back.
                    List<ProvinceModel> pDate = CookieDBManager.getInstance().queryCityBySQL("select *  from  citys  where   cityCode  in (" + request.getCity_id() + ") order by showOrder asc", null, -1, "");
                    for (int i = 0; i < pDate.size(); i++) {
                        Constants.bufferList.put(pDate.get(i).getCityCode(), pDate.get(i));
                    }
                    // Started without a result, so the choice is picked up in onResume and not in
                    // onActivityResult.
                    intent.setFlags(1);
                    startActivity(intent);
                } catch (Exception e) {
                    showToast(R.string.location_date_error);
                }
            }
        });

        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                updateBackground(1f);
                popupWind.dismiss();
                view.clearAnimation();
                // Deletion itself waits for the dialog's confirm callback.
                if (delDialog != null) {
                    delDialog.show();
                }
            }
        });
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
        popupWind.setContentView(view);
        // An empty background drawable together with outside-touchable lets a tap outside the menu
        // close it.
        popupWind.setBackgroundDrawable(new BitmapDrawable());
        popupWind.setOutsideTouchable(true);
        popupWind.setFocusable(false);
    }

    // Mirrors toBack for the back key: with one stored car the event is consumed after opening the
    // car list; otherwise the buffer is cleared and the default back handling closes the screen.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            List<DBCarListModel> dataList = CookieDBManager.getInstance().getCarInfo("select * from  cartable  order by  CarSysID  desc", null);
            if (dataList.size() == 1) {
                Intent intent = new Intent();
                intent.putExtra("key", "main");
                intent.setClass(this, IllegalCarListActivity.class);
                startActivity(intent);
                finish();
                return true;
            } else {
                if (Constants.bufferList != null) {
                    Constants.bufferList.clear();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    // Undoes onCreate's registration and page tracking and drops the shared city selection.
    @Override
    protected void onDestroy() {
        if (myReceivcer != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceivcer);
        }
        if (Constants.bufferList != null && Constants.bufferList.size() > 0) {
            Constants.bufferList.clear();
        }
        TCAgent.onPageEnd(ViolationsInquiryActivity.this,
                "page_wz_record");
        super.onDestroy();
    }

    // A numeric car id from the request becomes the delete id. With a logged-in user and a nonzero
    // id, the server delete runs first; otherwise only the local row matching the plate is removed
    // and the screen closes.
    @Override
    public void doConfirm() {
        delDialog.dismiss();
        if (request.getCid() != null && !"".equals(request.getCid())) {
            deletCar.setId(Integer.parseInt(request.getCid()));
        }
        if (userInfo != null && deletCar.getId() != 0) {
            deleteMyCarForUserId(deletCar);
        } else {
            CookieDBManager.getInstance().deleltTableInfoByWhere("cartable", "CarNumber =? ", new String[]{request.getHphm()});
            finish();
        }
    }

    // Shows a loading view for the call; on an OK reply the local car row is deleted and the
    // screen closes, otherwise the server's error message or a server-down message is shown.
    private void deleteMyCarForUserId(final DeleteCarRequest deletCar) {
        APIClient.deleteMyCarForUserId(deletCar, new AsyncHttpResponseHandler() {

            @Override
            public void onFinish() {
                hideLoadingView();
            }

            @Override
            protected void onPreExecute() {
                showLoadingView(R.string.delete_car_text);
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                BaseResponse rs = new Gson().fromJson(content, BaseResponse.class);
                if (rs.isOK()) {
                    CookieDBManager.getInstance().deleltTableInfoByWhere("cartable", "CarNumber =? ", new String[]{request.getHphm()});
                    finish();
                } else {
                    showToast(rs.getErrorMessage());
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                showToast(R.string.generic_server_down);
            }

        });
    }

    @Override
    public void doCancel() {
        delDialog.dismiss();
    }

    // Gives the broadcast receiver a named way to close this screen.
    private void onFinish() {
        finish();
    }

}
