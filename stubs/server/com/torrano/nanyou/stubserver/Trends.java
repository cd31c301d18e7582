// Stands in for the app server's posts side: posts, feeds, comments, likes, topics, keywords, paid listening, post gifts, promotion.
package com.torrano.nanyou.stubserver;

import com.google.gson.*;
import com.torrano.nanyou.stubserver.StubServer.*;
import java.util.*;
import java.util.function.Predicate;

class Trends extends Base {
    Trends(StubServer s) { super(s); }

    JsonObject dyn(String id) throws Err {
        JsonObject d = db.one("dynamic", x -> Db.eq(x, "id", id) && !x.has("deleted"));
        if (d == null) throw new Err(400, "该动态已删除");
        return d;
    }

    JsonObject topic(long id) {
        for (JsonElement e : docList("topics")) if (Db.l(e.getAsJsonObject(), "id") == id) return e.getAsJsonObject();
        return null;
    }

    JsonObject author(String id, String viewer) {
        JsonObject c = card(id, viewer);
        JsonObject u = cust(id);
        if (u != null) c.addProperty("pageViewCount", Db.l(u, "pageViews"));
        return c;
    }

    JsonObject review(JsonObject x, String viewer) {
        return o("dynamicId", Db.l(x, "dynamicId"), "reviewId", Db.l(x, "id"), "parentId", Db.l(x, "parentId"), "reviewText", Db.s(x, "text"), "reviewType", Db.l(x, "type"),
                "reviewVoiceTime", Db.l(x, "voiceTime"), "reviewVoiceUrl", Db.s(x, "voiceUrl"), "createdDate", Db.l(x, "at"), "lastModifiedDate", Db.l(x, "at"),
                "reviewLikeNumber", db.where("rlike", y -> Db.eq(y, "reviewId", Db.l(x, "id"))).size(),
                "myReviewLikeStatus", db.one("rlike", y -> Db.eq(y, "reviewId", Db.l(x, "id")) && Db.eq(y, "customerId", viewer)) != null,
                "customerInfo", author(Db.s(x, "customerId"), viewer), "interactiveCustomerInfo", Db.s(x, "replyTo") != null ? author(Db.s(x, "replyTo"), viewer) : null);
    }

    List<JsonObject> reviews(long id) { return newest(db.where("review", x -> Db.l(x, "dynamicId") == id), "at"); }

    /** A post with every field the list and detail beans read. */
    JsonObject view(JsonObject d, String viewer) {
        long id = Db.l(d, "id");
        String author = Db.s(d, "customerId");
        JsonObject t = topic(Db.l(d, "topicId"));
        JsonArray ait = new JsonArray();
        if (d.has("ait")) for (JsonElement e : d.getAsJsonArray("ait")) if (cust(e.getAsString()) != null) ait.add(author(e.getAsString(), viewer));
        JsonArray rv = new JsonArray();
        for (JsonObject x : reviews(id)) if (rv.size() < 3) rv.add(review(x, viewer));
        boolean voice = Db.l(d, "dynamicType") == 2;
        return o("dynamicId", id, "itemType", voice ? 2 : 1, "dynamicType", Db.l(d, "dynamicType"), "dynamicStatus", 0, "dynamicStatusText", "", "dynamicText", Db.s(d, "text"),
                "imgUrl", o("imgUrls", d.get("imgUrls")), "address", o("province", Db.s(d, "province"), "city", Db.s(d, "city")),
                "voiceUrl", Db.s(d, "voiceUrl"), "voiceTime", Db.l(d, "voiceTime"), "voiceBackgroudImageUrl", Db.s(d, "voiceBackgroudImageUrl"),
                "listenVoiceCount", db.where("listen", x -> Db.l(x, "dynamicId") == id).size(), "createdDate", Db.l(d, "at"), "lastModifiedDate", Db.l(d, "at"),
                "topicId", Db.l(d, "topicId"), "topicTitle", t == null ? "" : Db.s(t, "title"), "keyWordId", Db.l(d, "keyWordId"), "keyWord", Db.s(d, "keyWord"),
                "likeCount", db.where("dlike", x -> Db.l(x, "dynamicId") == id).size(), "reviewCount", reviews(id).size(),
                "likeMySelf", db.one("dlike", x -> Db.l(x, "dynamicId") == id && Db.eq(x, "customerId", viewer)) != null,
                "followMySelf", viewer != null && follows(viewer, author), "shareCount", Db.l(d, "shares"), "pageViewCount", Db.l(d, "views"),
                "giftCount", db.where("trade", x -> Db.eq(x, "context", "dynamic") && Db.eq(x, "ref", id)).stream().mapToLong(x -> Db.l(x, "num")).sum(),
                "customerInfoDto", author(author, viewer), "customerInfoDOList", ait, "dynamicReviews", rv, "isMostPop", false, "isPromote", promoted(id) != null);
    }

