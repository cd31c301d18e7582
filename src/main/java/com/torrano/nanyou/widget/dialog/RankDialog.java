/*
 * Shows a bottom-anchored, full-width dialog with a title, a close icon and four checkable rank
 * options. The Builder stores the title, a listener for the close icon, one listener shared by all
 * four options, and the id of the option that starts checked. create() sizes the window and
 * inflates the layout. initView then binds the view fields through ButterKnife, toggles the
 * starting option and attaches the listeners. Because the four options share one listener, it has
 * to tell them apart by the view it receives.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.flowlayout.TextViewCheckable;

public class RankDialog extends Dialog {
    public RankDialog(Context context) {
        super(context);
    }

    public RankDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The annotated fields are null until initView runs ButterKnife.bind on the inflated layout.
     */
    public static class Builder {
        @BindView(R.id.tv_rank_all)
        TextViewCheckable mTvRankAll;
        @BindView(R.id.tv_rank_month)
        TextViewCheckable mTvRankMonth;
        @BindView(R.id.tv_rank_week)
        TextViewCheckable mTvRankWeek;
        @BindView(R.id.tv_rank_day)
        TextViewCheckable mTvRankDay;
        @BindView(R.id.rank_iv_close)
        ImageView mIvClose;
        @BindView(R.id.tv_title)
        TextView mTvTitle;


        private Context context;
        private View.OnClickListener mBtnListener;
        private View.OnClickListener mTvListener;


        private String mTitle;
        /**
         * Defaults to 0. setCurrentId must be given the id of a TextViewCheckable in dialog_rank
         * before create(), because initView casts and toggles the view it finds by this id.
         */
        private int mCurrentId;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The listener set here is attached only to the close icon, which this class never
         * dismisses on its own.
         */
        public Builder setButton(View.OnClickListener btnListener) {
            this.mBtnListener = btnListener;
            return this;
        }

        /**
         * This one listener is attached to all four rank options.
         */
        public Builder setClickListener(View.OnClickListener btnListener) {
            this.mTvListener = btnListener;
            return this;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public RankDialog show() {
            RankDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public RankDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            RankDialog dialog = new RankDialog(context, R.style.dialog_bottom_full);
            Window window = dialog.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            window.setAttributes(layoutParams);
            View view = inflater.inflate(R.layout.dialog_rank, null);
            initView(view);
            dialog.setCancelable(true);
            dialog.setContentView(view);
            return dialog;
        }

        private void initView(View view) {
            // Binding has to come first, because every line below reads the bound fields.
            ButterKnife.bind(this, view);
            mIvClose.setOnClickListener(mBtnListener);
            TextViewCheckable checkable = (TextViewCheckable) view.findViewById(mCurrentId);
            // toggle() is called once, on the option whose id is mCurrentId, to mark the starting
            // selection.
            checkable.toggle();
            mTvTitle.setText(mTitle);
            mTvRankAll.setOnClickListener(mTvListener);
            mTvRankDay.setOnClickListener(mTvListener);
            mTvRankMonth.setOnClickListener(mTvListener);
            mTvRankWeek.setOnClickListener(mTvListener);
        }

        public Builder setCurrentId(int currentId) {
            this.mCurrentId = currentId;
            return this;
        }
    }
}
