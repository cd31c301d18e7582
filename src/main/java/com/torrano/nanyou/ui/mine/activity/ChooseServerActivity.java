/*
 * Lets the user pick promotion dates for either a single post or a personal listing, then hands
 * the choice to the payment screen. initData picks the mode from the intent: a non-empty
 * dataDynamic extra means post mode, otherwise personal mode. Tapping the date field asks the
 * server which days are taken, builds the selectable days from tomorrow to the product's deadline,
 * and opens a calendar dialog. The dialog's callback stores the picks in selectedDates. The next
 * button checks them and serialises them into the payment intent, so dates must be chosen before
 * next succeeds.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.AdPromoteProductList;
import com.torrano.nanyou.module.bean.DynamicPromoteProductCheck;
import com.torrano.nanyou.module.bean.DynamicsEntity;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.trend.adapter.TrendAdapter;
import com.torrano.nanyou.ui.trend.widget.float_view.view.AudioTopView;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.calendarview.utils.CalendarUtil;
import com.torrano.nanyou.widget.dialog.DialogCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ChooseServerActivity extends SimpleActivity {
    private static final String TAG = "SkinActivity";
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recycler_dynamic)
    RecyclerView mRecyclerDynamic;
    @BindView(R.id.tv_select_days)
    TextView mTvSelect;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.layout_dynamic)
    CardView mCardView;
    @BindView(R.id.top_audio_view)
    AudioTopView mTopAudioView;

    /**
     * Dates picked in the calendar dialog. The dialog callback replaces the whole list, the next
     * button reads it, and it is passed back as the preselection when the dialog is reopened.
     */
    private List<String> selectedDates = new ArrayList<>();
    /**
     * Kept so that a second tap while the dialog is open does not stack another dialog.
     */
    private DialogCalendar calendarDialog;
    /**
     * Set only in post mode; whether it is null picks the branch in both click handlers.
     */
    private DynamicsEntity dynamics;
    private AdPromoteProductList.DynamicProductListBean dynamicProduct;
    /**
     * Set only in personal mode, where the post card is hidden.
     */
    private AdPromoteProductList.PersonProductListBean personProduct;
    /**
     * Null in personal mode, so onResume skips the refresh.
     */
    private TrendAdapter adapter;
    private String city;
    private String protocolUrl;

    @Override
    protected void initData() {
        mTvTitle.setText("选择服务");
        Intent intent = getIntent();
        String dataDynamic = intent.getStringExtra("dataDynamic");
        String dataDynamicProduct = intent.getStringExtra("dataDynamicProduct");
        String dataPersonProduct = intent.getStringExtra("dataPersonProduct");
        protocolUrl = intent.getStringExtra("mProtocolUrl");
        city = intent.getStringExtra("city");
        // Post mode: the post and its product arrive as JSON strings, and the post is shown as a
        // one-item list in the trend adapter with follow hidden.
        if (!TextUtils.isEmpty(dataDynamic)) {
            DebugLog.logTagged(TAG, "dataDynamic = " + dataDynamic);
            dynamics = JSONObject.parseObject(dataDynamic, DynamicsEntity.class);
            dynamicProduct = JSONObject.parseObject(dataDynamicProduct, AdPromoteProductList.DynamicProductListBean.class);
            List<DynamicsEntity> trends = new ArrayList<>();
            trends.add(dynamics);
            mRecyclerDynamic.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            adapter = new TrendAdapter(context, trends);
            adapter.setHideFollow(true);
            mRecyclerDynamic.setAdapter(adapter);
        } else {
            // Personal mode: the post card is hidden and only the personal product is parsed. The
            // city passed in is later used for the server check and the payment intent.
            mCardView.setVisibility(View.GONE);
            personProduct = JSONObject.parseObject(dataPersonProduct, AdPromoteProductList.PersonProductListBean.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_server;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The audio bar is rebuilt and the single-post list redrawn each time the screen comes
        // back to the front.
        if (mTopAudioView != null) {
            Log.d(TAG, "onResume: ");
            mTopAudioView.initView();
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.iv_return)
    public void onMIvReturnClicked() {
        finish();
    }

    @OnClick(R.id.btn_next)
    public void onMBtnNextClicked() {
        // The product check runs first, so with neither a product nor dates only the product toast
        // is shown.
        if (dynamicProduct == null && personProduct == null) {
            ToastUtils.showCenteredToast("请先选择推荐版块和位置!");
            return;
        }
        if (selectedDates == null || selectedDates.size() == 0) {
            ToastUtils.showCenteredToast("请选择推广时间!");
            return;
        }
        Intent intent = new Intent(context, DynamicPromotionPayActivity.class);
        // Post mode sends the post, its product and the dates; personal mode sends the product,
        // the dates and the city. The protocol URL is passed in both modes.
        if (dynamics != null) {
            intent.putExtra("dynamicData", JSONObject.toJSONString(dynamics));
            intent.putExtra("dynamicProduct", JSONObject.toJSONString(dynamicProduct));
            intent.putExtra("date", JSONObject.toJSONString(selectedDates));
        } else {
            intent.putExtra("personProduct", JSONObject.toJSONString(personProduct));
            intent.putExtra("date", JSONObject.toJSONString(selectedDates));
            intent.putExtra("city", city);
        }
        intent.putExtra("protocolUrl", protocolUrl);
        startPage(intent);
    }

    @OnClick(R.id.tv_select_days)
    public void onSelectClicked() {
        // The server check uses the product id plus either the post id or the city. Both answers
        // are cast to the same check type and go to showCalendarDialog.
        if (dynamics != null && dynamicProduct != null) {
            addDisposable(accountService.checkDynamicPromote(dynamicProduct.productId, dynamics.dynamicId)
                    .compose(RxTransformers.applyMainThreadWithAuth())
                    .compose(RxTransformers.unwrapResponse())
                    .subscribeWith(new LoadingSubscriber() {
                        @Override
                        public void onNext(Object t) {
                            showCalendarDialog((DynamicPromoteProductCheck) t);
                        }
                    }));
        } else if (personProduct != null) {
            addDisposable(accountService.checkPersonPromote(personProduct.productId, city)
                    .compose(RxTransformers.applyMainThreadWithAuth())
                    .compose(RxTransformers.unwrapResponse())
                    .subscribeWith(new LoadingSubscriber() {
                        @Override
                        public void onNext(Object t) {
                            showCalendarDialog((DynamicPromoteProductCheck) t);
                        }
                    }));
        } else {
            ToastUtils.showCenteredToast("请先选择推荐版块和位置!");
        }
    }

    /**
     * Does nothing for a null answer or while a dialog is already showing.
     */
    private void showCalendarDialog(DynamicPromoteProductCheck t) {
        if (t != null) {
            if (calendarDialog == null || !calendarDialog.isShowing()) {
                // Both ends of the range use the unpadded year.month.day form, so
                // CalendarUtil.getDays receives matching strings.
                String lastDate = formatDate(t.buyAbleDeadlineDate);
                Calendar calendar = Calendar.getInstance();
                // Starts from tomorrow; Calendar.MONTH is zero-based, so month index 2 with day 5
                // gives year.3.6.
                String firstDate = calendar.get(Calendar.YEAR)
                        + "." + (+calendar.get(Calendar.MONTH) + 1)
                        + "." + (calendar.get(Calendar.DAY_OF_MONTH) + 1);
                List<String> canSelectDates = new ArrayList<>();
                List<String> days = CalendarUtil.getDays(firstDate, lastDate);
                DebugLog.logTagged(TAG, "days = " + days);
                // Days listed in the server's dateList are dropped. The comparison uses the raw
                // getDays strings, while kept days are converted by formatDataString.
                for (int i = 0; i < days.size(); i++) {
                    String day = days.get(i);
                    if (!t.dateList.contains(day))
                        canSelectDates.add(CalendarUtil.formatDataString(day));
                }
                DebugLog.logTagged(TAG, "canSelectDates = " + canSelectDates);
                // An empty result means every day up to the deadline is in dateList, so only a
                // toast appears and no dialog opens.
                if (canSelectDates.size() == 0) {
                    ToastUtils.showCenteredToast("该广告位已售完，请明天再来看看");
                } else {
                    DebugLog.logTagged(TAG, "lastDate = " + lastDate);
                    // The dialog gets the deadline, the excluded days and the current selection,
                    // so earlier picks stay marked.
                    calendarDialog = DialogUtils.showCalendarDialog(context, new DialogCalendar.CalendarListener() {
                                @Override
                                public void onPositive(List<String> dates) {
                                    // Stored before the check, so a null or empty answer clears
                                    // the earlier choice and the next button will then refuse to
                                    // continue.
                                    selectedDates = dates;
                                    if (dates != null && dates.size() > 0) {
                                        StringBuilder sb = new StringBuilder();
                                        // Joins the picks with the ideographic comma, e.g. three
                                        // dates a, b, c show as a、b、c in red on white.
                                        for (int i = 0; i < dates.size(); i++) {
                                            sb.append(dates.get(i));
                                            if (i != dates.size() - 1) sb.append("、");
                                        }
                                        mTvSelect.setText(sb);
                                        mTvSelect.setTextColor(getResources().getColor(R.color.main_red));
                                        mTvSelect.setBackgroundColor(getResources().getColor(R.color.white));
                                    } else {
                                        // No picks restores the placeholder text and the red
                                        // button style.
                                        mTvSelect.setText("选择时间");
                                        mTvSelect.setBackgroundResource(R.drawable.sp_red_note_product);
                                        mTvSelect.setTextColor(getResources().getColor(R.color.white));
                                    }
                                }
                            }, lastDate, t.dateList,
                            selectedDates);
                }
            }
        }
    }

    @NonNull
    private String formatDate(String serverLastDate) {
        Date date = FormatUtils.parseDate(serverLastDate);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.YEAR) +
                "." + (cal.get(Calendar.MONTH) + 1) +
                "." + cal.get(Calendar.DAY_OF_MONTH);
    }
}
