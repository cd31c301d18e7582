/*
 * Binds the visitor-list screen's title bar, RecyclerView, loading layout and SwipeRefreshLayout
 * to activity fields, and sends clicks on the back icon to onViewClicked(). unbind nulls those
 * fields, detaches the single listener and clears target; a second call throws
 * IllegalStateException.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.LoadingStatusLayout;

public class WhoVisitedMeActivityBinder<T extends WhoVisitedMeActivity> implements Unbinder {
    protected T target;

    private View returnView;

    public WhoVisitedMeActivityBinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
        target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
        // mReceiveGiftRecycler is filled from id rcv_msg_log; the cast requires an androidx
        // RecyclerView there.
        target.mReceiveGiftRecycler = finder.findRequiredViewAsType(source, R.id.rcv_msg_log, "field 'mReceiveGiftRecycler'", RecyclerView.class);
        // LoadingStatusLayout is a project widget; a layout using another class for loading_layout
        // makes construction throw.
        target.mLoadingStatusLayout = finder.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingStatusLayout'", LoadingStatusLayout.class);
        target.mSwLayout = finder.findRequiredViewAsType(source, R.id.sw_layout, "field 'mSwLayout'", SwipeRefreshLayout.class);
        // iv_return is kept only in returnView, since the activity has no field for it.
        view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
        returnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mTvTitle = null;
        target.mTvRight = null;
        target.mIvTitleRight = null;
        target.mReceiveGiftRecycler = null;
        target.mLoadingStatusLayout = null;
        target.mSwLayout = null;

        // Removing the listener drops the view's reference to the activity captured in the
        // constructor.
        returnView.setOnClickListener(null);
        returnView = null;

        this.target = null;
    }
}
