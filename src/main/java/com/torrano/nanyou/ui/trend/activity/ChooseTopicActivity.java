/*
 * Shows recommended topics as a single-choice tag group and, on confirm, opens
 * ReleaseTopicTrendActivity with the chosen topic's title and id. initViews starts the topic
 * request and a bus subscription to FinishChooseTopicEvent, which closes this screen whenever such
 * an event is posted. Tag positions index both topicTitles and topicList, since titles are added
 * in list order.
 */
package com.torrano.nanyou.ui.trend.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.TopicRecommendBean;
import com.torrano.nanyou.module.event.FinishChooseTopicEvent;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.flowlayout.FlowLayout;
import com.torrano.nanyou.widget.flowlayout.TagAdapter;
import com.torrano.nanyou.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChooseTopicActivity extends SimpleActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.flowLayout)
    TagFlowLayout mFlowLayout;
    /**
     * Kept so a selected tag position can be mapped back to its topic.
     */
    private List<TopicRecommendBean.ListBean> topicList;
    /**
     * Titles in topicList order, so the adapter's positions are indices into topicList as well.
     */
    private ArrayList<String> topicTitles = new ArrayList<>();
    private TagAdapter<String> topicAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_topic;
    }

    @Override
    protected void initViews() {
        // Set before the adapter exists so any selection is limited to one tag.
        mFlowLayout.setMaxSelectCount(1);
        addDisposable(mApi.getTopicDynamicRecommend()
            .compose(RxTransformers.applyMainThreadWithAuth())
            .compose(RxTransformers.unwrapResponse())
            .subscribeWith(new LoadingSubscriber<TopicRecommendBean>() {
                @Override
                public void onNext(TopicRecommendBean topicRecommendBean) {
                    handleTopicResponse(topicRecommendBean);
                }

                public void handleTopicResponse(TopicRecommendBean topicRecommendBean) {
                    showTopics(topicRecommendBean);
                }
            }));
        mTvTitle.setText("选择话题");
        addDisposable(RxBus.getInstance().toFlowable(FinishChooseTopicEvent.class)
            .subscribeWith(new LoadingSubscriber<FinishChooseTopicEvent>() {
                @Override
                public void onNext(FinishChooseTopicEvent finishChooseTopicEvent) {
                    handleFinishEvent(finishChooseTopicEvent);
                }

                public void handleFinishEvent(FinishChooseTopicEvent finishChooseTopicEvent) {
                    finish();
                }
            }));
    }

    private void showTopics(TopicRecommendBean topicRecommendBean) {
        topicList = topicRecommendBean.list;
        if (topicRecommendBean != null && topicList != null) {
            // Appends one title per topic; the list is not cleared first.
            for (TopicRecommendBean.ListBean listBean : topicList) {
                topicTitles.add(listBean.title);
            }
        }
        topicAdapter = new TagAdapter<String>(topicTitles) {
            @Override
            public View getView(FlowLayout parent, int position, String data) {
                return createView(parent, position, data);
            }

            public View createView(FlowLayout parent, int position, String data) {
                TextView view = (TextView) View.inflate(mContext, R.layout.layout_flow, null);
                view.setText(data);
                return view;
            }
        };
        // Empty set: no tag starts selected.
        Set<Integer> selectedDataSet = new HashSet<>();
        topicAdapter.setSelectedList(selectedDataSet);
        mFlowLayout.setAdapter(topicAdapter);
    }

    @OnClick({R.id.iv_return, R.id.btn_ensure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_ensure:
                Set<Integer> selectedList = mFlowLayout.getSelectedList();
                // Drops a -1 entry if the set holds one, so it is never used as an index into
                // topicList.
                selectedList.remove(-1);
                TopicRecommendBean.ListBean currentSelectedTopic = new TopicRecommendBean.ListBean();
                // Keeps the last position the set yields; with a max select count of 1, there is
                // at most one.
                for (Integer pos : selectedList) {
                    currentSelectedTopic = topicList.get(pos);
                }
                // With no selection, the bean built above is the one checked here, so a topicId of
                // 0 stops the click with a prompt.
                if (currentSelectedTopic.topicId == 0) {
                    ToastUtils.showLongToast("请先选择一个你感兴趣的话题");
                    return;
                }
                ReleaseTopicTrendActivity.start(mContext, currentSelectedTopic.title, currentSelectedTopic.topicId);
                break;
        }
    }

}
