package com.torrano.nanyou.jobs.calls;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.jobs.money.Users;
import com.torrano.nanyou.module.bean.AudioSetReq;
import com.torrano.nanyou.ui.msg.nim.AudioMsgManager;
import com.torrano.nanyou.ui.video.activity.AudioLiveActivity;

import io.agora.rtc.IRtcEngineEventHandler;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** Voice-call signalling as the peer's device sends it (an IM file message, ext type 2), and the peer's audio. */
final class Voice {
    private Voice() {}

    /** The gainer opens voice chat at the given price per minute. */
    static void host(Users u, int coinsPerMinute) {
        u.as(u.gainer, u.gainerToken);
        MsApplication.getAppComponent().getApiService().saveVoiceSetting(new AudioSetReq(coinsPerMinute, 1)).blockingFirst();
        u.as(u.payer, u.payerToken);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    static void peerSignals(String from, int audioType, String sessionNo, String channelKey, String channelName) {
        IMMessage m = AudioMsgManager.getInstance().createFileMessage(from, null);
        Map<String, Object> ext = new HashMap<>();
        ext.put("type", 2);
        ext.put("audioType", audioType);
        ext.put("sessionNo", sessionNo);
        ext.put("channelKey", channelKey);
        ext.put("channelName", channelName);
        m.setRemoteExtension(ext);
        NIMClient.getService(MsgService.class).saveMessageToLocal(m, true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The peer's audio reaches the channel (what the engine reports when the other side joins). */
    static void peerJoins(AudioLiveActivity call) {
        try {
            java.lang.reflect.Field f = AudioLiveActivity.class.getDeclaredField("rtcEventHandler");
            f.setAccessible(true);
            ((IRtcEngineEventHandler) f.get(call)).onUserJoined(9, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
