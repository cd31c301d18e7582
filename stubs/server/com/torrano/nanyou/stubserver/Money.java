// Stands in for the app server's money side: gifts, wishes, wallet ledger, unpaid recharge orders, withdrawals, VIP, pendants, paid calls, rankings.
package com.torrano.nanyou.stubserver;

import com.google.gson.*;
import com.torrano.nanyou.stubserver.StubServer.*;
import java.util.*;

class Money extends Base {
    Money(StubServer s) { super(s); }

    JsonObject giftBean(JsonObject g) {
        JsonObject c = g.deepCopy();
        for (String[] k : new String[][]{{"giftId", "id"}, {"giftName", "name"}, {"giftPrice", "price"}, {"giftUrl", "image"}, {"giftStatus", "status"}, {"giftAniStatus", "speciallyStatus"}, {"giftAniTime", "speciallyDuration"}})
            c.add(k[0], g.get(k[1]));
        return c;
    }

    JsonObject chat(JsonObject trade) { return o("giftTrade", trade, "signalExtDto", o("msgSig", StubServer.token(), "nonce", StubServer.token())); }

    JsonObject callView(JsonObject c, String me) {
        double bal = Db.d(cust(Db.s(c, "ask")), "coin"), price = Db.d(c, "price"); // the caller pays, whoever asks
        long max = price <= 0 ? 24 * 3600 : (Db.l(c, "billed") + (long) (bal / price)) * 60; // from the call's start, as VideoPresenter counts: the minutes billed and those the coins left pay for
        double own = 0; // each side's own part of the bill: the caller's charge, the callee's income
        for (JsonObject b : db.where("bill", x -> Db.eq(x, "customerId", me) && Db.eq(x, "associatedSerialNo", Db.s(c, "sessionNo")))) own += Math.abs(Db.d(b, "coin"));
        return o("videoSessionHistory", o("sessionNo", Db.s(c, "sessionNo"), "sessionToken", Db.s(c, "sessionToken"), "askCustomerId", Db.s(c, "ask"), "answerCustomerId", Db.s(c, "answer"),
                        "agoraChannel", Db.s(c, "channel"), "agoraChannelKey", Db.s(c, "channelKey"), "sessionStatus", Db.s(c, "status"), "askStartTime", Db.l(c, "at"),
                        "answerStartTime", Db.l(c, "start"), "callDuration", "" + duration(c), "askOverTime", Db.l(c, "end"), "answerOverTime", Db.l(c, "end"), "systemCloseTime", Db.l(c, "end"),
                        "expireDate", Db.l(c, "at") + 60_000),
                "startTime", Db.l(c, "start"), "systemTime", now(), "maxSeconds", max, "askTotalBal", "" + bal,
                "answerVideoCollectFees", "" + (long) price, "walletRewardCoinVO", o("payRewardMoney", "0"), "walletBill", o("coin", "" + own));
    }

    long duration(JsonObject c) { return Db.l(c, "start") == 0 ? 0 : ((Db.l(c, "end") > 0 ? Db.l(c, "end") : now()) - Db.l(c, "start")) / 1000; }

    JsonObject call(Req r, String key) throws Err {
        String no = r.need(key);
        JsonObject c = db.find("call", "sessionNo", no);
        if (c == null || !(Db.eq(c, "ask", r.me) || Db.eq(c, "answer", r.me))) throw new Err(6002, "通话已结束");
        if (r.s("sessionToken", null) != null && !Db.eq(c, "sessionToken", r.s("sessionToken"))) throw new Err(6002, "通话已结束");
        return c;
    }

    JsonObject newCall(Req r, String kind) throws Err {
        String ask = r.me, ans = r.need("answerCustomerId");
        JsonObject a = custOr(ans);
        if (ans.equals(ask)) throw new Err(400, "不能呼叫自己");
        if (blacked(ans, ask)) throw new Err(400, "您已被对方拉黑");
        if (busy(ans)) throw new Err(400, "对方正忙");
        if (kind.equals("voice") && Db.l(a, "voiceOnOffStatus") != 1) throw new Err(400, "对方未开启语音聊天");
        double price = Db.d(a, kind.equals("voice") ? "voiceCollectFees" : "videoCollectFees");
        if (price > Db.d(r.u, "coin")) throw new Err(5001, "余额不足，请充值");
        String no = kind.charAt(0) + "" + db.next("callNo") + StubServer.code6();
        return db.insert("call", o("sessionNo", no, "sessionToken", StubServer.token(), "kind", kind, "ask", ask, "answer", ans, "price", price, "status", "created",
                "channel", "ch" + no, "channelKey", StubServer.token(), "at", now(), "start", 0, "billed", 0, "charged", 0));
    }

    /** Bills every started minute not yet billed; ends the call with 5001 when the caller cannot pay. */
    void bill(JsonObject c) throws Err {
        if (!"answered".equals(Db.s(c, "status"))) throw new Err(6002, "通话已结束");
        long due = (now() - Db.l(c, "start")) / 60_000 + 1, billed = Db.l(c, "billed");
        double price = Db.d(c, "price");
        String kind = Db.eq(c, "kind", "voice") ? "语音" : "视频";
        for (; billed < due; billed++) {
            if (price > 0) {
                try { spend(Db.s(c, "ask"), price, 4, kind + "通话1分钟", Db.s(c, "sessionNo")); }
                catch (Err e) { end(c); db.touch("call"); throw e; }
                earn(Db.s(c, "answer"), price, kind + "通话收入", Db.s(c, "sessionNo"));
                c.addProperty("charged", Db.d(c, "charged") + price);
            }
            c.addProperty("billed", billed + 1);
        }
        db.touch("call");
    }

