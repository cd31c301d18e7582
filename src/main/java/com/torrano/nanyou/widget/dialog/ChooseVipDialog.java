package com.torrano.nanyou.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrano.nanyou.R;

/**
 * 底部弹出的 VIP 套餐列表, 列表项和点击由传入的 adapter 负责
 */
public class ChooseVipDialog extends Dialog {

    public ChooseVipDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context mContext;
        private RecyclerView.Adapter mAdapter;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setAdapter(RecyclerView.Adapter adapter) {
            mAdapter = adapter;
            return this;
        }

        public ChooseVipDialog create() {
            ChooseVipDialog dialog = new ChooseVipDialog(mContext, R.style.Dialog);
            RecyclerView recyclerView = new RecyclerView(mContext);
            recyclerView.setBackgroundColor(Color.WHITE);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(mAdapter);
            dialog.setContentView(recyclerView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setCancelable(true);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }

        public ChooseVipDialog show() {
            ChooseVipDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
