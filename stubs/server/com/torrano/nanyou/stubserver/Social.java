// Stands in for the app server's social side: home lists, search, follows, fans, blacklist, remarks, visits, profiles, voice matching lists, badges.
package com.torrano.nanyou.stubserver;

import com.google.gson.*;
import com.torrano.nanyou.stubserver.StubServer.*;
import java.util.*;
import java.util.function.Predicate;

class Social extends Base {
    Social(StubServer s) { super(s); }

    /** Users others may see: profile done, not deleted or banned, not hidden, not blocked either way. */
    List<JsonObject> visible(Req r, Predicate<JsonObject> p) {
        return db.where("customer", u -> {
            String id = Db.s(u, "customerId");
            return !id.equals(r.me) && u.has("sex") && !u.has("banned") && !u.has("deleted") && !"1".equals(Db.s(u, "invisible"))
                    && !blacked(r.me, id) && !blacked(id, r.me) && p.test(u);
        });
    }

    Predicate<JsonObject> filters(Req r) {
        String sex = r.s("sex", ""), city = r.s("city", ""), prov = r.s("province", "");
        boolean byCity = r.i("cityQueryType", 0) == 1 && !city.isEmpty();
        int minAge = r.i("startAge", 0), maxAge = r.i("endAge", 0), minFee = r.i("startVideoCollectFees", 0), maxFee = r.i("endVideoCollectFees", 0);
        return u -> sexIs(sex, u) && (!byCity || city.equals(Db.s(u, "city")))
                && (prov.isEmpty() || r.i("cityQueryType", 0) != 2 || prov.equals(Db.s(u, "province")))
                // The app always sends its default age and price ranges: users with no birthday, or who charge nothing, are not ruled out by them.
                && (age(u) == 0 || (minAge <= 0 || age(u) >= minAge) && (maxAge <= 0 || age(u) <= maxAge))
                && (Db.l(u, "videoCollectFees") == 0 || (minFee <= 0 || Db.l(u, "videoCollectFees") >= minFee) && (maxFee <= 0 || Db.l(u, "videoCollectFees") <= maxFee));
    }

    JsonObject homeList(Req r, List<JsonObject> rows) {
        JsonObject out = o("suggestLikeViewText", "", "countryQueryType", r.i("countryQueryType", 0), "mustCityQueryStatus", 0);
        out.add("homeDataDtos", page(r, rows, out, "customerId", u -> {
            JsonObject c = card(u, r.me);
            c.addProperty("topStatus", Db.l(u, "topUntil") > now() ? 1 : 0);
            if (u.has("relAt")) c.addProperty("updateTime", time(Db.l(u, "relAt"))); // the follow or block time, in the follow, fan and black lists
            return c;
        }));
        return out;
    }

    List<JsonObject> sorted(List<JsonObject> l, Comparator<JsonObject> c) { l.sort(c); return l; }

    Comparator<JsonObject> by(String k) { return (a, b) -> Long.compare(Db.l(b, k), Db.l(a, k)); }