    void end(JsonObject c) { if ("answered".equals(Db.s(c, "status"))) { c.addProperty("status", "ended"); c.addProperty("end", now()); } }

    JsonObject audioStart(JsonObject c, String me) {
        double bal = Db.d(cust(Db.s(c, "ask")), "coin"), price = Db.d(c, "price");
        // maxTalkTime from the call's start, as LivePresenter counts: the minutes billed and those the coins left pay for
        return o("maxTalkTime", price <= 0 ? 24 * 3600 : (Db.l(c, "billed") + (long) (bal / price)) * 60, "pollingInterval", 60, "voiceCollectFees", price, "balance", Db.s(c, "ask").equals(me) ? bal : 0);
    }

    List<JsonObject> spendRows() {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject b : db.where("bill", x -> Db.eq(x, "kind", "coin") && Db.d(x, "coin") < 0)) l.add(o("customerId", Db.s(b, "customerId"), "v", -Db.d(b, "coin"), "at", Db.l(b, "createTime")));
        return l;
    }

    /** Leaves out the users who hid themselves from this ranking (its privacy switch in Accounts). */
    List<Map.Entry<String, Double>> shown(String path, List<Map.Entry<String, Double>> l) {
        String k = path.contains("Consumption") ? "consumptionPrivateStatus" : path.contains("Wealth") ? "wealthPrivateStatus" : path.contains("Gift") ? "giftPrivateStatus" : "watchPrivateStatus";
        l.removeIf(e -> Accounts.priv(cust(e.getKey()), k) == 1);
        return l;
    }

    JsonObject rankNum(Req r, List<Map.Entry<String, Double>> l) {
        l = shown(r.path, l);
        JsonArray a = new JsonArray();
        int my = 0; double mine = 0;
        for (int i = 0; i < l.size(); i++) {
            String id = l.get(i).getKey();
            if (id.equals(r.me)) { my = i + 1; mine = l.get(i).getValue(); }
            JsonObject u = cust(id);
            if (a.size() < 50 && u != null) a.add(o("customerId", id, "score", "" + l.get(i).getValue().longValue(), "ranking", i + 1));
        }
        return o("myCoin", mine, "myRanking", my, "rankIngCustomerIdAndScoreList", a);
    }

    JsonObject rankInfo(JsonObject u, int rank, double coin, String me) {
        JsonObject c = card(u, me);
        c.addProperty("ranking", rank);
        c.addProperty("coin", coin);
        c.addProperty("birthday", String.valueOf(age(u))); // the ranking rows read the age here
        return c;
    }

    /** The bill screen's tab (walletBillType) a ledger row belongs to; income rows take the tab of the spending they came from.
     *  Types 9 (income) and 10 (withdrawal) are the rows in notes, which the app reads as such (纸条); the others are in coins (花瓣). */
    int billTab(JsonObject b) {
        switch ((int) Db.l(b, "billType")) {
            case 9: {
                JsonObject src = null;
                for (JsonObject x : db.where("bill", x -> Db.l(x, "billType") != 9 && Db.d(x, "coin") < 0 && Db.eq(x, "associatedSerialNo", Db.s(b, "associatedSerialNo"))))
                    if (src == null || Math.abs(Db.l(x, "createTime") - Db.l(b, "createTime")) < Math.abs(Db.l(src, "createTime") - Db.l(b, "createTime"))) src = x;
                return src == null ? 0 : billTab(src);
            }
            case 3: return 2;
            case 4: return String.valueOf(Db.s(b, "description")).startsWith("语音") ? 20 : 1;
            case 5: return 8;
            case 6: return 11;
            case 7: return 19;
            case 10: return 4;
            case 8: case 11: return 14;
            case 12: return 5;
            case 13: case 14: return 15;
            case 15: return 21;
            default: return 0;
        }
    }

    String bankName(String code) {
        for (JsonElement e : docList("banks")) if (Db.eq(e.getAsJsonObject(), "bankCode", code)) return Db.s(e.getAsJsonObject(), "bankName");
        return code;
    }

    @Override
    void register() {
        on("app/getGifts", r -> { JsonArray a = new JsonArray(); for (JsonElement e : docList("gifts")) a.add(e); return a; });
        on("voice/gift/list", r -> { JsonArray a = new JsonArray(); for (JsonElement e : docList("gifts")) a.add(giftBean(e.getAsJsonObject())); return o("giftItemList", a); });
        on("gift/list/gift/number", r -> doc("giftNumbers"));
        Handler send = r -> {
            String to = r.need("gainCustomerId");
            if (to.equals(r.me)) throw new Err(400, "不能给自己送礼物");
            String ctx = r.path.startsWith("video") ? "video" : r.path.startsWith("chat") ? "chat" : r.path.startsWith("voice") ? "voice" : "profile";
            JsonObject t = sendGift(r.me, to, r.need("giftId"), r.i("giftNumber", 1), ctx, r.s("sessionNo"));
            return r.path.startsWith("voice") ? t : chat(t);
        };
        on("gift/v2/sendGift video/v4/sendGift chat/v2/sendGift voice/gift/send", send);
        on("wish/sendGift", r -> {
            String to = r.need("gainCustomerId");
            JsonObject w = db.find("wish", "customerId", to);
            if (w == null || !Db.eq(w, "giftId", r.s("giftId"))) throw new Err(400, "该心愿已取消");
            JsonObject t = sendGift(r.me, to, r.need("giftId"), r.i("giftNumber", 1), "wish", r.s("sessionNo"));
            w.addProperty("achieved", Db.l(w, "achieved") + 1);
            db.touch("wish");
            return chat(t);
        });
        Handler giftList = r -> {
            String id = r.s("customerId", r.me), who = r.path.endsWith("receive") ? "gainer" : "payer";
            JsonObject u = custOr(id);
            if (!id.equals(r.me) && Db.l(u, "giftPrivateStatus") == 1) return new JsonArray();
            Map<String, Long> m = new LinkedHashMap<>();
            for (JsonObject t : db.where("trade", x -> Db.eq(x, who, id))) m.merge(Db.s(t, "giftId"), Db.l(t, "num"), Long::sum);
            JsonArray a = new JsonArray();
            for (Map.Entry<String, Long> e : m.entrySet()) {
                JsonObject g = gift(e.getKey());
                a.add(o("giftId", Db.l(g, "id"), "giftCount", e.getValue(), "giftName", Db.s(g, "name"), "imgUrl", Db.s(g, "image"), "giftPrice", Db.d(g, "price")));
            }
            return a;
        };
        on("gift/list/receive gift/list/send", giftList);
        on("video/getGiftTrade", r -> o("list", page(r, 0, newest(db.where("trade", x -> Db.eq(x, "gainer", r.me)), "at"), null, "id", t -> { // ReceiveGiftActivity asks page 0 first
            JsonObject p = cust(Db.s(t, "payer")), g;
            try { g = gift(Db.s(t, "giftId")); } catch (Err e) { g = new JsonObject(); }
            return o("createTime", Db.l(t, "at"), "giftName", Db.s(g, "name"), "giftPrice", "" + Db.d(t, "amt"), "payCustomerId", Db.s(t, "payer"), "payCustomerName", Db.s(p, "nickName"), "payCustomerPhoto", Db.s(p, "photo"));
        })));
        on("video/noticeBoard", r -> {
            JsonObject t = null;
            for (JsonObject x : db.where("trade", x -> Db.eq(x, "context", "video"))) t = x;
            if (t == null) return new JsonObject();
            JsonObject p = cust(Db.s(t, "payer")), g2 = cust(Db.s(t, "gainer")), g = gift(Db.s(t, "giftId"));
            return o("tradeId", Db.s(t, "id"), "giftId", Db.s(t, "giftId"), "giftImage", Db.s(g, "image"), "showTime", 5, "message", Db.s(p, "nickName") + " 送给 " + Db.s(g2, "nickName") + " " + Db.s(g, "name"),
                    "payCustomerId", Db.s(t, "payer"), "payCustomerNickname", Db.s(p, "nickName"), "gainCustomerId", Db.s(t, "gainer"), "gainCustomerNickname", Db.s(g2, "nickName"),
                    "payVipCustomerRes", vipRes(p), "gainVipCustomerRes", vipRes(g2));
        });

        // Wishes
        on("wish/list", r -> {
            JsonObject w = db.find("wish", "customerId", r.me);
            JsonArray a = new JsonArray();
            for (JsonElement e : docList("gifts")) a.add(o("wishGiftId", Db.s(e.getAsJsonObject(), "id"), "wishTell", "", "giftDto", e));
            return o("myGiftId", Db.s(w, "giftId"), "myWishGiftId", Db.s(w, "giftId"), "wishGiftList", a);
        });
        on("wish/set", r -> {
            gift(r.need("wishGiftId"));
            db.delete("wish", x -> Db.eq(x, "customerId", r.me));
            db.insert("wish", o("customerId", r.me, "giftId", r.s("wishGiftId"), "achieved", 0, "at", now()));
            return null;
        });
        on("wish/cancel", r -> { db.delete("wish", x -> Db.eq(x, "customerId", r.me)); return null; });
        on("wish/detail", r -> {
            JsonObject w = db.find("wish", "customerId", r.need("beCustomerId"));
            if (w == null) return new JsonObject();
            return o("wishGiftId", Db.s(w, "giftId"), "wishTell", "", "giftDto", gift(Db.s(w, "giftId")));
        });
        Handler wishRank = r -> {
            String period = r.path.endsWith("day") ? "1" : r.path.endsWith("week") ? "2" : "3";
            List<JsonObject> rows = db.where("trade", x -> Db.eq(x, "context", "wish"));
            for (JsonObject x : rows) x.addProperty("one", 1);
            List<Map.Entry<String, Double>> l = rank(rows, "gainer", "one", since(period));
            JsonArray a = new JsonArray();
            String my = "0", mine = "0";
            for (int i = 0; i < l.size(); i++) {
                if (l.get(i).getKey().equals(r.me)) { my = "" + (i + 1); mine = "" + l.get(i).getValue().intValue(); }
                if (a.size() < 50) a.add(o("wishAchieveNumber", l.get(i).getValue().intValue(), "customerCommonViewDto", card(l.get(i).getKey(), r.me)));
            }
            return o("myWishAchieveNumber", mine, "myRanking", my, "wishRankingList", a);
        };
        on("wish/ranking/day wish/ranking/week wish/ranking/month", wishRank);

        // Wallet
        on("wallet/bill/list/v2", r -> {
            int type = r.i("walletBillType", 0);
            List<JsonObject> l = newest(db.where("bill", x -> Db.eq(x, "customerId", r.me) && (type == 0 || billTab(x) == type)), "createTime");
            return o("list", page(r, l, null, "id", b -> { JsonObject c = b.deepCopy(); c.addProperty("walletBillId", Db.s(b, "id")); c.addProperty("needShow", true); return c; }));
        });
        on("wallet/bill/detail wallet/tapeChat/detail", r -> {
            JsonObject b = db.one(r.path.contains("tape") ? "tape" : "bill", x -> Db.eq(x, "id", r.s(r.path.contains("tape") ? "id" : "walletBillId")) && Db.eq(x, "customerId", r.me));
            if (b == null) throw new Err(400, "账单不存在");
            return o("billTypeText", Db.s(b, "description"), "remarks", Db.s(b, "associatedSerialNo"), "customerId", r.me, "billHeadViewImageUrl", Db.s(r.u, "photo"), "serviceFee", 0);
        });
        on("wallet/tapeChat/list", r -> o("list", page(r, newest(db.where("tape", x -> Db.eq(x, "customerId", r.me)), "createTime"), null, "id", b -> b)));
        on("wallet/getCommodityList", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : docList("commodities")) if (r.i("payMode", 0) == 0 || Db.l(e.getAsJsonObject(), "payMode") == r.i("payMode", 0)) a.add(e);
            return o("list", a);
        });
        on("pay/payConfig", r -> doc("payConfig"));
        Handler order = r -> {
            long cid = r.i("commodityId", 0);
            JsonObject c = null;
            for (JsonElement e : docList("commodities")) if (Db.l(e.getAsJsonObject(), "id") == cid) c = e.getAsJsonObject();
            if (c == null) throw new Err(400, "套餐不存在");
            db.insert("order", o("customerId", r.me, "commodityId", cid, "channel", r.path.startsWith("wx") ? "wechat" : "alipay", "price", Db.d(c, "price"), "status", "UNPAID", "at", now()));
            throw new Err(3001, "本服务器不支持支付，订单保持未支付");
        };
        on("alipay/v2/createOrder wxpay/v2/unifiedOrder", order);
        on("wallet/getBankList", r -> o("list", docList("banks")));
        on("wallet/getCapitalAccount", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject x : db.where("capital", x -> Db.eq(x, "customerId", r.me))) a.add(x);
            return o("cashRuleUrl", Db.s(doc("texts"), "cashRuleUrl"), "customerPhoneCheckStatus", r.u.has("phoneChecked") ? "0" : "1", "gains", Db.d(r.u, "gains"), "gainsBal", Db.d(r.u, "gains"), "list", a);
        });
        on("wallet/setCapitalAccount", r -> {
            String code = r.need("bankCode");
            JsonObject bank = null;
            for (JsonElement e : docList("banks")) if (Db.eq(e.getAsJsonObject(), "bankCode", code)) bank = e.getAsJsonObject();
            if (bank == null) throw new Err(400, "银行不存在");
            boolean isBank = Db.l(bank, "isBank") == 1;
            db.delete("capital", x -> Db.eq(x, "customerId", r.me) && Db.l(x, "isBank") == (isBank ? 1 : 0));
            db.insert("capital", o("customerId", Long.parseLong(r.me), "bankCode", code, "accountName", r.need("accountName"), "accountNo", r.need("accountNo"), "isBank", isBank ? 1 : 0, "createTime", now()));
            return null;
        });
        on("wallet/v2/withdraw", r -> {
            double price = r.d("price");
            JsonObject acc = db.one("capital", x -> Db.eq(x, "customerId", r.me) && Db.eq(x, "bankCode", r.s("bankCode")));
            if (acc == null) throw new Err(400, "请先绑定提现账户");
            if (price <= 0 || price > Db.d(r.u, "gains")) throw new Err(400, "收益不足");
            r.u.addProperty("gains", Db.d(r.u, "gains") - price);
            db.touch("customer");
            long id = db.next("withdraw");
            db.insert("withdraw", o("id", id, "customerId", r.me, "amount", price, "accountNo", Db.s(acc, "accountNo"), "bankCode", Db.s(acc, "bankCode"), "status", "PENDING", "at", now()));
            db.insert("bill", o("customerId", r.me, "coin", -price, "coinAfter", Db.d(r.u, "gains"), "billType", 10, "description", "提现（处理中）", "associatedSerialNo", "" + id,
                    "billStatus", 1, "createTime", now(), "kind", "note"));
            // "1": the application is taken (the app then shows its result page); the request itself stays PENDING, nothing is paid out.
            return o("withdrawCheckStatus", "1", "withdrawCheckStatusText", "等待审核", "withdraw", o("price", "" + price, "serviceCharge", "0", "realPrice", "" + price,
                    "accountNo", Db.s(acc, "accountNo"), "bankName", bankName(Db.s(acc, "bankCode"))));
        });
        on("noteExchange/exchangeHome", r -> o("noteNum", "" + (long) Db.d(r.u, "gains"), "noteExchangeRule", docList("noteRules")));
        on("noteExchange/exchange", r -> {
            int notes = r.i("spendNoteNum", 0);
            if (notes <= 0 || notes > Db.d(r.u, "gains")) throw new Err(400, "小纸条不足");
            r.u.addProperty("gains", Db.d(r.u, "gains") - notes);
            r.u.addProperty("coin", Db.d(r.u, "coin") + notes);
            db.touch("customer");
            db.insert("bill", o("customerId", r.me, "coin", notes, "coinAfter", Db.d(r.u, "coin"), "billType", 2, "description", "小纸条兑换柚币", "billStatus", 1, "createTime", now(), "kind", "coin"));
            return new JsonObject();
        });
        on("noteExchange/product/list", r -> o("productList", docList("noteProducts")));
        on("noteExchange/product/exchange", r -> {
            JsonObject p = null;
            for (JsonElement e : docList("noteProducts")) if (Db.l(e.getAsJsonObject(), "id") == r.i("productId", r.i("id", 0))) p = e.getAsJsonObject();
            if (p == null) throw new Err(400, "商品不存在");
            double price = Db.d(p, "exchangeProductPrice");
            if (price > Db.d(r.u, "gains")) throw new Err(400, "小纸条不足");
            r.u.addProperty("gains", Db.d(r.u, "gains") - price);
            db.touch("customer");
            JsonObject addr = db.one("address", x -> Db.eq(x, "customerId", r.me) && (r.s("addressId") == null || Db.eq(x, "id", r.s("addressId"))));
            db.insert("productOrder", o("customerId", r.me, "productName", Db.s(p, "productName"), "exchangePrice", "" + price, "exchangeStatus", 0,
                    "receiveName", Db.s(addr, "receiveName"), "mobile", Db.s(addr, "mobile"), "addressDetail", addr == null ? null : Db.s(addr, "province") + Db.s(addr, "city") + Db.s(addr, "detail"), "createTime", now()));
            return null;
        });
        on("noteExchange/product/exchange/history", r -> o("exchangeProductHistoryList", Db.arr(db.where("productOrder", x -> Db.eq(x, "customerId", r.me)))));

        // VIP and pendants (paid in coins)
        on("vip/config", r -> o("vipRankUrl", Db.s(doc("texts"), "vipRankUrl")));
        on("vip/product/list", r -> o("vipProductList", docList("vipProducts")));
        on("vip/my", r -> {
            JsonObject v = vipRes(r.u);
            double spent = spendRows().stream().filter(x -> Db.eq(x, "customerId", r.me)).mapToDouble(x -> Db.d(x, "v")).sum();
            return o("vipIconUrl", v.get("vipIconUrl"), "vipStatus", v.get("vipStatus"), "vipGrade", v.get("vipGrade"), "vipPhotoPendantUrl", v.get("vipPhotoPendantUrl"),
                    "flowerValue", spent, "photo", Db.s(r.u, "photo"), "nickName", Db.s(r.u, "nickName"), "vipExpireTime", vip(r.u) ? String.format("%tF", Db.l(r.u, "vipExpire")) : "",
                    "vipGradeList", docList("vipGrades"));
        });
        on("vip/v2/buy", r -> {
            JsonObject p = null;
            for (JsonElement e : docList("vipProducts")) if (Db.l(e.getAsJsonObject(), "id") == r.i("vipProductId", 0)) p = e.getAsJsonObject();
            if (p == null) throw new Err(400, "商品不存在");
            spend(r.me, Db.d(p, "vipPrice"), 8, "VIP：" + Db.s(p, "vipName"), Db.s(p, "id"));
            long from = Math.max(now(), Db.l(r.u, "vipExpire"));
            r.u.addProperty("vipGrade", Math.max(Db.l(r.u, "vipGrade"), Db.l(p, "grade")));
            r.u.addProperty("vipExpire", from + Db.l(p, "days") * 86400_000L);
            db.touch("customer");
            return new JsonObject();
        });
        on("vip/photo/pendant/index", r -> {
            JsonArray all = pendants(r, 0), soon = new JsonArray();
            for (JsonElement e : all) { JsonObject p = e.getAsJsonObject(); long exp = Db.l(p, "expire"); if (exp > now() && exp - now() < 3 * 86400_000L) soon.add(p); }
            return o("vipPhotoPendantIndexText", "挂件会显示在你的头像周围", "choiceList", all, "comingExpiredList", soon, "activityList", new JsonArray(), "newList", all);
        });
        on("vip/photo/pendant/more/list", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement e : pendants(r, r.i("pendantType", 0))) l.add(e.getAsJsonObject());
            return o("vipPhotoPendantIndexText", "", "dataList", page(r, l, null, "id", x -> x));
        });
        on("vip/photo/pendant/buy", r -> {
            JsonObject p = pendant(r.i("photoPendantId", 0));
            double price = Db.d(p, "price");
            if (price > 0) spend(r.me, price, 11, "头像挂件：" + Db.s(p, "pendantNickname"), Db.s(p, "id"));
            JsonObject own = db.one("pendantOwn", x -> Db.eq(x, "customerId", r.me) && Db.eq(x, "pendantId", Db.s(p, "id")));
            long from = own == null ? now() : Math.max(now(), Db.l(own, "expire"));
            if (own == null) own = db.insert("pendantOwn", o("customerId", r.me, "pendantId", Db.s(p, "id")));
            own.addProperty("expire", from + 30 * 86400_000L); // a month, as the app sells it (1个月的使用权)
            db.touch("pendantOwn");
            return new JsonObject();
        });
        on("vip/photo/pendant/update", r -> {
            int id = r.i("photoPendantId", 0);
            if (id == 0) { r.u.remove("pendantUrl"); db.touch("customer"); return new JsonObject(); }
            JsonObject p = pendant(id);
            JsonObject own = db.one("pendantOwn", x -> Db.eq(x, "customerId", r.me) && Db.eq(x, "pendantId", "" + id) && Db.l(x, "expire") > now());
            if (own == null && !(Db.l(p, "chargeType") == 1 && vip(r.u))) throw new Err(400, "你还没有这个挂件"); // chargeType 1 is free for a VIP
            r.u.addProperty("pendantUrl", Db.s(p, "photoPendantUrl"));
            db.touch("customer");
            return new JsonObject();
        });

        // Video calls
        on("video/v2/getChannelKey", r -> callView(newCall(r, "video"), r.me));
        on("video/startSession", r -> {
            JsonObject c = call(r, "sessionNo");
            if ("created".equals(Db.s(c, "status"))) { c.addProperty("status", "answered"); c.addProperty("start", now()); }
            bill(c);
            return callView(c, r.me);
        });
        on("video/updateSession", r -> { JsonObject c = call(r, "sessionNo"); bill(c); return callView(c, r.me); });
        on("video/getSession", r -> callView(call(r, "sessionNo"), r.me));
        on("video/overSession", r -> {
            JsonObject c = call(r, "sessionNo");
            if ("answered".equals(Db.s(c, "status"))) { try { bill(c); } catch (Err e) { if (e.code != 5001) throw e; } end(c); }
            else if ("created".equals(Db.s(c, "status"))) c.addProperty("status", "cancelled");
            db.touch("call");
            return callView(c, r.me);
        });
        on("video/cancelSession", r -> {
            JsonObject c = call(r, "sessionNo");
            if (!"created".equals(Db.s(c, "status"))) throw new Err(6002, "通话已结束");
            c.addProperty("status", Db.eq(c, "answer", r.me) ? "rejected" : "cancelled");
            c.addProperty("cancelType", r.s("cancelType"));
            db.touch("call"); return null;
        });
        on("video/evaluate video/complain", r -> {
            JsonObject c = call(r, "sessionNo");
            c.add(r.path.endsWith("evaluate") ? "evaluation" : "complaint", o("by", r.me, "score", r.s("score"), "text", r.s("evaluate", r.s("complain")), "at", now()));
            db.touch("call"); return new JsonObject();
        });
        on("video/getOverSessionReward", r -> { call(r, "sessionNo"); return o("payRewardMoney", "0"); });
        on("app/v3/getCallRecords", r -> {
            List<JsonObject> l = newest(db.where("call", x -> (Db.eq(x, "ask", r.me) || Db.eq(x, "answer", r.me)) && !x.has("hidden" + r.me)), "at");
            JsonObject out = new JsonObject();
            out.add("videoCallRecordList", page(r, l, out, "id", c -> { // the app sends the last row's id as beginId
                String other = Db.eq(c, "ask", r.me) ? Db.s(c, "answer") : Db.s(c, "ask");
                return o("id", Db.s(c, "id"), "sessionNo", Db.s(c, "sessionNo"), "callDuration", "" + duration(c), "status", Db.s(c, "status"), "createTime", time(Db.l(c, "at")),
                        "type", Db.eq(c, "ask", r.me) ? "1" : "2", "kind", Db.s(c, "kind"), "customerCommonViewDto", card(other, r.me));
            }));
            return out;
        });
        on("customer/v2/deleteCallRecords customer/v2/deleteAllCallRecords", r -> {
            Set<String> nos = new HashSet<>(Arrays.asList(r.s("sessionNos", "").split(",")));
            boolean all = r.path.contains("All");
            for (JsonObject c : db.where("call", x -> Db.eq(x, "ask", r.me) || Db.eq(x, "answer", r.me))) if (all || nos.contains(Db.s(c, "sessionNo"))) c.addProperty("hidden" + r.me, true);
            db.touch("call"); return null;
        });

        // Voice calls
        on("voice/getChannelKey", r -> {
            JsonObject c = newCall(r, "voice");
            return o("voiceSessionNo", Db.s(c, "sessionNo"), "agoraChannel", Db.s(c, "channel"), "agoraChannelKey", Db.s(c, "channelKey"), "voiceCollectFees", "" + Db.d(c, "price"));
        });
        on("voice/startSession", r -> {
            JsonObject c = call(r, "voiceSessionNo");
            if ("created".equals(Db.s(c, "status"))) { c.addProperty("status", "answered"); c.addProperty("start", now()); }
            bill(c);
            return audioStart(c, r.me);
        });
        on("voice/updateSession", r -> { JsonObject c = call(r, "voiceSessionNo"); bill(c); return audioStart(c, r.me); });
        on("voice/overSession voice/getSessionInfo", r -> {
            JsonObject c = call(r, "voiceSessionNo");
            if (r.path.endsWith("overSession")) {
                if ("answered".equals(Db.s(c, "status"))) { try { bill(c); } catch (Err e) { if (e.code != 5001) throw e; } end(c); }
                else if ("created".equals(Db.s(c, "status"))) c.addProperty("status", "cancelled");
                db.touch("call");
            }
            return o("callDuration", duration(c), "tradeCoin", Db.d(c, "charged"));
        });
        on("voice/cancelSession", r -> {
            JsonObject c = call(r, "voiceSessionNo");
            if (!"created".equals(Db.s(c, "status"))) throw new Err(6002, "通话已结束");
            c.addProperty("status", Db.eq(c, "answer", r.me) ? "rejected" : "cancelled");
            c.addProperty("cancelType", r.i("voiceCancelType", 0));
            db.touch("call");
            return o("voiceSessionNo", Db.s(c, "sessionNo"), "agoraChannel", Db.s(c, "channel"), "agoraChannelKey", "", "voiceCollectFees", "" + Db.d(c, "price"));
        });
        on("voice/evaluate", r -> {
            JsonObject c = db.find("call", "sessionNo", r.need("voiceSessionNo"));
            if (c == null) throw new Err(6002, "通话已结束");
            c.add("evaluation", o("by", r.me, "score", r.s("score"), "text", r.s("evaluate"), "at", now()));
            db.touch("call"); return null;
        });
        on("voice/send/voice", r -> {
            String t = r.need("targetCustomerId");
            custOr(t);
            if (blacked(t, r.me)) throw new Err(400, "您已被对方拉黑");
            double price = Db.d(doc("texts"), "voiceTapePrice");
            long id = db.next("tapeTrade");
            JsonObject b = spend(r.me, price, 12, "语音消息", "" + id);
            earn(t, price, "收到语音消息", "" + id);
            db.insert("tape", o("customerId", r.me, "coin", -price, "coinBefore", Db.d(b, "coinAfter") + price, "coinAfter", "" + Db.d(b, "coinAfter"), "tapechatBillType", "1",
                    "description", "发给 " + t + " 的语音消息", "associatedSerialNo", "" + id, "createTime", now(), "needShow", true));
            return o("customerId", r.me, "receiveCustomerId", t, "tradeId", "" + id, "tradeNum", 1, "tradeCoin", price, "serveFee", price / 2);
        });
        on("video/v2/sendTapechat", r -> {
            String t = r.need("receiveCustomerId");
            custOr(t);
            if (blacked(t, r.me)) throw new Err(400, "您已被对方拉黑");
            double price = Db.d(doc("texts"), "voiceTapePrice");
            long id = db.next("tapeTrade");
            JsonObject b = spend(r.me, price, 12, "付费消息", "" + id);
            earn(t, price, "收到付费消息", "" + id);
            db.insert("tape", o("customerId", r.me, "coin", -price, "coinBefore", Db.d(b, "coinAfter") + price, "coinAfter", "" + Db.d(b, "coinAfter"), "tapechatBillType", "2",
                    "description", "发给 " + t + " 的付费消息", "associatedSerialNo", "" + id, "createTime", now(), "needShow", true));
            return o("tapeChatNum", 1, "signalExtDto", o("msgSig", StubServer.token(), "nonce", StubServer.token()), "tapechatTrade", o("customerId", r.me, "receiveCustomerId", t,
                    "tradeNum", 1, "tradeCoin", (long) price, "receiveTradeNum", 1, "receiveTradeCoin", price / 2, "numBefore", 0, "numAfter", 0, "createTime", now()));
        });
        on("voice/customer/findVoiceOnOffStatusAndCustomerType", r -> {
            JsonObject u = custOr(r.need("targetCustomerId"));
            boolean host = Db.l(u, "voiceOnOffStatus") == 1;
            return o("voiceCollectFees", Db.d(u, "voiceCollectFees"), "voiceCustomerType", host ? 0 : 1, "notChatHostTips", host ? "" : "该用户未开通语音聊天"); // 1 blocks the call in the app
        });
        on("voice/customer/setting", r -> {
            r.u.addProperty("voiceOnOffStatus", r.i("voiceOnOffStatus", 0));
            r.u.addProperty("voiceCollectFees", Math.max(0, r.i("voiceCollectFees", 0)));
            db.touch("customer"); return null;
        });
        on("voice/customer/chat/host/set/info voice/customer/ordinary/set/info", r -> {
            String[][] m = {{"nickname", "nickName"}, {"job", "job"}, {"birthday", "birthday"}, {"photoUrl", "photo"}, {"declarationVoiceUrl", "declarationVoiceUrl"}};
            for (String[] k : m) if (r.s(k[0], null) != null) r.u.addProperty(k[1], r.s(k[0]));
            if (r.s("declarationVoiceDuration", null) != null) r.u.addProperty("declarationVoiceDuration", r.i("declarationVoiceDuration", 0));
            if (r.s("voiceOnOffStatus", null) != null) r.u.addProperty("voiceOnOffStatus", r.i("voiceOnOffStatus", 0));
            if (r.s("voiceCollectFees", null) != null) r.u.addProperty("voiceCollectFees", r.i("voiceCollectFees", 0));
            r.u.addProperty("voiceNickSet", true);
            db.touch("customer"); return null;
        });
        on("voice/customer/setting/my/info", r -> o("customerCommonVo", card(r.u, r.me), "voiceOnOffStatus", "" + Db.l(r.u, "voiceOnOffStatus"), "voiceCollectFees", "" + Db.l(r.u, "voiceCollectFees"),
                "declarationVoiceDuration", Db.l(r.u, "declarationVoiceDuration"), "firstNickname", !r.u.has("voiceNickSet"), "reviewUnder", false));
        on("voice/customer/first/nickname", r -> o("firstNickname", !r.u.has("voiceNickSet"), "nickname", Db.s(r.u, "nickName")));

        // Rankings computed from the ledger and gift trades
        on("ranking/page/getConsumptionRankingList", r -> rankNum(r, rank(spendRows(), "customerId", "v", since(r.s("rankingDateType", "1")))));
        on("ranking/page/getWealthRankingList", r -> rankNum(r, rank(db.all("trade"), "payer", "amt", since(r.s("rankingDateType", "1")))));
        on("ranking/page/getGiftRankingList", r -> rankNum(r, rank(db.all("trade"), "gainer", "amt", since(r.s("rankingDateType", "1")))));
        on("ranking/page/getWatchRankingList", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : db.all("trade")) rows.add(o("k", Db.s(t, "gainer"), "v", 1, "at", Db.l(t, "at"), "p", Db.s(t, "payer")));
            return rankNum(r, rank(rows, "k", "v", since(r.s("rankingDateType", "1"))));
        });
        Handler oldRank = r -> {
            String type = r.s("type", "1");
            List<Map.Entry<String, Double>> l = shown(r.path, r.path.contains("Consumption") ? rank(spendRows(), "customerId", "v", since(type))
                    : rank(db.all("trade"), r.path.contains("Gift") ? "gainer" : "payer", "amt", since(type)));
            JsonArray a = new JsonArray();
            JsonObject mine = rankInfo(r.u, 0, 0, r.me);
            for (int i = 0; i < l.size() && a.size() < 50; i++) {
                JsonObject c = rankInfo(cust(l.get(i).getKey()), i + 1, l.get(i).getValue(), r.me);
                if (l.get(i).getKey().equals(r.me)) mine = c;
                a.add(c);
            }
            return o("customer", mine, "list", a);
        };
        on("ranking/getConsumptionRankingList ranking/getGiftRankingList ranking/getWatchRankingList ranking/getWealthRankingList", oldRank);
        on("ranking/page/rankingByCustomerIdList", r -> {
            JsonArray a = new JsonArray();
            JsonArray ids = r.body.has("customerIdList") ? r.body.getAsJsonArray("customerIdList") : new JsonArray();
            for (JsonElement e : ids) { JsonObject u = cust(e.getAsString()); if (u != null) a.add(rankInfo(u, a.size() + 1, 0, r.me)); }
            return o("rankingListDtos", a);
        });
        on("ranking/getBeWatchList", r -> {
            String id = r.s("customerId", r.me);
            List<Map.Entry<String, Double>> l = rank(db.where("trade", x -> Db.eq(x, "gainer", id)), "payer", "amt", r.i("enterTheMouth", 0) == 1 ? since("3") : 0);
            List<JsonObject> rows = new ArrayList<>();
            for (Map.Entry<String, Double> e : l) rows.add(o("customerId", e.getKey(), "v", e.getValue()));
            // GuardianFragment asks page 0 first, then page 1 when the list's end shows
            JsonArray a = page(r, 0, rows, null, "customerId", x -> o("watchNum", (long) Db.d(x, "v"), "isAnonymous", Accounts.priv(cust(Db.s(x, "customerId")), "guardianPrivateStatus") == 1, "customerCommonViewDto", card(Db.s(x, "customerId"), r.me), "itemType", 0));
            return o("total", l.size(), "customerCommonViewDto", card(id, r.me), "beWatchDtoList", a);
        });
    }

    JsonObject pendant(int id) throws Err {
        for (JsonElement e : docList("pendants")) if (Db.l(e.getAsJsonObject(), "id") == id) return e.getAsJsonObject();
        throw new Err(400, "挂件不存在");
    }

    JsonArray pendants(Req r, int type) {
        JsonArray a = new JsonArray();
        for (JsonElement e : docList("pendants")) {
            JsonObject p = e.getAsJsonObject();
            if (type != 0 && Db.l(p, "pendantType") != type) continue;
            JsonObject own = db.one("pendantOwn", x -> Db.eq(x, "customerId", r.me) && Db.eq(x, "pendantId", Db.s(p, "id")) && Db.l(x, "expire") > now());
            p.addProperty("photoUrl", Db.s(r.u, "photo"));
            p.addProperty("pendantStatus", Db.eq(r.u, "pendantUrl", Db.s(p, "photoPendantUrl")) ? 1 : own == null ? 0 : 2); // the app's 1 in use (a VIP wears a free one unbought), 2 bought
            p.addProperty("expirationTime", own == null ? "" : String.format("%tF", Db.l(own, "expire")));
            p.addProperty("expire", own == null ? 0 : Db.l(own, "expire"));
            a.add(p);
        }
        return a;
    }
}
