// Stands in for the app server's shared model code: user views, relations, paging, the coin ledger.
package com.torrano.nanyou.stubserver;

import com.google.gson.*;
import com.torrano.nanyou.stubserver.StubServer.*;
import java.util.*;
import java.util.function.Function;

abstract class Base {
    final StubServer server;
    final Db db;

    Base(StubServer server) { this.server = server; this.db = server.db; }

    abstract void register();

    void on(String p, Handler h) { server.on(p, h); }

    void pub(String p, Handler h) { server.pub(p, h); }

    static long now() { return System.currentTimeMillis() + StubServer.ahead; }

    /** A stored time as the app's lists show it (VisitedAdapter parses this pattern, in GMT+8). */
    static String time(long millis) { java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm"); f.setTimeZone(TimeZone.getTimeZone("GMT+8")); return f.format(new Date(millis)); }

    static JsonObject o(Object... kv) { return Db.o(kv); }

    JsonObject cust(String id) { return id == null ? null : db.find("customer", "customerId", id); }

    JsonObject custOr(String id) throws Err { JsonObject u = cust(id); if (u == null) throw new Err(10001, "用户不存在"); return u; }

    JsonObject doc(String name) { JsonObject d = db.find("catalog", "name", name); return d == null ? new JsonObject() : d.getAsJsonObject("doc").deepCopy(); }

    JsonArray docList(String name) { JsonObject d = db.find("catalog", "name", name); return d == null ? new JsonArray() : d.getAsJsonArray("doc").deepCopy(); }

    boolean vip(JsonObject u) { return Db.l(u, "vipGrade") > 0 && Db.l(u, "vipExpire") > now(); }

    static int age(JsonObject u) {
        String b = Db.s(u, "birthday");
        if (b == null || b.length() < 4) return 0;
        try { return Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(b.substring(0, 4)); } catch (NumberFormatException e) { return 0; }
    }

    /** The app's sex filters: "1" boys, "0" girls (as CompleteInfoActivity stores them), anything else ("-1", "", none) everyone. */
    static boolean sexIs(String filter, JsonObject u) { return !filter.equals("0") && !filter.equals("1") || filter.equals(Db.s(u, "sex")); }

    /** Whether the user has a photo of their own: the default avatar of their sex counts as none. */
    static boolean ownPhoto(JsonObject u) { return !String.valueOf(Db.s(u, "photo")).matches("|.*ic_default_(girl|boy)\\.png"); }

    boolean follows(String a, String b) { return db.one("follow", o -> Db.eq(o, "from", a) && Db.eq(o, "to", b)) != null; }

    boolean blacked(String a, String b) { return db.one("black", o -> Db.eq(o, "from", a) && Db.eq(o, "to", b)) != null; }

    int relation(String me, String other) {
        if (me == null || other == null) return 0;
        if (blacked(me, other)) return 3;
        boolean a = follows(me, other), b = follows(other, me);
        return a && b ? 4 : a ? 1 : b ? 2 : 0;
    }

    String remark(String me, String other) {
        JsonObject r = db.one("remark", o -> Db.eq(o, "owner", me) && Db.eq(o, "target", other));
        return r == null ? "" : Db.s(r, "remark");
    }

    JsonObject label(JsonObject u) {
        return o("labelName", Db.s(u, "labelName"), "labelStatus", Db.l(u, "labelStatus"), "labelApplyVideoUrl", Db.s(u, "labelVideoUrl"), "labelApplyVideoCoverUrl", Db.s(u, "labelVideoCoverUrl"));
    }

    JsonObject vipRes(JsonObject u) {
        boolean v = vip(u);
        return o("vipStatus", v ? 1 : 0, "vipGrade", v ? Db.l(u, "vipGrade") : 0, "vipIconUrl", v ? Db.s(u, "vipIconUrl") : "", "vipPhotoPendantUrl", Db.s(u, "pendantUrl"));
    }

    /** One view of a user with every field name the app's user beans use. */
    JsonObject card(JsonObject u, String viewer) {
        if (u == null) return new JsonObject();
        String id = Db.s(u, "customerId");
        JsonObject c = vipRes(u);
        String photo = Db.s(u, "photo"), nick = Db.s(u, "nickName");
        long sex = Db.l(u, "sex");
        for (Object[] kv : new Object[][]{{"customerId", Long.parseLong(id)}, {"nickName", nick}, {"nickname", nick}, {"photo", photo}, {"photoUrl", photo},
                {"sex", sex}, {"sexType", sex}, {"age", age(u)}, {"birthday", Db.s(u, "birthday")}, {"signature", Db.s(u, "signature")}, {"job", Db.s(u, "job")},
                {"city", Db.s(u, "city")}, {"currentCity", Db.s(u, "city")}, {"chatTheme", Db.s(u, "chatTheme")}, {"videoCollectFees", Db.l(u, "videoCollectFees")},
                {"online", online(u) ? 1 : 0}, {"onLine", online(u) ? 1 : 0}, {"callBusy", busy(id) ? 1 : 0}, {"album", album(u)},
                {"updateTime", Db.l(u, "lastActive")}, {"activeTime", Db.l(u, "lastActive")}, {"declarationVoiceUrl", Db.s(u, "declarationVoiceUrl")},
                {"answerRate", "1"}, {"rateOfCall", "100%"}})
            c.add((String) kv[0], Db.json(kv[1]));
        c.add("labelCustomerResDto", label(u));
        c.add("customerCommonVipVo", o("vipStatus", c.get("vipStatus"), "vipGrade", c.get("vipGrade")));
        if (viewer != null) {
            int rel = relation(viewer, id);
            c.addProperty("relation", rel);
            c.addProperty("follow", rel == 1 || rel == 4);
            c.addProperty("isFollow", rel == 1 || rel == 4);
            c.addProperty("remark", remark(viewer, id));
            c.addProperty("remarkName", remark(viewer, id));
        }
        return c;
    }

    JsonObject card(String id, String viewer) { return card(cust(id), viewer); }

    String album(JsonObject u) {
        JsonArray a = u.has("album") ? u.getAsJsonArray("album") : new JsonArray();
        List<String> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsString());
        return String.join(",", l);
    }

