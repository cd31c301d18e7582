/*
 * Binds the gift shop screen: title bar text and icons, plus a gift RecyclerView. A single click
 * handler on the return icon is forwarded to the activity's onViewClicked. It uses the same ids
 * and fields as the gift send/receive binding, so both layouts must define all five ids.
 */
package com.torrano.nanyou.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class GiftShopBinding<T extends GiftShopActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the return icon's listener. No activity field refers to this
     * view.
     */
    private View viewReturn;

    public GiftShopBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
        target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
        target.mRcvGiftList = finder.findRequiredViewAsType(source, R.id.rcv_gift_list, "field 'mRcvGiftList'", RecyclerView.class);
        // Any layout used with GiftShopActivity must include iv_return, or this lookup fails and
        // the binding aborts.
        viewReturn = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
        viewReturn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    /**
     * Call once when the screen's views are torn down. Calling it again throws, because target is
     * cleared at the end.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvTitle = null;
        target.mTvRight = null;
        target.mIvTitleRight = null;
        target.mRcvGiftList = null;

        viewReturn.setOnClickListener(null);
        viewReturn = null;

        this.target = null;
    }
}