    List<JsonObject> rel(String table, String mineKey, String me, String otherKey) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> rows = newest(db.where(table, x -> Db.eq(x, mineKey, me)), "at");
        rows.sort((a, b) -> Long.compare(Db.l(b, "top" + mineKey), Db.l(a, "top" + mineKey)));
        for (JsonObject x : rows) { JsonObject u = cust(Db.s(x, otherKey)); if (u != null) { JsonObject c = u.deepCopy(); c.addProperty("topUntil", Db.l(x, "top" + mineKey) > 0 ? Long.MAX_VALUE : 0); c.addProperty("relAt", Db.l(x, "at")); out.add(c); } }
        return out;
    }

    void follow(String me, String to) throws Err {
        if (to == null || to.equals(me) || cust(to) == null) throw new Err(400, "用户不存在");
        if (blacked(to, me)) throw new Err(400, "您已被对方拉黑");
        if (!follows(me, to)) { db.insert("follow", o("from", me, "to", to, "at", now(), "seen", false)); }
    }

    @Override
    void register() {
        Comparator<JsonObject> rec = (a, b) -> {
            int v = Boolean.compare(vip(b), vip(a));
            return v != 0 ? v : Long.compare(Db.l(b, "lastActive"), Db.l(a, "lastActive"));
        };
        on("homePage/v5/getHome/recommend", r -> homeList(r, sorted(visible(r, filters(r).and(u -> ownPhoto(u))), rec)));
        // users whose pin (app/setTop) still runs come first
        on("homePage/v5/getHome/active", r -> homeList(r, sorted(visible(r, filters(r)), Comparator.comparing((JsonObject u) -> Db.l(u, "topUntil") <= now()).thenComparing(by("lastActive")))));
        on("homePage/v5/getHome/new", r -> homeList(r, sorted(visible(r, filters(r)), by("createTime"))));
        on("homePage/v5/getHome/follow", r -> homeList(r, sorted(visible(r, filters(r).and(u -> follows(r.me, Db.s(u, "customerId")))), by("lastActive"))));
        Set<String> hmt = Set.of("Hong Kong", "Macau", "Taiwan", "香港", "澳门", "台湾");
        on("homePage/hmt", r -> homeList(r, sorted(visible(r, filters(r).and(u -> hmt.contains(String.valueOf(Db.s(u, "province"))))), by("lastActive"))));
        on("homePage/overseas", r -> homeList(r, sorted(visible(r, filters(r).and(u -> Db.s(u, "country") != null && !Set.of("China", "中国").contains(Db.s(u, "country")))), by("lastActive"))));
        on("homePage/talent", r -> homeList(r, sorted(visible(r, filters(r).and(u -> Db.l(u, "labelStatus") == 1)), by("lastActive"))));
        on("homePage/face", r -> homeList(r, sorted(visible(r, filters(r).and(u -> "1".equals(Db.s(u, "authentication")))), by("lastActive"))));
        on("app/getRandomCustomer/v3", r -> {
            List<JsonObject> l = visible(r, u -> ownPhoto(u) && !follows(r.me, Db.s(u, "customerId")));
            Collections.shuffle(l);
            return homeList(r, l);
        });
        on("app/setTop", r -> {
            if (!vip(r.u)) throw new Err(10040, "置顶仅限VIP会员");
            r.u.addProperty("topUntil", now() + 3600_000L); db.touch("customer"); return null;
        });
        on("homePage/customerHomePermissionDto/v2", r -> o("ableToStick", vip(r.u)));
        on("homePage/v2/sameCity/customer", r -> {
            String city = r.s("city", Db.s(r.u, "city"));
            String sex = r.s("sex", "");
            List<JsonObject> l = sorted(visible(r, u -> city != null && city.equals(Db.s(u, "city")) && sexIs(sex, u)), by("lastActive"));
            JsonObject out = new JsonObject();
            JsonArray a = page(r, l, out, "customerId", u -> card(u, r.me));
            JsonArray promo = new JsonArray();
            for (JsonObject p : db.where("promote", x -> Db.eq(x, "kind", "person") && Db.eq(x, "city", city) && Db.l(x, "until") > now()))
                promo.add(o("rank", promo.size() + 1, "promoteProductType", 1, "customerSameCityVO", card(cust(Db.s(p, "customerId")), r.me)));
            return o("customerSameCityVOList", a, "customerPromoteList", promo);
        });
        on("homePage/pageview/add", r -> {
            for (String id : r.list("customerIdList")) { JsonObject u = cust(id); if (u != null) u.addProperty("pageViews", Db.l(u, "pageViews") + 1); }
            db.touch("customer"); return new JsonObject();
        });
        on("customer/searchFriendsBySelect", r -> {
            String sex = r.s("sex", ""), city = r.s("city", "");
            List<JsonObject> l = sorted(visible(r, u -> sexIs(sex, u) && (city.isEmpty() || city.equals(Db.s(u, "city")))), by("lastActive"));
            return page(r, l, null, "customerId", u -> card(u, r.me));
        });
        on("customer/v2/searchFriendsByKeywords", r -> {
            String k = r.s("keywords", "").toLowerCase();
            return page(r, visible(r, u -> !k.isEmpty() && (Db.s(u, "customerId").equals(k) || String.valueOf(Db.s(u, "nickName")).toLowerCase().contains(k))), null, "customerId", u -> card(u, r.me));
        });
        on("customer/share/search", r -> {
            JsonObject u = cust(r.s("searchCustomerId"));
            if (u == null || u.has("deleted")) throw new Err(400, "用户不存在");
            return card(u, r.me);
        });

        // Follows, fans, blacklist
        on("customer/addFollow", r -> { follow(r.me, r.s("targetCustomerId")); return null; });
        on("customer/addBatchFollow", r -> { for (String id : r.s("targetCustomerIds", "").split(",")) if (!id.isBlank() && !blacked(id.trim(), r.me)) follow(r.me, id.trim()); return null; });
        on("customer/cancelFollow", r -> { db.delete("follow", x -> Db.eq(x, "from", r.me) && Db.eq(x, "to", r.s("targetCustomerId"))); return null; });
        on("customer/addBlackList", r -> {
            String t = r.s("targetCustomerId");
            if (cust(t) == null || t.equals(r.me)) throw new Err(400, "用户不存在");
            if (!blacked(r.me, t)) db.insert("black", o("from", r.me, "to", t, "at", now()));
            db.delete("follow", x -> Db.eq(x, "from", r.me) && Db.eq(x, "to", t) || Db.eq(x, "from", t) && Db.eq(x, "to", r.me));
            return null;
        });
        on("customer/cancelBlackList", r -> { db.delete("black", x -> Db.eq(x, "from", r.me) && Db.eq(x, "to", r.s("targetCustomerId"))); return null; });
        Handler top = r -> {
            boolean fans = r.path.contains("Fans"), set = r.path.contains("save");
            String other = r.s("beCustomerId");
            JsonObject row = fans ? db.one("follow", x -> Db.eq(x, "from", other) && Db.eq(x, "to", r.me)) : db.one("follow", x -> Db.eq(x, "from", r.me) && Db.eq(x, "to", other));
            if (row == null) throw new Err(400, "不在列表中");
            row.addProperty(fans ? "topto" : "topfrom", set ? now() : 0);
            db.touch("follow"); return null;
        };
        on("customer/saveFollowListTop customer/deleteFollowListTop customer/saveFansListTop customer/deleteFansListTop", top);
        on("customer/v4/findMyFollows", r -> homeList(r, rel("follow", "from", r.me, "to")));
        on("customer/v4/findMyFans", r -> {
            for (JsonObject x : db.where("follow", x -> Db.eq(x, "to", r.me))) x.addProperty("seen", true);
            db.touch("follow");
            return homeList(r, rel("follow", "to", r.me, "from"));
        });
        on("customer/v3/findMyBlackList", r -> homeList(r, rel("black", "from", r.me, "to")));
        on("customer/findNewFollowNumber", r -> o("number", db.where("follow", x -> Db.eq(x, "to", r.me) && !x.get("seen").getAsBoolean()).size()));
        on("customer/my/fans/new/list", r -> {
            List<JsonObject> l = rel("follow", "to", r.me, "from");
            l.removeIf(u -> Db.l(u, "relAt") < now() - 7 * 86400_000L);
            JsonObject out = new JsonObject();
            out.add("myNewFansItemList", page(r, l, out, "customerId", u -> { JsonObject c = card(u, r.me); c.addProperty("updateTime", time(Db.l(u, "relAt"))); return c; }));
            return out;
        });

        // Remarks
        on("remark/saveCustomerRemark", r -> {
            String t = r.need("markCustomerId"), m = r.s("remark", "");
            db.delete("remark", x -> Db.eq(x, "owner", r.me) && Db.eq(x, "target", t));
            if (!m.isEmpty()) db.insert("remark", o("owner", r.me, "target", t, "remark", m, "at", now()));
            return o("upperLimitFlag", 0, "remark", m);
        });
        on("remark/deleteCustomerRemark", r -> { db.delete("remark", x -> Db.eq(x, "owner", r.me) && Db.eq(x, "target", r.s("markCustomerId"))); return null; });
        on("remark/getRemarkCustomerList", r -> {
            List<JsonObject> l = newest(db.where("remark", x -> Db.eq(x, "owner", r.me)), "at");
            return o("customerRemarkVoBeanList", page(r, l, null, "id", x -> { JsonObject c = card(Db.s(x, "target"), r.me); c.addProperty("remarkTime", Db.l(x, "at")); return c; }));
        });
        on("remark/getAllRemarkByCustomerId", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject x : db.where("remark", x -> Db.eq(x, "owner", r.me))) a.add(o("id", Db.s(x, "id"), "customerId", r.me, "markCustomerId", Db.s(x, "target"), "beCustomerId", Db.s(x, "target"), "remark", Db.s(x, "remark"), "updateTime", Db.s(x, "at")));
            return o("customerRemarkDOList", a);
        });

        // Visits
        on("app/getAccessToMyList/v2", r -> {
            String t = r.s("customerId", r.me); // whose visitors: mine, or another user's from the profile
            List<JsonObject> l = newest(db.where("visit", x -> Db.eq(x, "to", t) && !Db.eq(x, "hidden", true)), "at");
            Set<String> seen = new HashSet<>();
            l.removeIf(x -> !seen.add(Db.s(x, "from"))); // one row per visitor: the newest visit
            JsonObject out = o("ableToClickVisitListByOther", vip(r.u));
            out.add("data", page(r, l, out, "id", x -> visitView(x, "from", r.me)));
            return out;
        });
        on("app/getMyAccessList", r -> {
            List<JsonObject> l = newest(db.where("visit", x -> Db.eq(x, "from", r.me)), "at");
            JsonObject out = new JsonObject();
            JsonArray rows = page(r, l, out, "id", x -> visitView(x, "to", r.me));
            out.add("myAccessList", rows);
            out.addProperty("lastPageType", rows.size() > 0 ? 2 : 1); // AccessListActivity shows a page only when 2
            return out;
        });
        on("customer/customerVisitCountInfo/fresh", r -> { for (JsonObject x : db.where("visit", x -> Db.eq(x, "to", r.me))) x.addProperty("seen", true); db.touch("visit"); return null; });
        on("customer/customerVisitCountInfo", r -> visitCount(r.me));
        on("customer/delVisitorRecords", r -> {
            String v = r.need("visitCustomerId"); // the user whose list shows my visit: hides my visits to them
            List<JsonObject> l = db.where("visit", x -> Db.eq(x, "to", v) && Db.eq(x, "from", r.me));
            if (l.isEmpty()) throw new Err(400, "没有这条访问记录");
            spend(r.me, Db.d(doc("texts"), "hideVisitorPrice"), 6, "隐藏我的访问", v);
            for (JsonObject x : l) x.addProperty("hidden", true);
            db.touch("visit"); return null;
        });

        // Profiles
        on("app/v7/other/getCustomerHome", r -> home(r, r.need("targetCustomerId")));
        on("app/getCustomerInfoBasicsVO", r -> {
            String t = r.need("targetCustomerId");
            return o("customerInfoViewDto", card(custOr(t), r.me), "relation", "" + relation(r.me, t));
        });
        Handler im = r -> {
            String t = r.need("customerId");
            JsonObject c = card(custOr(t), r.me);
            c.addProperty("blackRelation", blacked(r.me, t) ? "5" : blacked(t, r.me) ? "6" : "0");
            c.addProperty("labelName", Db.s(cust(t), "labelName"));
            c.addProperty("labelStatus", Db.l(cust(t), "labelStatus"));
            return r.path.startsWith("web") ? o("info", c) : c;
        };
        on("chat/customerInfoForReceiceIm web/v4/getCustomerInfo", im);
        on("chat/customerInfoForReceiceIm/list", r -> {
            JsonArray a = new JsonArray();
            for (String id : r.s("customerIds", "").split(",")) { JsonObject u = cust(id.trim()); if (u != null) { JsonObject c = card(u, r.me); c.addProperty("blackRelation", blacked(r.me, id.trim()) ? "5" : "0"); a.add(c); } }
            return o("customerInfoList", a);
        });
        on("chat/v6/chatViewInfo", r -> {
            String t = r.need("customerId");
            JsonObject u = custOr(t);
            JsonObject last = null;
            for (JsonObject d : newest(db.where("dynamic", x -> Db.eq(x, "customerId", t) && !x.has("deleted")), "at")) { last = d; break; }
            JsonObject ld = last == null ? null : o("customerId", Long.parseLong(t), "dynamicId", Db.l(last, "id"), "dynamicText", Db.s(last, "text"), "imgUrl", o("imgUrls", last.get("imgUrls")),
                    "address", o("province", Db.s(last, "province"), "city", Db.s(last, "city")), "dynamicType", Db.l(last, "dynamicType"), "createdDate", Db.l(last, "at"), "lastModifiedDate", Db.l(last, "at"),
                    "voiceBackgroudImageUrl", Db.s(last, "voiceBackgroudImageUrl"));
            boolean pulled = blacked(t, r.me);
            return o("blackRelation", blacked(r.me, t) ? "5" : pulled ? "6" : "0", "customerCommonViewDto", card(u, r.me), "latestDynamicDto", ld, "processType", "0",
                    "freezeTimestamp", 0, "showMsg", pulled ? "您已被对方拉黑" : "", "pulledBlack", pulled, "relation", relation(r.me, t));
        });

        // Voice matching lists
        Handler vrel = r -> {
            String t = r.need("targetCustomerId"), table = r.path.contains("hate") ? "vhate" : "vlike";
            if (cust(t) == null) throw new Err(400, "用户不存在");
            if (r.path.contains("cancel")) db.delete(table, x -> Db.eq(x, "from", r.me) && Db.eq(x, "to", t));
            else if (db.one(table, x -> Db.eq(x, "from", r.me) && Db.eq(x, "to", t)) == null) {
                db.delete(table.equals("vlike") ? "vhate" : "vlike", x -> Db.eq(x, "from", r.me) && Db.eq(x, "to", t));
                db.insert(table, o("from", r.me, "to", t, "at", now(), "top", 0));
            }
            return null;
        };
        on("voice/customer/like voice/customer/hate voice/customer/cancel/like voice/customer/cancel/hate", vrel);
        on("voice/customer/like/top", r -> {
            JsonObject x = db.one("vlike", y -> Db.eq(y, "from", r.me) && Db.eq(y, "to", r.s("targetCustomerId")));
            if (x == null) throw new Err(400, "不在你的列表中");
            x.addProperty("top", r.i("topStatus", 0) == 1 ? now() : 0);
            db.touch("vlike"); return null;
        });
        on("voice/customer/list/like voice/customer/list/hate voice/customer/list/target/like", r -> {
            boolean target = r.path.contains("target");
            String table = r.path.contains("hate") ? "vhate" : "vlike";
            List<JsonObject> l = newest(db.where(table, x -> Db.eq(x, target ? "to" : "from", r.me)), "at");
            l.sort((a, b) -> Long.compare(Db.l(b, "top"), Db.l(a, "top")));
            return o("myLikeBottomTips", "", "targetLikeBottomTips", "", "hateBottomTips", "",
                    "customerItemList", page(r, l, null, "id", x -> { JsonObject c = card(Db.s(x, target ? "from" : "to"), r.me); c.addProperty("topStatus", Db.l(x, "top") > 0 ? 1 : 0); return c; }));
        });
        on("voice/customer/list/filter/like voice/customer/list/filter/hate", r -> {
            String table = r.path.contains("hate") ? "vhate" : "vlike";
            return o("customerIdList", page(r, db.where(table, x -> Db.eq(x, "from", r.me)), null, "id", x -> Db.json(Db.s(x, "to"))));
        });
        on("voice/customer/list/customer/info", r -> {
            JsonArray a = new JsonArray();
            for (String id : r.s("customerIdList", "").replaceAll("[\\[\\]\" ]", "").split(",")) if (cust(id) != null) a.add(card(id, r.me));
            return o("customerItemList", a);
        });
        on("voice/customer/v2/list", r -> {
            String sex = r.s("sexType", "");
            List<JsonObject> l = sorted(visible(r, u -> Db.l(u, "voiceOnOffStatus") == 1 && sexIs(sex, u)
                    && db.one("vhate", x -> Db.eq(x, "from", r.me) && Db.eq(x, "to", Db.s(u, "customerId"))) == null), by("lastActive"));
            return o("customerItemList", page(r, l, null, "customerId", u -> card(u, r.me)));
        });

        // Badges
        on("customer/getNewMsgRemind", r -> o("followNewNumberDto", o("number", db.where("follow", x -> Db.eq(x, "to", r.me) && !x.get("seen").getAsBoolean()).size()),
                "petNewMsgRemindDto", o("newMsgNum", 0), "dynamicNewsNumberDto", o("newsNumber", db.where("news", x -> Db.eq(x, "to", r.me) && !x.get("read").getAsBoolean()).size()),
                "spreadClassroomCountVO", o("countNumber", docList("classroom").size()), "customerVisitCountInfoDto", visitCount(r.me), "watchNumberDto", watchNumber(r.me)));
        on("ranking/getCustomerWatchNumber", r -> watchNumber(r.s("customerId", r.me)));
    }

    JsonObject visitView(JsonObject x, String who, String me) {
        JsonObject c = card(Db.s(x, who), me);
        c.addProperty("accessId", Db.l(x, "id"));
        c.addProperty("date", time(Db.l(x, "at")));
        c.addProperty("createTime", Db.l(x, "at"));
        return c;
    }

    JsonObject visitCount(String me) {
        List<JsonObject> l = db.where("visit", x -> Db.eq(x, "to", me));
        return o("newVisitCount", l.stream().filter(x -> !Db.eq(x, "seen", true)).count(), "allVisitCount", l.size());
    }

    JsonObject watchNumber(String id) {
        List<JsonObject> l = db.where("trade", x -> Db.eq(x, "gainer", id));
        return o("total", l.stream().map(x -> Db.s(x, "payer")).distinct().count(), "watchNumber", l.stream().filter(x -> Db.l(x, "at") >= since("1")).map(x -> Db.s(x, "payer")).distinct().count());
    }

    JsonObject home(Req r, String t) throws Err {
        JsonObject u = custOr(t);
        if (u.has("deleted")) throw new Err(400, "该账号已注销");
        if (!t.equals(r.me)) {
            db.insert("visit", o("from", r.me, "to", t, "at", now(), "seen", false));
            u.addProperty("pageViews", Db.l(u, "pageViews") + 1);
            db.touch("customer");
        }
        JsonObject c = card(u, r.me);
        List<JsonObject> calls = db.where("call", x -> Db.eq(x, "answer", t)); // calls to this user; the answered ones have a start time
        String rate = (calls.isEmpty() ? 0 : calls.stream().filter(x -> Db.l(x, "start") > 0).count() * 100 / calls.size()) + "%";
        JsonObject base = o("album", Db.s(c, "album"), "authentication", Db.s(u, "authentication"), "birthday", Db.s(u, "birthday"), "callBusy", c.get("callBusy"),
                "charmValue", "" + (long) db.where("trade", x -> Db.eq(x, "gainer", t)).stream().mapToDouble(x -> Db.d(x, "amt")).sum(), "chatTheme", Db.s(u, "chatTheme"),
                "city", Db.s(u, "city"), "job", Db.s(u, "job"), "nickName", Db.s(u, "nickName"), "online", c.get("online"), "photo", Db.s(u, "photo"),
                "privateStatus", Db.l(u, "privateStatus"), "rateOfCall", rate, "remark", remark(r.me, t), "sex", Db.l(u, "sex"), "videoCollectFees", Db.l(u, "videoCollectFees"),
                "videoOnOff", Db.s(u, "videoOnOff") == null ? "1" : Db.s(u, "videoOnOff"));
        List<JsonObject> sent = db.where("trade", x -> Db.eq(x, "payer", t)), recv = db.where("trade", x -> Db.eq(x, "gainer", t));
        JsonArray visits = new JsonArray();
        for (JsonObject v : newest(db.where("visit", x -> Db.eq(x, "to", t) && !Db.eq(x, "hidden", true)), "at"))
            if (visits.size() < 5 && cust(Db.s(v, "from")) != null) visits.add(Db.s(cust(Db.s(v, "from")), "photo"));
        Trends tr = new Trends(server);
        List<JsonObject> dyn = newest(db.where("dynamic", x -> Db.eq(x, "customerId", t) && !x.has("deleted")), "at");
        JsonArray dl = new JsonArray();
        for (int i = 0; i < Math.min(3, dyn.size()); i++) dl.add(tr.view(dyn.get(i), r.me));
        JsonObject vr = vipRes(u);
        return o("ableToClickVisitListByOther", vip(cust(r.me)), "baseInfo", base, "anchorBaseInfoDto", u.has("anchor") ? u.get("anchor") : new JsonObject(),
                "customerExtInfoDto", new Accounts(server).ext(u), "customerPetInfoDto", o("useAnimationUrl", "", "petPropsUseCarouselAnimationPackages", new JsonArray(), "petPropsUseOutAnimationPackages", new JsonArray()),
                "dynamicListDto", o("totalSize", dyn.size(), "lastPageType", dyn.size() <= 3 ? 1 : 0, "dynamics", dl),
                "fansNumber", "" + db.where("follow", x -> Db.eq(x, "to", t)).size(), "labelCustomerResDto", label(u), "relation", "" + relation(r.me, t),
                "sendGiftInfo", giftInfo(sent, "gainer"), "receiveGiftInfo", giftInfo(recv, "payer"), "watchInfo", giftInfo(recv, "payer"),
                "labelApplyVideoUrl", Db.s(u, "labelVideoUrl"), "labelApplyVideoCoverUrl", Db.s(u, "labelVideoCoverUrl"), "visitList", visits,
                "blackRelation", blacked(r.me, t) ? "5" : blacked(t, r.me) ? "6" : "0", "vipGrade", vr.get("vipGrade"), "vipIconUrl", vr.get("vipIconUrl"), "vipStatus", vr.get("vipStatus"));
    }

    JsonObject giftInfo(List<JsonObject> trades, String who) {
        JsonArray imgs = new JsonArray();
        Set<String> seen = new LinkedHashSet<>();
        for (JsonObject t : trades) seen.add(Db.s(t, who));
        for (String id : seen) if (imgs.size() < 3 && cust(id) != null) imgs.add(Db.s(cust(id), "photo"));
        return o("amount", trades.stream().mapToLong(x -> Db.l(x, "num")).sum(), "imageList", imgs);
    }
}
