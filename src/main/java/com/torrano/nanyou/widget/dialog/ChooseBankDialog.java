/*
 * Builds a full-width dialog anchored to the bottom of the screen, listing banks in a vertical
 * RecyclerView above one completion button. The caller sets a click listener and an adapter on the
 * Builder, then calls show() or create(). create() themes and sizes the window, inflates the
 * layout and calls initView, which binds the views and hands them the stored listener and adapter.
 */
package com.torrano.nanyou.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrano.nanyou.R;

public class ChooseBankDialog extends Dialog {

    public ChooseBankDialog(Context context) {
        super(context);
    }

    public ChooseBankDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    public static class Builder {
        private Context mContext;

        private View.OnClickListener mBtnListener;

        private RecyclerView.Adapter mAdapter;

        @BindView(R.id.bank_recycler)
        RecyclerView mBankRecycler;
        @BindView(R.id.btn_complete)
        Button mBtnComplete;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Only stored here; initView applies it when create() runs, so it must be set beforehand.
         * The button has no dismiss of its own, so closing the dialog is left to this listener.
         */
        public Builder setButton(View.OnClickListener listener) {
            mBtnListener = listener;

            return this;
        }

        /**
         * Like setButton, this is read only when create() runs; with no adapter set the list stays
         * empty.
         */
        public Builder setAdapter(RecyclerView.Adapter adapter) {
            mAdapter = adapter;

            return this;
        }

        /**
         * Each call builds a new dialog, so calling it twice shows two dialogs.
         */
        public ChooseBankDialog show() {
            ChooseBankDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public ChooseBankDialog create() {
            LayoutInflater inflater = (LayoutInflater)
                    mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            ChooseBankDialog dialog = new ChooseBankDialog(mContext, R.style.dialog_bottom_full);
            Window window = dialog.getWindow();
            // Zero decor padding, bottom gravity and MATCH_PARENT width together let the layout
            // span the screen edge to edge at the bottom.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams wmlp = window.getAttributes();
            wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wmlp);
            View layout = inflater.inflate(R.layout.dialog_choose_bank, null);
            initView(layout);
            // Cancelable, so the back key closes it without calling the button listener.
            dialog.setCancelable(true);
            dialog.setContentView(layout);
            return dialog;
        }

        private void initView(View layout) {
            // Binding must come first: mBankRecycler and mBtnComplete stay null until it runs.
            ButterKnife.bind(this, layout);
            mBtnComplete.setOnClickListener(mBtnListener);

            mBankRecycler.setLayoutManager(new LinearLayoutManager(mContext,
                    LinearLayoutManager.VERTICAL, false));
            mBankRecycler.setAdapter(mAdapter);

        }
    }
}
