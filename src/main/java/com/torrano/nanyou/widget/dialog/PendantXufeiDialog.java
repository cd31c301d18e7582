/*
 * Shows a cancelable dialog that lists pendant items in a vertical list, using whatever
 * RecyclerView adapter the caller supplies. Callers configure a Builder with setAdapter, then call
 * create() or show(). create() inflates the layout, builds the dialog and calls initView, which
 * binds the builder's fields to the layout and attaches the adapter. The builder keeps the last
 * created dialog, so the close button dismisses that instance.
 */
package com.torrano.nanyou.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrano.nanyou.R;

public class PendantXufeiDialog extends Dialog {
    public PendantXufeiDialog(Context context) {
        super(context);
    }

    public PendantXufeiDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private Context mContext;

        @BindView(R.id.pendant_recycler)
        RecyclerView mPendantRecycler;

        /**
         * Set by create(); onViewClicked dismisses it, so it must not be clicked before create()
         * runs.
         */
        private PendantXufeiDialog mDialog;

        /**
         * Optional; if setAdapter was never called, the list is given a null adapter and shows
         * nothing.
         */
        private RecyclerView.Adapter mAdapter;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setAdapter(RecyclerView.Adapter adapter) {
            mAdapter = adapter;
            return this;
        }

        public PendantXufeiDialog show() {
            // create() runs first so the layout and bindings exist before the dialog appears.
            PendantXufeiDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public PendantXufeiDialog create() {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mDialog = new PendantXufeiDialog(mContext, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_pendant_xufei, null);
            mDialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Must run after inflation, because the bind looks up views inside this layout.
            initView(layout);
            mDialog.setCancelable(true);
            mDialog.setContentView(layout);
            return mDialog;
        }

        private void initView(View layout) {
            // Fills mPendantRecycler and hooks tv_close to onViewClicked; the recycler is only
            // usable after this call.
            ButterKnife.bind(this, layout);
            mPendantRecycler.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            mPendantRecycler.setAdapter(mAdapter);
        }

        @OnClick(R.id.tv_close)
        public void onViewClicked() {
            // Dismisses the most recent dialog from create(); a builder reused for several dialogs
            // closes only the last one.
            mDialog.dismiss();
        }
    }
}
