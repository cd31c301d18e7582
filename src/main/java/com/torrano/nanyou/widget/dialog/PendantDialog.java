/*
 * Shows an avatar pendant in a dialog and lets the user apply or buy it. A Builder takes a
 * SkinActivity and receives a ChoiceListBean through setData. create then inflates the layout,
 * binds the views, and sets the title, the photo with its pendant, the price and the expiry from
 * the bean. Tapping the set text chooses, by charge type and pendant status, between doing
 * nothing, sending an update request, or showing a confirmation dialog followed by a purchase
 * request. Each request is added to the activity's disposables and, on success, shows a toast,
 * posts a PendantEvent on the RxBus and dismisses the dialog.
 */
package com.torrano.nanyou.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.ChoiceListBean;
import com.torrano.nanyou.module.bean.PendantBuyBean;
import com.torrano.nanyou.module.bean.PendantEvent;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SkinActivity;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.SpanUtils;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.PhotoWithPendantView;

public class PendantDialog extends Dialog {

    public PendantDialog(Context context) {
        super(context);
    }

    public PendantDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        /**
         * Log tag for the debug line written by the set handler.
         */
        public final static String TAG = "Builder";
        @BindView(R.id.dialog_title)
        TextView mDialogTitle;
        @BindView(R.id.photo)
        PhotoWithPendantView mPhoto;
        @BindView(R.id.tv_price)
        TextView mTvPrice;
        @BindView(R.id.tv_set)
        TextView mTvSet;
        @BindView(R.id.tv_time)
        TextView mTvTime;

        /**
         * Must be set through setData before create or any tap, because both read it without a
         * null check.
         */
        private ChoiceListBean data;

        /**
         * Assigned by create and used by the close, success and cancel paths to dismiss the
         * dialog; it is null before create runs.
         */
        private PendantDialog mDialog;

        /**
         * The SkinActivity supplies the inflater and resources, as well as mDataManager and
         * addDisposable for the network calls.
         */
        private SkinActivity context;

        public Builder(SkinActivity context) {
            this.context = context;
        }

        public PendantDialog show() {
            final PendantDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public PendantDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mDialog = new PendantDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_pendant, null);
            mDialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Binding must follow inflation and come before the field uses below.
            ButterKnife.bind(this, layout);

            mDialogTitle.setText(data.pendantNickname);

            mPhoto.setPhotoAndPendant(data.photoUrl, data.photoPendantUrl);

            // charge type 1 is free for VIP members
            if (data.chargeType == 1) {
                mTvPrice.setText("VIP免费");
            } else {
                // The price here is the whole-number text produced by setData.
                mTvPrice.setText(data.price + "柚币/月");
            }

            // Status 1 hides the set text, so onViewClicked is not expected to run in that state;
            // its early return for status 1 is a second guard.
            if (data.pendantStatus == 1) {
                mTvSet.setVisibility(View.GONE);
            }


            // The expiry line appears only for charge type 2 with a status other than 0, and is
            // filled into the using_time string resource.
            if (data.chargeType == 2 && data.pendantStatus != 0) {
                mTvTime.setText(context.getString(R.string.using_time, data.expirationTime));
                mTvTime.setVisibility(View.VISIBLE);
            } else {
                mTvTime.setVisibility(View.GONE);
            }

