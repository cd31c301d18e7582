// Stands in for the app server's account side: SMS codes, register/login, phone binding, profile, settings, teen mode.
package com.torrano.nanyou.stubserver;

import com.google.gson.*;
import com.torrano.nanyou.stubserver.StubServer.*;
import java.util.*;

class Accounts extends Base {
    Accounts(StubServer s) { super(s); }

    void sms(String mobile, String type, String how) throws Err {
        if (mobile == null || !mobile.matches("\\+?\\d{5,15}")) throw new Err(400, "手机号格式不正确");
        String code = StubServer.code6();
        db.insert("sms", o("mobile", mobile, "type", type, "code", code, "at", now()));
        System.out.println((how.equals("voice") ? "Voice" : "SMS") + " code for " + mobile + ": " + code);
    }

    void checkCode(String mobile, String code) throws Err {
        JsonObject c = db.one("sms", x -> Db.eq(x, "mobile", mobile) && Db.eq(x, "code", code) && now() - Db.l(x, "at") < 10 * 60_000);
        if (c == null || code == null) throw new Err(10001, "验证码错误或已过期");
        db.delete("sms", x -> x == c);
    }

    JsonObject newCustomer(String mobile, String password, JsonObject extra) {
        long id = db.next("customer");
        JsonObject u = o("id", id, "customerId", "" + id, "mobile", mobile, "password", password, "nickName", "", "photo", "", "album", new JsonArray(),
                "coin", 0, "gains", 0, "vipGrade", 0, "vipExpire", 0, "createTime", now(), "lastActive", now(), "videoCollectFees", 0, "voiceCollectFees", 0,
                "voiceOnOffStatus", 0, "shareCode", "" + (10_000_000 + id), "labelStatus", 0);
        for (Map.Entry<String, JsonElement> e : extra.entrySet()) if (!e.getValue().isJsonNull()) u.add(e.getKey(), e.getValue());
        String inviter = Db.s(extra, "rewardCustomerId");
        if (inviter != null && cust(inviter) != null) u.addProperty("inviter", inviter);
        return db.insert("customer", u);
    }

    JsonObject login(JsonObject u, Req r) {
        String t = StubServer.token();
        String device = r.headers.get("x-device-id");
        JsonObject sess = db.insert("session", o("token", t, "customerId", Db.s(u, "customerId"), "at", now(), "device", device));
        // Risk control: the first device is trusted; a login on another one must verify the phone (code 10030) before going on.
        if (device != null && !device.isEmpty()) {
            if (!u.has("devices")) u.add("devices", new JsonArray());
            JsonArray known = u.getAsJsonArray("devices");
            if (known.isEmpty()) known.add(device);
            else if (!known.contains(new JsonPrimitive(device))) sess.addProperty("verifyPhone", true);
        }
        u.addProperty("lastActive", now());
        for (String k : new String[]{"loginProvince", "loginCity", "loginCountry", "longitude", "latitude", "deviceModel", "regId"})
            if (r.s(k, null) != null) u.addProperty(k.startsWith("login") ? Character.toLowerCase(k.charAt(5)) + k.substring(6) : k, r.s(k));
        db.touch("customer");
        db.insert("loginlog", o("customerId", Db.s(u, "customerId"), "device", device, "loginType", r.i("loginType", 0), "at", now(), "deviceModel", r.s("deviceModel"),
                "ip", r.s("ip"), "longitude", r.s("longitude"), "latitude", r.s("latitude"), "loginCity", r.s("loginCity")));
        return o("token", t, "customerId", Db.s(u, "customerId"), "isImprove", u.has("sex") ? "0" : "1", "hktc", vip(u) ? "1" : "0");
    }

    void usable(JsonObject u) throws Err { usable(u, o("result", o("customerId", Db.s(u, "customerId")))); }

    // A ban's answer carries customerId where the login's answer type holds it.
    void usable(JsonObject u, JsonObject bannedAnswer) throws Err {
        if (u.has("banned")) throw new Err(10030, "该账号已被封禁：" + Db.s(u, "banned"), bannedAnswer);
        if (u.has("deleted")) throw new Err(10020, "该账号已注销");
    }

