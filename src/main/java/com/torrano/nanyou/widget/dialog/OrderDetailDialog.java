/*
 * Shows one order or bill record in a dialog built by a nested Builder. A caller passes a
 * DialogOrderDetailBean to setData, optionally sets cancelability, then calls create or show.
 * create makes the dialog, inflates the layout, binds the Builder's view fields through
 * ButterKnife and fills them from the bean. Amounts carry a unit chosen by bill type and are
 * signed and coloured by whether they are above zero, and the close icon dismisses the dialog the
 * Builder last created.
 */
package com.torrano.nanyou.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.DialogOrderDetailBean;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;

public class OrderDetailDialog extends Dialog {

    public OrderDetailDialog(Context context) {
        super(context);
    }

    public OrderDetailDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Holds both the settings and the bound views, so a Builder's view fields describe the most
     * recent dialog it created.
     */
    public static class Builder {
        private Context mContext;

        @BindView(R.id.iv_photo)
        ImageView mIvPhoto;
        @BindView(R.id.tv_order_type)
        TextView mTvOrderType;
        @BindView(R.id.tv_order_coin)
        TextView mTvOrderCoin;
        @BindView(R.id.tv_target_id)
        TextView mTvTargetId;
        @BindView(R.id.tv_order_type1)
        TextView mTvOrderType1;
        @BindView(R.id.tv_order_coin1)
        TextView mTvOrderShouldFee;
        @BindView(R.id.tv_order_service_fee)
        TextView mTvOrderServiceFee;
        @BindView(R.id.tv_real_fee)
        TextView mTvRealFee;
        @BindView(R.id.tv_order_time)
        TextView mTvOrderTime;
        @BindView(R.id.tv_order_num)
        TextView mTvOrderNum;
        @BindView(R.id.tv_order_remark)
        TextView mTvOrderRemark;

        /**
         * Must be set before create, because initView reads its fields without a null check and a
         * null bean throws NullPointerException.
         */
        private DialogOrderDetailBean data;
        /**
         * Kept so that the close handler can dismiss the dialog; it stays null until create runs.
         */
        private OrderDetailDialog mDialog;

        private boolean cancelable = true;

        @BindView(R.id.dialog_content)
        LinearLayout mDialogContent;
        @BindView(R.id.iv_close)
        ImageView mIvClose;

        @BindView(R.id.layout_customer_id)
        LinearLayout mLayoutCustomerId;

        @BindView(R.id.tv_text_coin1)
        TextView mTvTextShouldText;
        @BindView(R.id.tv_text_real_fee)
        TextView mTvTextRealFee;
        @BindView(R.id.layout_remark)
        LinearLayout mLayoutRemark;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setData(DialogOrderDetailBean data) {
            this.data = data;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public OrderDetailDialog show() {
            OrderDetailDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public OrderDetailDialog create() {
            // instantiate the dialog with the custom Theme
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mDialog = new OrderDetailDialog(mContext, R.style.Dialog);
            initView(inflater, mDialog);
            return mDialog;
        }

        private void initView(LayoutInflater inflater, OrderDetailDialog dialog) {
            View layout = inflater.inflate(R.layout.dialog_order_detail, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Takes the value from setCancelable, true by default, so setCancelable has to be
            // called before create for it to apply.
            dialog.setCancelable(cancelable);
            dialog.setContentView(layout);

            // Binding has to follow inflation and come before every use of the view fields below,
            // or those fields are still null.
            ButterKnife.bind(this, layout);

            GlideImageLoader.loadImageWithCrossFade(mContext, data.photo, mIvPhoto);
            mTvOrderType.setText(data.description);
            mTvOrderType1.setText(data.billTypeText);
            String unit = mContext.getString(R.string.hb_unit);
            // Bill type 1 swaps the resource unit for a fixed label, and every amount below uses
            // this same unit.
            if (data.billType == 1) {
                unit = "小纸条";
            }

            String tempReal = FormatUtils.formatTwoDecimals(data.coin) + unit;
            // The should amount is coin plus service fee; for example, coin 10.5 and fee 1.2 give
            // 11.7.
            double tempShould = data.coin + data.serviceFee;

            String tempShouldTxt = FormatUtils.formatTwoDecimals(tempShould) + unit;
            String tempServiceFee = FormatUtils.formatTwoDecimals(data.serviceFee) + unit;
            // bill type 1 is counted in whole units
            if (data.billType == 1) {
                // The int casts truncate toward zero. With coin 3.9 and fee 1.0, the texts read 3,
                // 4 and 1 followed by the unit, and a coin of -2.7 reads -2.
                tempReal = (int) data.coin + unit;
                tempShouldTxt = (int) tempShould + unit;
                tempServiceFee = (int) data.serviceFee + unit;
            }

            // A zero or negative coin counts as spending: grey text, no sign and the expense
            // label. Only a positive coin gets a plus sign, green text and the income label.
            if (data.coin <= 0D) {
                mTvOrderCoin.setText(tempReal);
                mTvRealFee.setText(tempReal);
                mTvOrderCoin.setTextColor(mContext.getResources().getColor(R.color.main_text_grey));
                mTvRealFee.setTextColor(mContext.getResources().getColor(R.color.main_text_grey));
                mTvTextRealFee.setText("实际支出: ");
            } else {
                mTvOrderCoin.setText("+" + tempReal);
                mTvRealFee.setText("+" + tempReal);
                mTvOrderCoin.setTextColor(mContext.getResources().getColor(R.color.main_text_green));
                mTvRealFee.setTextColor(mContext.getResources().getColor(R.color.main_text_green));
                mTvTextRealFee.setText("实际收入: ");
            }


            // TextUtils.isEmpty treats null and an empty string alike, so either one hides the
            // whole customer id row.
            if (TextUtils.isEmpty(data.customerId)) {
                mLayoutCustomerId.setVisibility(View.GONE);
            } else {
                mTvTargetId.setText(data.customerId);
                mLayoutCustomerId.setVisibility(View.VISIBLE);
            }

            // Sign and colour here follow the sum, not coin alone. For example, coin -5 and fee 8
            // sum to 3, which gives a green, plus-signed should row while the real row stays grey.
            if (tempShould <= 0D) {
                mTvOrderShouldFee.setText(tempShouldTxt);
                mTvOrderShouldFee.setTextColor(mContext.getResources().getColor(R.color.main_text_grey));
                mTvTextShouldText.setText("应该支出: ");
            } else {
                mTvOrderShouldFee.setText("+" + tempShouldTxt);
                mTvOrderShouldFee.setTextColor(mContext.getResources().getColor(R.color.main_text_green));
                mTvTextShouldText.setText("应该收入: ");
            }

            mTvOrderServiceFee.setText(tempServiceFee);
            mTvOrderTime.setText(FormatUtils.formatDateTime(data.createTime));
            mTvOrderNum.setText(data.associatedSerialNo);
            // A null or empty remark shows a fixed placeholder text instead of a blank field.
            if (TextUtils.isEmpty(data.remark)) {
                mTvOrderRemark.setText("无");
            } else {
                mTvOrderRemark.setText(data.remark);
            }
        }

        /**
         * Only the close icon is wired here; it dismisses mDialog, which is set only once create
         * has run.
         */
        @OnClick({R.id.iv_close})
        public void onViewClicked(View v) {
            switch (v.getId()) {
                case R.id.iv_close:
                    mDialog.dismiss();
                    break;
            }
        }
    }
}