            mDialog.setContentView(layout);
            return mDialog;
        }

        /**
         * Rewrites the bean it was given: the price is parsed as a double and truncated toward
         * zero, so "12.80" becomes "12" and "-1.5" becomes "-1". A non-numeric price throws
         * NumberFormatException and a null one throws NullPointerException. Calling setData again
         * on the result leaves the price unchanged.
         */
        public Builder setData(ChoiceListBean data) {
            this.data = data;
            data.price = "" + (int) Double.parseDouble(data.price);
            return this;
        }

        @OnClick(R.id.iv_close)
        public void onCloseClicked() {
            mDialog.dismiss();
        }

        /**
         * Charge type 1 calls updatePhotoPendant unless status is 1. Charge type 2 does nothing at
         * status 1, calls updatePhotoPendant at status 2, and for any other status asks for
         * confirmation before buyPhotoPendant. Any other charge type leaves the tap without
         * effect.
         */
        @OnClick(R.id.tv_set)
        public void onViewClicked() {
            DebugLog.logTagged(TAG, "data.id = " + data.id);
            if (data.chargeType == 1) {
                if (data.pendantStatus == 1) {
                    return;
                } else {
                    // The request is composed with the authenticated main-thread transformer and
                    // response unwrapping, and addDisposable ties the subscription to the
                    // activity. Errors go to LoadingSubscriber's own handling, since only onNext
                    // is overridden here.
                    context.addDisposable(context.mDataManager.
                            updatePhotoPendant(data.id)
                            .compose(RxTransformers.applyMainThreadWithAuth())
                            .compose(RxTransformers.unwrapResponse())
                            .subscribeWith(new LoadingSubscriber<PendantBuyBean>(context) {

                                @Override
                                public void onNext(PendantBuyBean bean) {
                                    ToastUtils.showCenteredToast("头像挂件设置成功");
                                    RxBus.getInstance().post(new PendantEvent());
                                    // Dismissing through Builder.this.mDialog closes the dialog
                                    // made by the last create call.
                                    Builder.this.mDialog.dismiss();
                                }
                            }));
                }
            } else if (data.chargeType == 2) {
                if (data.pendantStatus == 1) {
                    return;
                } else if (data.pendantStatus == 2) {
                    context.addDisposable(context.mDataManager.
                            updatePhotoPendant(data.id)
                            .compose(RxTransformers.applyMainThreadWithAuth())
                            .compose(RxTransformers.unwrapResponse())
                            .subscribeWith(new LoadingSubscriber<PendantBuyBean>(context) {
                                @Override
                                public void onNext(PendantBuyBean bean) {
                                    ToastUtils.showCenteredToast("头像挂件设置成功");
                                    RxBus.getInstance().post(new PendantEvent());
                                    Builder.this.mDialog.dismiss();
                                }
                            }));
                } else {
                    // ask for confirmation before buying the pendant
                    SpannableStringBuilder spanString = new SpanUtils()
                            .append("是否花费")
                            .setForegroundColor(context.getResources().getColor(R.color.main_text_black))
                            .append(data.price + "柚币")
                            .setForegroundColor(context.getResources().getColor(R.color.main_red))
                            .append("购买")
                            .setForegroundColor(context.getResources().getColor(R.color.main_text_black))
                            .append(data.pendantNickname)
                            .setForegroundColor(context.getResources().getColor(R.color.main_red))
                            .append("头像挂件1个月的使用权")
                            .setForegroundColor(context.getResources().getColor(R.color.main_text_black))
                            .create();
                    // The prompt built above alternates black and red spans so that the price and
                    // the pendant name stand out. Pressing OK closes this confirmation and starts
                    // the purchase, while the pendant dialog stays open until the purchase
                    // succeeds.
                    DialogUtils.showYesNoDialog(context,
                            spanString,
                            context.getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    context.addDisposable(context.mDataManager.
                                            buyPhotoPendant(data.id)
                                            .compose(RxTransformers.applyMainThreadWithAuth())
                                            .compose(RxTransformers.unwrapResponse())
                                            .subscribeWith(new LoadingSubscriber<PendantBuyBean>(context) {
                                                @Override
                                                public void onNext(PendantBuyBean bean) {
                                                    ToastUtils.showCenteredToast("头像挂件设置成功");
                                                    RxBus.getInstance().post(new PendantEvent());
                                                    Builder.this.mDialog.dismiss();
                                                }

                                                // Only the purchase path adds this step: after the
                                                // default error handling, the error code and display
                                                // message also go to SystemUtils.handleErrorCode.
                                                @Override
                                                protected void onError(ApiException e) {
                                                    super.onError(e);

                                                    SystemUtils.handleErrorCode(Builder.this.context,
                                                            e.getCode(),
                                                            e.getDisplayMessage());
                                                }
                                            }));
                                }
                            },
                            context.getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Cancelling closes both the confirmation and the pendant
                                    // dialog.
                                    dialogInterface.dismiss();
                                    mDialog.dismiss();
                                }
                            });
                }
            }
        }
    }
}
