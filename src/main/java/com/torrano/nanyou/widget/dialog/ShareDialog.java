/*
 * Builds a full-width share sheet anchored to the bottom of the screen. A Builder collects a
 * close-button listener, a list adapter and whether to show the footer text; create() then
 * inflates the layout, binds its views and wires them into a new dialog. show() is create()
 * followed by Dialog.show(), so each call yields a fresh dialog. The Builder's bound view fields
 * are usable only after create() has run initView.
 */
package com.torrano.nanyou.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;

public class ShareDialog extends Dialog {

    public ShareDialog(Context context) {
        super(context);
    }

    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Holds settings until create(); each setter returns this so calls can be chained.
     * ButterKnife.bind reassigns the view fields on every create(), so they refer to the most
     * recently built dialog's views.
     */
    public static class Builder {
        private Context mContext;
        private View.OnClickListener mBtnListener;
        @BindView(R.id.rank_iv_close)
        ImageView mIvClose;
        @BindView(R.id.share_recycler)
        RecyclerView mShareRecycler;
        private BaseQuickAdapter mAdapter;
        @BindView(R.id.tv_share_tv)
        TextView mShareTv;
        /**
         * Defaults to true, so the footer text shows unless needTv(false) is called before
         * create().
         */
        private boolean mIsNeedTv = true;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setButton(View.OnClickListener listener) {
            mBtnListener = listener;
            return this;
        }

        public Builder setAdapter(BaseQuickAdapter adapter) {
            mAdapter = adapter;
            return this;
        }

        public Builder needTv(boolean isNeed) {
            mIsNeedTv = isNeed;
            return this;
        }

        public ShareDialog show() {
            ShareDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public ShareDialog create() {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final ShareDialog dialog = new ShareDialog(mContext, R.style.dialog_bottom_full);
            // Clearing the decor view's padding and setting the width to MATCH_PARENT makes the
            // sheet span the screen edge to edge at the bottom, with its height following the
            // content.
            Window window = dialog.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            View layout = inflater.inflate(R.layout.dialog_share, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Views are bound and configured before the dialog is returned, so the listener, grid
            // and adapter are in place when it is first shown.
            initView(layout);
            dialog.setCancelable(true);
            dialog.setContentView(layout);
            return dialog;
        }

        private void initView(View view) {
            ButterKnife.bind(this, view);
            // If setButton was never called, the listener is null and the close icon gets no click
            // action.
            mIvClose.setOnClickListener(mBtnListener);
            // Four columns, so for example eight share targets lay out as two rows.
            mShareRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));
            mShareRecycler.setAdapter(mAdapter);

            mShareTv.setText("放心分享吧！安卓手机/苹果手机都可以下载哦~");
            mShareTv.setVisibility(mIsNeedTv ? View.VISIBLE : View.GONE);
        }
    }
}
