/*
 * Shows one of three states over other content: a spinner with loading text, a failure image with
 * a tip, or nothing when hidden on success. startLoading, setLoadingFailed and setSuccess each
 * switch the whole layout at once. A tap on the failure image goes back to the loading state and
 * asks the registered listener to load again.
 */
package com.torrano.nanyou.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrano.nanyou.R;
import com.wang.avi.AVLoadingIndicatorView;

public class LoadingStatusLayout extends RelativeLayout {
    private AVLoadingIndicatorView mAvLoading;
    private ImageView mIvStatus;
    private TextView mTvTips;
    private TextView mTvLoadingTips;

    /**
     * Package-private and may be null; while it is null, taps on the status image do nothing, not
     * even restart the spinner.
     */
    OnFailedClickListener mOnFailedClickListener;

    public LoadingStatusLayout(Context context) {
        super(context);
        initView(context);
    }

    public LoadingStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadingStatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Each constructor routes here, so the child views are inflated and looked up before any state
     * method can use them.
     */
    private void initView(Context context) {
        inflate(context, R.layout.loading_status_layout, this);
        mIvStatus = (ImageView) findViewById(R.id.iv_status);
        mTvTips = (TextView) findViewById(R.id.tv_tips);
        mTvLoadingTips = (TextView) findViewById(R.id.tv_loading_tx);
        mAvLoading = (AVLoadingIndicatorView) findViewById(R.id.av_loading);
        mIvStatus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading is shown before reLoad runs, so a listener that fails at once can switch
                // straight back to the failed state.
                if (mOnFailedClickListener != null) {
                    startLoading();
                    mOnFailedClickListener.reLoad();
                }
            }
        });
    }

    public void startLoading() {
        // This also brings the layout back after setSuccess has hidden it.
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        mAvLoading.show();
        mIvStatus.setVisibility(GONE);
        mTvTips.setVisibility(GONE);
        mTvLoadingTips.setVisibility(View.VISIBLE);
    }

    public void setLoadingFailed(String tips) {
        setLoadingFailed(tips, R.drawable.ic_list_empty);
    }

    public void setLoadingFailed(String tips, int resId) {
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        // An empty or null tip keeps the previous text rather than clearing it.
        if (!TextUtils.isEmpty(tips)) {
            mTvTips.setText(tips);
        }
        mAvLoading.hide();
        // A resId of 0 keeps whichever image was shown before.
        if (resId != 0) {
            mIvStatus.setImageResource(resId);
        }
        mTvLoadingTips.setVisibility(View.GONE);
        mIvStatus.setVisibility(VISIBLE);
        mTvTips.setVisibility(VISIBLE);
    }

    public void setSuccess() {
        setVisibility(GONE);
    }

    public void setOnFiledListener(OnFailedClickListener listener) {
        mOnFailedClickListener = listener;
    }

    public interface OnFailedClickListener {
        void reLoad();
    }
}
