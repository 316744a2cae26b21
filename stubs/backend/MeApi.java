/* Part of the backend stand-in: the endpoints of the me tab: profile, follow lists, greetings, footprints,
   my circles, topics, favourites, trips, visited spots, blacklist, real-name result and the member centre (a member
   order stays unpaid; nothing here raises a user's level). */
package backend;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.CommonApi.map;
import static backend.CommonApi.now;
import static backend.CommonApi.page;
import static backend.CommonApi.relation;
import static backend.CommonApi.user;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class MeApi {
    /** the profile columns the user edits (updateUserInfo) */
    private static final String[] PROFILE = {"head_img", "nick_name", "sex", "birthday", "age", "introduce", "prov_id",
            "area_id", "coun_id", "prov_name", "area_name", "coun_name"};

    /** an unpaid membership order that the payer places for the member (the catalogue's plan); paying it is AppPay's */
    static Map<String, Object> memberOrder(Store s, Object payer, Map<String, Object> member, String openType) {
        List<Map<String, Object>> plans = s.table("member_plans");
        if (plans.isEmpty()) {
            return fail("暂无会员套餐");
        }
        Map<String, Object> plan = plans.get(0);
        Map<String, Object> o = s.insert("orders", "user_id", payer, "type", "huiyuan", "pay_price", plan.get("price"),
                "pay_status", "0", "member_id", member.get("id"), "tt_number", member.get("tt_number"), "days", plan.get("days"),
                "open_type", openType, "sys_time", now());
        o.put("order_number", "HY" + now().replaceAll("\\D", "") + o.get("id"));
        return ok("请支付会员费用", map("order_number", o.get("order_number"), "pay_price", o.get("pay_price"),
                "tt_number", member.get("tt_number")));
    }

    /** the words for trips.trip_status 1..4 */
    private static final String[] STATUS = {"未发布", "招募中", "进行中", "已结束"};

    static void register(Backend b) {
        Store s = b.store;
        // one profile answers both: GetUserHomeBean (me tab, chat settings) and ZiLiaoBean (profile edit)
        b.on("tt/userInfo/getUserHome.do", p -> profile(s, p.get("user_id")));
        b.on("tt/userInfo/getUserInfo.do", p -> profile(s, p.get("user_id")));
        b.on("tt/userInfo/updateUserInfo.do", p -> {
            Map<String, Object> u = s.find("users", "id", p.get("user_id"));
            if (u == null) {
                return fail("请先登录");
            }
            if (!p.has("nick_name")) {
                return fail("请填写您的昵称");
            }
            for (String c : PROFILE) {
                u.put(c, p.get(c));
            }
            return ok("保存成功", null);
        });
        // a greeting: caller_id greets user_id; the home tab's callList shows it to user_id
        b.on("tt/message/callUser.do", p -> {
            String caller = p.get("caller_id");
            String to = p.get("user_id");
            if (s.find("users", "id", caller) == null || s.find("users", "id", to) == null || caller.equals(to)) {
                return fail("打招呼失败");
            }
            s.delete("calls", r -> caller.equals(r.get("caller_id")) && to.equals(r.get("user_id")) && "1".equals(r.get("agree")));
            s.insert("calls", "caller_id", caller, "user_id", to, "msg_text", p.get("masg_text"), "agree", "1", "sys_time", now());
            return ok("打招呼成功", null);
        });
        // whom I follow (fans_id = me) and who follows me (follower_id = me); each_other "3" both ways, "1" one way
        b.on("tt/message/followList.do", p -> ok(follows(s, p.get("fans_id"), "fans_id", "follower_id")));
        b.on("tt/message/fansList.do", p -> ok(follows(s, p.get("follower_id"), "follower_id", "fans_id")));
        b.on("tt/message/blackList.do", p -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : newest(s.where("blacks", "user_id", p.get("user_id")))) {
                Map<String, Object> u = user(s, str(r.get("caller_id")));
                out.add(map("fans_id", r.get("caller_id"), "nick_name", str(u.get("nick_name")), "head_img", str(u.get("head_img")),
                        "level", str(u.get("level")), "sex", str(u.get("sex"))));
            }
            return ok(out);
        });

        // ---- membership: the user's member data, and a member order (unpaid; AppPay's billing answers unpaid)
        b.on("tt/userInfo/getMember.do", p -> {
            Map<String, Object> u = s.find("users", "id", p.get("user_id"));
            if (u == null) {
                return fail("用户不存在");
            }
            Map<String, Object> m = map("user_id", u.get("id"));
            for (String c : new String[]{"nick_name", "head_img", "tt_number", "level", "code_start_time", "code_end_time"}) {
                m.put(c, str(u.get(c)));
            }
            return ok(m);
        });
        b.on("tt/userInfo/payMember.do", p -> {
            Map<String, Object> u = s.find("users", "id", p.get("user_id"));
            return u == null ? fail("请先登录") : memberOrder(s, u.get("id"), u, "1");
        });
        // the spots where the user showed the member code (home's scanSpot writes them)
        b.on("tt/userInfo/spotRecords.do", p -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : newest(s.where("spot_records", "user_id", p.get("user_id")))) {
                out.add(map("id", r.get("id"), "spot_id", r.get("spot_id"), "spot_name", str(r.get("spot_name")),
                        "member_price", str(r.get("member_price")), "evaluate", str(r.get("evaluate")), "sys_time", r.get("sys_time")));
            }
            return ok(out);
        });
        // a review of a visited spot (id = the visit): it goes with the spot's other reviews
        b.on("tt/trip/insertSpotComment2.do", p -> {
            Map<String, Object> visit = s.find("spot_records", "id", p.get("id"));
            if (visit == null || !p.get("user_id").equals(visit.get("user_id"))) {
                return fail("记录不存在");
            }
            if (!p.has("title")) {
                return fail("请输入点评内容");
            }
            s.insert("spot_comments", "spot_id", visit.get("spot_id"), "user_id", p.get("user_id"), "title", p.get("title"),
                    "score", p.has("score") ? p.get("score") : "5", "multi_graph", p.get("multi_graph"), "sys_time", now());
            visit.put("evaluate", "1");
            return ok("点评成功", null);
        });
        // the real-name data of the user's approved certification (the shop's shop_users)
        b.on("tt/userInfo/countAuthentication.do", p -> {
            List<Map<String, Object>> rows = s.where("shop_users", r -> p.get("user_id").equals(r.get("related_user_id"))
                    && "1".equals(r.get("shop_static")));
            if (rows.isEmpty()) {
                return fail("您还没有通过实名认证");
            }
            Map<String, Object> r = rows.get(rows.size() - 1);
            return ok(map("applicant_name", r.get("applicant_name"), "id_number", r.get("id_number")));
        });

        // ---- my circles, topics and favourites
        b.on("tt/tt_circle/userJoinCircleList.do", p -> {
            String me = p.get("user_id");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : newest(s.where("circle_members", "user_id", me))) {
                Map<String, Object> c = s.find("circles", "id", r.get("circle_id"));
                if (c != null && !me.equals(c.get("user_id"))) {
                    out.add(map("circle_id", c.get("id"), "circle_name", c.get("circle_name"), "circle_img", str(c.get("circle_img")),
                            "introduce", str(c.get("introduce"))));
                }
            }
            return ok(out);
        });
        // type 1: the topics I started; 0: the topics I answered
        b.on("tt/tt_circle/myAnsoerCreatList.do", p -> {
            String me = p.get("user_id");
            List<Map<String, Object>> topics;
            if ("1".equals(p.get("type"))) {
                topics = s.where("posts", r -> "1".equals(r.get("find_type")) && me.equals(r.get("user_id")));
            } else {
                topics = s.where("posts", r -> "1".equals(r.get("find_type"))
                        && !s.where("answers", a -> me.equals(a.get("user_id")) && r.get("id").equals(a.get("topic_id"))).isEmpty());
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> t : newest(topics)) {
                List<Map<String, Object>> answers = s.where("answers", "topic_id", t.get("id"));
                list.add(map("content_id", t.get("id"), "title", str(t.get("title")), "infomation", str(t.get("infomation")),
                        "multi_graph", str(t.get("multi_graph")), "video_img", str(t.get("video_img")), "video_url", str(t.get("video_url")),
                        "browse", str(t.get("browse")), "comment_num", String.valueOf(answers.size()),
                        "join_people", String.valueOf(answers.stream().map(a -> a.get("user_id")).distinct().count())));
            }
            return ok(map("hot_list", new ArrayList<>(), "list", list));
        });
        // type 1: goods (GoodsListBean content.list), 2: road books (ZiJiaHomeBean content.bookList)
        b.on("tt/service/collectList.do", p -> {
            boolean goods = "1".equals(p.get("type"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : newest(s.where("collects", r -> p.get("user_id").equals(r.get("user_id")) && p.get("type").equals(r.get("type"))))) {
                Map<String, Object> g = s.find(goods ? "goods" : "trip_books", "id", c.get("refer_id"));
                if (g == null) {
                    continue;
                }
                out.add(goods ? map("id", g.get("id"), "shop_name", g.get("shop_name"), "shop_img", ShopApi.firstImg(g),
                        "shop_price", str(g.get("shop_price")), "member_price", str(g.get("member_price")),
                        "city", str(g.get("place_delivery")), "area", "")
                        : map("id", g.get("id"), "trip_name", str(g.get("trip_name")), "trip_img", str(g.get("trip_img")),
                        "summary", str(g.get("summary"))));
            }
            return ok(goods ? map("list", out) : map("bookList", out, "roadList", new ArrayList<>()));
        });

        // ---- my trips: those I started (type 1) and those I joined (type 2, not refused); their members
        b.on("tt/trip/selectMyRoadList.do", p -> {
            String me = p.get("user_id");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> t : newest(s.where("trips", r -> "activity".equals(r.get("kind")) && !"1".equals(r.get("trip_status"))))) {
                boolean mine = me.equals(t.get("user_id"));
                List<Map<String, Object>> joins = s.where("trip_members", r -> t.get("id").equals(r.get("trip_id")) && !"2".equals(r.get("trip_status")));
                if (mine || joins.stream().anyMatch(r -> me.equals(r.get("user_id")))) {
                    Map<String, Object> u = user(s, str(t.get("user_id")));
                    out.add(map("id", t.get("id"), "type", mine ? "1" : "2", "trip_name", str(t.get("trip_name")),
                            "user_name", str(u.get("nick_name")), "head_img", str(u.get("head_img")), "spot_name", spotName(s, t),
                            "start_name", str(t.get("start_name")), "start_time", str(t.get("start_time")),
                            "trip_status", STATUS[Math.max(0, Math.min(3, (int) MapApi.num0(str(t.get("trip_status"))) - 1))],
                            "confirm_people_num", String.valueOf(joins.size())));
                }
            }
            return ok(out);
        });
        b.on("tt/trip/outJoinTrip.do", p -> s.delete("trip_members", r -> p.get("id").equals(r.get("trip_id"))
                && p.get("user_id").equals(r.get("user_id"))) ? ok("已退出活动", null) : fail("您没有参加该活动"));
        b.on("tt/trip/getRoadMember.do", p -> {
            String me = p.get("user_id");
            Map<String, Object> t = s.find("trips", "id", p.get("id"));
            if (t == null) {
                return fail("活动不存在");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (String id : members(s, t)) {
                Map<String, Object> u = user(s, id);
                boolean called = !s.where("calls", r -> me.equals(r.get("caller_id")) && id.equals(r.get("user_id"))).isEmpty();
                list.add(map("user_id", id, "nick_name", str(u.get("nick_name")), "head_img", str(u.get("head_img")),
                        "level", str(u.get("level")), "sex", str(u.get("sex")), "is_call", me.equals(id) ? "2" : called ? "1" : "0",
                        "type", id.equals(t.get("user_id")) ? "1" : "2", "trip_status", "1"));
            }
            return ok(map("group_number", str(t.get("tencent_id")), "tencent_id", str(t.get("tencent_id")),
                    "trip_name", str(t.get("trip_name")), "trip_img", str(t.get("trip_img")), "member_list", list));
        });
        // the IM group made for the trip (group_id = the trip's id)
        b.on("tt/trip/updateTencent_id.do", p -> {
            Map<String, Object> t = s.find("trips", "id", p.get("group_id"));
            if (t == null) {
                return fail("活动不存在");
            }
            t.put("tencent_id", p.get("tencent_id"));
            for (String id : members(s, t)) {
                s.insert("group_members", "group_id", p.get("tencent_id"), "user_id", id);
            }
            return ok("成功", null);
        });

        // ---- time footprints: the user's posts, videos, road books and routes, newest first
        b.on("tt/userInfo/timeFootprint.do", p -> {
            String type = p.get("type");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> f : footprints(s, p.get("user_id"))) {
                String t = (String) f.get("type");
                boolean keep = "1".equals(type) ? "0".equals(t) || "2".equals(t)
                        : "2".equals(type) ? "1".equals(t) || "3".equals(t)
                        : !"4".equals(type) || "1".equals(f.get("anniversary"));
                if (keep && str(f.get("sys_time")).startsWith(p.get("sys_time"))) {
                    out.add(f);
                }
            }
            return ok(page(out, p.num("pager", 1)));
        });
        // like_type 1 deletes the footprint, 2 sets its is_public (0 all, 1 friends, 2 only me); type as timeFootprint gives
        b.on("tt/userInfo/modifyFootprint.do", p -> {
            String table = table(p.get("type"));
            Map<String, Object> row = table == null ? null : s.find(table, "id", p.get("id"));
            if (row == null || !p.get("user_id").equals(str(row.get("user_id")))) {
                return fail("足迹不存在");
            }
            if ("1".equals(p.get("like_type"))) {
                s.delete(table, r -> r == row);
                return ok("删除成功", null);
            }
            row.put("is_public", p.get("is_public"));
            return ok("修改成功", null);
        });
    }

    /** GetUserHomeBean and ZiLiaoBean in one: the user's columns ("" when unset) and the counts */
    private static Map<String, Object> profile(Store s, String id) {
        Map<String, Object> u = s.find("users", "id", id);
        if (u == null) {
            return fail("用户不存在");
        }
        Map<String, Object> m = map("user_id", id);
        for (String c : new String[]{"head_img", "nick_name", "sex", "birthday", "age", "introduce", "prov_id", "area_id",
                "coun_id", "prov_name", "area_name", "coun_name", "school", "level", "tt_number"}) {
            m.put(c, str(u.get(c)));
        }
        m.put("attention_num", s.where("follows", "fans_id", id).size());
        m.put("fans_num", s.where("follows", "follower_id", id).size());
        m.put("friend_num", String.valueOf(s.where("users", o -> relation(s, id, (String) o.get("id")) == 3
                && s.where("blacks", r -> id.equals(r.get("user_id")) && o.get("id").equals(r.get("caller_id"))).isEmpty()).size()));
        m.put("greet_num", s.where("calls", "user_id", id).size());
        return ok(m);
    }

    /** the follow rows where column = me, each with the other user's data (GuanZhuListBean) */
    private static List<Map<String, Object>> follows(Store s, String me, String column, String otherColumn) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : newest(s.where("follows", column, me))) {
            String other = str(f.get(otherColumn));
            Map<String, Object> u = user(s, other);
            out.add(map("fans_id", f.get("fans_id"), "follower_id", f.get("follower_id"),
                    "each_other", relation(s, me, other) == 3 ? "3" : "1", "nick_name", str(u.get("nick_name")),
                    "head_img", str(u.get("head_img")), "level", str(u.get("level")), "sex", str(u.get("sex"))));
        }
        return out;
    }

    /** the trip's starter, then those whose joining was agreed */
    private static List<String> members(Store s, Map<String, Object> trip) {
        List<String> ids = new ArrayList<>();
        ids.add(str(trip.get("user_id")));
        for (Map<String, Object> r : s.where("trip_members", r -> trip.get("id").equals(r.get("trip_id")) && "1".equals(r.get("trip_status")))) {
            ids.add(str(r.get("user_id")));
        }
        return ids;
    }

    /** the title of the trip's first stop (trips.spots is a comma list of spots ids) */
    private static String spotName(Store s, Map<String, Object> trip) {
        Map<String, Object> spot = s.find("spots", "id", str(trip.get("spots")).split(",")[0]);
        return spot == null ? "" : str(spot.get("title"));
    }

    /** TimeFootPrintBean items. type: 0 text, 2 pictures, 1 video post (discover's posts), 3 short video, 4 road book, 5 route */
    private static List<Map<String, Object>> footprints(Store s, String userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : s.where("posts", "user_id", userId)) {
            Map<String, Object> c = s.find("circles", "id", r.get("circle_id"));
            String type = !str(r.get("video_url")).isEmpty() ? "1" : !str(r.get("multi_graph")).isEmpty() ? "2" : "0";
            out.add(footprint(s, r, type, str(r.get("title")), !"1".equals(type) ? str(r.get("multi_graph")) : str(r.get("video_img")),
                    str(r.get("address")), "1", c));
        }
        for (Map<String, Object> r : s.where("videos", "user_id", userId)) {
            out.add(footprint(s, r, "3", str(r.get("video_name")), str(r.get("video_img")), str(r.get("address")), "3", null));
        }
        for (Map<String, Object> r : s.where("trip_books", "user_id", userId)) {
            out.add(footprint(s, r, "4", str(r.get("trip_name")), str(r.get("trip_img")), str(r.get("summary")), "4", null));
        }
        for (Map<String, Object> r : s.where("trips", r -> userId.equals(r.get("user_id")) && "activity".equals(r.get("kind"))
                && !"1".equals(r.get("trip_status")))) {
            out.add(footprint(s, r, "5", str(r.get("trip_name")), str(r.get("trip_img")),
                    str(r.get("start_name")) + " - " + str(r.get("end_name")), "5", null));
        }
        out.sort((x, y) -> str(y.get("sys_time")).compareTo(str(x.get("sys_time"))));
        return out;
    }

    private static Map<String, Object> footprint(Store s, Map<String, Object> r, String type, String title, String img,
                                                 String address, String likeType, Map<String, Object> circle) {
        Object id = r.get("id");
        return map("id", id, "type", type, "title", title, "img", img, "video_url", str(r.get("video_url")), "address", address,
                "circle_id", circle == null ? "" : circle.get("id"), "circle_name", circle == null ? "" : str(circle.get("circle_name")),
                "circle_img", circle == null ? "" : str(circle.get("circle_img")), "is_public", r.get("is_public") == null ? "0" : r.get("is_public"),
                "anniversary", str(r.get("anniversary")), "sys_time", str(r.get("sys_time")), "browse", str(r.get("browse")),
                "praise_num", String.valueOf(s.where("praises", x -> likeType.equals(x.get("like_type")) && id.equals(x.get("main_id"))).size()),
                "comment_num", String.valueOf(s.where("comments", x -> likeType.equals(x.get("like_type")) && id.equals(x.get("main_id"))).size()));
    }

    /** the table of a footprint type */
    private static String table(String type) {
        switch (type) {
            case "0":
            case "1":
            case "2":
                return "posts";
            case "3":
                return "videos";
            case "4":
                return "trip_books";
            case "5":
                return "trips";
            default:
                return null;
        }
    }

    private static List<Map<String, Object>> newest(List<Map<String, Object>> rows) {
        List<Map<String, Object>> list = new ArrayList<>(rows);
        Collections.reverse(list);
        return list;
    }

    private static String str(Object v) {
        return v == null ? "" : String.valueOf(v);
    }
}
