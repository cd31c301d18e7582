/*
 * Shows a centered dialog of video topics as tags, from which the user picks one. The Builder
 * holds the topic list, which setTopicData may fill before or after create. create inflates the
 * layout, builds a single-select tag adapter over that same list, and asks the listener to refresh
 * when the list is empty. Choosing a tag reports that topic to the listener, clears the selection
 * and dismisses the dialog. The refresh area asks the listener for new topics.
 */
package com.torrano.nanyou.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.VideoTopicBean;
import com.torrano.nanyou.ui.base.SkinActivity;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.widget.flowlayout.FlowLayout;
import com.torrano.nanyou.widget.flowlayout.TagAdapter;
import com.torrano.nanyou.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * des : 话题选择对话框
 */
public class HkTopicDialog extends Dialog {

    /**
     * The Builder that created this dialog. setTopicData forwards to it and does nothing when it
     * is null.
     */
    public Builder mBuilder;

    public HkTopicDialog(@NonNull Context context, HkTopicDialog.Builder builder, int themeResId) {
        super(context, themeResId);
        mBuilder = builder;
    }


    public static class Builder {
        public static final String TAG = "Builder";

        @BindView(R.id.flow_tag_layout)
        TagFlowLayout mTagFlowLayout;
        HKTopicListener mHKTopicListener;
        /**
         * The tag adapter is built over this list, so setTopicData changes it in place instead of
         * replacing it.
         */
        private List<VideoTopicBean> mVideoTopicBeanList = new ArrayList<>();
        private HkTopicDialog mDialog;
        private TagAdapter<VideoTopicBean> mAdapter;
        private SkinActivity context;


        public Builder(SkinActivity context) {
            this.context = context;
        }

        public Builder setLister(HKTopicListener lister) {
            mHKTopicListener = lister;
            return this;
        }

        /**
         * A null argument clears the topics. After create, the selection is also cleared and the
         * tags are redrawn. Before create, the data waits until setView builds the adapter.
         */
        public Builder setTopicData(List<VideoTopicBean> data) {
            mVideoTopicBeanList.clear();
            if (data != null) {
                mVideoTopicBeanList.addAll(data);
            }
            if (mAdapter != null) {
                mAdapter.clearSelectData();
                mAdapter.notifyDataChanged();
            }
            return this;
        }

        public HkTopicDialog show() {
            HkTopicDialog dialog = create();
            dialog.show();
            return dialog;
        }


        public HkTopicDialog create() {
            mDialog = new HkTopicDialog(context, this, R.style.dialog_center);
            View view = setView();
            mDialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mDialog.setCancelable(true);
            mDialog.setContentView(view);

            return mDialog;
        }


        private View setView() {
            View view = View.inflate(context, R.layout.dialog_hk_topic, null);
            ButterKnife.bind(this, view);
            setKeyWords(mVideoTopicBeanList);
            // Only an empty list triggers a refresh when the dialog opens, so topics set
            // beforehand are shown without a new request.
            if (mVideoTopicBeanList.size() == 0 && mHKTopicListener != null) {
                mHKTopicListener.refresh();
            }
            return view;
        }

        private void setKeyWords(List<VideoTopicBean> keyWordList) {
            if (keyWordList != null) {
                mTagFlowLayout.setVisibility(View.VISIBLE);
                final HashSet<Integer> selectedSet = new HashSet<>();
                // Only one tag can be selected at a time.
                mTagFlowLayout.setMaxSelectCount(1);
                mAdapter = new TagAdapter<VideoTopicBean>(keyWordList) {
                    @Override
                    public View getView(FlowLayout parent, int position, VideoTopicBean videoTopicBean) {
                        View view = View.inflate(context, R.layout.layout_flow_video_topic, null);
                        TextView textView = view.findViewById(R.id.flow_tv);
                        textView.setText(videoTopicBean.topicContent);
                        return view;
                    }
                };
                mAdapter.setSelectedList(selectedSet);
                mTagFlowLayout.setAdapter(mAdapter);
                mTagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                    @Override
                    public void onSelected(Set<Integer> selectPosSet) {
                        // selectPosSet holds positions in mVideoTopicBeanList, the same list the
                        // adapter draws.
                        DebugLog.logDebug(selectPosSet.toString());
                        if (mHKTopicListener != null) {
                            // only the first selected position is reported
                            for (Integer pos : selectPosSet) {
                                mHKTopicListener.selectTopic(mVideoTopicBeanList.get(pos));
                                break;
                            }
                        }
                        // The selection is cleared before dismissing, so no tag stays marked if
                        // the adapter is shown again.
                        mAdapter.clearSelectData();
                        mAdapter.notifyDataChanged();
                        mDialog.dismiss();
                    }
                });

            }
        }

        /**
         * The binding calls this for the close and refresh areas. Refresh only asks the listener;
         * new topics arrive later through setTopicData.
         */
        @OnClick({R.id.iv_close, R.id.fl_refresh})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.iv_close:
                    mDialog.dismiss();
                    break;
                case R.id.fl_refresh:
                    if (mHKTopicListener != null) {
                        mHKTopicListener.refresh();
                    }
                    break;
            }
        }


    }

    public void setTopicData(List<VideoTopicBean> data) {
        if (mBuilder != null) {
            mBuilder.setTopicData(data);
        }
    }

    public Builder getBuilder() {
        return mBuilder;
    }

    /**
     * selectTopic receives the topic at the first selected position. refresh is called when the
     * dialog opens with no topics and when the refresh area is tapped.
     */
    public interface HKTopicListener {
        void selectTopic(VideoTopicBean videoTopicBean);

        void refresh();
    }
}