    JsonObject promoted(long id) { return db.one("promote", x -> Db.eq(x, "kind", "dynamic") && Db.l(x, "dynamicId") == id && Db.l(x, "until") > now()); }

    List<JsonObject> posts(String viewer, Predicate<JsonObject> p) {
        return newest(db.where("dynamic", x -> !x.has("deleted") && !blacked(viewer, Db.s(x, "customerId")) && !blacked(Db.s(x, "customerId"), viewer) && p.test(x)), "at");
    }

    JsonObject list(Req r, List<JsonObject> rows) {
        JsonObject out = o("totalSize", rows.size(), "mustCityQueryStatus", 0);
        out.add("dynamics", page(r, rows, out, "id", d -> view(d, r.me)));
        if (r.i("beginId", 0) == 0) {
            JsonArray pr = new JsonArray();
            for (JsonObject p : db.where("promote", x -> Db.eq(x, "kind", "dynamic") && Db.l(x, "until") > now()))
                for (JsonObject d : db.where("dynamic", x -> Db.l(x, "id") == Db.l(p, "dynamicId") && !x.has("deleted")))
                    pr.add(o("rank", pr.size() + 1, "promoteDynamicType", 1, "dynamicListDto", view(d, r.me)));
            out.add("dynamicPromoteList", pr);
        }
        return out;
    }

    Predicate<JsonObject> area(Req r) {
        String city = r.s("city", ""), sex = r.s("sex", "");
        return d -> (city.isEmpty() || city.equals(Db.s(d, "city"))) && sexIs(sex, cust(Db.s(d, "customerId")));
    }

    JsonObject hot(Req r, Predicate<JsonObject> p) {
        List<JsonObject> l = posts(r.me, p);
        l.sort((a, b) -> Long.compare(score(b), score(a)));
        JsonArray a = new JsonArray();
        for (JsonObject d : l) if (a.size() < 10) a.add(o("dynamicId", Db.l(d, "id"), "dynamicType", Db.l(d, "dynamicType"),
                "photo", d.getAsJsonArray("imgUrls").size() > 0 ? d.getAsJsonArray("imgUrls").get(0).getAsString() : Db.s(d, "voiceBackgroudImageUrl")));
        return o("dynamicHotList", a);
    }

    long score(JsonObject d) { long id = Db.l(d, "id"); return db.where("dlike", x -> Db.l(x, "dynamicId") == id).size() * 2L + reviews(id).size() * 3L + Db.l(d, "views"); }

    JsonObject detailCard(String id, String viewer) { return author(id, viewer); }

    JsonArray topics(Predicate<JsonObject> p) {
        JsonArray a = new JsonArray();
        for (JsonElement e : docList("topics")) {
            JsonObject t = e.getAsJsonObject();
            if (!p.test(t)) continue;
            long id = Db.l(t, "id");
            List<JsonObject> ps = db.where("dynamic", x -> Db.l(x, "topicId") == id && !x.has("deleted"));
            t.addProperty("topicId", id);
            t.addProperty("contentNum", "" + ps.size());
            t.addProperty("joinNum", "" + ps.stream().map(x -> Db.s(x, "customerId")).distinct().count());
            t.addProperty("pageViewNum", "" + ps.stream().mapToLong(x -> Db.l(x, "views")).sum());
            t.addProperty("labelUrl", Db.s(t, "imgUrl"));
            a.add(t);
        }
        return a;
    }

