/* Part of the backend stand-in: endpoints that every area calls (upload token, likes, follows, comments, favourites, reports, regions, IM signature). */
package backend;

import static backend.Backend.fail;
import static backend.Backend.ok;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CommonApi {
    static void register(Backend b) {
        Store s = b.store;
        b.on("mg/qiniuun/token.do", p -> ok(map("token", "upload:" + p.get("key"))));
        // like_type names what main_id is; a second like takes the first back
        b.on("tt/service/praise.do", p -> {
            boolean taken = s.delete("praises", r -> p.get("user_id").equals(r.get("user_id"))
                    && p.get("like_type").equals(r.get("like_type")) && p.get("main_id").equals(r.get("main_id")));
            if (taken) {
                return ok("取消点赞", null);
            }
            s.insert("praises", "user_id", p.get("user_id"), "like_type", p.get("like_type"), "main_id", p.get("main_id"));
            return ok("点赞成功", null);
        });
        // a follow row: fans_id follows follower_id
        b.on("tt/message/followUser.do", p -> follow(s, p.get("fans_id"), p.get("follower_id")));
        b.on("tt/message/eachOtherFollow.do", p -> follow(s, p.get("follower_id"), p.get("fans_id")));
        b.on("tt/message/cancleFollowUser.do", p -> {
            s.delete("follows", r -> p.get("fans_id").equals(r.get("fans_id")) && p.get("follower_id").equals(r.get("follower_id")));
            return ok("已取消关注", null);
        });
        b.on("tt/service/comment.do", p -> {
            if (!p.has("comment")) {
                return fail("请输入评论内容");
            }
            Map<String, Object> user = user(s, p.get("user_id"));
            s.insert("comments", "user_id", p.get("user_id"), "like_type", p.get("like_type"), "main_id", p.get("main_id"),
                    "comment", p.get("comment"), "comment_time", now(), "nick_name", user.get("nick_name"), "head_img", user.get("head_img"));
            return ok("评论成功", null);
        });
        // is_del 0 keeps the item in the user's favourites, 1 takes it out
        b.on("tt/service/collect.do", p -> {
            s.delete("collects", r -> p.get("user_id").equals(r.get("user_id")) && p.get("type").equals(r.get("type"))
                    && p.get("refer_id").equals(r.get("refer_id")));
            if ("1".equals(p.get("is_del"))) {
                return ok("已取消收藏", null);
            }
            s.insert("collects", "user_id", p.get("user_id"), "type", p.get("type"), "refer_id", p.get("refer_id"), "sys_time", now());
            return ok("收藏成功", null);
        });
        b.on("tt/service/report.do", p -> {
            s.insert("reports", "user_id", p.get("user_id"), "type", p.get("type"), "refer_id", p.get("refer_id"),
                    "title", p.get("title"), "comment", p.get("comment"), "img", p.get("img"));
            return ok("举报成功", null);
        });
        b.on("tt/TencentCloud/getIMSig.do", p -> {
            Map<String, Object> user = s.find("users", "id", p.get("user_id"));
            if (user == null) {
                return fail("用户不存在");
            }
            // In this stub the userSig is only "sig:" followed by the user id. Tencent Cloud IM,
            // by contrast, expects a UserSig signed with the app's secret key, so this value will
            // not work for logging in to the real IM service.
            return ok(map("userSig", "sig:" + user.get("id"), "head_img", user.get("head_img"), "nick_name", user.get("nick_name")));
        });
        // regions come from the catalogue
        b.on("tt/service/selectProv.do", p -> ok(pick(s.table("provinces"), "CODE_PROV", "NAME_PROV")));
        b.on("tt/service/selectCityByProv.do", p -> ok(pick(s.where("cities", "CODE_PROV", p.get("CODE_PROV")),
                "CODE_CITY", "NAME_CITY", "latitude_city", "longitude_city")));
        b.on("tt/service/selectCounByCity.do", p -> ok(pick(s.where("counties", "CODE_CITY", p.get("CODE_CITY")), "CODE_COUN", "NAME_COUN")));
        b.on("tt/userInfo/updateUserLatLng.do", p -> {
            Map<String, Object> user = s.find("users", "id", p.get("user_id"));
            if (user != null) {
                user.put("latitude", p.get("latitude"));
                user.put("longitude", p.get("longitude"));
            }
            return ok(null);
        });
    }

    static Map<String, Object> follow(Store s, String fan, String followed) {
        if (fan.isEmpty() || followed.isEmpty() || fan.equals(followed)) {
            return fail("关注失败");
        }
        s.delete("follows", r -> fan.equals(r.get("fans_id")) && followed.equals(r.get("follower_id")));
        s.insert("follows", "fans_id", fan, "follower_id", followed, "sys_time", now());
        return ok("关注成功", null);
    }

    /** 0: a stranger, 1: I follow them, 2: they follow me, 3: friends (each follows the other) */
    static int relation(Store s, String me, String other) {
        boolean iFollow = !s.where("follows", r -> me.equals(r.get("fans_id")) && other.equals(r.get("follower_id"))).isEmpty();
        boolean theyFollow = !s.where("follows", r -> other.equals(r.get("fans_id")) && me.equals(r.get("follower_id"))).isEmpty();
        return (iFollow ? 1 : 0) + (theyFollow ? 2 : 0);
    }

    /** the user's row, or an empty one */
    static Map<String, Object> user(Store s, String id) {
        Map<String, Object> user = s.find("users", "id", id);
        return user == null ? new LinkedHashMap<>() : user;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** a JSON object from key, value, key, value... */
    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    /** a copy of each row with only the given columns (absent ones as "") */
    static List<Map<String, Object>> pick(List<Map<String, Object>> rows, String... columns) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (String c : columns) {
                Object v = row.get(c);
                m.put(c, v == null ? "" : v);
            }
            out.add(m);
        }
        return out;
    }

    /** the page (1-based, 10 a page) of the rows */
    static <T> List<T> page(List<T> rows, int pager) {
        int from = Math.max(0, (pager - 1) * 10);
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + 10)));
    }
}
