/*
 * Binds the customer list screen: a title bar with return and right-side actions, plus a
 * RecyclerView inside a SwipeRefreshLayout. Clicks on the return icon and the right text both go
 * to the activity's onViewClicked.
 */
package com.torrano.nanyou.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class CustomerListBinding<T extends CustomerListActivity> implements Unbinder {
    protected T target;

    /**
     * Held so unbind can remove the listeners. These two views are also exposed to the activity as
     * typed fields.
     */
    private View viewReturn;

    private View viewRight;

    public CustomerListBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // Found once as a raw View for the listener and then cast to ImageView for the field. A
        // missing iv_return or a wrong type fails binding at once.
        viewReturn = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
        target.mIvReturn = finder.castView(viewReturn, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
        viewReturn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // mTvTitle and mIvTitleRight are bound as fields only. Clicks on them are not routed
        // anywhere by this binding.
        target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        viewRight = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
        target.mTvRight = finder.castView(viewRight, R.id.tv_right, "field 'mTvRight'", TextView.class);
        viewRight.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
        target.mSearchListRecycler = finder.findRequiredViewAsType(source, R.id.search_list_recycler, "field 'mSearchListRecycler'", RecyclerView.class);
        target.mSwLayout = finder.findRequiredViewAsType(source, R.id.sw_layout, "field 'mSwLayout'", SwipeRefreshLayout.class);
    }

    /**
     * Must be called once. A second call throws because target is null by then. Activity fields
     * are cleared before the listeners are detached.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvReturn = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mIvTitleRight = null;
        target.mSearchListRecycler = null;
        target.mSwLayout = null;

        // Removing the listener breaks the view-to-activity reference that each anonymous listener
        // holds through target.
        viewReturn.setOnClickListener(null);
        viewReturn = null;
        viewRight.setOnClickListener(null);
        viewRight = null;

        this.target = null;
    }
}
