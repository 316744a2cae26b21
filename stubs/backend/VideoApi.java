/* Part of the backend stand-in: the endpoints of the middle tab: friends, short videos. */
package backend;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.CommonApi.map;
import static backend.CommonApi.now;
import static backend.CommonApi.page;
import static backend.CommonApi.relation;
import static backend.CommonApi.user;

import com.example.yjf.tata.utils.AES;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class VideoApi {
    /** praises and comments of a short video carry this like_type */
    static final String VIDEO_LIKE = "3";

    static void register(Backend b) {
        Store s = b.store;
        // 好友: search (query) or all; also the forward-to-friend list of SharedUtils and the friends of GuanZhuList
        b.on("tt/message/friendList.do", p -> {
            String me = p.get("follower_id");
            List<Map<String, Object>> list = friends(s, me);
            list.removeIf(u -> !String.valueOf(u.get("nick_name")).contains(p.get("query")));
            return ok(people(s, me, list));
        });
        // all my friends and the first recommendations
        b.on("tt/message/friendList2.do", p -> {
            String me = p.get("follower_id");
            return ok(map("friendList", people(s, me, friends(s, me)), "recommendList", people(s, me, page(recommended(s, me), 1))));
        });
        // the "more" of the friend list (the screens send it to this endpoint): a page of each list
        b.on("tt/tt_circle/myAnsoerQuestionList.do", p -> {
            String me = p.get("user_id");
            int pager = p.num("pager", 1);
            return ok(map("friendList", people(s, me, page(friends(s, me), pager)), "recommendList", people(s, me, page(recommended(s, me), pager))));
        });
        // the more recommendations: the users who follow me (回关 until I follow back, then 互相关注), a page at a time
        b.on("tt/message/friendMoreList2.do", p -> {
            String me = p.get("follower_id");
            List<Map<String, Object>> fans = s.where("users", u -> !blocked(s, me, (String) u.get("id")) && relation(s, me, (String) u.get("id")) >= 2);
            return ok(people(s, me, page(fans, p.num("pager", 1))));
        });
        // the contacts' phones (plain or AES-encrypted) that belong to users; each_other: 0 not greeted, 1 greeted,
        // 2 greeting ignored, 3 may chat (friends or greeting accepted), 4 myself
        b.on("tt/message/mailList.do", p -> {
            String me = p.get("follower_id");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String phone : p.get("phones").split(",")) {
                String plain = AES.decrypt(phone.trim());
                plain = plain == null || plain.isEmpty() ? phone.trim() : plain;
                Map<String, Object> u = s.find("users", "user_phone", plain);
                if (u == null || rows.stream().anyMatch(r -> u.get("id").equals(r.get("user_id")))) {
                    continue;
                }
                String other = (String) u.get("id");
                List<Map<String, Object>> calls = s.where("calls", r -> me.equals(r.get("caller_id")) && other.equals(r.get("user_id")));
                String agree = calls.isEmpty() ? "" : String.valueOf(calls.get(calls.size() - 1).get("agree"));
                String each = me.equals(other) ? "4" : relation(s, me, other) == 3 || "2".equals(agree) ? "3"
                        : "1".equals(agree) ? "1" : "3".equals(agree) ? "2" : "0";
                rows.add(map("user_id", other, "nick_name", u.get("nick_name"), "head_img", u.get("head_img"),
                        "level", u.get("level"), "sex", u.get("sex"), "phone", plain, "each_other", each));
            }
            return ok(rows);
        });
        // group chats: the trips with an IM group (tencent_id) that the user started or joined
        b.on("tt/trip/groupList.do", p -> {
            String me = p.get("user_id");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> trip : s.where("trips", r -> r.get("tencent_id") != null && !"".equals(r.get("tencent_id")))) {
                String tripId = (String) trip.get("id");
                boolean joined = me.equals(trip.get("user_id")) || !s.where("trip_members", r -> tripId.equals(r.get("trip_id"))
                        && me.equals(r.get("user_id")) && "1".equals(r.get("trip_status"))).isEmpty();
                if (joined) {
                    rows.add(map("tencent_id", trip.get("tencent_id"), "trip_name", trip.get("trip_name"), "trip_img", trip.get("trip_img")));
                }
            }
            return ok(rows);
        });

        b.on("tt/service/releaseVideo.do", p -> {
            if (s.find("users", "id", p.get("user_id")) == null) {
                return fail("请先登录");
            }
            if (!p.has("video_url")) {
                return fail("请选择视频");
            }
            s.insert("videos", "user_id", p.get("user_id"), "video_name", p.get("video_name"), "video_img", p.get("video_img"),
                    "video_url", p.get("video_url"), "is_public", p.has("is_public") ? p.get("is_public") : "0",
                    "anniversary", p.has("anniversary") ? p.get("anniversary") : "0", "longitude", p.get("longitude"),
                    "latitude", p.get("latitude"), "address", p.get("address"), "mall_id", p.get("mall_id"),
                    "spot_id", p.get("spot_id"), "sys_time", now());
            return ok("发布成功", null);
        });
        b.on("tt/TencentCloud/videoList2.do", p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> v : page(feed(s, p.get("user_id")), p.num("pager", 1))) {
                Map<String, Object> u = user(s, (String) v.get("user_id"));
                rows.add(map("id", v.get("id"), "content", v.get("video_name"), "follower_id", v.get("user_id"),
                        "head_img", u.get("head_img"), "img", v.get("video_img"), "type", "1"));
            }
            return ok(rows);
        });
        // the video asked for, then the rest of the feed; 10 a page
        b.on("tt/service/videoDetail.do", p -> {
            String me = p.get("user_id");
            Map<String, Object> video = s.find("videos", "id", p.get("id"));
            if (video == null || !visible(s, video, me)) {
                return fail("视频不存在");
            }
            List<Map<String, Object>> list = feed(s, me);
            list.remove(video);
            list.add(0, video);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> v : page(list, p.num("pager", 1))) {
                rows.add(detail(s, v, me));
            }
            return ok(rows);
        });
        // one video with a page of its comments (newest first); each device that opens it counts once as a view
        b.on("tt/service/videoDetailComment.do", p -> {
            String me = p.get("user_id");
            Map<String, Object> video = s.find("videos", "id", p.get("id"));
            if (video == null || !visible(s, video, me)) {
                return fail("视频不存在");
            }
            String id = (String) video.get("id");
            String viewer = p.has("device_id") ? p.get("device_id") : me;
            if (s.where("video_browses", r -> id.equals(r.get("video_id")) && viewer.equals(r.get("viewer"))).isEmpty()) {
                s.insert("video_browses", "video_id", id, "viewer", viewer);
            }
            List<Map<String, Object>> comments = s.where("comments", r -> VIDEO_LIKE.equals(r.get("like_type")) && id.equals(r.get("main_id")));
            Collections.reverse(comments);
            Map<String, Object> content = detail(s, video, me);
            content.remove("attention");
            content.put("address", video.get("address"));
            content.put("is_public", video.get("is_public"));
            content.put("browse", s.where("video_browses", "video_id", id).size());
            content.put("comment_list", CommonApi.pick(page(comments, p.num("pager", 1)),
                    "comment", "head_img", "main_id", "nick_name", "user_id", "comment_time"));
            return ok(content);
        });
        // goods to link to a video: the user's own goods on sale, by name
        b.on("tt/service/mallList.do", p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> g : s.where("goods", r -> p.get("user_id").equals(r.get("related_user_id"))
                    && "0".equals(r.get("shelf_static")) && String.valueOf(r.get("shop_name")).contains(p.get("service_name")))) {
                rows.add(map("id", g.get("id"), "shop_img", ShopApi.firstImg(g), "shop_name", g.get("shop_name"), "shop_price", g.get("shop_price")));
            }
            return ok(rows);
        });
    }

    /** whether me may see the video: public, friends only (to friends), or the author's own */
    static boolean visible(Store s, Map<String, Object> video, String me) {
        String author = (String) video.get("user_id");
        String open = String.valueOf(video.get("is_public"));
        return author.equals(me) || "0".equals(open) || "1".equals(open) && relation(s, me, author) == 3;
    }

    /** the viewer's tie to another user: 0 none, 1 they follow me, 2 I follow them, 3 friends, 4 myself */
    static String each(Store s, String me, String other) {
        if (me.equals(other)) {
            return "4";
        }
        return String.valueOf(new int[]{0, 2, 1, 3}[relation(s, me, other)]);
    }

    /** the videos me may see, newest first */
    private static List<Map<String, Object>> feed(Store s, String me) {
        List<Map<String, Object>> list = s.where("videos", v -> visible(s, v, me));
        Collections.reverse(list);
        return list;
    }

    private static Map<String, Object> detail(Store s, Map<String, Object> v, String me) {
        String id = (String) v.get("id");
        Map<String, Object> u = user(s, (String) v.get("user_id"));
        Map<String, Object> goods = "".equals(v.get("mall_id")) ? null : s.find("goods", "id", v.get("mall_id"));
        List<Map<String, Object>> praises = s.where("praises", r -> VIDEO_LIKE.equals(r.get("like_type")) && id.equals(r.get("main_id")));
        boolean praised = praises.stream().anyMatch(r -> me.equals(r.get("user_id")));
        return map("id", id, "attention", each(s, me, (String) v.get("user_id")), "praise", praised ? "1" : "0",
                "praise_num", String.valueOf(praises.size()),
                "comment_num", String.valueOf(s.where("comments", r -> VIDEO_LIKE.equals(r.get("like_type")) && id.equals(r.get("main_id"))).size()),
                "zhuanfa_num", String.valueOf(s.where("posts", r -> "3".equals(r.get("forward_type")) && id.equals(r.get("forward_info_id"))).size()),
                "user_id", v.get("user_id"), "nick_name", u.get("nick_name"), "head_img", u.get("head_img"),
                "mall_id", goods == null ? "" : v.get("mall_id"), "shop_img", goods == null ? "" : ShopApi.firstImg(goods),
                "shop_name", goods == null ? "" : goods.get("shop_name"), "sys_time", v.get("sys_time"),
                "video_img", v.get("video_img"), "video_name", v.get("video_name"), "video_url", v.get("video_url"));
    }

    /** 好友: the users who follow me and whom I follow, less those I blocked */
    private static List<Map<String, Object>> friends(Store s, String me) {
        return s.where("users", u -> !blocked(s, me, (String) u.get("id")) && relation(s, me, (String) u.get("id")) == 3);
    }

    /** not yet followed by me: my fans first, then the others; not myself, not blocked */
    private static List<Map<String, Object>> recommended(Store s, String me) {
        List<Map<String, Object>> list = new ArrayList<>(s.where("users", u -> !me.equals(u.get("id"))
                && !blocked(s, me, (String) u.get("id")) && relation(s, me, (String) u.get("id")) == 2));
        list.addAll(s.where("users", u -> !me.equals(u.get("id")) && !blocked(s, me, (String) u.get("id"))
                && relation(s, me, (String) u.get("id")) == 0));
        return list;
    }

    private static boolean blocked(Store s, String me, String other) {
        return !s.where("blacks", r -> me.equals(r.get("user_id")) && other.equals(r.get("caller_id"))).isEmpty();
    }

    private static List<Map<String, Object>> people(Store s, String me, List<Map<String, Object>> users) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> u : users) {
            rows.add(person(s, me, u));
        }
        return rows;
    }

    /** a user as the friend lists show one: fans_id is the other user, follower_id the viewer */
    private static Map<String, Object> person(Store s, String me, Map<String, Object> u) {
        return map("fans_id", u.get("id"), "follower_id", me, "nick_name", u.get("nick_name"), "head_img", u.get("head_img"),
                "level", u.get("level"), "sex", u.get("sex"), "each_other", each(s, me, (String) u.get("id")));
    }
}
