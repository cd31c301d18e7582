/*
 * Keeps a foreground notification and a looping audio clip going, and checks every ten seconds
 * whether a customer id is still set. Setup happens in onCreate only when userToken is empty and
 * the "hk_back_runinng_notice" preference (default true) is on; otherwise the service stops at
 * once. Each handler tick calls CallManager.init while the id is present and stops the service
 * once it is empty. A WillStartLive event, the preference being off on a later start, or onDestroy
 * ends the loop and cancels its notifications.
 */
package com.torrano.nanyou.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.WillStartLive;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.util.rx.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class KeepService extends Service {

    private static final String TAG = "KeepService";
    /**
     * Names the notification channel created on Android O and later; the O+ builder posts into the
     * same channel id.
     */
    private String channelId = "HK_MSG";

    private String channelName = "HK_NOTIFY";
    private MediaPlayer player;
    private CompositeDisposable disposables;
    // Re-checks every 10 seconds; stops the service once the customer id is gone
    Handler keepAliveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (TextUtils.isEmpty(MsApplication.customerId)) {
                stopSelf();
                // Messages are only queued in onCreate's setup branch, which is also where
                // notificationManager is assigned, so it is set here.
                notificationManager.cancelAll();
            } else {
                keepAliveHandler.sendEmptyMessageDelayed(52, 10000);
                CallManager.init();
            }
        }
    };
    private NotificationManager notificationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // With no saved value the preference counts as on.
        Boolean hk_back_runinng_notice = MsApplication.getSharedPrefs().getBooleanWithDefault("hk_back_runinng_notice", true);
        if (TextUtils.isEmpty(MsApplication.userToken) && hk_back_runinng_notice) {
            // MediaPlayer.create returns an already prepared player, so start can be called
            // without preparing it.
            player = MediaPlayer.create(getApplicationContext(), R.raw.wushen);
            player.setLooping(true);
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(channel);
            }
            // Foreground start under id 1 with the notification from buildNotification.
            startForeground(1, buildNotification());
            // The first check runs ten seconds after creation.
            keepAliveHandler.sendEmptyMessageDelayed(52, 10000);
            disposables = new CompositeDisposable();
            LoadingSubscriber sub = RxBus.getInstance().toFlowable(WillStartLive.class).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new LoadingSubscriber() {
                @Override
                public void onNext(Object o) {
                    onWillStartLive((WillStartLive) o);
                }

                public void onWillStartLive(WillStartLive user) {
                    stopSelf();
                }
            });
            disposables.add(sub);
        }else{
            stopSelf();
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (player == null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    startPlayer();
                }
            }).start();
        }

        // The preference is read again on every start, so turning it off stops the service at the
        // next start request.
        Boolean hk_back_runinng_notice = MsApplication.getSharedPrefs().getBooleanWithDefault("hk_back_runinng_notice", true);
        if (!hk_back_runinng_notice) {
            stopSelf();
        }
        // START_STICKY asks the system to recreate the service after killing it.
        return START_STICKY;
    }


    private void startPlayer() {
        if (player != null) {
            player.start();
        }

    }

    private void stopPlayer() {
        if (player != null) {
            player.stop();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPlayer();
        if (disposables != null) {
            disposables.dispose();
        }
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
        // Pending handler messages are removed before the field is nulled, so no queued tick runs
        // after destruction.
        Log.d(TAG, "KeepService---->onCreate,停止服务");
        keepAliveHandler.removeCallbacksAndMessages(null);
        keepAliveHandler = null;

    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createNotificationChannel2() {
        int importance = NotificationManager.IMPORTANCE_LOW;
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        channel.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.wushen), Notification.AUDIO_ATTRIBUTES_DEFAULT);
        channel.enableVibration(false);
        channel.enableLights(false);
        getNotificationManager().createNotificationChannel(channel);
    }

    private NotificationManager cachedNotificationManager;

    /**
     * Looked up once and cached in its own field, separate from notificationManager.
     */
    private NotificationManager getNotificationManager() {

        if (cachedNotificationManager == null) {
            cachedNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        return cachedNotificationManager;

    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder buildForegroundNotification(String title, String desc) {
        Notification.Builder b = null;
        // Tapping the notification opens the app's launch activity; FLAG_UPDATE_CURRENT reuses an
        // existing PendingIntent and updates its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, getPackageManager().getLaunchIntentForPackage(getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT);
        // The later setVibrate(new long[]{0}) replaces the earlier null value.
        b = new Notification.Builder(getApplicationContext(), channelId).setContentTitle(title)
                .setContentText(desc).setVibrate(null).setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.wushen)).setVibrate(new long[]{0})
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_small_logo);
        return b;
    }

    /**
     * Builder used before Android O, where channels don't exist and the context-only constructor
     * is used.
     */
    public Notification.Builder buildLegacyNotification(String title, String desc) {
        Notification.Builder b = null;

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, getPackageManager().getLaunchIntentForPackage(getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT);
        b = new Notification.Builder(this).setContentTitle(title)
                .setContentText(desc).setVibrate(null).setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.wushen))
                .setContentIntent(pendingIntent).setLights(0, 0, 0).setDefaults(Notification.FLAG_ONLY_ALERT_ONCE).setSmallIcon(R.drawable.ic_small_logo);
        return b;
    }


    /**
     * Picks the builder by SDK level; on O and later it creates the channel first so the
     * notification has a channel to post to.
     */
    public Notification buildNotification() {
        Notification.Builder builder = null;
        Notification notification = null;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel2();
            builder = buildForegroundNotification("星河服务", "正在运行");
            notification = builder.build();
        } else {
            builder = buildLegacyNotification("星河服务", "正在运行");
            notification = builder.build();
        }
        return notification;

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
