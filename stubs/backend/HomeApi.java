/* Part of the backend stand-in: the endpoints of the home tab and the message centre: the home feed built from
 * what the other areas store, city choice, search, scenic spots and their reviews, the QR scan (add a friend, use the
 * membership at a spot), the renewal order (stays unpaid), greetings, trip and footprint requests, system messages and
 * the comments on the user's own content. */
package backend;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.CommonApi.map;
import static backend.CommonApi.now;
import static backend.CommonApi.page;
import static backend.CommonApi.pick;
import static backend.CommonApi.user;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class HomeApi {
    // the tables of the other areas that the home tab shows
    static final String POSTS = "posts";
    static final String CIRCLES = "circles";
    static final String TRIPS = "trips";
    static final String TRIP_JOINS = "trip_members";
    static final String ROAD_BOOKS = "trip_books";
    /** like_type of a post and of a road book (praise.do / comment.do) */
    static final String POST_LIKE = "1";
    static final String BOOK_LIKE = "4";

    static void register(Backend b) {
        Store s = b.store;

        b.on("tt/userInfo/showTTHome.do", p -> ok(home(s, p)));
        // the open cities, grouped by the first letter of their pinyin; the current one is the nearest to the user
        b.on("tt/service/cityList.do", p -> {
            List<Map<String, Object>> cities = new ArrayList<>(s.table("cities"));
            cities.sort(Comparator.comparing(c -> str(c.get("pinyin"))));
            List<Map<String, Object>> list = new ArrayList<>();
            Map<String, Object> here = null;
            double best = Double.MAX_VALUE;
            for (Map<String, Object> c : cities) {
                String py = str(c.get("pinyin"));
                list.add(map("CODE_CITY", c.get("CODE_CITY"), "NAME_CITY", c.get("NAME_CITY"),
                        "pinyin", py.isEmpty() ? "#" : py.substring(0, 1).toUpperCase()));
                double d = km(p.get("latitude"), p.get("longitude"), c.get("latitude_city"), c.get("longitude_city"));
                if (d < best) {
                    best = d;
                    here = c;
                }
            }
            return ok(map("area_id", here == null ? "" : here.get("CODE_CITY"), "area_name", here == null ? "" : here.get("NAME_CITY"),
                    "cityList", list));
        });
        b.on("tt/userInfo/searchHome.do", p -> search(s, p));

        // ---- scenic spots (the catalogue is the map area's) and their reviews
        b.on("tt/trip/spotDetail.do", p -> {
            Map<String, Object> spot = s.find("spots", "id", p.get("spot_id"));
            if (spot == null) {
                return fail("景区不存在");
            }
            String id = p.get("spot_id");
            Map<String, Object> c = pick(List.of(spot), "address", "admission_ticket", "latitude", "longitude", "member_price",
                    "member_time", "play_duration", "spot_start_time", "title").get(0);
            List<Map<String, Object>> comments = spotComments(s, id);
            c.put("spot_comment_num", comments.size());
            c.put("spotCommentList", comments.subList(0, Math.min(3, comments.size())));
            List<Map<String, Object>> shared = shared(s, id, p.get("user_id"));
            c.put("dongTaiList", shared.subList(0, Math.min(3, shared.size())));
            c.put("restrantList", pick(s.where("restaurants", "spot_id", id), "id", "per_capita", "latitude", "longitude",
                    "restaurant_img", "restaurant_name"));
            // who has been there: members who used the membership there and reviewers
            List<Map<String, Object>> users = new ArrayList<>();
            List<Object> seen = new ArrayList<>();
            List<Map<String, Object>> visits = new ArrayList<>(s.where("spot_records", "spot_id", id));
            visits.addAll(s.where("spot_comments", "spot_id", id));
            for (Map<String, Object> v : visits) {
                if (!seen.contains(v.get("user_id"))) {
                    seen.add(v.get("user_id"));
                    users.add(map("head_img", str(user(s, str(v.get("user_id"))).get("head_img"))));
                }
            }
            c.put("userList", users);
            List<Map<String, Object>> imgs = new ArrayList<>();
            for (String img : str(spot.get("scenery_img")).split(",")) {
                if (!img.isEmpty()) {
                    imgs.add(map("img", img, "type", "0", "video_url", ""));
                }
            }
            c.put("volutionList", imgs);
            return ok(c);
        });
        b.on("tt/trip/selectSpotCommentList.do", p -> ok(page(spotComments(s, p.get("spot_id")), p.num("pager", 1))));
        b.on("tt/trip/spotDetailMore.do", p -> ok(page(shared(s, p.get("spot_id"), p.get("user_id")), p.num("pager", 1))));
        b.on("tt/trip/insertSpotComment.do", p -> {
            if (s.find("spots", "id", p.get("spot_id")) == null) {
                return fail("景区不存在");
            }
            s.insert("spot_comments", "spot_id", p.get("spot_id"), "user_id", p.get("user_id"), "title", p.get("title"),
                    "score", p.has("score") ? p.get("score") : "5", "multi_graph", p.get("multi_graph"), "sys_time", now());
            return ok("点评成功", null);
        });

        // ---- lists reached from the home tab
        b.on("tt/service/selectTripList.do", p -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> t : page(newest(s.where(TRIPS, HomeApi::published)), p.num("pager", 1))) {
                Map<String, Object> u = user(s, str(t.get("user_id")));
                Map<String, Object> m = pick(List.of(t), "id", "start_time", "summary", "trip_img", "trip_km", "trip_name",
                        "trip_status").get(0);
                m.put("trip_start_name", str(t.get("start_name")));
                m.put("trip_end_name", str(t.get("end_name")));
                m.put("trip_time", str(t.get("trip_days")).isEmpty() ? "" : t.get("trip_days") + "天");
                m.put("head_img", str(u.get("head_img")));
                m.put("nick_name", str(u.get("nick_name")));
                out.add(m);
            }
            return ok(out);
        });
        // goods on sale by name and province (the province of the city they are sent from), nearest first
        b.on("tt/tt_shop/mallGoodsList.do", p -> {
            String prov = p.has("prov_id") ? p.get("prov_id") : p.get("code_prov");
            Map<String, Object> province = s.find("provinces", "CODE_PROV", prov);
            List<Map<String, Object>> goods = s.where("goods", g -> "0".equals(g.get("shelf_static"))
                    && str(g.get("shop_name")).contains(p.get("shop_name"))
                    && (prov.isEmpty() || prov.equals(provinceOf(s, g))));
            goods = nearest(newest(goods), p.get("latitude"), p.get("longitude"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> g : page(goods, p.num("pager", 1))) {
                list.add(goodsRow(g));
            }
            return ok(map("province", province == null ? "全国" : province.get("NAME_PROV"), "list", list));
        });
        // 沓圈: the posts (not topics) the viewer may see, newest first
        b.on("tt/tt_circle/ttcirclelist.do", p -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> post : page(circlePosts(s, p.get("user_id")), p.num("pager", 1))) {
                out.add(DiscoverApi.item(s, post, p.get("user_id")));
            }
            return ok(out);
        });

        // ---- the QR scan: a friend's code, or a spot's code (members only)
        b.on("tt/message/addFriend.do", p -> {
            Map<String, Object> other = s.find("users", "tt_number", p.get("tt_number"));
            String me = p.get("fans_id");
            if (other == null) {
                return fail("用户不存在");
            }
            if (me.equals(other.get("id"))) {
                return fail("不能添加自己为好友");
            }
            // a friend is a mutual follow
            CommonApi.follow(s, me, (String) other.get("id"));
            CommonApi.follow(s, (String) other.get("id"), me);
            return ok("添加成功", "添加成功");
        });
        b.on("tt/userInfo/getUserInfoByTTnumber.do", p -> {
            Map<String, Object> u = s.find("users", "tt_number", p.get("tt_number"));
            return u == null ? fail("用户不存在") : ok(map("user_id", u.get("id"), "nick_name", u.get("nick_name")));
        });
        b.on("tt/userInfo/scanSpot.do", p -> {
            Map<String, Object> spot = s.find("spots", "tt_number", p.get("spot_tt_number"));
            if (spot == null) {
                spot = s.find("spots", "id", p.get("spot_tt_number"));
            }
            if (spot == null) {
                return fail("无效的景区码");
            }
            Map<String, Object> u = user(s, p.get("user_id"));
            if (!isMember(u)) {
                return fail("您还不是会员，请先开通会员");
            }
            s.insert("spot_records", "user_id", u.get("id"), "spot_id", spot.get("id"), "spot_name", spot.get("title"),
                    "member_price", str(spot.get("member_price")), "evaluate", "0", "sys_time", now());
            return ok("验证成功", spot.get("title"));
        });

        // ---- membership reminders and renewal (an unpaid order; nothing here grants membership)
        b.on("tt/userInfo/cancleRemind.do", p -> {
            Map<String, Object> u = s.find("users", "id", p.get("user_id"));
            if (u == null) {
                return fail("用户不存在");
            }
            u.put("remind_off", "1");
            return ok("不再提醒", null);
        });
        b.on("tt/userInfo/scanOpenMember.do", p -> {
            Map<String, Object> u = s.find("users", "tt_number", p.get("tt_number"));
            return u == null ? fail("用户不存在") : MeApi.memberOrder(s, p.get("user_id"), u, p.get("type"));
        });

        // ---- greetings received (the me area writes them with callUser); agree 1 new, 2 accepted, 3 ignored
        b.on("tt/message/callList.do", p -> {
            List<Map<String, Object>> calls = newest(s.where("calls", "user_id", p.get("user_id")));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : calls) {
                Map<String, Object> caller = user(s, str(c.get("caller_id")));
                list.add(map("id", c.get("id"), "agree", c.get("agree"), "caller_id", c.get("caller_id"), "user_id", c.get("user_id"),
                        "msg_text", str(c.get("msg_text")), "head_img", str(caller.get("head_img")), "level", str(caller.get("level")),
                        "nick_name", str(caller.get("nick_name")), "sex", str(caller.get("sex"))));
            }
            int untreated = (int) calls.stream().filter(c -> "1".equals(c.get("agree"))).count();
            return ok(map("untreated_num", untreated, "callList", list));
        });
        b.on("tt/message/updateCall.do", p -> {
            Map<String, Object> c = s.find("calls", "id", p.get("id"));
            if (c == null || !p.get("user_id").equals(c.get("user_id"))) {
                return fail("招呼不存在");
            }
            c.put("agree", p.get("agree"));
            return ok("2".equals(p.get("agree")) ? "已同意" : "已忽略", null);
        });
        b.on("tt/message/updateAllCall.do", p -> {
            for (Map<String, Object> c : s.where("calls", r -> p.get("user_id").equals(r.get("user_id")) && "1".equals(r.get("agree")))) {
                c.put("agree", p.get("agree"));
            }
            return ok("2".equals(p.get("agree")) ? "已全部同意" : "已全部忽略", null);
        });

        // ---- trip join requests (the map area stores them with joinTrip); trip_status 0 new, 1 agreed, 2 refused
        b.on("tt/message/joinTripList.do", p -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> j : newest(s.where(TRIP_JOINS, r -> p.get("user_id").equals(tripOf(s, r).get("user_id"))))) {
                Map<String, Object> u = user(s, str(j.get("user_id")));
                out.add(map("id", j.get("id"), "trip_id", j.get("trip_id"), "trip_name", str(tripOf(s, j).get("trip_name")),
                        "trip_status", str(j.get("trip_status")), "head_img", str(u.get("head_img")), "nick_name", str(u.get("nick_name"))));
            }
            return ok(out);
        });
        b.on("tt/message/mesTripDetail.do", p -> {
            Map<String, Object> j = s.find(TRIP_JOINS, "id", p.get("id"));
            if (j == null) {
                return fail("消息不存在");
            }
            Map<String, Object> u = user(s, str(j.get("user_id")));
            Map<String, Object> c = pick(List.of(j), "id", "trip_id", "user_phone", "people_num", "car_num", "start_time",
                    "introduce", "trip_status").get(0);
            c.put("trip_name", str(tripOf(s, j).get("trip_name")));
            c.put("head_img", str(u.get("head_img")));
            c.put("nick_name", str(u.get("nick_name")));
            return ok(c);
        });
        b.on("tt/trip/agreeOrRefuseJoinTrip.do", p -> {
            Map<String, Object> j = s.find(TRIP_JOINS, "id", p.get("id"));
            if (j == null || !p.get("user_id").equals(tripOf(s, j).get("user_id"))) {
                return fail("申请不存在");
            }
            String status = p.get("trip_status");
            j.put("trip_status", status);
            notify(s, str(j.get("user_id")), p.get("user_id"), "活动消息", ("1".equals(status) ? "同意" : "拒绝")
                    + "了你加入「" + str(tripOf(s, j).get("trip_name")) + "」的申请");
            return ok("1".equals(status) ? "已同意" : "已拒绝", null);
        });

        // ---- footprint join requests; foot_status 0 new, 1 agreed, 2 refused
        b.on("tt/message/joinFootList.do", p -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> f : newest(s.where("foot_joins", "user_id", p.get("user_id")))) {
                Map<String, Object> u = user(s, str(f.get("applicant_id")));
                out.add(map("id", f.get("id"), "foot_name", str(f.get("foot_name")), "foot_status", str(f.get("foot_status")),
                        "head_img", str(u.get("head_img")), "nick_name", str(u.get("nick_name"))));
            }
            return ok(out);
        });
        b.on("tt/message/agreeOrRefuseJoinFoot.do", p -> {
            Map<String, Object> f = s.find("foot_joins", "id", p.get("id"));
            if (f == null || !p.get("user_id").equals(f.get("user_id"))) {
                return fail("申请不存在");
            }
            String status = p.get("foot_status");
            f.put("foot_status", status);
            notify(s, str(f.get("applicant_id")), p.get("user_id"), "足迹消息", ("1".equals(status) ? "同意" : "拒绝")
                    + "了你加入足迹「" + str(f.get("foot_name")) + "」的申请");
            return ok("1".equals(status) ? "已同意" : "已拒绝", null);
        });

        // ---- system messages (reading them clears the red dot)
        b.on("tt/message/messageList.do", p -> {
            List<Map<String, Object>> rows = newest(s.where("sys_messages", "user_id", p.get("user_id")));
            List<Map<String, Object>> out = pick(rows, "head_img", "msg_text", "receive_time", "title");
            rows.forEach(r -> r.put("read_status", "1"));
            return ok(out);
        });

        // ---- comments on the user's own posts and road books; type 0 picture post, 1 video post, 4 road book
        b.on("tt/message/mesCommentList.do", p -> {
            String me = p.get("user_id");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : newest(s.where("comments", r -> !me.equals(r.get("user_id"))))) {
                String like = str(c.get("like_type"));
                Map<String, Object> main = POST_LIKE.equals(like) ? s.find(POSTS, "id", c.get("main_id"))
                        : BOOK_LIKE.equals(like) ? s.find(ROAD_BOOKS, "id", c.get("main_id")) : null;
                if (main == null || !me.equals(main.get("user_id"))) {
                    continue;
                }
                Map<String, Object> u = user(s, str(c.get("user_id")));
                String type = BOOK_LIKE.equals(like) ? "4" : str(main.get("video_url")).isEmpty() ? "0" : "1";
                String img = BOOK_LIKE.equals(like) ? str(main.get("trip_img"))
                        : "1".equals(type) ? str(main.get("video_img")) : str(main.get("multi_graph")).split(",")[0];
                out.add(map("main_id", num(c.get("main_id")), "comment_name", str(c.get("comment")), "comment_time", c.get("comment_time"),
                        "head_img", str(u.get("head_img")), "nick_name", str(u.get("nick_name")), "img", img, "read_status", "1",
                        "type", type));
            }
            return ok(out);
        });
    }

    /** the home feed: banners, hot topics, road books, videos and live rooms, trips, spots near by, goods, circle posts */
    private static Map<String, Object> home(Store s, Params p) {
        String me = p.get("user_id");
        Map<String, Object> u = user(s, me);
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("message_read", unread(s, me) ? "1" : "0");
        c.put("remind_member", remind(u) ? "Y" : "N");
        c.put("code_end_time", str(u.get("code_end_time")));
        c.put("volutionList", pick(s.table("banners"), "address", "refer_id", "volution_type", "web_url"));
        List<Map<String, Object>> topics = new ArrayList<>();
        for (Map<String, Object> t : first(newest(s.where(POSTS, r -> "1".equals(r.get("find_type")) && DiscoverApi.visible(s, r, me))), 8)) {
            topics.add(map("content_id", num(t.get("id")), "title", str(t.get("title"))));
        }
        c.put("huatiList", topics);
        c.put("tripBookList", pick(first(newest(s.where(ROAD_BOOKS, r -> "0".equals(str(r.get("is_public"))))), 10), "id", "trip_img"));
        List<Map<String, Object>> videos = new ArrayList<>();
        for (Map<String, Object> l : newest(s.where("broadcasts", r -> "1".equals(r.get("live_static"))))) {
            String img = str(l.get("img"));
            videos.add(map("id", l.get("id"), "type", "2", "follower_id", l.get("user_id"), "content", str(l.get("content")),
                    "img", img.isEmpty() ? str(user(s, str(l.get("user_id"))).get("head_img")) : img));
        }
        for (Map<String, Object> v : newest(s.where("videos", r -> VideoApi.visible(s, r, me)))) {
            videos.add(map("id", v.get("id"), "type", "1", "follower_id", v.get("user_id"), "img", str(v.get("video_img")),
                    "content", str(v.get("video_name"))));
        }
        c.put("videoList", first(videos, 10));
        List<Map<String, Object>> sports = new ArrayList<>();
        for (Map<String, Object> t : first(newest(s.where(TRIPS, HomeApi::published)), 10)) {
            Map<String, Object> m = pick(List.of(t), "id", "trip_img", "trip_name", "trip_status").get(0);
            m.put("is_me", me.equals(t.get("user_id")) ? "1" : "0");
            sports.add(m);
        }
        c.put("sportList", sports);
        String area = p.get("area_id");
        List<Map<String, Object>> spots = nearest(s.where("spots", r -> area.isEmpty() || area.equals(r.get("CODE_CITY"))),
                p.get("latitude"), p.get("longitude"));
        List<Map<String, Object>> spotList = new ArrayList<>();
        for (Map<String, Object> spot : first(spots, 10)) {
            spotList.add(spotRow(spot, p.get("latitude"), p.get("longitude")));
        }
        c.put("spotList", spotList);
        List<Map<String, Object>> mall = new ArrayList<>();
        for (Map<String, Object> g : first(nearest(newest(s.where("goods", r -> "0".equals(r.get("shelf_static")))),
                p.get("latitude"), p.get("longitude")), 10)) {
            mall.add(map("id", g.get("id"), "area_name", str(g.get("place_delivery")), "shop_img", ShopApi.firstImg(g),
                    "shop_name", g.get("shop_name"), "shop_price", g.get("shop_price")));
        }
        c.put("mallList", mall);
        List<Map<String, Object>> circles = new ArrayList<>();
        for (Map<String, Object> post : first(circlePosts(s, me), 10)) {
            circles.add(DiscoverApi.item(s, post, me));
        }
        c.put("circleList", circles);
        return c;
    }

    /** searchHome: type 0 spots, 1 goods, 2 users, 3 road books */
    private static Map<String, Object> search(Store s, Params p) {
        String q = p.get("search_name");
        String me = p.get("user_id");
        switch (p.get("type")) {
            case "1": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> g : newest(s.where("goods", r -> "0".equals(r.get("shelf_static")) && str(r.get("shop_name")).contains(q)))) {
                    list.add(goodsRow(g));
                }
                return ok(map("province", "", "list", list));
            }
            case "2": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> u : s.where("users", r -> str(r.get("nick_name")).contains(q) || q.equals(r.get("tt_number")))) {
                    list.add(map("fans_id", u.get("id"), "follower_id", me, "nick_name", str(u.get("nick_name")),
                            "head_img", str(u.get("head_img")), "level", str(u.get("level")), "sex", str(u.get("sex")),
                            "each_other", VideoApi.each(s, me, (String) u.get("id"))));
                }
                return ok(list);
            }
            case "3": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> book : newest(s.where(ROAD_BOOKS, r -> "0".equals(str(r.get("is_public"))) && str(r.get("trip_name")).contains(q)))) {
                    Map<String, Object> u = user(s, str(book.get("user_id")));
                    String id = str(book.get("id"));
                    list.add(map("id", id, "trip_name", book.get("trip_name"), "trip_img", str(book.get("trip_img")),
                            "nick_name", str(u.get("nick_name")), "head_img", str(u.get("head_img")),
                            "praise_num", String.valueOf(count(s, "praises", BOOK_LIKE, id)),
                            "comment_num", String.valueOf(count(s, "comments", BOOK_LIKE, id))));
                }
                return ok(map("bookList", list));
            }
            default: {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> spot : s.where("spots", r -> str(r.get("title")).contains(q)
                        || str(r.get("address")).contains(q) || str(r.get("area_name")).contains(q))) {
                    Map<String, Object> m = spotRow(spot, "", "");
                    m.put("address", str(spot.get("address")));
                    m.put("hobby", str(spot.get("hobby")));
                    list.add(m);
                }
                return ok(list);
            }
        }
    }

    /** a red dot: unread system messages, or requests and greetings still to be answered */
    private static boolean unread(Store s, String me) {
        return !s.where("sys_messages", r -> me.equals(r.get("user_id")) && !"1".equals(r.get("read_status"))).isEmpty()
                || !s.where("calls", r -> me.equals(r.get("user_id")) && "1".equals(r.get("agree"))).isEmpty()
                || !s.where("foot_joins", r -> me.equals(r.get("user_id")) && "0".equals(r.get("foot_status"))).isEmpty()
                || !s.where(TRIP_JOINS, r -> "0".equals(str(r.get("trip_status"))) && me.equals(tripOf(s, r).get("user_id"))).isEmpty();
    }

    private static boolean isMember(Map<String, Object> u) {
        return !str(u.get("level")).isEmpty() && !"1".equals(u.get("level"));
    }

    /** a member whose membership ends within 30 days (or has ended) is reminded, until asked not to be */
    private static boolean remind(Map<String, Object> u) {
        String end = str(u.get("code_end_time"));
        if (!isMember(u) || end.isEmpty() || "1".equals(u.get("remind_off"))) {
            return false;
        }
        try {
            long left = new SimpleDateFormat(end.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(end).getTime()
                    - System.currentTimeMillis();
            return left < 30L * 24 * 3600 * 1000;
        } catch (ParseException e) {
            return false;
        }
    }

    private static void notify(Store s, String to, String from, String title, String text) {
        Map<String, Object> u = user(s, from);
        s.insert("sys_messages", "user_id", to, "title", title, "msg_text", str(u.get("nick_name")) + text,
                "head_img", str(u.get("head_img")), "receive_time", now(), "read_status", "0");
    }

    private static Map<String, Object> tripOf(Store s, Map<String, Object> join) {
        Map<String, Object> t = s.find(TRIPS, "id", join.get("trip_id"));
        return t == null ? new LinkedHashMap<>() : t;
    }

    /** a group trip that was published: recruiting or under way */
    private static boolean published(Map<String, Object> t) {
        String st = str(t.get("trip_status"));
        return "activity".equals(t.get("kind")) && ("2".equals(st) || "3".equals(st));
    }

    /** the posts (find_type 0; circle_id 1 is the square) that the viewer may see, newest first */
    private static List<Map<String, Object>> circlePosts(Store s, String me) {
        return newest(s.where(POSTS, r -> "0".equals(r.get("find_type")) && DiscoverApi.visible(s, r, me)));
    }

    /** what the users shared at a spot: posts (0 pictures, 1 video), short videos (3) and group trips through it (5), newest first */
    private static List<Map<String, Object>> shared(Store s, String spotId, String me) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> post : s.where(POSTS, r -> spotId.equals(r.get("spot_id")) && "0".equals(r.get("find_type")) && DiscoverApi.visible(s, r, me))) {
            String id = str(post.get("id"));
            Map<String, Object> circle = s.find(CIRCLES, "id", post.get("circle_id"));
            boolean video = !str(post.get("video_url")).isEmpty();
            rows.add(map("id", num(id), "type", video ? "1" : "0", "title", str(post.get("title")),
                    "img", video ? str(post.get("video_img")) : str(post.get("multi_graph")), "video_url", str(post.get("video_url")),
                    "address", str(post.get("address")), "sys_time", str(post.get("sys_time")), "browse", num(post.get("browse")),
                    "praise_num", count(s, "praises", POST_LIKE, id), "comment_num", count(s, "comments", POST_LIKE, id),
                    "circle_id", str(post.get("circle_id")), "circle_name", circle == null ? "" : str(circle.get("circle_name")),
                    "circle_img", circle == null ? "" : str(circle.get("circle_img"))));
        }
        for (Map<String, Object> v : s.where("videos", r -> spotId.equals(r.get("spot_id")) && VideoApi.visible(s, r, me))) {
            String id = str(v.get("id"));
            rows.add(map("id", num(id), "type", "3", "title", str(v.get("video_name")), "img", str(v.get("video_img")),
                    "video_url", str(v.get("video_url")), "address", str(v.get("address")), "sys_time", str(v.get("sys_time")),
                    "browse", s.where("video_browses", "video_id", id).size(),
                    "praise_num", count(s, "praises", VideoApi.VIDEO_LIKE, id), "comment_num", count(s, "comments", VideoApi.VIDEO_LIKE, id),
                    "circle_id", "", "circle_name", "", "circle_img", ""));
        }
        for (Map<String, Object> trip : s.where(TRIPS, r -> published(r) && List.of(str(r.get("spots")).split(",")).contains(spotId))) {
            rows.add(map("id", num(trip.get("id")), "type", "5", "title", str(trip.get("trip_name")), "img", str(trip.get("trip_img")),
                    "video_url", "", "address", str(trip.get("start_name")) + "—" + str(trip.get("end_name")),
                    "sys_time", str(trip.get("sys_time")), "browse", 0, "praise_num", 0, "comment_num", 0,
                    "circle_id", "", "circle_name", "", "circle_img", ""));
        }
        rows.sort(Comparator.comparing((Map<String, Object> r) -> str(r.get("sys_time"))).reversed());
        return rows;
    }

    private static List<Map<String, Object>> spotComments(Store s, String spotId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : newest(s.where("spot_comments", "spot_id", spotId))) {
            Map<String, Object> u = user(s, str(c.get("user_id")));
            out.add(map("user_id", c.get("user_id"), "nick_name", str(u.get("nick_name")), "head_img", str(u.get("head_img")),
                    "title", str(c.get("title")), "score", str(c.get("score")), "img", str(c.get("multi_graph")),
                    "sys_time", c.get("sys_time")));
        }
        return out;
    }

    private static Map<String, Object> spotRow(Map<String, Object> spot, String lat, String lng) {
        Map<String, Object> m = pick(List.of(spot), "admission_ticket", "area_name", "latitude", "longitude", "member_price",
                "member_time", "scenery_img", "title").get(0);
        m.put("id", num(spot.get("id")));
        m.put("scenery_img", str(spot.get("scenery_img")).split(",")[0]);
        double d = km(lat, lng, spot.get("latitude"), spot.get("longitude"));
        m.put("distance", d == Double.MAX_VALUE ? "" : String.format("%.1fkm", d));
        return m;
    }

    private static Map<String, Object> goodsRow(Map<String, Object> g) {
        return map("id", num(g.get("id")), "shop_name", g.get("shop_name"), "shop_img", ShopApi.firstImg(g),
                "shop_price", str(g.get("shop_price")), "member_price", str(g.get("member_price")),
                "city", str(g.get("place_delivery")), "area", "");
    }

    /** the province code of the city the goods are sent from */
    private static String provinceOf(Store s, Map<String, Object> g) {
        Map<String, Object> city = s.find("cities", "NAME_CITY", g.get("place_delivery"));
        return city == null ? "" : str(city.get("CODE_PROV"));
    }

    private static int count(Store s, String table, String likeType, String mainId) {
        return s.where(table, r -> likeType.equals(r.get("like_type")) && mainId.equals(r.get("main_id"))).size();
    }

    /** the rows sorted by distance from the point when one is given (rows without a place last) */
    private static List<Map<String, Object>> nearest(List<Map<String, Object>> rows, String lat, String lng) {
        List<Map<String, Object>> out = new ArrayList<>(rows);
        if (!lat.isEmpty() && !lng.isEmpty()) {
            out.sort(Comparator.comparingDouble(r -> km(lat, lng, r.get("latitude"), r.get("longitude"))));
        }
        return out;
    }

    /** the distance in km between two points, or MAX_VALUE when one is missing */
    static double km(Object lat1, Object lng1, Object lat2, Object lng2) {
        try {
            double a1 = Math.toRadians(Double.parseDouble(str(lat1)));
            double a2 = Math.toRadians(Double.parseDouble(str(lat2)));
            double dl = Math.toRadians(Double.parseDouble(str(lng2)) - Double.parseDouble(str(lng1)));
            double h = Math.pow(Math.sin((a2 - a1) / 2), 2) + Math.cos(a1) * Math.cos(a2) * Math.pow(Math.sin(dl / 2), 2);
            return 2 * 6371 * Math.asin(Math.sqrt(h));
        } catch (NumberFormatException e) {
            return Double.MAX_VALUE;
        }
    }

    private static List<Map<String, Object>> newest(List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>(rows);
        Collections.reverse(out);
        return out;
    }

    private static <T> List<T> first(List<T> rows, int n) {
        return new ArrayList<>(rows.subList(0, Math.min(n, rows.size())));
    }

    /** an id as a number for the beans' int fields (0 when blank) */
    private static int num(Object v) {
        try {
            return Integer.parseInt(str(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String str(Object v) {
        return v == null ? "" : String.valueOf(v);
    }
}