    boolean online(JsonObject u) { return !"1".equals(Db.s(u, "invisible")) && now() - Db.l(u, "lastActive") < 10 * 60_000; }

    boolean busy(String id) {
        return db.one("call", o -> "answered".equals(Db.s(o, "status")) && (Db.eq(o, "ask", id) || Db.eq(o, "answer", id))) != null;
    }

    /** Pages rows (already in order): beginId cursor (row field idKey) or page/pageNum (counted from 1) + pageSize. Sets lastPageType on out. */
    JsonArray page(Req r, List<JsonObject> rows, JsonObject out, String idKey, Function<JsonObject, JsonElement> view) { return page(r, 1, rows, out, idKey, view); }

    /** The same, for a list whose caller in the app counts its pages from first. */
    JsonArray page(Req r, int first, List<JsonObject> rows, JsonObject out, String idKey, Function<JsonObject, JsonElement> view) {
        int size = r.i("pageSize", r.i("size", 20));
        if (size <= 0) size = 20;
        int from;
        if (r.s("beginId") != null) {
            String b = r.s("beginId", "0");
            from = 0;
            if (!b.equals("0")) for (int i = 0; i < rows.size(); i++) if (Db.eq(rows.get(i), idKey, b)) { from = i + 1; break; }
        } else from = (Math.max(first, r.i("page", r.i("pageNum", first))) - first) * size;
        JsonArray a = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) a.add(view.apply(rows.get(i)));
        if (out != null) out.addProperty("lastPageType", from + size >= rows.size() ? 1 : 0);
        return a;
    }

    static List<JsonObject> newest(List<JsonObject> l, String key) { l.sort((a, b) -> Long.compare(Db.l(b, key), Db.l(a, key))); return l; }

    /** Debits coins with a ledger row; 5001 when the balance is short. */
    JsonObject spend(String me, double coins, int billType, String desc, String serial) throws Err {
        JsonObject u = cust(me);
        double bal = Db.d(u, "coin");
        if (coins > bal) throw new Err(5001, "余额不足，请充值");
        u.addProperty("coin", bal - coins);
        db.touch("customer");
        return db.insert("bill", o("customerId", me, "coin", -coins, "coinAfter", bal - coins, "billType", billType, "description", desc,
                "associatedSerialNo", serial, "billStatus", 1, "createTime", now(), "kind", "coin"));
    }

    /** Credits notes (earnings) for coins another user spent on this one. Its ledger row takes type 9, one of the two (9, 10) that the app's bill list reads in notes (纸条). */
    void earn(String to, double coins, String desc, String serial) {
        JsonObject u = cust(to);
        if (u == null || coins <= 0) return;
        double notes = coins / 2;
        u.addProperty("gains", Db.d(u, "gains") + notes);
        db.touch("customer");
        db.insert("bill", o("customerId", to, "coin", notes, "coinAfter", Db.d(u, "gains"), "billType", 9, "description", desc,
                "associatedSerialNo", serial, "billStatus", 1, "createTime", now(), "kind", "note"));
    }

    void news(String to, String from, int type, long dynamicId, String text) {
        if (to == null || to.equals(from)) return;
        db.insert("news", o("to", to, "from", from, "type", type, "dynamicId", dynamicId, "text", text, "at", now(), "read", false));
    }

    static long since(String period) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0); c.set(Calendar.MINUTE, 0); c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0);
        if ("2".equals(period) || "week".equals(period)) c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
        else if ("3".equals(period) || "month".equals(period)) c.set(Calendar.DAY_OF_MONTH, 1);
        else if ("all".equals(period)) return 0;
        return c.getTimeInMillis();
    }

    /** Sums a numeric field per key over rows since a time, highest first. */
    static List<Map.Entry<String, Double>> rank(List<JsonObject> rows, String key, String val, long from) {
        Map<String, Double> m = new HashMap<>();
        for (JsonObject r : rows) if (Db.l(r, "at") >= from && Db.s(r, key) != null) m.merge(Db.s(r, key), Math.abs(Db.d(r, val)), Double::sum);
        List<Map.Entry<String, Double>> l = new ArrayList<>(m.entrySet());
        l.sort((a, b) -> Double.compare(b.getValue(), a.getValue()));
        return l;
    }

    JsonObject gift(String giftId) throws Err {
        for (JsonElement e : docList("gifts")) if (Db.eq(e.getAsJsonObject(), "id", giftId)) return e.getAsJsonObject();
        throw new Err(400, "礼物不存在");
    }

    /** Sends a gift: debits the payer, credits the gainer's notes, stores the trade. */
    JsonObject sendGift(String me, String to, String giftId, int num, String context, String ref) throws Err {
        if (to == null || cust(to) == null) throw new Err(400, "用户不存在");
        if (blacked(to, me)) throw new Err(400, "您已被对方拉黑");
        JsonObject g = gift(giftId);
        num = Math.max(1, num);
        double amt = Db.d(g, "price") * num;
        long tid = db.next("trade");
        spend(me, amt, 3, "送出礼物 " + Db.s(g, "name") + " x" + num, "" + tid);
        earn(to, amt, "收到礼物：" + Db.s(g, "name"), "" + tid);
        JsonObject t = db.insert("trade", o("id", tid, "tradeId", tid, "payer", me, "gainer", to, "giftId", giftId, "num", num, "amt", amt,
                "context", context, "ref", ref, "at", now()));
        JsonObject p = cust(me);
        return o("tradeId", tid, "id", tid, "giftId", giftId, "giftName", Db.s(g, "name"), "giftPrice", Db.s(g, "price"), "giftNumber", num, "status", 1,
                "payCustomerId", me, "payCustomerName", Db.s(p, "nickName"), "gainCustomerId", to, "amt", String.format(Locale.ROOT, "%.2f", amt / 2), "serveFee", String.format(Locale.ROOT, "%.2f", amt - amt / 2), // the app reads amt as the gainer's share (earn's half), amt + serveFee as the cost
                "createdDate", Db.l(t, "at"), "createTime", Db.l(t, "at"), "lastModifiedDate", Db.l(t, "at"), "version", "0", "new", true);
    }
}
