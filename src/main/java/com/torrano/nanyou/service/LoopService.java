package com.torrano.nanyou.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.LoopBean;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.rx.RxTransformers;

import java.lang.ref.WeakReference;

//轮询服务示例
public class LoopService extends Service {
    /**
     * Each handled WHAT_POLL message schedules exactly one more, so at most one message should be
     * pending at a time.
     */
    private static final int WHAT_POLL = 110;
    public static final String TAG = "LoopService";
    PollHandler handler;
    //轮询时间间隔（以毫秒为单位）
    public static int pollIntervalMs = 5000;
    private static Context appContext;
    private int count = 0;
    /**
     * Static, so it is shared across instances. It stops a repeated start command from adding a
     * second poll chain.
     */
    public static boolean serviceRunning;

    public LoopService() {
        // A new instance always begins with the flag cleared, so its first start command schedules
        // a poll.
        serviceRunning = false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (handler == null) {
            handler = new PollHandler(appContext);
        }
        // Only the first start command schedules a poll; later ones just return. With
        // pollIntervalMs at 5000, the first poll runs 5 s after start.
        if (handler != null && !serviceRunning) {
            serviceRunning = true;
            handler.sendEmptyMessageDelayed(WHAT_POLL,pollIntervalMs);
        }
        //START_STICKY表示服务应该显示地声明启动和停止，START_STICKY指示服务在被系统终止后应该重启
        return START_STICKY;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog.logTagged(TAG,"轮询服务退出，执行onDestory()方法，inServiceRuning赋值false");
        serviceRunning = false;
        // Dropping pending messages ends the chain. Nulling the handler makes a late network
        // callback's scheduleNext return without rescheduling.
        handler.removeMessages(WHAT_POLL);
        handler = null;
    }
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
    @SuppressLint("HandlerLeak")
    private class PollHandler extends Handler {
        WeakReference<Context> contextRef;
        public PollHandler(Context context) {
            contextRef = new WeakReference<>(context);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_POLL) {
                DebugLog.logTagged(TAG,"开始执行轮询服务... \n 判断当前用户是否已登录...");
                // The next poll is scheduled right away when logged out. Otherwise it is scheduled
                // from onComplete or onError of the request.
                if (MsApplication.isUserLoggedIn()) {
                    loadData();
                } else {
                    DebugLog.logTagged(TAG,"用户已退出登录或者无网络...");
                    scheduleNext();
                }
            }
        }
    }
    private void loadData() {
        MsApplication.getAppComponent().getApiService()
                .ping()
                .compose(RxTransformers.applyIoWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleBean((LoopBean) o);
                    }
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        scheduleNext();
                    }
                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        scheduleNext();
                    }
                    public void handleBean(LoopBean bean) {
                        DebugLog.logTagged("LoopService", "success");
                    }
                });
    }
    private void scheduleNext() {
        if (handler == null) {
            return;
        }
        handler.sendEmptyMessageDelayed(WHAT_POLL, pollIntervalMs);
        // count is used only in this log line.
        DebugLog.logTagged(TAG,"mCount = " + count ++);
    }
}
