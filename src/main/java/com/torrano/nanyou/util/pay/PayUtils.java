/*
 * Builder collects the activity, API service, order id and callback, and then pay(type) asks the
 * server to create an order for Alipay (1) or WeChat (2). It hands the returned signing data to
 * the matching SDK. Alipay results reach the callback through AliPayHelper; the WeChat path only
 * sends the request and does not call the callback here. The setters must run before pay, because
 * requestOrder dereferences activity and api. Each request is registered with the activity through
 * addDisposable so it can be cancelled with the screen.
 */
package com.torrano.nanyou.util.pay;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.torrano.nanyou.R;
import com.torrano.nanyou.module.http.ApiService;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.mine.module.OrderBean;
import com.torrano.nanyou.ui.order.activity.RechargeActivity;
import com.torrano.nanyou.ui.order.module.WxOrderBean;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.dialog.PayDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PayUtils{
	public static class Builder {
		public static final String TAG = "PayUtils";
		/**
		 * These values are the payType arguments that pay accepts.
		 */
		private static final int PAY_TYPE_ALIPAY = 1;
		private static final int PAY_TYPE_WECHAT = 2;
		private RechargeActivity activity;
		private ApiService api;
		/**
		 * Stays 0 if setOrderId is never called, and 0 is then sent to the server.
		 */
		private long orderId;
		private String orderNo;
		private PayCallback callback;
		private PayDialog dialog;
		private IWXAPI wxApi;

		public Builder setActivity(RechargeActivity activity) {
			this.activity = activity;
			return this;
		}

		public Builder setApi(ApiService api){
			this.api = api;
			return this;
		}

		public Builder setOrderId(long orderId){
			this.orderId = orderId;
			return this;
		}

		public Builder setOrderNo(String orderNo){
			this.orderNo = orderNo;
			return this;
		}

		public Builder setCallback(PayCallback callback){
			this.callback = callback;
			return this;
		}

		/**
		 * Any payType other than 1 or 2 does nothing and logs nothing.
		 */
		public void pay(int payType){
			switch(payType){
				case PAY_TYPE_ALIPAY:
					DebugLog.logTagged(TAG, "支付宝支付");
					requestOrder(PAY_TYPE_ALIPAY);
					break;
				case PAY_TYPE_WECHAT:
					DebugLog.logTagged(TAG, "微信");
					requestOrder(PAY_TYPE_WECHAT);
					break;
			}
		}

		public void dismissDialog() {
			DialogUtils.dismissLoadingDialog(dialog);
		}

		private void requestOrder(int payType){
			switch(payType){
				case PAY_TYPE_ALIPAY:
					// applyMainThreadWithAuth runs the call on io and delivers on main;
					// unwrapResponse then turns a non-zero code into an error, so onNext only sees
					// success data.
					activity.addDisposable(api.createAlipayOrder(orderId)
							.compose(RxTransformers.applyMainThreadWithAuth())
							.compose(RxTransformers.unwrapResponse())
							.subscribeWith(new LoadingSubscriber<OrderBean>(activity) {
								@Override
								public void onNext(OrderBean alipayOrder) {
									handleOrder(alipayOrder);
								}

								public void handleOrder(OrderBean alipayOrder){
									// An empty or missing orderInfo means the server gave nothing
									// to pay with, so the user is asked to retry.
									if (!TextUtils.isEmpty(alipayOrder.orderInfo)) {
										if(isAlipayInstalled(activity)){
											payAlipay(alipayOrder.orderInfo);
										} else {
											DialogUtils.showPositiveDialog(activity, "你的手机可能没有安装支付宝，导致支付失败!",
													activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
														@Override
														public void onClick(DialogInterface dialog, int which) {
															dialog.dismiss();
														}
													});
										}
									}  else {
										ToastUtils.showShortToast("获取支付信息失败,请重试!");
									}
								}
							}));
					break;
				case PAY_TYPE_WECHAT:
					// The WeChat order call also sends a merchant id string with the order id.
					activity.addDisposable(api.createWxOrder(orderId, "YOUR_WX_MCH_ID")
							.compose(RxTransformers.applyMainThreadWithAuth())
							.compose(RxTransformers.unwrapResponse())
							.subscribeWith(new LoadingSubscriber<WxOrderBean>(activity) {
								@Override
								public void onNext(WxOrderBean wxOrderBean) {
									handleWxOrder(wxOrderBean);
								}

								public void handleWxOrder(WxOrderBean wxOrderBean){
									// Guards against the null data that unwrapResponse emits for a
									// successful response without a body.
									if (wxOrderBean != null && wxOrderBean.signMap != null) {
										sendWxPay(wxOrderBean.signMap);
										DebugLog.logTagged(TAG, "结束");
									} else {
										ToastUtils.showShortToast("获取支付信息失败");
									}
								}
							}));
					break;
			}
		}

		public static boolean isAlipayInstalled(Context context) {
			// Checks whether any activity can handle the alipays: scheme; a null ComponentName
			// means nothing is installed to open it.
			Uri uri = Uri.parse("alipays://platformapi/startApp");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			ComponentName componentName = intent.resolveActivity(context.getPackageManager());
			return componentName != null;
		}

		private void sendWxPay(WxOrderBean.SignMapEntity orderInfo){
			DebugLog.logTagged(TAG, "orderInfo = " + orderInfo);
			// The API object is created and registered with the server-supplied app id before any
			// request is sent.
			wxApi = WXAPIFactory.createWXAPI(activity, orderInfo.appid, true);
			wxApi.registerApp(orderInfo.appid);

			final PayReq req = new PayReq();
			req.appId = orderInfo.appid;
			req.partnerId = orderInfo.partnerid;
			req.prepayId = orderInfo.prepayid;
			req.nonceStr = orderInfo.noncestr;
			req.timeStamp = orderInfo.timestamp;
			// Fixed package value that goes with the server's signature.
			req.packageValue = "Sign=WXPay";
			req.sign = orderInfo.sign;
			// Sends only when WeChat is installed and its supported API level reaches the pay
			// minimum; otherwise the user sees a dialog.
			if(wxApi.isWXAppInstalled() && wxApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
				wxApi.sendReq(req);
			} else {
				DialogUtils.showPositiveDialog(activity, "未安装微信或者微信版本过低!",
						activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
			}
		}

		private void payAlipay(String alipayInfo){
			// A new helper per payment, so each payment gets its own Handler and stored orderInfo.
			AliPayHelper aliPayHelper = new AliPayHelper(activity, callback);
			aliPayHelper.pay(alipayInfo);
		}
	}
}