    // The app's login types (1 QQ, 2 WeChat, 3 Weibo) and its binding keys name the same accounts.
    static String thirdKey(int loginType) { return loginType == 1 ? "qq" : loginType == 2 ? "weixin" : loginType == 3 ? "weibo" : "" + loginType; }

    // The app's privacy switches read 1 as hidden and 2 as shown (an unset value is shown); each toggle flips them.
    static long priv(JsonObject u, String k) { return Db.l(u, k) == 1 ? 1 : 2; }

    static long flip(JsonObject u, String k) { long v = priv(u, k) == 1 ? 2 : 1; u.addProperty(k, v); return v; }

    JsonObject third(Req r) { String acc = r.s("account"); String k = thirdKey(r.i("loginType", 0)); return db.one("customer", x -> Db.eq(x, "third" + k, acc)); }

    @Override
    void register() {
        Handler code = r -> { sms(r.s("mobile"), r.s("type", ""), r.path.contains("Voice") ? "voice" : "sms"); return null; };
        pub("system/sendSmsCode system/sendSmsVoiceCode juvenile/sendSmsCode juvenile/sendVoiceCode", code);
        on("system/sendSmsCodeForUnbinding system/sendVoiceCodeForUnbinding", r -> {
            String m = Db.s(r.u, "mobile");
            if (m == null) throw new Err(400, "未绑定手机号");
            sms(m, "unbind", r.path.contains("Voice") ? "voice" : "sms");
            return new JsonObject();
        });
        pub("customer/register", r -> {
            String m = r.need("mobile");
            checkCode(m, r.s("code"));
            if (db.find("customer", "mobile", m) != null) throw new Err(10010, "该手机号已注册");
            JsonObject u = newCustomer(m, r.need("password"), o("regId", r.s("regId"), "deviceModel", r.s("deviceModel"), "rewardCustomerId", r.s("rewardCustomerId"), "usedShareCode", r.s("shareCode")));
            return login(u, r);
        });
        pub("customer/login", r -> {
            JsonObject u = db.find("customer", "mobile", r.need("account"));
            if (u == null) throw new Err(10020, "账号不存在");
            if (!Objects.equals(Db.s(u, "password"), r.s("password"))) throw new Err(10015, "手机号或密码错误");
            usable(u, o("customerId", Db.s(u, "customerId"))); // this login's answer type holds customerId at its top
            return login(u, r);
        });
        pub("customer/v2/third/login", r -> {
            JsonObject u = third(r);
            if (u == null) return o("isBandPhone", false, "result", o("isImprove", "1"));
            usable(u);
            return o("isBandPhone", Db.s(u, "mobile") != null, "result", login(u, r));
        });
        pub("customer/v2/bindMobileOrRegister", r -> {
            String m = r.need("bandMobile");
            checkCode(m, r.s("verificationCode"));
            String t = thirdKey(r.i("loginType", 0));
            JsonObject u = db.find("customer", "mobile", m);
            if (u == null) u = newCustomer(m, r.s("password"), o("rewardCustomerId", r.s("rewardCustomerId"), "nickName", r.s("otherName", "")));
            usable(u);
            u.addProperty("third" + t, r.need("account"));
            u.addProperty("third" + t + "Name", r.s("otherName", ""));
            return login(u, r);
        });
        pub("customer/loginOrRegister/verificationCode", r -> {
            String m = r.need("mobile");
            checkCode(m, r.s("verificationCode"));
            JsonObject u = db.find("customer", "mobile", m);
            if (u == null) u = newCustomer(m, null, o("rewardCustomerId", r.s("rewardCustomerId")));
            usable(u);
            return o("isBandPhone", true, "result", login(u, r));
        });
        pub("customer/resetPassword", r -> {
            String m = r.need("mobile");
            checkCode(m, r.s("code"));
            JsonObject u = db.find("customer", "mobile", m);
            if (u == null) throw new Err(10020, "账号不存在");
            u.addProperty("password", r.need("newPassword"));
            db.delete("session", x -> Db.eq(x, "customerId", Db.s(u, "customerId")));
            return login(u, r);
        });
        pub("app/complaint", r -> {
            db.insert("complaint", o("customerId", r.s("customerId", r.me), "at", now()));
            return null;
        });
        pub("alipayErr/pay", r -> { db.insert("clientError", o("customerId", r.me, "errorMsg", r.s("errorMsg"), "at", now())); return null; });
        on("customer/checkPassword", r -> {
            if (!Objects.equals(Db.s(r.u, "password"), r.s("password"))) throw new Err(10015, "密码错误");
            return new JsonObject();
        });
        on("customer/check/checkPhone", r -> {
            checkCode(r.need("phone"), r.s("smsCode"));
            if (!r.s("phone").equals(Db.s(r.u, "mobile"))) {
                if (db.find("customer", "mobile", r.s("phone")) != null) throw new Err(10010, "该手机号已被其他账号使用");
                r.u.addProperty("mobile", r.s("phone"));
            }
            r.u.addProperty("phoneChecked", now());
            String device = Db.s(r.sess, "device");
            if (device != null && !device.isEmpty()) {
                if (!r.u.has("devices")) r.u.add("devices", new JsonArray());
                if (!r.u.getAsJsonArray("devices").contains(new JsonPrimitive(device))) r.u.getAsJsonArray("devices").add(device);
                for (JsonObject x : db.where("session", x -> Db.eq(x, "customerId", r.me) && Db.eq(x, "device", device))) x.remove("verifyPhone");
                db.touch("session");
            }
            db.touch("customer");
            return new JsonObject();
        });
        on("customer/mobileBinding", r -> {
            String m = r.need("mobile");
            checkCode(m, r.s("code"));
            JsonObject other = db.find("customer", "mobile", m);
            if (other != null && other != r.u) throw new Err(10010, "该手机号已被其他账号使用");
            r.u.addProperty("mobile", m);
            if (r.s("password", null) != null) r.u.addProperty("password", r.s("password"));
            db.touch("customer");
            return new JsonObject();
        });
        on("customer/accountBinding", r -> {
            String k = r.need("bindingKey");
            if (db.one("customer", x -> Db.eq(x, "third" + k, r.s("value")) && x != r.u) != null) throw new Err(10010, "该账号已绑定其他用户");
            r.u.addProperty("third" + k, r.need("value"));
            r.u.addProperty("third" + k + "Name", r.s("otherName", ""));
            db.touch("customer");
            return new JsonObject();
        });
        on("customer/accountUnbinding", r -> {
            checkCode(Db.s(r.u, "mobile"), r.s("smsCode"));
            r.u.remove("third" + r.need("unbindingKey"));
            r.u.remove("third" + r.s("unbindingKey") + "Name");
            db.touch("customer");
            return new JsonObject();
        });
        on("customer/getAccountBindingInfo", r -> {
            JsonArray a = new JsonArray();
            for (String t : new String[]{"qq", "weixin", "weibo"})
                a.add(o("accountType", t, "isBinding", r.u.has("third" + t) ? "1" : "0", "otherId", Db.s(r.u, "third" + t), "otherName", Db.s(r.u, "third" + t + "Name")));
            a.add(o("accountType", "mobile", "isBinding", r.u.has("mobile") ? "1" : "0", "otherId", Db.s(r.u, "mobile"), "otherName", Db.s(r.u, "mobile")));
            return a;
        });
        // LoginActivity asks before anyone is logged in: the last login on this device.
        pub("customer/login/type", r -> {
            String device = r.headers.get("x-device-id");
            JsonObject l = null;
            for (JsonObject x : db.where("loginlog", x -> device != null && !device.isEmpty() && Db.eq(x, "device", device))) l = x;
            return l == null ? new JsonObject() : o("id", Db.l(l, "id"), "customerId", Db.l(l, "customerId"), "loginType", Db.l(l, "loginType"), "createTime", Db.l(l, "at"), "updateTime", Db.l(l, "at"),
                    "deviceModel", Db.s(l, "deviceModel"), "loginIp", Db.s(l, "ip"), "loginCity", Db.s(l, "loginCity"), "longitude", Db.d(l, "longitude"), "latitude", Db.d(l, "latitude"));
        });
        on("customer/riskControl/applyDeregister", r -> { r.u.addProperty("deregisterAt", now()); db.touch("customer"); return new JsonObject(); });
        on("customer/riskControl/cancelDeregister", r -> { r.u.remove("deregisterAt"); db.touch("customer"); return new JsonObject(); });
        on("customer/riskControl/deregisterStatus", r -> o("haveAppliedReregistered", r.u.has("deregisterAt"),
                "showMsg", r.u.has("deregisterAt") ? "已申请注销，7天内登录即可撤销。" : ""));
        on("netEase/getToken", r -> o("token", server.imTokenFor(r.me), "text", ""));
        on("rong/getToken", r -> o("token", server.imTokenFor(r.me), "text", ""));
        on("app/ping", r -> { r.u.addProperty("lastActive", now()); db.touch("customer"); return o("id", Db.l(r.u, "id"), "customerId", Long.parseLong(r.me), "status", 1, "updateTime", now(), "new", false); });

        // Teen mode
        // The app shows its teen-mode dialog (the way to turn it off) only for 2.
        on("juvenile/status", r -> o("juvenileModeType", r.u.has("teenPwd") ? 2 : 0));
        on("juvenile/turnOn", r -> { r.u.addProperty("teenPwd", r.need("password")); db.touch("customer"); return new JsonObject(); });
        on("juvenile/turnOff", r -> {
            if (!Objects.equals(Db.s(r.u, "teenPwd"), r.s("password"))) throw new Err(400, "密码错误");
            r.u.remove("teenPwd"); db.touch("customer"); return new JsonObject();
        });
        pub("juvenile/forgetPassword", r -> {
            if (r.u != null && !r.need("mobile").equals(Db.s(r.u, "mobile"))) throw new Err(10001, "这不是本账号绑定的手机号");
            checkCode(r.need("mobile"), r.s("smsCode"));
            JsonObject u = r.u != null ? r.u : db.find("customer", "mobile", r.s("mobile"));
            if (u != null) { u.remove("teenPwd"); db.touch("customer"); }
            return new JsonObject();
        });

        // Own profile
        on("customer/v3/findCustomerInfo", r -> {
            JsonObject u = r.u, c = card(u, r.me);
            String id = r.me;
            c.addProperty("attentionCnt", db.where("follow", x -> Db.eq(x, "from", id)).size());
            c.addProperty("fansCnt", db.where("follow", x -> Db.eq(x, "to", id)).size());
            c.addProperty("phoneNum", Db.s(u, "mobile"));
            c.addProperty("todayAccess", db.where("visit", x -> Db.eq(x, "to", id) && Db.l(x, "at") >= since("1")).size());
            c.addProperty("invisible", Db.s(u, "invisible") == null ? "0" : Db.s(u, "invisible"));
            c.addProperty("authentication", Db.s(u, "authentication") == null ? "0" : Db.s(u, "authentication"));
            c.addProperty("certification", u.has("realName") ? "1" : Db.eq(u, "authentication", "2") ? "0" : "2"); // the app's 0 in review (a selfie authentication waits), 2 not certified
            c.addProperty("videoOnOff", Db.s(u, "videoOnOff") == null ? "1" : Db.s(u, "videoOnOff"));
            c.addProperty("messageOnOff", Db.s(u, "messageOnOff") == null ? "1" : Db.s(u, "messageOnOff"));
            c.addProperty("registerCity", Db.s(u, "city"));
            c.addProperty("editNickName", true);
            // Nothing waits for review here: the editor's "new" photo, nickname and album are the stored ones.
            c.addProperty("photoNew", Db.s(u, "photo"));
            c.addProperty("nickNameNew", Db.s(u, "nickName"));
            c.addProperty("albumNew", album(u));
            for (String k : new String[]{"privateStatus", "consumptionPrivateStatus", "giftPrivateStatus", "watchPrivateStatus", "wealthPrivateStatus"}) c.addProperty(k, priv(u, k));
            JsonObject anchor = u.has("anchor") ? u.getAsJsonObject("anchor") : new JsonObject();
            for (Map.Entry<String, JsonElement> e : anchor.entrySet()) c.add(e.getKey(), e.getValue());
            double coin = Db.d(u, "coin"), gains = Db.d(u, "gains");
            JsonObject texts = doc("texts");
            return o("customerInfo", c, "anchorBaseInfoDto", anchor, "account", o("notes", (long) gains, "totalBal", coin, "rechargeBal", coin, "gainsBal", gains),
                    "customerExtInfoDto", ext(u), "banner", banners("homePage"), "sex", Db.l(u, "sex"), "text", "", "editNickName", true, "nationality", Db.s(u, "country"),
                    "vipGrade", c.get("vipGrade"), "vipStatus", c.get("vipStatus"), "vipIconUrl", c.get("vipIconUrl"), "labelCustomerResDto", label(u),
                    "customerCenterHtmlPropertiesItem", o("billDetailUrl", Db.s(texts, "cashRuleUrl"), "commonProblemUrl", "{base}page/rules", "userGuideUrl", "{base}page/rules", "platFromRuleUrl", "{base}page/rules"));
        });
        on("customer/updateInfo", r -> {
            String k = r.need("upKey"), v = r.s("upValue", "");
            if (!Set.of("sex", "nickName", "share", "birthday", "photo", "signature", "job", "city", "chatTheme").contains(k)) throw new Err(400, "未知的资料项 " + k);
            if (k.equals("sex") && r.u.has("sex")) throw new Err(400, "性别不能修改");
            if (k.equals("share")) {
                JsonObject inv = db.find("customer", "shareCode", v);
                if (inv == null || inv == r.u) throw new Err(400, "邀请码不存在");
                if (!r.u.has("inviter")) r.u.addProperty("inviter", Db.s(inv, "customerId"));
            } else if (k.equals("sex")) {
                r.u.addProperty(k, Integer.parseInt(v));
                // No photo of one's own yet: the default avatar of the sex, as the app expects (a plain placeholder under static/).
                if ("".equals(Db.s(r.u, "photo"))) r.u.addProperty("photo", "{base}static/ic_default_" + ("1".equals(v) ? "boy" : "girl") + ".png");
            } else r.u.addProperty(k, v);
            db.touch("customer");
            return o("status", 1, "msg", "保存成功", "text", "");
        });
        on("customer/v3/updateCustomerInfo customer/v3/updateCustomerInfo/anchorInfo customer/v3/updateCustomerInfo/anchorInfo/authentication", r -> {
            JsonObject ex = r.obj("customerBaseExamineInfo"), bi = r.obj("customerBaseInfoDto");
            for (String k : new String[]{"nickName", "signature"}) if (ex.has(k) && !ex.get(k).isJsonNull()) r.u.add(k, ex.get(k));
            // The edit page always sends a photo object; it carries a url only when a new avatar was uploaded.
            if (ex.has("photo") && ex.get("photo").isJsonObject() && Db.s(ex.getAsJsonObject("photo"), "url") != null) r.u.addProperty("photo", Db.s(ex.getAsJsonObject("photo"), "url"));
            if (ex.has("album") && ex.get("album").isJsonObject()) {
                JsonArray a = new JsonArray();
                for (JsonElement e : ex.getAsJsonObject("album").getAsJsonArray("urls")) a.add(Db.s(e.getAsJsonObject(), "url"));
                r.u.add("album", a);
            }
            for (String k : new String[]{"birthday", "chatTheme", "city", "job"}) if (bi.has(k) && !bi.get(k).isJsonNull()) r.u.add(k, bi.get(k));
            if (r.body.has("anchorBaseInfoDto")) r.u.add("anchor", r.obj("anchorBaseInfoDto"));
            if (r.body.has("certificationUrl")) { r.u.addProperty("certificationUrl", Db.s(r.obj("certificationUrl"), "url")); r.u.addProperty("authentication", "2"); }
            if (r.i("applyGod", 0) == 1) r.u.addProperty("goddessApply", 1);
            db.touch("customer");
            return o("status", 1, "msg", "保存成功", "text", "");
        });
        on("customer/updateCustomerInfo/getPromptCopyWriting", r -> doc("promptCopy"));
        on("customer/update/login/info", r -> {
            for (String k : new String[]{"longitude", "latitude"}) if (r.s(k, null) != null) r.u.addProperty(k, r.s(k));
            if (r.s("loginCity", null) != null) r.u.addProperty("city", r.s("loginCity"));
            if (r.s("loginProvince", null) != null) r.u.addProperty("province", r.s("loginProvince"));
            if (r.s("loginCountry", null) != null) r.u.addProperty("country", r.s("loginCountry"));
            db.touch("customer"); return null;
        });
        on("customer/v3/updateCustomerExtInfo/currentLocation", r -> {
            String[][] m = {{"currentCity", "city"}, {"currentProvince", "province"}, {"currentCountry", "country"}, {"latitude", "latitude"}, {"longitude", "longitude"}};
            for (String[] p : m) if (r.s(p[0], null) != null) r.u.addProperty(p[1], r.s(p[0]));
            db.touch("customer"); return null;
        });
        on("customer/check/location", r -> { r.u.addProperty("locationPower", r.s("locationPower", "false")); db.touch("customer"); return null; });

        // Settings and privacy
        on("customer/v2/customerSetting", r -> {
            String type = r.need("type");
            if (type.equals("invisible") && !vip(r.u) && "1".equals(r.s("onoff"))) throw new Err(10040, "隐身模式仅限VIP会员");
            // the Mine switches ("video", "message") are the profile's videoOnOff / messageOnOff
            r.u.addProperty(type.equals("video") || type.equals("message") ? type + "OnOff" : type, r.s("onoff", "0"));
            db.touch("customer"); return null;
        });
        on("customer/privateInfo", r -> { long v = flip(r.u, "privateStatus"); db.touch("customer"); return o("privateStatus", v); });
        on("customer/consumptionPrivateInfo", r -> {
            String k = new String[]{"privateStatus", "consumptionPrivateStatus", "giftPrivateStatus", "watchPrivateStatus", "wealthPrivateStatus"}[Math.max(0, Math.min(4, r.i("type", 1)))];
            long v = flip(r.u, k);
            db.touch("customer");
            return o("privateStatus", v);
        });
        on("customer/getWatchSetting", r -> o("privateStatus", priv(r.u, "guardianPrivateStatus")));
        on("customer/setWatchSetting", r -> { long v = flip(r.u, "guardianPrivateStatus"); db.touch("customer"); return o("privateStatus", v); });
        on("customer/getPrivateSett/pet", r -> o("privateStatus", Db.l(r.u, "petPrivate")));
        on("customer/privateSett/pet", r -> { r.u.addProperty("petPrivate", 1 - Db.l(r.u, "petPrivate")); db.touch("customer"); return null; });
        on("customer/im/settings", r -> o("tapechatSwitchStatus", Db.l(r.u, "tapechatSwitchStatus")));
        on("customer/im/settings/update", r -> { r.u.addProperty("tapechatSwitchStatus", r.i("tapechatSwitchStatus", 0)); db.touch("customer"); return null; });
        on("app/updateVideoFees", r -> {
            long p = (long) r.d("price");
            if (p < 0 || p > 1000) throw new Err(400, "价格超出范围");
            r.u.addProperty("videoCollectFees", p); db.touch("customer"); return o("price", "" + p);
        });

        // Addresses
        on("customer/address/list", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject x : db.where("address", x -> Db.eq(x, "customerId", r.me))) { JsonObject c = x.deepCopy(); c.remove("customerId"); a.add(c); }
            return o("addressList", a);
        });
        on("customer/address/add customer/address/edit", r -> {
            JsonObject row = r.body.deepCopy();
            if (r.path.endsWith("edit")) {
                JsonObject old = db.one("address", x -> Db.eq(x, "id", r.s("id")) && Db.eq(x, "customerId", r.me));
                if (old == null) throw new Err(400, "地址不存在");
                for (Map.Entry<String, JsonElement> e : row.entrySet()) if (!e.getKey().equals("id")) old.add(e.getKey(), e.getValue());
                db.touch("address");
            } else { row.remove("id"); row.addProperty("customerId", r.me); db.insert("address", row); }
            return null;
        });

        // Real-name verification: stored for review, never auto-approved.
        // checkStatus as the app reads it: "1" in review, "2" passed, "3" refused; verifiedType "2" manual, "3" Zhima. Submissions stay in review.
        on("realVerified/home", r -> o("checkStatus", r.u.has("verifiedType") ? "1" : "0", "verifiedType", Db.s(r.u, "verifiedType"), "homeContentText", "验证您的身份",
                "checkResultMsg", r.u.has("verifiedType") ? "已提交，等待审核" : "", "faceCertificationReminderContentText", "本服务器不提供人脸核验",
                "normalCertificationReminderContentText", "请上传身份证正反面"));
        on("realVerified/normalCertify realVerified/updateNormalCertify", r -> {
            r.need("realName");
            r.u.addProperty("verifiedType", "2");
            db.insert("certify", o("customerId", r.me, "request", r.body, "status", "pending", "at", now()));
            db.touch("customer"); return new JsonObject();
        });
        on("realVerified/generateCertifyUrl", r -> {
            db.insert("certify", o("customerId", r.me, "request", o("realName", r.s("realName"), "idCard", r.s("idCard")), "status", "pending", "at", now()));
            r.u.addProperty("verifiedType", "3"); db.touch("customer");
            return o("certifyUrl", "{base}page/rules?return_url=nanyou%3A%2F%2Fcertify"); // Alipay returns to this link with ?biz_content=...
        });
        on("realVerified/getFaceCertificationToken", r -> { String t = StubServer.token(); db.insert("certify", o("customerId", r.me, "ticketId", t, "status", "pending", "at", now())); return o("ticketId", t, "token", t); });
        on("realVerified/faceCertificationCallback realVerified/v2/zmCertifyCallback", r -> {
            db.insert("certify", o("customerId", r.me, "request", r.body, "status", "pending", "at", now()));
            throw new Err(10002, "认证等待人工审核");
        });
        on("customer/anchor/realVerifiedValid", r -> {
            if (!r.u.has("realName")) throw new Err(10040, "请先完成实名认证");
            return null;
        });
        on("customer/applyGoddess", r -> o("applyStatus", Db.l(r.u, "goddessApply") == 1 ? 0 : -1)); // as the app reads it: 0 in review, -1 may apply
        on("app/applyForGod customer/confirm/applyGoddess", r -> { r.u.addProperty("goddessApply", 1); db.touch("customer"); return null; });
        on("customer/cancelAnchor", r -> { r.u.remove("authentication"); r.u.remove("goddessApply"); db.touch("customer"); return null; });
        on("customer/createCertification", r -> { r.u.addProperty("certificationUrl", r.s("photo")); r.u.addProperty("authentication", "2"); db.touch("customer"); return null; });
        on("label/list/all", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : docList("labels")) a.add(e);
            return o("labelItemList", a);
        });
        on("label/customer/apply/save", r -> {
            r.u.addProperty("labelName", r.s("labelName"));
            r.u.addProperty("labelStatus", 0);
            r.u.addProperty("labelVideoUrl", r.s("labelApplyVideoUrl"));
            r.u.addProperty("labelVideoCoverUrl", r.s("labelApplyVideoCoverUrl"));
            db.insert("labelApply", o("customerId", r.me, "request", r.body, "at", now()));
            db.touch("customer"); return new JsonObject();
        });
        on("label/info", r -> label(r.u));
    }

    JsonObject ext(JsonObject u) {
        return o("privateStatus", priv(u, "privateStatus"), "signature", Db.s(u, "signature"), "currentCity", Db.s(u, "city"), "registerCity", Db.s(u, "city"),
                "consumptionPrivateStatus", priv(u, "consumptionPrivateStatus"), "giftPrivateStatus", priv(u, "giftPrivateStatus"),
                "watchPrivateStatus", priv(u, "watchPrivateStatus"), "wealthPrivateStatus", priv(u, "wealthPrivateStatus"));
    }

    JsonArray banners(String area) {
        JsonArray a = new JsonArray();
        for (JsonElement e : docList("banners")) {
            JsonObject b = e.getAsJsonObject(); // the Mine tab's banner (BannerEntity) opens its action as a page
            if (Db.eq(b, "area", area)) a.add(o("imgUrl", Db.s(b, "imgUrl"), "action", Db.s(b, "redirectUrl"), "title", Db.s(b, "title")));
        }
        return a;
    }
}
