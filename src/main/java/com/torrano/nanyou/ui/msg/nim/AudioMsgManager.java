/*
 * Converts NIM IMMessage objects to and from local AudioMsgDB records and stores them through
 * GreenDaoManager. saveMessage is the main path: toAudioMsgDB builds the record, posts it on RxBus
 * when the open screen should see it, and queues incoming audio for download. The record is then
 * saved, counting it unread and raising a notification when its session is not the one open.
 * Finally, the NIM recent contact is dropped when the session has no local history. Shared state
 * is currentSessionId, the lazily fetched notification managers, and a user cache filled by
 * delayed batch fetches guarded by the fetchingUsers flag.
 */
package com.torrano.nanyou.ui.msg.nim;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.bean.VoiceHateListBean;
import com.torrano.nanyou.module.db.AudioMsgDB;
import com.torrano.nanyou.module.db.AudioUserDB;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.msg.activity.AudioConversationActivity;
import com.torrano.nanyou.ui.msg.nim.config.NimConfig;
import com.torrano.nanyou.util.AudioDownloader;
import com.torrano.nanyou.util.FileUtils;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class AudioMsgManager {

    private static AudioMsgManager instance;
    private final String emptyText = "";
    private final String channelId = "HK_NOTIFY_TA";

    private Ringtone ringtone;

    private NotificationManager notificationManager;
    private NotificationManager channelManager;
    /**
     * Id of the conversation on screen, with an empty string meaning none. Each incoming message's
     * session is compared with it to decide unread counting, notification and RxBus delivery.
     */
    private String currentSessionId = "";

    private AudioMsgManager() {

    }

    /**
     * The instance is created on the first call and reused afterwards, so all state above is
     * shared by every caller.
     */
    public static AudioMsgManager getInstance() {
        if (instance == null) {
            instance = new AudioMsgManager();
        }
        return instance;
    }

    /**
     * greenDAO update writes over an existing row matched by the entity key, so the record must
     * already have been saved once.
     */
    public static void saveMsg(AudioMsgDB msg) {
        GreenDaoManager.getInstance().getAudioMsgDBDao().update(msg);
    }

    public static void deleteMsg(AudioMsgDB audioMsgDB) {
        GreenDaoManager.getInstance().getAudioMsgDBDao().deleteByKey(audioMsgDB.id);
    }

    /**
     * Type 0 with an existing local file becomes a file message of that file. Type 1 becomes a
     * message on a temp file from createFileMessage. Every other case returns null, including type
     * 0 whose file is gone and type 3. In both built cases the remote extension is parsed back
     * from the JSON that toAudioMsgDB stored.
     */
    public static IMMessage toIMMessage(AudioMsgDB msg) {
        if (msg.msgType == 0) {
            String file = msg.fileLocal;
            if (new File(file).exists()) {
                FileAttachment attachment = new FileAttachment();
                attachment.setPath(file);
                File temp = new File(file);
                attachment.setSize(temp.length());

                CustomMessageConfig config = new CustomMessageConfig();
                // These flags tell the NIM SDK not to keep history, roam, sync to the sender's
                // other devices, push, or count the message unread.
                config.enableHistory = false;
                config.enableRoaming = false;
                config.enableSelfSync = false;
                config.enablePush = false;
                config.enableUnreadCount = false;

                IMMessage fileMsg = MessageBuilder.createFileMessage(msg.targetId, SessionTypeEnum.P2P, temp, temp.getName());
                fileMsg.setConfig(config);
                fileMsg.setRemoteExtension(JSON.parseObject(msg.getMsgExt()));
                return fileMsg;
            }
        } else if (msg.msgType == 1) {
            IMMessage realMsg = AudioMsgManager.getInstance().createFileMessage(msg.targetId, null);
            realMsg.setRemoteExtension(JSON.parseObject(msg.getMsgExt()));
            return realMsg;
        }
        return null;
    }

    /**
     * Returns null for a null message, an empty uuid, or an extension without an Integer "type".
     * Otherwise the attachment must be a non-null FileAttachment, since it is cast here and read
     * below.
     */
    public AudioMsgDB toAudioMsgDB(IMMessage msg) {
        if (msg == null || TextUtils.isEmpty(msg.getUuid())) {
            return null;
        }
        FileAttachment attachment = (FileAttachment) msg.getAttachment();
        Map<String, Object> ext = msg.getRemoteExtension();
        Integer type = ext == null ? null : (Integer) ext.get("type");
        if (type == null) return null;
        boolean isIncome = msg.getDirect() == MsgDirectionEnum.In;

        String targetId = msg.getSessionId();
        // subType defaults to 1, and only a type 0 message may override it from the extension.
        int subType = 1;
        if (type == 0) {
            Integer subV = (Integer) ext.get("");
            if (subV != null) {
                subType = subV;
            }
        } else if (type == 1) {
            // For gifts, a non-empty giftUrl replaces the attachment URL that is saved in the
            // record.
            String giftUrl = (String) ext.get("giftUrl");
            if (!TextUtils.isEmpty(giftUrl)) {
                attachment.setUrl(giftUrl);
            }
        } else if (type == 3) {
            // Incoming type 3 messages prefer recContent over content. For example, content "a"
            // with recContent "b" saves "b", an empty recContent falls back to "a", and outgoing
            // messages always use content.
            String url = (String) ext.get("content");
            if (isIncome) {
                String url2 = (String) ext.get("recContent");
                if (!TextUtils.isEmpty(url2)) {
                    url = url2;
                }
            }
            if (!TextUtils.isEmpty(url)) {
                attachment.setUrl(url);
            }
        }

        // The whole extension map is kept as a JSON string on the record, which toIMMessage later
        // parses back into the remote extension.
        JSONObject jo = new JSONObject(ext);
        AudioMsgDB realMsg = new AudioMsgDB(msg.getUuid(), MsApplication.customerId,
                targetId, type, subType, isIncome, msg.getTime(), attachment.getUrl(),
                attachment.getPathForSave() == null ? "" : attachment.getPathForSave(), !isIncome, 0, false, jo.toString());


        // An incoming message is posted on RxBus only when its session is open, and incoming audio
        // (type 0) is always queued for download. Outgoing messages are posted only for type 3.
        if (isIncome) {
            if (currentSessionId.equals(targetId)) {
                RxBus.getInstance().post(realMsg);
            }
            if (type == 0) {
                AudioDownloader.getInstance().enqueueDownload(realMsg);
            }
        } else {
            if (realMsg.msgType == 3) {
                RxBus.getInstance().post(realMsg);
            }
        }
        return realMsg;
    }

    /**
     * A non-empty id clears that session's unread count and cancels notification 10, the single id
     * every notification here uses. An empty string just marks no conversation as open.
     */
    public void setCurrentSession(String sessionId) {
        this.currentSessionId = sessionId;
        if (!TextUtils.isEmpty(this.currentSessionId)) {
            deleteSession(sessionId);
            if (notificationManager != null) {
                notificationManager.cancel(10);
            }
        }
    }

    public String getCurrentSession() {
        return currentSessionId;
    }

    /**
     * Only calls clearUnread for the session; no message rows are removed here.
     */
    public void deleteSession(String sessionId) {
        GreenDaoManager.getInstance().clearUnread(sessionId);
    }

    public int getMsgCount() {
        return GreenDaoManager.getInstance().countUnreadMessages();
    }

    /**
     * Only types 0, 1 and 3 are stored. For example, with session "A" open, a message from "B" is
     * saved with its unread count incremented, and a notification is raised titled with B's
     * nickname, or an empty title when B is neither cached nor in the database.
     */
    public AudioMsgDB saveMessage(IMMessage message) {
        if (message == null) return null;
        String sessionId = message.getSessionId();
        AudioMsgDB savedMsg = toAudioMsgDB(message);
        if (savedMsg != null && (savedMsg.msgType == 0 || savedMsg.msgType == 1 || savedMsg.msgType == 3)) {
            boolean unreadInc = !currentSessionId.equals(sessionId);
            GreenDaoManager.getInstance().saveAudioMessage(savedMsg, unreadInc);
            if (unreadInc) {
                // getUser with checkRemote false still queues a remote fetch when the user is
                // unknown, so the nickname may arrive only later.
                AudioUserDB user = getUser(savedMsg.targetId, false);
                showNotification(MsApplication.getContext(), savedMsg.targetId, user != null ? user.nickname : "", emptyText);
            }
        }

        // This step runs even when nothing was stored. An empty anchor message is used to query
        // all older local messages of the session, and when none exist the NIM recent contact for
        // it is deleted. Query failures and exceptions are ignored.
        IMMessage imMessage = MessageBuilder.createEmptyMessage(message.getSessionId(), SessionTypeEnum.P2P, 0);
        NIMClient.getService(MsgService.class).queryMessageListEx(imMessage, QueryDirectionEnum.QUERY_OLD, Integer.MAX_VALUE, false)
                .setCallback(new RequestCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleMessages((List<IMMessage>) o);
                    }

                    public void handleMessages(List<IMMessage> oms) {
                        if (oms == null || oms.size() == 0) {
                            NIMClient.getService(MsgService.class).deleteRecentContact2(message.getSessionId(), SessionTypeEnum.P2P);
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
        return savedMsg;
    }

    public void deleteMsgsBySession(String sessionId) {
        GreenDaoManager.getInstance().markAudioMsgRead(sessionId);
    }

    /**
     * A null or missing file falls back to FileUtils.getTempFile(). The message gets the same
     * no-history, no-push config as toIMMessage.
     */
    public IMMessage createFileMessage(String sessionId, File targetFile) {
        FileAttachment attachment = new FileAttachment();
        if (targetFile == null || !targetFile.exists()) {
            targetFile = FileUtils.getTempFile();
        }
        File finalTarget = targetFile;
        attachment.setSize(finalTarget.length());

        CustomMessageConfig config = new CustomMessageConfig();
        config.enableHistory = false;
        config.enableRoaming = false;
        config.enableSelfSync = false;
        config.enablePush = false;
        config.enableUnreadCount = false;

        IMMessage msg = MessageBuilder.createFileMessage(sessionId, SessionTypeEnum.P2P, finalTarget, finalTarget.getName());
        msg.setConfig(config);
        return msg;
    }

    /**
     * The notification manager is fetched once and then reused. Every call posts under id 10, so a
     * newer notification replaces the older one. The ringtone plays only when sound is enabled in
     * NimConfig and MsApplication.userToken is empty.
     */
    private void showNotification(Context context, String sessionId, String titles, String contents) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and later a channel must exist before notifying. Creating a channel
            // that already exists does not duplicate it.
            NotificationChannel channel = new NotificationChannel("", channelId, NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }

        Notification notification = buildNotification(context, sessionId, titles, contents);
        notificationManager.notify(10, notification);

        if (NimConfig.isSoundEnabled() && TextUtils.isEmpty(MsApplication.userToken)) {
            playRingtone();
        }
    }

    /**
     * The ringtone is looked up once from a resource URI built on the package name, then replayed
     * on later notifications.
     */
    private void playRingtone() {
        if (ringtone == null) {
            ringtone = RingtoneManager.getRingtone(MsApplication.getContext(),
                    Uri.parse("android.resource://" + MsApplication.getContext().getPackageName() + ""));
        }
        ringtone.play();
    }

    /**
     * Builds the same low-importance channel with sound, vibration and lights switched off,
     * registered through the separately cached channelManager.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createChannel(Context context) {
        NotificationChannel notificationChannel = new NotificationChannel("", channelId, NotificationManager.IMPORTANCE_LOW);
        notificationChannel.setSound(null, null);
        notificationChannel.enableVibration(false);
        notificationChannel.enableLights(false);
        NotificationManager notificationManager = getNotifyManager(context);
        notificationManager.createNotificationChannel(notificationChannel);
    }

    private NotificationManager getNotifyManager(Context context) {
        if (channelManager == null) {
            channelManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return channelManager;
    }

    /**
     * Tapping opens AudioConversationActivity with the session id as customerId. With request code
     * 0 and FLAG_UPDATE_CURRENT, every notification reuses one PendingIntent whose extras are
     * replaced, so the tap opens the latest sender. The null sound and the {0} vibration pattern
     * keep it silent.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private Notification.Builder buildNotification26(Context context, String sessionId, String titles, String contents) {
        Intent intentToFire = new Intent(context, AudioConversationActivity.class);
        intentToFire.putExtra("customerId", sessionId);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intentToFire, PendingIntent.FLAG_UPDATE_CURRENT);
        return new Notification.Builder(context.getApplicationContext(), "").setContentTitle(titles)
                .setContentText(contents).setVibrate(null)
                .setSound(null).setVibrate(new long[]{0L}).setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_small_logo).setAutoCancel(true);
    }

    /**
     * Before Android O, sound and lights are set on the builder itself instead of on a channel.
     */
    private Notification.Builder buildNotificationLegacy(Context context, String sessionId, String titles, String contents) {
        Intent intentToFire = new Intent(context, AudioConversationActivity.class);
        intentToFire.putExtra("customerId", sessionId);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intentToFire, PendingIntent.FLAG_UPDATE_CURRENT);
        return new Notification.Builder(context).setContentTitle(titles)
                .setContentText(contents).setVibrate(null)
                .setSound(Uri.parse("android.resource://" + context.getPackageName() + ""))
                .setContentIntent(pendingIntent)
                .setLights(0, 0, 0).setDefaults(8).setSmallIcon(R.drawable.ic_small_logo).setAutoCancel(true);
    }

    /**
     * Android O and later creates the channel first and then uses the channel builder; older
     * versions use the legacy builder.
     */
    private Notification buildNotification(Context context, String sessionId, String titles, String contents) {

        Notification notificationFinal = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(context);
            Notification.Builder builder = buildNotification26(context, sessionId, titles, contents);
            notificationFinal = builder.build();
        } else {
            Notification.Builder builder = buildNotificationLegacy(context, sessionId, titles, contents);
            notificationFinal = builder.build();
        }
        return notificationFinal;
    }

    /**
     * userCache holds profiles by customerId, pendingUserIds holds ids waiting for the next batch
     * request, and fetchingUsers is true while a batch is in flight.
     */
    private final Map<String, AudioUserDB> userCache = new HashMap<>();
    List<String> pendingUserIds = new ArrayList();
    boolean fetchingUsers;

    /**
     * Looks in memory first, then the database. A database hit is returned without being added to
     * the map, which only a fetch response fills. A remote fetch starts when nothing was found or
     * checkRemote is set, so the caller may get null now and the profile later on RxBus.
     */
    public AudioUserDB getUser(String customerId, boolean checkRemote) {
        AudioUserDB user = userCache.get(customerId);
        if (user == null) {
            user = GreenDaoManager.getInstance().findAudioUser(customerId);
        } else {
            userCache.put(customerId, user);
        }
        if (user == null || checkRemote) {
            fetchUsers(customerId);
        }
        return user;
    }

    /**
     * Ids are deduplicated in the pending list. While a batch is in flight a new id only waits in
     * the list. The request is sent two seconds later, so getUser("7") followed by getUser("9")
     * within that window ends in a single request covering both ids.
     */
    private void fetchUsers(String ids) {
        if (!pendingUserIds.contains(ids)) {
            pendingUserIds.add(ids);
        }
        if (fetchingUsers) {
            return;
        }
        fetchingUsers = true;
        // wait briefly so that several requested users are fetched in one call
        Flowable.just(1).delay(2, TimeUnit.SECONDS).flatMap(new Function<Integer, Flowable<HttpResponse<VoiceHateListBean>>>() {
            @Override
            public Flowable<HttpResponse<VoiceHateListBean>> apply(Integer integer) throws Exception {
                StringBuilder sb = new StringBuilder();
                // Each pending id is appended followed by a comma.
                for (String s : pendingUserIds) {
                    sb.append(s).append(",");
                }
                String input = sb.toString();
                if (input.length() > 0) {
                    input.substring(0, input.length() - 2);
                }
                // The list is cleared before the request, so ids added after this point wait for a
                // later fetchUsers call.
                pendingUserIds.clear();
                return MsApplication.getAppComponent().getHttpRepository().getVoiceHate(input);
            }
        }).compose(RxTransformers.applyMainThreadWithAuth()).subscribeWith(new LoadingSubscriber() {
            @Override
            public void onNext(Object o) {
                handleResponse((HttpResponse<VoiceHateListBean>) o);
            }

            public void handleResponse(HttpResponse<VoiceHateListBean> response) {
                // The flag is reset before the data is handled, and onError resets it too, so the
                // next getUser can start a new batch.
                fetchingUsers = false;
                if (response.getData() != null && response.getData().customerItemList != null) {
                    for (VoiceHateListBean.CustomerItemListBean customer : response.getData().customerItemList) {
                        // customerCommonVipVo must be non-null here, since its grade and status
                        // are read directly. Each user is saved, cached and posted on RxBus for
                        // screens waiting on getUser.
                        AudioUserDB user = new AudioUserDB(customer.customerId, customer.nickname,
                                customer.photoUrl, customer.sex, customer.birthday,
                                String.valueOf(customer.customerCommonVipVo.vipGrade), customer.customerCommonVipVo.vipStatus);
                        GreenDaoManager.getInstance().saveAudioUser(user);
                        userCache.put(user.customerId, user);
                        RxBus.getInstance().post(user);
                    }
                }
            }

            @Override
            protected void onError(ApiException ex) {
                super.onError(ex);
                fetchingUsers = false;
            }
        });
    }

    /**
     * Deletes a customer's messages in repeated passes. A pass that returns exactly 1000 records
     * runs again, and a shorter one stops. For example, 2500 messages take passes of 1000, 1000
     * and 500, while exactly 1000 take one more pass that finds none.
     */
    public void deleteAllMsgs(String customerId) {
        List<AudioMsgDB> allMsgs = GreenDaoManager.getInstance().findAudioMessages(customerId, 0, 1000);
        List<String> ids = new ArrayList<>();
        for (AudioMsgDB msg : allMsgs) {
            ids.add(msg.id);
        }
        GreenDaoManager.getInstance().getAudioMsgDBDao().deleteByKeyInTx(ids);
        if (allMsgs.size() == 1000) {
            deleteAllMsgs(customerId);
        }
    }
}
