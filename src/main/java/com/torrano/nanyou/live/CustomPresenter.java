/*
 * Presenter for ShopContract that turns view requests into HttpRepository calls and pushes the
 * results back through View2 callbacks. Every request is subscribed with a LoadingSubscriber and
 * registered through addSubscription from BasePresenter; the overridden onNext and onError turn
 * responses into view calls. Prop, food and dress actions send MsApplication.customerId along with
 * the chosen item id. requestPermission checks camera, microphone and storage for real after the
 * runtime grant and only then continues to loadDress, which the shared lastRequestTime field
 * throttles to one request per second.
 */
package com.torrano.nanyou.live;

import android.Manifest;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.Log;

import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.live.contract.ShopContract;
import com.torrano.nanyou.module.bean.AniBackBean;
import com.torrano.nanyou.module.bean.ChannelKeyBean;
import com.torrano.nanyou.module.bean.CustomerHomeBean;
import com.torrano.nanyou.module.bean.DressList;
import com.torrano.nanyou.module.bean.FoodList;
import com.torrano.nanyou.module.bean.HouseList;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.bean.NewWatchNumberBean;
import com.torrano.nanyou.module.bean.ToyList;
import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.BaseActivity;
import com.torrano.nanyou.ui.base.BasePresenter;
import com.torrano.nanyou.util.FileUtils;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;

import javax.inject.Inject;

public class CustomPresenter extends BasePresenter<ShopContract.View2> implements ShopContract.Presenter {
    private HttpRepository service;
    /**
     * Elapsed-realtime milliseconds of the last loadDress call that got past the throttle; it
     * starts at 0.
     */
    private long lastRequestTime;

    /**
     * Log tag used when a permission probe throws.
     */
    public static final String TAG = "CustomPresenter";

    @Inject
    public CustomPresenter(HttpRepository service) {
        this.service = service;
    }

    @Override
    public void loadItems(String cid) {
        addSubscription(service.getCustomerHome(cid)
                .subscribeWith(new LoadingSubscriber<CustomerHomeBean>() {
                    @Override
                    protected void onError(ApiException e) {
                        // The base LoadingSubscriber error handling runs first, then the view
                        // additionally shows an error dialog.
                        super.onError(e);
                        view.showErrorDialog(e);
                    }

                    @Override
                    public void onNext(CustomerHomeBean customerHomeBean) {
                        view.showCustomerHome(customerHomeBean);
                    }
                }));

    }

    @Override
    public void buyProp(String toyId, BaseActivity activity) {
        // buyProp, useProp, useFood and useDress share this shape. Each makes one repository call
        // keyed by MsApplication.customerId and the item id, with a LoadingSubscriber bound to the
        // given activity, and on success calls its own view callback (onRefresh here). Errors are
        // left to LoadingSubscriber, since onError is not overridden.
        addSubscription(service.updateSetting(MsApplication.customerId, toyId)
                .subscribeWith(new LoadingSubscriber<Object>(activity) {
                    @Override
                    public void onNext(Object result) {
                        // The result object is not inspected; any emitted value counts as success.
                        view.onRefresh();
                    }
                }));
    }

    @Override
    public void useProp(String toyId, BaseActivity activity) {
        addSubscription(service.deleteSetting(MsApplication.customerId, toyId)
                .subscribeWith(new LoadingSubscriber<Object>(activity) {
                    @Override
                    public void onNext(Object result) {
                        view.onFinish();
                    }
                }));
    }

    @Override
    public void useFood(String foodId, BaseActivity activity) {
        addSubscription(service.toggleSetting(MsApplication.customerId, foodId)
                .subscribeWith(new LoadingSubscriber<Object>(activity) {
                    @Override
                    public void onNext(Object result) {
                        view.onRetry();
                    }
                }));
    }

    @Override
    public void useDress(String dressId, BaseActivity activity) {
        addSubscription(service.resetSetting(MsApplication.customerId, dressId)
                .subscribeWith(new LoadingSubscriber<Object>(activity) {
                    @Override
                    public void onNext(Object result) {
                        view.onResume2();
                    }
                }));
    }