    JsonArray keywords(String type, String q) {
        JsonArray a = new JsonArray();
        for (JsonElement e : docList("keywords")) {
            JsonObject k = e.getAsJsonObject();
            if (type != null && !Db.eq(k, "type", type) || q != null && !Db.s(k, "keyWord").contains(q)) continue;
            long id = Db.l(k, "id");
            a.add(o("dynamicKeyWordId", id, "keyWord", Db.s(k, "keyWord"), "contentNumber", db.where("dynamic", x -> Db.l(x, "keyWordId") == id && !x.has("deleted")).size()));
        }
        return a;
    }

    @Override
    void register() {
        on("dynamic/v2/saveable", r -> {
            if (!r.u.has("sex")) throw new Err(400, "请先完善资料");
            if (db.where("dynamic", x -> Db.eq(x, "customerId", r.me) && Db.l(x, "at") >= since("1")).size() >= 20) throw new Err(400, "今天发布的动态太多了");
            return null;
        });
        on("dynamic/v8/save", r -> {
            server.routes.get("dynamic/v2/saveable").handle(r);
            JsonArray imgs = new JsonArray(), ait = new JsonArray();
            JsonObject iu = r.obj("imgUrl");
            if (iu.has("urls")) for (JsonElement e : iu.getAsJsonArray("urls")) imgs.add(e.isJsonObject() ? Db.s(e.getAsJsonObject(), "url") : e.getAsString());
            JsonObject an = r.obj("dynamicNoticeCustomerIdReq");
            if (an.has("customerIdList")) for (JsonElement e : an.getAsJsonArray("customerIdList")) ait.add(e.getAsString());
            int type = r.i("dynamicType", 1);
            String text = r.s("dynamicText", "");
            if (text.isEmpty() && imgs.size() == 0 && r.s("voiceUrl", null) == null) throw new Err(400, "没有可发布的内容");
            String kw = r.s("dynamicKeyWord", null);
            long kwId = 0;
            if (kw != null) for (JsonElement e : docList("keywords")) if (Db.eq(e.getAsJsonObject(), "keyWord", kw)) kwId = Db.l(e.getAsJsonObject(), "id");
            JsonObject ad = r.obj("address");
            JsonObject d = db.insert("dynamic", o("customerId", r.me, "dynamicType", type, "text", text, "imgUrls", imgs, "voiceUrl", r.s("voiceUrl"), "voiceTime", r.i("voiceTime", 0),
                    "voiceBackgroudImageUrl", r.s("voiceBackgroudImageUrl"), "topicId", r.i("topicId", 0), "keyWord", kw, "keyWordId", kwId,
                    "province", Db.s(ad, "province") != null ? Db.s(ad, "province") : Db.s(r.u, "province"), "city", Db.s(ad, "city") != null ? Db.s(ad, "city") : Db.s(r.u, "city"),
                    "ait", ait, "at", now(), "views", 0, "shares", 0));
            for (JsonElement e : ait) news(e.getAsString(), r.me, 6, Db.l(d, "id"), text); // 6: the app's "@了你" notice
            return null;
        });
        on("dynamic/delete", r -> {
            JsonObject d = dyn(r.need("dynamicId"));
            if (!Db.eq(d, "customerId", r.me)) throw new Err(403, "不是你的动态");
            d.addProperty("deleted", now()); db.touch("dynamic"); return null;
        });
        on("dynamic/like", r -> {
            JsonObject d = dyn(r.need("dynamicId"));
            long id = Db.l(d, "id");
            if (db.delete("dlike", x -> Db.l(x, "dynamicId") == id && Db.eq(x, "customerId", r.me)) == 0) {
                db.insert("dlike", o("dynamicId", id, "customerId", r.me, "at", now()));
                news(Db.s(d, "customerId"), r.me, 2, id, "");
            }
            List<JsonObject> l = newest(db.where("dlike", x -> Db.l(x, "dynamicId") == id), "at");
            JsonArray a = new JsonArray();
            for (JsonObject x : l) if (a.size() < 10) a.add(author(Db.s(x, "customerId"), r.me));
            return o("likeCountCount", l.size(), "customerInfoDtoLike", a);
        });
        on("dynamic/like/list", r -> {
            long id = Db.l(dyn(r.need("dynamicId")), "id");
            return o("dynamicLikeItemList", page(r, newest(db.where("dlike", x -> Db.l(x, "dynamicId") == id), "at"), null, "id",
                    x -> o("dynamicLikeId", Db.l(x, "id"), "customerInfoDtoLike", author(Db.s(x, "customerId"), r.me), "createdDate", Db.l(x, "at"), "lastModifiedDate", Db.l(x, "at"))));
        });
        on("dynamic/v3/detail", r -> {
            JsonObject d = dyn(r.need("dynamicId"));
            long id = Db.l(d, "id");
            d.addProperty("views", Db.l(d, "views") + 1);
            db.touch("dynamic");
            JsonObject v = view(d, r.me);
            JsonArray rv = new JsonArray(), lk = new JsonArray(), ls = new JsonArray(), gf = new JsonArray();
            for (JsonObject x : reviews(id)) rv.add(review(x, r.me));
            for (JsonObject x : newest(db.where("dlike", x -> Db.l(x, "dynamicId") == id), "at"))
                lk.add(o("dynamicLikeId", Db.l(x, "id"), "customerInfoDtoLike", author(Db.s(x, "customerId"), r.me), "createdDate", Db.l(x, "at")));
            for (JsonObject x : newest(db.where("listen", x -> Db.l(x, "dynamicId") == id), "at")) ls.add(listenView(x, r.me));
            for (JsonObject x : newest(db.where("trade", x -> Db.eq(x, "context", "dynamic") && Db.eq(x, "ref", id)), "at")) gf.add(giftView(x, r.me));
            v.add("dynamicReviews", rv); v.add("dynamicLikeItems", lk); v.add("dynamicVoiceListenList", ls); v.add("dynamicGifts", gf);
            return v;
        });
        on("dynamic/v3/review/list", r -> {
            long id = Db.l(dyn(r.need("dynamicId")), "id");
            return o("dynamicReviewDtos", page(r, reviews(id), null, "id", x -> review(x, r.me)));
        });
        on("dynamic/v3/review/save", r -> {
            JsonObject d = dyn(r.need("dynamicId"));
            String text = r.s("reviewText", "");
            if (text.isEmpty() && r.s("reviewVoiceUrl", null) == null) throw new Err(400, "评论内容为空");
            if (blacked(Db.s(d, "customerId"), r.me)) throw new Err(400, "您已被对方拉黑");
            JsonObject parent = r.i("parentId", 0) > 0 ? db.find("review", "id", r.s("parentId")) : null;
            db.insert("review", o("dynamicId", Db.l(d, "id"), "parentId", r.i("parentId", 0), "customerId", r.me, "text", text, "type", r.i("reviewType", 1),
                    "voiceUrl", r.s("reviewVoiceUrl"), "voiceTime", r.i("reviewVoiceTime", 0), "replyTo", parent == null ? null : Db.s(parent, "customerId"), "at", now()));
            String notice = text.isEmpty() ? "[语音]" : text; // a voice comment has no text: its notice says what it is
            news(Db.s(d, "customerId"), r.me, 1, Db.l(d, "id"), notice);
            if (parent != null && !Db.eq(parent, "customerId", Db.s(d, "customerId"))) news(Db.s(parent, "customerId"), r.me, 1, Db.l(d, "id"), notice);
            return null;
        });
        on("dynamic/review/delete", r -> {
            JsonObject x = db.find("review", "id", r.need("reviewId"));
            if (x == null) throw new Err(400, "评论不存在");
            JsonObject d = db.find("dynamic", "id", Db.s(x, "dynamicId"));
            if (!Db.eq(x, "customerId", r.me) && !Db.eq(d, "customerId", r.me)) throw new Err(403, "不是你的评论");
            db.delete("review", y -> y == x || Db.l(y, "parentId") == Db.l(x, "id"));
            return null;
        });
        on("dynamic/review/like", r -> {
            long rid = r.i("reviewId", 0);
            if (db.find("review", "id", rid) == null) throw new Err(400, "评论不存在");
            if (db.delete("rlike", x -> Db.l(x, "reviewId") == rid && Db.eq(x, "customerId", r.me)) == 0) db.insert("rlike", o("reviewId", rid, "customerId", r.me, "at", now()));
            return null;
        });

        // Feeds
        on("homePage/sameCity/dynamic", r -> list(r, posts(r.me, area(r))));
        on("dynamic/v7/list/like", r -> list(r, posts(r.me, area(r).and(d -> follows(r.me, Db.s(d, "customerId"))))));
        on("dynamic/v6/list/own", r -> { String c = r.s("customerId", r.me); return list(r, posts(r.me, d -> Db.eq(d, "customerId", c))); });
        on("dynamic/v2/voice/list", r -> list(r, posts(r.me, d -> Db.l(d, "dynamicType") == 2)));
        on("dynamic/topic/dynamic/list", r -> { long t = r.i("topicId", 0); return list(r, posts(r.me, d -> Db.l(d, "topicId") == t)); });
        on("dynamic/keyword/list/all", r -> { long k = r.i("keyWordId", 0); return list(r, posts(r.me, d -> Db.l(d, "keyWordId") == k)); });
        on("dynamic/hot/list", r -> hot(r, d -> true));
        on("dynamic/hot/voice/list", r -> hot(r, d -> Db.l(d, "dynamicType") == 2));
        on("dynamic/hot/topic/list", r -> { long t = r.i("topicId", 0); return hot(r, d -> Db.l(d, "topicId") == t); });
        on("dynamic/hot/keyword/list", r -> { long k = r.i("keyWordId", 0); return hot(r, d -> Db.l(d, "keyWordId") == k); });
        on("dynamic/pageview/add", r -> {
            for (String id : r.list("dynamicIds")) for (JsonObject d : db.where("dynamic", x -> Db.eq(x, "id", id))) d.addProperty("views", Db.l(d, "views") + 1);
            db.touch("dynamic"); return new JsonObject();
        });
        on("dynamic/share", r -> { dyn(r.need("dynamicId")); return o("url", "{base}share/dynamic/" + r.s("dynamicId")); });
        on("dynamic/share/success", r -> { JsonObject d = dyn(r.need("dynamicId")); d.addProperty("shares", Db.l(d, "shares") + 1); db.touch("dynamic"); return new JsonObject(); });

        // Topics and keywords
        on("dynamic/topic/list", r -> o("recommendTopicList", topics(t -> Db.eq(t, "recommendStatus", true)), "topicList", topics(t -> true)));
        on("dynamic/topic/home/recommend dynamic/v2/topic/dynamic/recommend", r -> o("list", topics(t -> Db.eq(t, "recommendStatus", true))));
        on("dynamic/topic/detail", r -> {
            for (JsonElement e : topics(t -> Db.l(t, "id") == r.i("id", 0))) {
                JsonObject t = e.getAsJsonObject();
                t.addProperty("topicStatus", "1");
                t.addProperty("bannerImageUrl", Db.s(t, "imgUrl"));
                t.addProperty("bannerTitle", Db.s(t, "title"));
                t.addProperty("bannerDescribe", Db.s(t, "about"));
                return t;
            }
            throw new Err(400, "话题不存在");
        });
        on("dynamic/keyWord/text/hot/list", r -> keywords("text", null));
        on("dynamic/keyWord/voice/hot/list", r -> keywords("voice", null));
        on("dynamic/keyWord/search/list", r -> keywords(null, r.s("keyWord", "")));

        // News about my posts
        on("dynamic/news/list", r -> {
            List<JsonObject> l = newest(db.where("news", x -> Db.eq(x, "to", r.me)), "at");
            JsonObject out = new JsonObject();
            JsonArray rows = page(r, l, out, "id", x -> {
                JsonObject u = cust(Db.s(x, "from")), d = db.find("dynamic", "id", Db.l(x, "dynamicId"));
                x.addProperty("read", true);
                return o("id", Db.l(x, "id"), "dynamicOperateType", Db.l(x, "type"), "dynamicId", Db.l(x, "dynamicId"), "reviewContent", Db.s(x, "text"), "customerId", Db.s(x, "from"),
                        "nickName", Db.s(u, "nickName"), "photo", Db.s(u, "photo"), "reviewTime", Db.l(x, "at"), "vipCustomerResDto", vipRes(u),
                        "dynamicType", d == null ? 1 : Db.l(d, "dynamicType"), "voiceBackgroudImageUrl", d == null ? null : Db.s(d, "voiceBackgroudImageUrl"),
                        "dynamicImage", d == null || d.getAsJsonArray("imgUrls").size() == 0 ? null : d.getAsJsonArray("imgUrls").get(0).getAsString());
            });
            out.add("dynamicNewsItemDtoList", rows);
            // the app reads the next cursor from beginId, and loads on while lastPageType is 2
            out.addProperty("beginId", rows.size() > 0 ? Db.l(rows.get(rows.size() - 1).getAsJsonObject(), "id") : r.i("beginId", 0));
            out.addProperty("lastPageType", Db.l(out, "lastPageType") == 0 ? 2 : 1);
            db.touch("news");
            return out;
        });
        on("dynamic/news/number", r -> o("newsNumber", db.where("news", x -> Db.eq(x, "to", r.me) && !x.get("read").getAsBoolean()).size()));
        on("dynamic/notice-borad", r -> {
            JsonObject t = lastDynGift();
            if (t == null) return null; // no notice yet: the app shows none
            JsonObject g = gift(Db.s(t, "giftId"));
            return o("data", Db.s(g, "name"), "dynamicId", Db.l(t, "ref"), "giftPrice", Db.l(t, "amt"), "priceLimitToShow", 0, "fromCustomerId", Db.s(t, "payer"),
                    "fromCustomerNickname", Db.s(cust(Db.s(t, "payer")), "nickName"), "toCustomerId", Db.s(t, "gainer"), "toCustomerNickname", Db.s(cust(Db.s(t, "gainer")), "nickName"));
        });
        on("dynamic/notice-gift", r -> {
            JsonObject t = lastDynGift();
            if (t == null) return null; // no notice yet: the app shows none
            JsonObject g = gift(Db.s(t, "giftId"));
            return o("dynamicId", Db.l(t, "ref"), "showTime", 5, "giftTradeId", Db.l(t, "id"), "giftId", Db.l(t, "giftId"), "giftName", Db.s(g, "name"), "giftImage", Db.s(g, "image"),
                    "fromCustomerId", Db.s(t, "payer"), "fromCustomerNickname", Db.s(cust(Db.s(t, "payer")), "nickName"),
                    "toCustomerId", Db.s(t, "gainer"), "toCustomerNickname", Db.s(cust(Db.s(t, "gainer")), "nickName"));
        });

        // Paid voice listening and post gifts
        on("dynamic/voice/listen/history", r -> {
            JsonObject d = dyn(r.need("dynamicId"));
            return o("result", Db.eq(d, "customerId", r.me) || db.one("listen", x -> Db.l(x, "dynamicId") == Db.l(d, "id") && Db.eq(x, "customerId", r.me)) != null ? 1 : 2);
        });
        on("dynamic/voice/listen", r -> {
            JsonObject d = dyn(r.need("dynamicId"));
            long id = Db.l(d, "id");
            if (!Db.eq(d, "customerId", r.me) && db.one("listen", x -> Db.l(x, "dynamicId") == id && Db.eq(x, "customerId", r.me)) == null) {
                double price = Db.d(doc("texts"), "voiceListenPrice");
                spend(r.me, price, 5, "收听语音动态", "" + id);
                earn(Db.s(d, "customerId"), price, "语音动态被收听", "" + id);
                db.insert("listen", o("dynamicId", id, "customerId", r.me, "at", now()));
                news(Db.s(d, "customerId"), r.me, 4, id, "");
            }
            return o("result", 1);
        });
        on("dynamic/voiceListen/list", r -> {
            long id = Db.l(dyn(r.need("dynamicId")), "id");
            return o("dynamicVoiceListenList", page(r, newest(db.where("listen", x -> Db.l(x, "dynamicId") == id), "at"), null, "id", x -> listenView(x, r.me)));
        });
        on("dynamic/gift/list", r -> {
            long id = Db.l(dyn(r.need("dynamicId")), "id");
            return o("dynamicGiftResList", page(r, newest(db.where("trade", x -> Db.eq(x, "context", "dynamic") && Db.eq(x, "ref", id)), "at"), null, "id", x -> giftView(x, r.me)));
        });
        on("dynamic/v3/gift/save", r -> {
            JsonObject d = dyn(r.need("dynamicId"));
            if (Db.eq(d, "customerId", r.me)) throw new Err(400, "不能给自己送礼物");
            sendGift(r.me, Db.s(d, "customerId"), r.need("giftId"), r.i("giftNumber", 1), "dynamic", "" + Db.l(d, "id"));
            news(Db.s(d, "customerId"), r.me, 3, Db.l(d, "id"), Db.s(gift(r.s("giftId")), "name"));
            return null;
        });
        on("dynamic/prepare", r -> o("dynamicAudioGuideUrl", Db.s(doc("texts"), "dynamicAudioGuideUrl")));
        on("dynamic/tips", r -> doc("tips"));
        on("dynamic/background", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : docList("musicBg")) if (r.s("musicType", null) == null || Db.eq(e.getAsJsonObject(), "musicType", r.s("musicType"))) a.add(e);
            return o("backgroundMusicList", a);
        });

        // Promotion (paid in coins)
        on("promote/product/list", r -> doc("promoteProducts"));
        on("promote/check/dynamic promote/check/person", r -> {
            long pid = Db.l(product(r.i("productId", 0)), "productId");
            boolean person = r.path.endsWith("person");
            Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8")); // the app parses the deadline as a GMT+8 date
            c.add(Calendar.DAY_OF_MONTH, 6);
            // dateList: the days already sold for this product (in the city, for a person product), as the app's picker greys them out
            JsonArray sold = new JsonArray();
            for (JsonObject x : db.where("promote", x -> Db.l(x, "productId") == pid && (!person || Db.eq(x, "city", r.s("promoteCity", Db.s(r.u, "city"))))))
                for (JsonElement e : x.getAsJsonArray("dates")) if (!sold.contains(e)) sold.add(e);
            return o("buyAbleDeadlineDate", String.format("%tF", c), "dateList", sold);
        });
        on("promote/buy/dynamic promote/buy/person", r -> {
            JsonObject p = product(r.i("productId", 0));
            boolean dynamic = r.path.endsWith("dynamic");
            if (dynamic) { JsonObject d = dyn(r.need("dynamicId")); if (!Db.eq(d, "customerId", r.me)) throw new Err(403, "不是你的动态"); }
            JsonArray dates = r.body.has("dateList") ? r.body.getAsJsonArray("dateList") : new JsonArray();
            int n = Math.max(1, dates.size());
            String orderNo = "P" + db.next("promoteOrder");
            spend(r.me, Db.d(p, "price") * n, 7, "推广：" + Db.s(p, "productName"), orderNo);
            db.insert("promote", o("orderNo", orderNo, "kind", dynamic ? "dynamic" : "person", "customerId", r.me, "dynamicId", r.i("dynamicId", 0), "productId", Db.l(p, "productId"),
                    "city", r.s("promoteCity", Db.s(r.u, "city")), "dates", dates, "price", Db.d(p, "price") * n, "at", now(), "until", now() + n * 86400_000L));
            return null;
        });
        on("promote/change/dynamic", r -> {
            JsonObject p = db.one("promote", x -> Db.eq(x, "orderNo", r.s("orderNo")) && Db.eq(x, "customerId", r.me));
            if (p == null) throw new Err(400, "订单不存在");
            JsonObject d = dyn(r.need("dynamicId"));
            if (!Db.eq(d, "customerId", r.me)) throw new Err(403, "不是你的动态");
            // a 南柚语音 (type 2) place takes a voice post only, as the app's post picker refuses others when buying it
            if (Db.l(product((int) Db.l(p, "productId")), "dynamicPromoteType") == 2 && Db.l(d, "dynamicType") != 2) throw new Err(400, "你所选内容不属于【南柚语音】");
            p.addProperty("dynamicId", Db.l(d, "id")); db.touch("promote"); return null;
        });
        on("promote/history", r -> {
            String plate = r.s("promotePlateType", "");
            List<JsonObject> l = newest(db.where("promote", x -> Db.eq(x, "customerId", r.me) && (plate.isEmpty() || plate.equals(Db.eq(x, "kind", "person") ? "2" : "1"))), "at");
            JsonObject out = new JsonObject();
            out.add("dataList", page(r, l, out, "id", x -> promoView(x, r.me)));
            return out;
        });
        on("dynamic/promote/soon", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject x : db.where("promote", x -> Db.eq(x, "customerId", r.me) && Db.l(x, "until") > now())) {
                JsonObject v = promoView(x, r.me);
                v.addProperty("promoteStatusStr", "推广中");
                v.addProperty("showTime", Db.l(x, "until"));
                a.add(v);
            }
            return o("dynamicPromoteSoonItemList", a);
        });
    }

    JsonObject product(int id) throws Err {
        JsonObject pp = doc("promoteProducts");
        for (String k : new String[]{"personProductList", "dynamicProductList"})
            for (JsonElement e : pp.getAsJsonArray(k)) if (Db.l(e.getAsJsonObject(), "productId") == id) return e.getAsJsonObject();
        throw new Err(400, "商品不存在");
    }

    JsonObject promoView(JsonObject x, String me) {
        JsonObject d = db.find("dynamic", "id", Db.l(x, "dynamicId"));
        JsonObject p;
        try { p = product((int) Db.l(x, "productId")); } catch (Err e) { p = new JsonObject(); }
        JsonArray days = x.getAsJsonArray("dates");
        // rank: the order's place among the product's orders (in the city, for a person product) that share one of its days
        int rank = 0;
        for (JsonObject y : db.where("promote", y -> Db.l(y, "productId") == Db.l(x, "productId") && Db.l(y, "id") <= Db.l(x, "id") && (!Db.eq(x, "kind", "person") || Db.eq(y, "city", Db.s(x, "city")))))
            for (JsonElement e : y.getAsJsonArray("dates")) if (days.contains(e)) { rank++; break; }
        // promoteStatus: 1 before the first chosen day, 2 from the first to the last, 3 after (the days are GMT+8 dates, as the app reads them)
        java.time.LocalDate today = java.time.LocalDate.now(java.time.ZoneId.of("GMT+8"));
        boolean started = false, ended = true;
        for (JsonElement e : days) {
            java.time.LocalDate day = java.time.LocalDate.parse(e.getAsString(), java.time.format.DateTimeFormatter.ofPattern("yyyy.M.d"));
            started |= !day.isAfter(today); ended &= day.isBefore(today);
        }
        return o("dynamicPromoteTradeId", Db.l(x, "id"), "orderNo", Db.s(x, "orderNo"), "payPrice", Db.d(x, "price"), "promoteCity", Db.s(x, "city"),
                "promotePlateType", Db.eq(x, "kind", "person") ? 2 : 1, "promoteStatus", !started ? 1 : ended ? 3 : 2, "promoteProductType", Db.l(p, "dynamicPromoteType"), "rank", rank,
                "promoteDateList", x.get("dates"), "dynamicDetailDto", d == null ? null : view(d, me), "customerInfoDto", author(me, me), "pageViewCount", d == null ? 0 : Db.l(d, "views"));
    }

    JsonObject lastDynGift() {
        JsonObject t = null;
        for (JsonObject x : db.where("trade", x -> Db.eq(x, "context", "dynamic"))) t = x;
        return t;
    }

    JsonObject listenView(JsonObject x, String me) {
        return o("dynamicVoiceListId", Db.l(x, "id"), "customerInfo", author(Db.s(x, "customerId"), me), "listenTime", Db.l(x, "at"));
    }

    JsonObject giftView(JsonObject x, String me) {
        JsonObject g;
        try { g = gift(Db.s(x, "giftId")); } catch (Err e) { g = new JsonObject(); }
        return o("dynamicGiftId", Db.l(x, "id"), "giftTradeId", Db.l(x, "id"), "createdDate", Db.l(x, "at"), "lastModifiedDate", Db.l(x, "at"), "customerInfo", author(Db.s(x, "payer"), me),
                "giftItem", o("giftId", Db.l(g, "id"), "giftName", Db.s(g, "name"), "giftImage", Db.s(g, "image"), "giftPrice", Db.l(g, "price")), "giftNumber", Db.l(x, "num"));
    }
}
