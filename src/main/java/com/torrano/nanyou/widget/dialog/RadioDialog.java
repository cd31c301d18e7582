/*
 * Builds a bottom-anchored, full-width dialog that shows a list of strings as a single-choice list
 * with one action button below it. The Builder collects the button text and listener, the list
 * data, the highlighted position and an item-click listener. create() sizes the window, inflates
 * the layout and wires the RecyclerView adapter, and show() calls create() and then displays the
 * result. Button text and data are read when create() runs, while mPosition and the button
 * listener are read later, at bind time and at click time.
 */
package com.torrano.nanyou.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.util.FormatUtils;

import java.util.List;

/**
 * Holds no state of its own; the Builder does all of the setup.
 */
public class RadioDialog extends Dialog {
    public RadioDialog(Context context) {
        super(context);
    }

    public RadioDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Each create() call builds a new dialog from the values stored so far, so one Builder can
     * produce several dialogs.
     */
    public static class Builder {
        private Context context;
        private String mBtnText;
        private DialogInterface.OnClickListener mBtnListener;
        private BaseQuickAdapter.OnItemClickListener onCheckListener;
        private List<String> mData;
        /**
         * Index of the row drawn in main_red. It defaults to 0, so the first row is highlighted
         * unless setPosition is called. A value outside 0..size-1 highlights no row.
         */
        private int mPosition;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setButton(String btnText, DialogInterface.OnClickListener btnListener) {
            this.mBtnText = btnText;
            this.mBtnListener = btnListener;
            return this;
        }

        public Builder setPosition(int position) {
            mPosition = position;
            return this;
        }

        public void setData(List<String> data) {
            mData = data;
        }

        public void setOnCheckListener(BaseQuickAdapter.OnItemClickListener onCheckListener) {
            this.onCheckListener = onCheckListener;
        }

        public RadioDialog show() {
            RadioDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public RadioDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            RadioDialog dialog = new RadioDialog(context, R.style.dialog_bottom_full);
            Window window = dialog.getWindow();
            // Clearing the decor padding lets the MATCH_PARENT width reach the screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            // The edited attributes take effect only once they are written back to the window.
            window.setAttributes(layoutParams);
            // The layout is inflated without a parent, so the window attributes set above decide
            // its size.
            View view = inflater.inflate(R.layout.dialog_radio, null);
            initView(dialog, view);
            dialog.setCancelable(true);
            dialog.setContentView(view);
            return dialog;
        }

        private void initView(RadioDialog dialog, View view) {
            RecyclerView recyclerView = view.findViewById(R.id.dialog_radio_rv);
            Button button = view.findViewById(R.id.dialog_radio_btn);
            // A null or blank text keeps the label defined in the layout.
            if (FormatUtils.isNotBlank(mBtnText)) {
                button.setText(mBtnText);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When a listener is given, the dialog stays open and the listener must
                    // dismiss it.
                    if (mBtnListener != null) {
                        mBtnListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            BaseQuickAdapter adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_dialog_radio, mData) {
                // Holds the text colors of the first row bound. Rows that are not selected get
                // these colors back, because a recycled view may still be red from an earlier
                // binding as the selected row.
                private ColorStateList mDefaultColors;

                @Override
                protected void convert(BaseViewHolder helper, String item) {
                    helper.setText(R.id.dialog_radio_tv, item);
                    TextView textView = helper.getView(R.id.dialog_radio_tv);
                    if (mDefaultColors == null) {
                        mDefaultColors = textView.getTextColors();
                    }
                    // No header is added to this adapter, so this position is the index into
                    // mData.
                    int position = helper.getAdapterPosition();
                    if (Builder.this.mPosition == position) {
                        helper.setTextColor(R.id.dialog_radio_tv, mContext.getResources().getColor(R.color.main_red));
                    } else {
                        textView.setTextColor(mDefaultColors);
                    }
                    // The divider is made visible first because a recycled holder may have had it
                    // hidden while it was bound as the last row.
                    helper.setVisible(R.id.dialog_radio_divider, true);
                    // With 3 items, row 0 gets the top background, row 1 the middle one, and row 2
                    // the bottom one with its divider hidden. With a single item, position 0 takes
                    // this first branch, so it gets the top background and keeps its divider.
                    if (position == 0) {
                        helper.setBackgroundRes(R.id.dialog_radio_tv, R.drawable.bg_dialog_radio_top);
                    } else if (position == mData.size() - 1) {
                        helper.setBackgroundRes(R.id.dialog_radio_tv, R.drawable.bg_dialog_radio_bottom);
                        helper.setVisible(R.id.dialog_radio_divider, false);
                    } else {
                        helper.setBackgroundRes(R.id.dialog_radio_tv, R.drawable.bg_dialog_radio_mid);
                    }
                }
            };
            // Without a check listener, tapping a row does nothing and the dialog stays open.
            if (onCheckListener != null) {
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        onCheckListener.onItemClick(adapter, view, position);
                        // The listener runs before the dismiss, so it still sees the dialog
                        // showing.
                        dialog.dismiss();
                    }
                });
            }

            recyclerView.setAdapter(adapter);
        }
    }
}
