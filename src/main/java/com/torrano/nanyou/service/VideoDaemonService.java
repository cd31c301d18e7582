/*
 * Listens on RxBus for LiveInEvent while the service exists and, two seconds after each event,
 * opens an incoming-call screen on the main thread. CallLiveActivity opens when isVideo is 1,
 * otherwise AudioLiveActivity, and each receives the call's identifiers, channel data and isInCall
 * set to true. The subscription is made in onCreate and disposed in onDestroy.
 */
package com.torrano.nanyou.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.torrano.nanyou.module.event.LiveInEvent;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.video.activity.AudioLiveActivity;
import com.torrano.nanyou.ui.video.activity.CallLiveActivity;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;

import java.util.concurrent.TimeUnit;

public class VideoDaemonService extends Service {

    public VideoDaemonService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    private LoadingSubscriber<LiveInEvent> liveSubscription;

    @Override
    public void onCreate() {
        super.onCreate();
        // The two-second delay applies to each event separately; the subscriber is kept so
        // onDestroy can dispose it.
        liveSubscription = RxBus.getInstance()
                .toFlowable(LiveInEvent.class)
                .delay(2, TimeUnit.SECONDS)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber<LiveInEvent>() {
                    @Override
                    public void onNext(LiveInEvent event) {
                        handleLiveIn(event);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (liveSubscription != null && !liveSubscription.isDisposed()) {
            liveSubscription.dispose();
        }
    }

    private void handleLiveIn(LiveInEvent call) {
        if (call.isVideo == 1) {
            Intent live = new Intent(VideoDaemonService.this, CallLiveActivity.class);
            // A new-task flag is needed because the activity is started from a service context
            // rather than from an activity.
            live.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            live.putExtra("callId", call.callId);
            live.putExtra("channelKey", call.channelKey);
            live.putExtra("channelName", call.channelName);
            live.putExtra("sessionToken", call.sessionToken);
            live.putExtra("isInCall", true);
            // The video screen also receives sessionToken and isVideo, which the audio branch does
            // not pass.
            live.putExtra("isVideo", call.isVideo);     // 注意 isVideo 需要传过去
            live.putExtra("targetId", call.targetId);
            startActivity(live);
        } else {
            Intent audioIntent = new Intent(VideoDaemonService.this, AudioLiveActivity.class);
            audioIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The audio screen receives the call id under the key "sessionNo" rather than
            // "callId".
            audioIntent.putExtra("sessionNo", call.callId);
            audioIntent.putExtra("channelKey", call.channelKey);
            audioIntent.putExtra("channelName", call.channelName);
            audioIntent.putExtra("isInCall", true);
            audioIntent.putExtra("targetId", call.targetId);
            startActivity(audioIntent);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
