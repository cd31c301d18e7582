/*
 * Screen for the user's upcoming dynamic promotions: initViews opens ChooseAdLocationActivity and
 * finishes, then still sets up a list filled from getPromoteSoon and shown through TrendAdapter.
 * Row child clicks open ChooseDynamicActivity to change or add a promotion, or show a dialog with
 * the scheduled time. A change that returns RESULT_OK reloads the list. A one-time newbie guide
 * highlights the next button; tapping the highlight fetches getDynamicPrepare and then clicks that
 * button in code.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.DynamicPrepareBean;
import com.torrano.nanyou.module.bean.DynamicPromoteSoonBean;
import com.torrano.nanyou.module.bean.DynamicsEntity;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.trend.activity.ChooseAdLocationActivity;
import com.torrano.nanyou.ui.trend.adapter.TrendAdapter;
import com.torrano.nanyou.ui.trend.widget.float_view.view.AudioTopView;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.rx.RxTransformers;

import java.util.ArrayList;
import java.util.List;

public class DynamicPromotionActivity extends SimpleActivity implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.recycler_promotion)
    RecyclerView mRecyclerPromotion;
    private List<DynamicsEntity> dynamicList = new ArrayList<>();
    private TrendAdapter adapter;
    /**
     * Request code that lets onActivityResult pick out the result of a change-promotion launch.
     */
    public static final int REQUEST_CHANGE = 0x457;
    private DynamicsEntity changingEntity;
    /**
     * Controller returned by show(), kept so the highlight's click handler can remove the guide.
     */
    private Controller guideHelper;
    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.top_audio_view)
    AudioTopView mTopAudioView;
    /**
     * Inflated against the recycler's parent for layout params without being attached; the adapter
     * shows it when the server returns no items.
     */
    private View emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_promotion;
    }

    @Override
    protected void initViews() {
        // 直接跳转到广告位选择页并关闭当前页
        launchActivity(new Intent(mActivity, ChooseAdLocationActivity.class));
        finish();
        mTvTitle.setText(R.string.tx_buy_ad);
        mTvRight.setText(R.string.tx_buy_ad_history);
        mRecyclerPromotion.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        adapter = new TrendAdapter(mActivity, dynamicList);
        mRecyclerPromotion.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        adapter.setSameCityMode(true);
        emptyView = getLayoutInflater().inflate(R.layout.layout_list_empty, (ViewGroup) mRecyclerPromotion.getParent(), false);
        loadPromoteList();
        initGuide();
    }

    private void loadPromoteList() {
        // The list is emptied before the request, so each reload starts fresh rather than
        // appending to old rows.
        dynamicList.clear();
        // After the two RxTransformers steps, onNext receives the unwrapped DynamicPromoteSoonBean
        // rather than the HttpResponse.
        addSubscribe(mApiService.getPromoteSoon()
                .compose(RxTransformers.<HttpResponse<DynamicPromoteSoonBean>>applyMainThreadWithAuth())
                .compose(RxTransformers.<DynamicPromoteSoonBean>unwrapResponse())
                .subscribeWith(new LoadingSubscriber<DynamicPromoteSoonBean>() {
                    @Override
                    public void onNext(DynamicPromoteSoonBean dynamicPromoteSoonBean) {
                        handlePromoteSoon(dynamicPromoteSoonBean);
                    }

                    public void handlePromoteSoon(DynamicPromoteSoonBean dynamicPromoteSoonBean) {
                        if (dynamicPromoteSoonBean == null || dynamicPromoteSoonBean.dynamicPromoteSoonItemList == null ||
                                dynamicPromoteSoonBean.dynamicPromoteSoonItemList.size() <= 0)
                            adapter.setEmptyView(emptyView);
                        else {
                            // Each item's orderNo and showTime are copied onto its
                            // dynamicDetailDto, which is inserted at index 0, so the display order
                            // reverses the server's: items A, B, C show as C, B, A.
                            for (int i = 0; i < dynamicPromoteSoonBean.dynamicPromoteSoonItemList.size(); i++) {
                                DynamicPromoteSoonBean.DynamicPromoteSoonItemListBean item = dynamicPromoteSoonBean.dynamicPromoteSoonItemList.get(i);
                                item.dynamicDetailDto.setOrderNum(item.orderNo);
                                item.dynamicDetailDto.setPromoteTime(item.showTime);
                                dynamicList.add(0, item.dynamicDetailDto);
                            }
                            adapter.setNewData(dynamicList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground re-initialises the top audio view and redraws the list.
        if (mTopAudioView != null){
            Log.d("SkinActivity", "onResume: ");
            mTopAudioView.initView();
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.iv_return)
    public void onMIvReturnClicked() {
        finish();
    }

    @OnClick(R.id.tv_right)
    public void onRightClicked() {
        launchActivity(new Intent(mActivity, DynamicPromotionHistoryActivity.class));
    }

    @OnClick(R.id.btn_next)
    public void onNextClicked() {
        launchActivity(new Intent(mActivity, ChooseDynamicActivity.class));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        DynamicsEntity data = this.adapter.getItem(position);
        switch (view.getId()) {
            case R.id.tv_change_promote:
                changingEntity = this.adapter.getItem(position);
                Intent intent = new Intent(mActivity, ChooseDynamicActivity.class);
                // Passes change=true and the row's orderNum as orderNo, and waits for the result
                // under REQUEST_CHANGE.
                intent.putExtra("change", true);
                intent.putExtra("orderNo", data.orderNum);
                launchActivityForResult(intent, REQUEST_CHANGE);
                break;
            case R.id.tv_promote_soon:
                // Shows "投放时间为" followed by the row's showTime; the OK button only dismisses the
                // dialog.
                DialogUtils.showPositiveDialog(mActivity, "投放时间为" + data.showTime, getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.layout_add:
                launchActivity(new Intent(mActivity, ChooseDynamicActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful change result carrying data triggers a reload of the list from the
        // server.
        if (requestCode == REQUEST_CHANGE && resultCode == RESULT_OK && data != null) {
            DynamicsEntity entity = JSONObject.parseObject(data.getStringExtra("data"), DynamicsEntity.class);
            loadPromoteList();
        }
    }

    private void initGuide() {
        // Clicking the highlight removes the guide first, then requests getDynamicPrepare; on
        // success it clicks btn_next, which opens ChooseDynamicActivity.
        HighlightOptions highlightOptions = new HighlightOptions.Builder().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideHelper.remove();
                addSubscribe(mApiService.getDynamicPrepare().compose(RxTransformers.<HttpResponse<DynamicPrepareBean>>applyMainThreadWithAuth()).compose(RxTransformers.<DynamicPrepareBean>unwrapResponse()).subscribeWith(new LoadingSubscriber<DynamicPrepareBean>() {
                    @Override
                    public void onNext(DynamicPrepareBean dynamicPrepareBean) {
                        handlePrepare(dynamicPrepareBean);
                    }

                    public void handlePrepare(DynamicPrepareBean dynamicPrepareBean) {
                        mBtnNext.performClick();
                    }
                }));
            }
        }).build();
        // Registered under the label "guide_dynamic" with a show count of 1, so NewbieGuide
        // displays it once; the page draws a rounded rectangle around mBtnNext over the
        // guide_for_dynamic_ad layout.
        guideHelper = NewbieGuide.with(this)
                .setLabel("guide_dynamic")
                .setShowCounts(1)
                .addGuidePage(GuidePage.newInstance().addHighLight(mBtnNext, HighLight.Shape.ROUND_RECTANGLE, 30, 5, highlightOptions)
                        .setLayoutRes(R.layout.guide_for_dynamic_ad))
                .show();
    }
}
