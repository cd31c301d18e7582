/*
 * Assembles the SDKOptions that start the NIM SDK: storage directory, user info provider,
 * notification text hooks, read-receipt and init flags, and third-party push settings.
 * buildOptions is the entry point. It builds a status bar notification config, copies the ring
 * flag from any config NimConfig already holds, stores the new config back in NimConfig, and
 * attaches it to the options. The storage root comes from getSdkStoragePath, which prefers the
 * external cache directory and otherwise uses a package-named folder under external storage.
 */
package com.torrano.nanyou.ui.msg.nim.config;

import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;

import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.ui.msg.activity.NIMConversationActivity;
import com.netease.nim.uikit.api.wrapper.MessageRevokeTip;
import com.netease.nim.uikit.api.wrapper.NimUserInfoProvider;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderThumbBase;
import com.netease.nimlib.sdk.NosTokenSceneConfig;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.IOException;

/**
 * SDK options 配置类
 * 如需自定义配置,请修改此类内容<br>
 */
public class NimSdkConfig {

    public static final String NOS_SCENE_KEY = "test_nos_scene_key";

    /**
     * Builds a scene config with default expiry values for IM and profile resources and a separate
     * entry under NOS_SCENE_KEY for custom resources. The numbers are passed to the SDK as they
     * are.
     */
    private static NosTokenSceneConfig buildNosTokenSceneConfig() {
        NosTokenSceneConfig config = new NosTokenSceneConfig();
        config.updateDefaultIMSceneExpireTime(1);                   // IM所有资源默认过期时间
        config.updateDefaultProfileSceneExpireTime(2);              // Profile所有资源默认过期时间
        config.appendCustomScene(NOS_SCENE_KEY, 4);                 // 为用户自定义资源增加过期时间
        return config;
    };

    /**
     * Each call creates a new options object. As a side effect it also replaces the notification
     * config held by NimConfig, so later reads of NimConfig.getStatusBarConfig return this one.
     */
    public static SDKOptions buildOptions(Context context) {
        SDKOptions options = new SDKOptions();

        // 如果将新消息通知提醒托管给SDK完成，需要添加以下配置。
        StatusBarNotificationConfig config = buildStatusBarConfig();
        // 保存config，供其他地方使用
        StatusBarNotificationConfig configExits = NimConfig.getStatusBarConfig();
        // Only ring is carried over from the earlier config. Every other notification field is
        // rebuilt, and vibrate is read again from NimConfig.isVibrateEnabled.
        if (configExits != null) config.ring = configExits.ring;
        // This runs after the ring merge, so NimConfig and the SDK options hold the same object
        // with the same ring value.
        NimConfig.saveStatusBarConfig(config);
        options.statusBarNotificationConfig = config;

        /**
         * init some sdk options for internal
         */
        String rootPath = getSdkStoragePath(context);
        // 配置APP保存图片/语音/文件/log等数据的目录
        options.sdkStorageRootPath = rootPath + "/" + "nim";
        // 配置数据库加密秘钥
        options.databaseEncryptKey = "YOUR_DATABASE_ENCRYPT_KEY";
        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true;
        // 配置附件缩略图的尺寸大小，表示向服务器请求缩略图文件的大小
         options.thumbnailSize = MsgViewHolderThumbBase.getImageMaxEdge();
        // 用户信息提供者
        options.userInfoProvider = new NimUserInfoProvider(MsApplication.getContext());
        // 定制通知栏提醒文案（可选，如果不定制将采用SDK默认文案）
        options.messageNotifierCustomization = notifierCustomization;
        // 在线多端同步未读数
        options.sessionReadAck = true;
        // 开启动图缩略图
        options.animatedImageThumbnailEnabled = true;
        // 异步初始化SDK
        options.asyncInitSDK = true;
        // 不使用弱IM模式
        options.reducedIM = false;
        // 移除SDK的manifest配置检测
        options.checkManifestConfig = false;

        // 群消息已读回执开关
        options.enableTeamMsgAck = true;
        // 撤回动作不增加未读数
        options.shouldConsiderRevokedMessageUnreadCount = true;

        // 第三方推送配置
        options.mixPushConfig = buildMixPushConfig();

        options.loginCustomTag = "登录自定义字段";

        return options;
    }

    /**
     * The revoke tip text comes from MessageRevokeTip, using the revoked message and the account
     * that revoked it. The content and ticker hooks supply no text of their own.
     */
    private static MessageNotifierCustomization notifierCustomization = new MessageNotifierCustomization() {
        @Override
        public String makeNotifyContent(String nick, IMMessage message) {
            return null;
        }

        @Override
        public String makeTicker(String nick, IMMessage message) {
            return null;
        }

        @Override
        public String makeRevokeMsgTip(String revokeAccount, IMMessage item) {
            return MessageRevokeTip.getRevokeTipContent(item, revokeAccount);
        }
    };

    /**
     * Returns a fresh config on every call. Ring is not set here; buildOptions copies it from the
     * earlier config.
     */
    private static StatusBarNotificationConfig buildStatusBarConfig() {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = NIMConversationActivity.class; // 点击通知栏跳转到该Activity
        config.notificationSmallIconId = R.drawable.ic_small_logo;
        // 通知栏颜色
        config.notificationColor = MsApplication.getContext().getResources().getColor(R.color.main_red);
        // 通知启用时提示音设置，如果是 Uri，则必须是 "android.resource://" 类型
        config.notificationSound = "android.resource://com.torrano.nanyou/raw/msg";
        // 通知栏消息折叠
        config.notificationFolded = true;
        // 设置呼吸灯闪烁颜色
        config.ledARGB = Color.GREEN;
        // 设置呼吸灯闪烁频率
        config.ledOnMs = 1000;
        // The light stays on for 1000 ms and off for 1500 ms, so one blink cycle lasts 2.5
        // seconds.
        config.ledOffMs = 1500;
        // 显示角标
        config.showBadge = true;
        // 收到消息时震动提醒
        config.vibrate = NimConfig.isVibrateEnabled();
        return config;
    }

    /**
     * Each push channel gets its own app id, key and certificate name, except the second channel,
     * which sets only a certificate name.
     */
    private static MixPushConfig buildMixPushConfig() {
        MixPushConfig config = new MixPushConfig();
        // 小米推送
        config.xmAppId = "YOUR_XIAOMI_APP_ID";
        config.xmAppKey = "YOUR_XIAOMI_APP_KEY";
        config.xmCertificateName = "hkaimipush";
        // 华为推送
        config.hwCertificateName = "hkaihwpush";
        // 魅族推送
        config.mzAppId = "YOUR_MEIZU_APP_ID";
        config.mzAppKey = "YOUR_MEIZU_APP_KEY";
        config.mzCertificateName = "hkaimeizupush";
        return config;
    }

    /**
     * 配置 APP 保存图片/语音/文件/log等数据的目录
     * 优先使用应用扩展缓存目录
     */
    static String getSdkStoragePath(Context context) {
        // getExternalCacheDir() can return null, for example when external storage is unavailable.
        // A failed getCanonicalPath() also leaves sdkPath null. In both cases the path falls back
        // to the external storage root plus the package name, e.g. "<root>/com.torrano.nanyou".
        // buildOptions then appends "/nim".
        String sdkPath = null;
        try {
            if (context.getExternalCacheDir() != null) {
                sdkPath = context.getExternalCacheDir().getCanonicalPath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return (TextUtils.isEmpty(sdkPath) ? Environment.getExternalStorageDirectory() + "/" + MsApplication.getContext().getPackageName() : sdkPath);
    }
}
