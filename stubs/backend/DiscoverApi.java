/* Part of the backend stand-in: the endpoints of the discover tab: posts, square, friends' feed, circles, topics and
   answers, profiles, talk-car videos. Tables: posts, circles, circle_members,
   answers, speak_cars. */
package backend;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.CommonApi.map;
import static backend.CommonApi.now;
import static backend.CommonApi.page;
import static backend.CommonApi.pick;
import static backend.CommonApi.relation;
import static backend.CommonApi.user;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class DiscoverApi {
    /** praises and comments of a post carry this like_type; those of a talk-car video CAR_LIKE */
    static final String POST_LIKE = "1";
    static final String CAR_LIKE = "2";
    /** circle_id of a post that is in no circle (the square) */
    static final String SQUARE = "1";

    static void register(Backend b) {
        Store s = b.store;
        // a picture, video or topic post (find_type 0 post, 1 topic), in a circle or the square
        b.on("tt/tt_circle/intocircledynamic.do", p -> {
            if (s.find("users", "id", p.get("user_id")) == null) {
                return fail("请先登录");
            }
            s.insert("posts", "user_id", p.get("user_id"), "circle_id", p.has("circle_id") ? p.get("circle_id") : SQUARE,
                    "find_type", p.has("find_type") ? p.get("find_type") : "0", "title", p.get("title"),
                    "infomation", p.get("infomation"), "multi_graph", p.get("multi_graph"), "video_img", p.get("video_img"),
                    "video_url", p.get("video_url"), "address", p.get("address"), "longitude", p.get("longitude"),
                    "latitude", p.get("latitude"), "is_public", p.has("is_public") ? p.get("is_public") : "0",
                    "spot_id", p.get("spot_id"), "anniversary", p.get("anniversary"), "forward_type", "",
                    "forward_info_id", "", "forward_user_id", "", "forward_title", "", "browse", "0", "sys_time", now());
            return ok("发布成功", null);
        });
        // a forward to my own feed: a post that points at the forwarded thing
        b.on("tt/tt_circle/forwardcirclefriends.do", p -> {
            if (s.find("users", "id", p.get("user_id")) == null) {
                return fail("请先登录");
            }
            s.insert("posts", "user_id", p.get("user_id"), "circle_id", p.has("circle_id") ? p.get("circle_id") : SQUARE,
                    "find_type", "0", "title", p.get("title"), "infomation", "", "multi_graph", p.get("multi_graph"),
                    "video_img", "", "video_url", "", "address", p.get("address"), "longitude", "", "latitude", "",
                    "is_public", p.has("is_public") ? p.get("is_public") : "0", "spot_id", "", "anniversary", "0",
                    "forward_type", p.get("forward_type"), "forward_info_id", p.get("forward_info_id"),
                    "forward_user_id", p.get("forward_user_id"), "forward_title", p.get("forward_title"), "browse", "0",
                    "sys_time", now());
            return ok("转发成功", null);
        });
        // 动态: my posts and those of the users I follow that I may see
        b.on("tt/tt_circle/circleOfFriends.do", p -> {
            String me = p.get("user_id");
            List<Map<String, Object>> rows = newest(s.where("posts", r -> visible(s, r, me)
                    && (me.equals(r.get("user_id")) || relation(s, me, (String) r.get("user_id")) % 2 == 1)));
            return ok(items(s, page(rows, p.num("pager", 1)), me));
        });
        // 广场 (no id): the public posts and the hot circles; with id: a page of that circle (as select_circle_map_info)
        b.on("tt/tt_circle/select_tt_circle_list.do", p -> {
            if (p.has("id")) {
                return circlePage(s, p);
            }
            String me = p.get("user_id");
            List<Map<String, Object>> rows = newest(s.where("posts", r -> "0".equals(r.get("find_type")) && "0".equals(r.get("is_public"))));
            List<Map<String, Object>> circles = new ArrayList<>(s.table("circles"));
            circles.sort(Comparator.comparingInt(c -> -members(s, (String) c.get("id")).size()));
            List<Map<String, Object>> hot = new ArrayList<>();
            for (Map<String, Object> c : page(circles, 1)) {
                Map<String, Object> creator = user(s, str(c.get("user_id")));
                hot.add(map("circle_id", c.get("id"), "circle_img", str(c.get("circle_img")), "circle_name", c.get("circle_name"),
                        "introduce", str(c.get("introduce")), "head_img", str(creator.get("head_img")), "nick_name", str(creator.get("nick_name"))));
            }
            return ok(map("circlelist", items(s, page(rows, p.num("pager", 1)), me), "hotlist", hot));
        });
        // a circle (id), or without id the circle user_id created (code 201 when there is none)
        b.on("tt/tt_circle/select_circle_map_info.do", p -> circlePage(s, p));
        b.on("tt/tt_circle/into_circle.do", p -> {
            String me = p.get("user_id");
            if (s.find("users", "id", me) == null) {
                return fail("请先登录");
            }
            if (!p.has("circle_name")) {
                return fail("请填写圈子名称");
            }
            if (s.find("circles", "user_id", me) != null) {
                return fail("您已创建过圈子");
            }
            Map<String, Object> c = s.insert("circles", "user_id", me, "circle_name", p.get("circle_name"),
                    "circle_img", p.get("circle_img"), "introduce", p.get("introduce"), "sys_time", now());
            s.insert("circle_members", "circle_id", c.get("id"), "user_id", me, "sys_time", now());
            return ok("创建成功", null);
        });
        b.on("tt/tt_circle/join_circle.do", p -> {
            String me = p.get("user_id");
            if (s.find("circles", "id", p.get("circle_id")) == null || s.find("users", "id", me) == null) {
                return fail("加入失败");
            }
            if (members(s, p.get("circle_id")).contains(me)) {
                return fail("您已加入该圈子");
            }
            s.insert("circle_members", "circle_id", p.get("circle_id"), "user_id", me, "sys_time", now());
            return ok("加入成功", null);
        });
        b.on("tt/tt_circle/circle_people_list.do", p -> {
            String me = p.get("user_id");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String id : page(members(s, p.get("circle_id")), p.num("pager", 1))) {
                Map<String, Object> u = user(s, id);
                rows.add(map("attention", VideoApi.each(s, me, id), "follower_id", id, "head_img", str(u.get("head_img")),
                        "introduce", str(u.get("introduce")), "nick_name", str(u.get("nick_name"))));
            }
            return ok(rows);
        });
        // a post with its comments (page 1 counts a view)
        b.on("tt/tt_circle/show_circle_map_info.do", p -> {
            Map<String, Object> post = s.find("posts", "id", p.get("content_id"));
            if (post == null) {
                return fail("动态不存在");
            }
            browse(post, p);
            String id = p.get("content_id");
            Map<String, Object> u = user(s, (String) post.get("user_id"));
            return ok(map("address", post.get("address"), "browse", post.get("browse"), "follower_id", post.get("user_id"),
                    "head_img", str(u.get("head_img")), "nick_name", str(u.get("nick_name")), "is_public", post.get("is_public"),
                    "multi_graph", post.get("multi_graph"), "praise", praised(s, POST_LIKE, id, p.get("user_id")),
                    "praise_num", count(s, "praises", POST_LIKE, id), "sys_time", post.get("sys_time"), "title", post.get("title"),
                    "video_img", post.get("video_img"), "video_url", post.get("video_url"), "comment_list", comments(s, POST_LIKE, id, p)));
        });
        // 话题: the topics (find_type 1 posts) me may see, newest first, and the most answered ones
        b.on("tt/tt_circle/selectCircleHotTopicList.do", p -> {
            List<Map<String, Object>> topics = newest(s.where("posts", r -> "1".equals(r.get("find_type")) && visible(s, r, p.get("user_id"))));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> t : page(topics, p.num("pager", 1))) {
                String id = (String) t.get("id");
                list.add(map("content_id", id, "title", t.get("title"), "infomation", t.get("infomation"), "multi_graph", t.get("multi_graph"),
                        "video_img", t.get("video_img"), "video_url", t.get("video_url"), "browse", t.get("browse"),
                        "comment_num", String.valueOf(s.where("answers", "topic_id", id).size()), "join_people", joined(s, id)));
            }
            topics.sort(Comparator.comparingInt((Map<String, Object> t) -> num(joined(s, (String) t.get("id"))))
                    .thenComparingInt(t -> num(t.get("browse"))).reversed());
            List<Map<String, Object>> hot = new ArrayList<>();
            for (Map<String, Object> t : topics.subList(0, Math.min(6, topics.size()))) {
                hot.add(map("content_id", t.get("id"), "title", t.get("title")));
            }
            return ok(map("hot_list", hot, "list", list));
        });
        // a topic and a page of its answers (page 1 counts a view)
        b.on("tt/tt_circle/selectCircleContentMap.do", p -> {
            Map<String, Object> t = s.find("posts", "id", p.get("content_id"));
            if (t == null) {
                return fail("话题不存在");
            }
            browse(t, p);
            Map<String, Object> u = user(s, (String) t.get("user_id"));
            Map<String, Object> head = map("user_id", t.get("user_id"), "nick_name", str(u.get("nick_name")), "head_img", str(u.get("head_img")),
                    "title", t.get("title"), "infomation", t.get("infomation"), "multi_graph", t.get("multi_graph"),
                    "video_img", t.get("video_img"), "video_url", t.get("video_url"), "address", t.get("address"),
                    "browse", t.get("browse"), "join_people", joined(s, (String) t.get("id")), "sys_time", t.get("sys_time"));
            List<Map<String, Object>> answers = new ArrayList<>();
            for (Map<String, Object> a : page(newest(s.where("answers", "topic_id", t.get("id"))), p.num("pager", 1))) {
                Map<String, Object> au = user(s, (String) a.get("user_id"));
                answers.add(map("user_id", a.get("user_id"), "nick_name", str(au.get("nick_name")), "head_img", str(au.get("head_img")),
                        "infomation", a.get("infomation"), "multi_graph", a.get("multi_graph"), "sys_time", a.get("sys_time")));
            }
            return ok(map("infoHead", head, "infoList", answers));
        });
        b.on("tt/tt_circle/answerQuestion.do", p -> {
            if (!p.has("infomation")) {
                return fail("请填写回答内容");
            }
            if (s.find("posts", "id", p.get("circle_id")) == null || s.find("users", "id", p.get("user_id")) == null) {
                return fail("回答失败");
            }
            s.insert("answers", "topic_id", p.get("circle_id"), "user_id", p.get("user_id"), "infomation", p.get("infomation"),
                    "multi_graph", p.get("multi_graph"), "sys_time", now());
            return ok("回答成功", null);
        });
        // another user's page: follower_id is the user shown, fans_id the viewer
        b.on("tt/userInfo/getAnotherUserInfo.do", p -> {
            String other = p.get("follower_id");
            String me = p.get("fans_id");
            Map<String, Object> u = s.find("users", "id", other);
            if (u == null) {
                return fail("用户不存在");
            }
            Map<String, Object> content = map("nick_name", "", "head_img", "", "sex", "", "age", "", "introduce", "", "level", "1",
                    "tt_number", "", "area_name", "", "school", "", "labels", "", "user_name", "");
            for (String column : content.keySet()) {
                content.put(column, str(u.get(column)));
            }
            List<Map<String, Object>> calls = s.where("calls", r -> me.equals(r.get("caller_id")) && other.equals(r.get("user_id")));
            content.put("call", me.equals(other) ? "3" : calls.isEmpty() ? "0"
                    : "3".equals(calls.get(calls.size() - 1).get("agree")) ? "2" : "1");
            // 9: I blocked this user
            boolean blocked = !s.where("blacks", r -> me.equals(r.get("user_id")) && other.equals(r.get("caller_id"))).isEmpty();
            content.put("each_other", blocked ? "9" : VideoApi.each(s, me, other));
            content.put("attention_num", s.where("follows", "fans_id", other).size());
            content.put("fans_num", s.where("follows", "follower_id", other).size());
            List<Map<String, Object>> works = new ArrayList<>();
            for (Map<String, Object> post : s.where("posts", r -> other.equals(r.get("user_id")) && "0".equals(r.get("find_type"))
                    && "".equals(r.get("forward_type")) && visible(s, r, me))) {
                Map<String, Object> c = s.find("circles", "id", post.get("circle_id"));
                works.add(map("id", post.get("id"), "type", "".equals(post.get("video_url")) ? "0" : "1", "title", post.get("title"),
                        "img", post.get("multi_graph"), "video_url", post.get("video_url"), "address", post.get("address"),
                        "circle_id", post.get("circle_id"), "circle_name", c == null ? "" : c.get("circle_name"),
                        "circle_img", c == null ? "" : str(c.get("circle_img")), "is_public", post.get("is_public"),
                        "praise", praised(s, POST_LIKE, (String) post.get("id"), me), "sys_time", post.get("sys_time")));
            }
            for (Map<String, Object> v : s.where("videos", r -> other.equals(r.get("user_id")) && VideoApi.visible(s, r, me))) {
                works.add(map("id", v.get("id"), "type", "3", "title", v.get("video_name"), "img", v.get("video_img"),
                        "video_url", v.get("video_url"), "address", str(v.get("address")), "circle_id", "", "circle_name", "",
                        "circle_img", "", "is_public", v.get("is_public"), "sys_time", v.get("sys_time"),
                        "praise", praised(s, VideoApi.VIDEO_LIKE, (String) v.get("id"), me)));
            }
            works.sort(Comparator.comparing((Map<String, Object> w) -> str(w.get("sys_time")))
                    .thenComparingInt(w -> num(w.get("id"))).reversed());
            content.put("list_data", page(works, p.num("pager", 1)));
            return ok(content);
        });
        // 说车: the talk-car videos (catalogue), newest first
        b.on("tt/service/speakCarList.do", p -> ok(pick(page(newest(s.table("speak_cars")), p.num("pager", 1)),
                "id", "title", "video_img", "browse", "sys_time")));
        b.on("tt/service/getSpeakCarInfo.do", p -> {
            Map<String, Object> car = s.find("speak_cars", "id", p.get("id"));
            if (car == null) {
                return fail("视频不存在");
            }
            browse(car, p);
            String id = p.get("id");
            return ok(map("title", car.get("title"), "video_img", car.get("video_img"), "video_url", car.get("video_url"),
                    "browse", car.get("browse"), "sys_time", car.get("sys_time"), "if_praise", praised(s, CAR_LIKE, id, p.get("user_id")),
                    "praise_num", count(s, "praises", CAR_LIKE, id), "comment_list", comments(s, CAR_LIKE, id, p)));
        });
    }

    /** a post as the feeds show it (DongTaiListBean, GuangChangListBean.circlelist and QuanXiangQingBean.info_list items) */
    static Map<String, Object> item(Store s, Map<String, Object> post, String me) {
        String id = (String) post.get("id");
        String poster = (String) post.get("user_id");
        Map<String, Object> u = user(s, poster);
        Map<String, Object> f = user(s, str(post.get("forward_user_id")));
        Map<String, Object> c = s.find("circles", "id", post.get("circle_id"));
        Map<String, Object> m = map("content_id", id, "follower_id", poster, "nick_name", str(u.get("nick_name")),
                "head_img", str(u.get("head_img")), "introduce", str(u.get("introduce")), "attention", VideoApi.each(s, me, poster),
                "circle_id", post.get("circle_id"), "circle_name", c == null ? "" : c.get("circle_name"),
                "circle_img", c == null ? "" : str(c.get("circle_img")), "praise", praised(s, POST_LIKE, id, me),
                "comment_num", count(s, "comments", POST_LIKE, id), "forward_nick_name", str(f.get("nick_name")),
                "forward_head_img", str(f.get("head_img")));
        for (String column : new String[]{"find_type", "title", "infomation", "multi_graph", "video_img", "video_url", "address",
                "is_public", "sys_time", "forward_type", "forward_info_id", "forward_user_id", "forward_title"}) {
            m.put(column, str(post.get(column)));
        }
        return m;
    }

    /** whether me may see the post: public, friends only (to friends), or the poster's own */
    static boolean visible(Store s, Map<String, Object> post, String me) {
        return VideoApi.visible(s, post, me);
    }

    private static List<Map<String, Object>> items(Store s, List<Map<String, Object>> posts, String me) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> post : posts) {
            out.add(item(s, post, me));
        }
        return out;
    }

    /** QuanXiangQingBean: the circle, its members' heads and a page of its posts */
    private static Map<String, Object> circlePage(Store s, Params p) {
        String me = p.get("user_id");
        Map<String, Object> c = p.has("id") ? s.find("circles", "id", p.get("id")) : s.find("circles", "user_id", me);
        if (c == null && !p.has("id")) {
            return map("code", 201, "msg", "您还没有创建圈子");
        } else if (c == null) {
            return fail("圈子不存在");
        }
        String id = (String) c.get("id");
        List<String> members = members(s, id);
        List<Map<String, Object>> heads = new ArrayList<>();
        for (String m : members) {
            heads.add(map("head_img", str(user(s, m).get("head_img"))));
        }
        Map<String, Object> info = map("id", id, "circle_name", c.get("circle_name"), "circle_img", str(c.get("circle_img")),
                "introduce", str(c.get("introduce")), "iscreat", me.equals(c.get("user_id")) ? "1" : "0",
                "isjoin", members.contains(me) ? "1" : "0");
        List<Map<String, Object>> posts = newest(s.where("posts", r -> id.equals(r.get("circle_id")) && visible(s, r, me)));
        return ok(map("circle_info", info, "attaction", heads, "info_list", items(s, page(posts, p.num("pager", 1)), me)));
    }

    /** the user ids of the circle's members, in joining order */
    static List<String> members(Store s, String circleId) {
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> r : s.where("circle_members", "circle_id", circleId)) {
            ids.add((String) r.get("user_id"));
        }
        return ids;
    }

    /** how many users answered the topic */
    private static String joined(Store s, String topicId) {
        return String.valueOf(s.where("answers", "topic_id", topicId).stream().map(a -> a.get("user_id")).distinct().count());
    }

    private static String praised(Store s, String likeType, String id, String me) {
        return s.where("praises", r -> likeType.equals(r.get("like_type")) && id.equals(r.get("main_id")) && me.equals(r.get("user_id"))).isEmpty() ? "0" : "1";
    }

    /** the number of praises or comments of the thing */
    private static String count(Store s, String table, String likeType, String id) {
        return String.valueOf(s.where(table, r -> likeType.equals(r.get("like_type")) && id.equals(r.get("main_id"))).size());
    }

    /** a page of the thing's comments, newest first */
    private static List<Map<String, Object>> comments(Store s, String likeType, String id, Params p) {
        return pick(page(newest(s.where("comments", r -> likeType.equals(r.get("like_type")) && id.equals(r.get("main_id")))), p.num("pager", 1)),
                "comment", "comment_time", "head_img", "nick_name", "user_id");
    }

    /** the first page of a detail counts one view */
    private static void browse(Map<String, Object> row, Params p) {
        if (p.num("pager", 1) == 1) {
            row.put("browse", String.valueOf(num(row.get("browse")) + 1));
        }
    }

    private static List<Map<String, Object>> newest(List<Map<String, Object>> rows) {
        List<Map<String, Object>> list = new ArrayList<>(rows);
        Collections.reverse(list);
        return list;
    }

    private static int num(Object v) {
        try {
            return Integer.parseInt(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String str(Object v) {
        return v == null ? "" : String.valueOf(v);
    }
}
