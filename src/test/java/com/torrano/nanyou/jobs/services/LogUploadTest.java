package com.torrano.nanyou.jobs.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.service.VideoLogServer;
import com.torrano.nanyou.ui.msg.nim.msg.SystemLogAttachment;
import com.torrano.nanyou.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** When the server's IM account asks, logs go to OSS and the links (or the version) go back over IM. */
@RunWith(RobolectricTestRunner.class)
public class LogUploadTest {

    private static List<SystemLogAttachment> repliesTo(String who) {
        List<SystemLogAttachment> out = new ArrayList<>();
        IMMessage anchor = MessageBuilder.createEmptyMessage(who, SessionTypeEnum.P2P, 0);
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, 100, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable e) {
                        if (result != null) for (IMMessage m : result) if (m.getAttachment() instanceof SystemLogAttachment) out.add((SystemLogAttachment) m.getAttachment());
                    }
                });
        return out;
    }

    private static void ask(String sendId, String type) {
        Intent i = new Intent().putExtra("sendId", sendId).putExtra("type", type).putExtra("targetId", "1").putExtra("logDay", 0);
        Robolectric.buildService(VideoLogServer.class, i).create().startCommand(0, 1);
    }

    @Test
    public void aVersionRequestIsAnsweredWithTheDeviceInfo() {
        Jobs.user("13915150361");
        ask("90000361", "3");
        List<SystemLogAttachment> r = repliesTo("90000361");
        assertEquals(1, r.size());
        assertEquals("4", r.get(0).msgType);
        assertTrue(r.get(0).msgText, r.get(0).msgText.startsWith("v name: "));
    }

    @Test
    public void theImLogIsUploadedAndItsLinkSentBack() throws Exception {
        Jobs.user("13915150362");
        File dir = new File(FileUtils.getAppSubDir("cache"), "nim/log");
        dir.mkdirs();
        Files.write(new File(dir, "nim_sdk.log").toPath(), "login ok 362".getBytes(StandardCharsets.UTF_8));
        ask("90000362", "1");
        TestApp.waitUntil("log links sent", () -> !repliesTo("90000362").isEmpty());
        SystemLogAttachment reply = repliesTo("90000362").get(0);
        assertEquals("2", reply.msgType);
        String link = null;
        for (String l : reply.msgText.split("\n")) if (l.contains("log_nim")) link = l;
        try (InputStream in = new URL(link.startsWith("http") ? link : TestApp.serverUrl() + "oss/" + link).openStream()) {
            assertEquals("login ok 362", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
