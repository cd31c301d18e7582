/*
 * Presenter for a customer page: it looks up one customer by id, pushes the result into
 * application-wide state and the view, and separately submits the user's video and message-charge
 * toggles. Each request is wrapped in a LoadingSubscriber and registered through addSubscribe from
 * BasePresenter. loadPage fires the customer lookup and the VIP lookup together, while the
 * unread-count request runs only after a customer result arrives while a view is attached. The
 * toggle methods take the customer id from MsApplication.customerId, not from the page, and report
 * a failed toggle to the view by the setting's name.
 */
package com.torrano.nanyou.live;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.live.contract.GoddessContract;
import com.torrano.nanyou.module.bean.ApplyGoddessBean;
import com.torrano.nanyou.module.bean.FindCusResultBean;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.bean.MsgNewNumBean;
import com.torrano.nanyou.module.bean.MyVipBean;
import com.torrano.nanyou.module.bean.VideoFeeBean;
import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.BasePresenter;
import com.torrano.nanyou.ui.mine.bean.IdNameBean;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;

import javax.inject.Inject;

public class CustomerSearchPresenter extends BasePresenter<GoddessContract.View2>
        implements GoddessContract.Presenter {
    private final HttpRepository apiService;
    String text = "";

    /**
     * Filled by field injection after construction, so the constructor must not use it; loadPage
     * uses it to close the screen and the video toggle uses it to read string resources.
     */
    @Inject
    public Activity activity;

    @Inject
    public CustomerSearchPresenter(HttpRepository apiService) {
        this.apiService = apiService;
    }

    /**
     * An empty or null id closes the screen and returns before any request is made. Otherwise two
     * requests start at once and may finish in either order: the customer lookup, and the VIP
     * lookup whose result hides the loading indicator.
     */
    @Override
    public void loadPage(final String cusId) {

        if (TextUtils.isEmpty(cusId)) {
            activity.finish();
            return;
        }

        addSubscribe(apiService.findCustomer(cusId)
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber() {

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Object object) {
                        handleCustomer((FindCusResultBean) object);
                    }

                    // Writes the customer into MsApplication before checking the view, so the
                    // global copy is updated even when the view has already detached; the
                    // unread-count request is chained here only when a view is present.
                    public void handleCustomer(FindCusResultBean findCus) {
                        MsApplication.updateCustomerInfo(findCus);
                        if (mView != null) {
                            mView.showCustomer(findCus);
                            addSubscribe(apiService.getMsgNewNum()
                                    .compose(RxTransformers.applyMainThreadWithAuth())
                                    .compose(RxTransformers.unwrapResponse())
                                    .subscribeWith(new LoadingSubscriber() {

                                        @Override
                                        public void onNext(Object object) {
                                            handleMsgNewNum((MsgNewNumBean) object);
                                        }

                                        // A non-null count is posted on RxBus so that any
                                        // subscriber listening for MsgNewNumBean can react to it.
                                        public void handleMsgNewNum(MsgNewNumBean newNumBean) {
                                            if (newNumBean != null)
                                                RxBus.getInstance().post(newNumBean);
                                        }
                                    }));
                        }
                    }
                }));

        addSubscribe(apiService.getMyVip()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber() {

                    @Override
                    public void onNext(Object object) {
                        handleVipInfo((MyVipBean) object);
                    }

                    // Stores vipPhotoPendantUrl in MsApplication.homePhoneStatus, where other code
                    // can read it, then hides the loading indicator.
                    public void handleVipInfo(MyVipBean myVipBean) {
                        MsApplication.homePhoneStatus = myVipBean.vipPhotoPendantUrl;
                        mView.hideLoading();
                    }
                }));
    }

    /**
     * No unwrapResponse transformer is applied here, so onNext casts to the whole
     * HttpResponse<VideoFeeBean> wrapper and passes it, code included, to showVideoFee.
     */
    @Override
    public void applyFor(String cusId) {
        addSubscribe(apiService.getVideoFee(cusId)
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object object) {
                        handleVideoFee((HttpResponse<VideoFeeBean>) object);
                    }

                    public void handleVideoFee(HttpResponse<VideoFeeBean> feeBean) {
                        mView.showVideoFee(feeBean);
                    }
                }));
    }

    /**
     * Loads the goddess application result; this is the only subscriber in this class built with
     * the activity passed in.
     */
    @Override
    public void start() {
        addSubscribe(apiService.getGoddessApply()
                .subscribeWith(new LoadingSubscriber(activity) {

                    @Override
                    public void onNext(Object object) {
                        handleApplyGoddess((ApplyGoddessBean) object);
                    }

                    public void handleApplyGoddess(ApplyGoddessBean applyGoddessBean) {
                        mView.showApplyResult(applyGoddessBean);
                    }
                }));
    }

    /**
     * Sends "1" or "0" for the "video" setting of the current customer. The error handler replaces
     * super.onError entirely: it logs, shows the server's message, tells the view through
     * showMessage("video") which toggle failed, and for code 10040 also posts an IdNameBean with
     * that code and message on RxBus.
     */
    public void setVideoEnabled(final boolean enabled) {
        addSubscribe(apiService.submitForm(MsApplication.customerId,
                enabled ? "1" : "0", "video")
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<Object>() {

                    @Override
                    protected void onError(ApiException e) {
                        DebugLog.logPretty(e.toString());
                        ToastUtils.showShortToast(e.getDisplayMessage());
                        mView.showMessage("video");
                        if (e.getCode() == 10040 ){
                            RxBus.getInstance().post(new IdNameBean(10040,e.getDisplayMessage()));
                        }
                    }

                    // Success only shows a toast chosen from string resources by the requested
                    // state; the switch itself is not touched here.
                    @Override
                    public void onNext(Object object) {
                        if (enabled) {
                            ToastUtils.showShortToast(activity.getString(R.string.video_open));
                        } else {
                            ToastUtils.showShortToast(activity.getString(R.string.video_close));
                        }
                    }
                }));
    }

    /**
     * Same flow as setVideoEnabled for the "message" setting, without the RxBus post. The passed
     * label changes to the charged or free text only in onNext, so a failed request leaves it
     * showing its previous value while the view is told through showMessage("message").
     */
    public void setMessageChargeEnabled(final boolean enabled, final TextView textView) {
        addSubscribe(apiService.submitForm(MsApplication.customerId,
                enabled ? "1" : "0", "message")
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<Object>() {

                    @Override
                    protected void onError(ApiException e) {
                        DebugLog.logPretty(e.toString());
                        ToastUtils.showShortToast(e.getDisplayMessage());
                        mView.showMessage("message");
                    }

                    @Override
                    public void onNext(Object object) {
                        if (enabled) {
                            ToastUtils.showShortToast("相互关注私信收费开启");
                            textView.setText("收费");
                        } else {
                            textView.setText("免费");
                            ToastUtils.showShortToast("相互关注私信收费关闭");
                        }
                    }
                }));
    }
}
