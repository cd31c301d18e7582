// Stands in for the app server's remaining parts: start-up config, banners, uploads and content checks, music wall, PK, reward hall, sharing, group messages, pet, reports.
package com.torrano.nanyou.stubserver;

import com.google.gson.*;
import com.torrano.nanyou.stubserver.StubServer.*;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.*;

class Misc extends Base {
    Misc(StubServer s) { super(s); }

    static String b64(String v) { return Base64.getEncoder().encodeToString(v.getBytes(StandardCharsets.UTF_8)); }

    static String unb64(String v) throws Err {
        try { return new String(Base64.getMimeDecoder().decode(v == null ? "" : v), StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { throw new Err(400, "数据有误"); }
    }

    JsonObject bannerList(String area) {
        JsonArray a = new JsonArray();
        for (JsonElement e : docList("banners")) {
            JsonObject b = e.getAsJsonObject();
            if (!Db.eq(b, "area", area)) continue;
            b.addProperty("showAreaType", 1); b.addProperty("showAreaTypeText", area); b.addProperty("redirectTypeText", Db.l(b, "redirectType") == 3 ? "page" : "web"); if (!b.has("param")) b.addProperty("param", "");
            a.add(b);
        }
        return o("list", a);
    }

    String filtered(String text) {
        for (String w : Db.s(doc("texts"), "filterWords").split(",")) if (!w.isEmpty() && text.contains(w)) return w;
        return null;
    }

    JsonObject textCheck(String text) {
        String bad = filtered(text == null ? "" : text);
        return o("textPassStatus", bad == null ? "1" : "0", "filterContent", bad == null ? text : text.replace(bad, "*".repeat(bad.length())));
    }

    JsonObject wallItem(JsonObject w) {
        JsonObject u = cust(Db.s(w, "customerId")), t = cust(Db.s(w, "target"));
        JsonObject o = o("wallId", Db.l(w, "id"), "wallType", Db.l(w, "wallType"), "itemType", Db.l(w, "wallType"), "customerId", Db.s(w, "customerId"), "nickName", Db.s(u, "nickName"),
                "photo", Db.s(u, "photo"), "sexType", Db.l(u, "sex"), "birthday", Db.s(u, "birthday"), "signature", Db.s(u, "signature"), "labelCustomerResDto", label(u), "vipCustomer", vipRes(u));
        if (t != null) for (Object[] kv : new Object[][]{{"targetCustomerId", Db.s(t, "customerId")}, {"targetNickName", Db.s(t, "nickName")}, {"targetPhoto", Db.s(t, "photo")},
                {"targetSexType", Db.l(t, "sex")}, {"targetBirthday", Db.s(t, "birthday")}, {"targetSignature", Db.s(t, "signature")}, {"targetLabelCustomerResDto", label(t)}, {"targetVipCustomer", vipRes(t)}})
            o.add((String) kv[0], Db.json(kv[1]));
        return o;
    }

    JsonArray wallRank(long from) {
        JsonArray a = new JsonArray();
        for (Map.Entry<String, Double> e : rank(onePer(db.all("wall")), "customerId", "one", from)) {
            JsonObject u = cust(e.getKey());
            if (u != null && a.size() < 50) a.add(o("customerId", e.getKey(), "photo", Db.s(u, "photo"), "nickName", Db.s(u, "nickName"), "wallNum", e.getValue().intValue(), "sexType", Db.l(u, "sex"), "birthday", Db.s(u, "birthday"), "vipCustomer", vipRes(u)));
        }
        return a;
    }

    static List<JsonObject> onePer(List<JsonObject> l) { for (JsonObject x : l) x.addProperty("one", 1); return l; }

    /** The song queue plays in order (the playing song, then pinned ones); finished songs drop off as time passes. */
    List<JsonObject> queue() {
        List<JsonObject> q = db.where("song", x -> !x.has("played"));
        q.sort(Comparator.comparingLong((JsonObject x) -> Db.l(x, "start") > 0 ? 0 : 1).thenComparingLong(x -> -Db.l(x, "top")).thenComparingLong(x -> Db.l(x, "at")));
        while (!q.isEmpty()) {
            JsonObject h = q.get(0);
            if (Db.l(h, "start") == 0) { h.addProperty("start", now()); db.touch("song"); }
            if (now() < Db.l(h, "start") + Db.l(h, "durationSecond") * 1000) break;
            h.addProperty("played", Db.l(h, "start") + Db.l(h, "durationSecond") * 1000);
            db.touch("song");
            q.remove(0);
            if (!q.isEmpty() && Db.l(q.get(0), "start") == 0) q.get(0).addProperty("start", Db.l(h, "played"));
        }
        return q;
    }

    JsonObject challengeView(JsonObject c) {
        JsonObject a = cust(Db.s(c, "challenger")), b = cust(Db.s(c, "target"));
        double[] sc = pkScore(c);
        return o("challengeId", Db.l(c, "id"), "challengeType", Db.l(c, "type"), "challengeStatus", Db.l(c, "status"), "currentTime", now(),
                "matchExpireTime", "" + Db.l(c, "expire"), "matchExpireTimeStamp", Db.l(c, "expire"), "message", Db.s(a, "nickName") + " 挑战 " + Db.s(b, "nickName"),
                "challengeCustomerId", Db.s(c, "challenger"), "challengeNickName", Db.s(a, "nickName"), "challengePhoto", Db.s(a, "photo"), "challengeSex", Db.l(a, "sex"), "challengeCoin", sc[0],
                "beChallengeCustomerId", Db.s(c, "target"), "beChallengeNickName", Db.s(b, "nickName"), "beChallengeCustomerNickName", Db.s(b, "nickName"), "beChallengePhoto", Db.s(b, "photo"),
                "beChallengeSex", Db.l(b, "sex"), "beChallengeCoin", sc[1], "winCustomerId", Db.s(c, "winner"), "lostCustomerId", Db.s(c, "loser"),
                "challengeVipCustomerRes", vipRes(a), "beChallengeVipCustomerRes", vipRes(b));
    }

    double[] pkScore(JsonObject c) {
        long from = Db.l(c, "start"), to = Db.l(c, "start") + server.pkMatchMillis;
        double[] s = new double[2];
        if (from == 0) return s;
        for (JsonObject t : db.where("trade", x -> Db.l(x, "at") >= from && Db.l(x, "at") < to)) {
            if (Db.eq(t, "gainer", Db.s(c, "challenger"))) s[0] += Db.d(t, "amt");
            if (Db.eq(t, "gainer", Db.s(c, "target"))) s[1] += Db.d(t, "amt");
        }
        return s;
    }

    /** Settles running challenges whose match time is over, and expires unanswered ones. */
    void settle() {
        for (JsonObject c : db.all("challenge")) {
            if (Db.l(c, "status") == 0 && now() > Db.l(c, "expire")) { c.addProperty("status", 3); db.touch("challenge"); }
            if (Db.l(c, "status") == 1 && now() > Db.l(c, "start") + server.pkMatchMillis) {
                double[] s = pkScore(c);
                c.addProperty("status", 4);
                if (s[0] != s[1]) {
                    c.addProperty("winner", Db.s(c, s[0] > s[1] ? "challenger" : "target"));
                    c.addProperty("loser", Db.s(c, s[0] > s[1] ? "target" : "challenger"));
                }
                db.touch("challenge");
            }
        }
    }

    JsonObject pkAnswer(Req r, boolean accept) throws Err {
        settle();
        JsonObject c = null;
        for (JsonObject x : db.where("challenge", x -> Db.eq(x, "target", r.me) && Db.l(x, "status") == 0)) c = x;
        if (c == null) throw new Err(400, "没有等待你应战的挑战");
        c.addProperty("status", accept ? 1 : 2);
        if (accept) c.addProperty("start", now());
        db.touch("challenge");
        return new JsonObject();
    }

    /** The commission is stored as the percent the app sends (25) and answered as the fraction it reads (0.25). */
    JsonObject rewardView(JsonObject x, String me) {
        JsonObject u = cust(Db.s(x, "customerId"));
        long month = 30L * 86400_000;
        JsonObject v = o("id", Db.l(x, "id"), "rewardMoney", Db.d(x, "rewardMoney") / 100, "beEffectiveRewardMoney", Db.d(x, "pending") / 100, "rewardStatus", 1, "onlineStatus", online(u) ? 1 : 0,
                "rewardRuleUrl", Db.s(doc("texts"), "rewardIncomeCalcUrl"), "rewardRule", Db.s(doc("texts"), "rewardRule"),
                "takeEffectCountDown", Math.max(0, (Db.l(x, "pendingAt") + 86400_000 - now()) / 1000), "updateSurplusNum", Db.l(x, "updatedAt") > now() - month ? 0 : 1,
                "monthVideoNumber", db.where("call", c -> Db.eq(c, "answer", Db.s(x, "customerId")) && Db.l(c, "at") > now() - month).size(),
                "updatePopupText", "确定修改佣金吗？", "updateFulfillText", "已修改", "delPopupText", "确定删除悬赏吗？", "delFulfillText", "已删除");
        v.add("customerInfoDto", card(u, me));
        return v;
    }

    @Override
    void register() {
        server.raw.put("music/search", r -> {
            String k = r.s("keyword", "").toLowerCase();
            JsonArray a = new JsonArray();
            for (JsonElement e : docList("songs")) if ((Db.s(e.getAsJsonObject(), "songName") + Db.s(e.getAsJsonObject(), "singerName")).toLowerCase().contains(k)) a.add(e);
            return o("songs", a);
        });
        server.raw.put("music/info", r -> {
            for (JsonElement e : docList("songs")) if (Db.eq(e.getAsJsonObject(), "hash", r.s("hash"))) return e;
            return new JsonObject();
        });

        // Start-up and config
        pub("app/v2/initLink", r -> doc("init"));
        pub("app/v4/init", r -> {
            JsonObject init = doc("init");
            init.addProperty("isShowReminder", r.u != null && !r.u.has("agreedAt")); // until this user accepts the agreement
            return init;
        });
        pub("app/v2/upgrade", r -> {
            JsonObject u = doc("upgrade");
            int client = r.header("x-version-code", 0);
            u.addProperty("updateFlag", u.has("isForceUpdate") && u.get("isForceUpdate").getAsBoolean() && client > 0 && client < Db.l(u, "versionCode")); // a forced release is forced on older builds
            return u;
        });
        pub("launchPage/getPage", r -> doc("launch"));
        pub("app/getCurrentTime", r -> o("currentTimeStamp", now()));
        pub("system/check", r -> o("envClassifier", "local"));
        on("app/getAppPatch", r -> o("sid", r.s("sid"), "versionCode", "3", "new", "0", "url", ""));
        on("app/agree/home/reminder", r -> { r.u.addProperty("agreedAt", now()); db.touch("customer"); return null; });
        on("homePage/phoneBindingRemind", r -> {
            // A phone plus a password lets the account log in anywhere: prompt until both are there.
            JsonObject cfg = doc("phoneBind");
            boolean has = Db.s(r.u, "mobile") != null, pwd = Db.s(r.u, "password") != null;
            return o("verifiedPhone", has, "phoneBindingMode", Db.l(cfg, "phoneBindingMode"), "phoneBindingEnable", !has || !pwd, "checkPhone", Db.s(r.u, "mobile"),
                    "popupText", !has ? Db.s(cfg, "bindText") : !pwd ? Db.s(cfg, "passwordText") : "", "popupTime", Db.l(cfg, "popupTime"));
        });
        on("chat/config", r -> doc("chatConfig"));
        on("video/v2/init", r -> doc("videoInit"));
        on("video/topic/list/random", r -> {
            List<JsonElement> l = new ArrayList<>();
            for (JsonElement e : docList("videoTopics")) l.add(e);
            Collections.shuffle(l);
            return o("videoTopicLists", Db.json(l), "videoTopicRecommend", l.isEmpty() ? null : l.get(0));
        });
        on("video/topic/choose", r -> { db.insert("videoTopicChoice", o("customerId", r.me, "topicId", r.i("topicId", 0), "at", now())); return null; });
        on("app/getImFilterWords", r -> o("filterWords", Db.s(doc("texts"), "filterWords")));
        on("app/getPetEntrance", r -> o("petEntranceUrl", Db.s(doc("texts"), "petUrl")));
        on("customer/accusationConfig", r -> o("accusationTypeText", docList("accusation")));
        on("app/getQQGroupConfig", r -> o("qqGroupKey", "", "qqGroupNo", ""));
        on("customer/updateCustomerInfo/getPromptCopyWriting", r -> doc("promptCopy"));
        for (String a : new String[]{"access", "blacklist", "fans", "follow", "homePage", "news", "ownDynamic", "receiveGift", "reward", "sendGift", "visit", "watch", "dynamic", "topic", "topicDetail", "topicVoice"})
            on("banner/" + a, r -> bannerList(a.equals("topicDetail") || a.equals("topicVoice") || a.equals("dynamic") ? "topic" : a));
        on("banner/v4/home/recommend", r -> bannerList("recommend"));

        // Uploads and content checks
        on("upload/sts/oss", r -> {
            String id = "STS." + StubServer.token();
            db.insert("sts", o("accessKeyId", id, "customerId", r.me, "at", now()));
            return o("accessKeyId", id, "accessKeySecret", StubServer.token(), "securityToken", StubServer.token(), "httpUrlPre", "{base}oss/", "bucket", "oss");
        });
        Handler img = r -> {
            JsonObject u = r.obj("imgUrl");
            String url = Db.s(u, "url");
            String path = url == null ? "" : url.replaceFirst("^https?://[^/]+/", "");
            boolean ok = url != null && url.startsWith(r.base()) && new File(server.files, path).isFile();
            db.insert("imageCheck", o("customerId", r.me, "url", url, "md5", Db.s(u, "md5"), "kind", r.path.substring(r.path.lastIndexOf('/') + 1), "pass", ok, "sessionNo", r.s("sessionNo"), "at", now()));
            return o("sessionNo", r.s("sessionNo"), "imagePassStatus", ok ? 1 : 0, "errorMsg", ok ? "" : "图片未上传到本服务器", "videoPornProcessType", 0,
                    "imagePornCheckRes", o("label", 0, "rate", 0, "suggestion", ok ? 0 : 2));
        };
        on("contentSecurity/image/album contentSecurity/image/certificationPhoto contentSecurity/image/dynamic contentSecurity/image/headImg contentSecurity/image/im contentSecurity/image/video", img);
        on("contentSecurity/text/im", r -> textCheck(r.s("content")));
        on("contentSecurity/text/wall/barrage", r -> textCheck(r.s("barrageContent")));
        on("video/checkByGreenweb", r -> o("message", "", "type", 0, "sessionNo", r.s("sessionNo"), "msgRate", "0"));
        on("chat/many/send/monitor video/monitorMsg", r -> { db.insert("monitor", o("customerId", r.me, "to", r.s("receiveCustomerId"), "text", r.s("content", r.s("msgBody")), "at", now())); return null; });

        // Music wall
        on("wall/price", r -> { JsonObject w = doc("wall"); return o("mySelfPrice", Db.s(w, "mySelfPrice"), "withPrice", Db.s(w, "withPrice"), "helpPrice", Db.s(w, "helpPrice")); });
        on("wall/index", r -> {
            JsonObject w = doc("wall");
            List<JsonObject> l = newest(db.all("wall"), "at");
            JsonArray cur = new JsonArray();
            for (JsonObject x : l) if (cur.size() < 10) cur.add(wallItem(x));
            JsonArray rk = wallRank(since("2"));
            int mine = 0;
            for (int i = 0; i < rk.size(); i++) if (Db.eq(rk.get(i).getAsJsonObject(), "customerId", r.me)) mine = i + 1;
            JsonObject song = null;
            for (JsonObject x : db.all("song")) song = x;
            JsonObject su = song == null ? null : cust(Db.s(song, "customerId"));
            return o("wallCurrentList", cur, "wallRankList", rk, "mySelfRank", mine, "onlineNum", db.where("customer", this::online).size(), "refreshTime", 10,
                    "mySelfPrice", Db.l(w, "mySelfPrice"), "withPrice", Db.l(w, "withPrice"), "helpPrice", Db.l(w, "helpPrice"),
                    "songNotifyItem", song == null ? null : o("customerId", Db.s(song, "customerId"), "nickName", Db.s(su, "nickName"), "photo", Db.s(su, "photo"),
                            "songOperateType", Db.l(song, "top") > 0 ? 2 : 1, "songName", Db.s(song, "songName"), "createTime", Db.l(song, "at"), "showSecond", 5));
        });
        on("wall/more", r -> page(r, newest(db.all("wall"), "at"), null, "id", this::wallItem));
        on("wall/rank/day wall/rank/week wall/rank/month", r -> o("wallRankList", wallRank(since(r.path.substring(r.path.lastIndexOf('/') + 1)))));
        Handler pay = r -> {
            int type = r.path.endsWith("mySelf") ? 1 : r.path.endsWith("help") ? 2 : 3;
            String t = type == 1 ? null : r.need("targetCustomerId");
            if (t != null && (cust(t) == null || t.equals(r.me))) throw new Err(400, "用户不存在");
            JsonObject w = doc("wall");
            long id = db.next("wall");
            spend(r.me, Db.d(w, type == 1 ? "mySelfPrice" : type == 2 ? "helpPrice" : "withPrice"), 13, "音乐墙", "" + id);
            return o("wallCurrent", wallItem(db.insert("wall", o("id", id, "customerId", type == 2 ? t : r.me, "target", type == 3 ? t : type == 2 ? r.me : null, "wallType", type, "at", now()))));
        };
        on("wall/v2/pay/mySelf wall/v2/pay/help wall/v2/pay/with", pay);
        on("wall/v2/text/barrage/save", r -> {
            String text = r.need("barrageContent");
            if (filtered(text) != null) throw new Err(400, "内容含有违禁词");
            db.insert("barrage", o("customerId", r.me, "barrageContent", text, "createTime", now()));
            return null;
        });
        on("wall/list/text/barrage", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject x : newest(db.all("barrage"), "createTime")) if (a.size() < 50) a.add(o("id", Db.s(x, "id"), "barrageContent", Db.s(x, "barrageContent"),
                    "createTime", Db.l(x, "createTime"), "customerId", Db.s(x, "customerId"), "photo", Db.s(cust(Db.s(x, "customerId")), "photo")));
            return o("currentTimestamp", now(), "requestIntervalTime", 10, "showBarrageDuration", 8, "wallBarrageDOList", a);
        });
        on("song/config", r -> o("searchListUrl", b64(r.base() + "music/search?keyword=" + java.net.URLEncoder.encode(r.s("keyword", ""), StandardCharsets.UTF_8))));
        on("song/info/url", r -> o("infoUrl", b64(r.base() + "music/info?hash=" + java.net.URLEncoder.encode(r.need("hash"), StandardCharsets.UTF_8))));
        on("song/search/list", r -> {
            JsonElement page = JsonParser.parseString(unb64(r.s("data")));
            JsonArray a = new JsonArray();
            if (page.isJsonObject() && page.getAsJsonObject().has("songs")) for (JsonElement e : page.getAsJsonObject().getAsJsonArray("songs")) a.add(b64(e.toString()));
            return o("songSearchListItemList", a);
        });
        on("song/info", r -> {
            JsonElement info = JsonParser.parseString(unb64(r.s("data")));
            if (!info.isJsonObject() || Db.s(info.getAsJsonObject(), "hash") == null) throw new Err(400, "歌曲不存在");
            return o("data", r.s("data"), "playUrl", b64(r.base() + "static/music/" + Db.s(info.getAsJsonObject(), "hash") + ".mp3"));
        });
        on("song/save", r -> {
            String hash = r.need("hash");
            JsonObject song = null;
            for (JsonElement e : docList("songs")) if (Db.eq(e.getAsJsonObject(), "hash", hash)) song = e.getAsJsonObject();
            if (song == null) throw new Err(400, "歌曲不存在");
            db.insert("song", o("customerId", r.me, "hash", hash, "songName", Db.s(song, "songName"), "singerName", Db.s(song, "singerName"), "durationSecond", Db.l(song, "durationSecond"), "at", now(), "top", 0));
            return null;
        });
        on("song/play/list", r -> {
            List<JsonObject> q = queue();
            JsonArray a = new JsonArray();
            for (JsonObject x : q) {
                JsonObject u = cust(Db.s(x, "customerId"));
                a.add(o("id", Db.s(x, "id"), "customerId", Db.s(x, "customerId"), "nickname", Db.s(u, "nickName"), "photo", Db.s(u, "photo"), "songName", Db.s(x, "songName"),
                        "singerName", Db.s(x, "singerName"), "durationSecond", Db.l(x, "durationSecond"), "playStatus", a.size() == 0 ? "1" : "0", "pos", a.size() + 1,
                        "songInfoUrl", b64(r.base() + "music/info?hash=" + Db.s(x, "hash")), "topTime", Db.l(x, "top") > 0 ? time(Db.l(x, "top")) : "9999/12/31 23:59", "createTime", Db.l(x, "at")));
            }
            return o("songPlayItemList", a, "topPayTips", "置顶一首歌需" + Db.s(doc("wall"), "topPrice") + "柚币");
        });
        on("song/v2/top", r -> {
            JsonObject x = db.one("song", y -> Db.eq(y, "id", r.s("id")) && !y.has("played"));
            if (x == null) throw new Err(400, "这首歌已不在播放列表中");
            spend(r.me, Db.d(doc("wall"), "topPrice"), 14, "置顶歌曲", Db.s(x, "id"));
            x.addProperty("top", now()); db.touch("song"); return null;
        });

        // PK challenges
        on("challenge/v2/doChallenge", r -> {
            settle();
            String t = r.need("targetCustomerId");
            if (cust(t) == null || t.equals(r.me)) throw new Err(400, "用户不存在");
            if (db.one("challenge", x -> Db.l(x, "status") <= 1 && (Db.eq(x, "challenger", t) || Db.eq(x, "target", t))) != null) throw new Err(400, "该用户正在挑战中");
            db.insert("challenge", o("challenger", r.me, "target", t, "type", r.i("challengeType", 1), "status", 0, "at", now(), "expire", now() + 5 * 60_000, "start", 0));
            return new JsonObject();
        });
        on("challenge/accept", r -> pkAnswer(r, true));
        on("challenge/reject", r -> pkAnswer(r, false));
        on("challenge/index", r -> {
            settle();
            JsonArray a = new JsonArray();
            for (JsonObject c : newest(db.all("challenge"), "at")) if (a.size() < 20) a.add(challengeView(c));
            JsonObject t = doc("texts");
            return o("challengePrice", Db.s(t, "challengePrice"), "pkPlayRulerUrl", Db.s(t, "pkPlayRulerUrl"), "showTime1", 3, "showTime2", 5, "challengeIndexList", a);
        });
        on("challenge/challenge/list", r -> { settle(); return o("challengeList", Db.arr(db.where("challenge", x -> Db.eq(x, "target", r.me) && Db.l(x, "status") == 0).stream().map(this::challengeView).toList())); });
        on("challenge/match/list", r -> { settle(); return o("challengeList", Db.arr(db.where("challenge", x -> (Db.eq(x, "target", r.me) || Db.eq(x, "challenger", r.me)) && Db.l(x, "status") == 1).stream().map(this::challengeView).toList())); });
        on("challenge/noticeBoard", r -> {
            settle();
            JsonObject c = null;
            for (JsonObject x : db.where("challenge", x -> (Db.eq(x, "target", r.me) || Db.eq(x, "challenger", r.me)) && Db.l(x, "status") >= 2 && !x.has("cleared" + r.me))) c = x;
            if (c == null) return o("challengeNoticeBoard", null);
            String msg = Db.l(c, "status") == 2 ? "挑战被拒绝" : Db.l(c, "status") == 3 ? "挑战已过期" : Db.eq(c, "winner", r.me) ? "你赢得了挑战" : c.has("winner") ? "你输掉了挑战" : "挑战打成平手";
            return o("challengeNoticeBoard", o("message", msg, "challengeStatus", Db.l(c, "status")));
        });
        on("challenge/clearNoticeBoard", r -> { for (JsonObject x : db.where("challenge", x -> Db.eq(x, "target", r.me) || Db.eq(x, "challenger", r.me))) x.addProperty("cleared" + r.me, true); db.touch("challenge"); return null; });
        on("challenge/rank/day challenge/rank/week challenge/rank/month", r -> {
            settle();
            long from = since(r.path.substring(r.path.lastIndexOf('/') + 1));
            Map<String, int[]> m = new HashMap<>();
            for (JsonObject c : db.where("challenge", x -> x.has("winner") && Db.l(x, "start") >= from)) {
                m.computeIfAbsent(Db.s(c, "winner"), k -> new int[2])[0]++;
                m.computeIfAbsent(Db.s(c, "loser"), k -> new int[2])[1]++;
            }
            List<Map.Entry<String, int[]>> l = new ArrayList<>(m.entrySet());
            l.sort((a, b) -> b.getValue()[0] - a.getValue()[0]);
            JsonArray a = new JsonArray();
            int myRank = 0;
            for (Map.Entry<String, int[]> e : l) {
                JsonObject u = cust(e.getKey());
                int w = e.getValue()[0], lo = e.getValue()[1];
                if (e.getKey().equals(r.me)) myRank = a.size() + 1;
                a.add(o("customerId", e.getKey(), "sex", Db.l(u, "sex"), "nickName", Db.s(u, "nickName"), "photo", Db.s(u, "photo"), "winNum", w, "loseNum", lo, "winRatio", w * 100 / Math.max(1, w + lo), "vipCustomerRes", vipRes(u)));
            }
            int[] mine = m.getOrDefault(r.me, new int[2]);
            return o("mySelfRank", myRank, "mySelfWinNum", mine[0], "mySelfLoseNum", mine[1], "challengeRankList", a);
        });

        // Reward hall (referral commission offers)
        on("reward/config", r -> o("rewardIncomeCalcUrl", Db.s(doc("texts"), "rewardIncomeCalcUrl")));
        on("reward/addReward", r -> {
            double m = r.d("rewardMoney");
            if (m < 10 || m > 50) throw new Err(400, "佣金须在10%到50%之间");
            if (db.find("reward", "customerId", r.me) != null) throw new Err(400, "你已发布悬赏");
            db.insert("reward", o("customerId", r.me, "rewardMoney", m, "at", now(), "updatedAt", 0));
            return null;
        });
        on("reward/updateReward", r -> {
            JsonObject x = db.find("reward", "customerId", r.me);
            double m = r.d("rewardMoney");
            if (x == null) throw new Err(400, "你还没有悬赏");
            if (m < 10 || m > 50) throw new Err(400, "佣金须在10%到50%之间");
            if (Db.l(x, "updatedAt") > now() - 30L * 86400_000) throw new Err(400, "佣金每月只能修改一次");
            x.addProperty("rewardMoney", m); x.addProperty("updatedAt", now()); db.touch("reward");
            return null;
        });
        on("reward/delReward", r -> { db.delete("reward", x -> Db.eq(x, "customerId", r.me)); return null; });
        on("reward/getRewardDetails", r -> { JsonObject x = db.find("reward", "customerId", r.me); return x == null ? null : rewardView(x, r.me); });
        on("reward/listReward", r -> {
            JsonObject out = new JsonObject();
            out.add("rewardItemDtoList", page(r, newest(db.all("reward"), "rewardMoney"), out, "id", x -> rewardView(x, r.me)));
            return out;
        });

        // Sharing and invitations
        on("app/getShareCode", r -> o("text", "快来加入我，邀请码 " + Db.s(r.u, "shareCode"), "url", r.base() + "invite/" + Db.s(r.u, "shareCode")));
        on("app/getOtherShareCode app/getRewardShareCode", r -> {
            JsonObject u = custOr(r.s("customerId", r.s("rewardCustomerId")));
            return o("url", r.base() + "invite/" + Db.s(r.u, "shareCode") + "?rewardCustomerId=" + Db.s(u, "customerId"));
        });
        on("app/getMyInvitedList", r -> {
            List<JsonObject> l = newest(db.where("customer", x -> Db.eq(x, "inviter", r.me)), "createTime");
            JsonArray a = new JsonArray();
            for (JsonObject u : l) a.add(o("customerId", Db.s(u, "customerId"), "nickName", Db.s(u, "nickName"), "photo", Db.s(u, "photo"), "no", "" + (a.size() + 1), "registerDate", String.format("%tF", Db.l(u, "createTime"))));
            return o("number", "" + l.size(), "myInvitedList", a);
        });
        on("app/getMyInvitedData", r -> o("number", "" + db.where("customer", x -> Db.eq(x, "inviter", r.me)).size(), "photo", Db.s(r.u, "photo"), "reward", "0"));
        on("app/getLatestReward", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject u : newest(db.where("customer", x -> x.has("inviter")), "createTime"))
                if (a.size() < 20) a.add(Db.s(cust(Db.s(u, "inviter")), "nickName") + " 邀请了 " + Db.s(u, "nickName"));
            return a;
        });
        for (String p : new String[]{"All", "Day", "Week", "Month"}) {
            long from = since(p.toLowerCase());
            on("ranking/getShare" + p + "NumberList", r -> {
                JsonArray a = new JsonArray();
                String my = "0";
                for (Map.Entry<String, Double> e : rank(onePer(db.where("customer", x -> x.has("inviter"))).stream().peek(x -> x.addProperty("at", Db.l(x, "createTime"))).toList(), "inviter", "one", from)) {
                    JsonObject u = cust(e.getKey());
                    if (e.getKey().equals(r.me)) my = "" + (a.size() + 1);
                    a.add(o("ranking", a.size() + 1, "customerId", e.getKey(), "nickName", Db.s(u, "nickName"), "photo", Db.s(u, "photo"), "sex", Db.l(u, "sex"), "shareNumber", "" + e.getValue().longValue(), "signature", Db.s(u, "signature")));
                }
                return o("myRanking", my, "shareNumberRankingItemList", a);
            });
            on("ranking/getShare" + p + "RewardList", r -> {
                JsonArray a = new JsonArray();
                String my = "0";
                for (Map.Entry<String, Double> e : rank(db.where("bill", x -> Db.eq(x, "kind", "reward")).stream().peek(x -> x.addProperty("at", Db.l(x, "createTime"))).toList(), "customerId", "coin", from)) {
                    if (e.getKey().equals(r.me)) my = "" + (a.size() + 1);
                    a.add(o("customerId", e.getKey(), "shareReward", "" + e.getValue(), "photo", Db.s(cust(e.getKey()), "photo")));
                }
                return o("myRanking", my, "shareRewardRankingItemList", a);
            });
        }
        on("spread/list/classroom", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement e : docList("classroom")) l.add(e.getAsJsonObject());
            return o("spreadClassroomItemList", page(r, l, null, "coverTitle", x -> x));
        });
        on("spread/count/classroom", r -> o("countNumber", docList("classroom").size()));
        on("spread/poster/v2/list", r -> o("shareUrl", r.base() + "invite/" + Db.s(r.u, "shareCode"), "posterImageItemList", docList("posters")));
        on("spread/quotes/list", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement e : docList("quotes")) { JsonObject q = e.getAsJsonObject(); q.addProperty("shareNum", db.where("quoteShare", x -> Db.l(x, "quoteId") == Db.l(q, "id")).size()); l.add(q); }
            return o("shareUrl", r.base() + "invite/" + Db.s(r.u, "shareCode"), "hkNickName", Db.s(r.u, "nickName"), "hkPhoto", Db.s(r.u, "photo"), "quotesItemList", page(r, l, null, "id", x -> x));
        });
        on("spread/quotes/share/success", r -> { db.insert("quoteShare", o("quoteId", r.i("spreadQuotesId", 0), "customerId", r.me, "at", now())); return new JsonObject(); });

        // Group messages to fans (recorded; delivery is the IM service's)
        on("groupIm/home", r -> doc("groupImTips"));
        on("groupIm/contentReview", r -> {
            String text = r.need("contentText");
            db.insert("groupImText", o("customerId", r.me, "contentText", text, "checkStatus", filtered(text) == null ? 2 : 1, "at", now())); // the app shows 1 as "under review"
            return null;
        });
        on("groupIm/canGroupImContentList", r -> {
            List<JsonObject> l = newest(db.where("groupImText", x -> Db.eq(x, "customerId", r.me)), "at");
            return o("totalCount", l.size(), "historyList", page(r, l, null, "id", x -> o("id", Db.s(x, "id"), "contentText", Db.s(x, "contentText"), "checkStatus", Db.l(x, "checkStatus"))));
        });
        on("groupIm/delete", r -> { db.delete("groupImText", x -> Db.eq(x, "id", r.s("id")) && Db.eq(x, "customerId", r.me)); return null; });
        Handler gsend = r -> {
            String id = r.s("contentTextId", r.s("id"));
            JsonObject t = db.one("groupImText", x -> Db.eq(x, "id", id) && Db.eq(x, "customerId", r.me));
            if (t == null || Db.l(t, "checkStatus") == 1) throw new Err(400, "该内容未通过审核");
            List<String> targets = new ArrayList<>();
            if (r.body.has("targetFens")) for (JsonElement e : r.body.getAsJsonArray("targetFens")) targets.add(e.getAsString());
            else for (JsonObject f : db.where("follow", x -> Db.eq(x, "to", r.me))) targets.add(Db.s(f, "from"));
            targets.removeIf(x -> !follows(x, r.me));
            if (targets.isEmpty()) throw new Err(400, "没有可发送的粉丝");
            db.insert("groupImSend", o("customerId", r.me, "contentText", Db.s(t, "contentText"), "targets", Db.json(targets), "at", now()));
            return null;
        };
        on("groupIm/v2/send groupIm/send/appoint", gsend);
        on("groupIm/recordList", r -> {
            List<JsonObject> l = newest(db.where("groupImSend", x -> Db.eq(x, "customerId", r.me)), "at");
            return o("totalCount", l.size(), "recordList", page(r, l, null, "id", x -> o("id", Db.s(x, "id"), "contentText", Db.s(x, "contentText"), "sendTime", time(Db.l(x, "at")), "sendTargetNum", "" + x.getAsJsonArray("targets").size())));
        });

        // Pet
        on("customerInfo/pet/foodList", r -> o("foodDtoList", doc("pet").get("food")));
        on("customerInfo/pet/toyList", r -> o("toyDtoList", doc("pet").get("toy")));
        on("customerInfo/pet/houseList", r -> o("houseDtoList", doc("pet").get("house")));
        on("customerInfo/pet/dressList", r -> o("dressDtoList", doc("pet").get("dress")));
        Handler petUse = r -> {
            boolean food = r.path.endsWith("feed");
            String key = r.need(food ? "foodUniqueKey" : "propsUniqueKey");
            JsonObject item = null;
            for (String k : food ? new String[]{"food"} : new String[]{"toy", "house", "dress"})
                for (JsonElement e : doc("pet").getAsJsonArray(k)) if (Db.eq(e.getAsJsonObject(), food ? "foodUniqueKey" : "propsUniqueKey", key)) item = e.getAsJsonObject();
            if (item == null) throw new Err(400, "道具不存在");
            String pet = r.s("customerId", r.me);
            custOr(pet);
            spend(r.me, Db.d(item, food ? "foodPrice" : "propsPrice"), 15, "宠物：" + Db.s(item, food ? "foodName" : "propsName"), key);
            db.insert("petUse", o("customerId", r.me, "pet", pet, "item", key, "at", now()));
            // No pet animations are served: the app plays these URLs as Lottie animations, and an empty one as none.
            return o("carouselAnimationUrl", "", "useAnimationUrl", "", "petPropsUseCarouselAnimationPackages", new JsonArray(), "petPropsUseInteractAnimationPackages", new JsonArray());
        };
        on("customerInfo/pet/feed customerInfo/pet/useProps", petUse);

        // Reports and feedback
        Handler report = r -> {
            String to = r.need("toCustomerId");
            custOr(to);
            db.insert("report", o("customerId", r.me, "to", to, "content", r.s("content"), "describes", r.s("describes"), "videoSessionId", r.s("videoSessionId"),
                    "imgUrl", r.body.has("imgUrl") ? r.body.get("imgUrl") : Db.json(r.list("imgUrl")), "at", now()));
            if ("1".equals(r.s("whetherBlack")) && !blacked(r.me, to)) {
                db.insert("black", o("from", r.me, "to", to, "at", now()));
                db.delete("follow", x -> Db.eq(x, "from", r.me) && Db.eq(x, "to", to));
            }
            return null;
        };
        on("customer/v2/doAccusation customer/doAccusation", report);
        on("customer/feedback", r -> { db.insert("feedback", o("customerId", r.me, "content", r.need("content"), "at", now())); return new JsonObject(); });
    }
}
