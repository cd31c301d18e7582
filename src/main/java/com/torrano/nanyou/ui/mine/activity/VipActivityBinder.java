/*
 * Binds three views of the VIP screen to activity fields and connects two clicks: tv_tobe_vip goes
 * to onViewClicked() and btn_refresh to onViewRefreshClicked(), neither receiving the clicked
 * view. unbind clears the fields, detaches both listeners and nulls target, and throws if called
 * again.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class VipActivityBinder<T extends VipActivity> implements Unbinder {
    protected T target;

    private View tobeVipView;
    private View refreshView;

    public VipActivityBinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        view = finder.findRequiredView(source, R.id.tv_tobe_vip, "field 'mTvTobeVip' and method 'onViewClicked'");
        target.mTvTobeVip = finder.castView(view, R.id.tv_tobe_vip, "field 'mTvTobeVip'", TextView.class);
        tobeVipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mWebContainer = finder.findRequiredViewAsType(source, R.id.web_container, "field 'mWebContainer'", FrameLayout.class);
        // Field mRlLayout is matched to id layout_rl; only the id decides which view is found.
        target.mRlLayout = finder.findRequiredViewAsType(source, R.id.layout_rl, "field 'mRlLayout'", RelativeLayout.class);
        // The refresh button gets its own handler and no field, so unbind reaches it only through
        // refreshView.
        view = finder.findRequiredView(source, R.id.btn_refresh, "method 'onViewRefreshClicked'");
        refreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewRefreshClicked();
            }
        });
    }

    /**
     * Fields are cleared before listeners and target last, so the guard above is what stops a
     * second call.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mTvTobeVip = null;
        target.mWebContainer = null;
        target.mRlLayout = null;

        tobeVipView.setOnClickListener(null);
        tobeVipView = null;
        refreshView.setOnClickListener(null);
        refreshView = null;

        this.target = null;
    }
}