    @Override
    public void requestPermission(RxPermissions rxPermissions, final String cid) {
        // Both permissions are requested together, so the consumer receives one Boolean that is
        // true only when both were granted.
        addSubscription(rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        handlePermissionResult(aBoolean);
                    }

                    // When a probe throws, it sets aBoolean to false, but the later probes still
                    // run, so each opened resource is still released. If the grant was refused,
                    // the probes are skipped entirely and the refusal goes straight to the failure
                    // branch.
                    private void handlePermissionResult(Boolean aBoolean) {
                        // Probe camera, microphone and storage to confirm the granted access really works
                        if (aBoolean) {
                            Camera camera = null;
                            try {
                                // Writing the camera's own parameters back goes beyond just
                                // opening it. Any exception marks the check failed, including the
                                // NullPointerException that follows when open returns null on a
                                // device without a back-facing camera.
                                camera = Camera.open();
                                camera.setParameters(camera.getParameters());
                            } catch (Exception e) {
                                aBoolean = false;
                                Log.i(TAG, Log.getStackTraceString(e));
                            }
                            // Released on both outcomes so the probe does not keep holding the
                            // camera.
                            if (camera != null) {
                                camera.release();
                            }

                            AudioRecord mAudioRecord = null;
                            try {
                                int audioSource = MediaRecorder.AudioSource.MIC;
                                int SAMPLE_RATE = 32000;
                                int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
                                int BITS = AudioFormat.ENCODING_PCM_16BIT;

                                // getMinBufferSize gives the device minimum for 32000 Hz, mono,
                                // 16-bit PCM. If it returns a negative error code instead, the
                                // AudioRecord constructor or startRecording throws and the check
                                // fails.
                                int buffsize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, BITS);
                                mAudioRecord = new AudioRecord(audioSource, SAMPLE_RATE, CHANNEL, BITS, buffsize);
                                mAudioRecord.startRecording();
                            } catch (Exception e) {
                                aBoolean = false;
                                Log.i(TAG, Log.getStackTraceString(e));
                            }

                            if (mAudioRecord != null) {
                                // stop is only valid on an initialized recorder, so it is guarded
                                // by the state check, while release runs whenever a recorder
                                // object exists.
                                if (mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                                    mAudioRecord.stop();
                                }
                                mAudioRecord.release();
                            }
                            File audioFile = null;
                            try {
                                // Creating and then deleting a throwaway file in the audio
                                // directory tests storage access. Only an exception fails the
                                // check; createNewFile returning false because the file already
                                // exists does not.
                                audioFile = new File(FileUtils.getAudioDynamicDir(), "io.agora.rtcwithfu_test_per");
                                audioFile.createNewFile();
                            } catch (Exception e) {
                                aBoolean = false;
                            }
                            if (audioFile != null) {
                                audioFile.delete();
                            }
                        }
                        // On success the channel-key request starts. On failure a short toast is
                        // shown and the view receives onPause2 followed by onStop.
                        if (aBoolean) {
                            loadDress(cid);
                        } else {
                            ToastUtils.showShortToast("权限获取失败!");
                            view.onPause2();
                            view.onStop();
                        }

                    }
                }));
    }

    @Override
    public void loadDress(String cid) {
        //视频通话频率限制
        long now = SystemClock.elapsedRealtime();
        // A call within 1000 ms of the last accepted one is dropped without any view callback.
        // Example: a call accepted at 5000 ms, then one at 5600 ms (gap 600) returns early, and
        // one at 6200 ms (gap 1200) proceeds. elapsedRealtime is monotonic, so changing the wall
        // clock does not affect the window.
        if (now - lastRequestTime < 1000L) {
            return;
        }
        // The timestamp is updated before the request is sent, so a request that later fails still
        // blocks another attempt for one second.
        lastRequestTime = now;

        addSubscription(service.getChannelKey(MsApplication.customerId, cid, "", "")
                .subscribeWith(new LoadingSubscriber<ChannelKeyBean>() {
                    @Override
                    public void onNext(ChannelKeyBean bean) {
                        // The four session values passed to the view all come from
                        // videoSessionHistory. onPause2 follows on success here and also in
                        // onError, so the view gets it on both outcomes.
                        ChannelKeyBean.VideoSession videoSessionHistory = bean.videoSessionHistory;
                        view.onChannelKeyLoaded(videoSessionHistory.agoraChannelKey, videoSessionHistory.agoraChannel,
                                videoSessionHistory.sessionNo, videoSessionHistory.sessionToken);
                        view.onPause2();
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        view.showError(e);
                        view.onPause2();
                    }
                }));
    }

    public void loadWatchNumber(String cid) {
        addSubscription(service.getWatchNumber(cid)
                .subscribeWith(new LoadingSubscriber<HttpResponse<NewWatchNumberBean>>() {
                    @Override
                    public void onNext(HttpResponse<NewWatchNumberBean> bean) {
                        NewWatchNumberBean data = bean.getData();
                        // The view is notified only for a non-null payload with a non-zero
                        // watchNumber, and the count itself is not passed; a zero count or missing
                        // data produces no callback.
                        if (data != null && data.watchNumber != 0) {
                            view.onNewWatchNumber();
                        }
                    }
                }));
    }

    public void loadToys(String cid) {
        // loadToys, loadFoods, loadDresses and loadHouses follow one pattern. The repository
        // stream goes through RxTransformers.applyMainThreadWithAuth before subscribing, and the
        // view is called only when the payload and its list are present and non-empty. A null or
        // empty list produces no view call.
        addSubscription(service.getToy(cid)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber<HttpResponse<ToyList>>() {
                    @Override
                    public void onNext(HttpResponse<ToyList> bean) {
                        ToyList data = bean.getData();
                        if (data != null && data.toyDtoList != null && data.toyDtoList.size() > 0) {
                            view.showToys(data.toyDtoList);
                        }
                    }
                }));
    }

    public void loadFoods(String cid) {
        addSubscription(service.getFood(cid)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber<HttpResponse<FoodList>>() {
                    @Override
                    public void onNext(HttpResponse<FoodList> bean) {
                        FoodList data = bean.getData();
                        if (data != null && data.foodDtoList != null && data.foodDtoList.size() > 0) {
                            view.showFoods(data.foodDtoList);
                        }
                    }
                }));
    }

    public void loadDresses(String cid) {
        addSubscription(service.getDress(cid)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber<HttpResponse<DressList>>() {
                    @Override
                    public void onNext(HttpResponse<DressList> bean) {
                        DressList data = bean.getData();
                        if (data != null && data.dressDtoList != null && data.dressDtoList.size() > 0) {
                            view.showDresses(data.dressDtoList);
                        }
                    }
                }));
    }

    public void loadHouses(String cid) {
        addSubscription(service.getHouse(cid)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber<HttpResponse<HouseList>>() {
                    @Override
                    public void onNext(HttpResponse<HouseList> bean) {
                        HouseList data = bean.getData();
                        if (data != null && data.houseDtoList != null && data.houseDtoList.size() > 0) {
                            view.showHouses(data.houseDtoList);
                        }
                    }
                }));
    }

    public void loadAnimation(String cid, String videoId) {
        // The subscriber is built with view.getSkinActivity() and false at call time, so a view
        // must already be attached when this method runs.
        addSubscription(service.getAniBack(cid, videoId)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber<HttpResponse<AniBackBean>>(view.getSkinActivity(), false) {
                    @Override
                    public void onNext(HttpResponse<AniBackBean> bean) {
                        // Code 0 passes the payload to showAnimation, 5001 is handed to
                        // SystemUtils.handleErrorCode together with the view's activity, and any
                        // other code shows the server message as a short toast.
                        if (bean.getCode() == 0) {
                            AniBackBean data = bean.getData();
                            view.showAnimation(data);
                        } else if (bean.getCode() == 5001) {
                            SystemUtils.handleErrorCode(view.getSkinActivity(), bean.getCode(), bean.getMessage());
                        } else {
                            ToastUtils.showShortToast(bean.getMessage());
                        }

                    }
                }));
    }

    public void loadAnimationBack(String cid, String videoId) {
        // Same flow and code handling as loadAnimation, but against getAniBackAlt, and success
        // goes to showAnimationBack.
        addSubscription(service.getAniBackAlt(cid, videoId)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber<HttpResponse<AniBackBean>>(view.getSkinActivity(), false) {
                    @Override
                    public void onNext(HttpResponse<AniBackBean> bean) {
                        if (bean.getCode() == 0) {
                            AniBackBean data = bean.getData();
                            view.showAnimationBack(data);
                        } else if (bean.getCode() == 5001) {
                            SystemUtils.handleErrorCode(view.getSkinActivity(), bean.getCode(), bean.getMessage());
                        } else {
                            ToastUtils.showShortToast(bean.getMessage());
                        }

                    }
                }));
    }


}
