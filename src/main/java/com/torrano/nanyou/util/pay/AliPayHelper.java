/*
 * Runs an Alipay payment off the main thread and routes the SDK result back through a Handler.
 * startAlipay stores the order string, calls PayTask.payV2 on a new thread, and posts the result
 * map as a message. The handler wraps that map in AliPayResult, and handlePayResult sends status
 * "9000" to callback.onSuccess and "8000" to a toast. Any other status goes to callback.onFailure
 * and is also reported to the server. The orderInfo field is written before the pay thread starts
 * and is read later by the error report.
 */
package com.torrano.nanyou.util.pay;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.AlipayErrorBean;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SkinActivity;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.google.gson.Gson;

import java.util.Map;

public class AliPayHelper {
	public static final String TAG = "AliPayUtils";
	/**
	 * Message code that marks a payV2 result; the handler ignores messages with any other code.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private String orderInfo;
	private PayCallback callback;

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this helper, so
	 * the helper must be built on a Looper thread (normally the main thread) for results to arrive
	 * there.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == SDK_PAY_FLAG) {
				// msg.obj is the Map that payV2 returned on the pay thread.
				AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
				String resultInfo = payResult.getResultInfo();
				String resultStatus = payResult.getResultStatus();
				handlePayResult(resultStatus, resultInfo);
			}
		}
	};

	public SkinActivity activity;

	public AliPayHelper(SkinActivity activity, PayCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	/**
	 * 处理支付结果
	 * @param resultStatus
	 *           9000	订单支付成功
	 *           8000	支付结果确认中
	 *           其它	其它支付错误
	 *
	 * @param resultInfo
	 */
	private void handlePayResult(String resultStatus, String resultInfo) {
		DebugLog.logTagged(TAG, "resultInfo = " + resultInfo);
		DebugLog.logTagged(TAG , "resultStatus = " + resultStatus);

		// 判断resultStatus 为9000则代表支付成功
		if (TextUtils.equals(resultStatus, "9000")) {
			callback.onSuccess();
		} else if (TextUtils.equals(resultStatus, "8000")) {
			// Status 8000 calls neither callback method, so the caller gets no outcome for it.
			Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
		} else {
			// The caller learns of the failure first; the server report that follows does not
			// affect the callback.
			callback.onFailure(resultStatus);

			// 错误信息上报
			AlipayErrorBean errorBean = new AlipayErrorBean(MsApplication.customerId,
					orderInfo, resultStatus, resultInfo);
			Gson gson = new Gson();
			String jsonString = gson.toJson(errorBean);
			DebugLog.logTagged(TAG , "jsonString =" + jsonString);
			DebugLog.logTagged(TAG, "errorBean =" + errorBean.toString());

			// applyIoWithAuth keeps the report on the io thread and still runs the code checks;
			// the response content is ignored.
			MsApplication.getAppComponent().getApiService()
					.reportAlipayError(jsonString)
					.compose(RxTransformers.applyIoWithAuth())
					.subscribeWith(new LoadingSubscriber<Object>(){
						@Override
						public void onNext(Object o) {
							handleResponse((HttpResponse<Object>) o);
						}

						public void handleResponse(HttpResponse<Object> response){

						}
					});
		}
	}

	public void pay(String orderInfo){
		startAlipay(orderInfo);
	}

	/**
	 * 发起支付宝支付
	 */
	private void startAlipay(final String orderInfo) {
		// Saved so that a failure report can include the order; each new pay call overwrites it.
		this.orderInfo = orderInfo;

		final Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(activity);
				// payV2 blocks until the user finishes in the Alipay UI, which is why it runs on
				// its own thread instead of the main thread.
				Map<String, String> result = alipay.payV2(orderInfo, true);
				DebugLog.logTagged(TAG, "aliPayInfo result = " + result);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				// Hands the result to the handler so that handlePayResult runs on the handler's
				// thread, not the pay thread.
				handler.sendMessage(msg);
			}
		};

		// 在子线程中发起支付，结果通过handler回到主线程
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
}
