/*
 * Shows the plate-number driving restrictions for five days in a grid, with the rule's HTML
 * description in a WebView below. onCreate reads a DateRule and an optional city name from the
 * intent. Days covered by the current rule are built by initDate, and any remaining days come from
 * diffDay using the rule's next DateRule. Each day is marked as unrestricted on a legal holiday.
 * Otherwise it uses either a weekday table or an odd/even rule, chosen by the limtrule row that
 * matches the rule's dateId.
 */
package com.dalribex.chexian.activity.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalribex.chexian.R;
import com.dalribex.chexian.adapter.LimitGridAdapter;
import com.dalribex.chexian.base.BaseActivity;
import com.dalribex.chexian.http.request.LimitItem;
import com.dalribex.chexian.http.response.DateRule;
import com.dalribex.chexian.http.response.LimtRule;
import com.dalribex.chexian.utils.CookieDBManager;
import com.dalribex.chexian.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("SetJavaScriptEnabled")
public class LimitRuleActivity extends BaseActivity {
    private List<LimitItem> listDate;
    @InjectView(R.id.nav_titil_text)
    TextView title;
    @InjectView(R.id.limit_grid)
    GridView limitGrid;
    @InjectView(R.id.limit_webview)
    WebView limitWebview;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_limit_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry a DateRule under "rule"; it is used unchecked below.
        DateRule rule = (DateRule) getIntent().getSerializableExtra("rule");
        String cityName = getIntent().getStringExtra("cityName");
        if (cityName != null) {
            title.setText(cityName + "尾号限行");
        }
        LimitGridAdapter adapter = new LimitGridAdapter(this);
        limitGrid.setAdapter(adapter);
        // The grid always totals five days: with diffDay 3, initDate builds days 0 to 2 and
        // diffDay adds two more from getNextDate, starting at day offset 3.
        if (rule.getDiffDay() >= 5) {
            listDate = initDate(5, rule);
        } else {
            listDate = initDate(rule.getDiffDay(), rule);
            listDate.addAll(diffDay(5 - rule.getDiffDay(), rule.getDiffDay(), rule.getNextDate()));
        }
        adapter.addAllData(listDate);
        adapter.notifyDataSetChanged();
        limitWebview.getSettings().setJavaScriptEnabled(true);
        limitWebview.getSettings().setDefaultTextEncodingName("UTF-8");
        limitWebview.setWebViewClient(new WebViewClient());
        // Only &lt; and &gt; are unescaped before loading; other entities stay as they are.
        String urls = rule.getDescription().replace("&lt;", "<").replace("&gt;", ">");
        String MIME_TYPE = "text/html";
        // A null base URL loads the HTML with no origin for relative links; the encoding is given
        // again because the data is passed as a string.
        limitWebview.loadDataWithBaseURL(null, urls, MIME_TYPE, "UTF-8", null);

    }

    @OnClick(R.id.nav_back_btn)
    public void toBack() {
        finish();
    }

    private List<LimitItem> initDate(int num, DateRule rule) {
        List<LimitItem> listDates = new ArrayList<LimitItem>();
        // Reads the restriction settings for this rule from the local database by dateId; at least
        // one row must exist, since index 0 is taken next.
        List<LimtRule> listRule = CookieDBManager.getInstance().queryLimtData("select *from limtrule where dateId=?", new String[]{rule.getDateId()});
        LimtRule numRule = listRule.get(0);
        // Produces num date strings starting from today, which index i reads in step with the
        // loop.
        List<String> date = DateUtils.limitRuleDate(num);
        String[] holiday = rule.getLegalholidays().split(",");
        for (int i = 0; i < num; i++) {
            LimitItem item = new LimitItem();
            String week = DateUtils.getWeekStrChina(date.get(i));
            // The first two entries get the today and tomorrow labels; later ones show month and
            // day.
            if (i == 0) {
                item.setDay("今天");
            } else if (i == 1) {
                item.setDay("明天");
            } else {
                String day = date.get(i).replace("-", ".");
                // For a yyyy-MM-dd string, the dashes become dots and indices 5 to 9 keep only
                // MM.dd.
                String days = day.substring(5, 10);
                item.setDay(days);
            }
            // A holiday overrides both rule types and always shows as unrestricted.
            if (DateUtils.isLegalholiday(holiday, date.get(i))) {
                item.setLimitNum("不限行");
                listDates.add(item);
            } else {
                // The even flag stored as the string "false" selects the weekday table; the
                // weekday's plate numbers are joined with slashes instead of commas.
                if (numRule.getEven().equals("false")) {//按星期限行规则
                    String week_num = DateUtils.limitRuleMothed(week, listRule.get(0), "不限行").replace(",", "/");
                    item.setLimitNum(week_num);
                    listDates.add(item);
                } else {//算法单双号规则
                    boolean isSingle = false;
                    // isSingle is true only when the odd flag is the string "false";
                    // DateUtils.isEvenOROdd turns the date and this flag into the displayed text.
                    if (numRule.getOdd().equals("false")) {
                        isSingle = true;
                    }
                    String limitNum = DateUtils.isEvenOROdd(date.get(i), isSingle);
                    item.setLimitNum(limitNum);
                    listDates.add(item);
                }
            }
        }
        return listDates;
    }

    /**
     * Like initDate but for the days after the current rule ends: num is the count still needed
     * and day is the offset of the first such day from today.
     */
    private List<LimitItem> diffDay(int num, int day, DateRule rule) {
        List<LimitItem> listDates = new ArrayList<LimitItem>();
        List<LimtRule> listRule = CookieDBManager.getInstance().queryLimtData("select *from limtrule where dateId=?", new String[]{rule.getDateId()});
        LimtRule numRule = listRule.get(0);
        // The loop below follows this list's size rather than num, so a shorter list yields fewer
        // grid cells.
        List<String> date = DateUtils.limitRuleDate2(num, day);
        String[] holiday = rule.getLegalholidays().split(",");
        for (int i = 0; i < date.size(); i++) {
            LimitItem item = new LimitItem();
            String week = DateUtils.getWeekStrChina(date.get(i));
            // When the current rule covers only today, the first day here is tomorrow and gets
            // that label instead of a date.
            if (day == 1 && i == 0) {//当天算明天
                item.setDay("明天");
            } else {
                String day2 = date.get(i).replace("-", ".");
                String days = day2.substring(5, 10);
                item.setDay(days);
            }
            if (DateUtils.isLegalholiday(holiday, date.get(i))) {
                item.setLimitNum("不限行");
                listDates.add(item);
            } else {
                if (numRule.getEven().equals("false")) {//按星期限行规则
                    String week_num = DateUtils.limitRuleMothed(week, listRule.get(0), "不限行").replace(",", "/");
                    item.setLimitNum(week_num);
                    listDates.add(item);
                } else {//算法单双号规则
                    boolean isSingle = false;
                    if (numRule.getOdd().equals("false")) {
                        isSingle = true;
                    }
                    String limitNum = DateUtils.isEvenOROdd(date.get(i), isSingle);
                    item.setLimitNum(limitNum);
                    listDates.add(item);
                }
            }
        }
        return listDates;
    }


}
