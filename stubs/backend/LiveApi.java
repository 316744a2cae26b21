/* Part of the backend stand-in: the endpoints of live broadcasts: broadcasts, gifts, live coins, the goods shown in a live room. */
package backend;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.CommonApi.map;
import static backend.CommonApi.now;
import static backend.CommonApi.page;
import static backend.CommonApi.pick;
import static backend.CommonApi.relation;
import static backend.CommonApi.user;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class LiveApi {
    static void register(Backend b) {
        Store s = b.store;
        // 开播 (TencentLivePrepareActivity): the user's live broadcast, a new one unless one is live
        b.on("tt/TencentCloud/modifyBroadcast.do", p -> {
            Map<String, Object> anchor = s.find("users", "id", p.get("user_id"));
            if (anchor == null) {
                return fail("用户不存在");
            }
            Map<String, Object> live = latest(s, p.get("user_id"));
            if (live == null || !"1".equals(live.get("live_static"))) {
                live = s.insert("broadcasts", "user_id", anchor.get("id"), "img", "", "live_static", "1",
                        "start_time", now(), "end_time", "");
            }
            live.put("content", p.get("content"));
            return ok("开播成功", null);
        });
        // the broadcasts that are live, newest first
        b.on("tt/TencentCloud/broadCastList.do", p -> {
            List<Map<String, Object>> rows = s.where("broadcasts", "live_static", "1");
            Collections.reverse(rows);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : page(rows, p.num("pager", 1))) {
                Map<String, Object> anchor = user(s, (String) r.get("user_id"));
                String head = str(anchor.get("head_img"));
                out.add(map("id", r.get("id"), "content", r.get("content"), "follower_id", r.get("user_id"),
                        "head_img", head, "img", str(r.get("img")).isEmpty() ? head : r.get("img"), "type", "2"));
            }
            return ok(out);
        });
        // the room as the viewer fans_id sees it (the anchor sees it with fans_id = user_id); a viewer counts once
        b.on("tt/TencentCloud/getBroadcast.do", p -> {
            String anchorId = p.get("user_id");
            String me = p.get("fans_id");
            Map<String, Object> anchor = s.find("users", "id", anchorId);
            if (anchor == null) {
                return fail("主播不存在");
            }
            Map<String, Object> fan = user(s, me);
            Map<String, Object> live = latest(s, anchorId);
            if (live != null && "1".equals(live.get("live_static")) && !me.isEmpty() && !me.equals(anchorId)
                    && s.where("broadcast_views", r -> live.get("id").equals(r.get("broadcast_id")) && me.equals(r.get("user_id"))).isEmpty()) {
                s.insert("broadcast_views", "broadcast_id", live.get("id"), "user_id", me);
            }
            int rel = relation(s, me, anchorId);
            String attention = me.equals(anchorId) ? "4" : String.valueOf((rel & 1) * 2 + (rel & 2) / 2);
            Map<String, Object> c = map("user_id", anchorId, "tt_number", anchor.get("tt_number"),
                    "nick_name", anchor.get("nick_name"), "head_img", anchor.get("head_img"), "zhubo_head_img", anchor.get("head_img"),
                    "fans_nick_name", fan.get("nick_name"), "fans_head_img", fan.get("head_img"), "attention", attention,
                    "prov_id", str(anchor.get("prov_id")), "prov_name", str(anchor.get("prov_name")),
                    "CODE_CITY", str(anchor.get("area_id")), "NAME_CITY", str(anchor.get("area_name")),
                    "coin", String.valueOf(balance(s, me)));
            if (live != null) {
                c.put("content", live.get("content"));
                c.put("start_time", live.get("start_time"));
                c.put("live_static", live.get("live_static"));
                c.put("browse", browse(s, live));
                c.put("master_coin", String.valueOf(received(s, live)));
            }
            return ok(c);
        });
        // 下播: ends the live broadcast (again and again: the room and the end screen both call it), answers its figures;
        // 收益 counts the coins at the recharge rate, 10 T币 = 1 元
        b.on("tt/TencentCloud/endBroadcast.do", p -> {
            Map<String, Object> live = latest(s, p.get("user_id"));
            if (live == null) {
                return fail("暂无直播");
            }
            if ("1".equals(live.get("live_static"))) {
                live.put("live_static", "0");
                live.put("end_time", now());
            }
            int coins = received(s, live);
            return ok("直播已结束", map("browse", String.valueOf(browse(s, live)), "master_coin", String.valueOf(coins),
                    "pay_price", BigDecimal.valueOf(coins).divide(BigDecimal.TEN, 2, RoundingMode.DOWN).toPlainString()));
        });
        b.on("tt/TencentCloud/giftList.do", p -> ok(pick(s.table("gifts"), "id", "name", "img", "coin", "svga")));
        // 送礼物 id to the anchor user_id from fans_id, paid with fans_id's coins
        b.on("tt/TencentCloud/giveCoin.do", p -> {
            Map<String, Object> gift = s.find("gifts", "id", p.get("id"));
            if (gift == null) {
                return fail("礼物不存在");
            }
            if (s.find("users", "id", p.get("fans_id")) == null || s.find("users", "id", p.get("user_id")) == null) {
                return fail("用户不存在");
            }
            int coin = num(gift.get("coin"));
            if (balance(s, p.get("fans_id")) < coin) {
                return fail("余额不足，请先充值");
            }
            Map<String, Object> live = latest(s, p.get("user_id"));
            s.insert("gift_records", "broadcast_id", live == null ? "" : live.get("id"), "user_id", p.get("user_id"),
                    "fans_id", p.get("fans_id"), "gift_id", gift.get("id"), "coin", String.valueOf(coin), "sys_time", now());
            return ok("赠送成功", null);
        });
        // 贡献榜: who gave the anchor user_id (everyone's anchors when empty) the most coins
        b.on("tt/TencentCloud/giveCoinList.do", p -> {
            Map<String, Integer> given = new LinkedHashMap<>();
            for (Map<String, Object> r : s.table("gift_records")) {
                if (!p.has("user_id") || p.get("user_id").equals(r.get("user_id"))) {
                    given.merge((String) r.get("fans_id"), num(r.get("coin")), Integer::sum);
                }
            }
            List<Map.Entry<String, Integer>> ranking = new ArrayList<>(given.entrySet());
            ranking.sort((x, y) -> y.getValue() - x.getValue());
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map.Entry<String, Integer> e : ranking) {
                Map<String, Object> fan = user(s, e.getKey());
                out.add(map("nick_name", fan.get("nick_name"), "head_img", fan.get("head_img"), "coin", String.valueOf(e.getValue())));
            }
            return ok(out);
        });
        b.on("tt/TencentCloud/payCoinList.do", p -> ok(pick(s.where("coin_packages", "type", p.get("type")), "coin", "pay_price")));
        // 充值: an unpaid order (type liwu) for one of the packages; its coins count once the order is paid
        b.on("tt/TencentCloud/rechargeCoin.do", p -> {
            List<Map<String, Object>> packages = s.where("coin_packages",
                    r -> p.get("type").equals(r.get("type")) && p.get("pay_price").equals(r.get("pay_price")));
            if (packages.isEmpty()) {
                return fail("充值金额有误");
            }
            if (s.find("users", "id", p.get("user_id")) == null) {
                return fail("用户不存在");
            }
            Map<String, Object> order = s.insert("orders", "user_id", p.get("user_id"), "type", "liwu",
                    "pay_price", p.get("pay_price"), "pay_status", "0", "coin", packages.get(0).get("coin"), "sys_time", now());
            order.put("order_number", "LW" + order.get("id"));
            return ok("下单成功", map("order_number", order.get("order_number"), "pay_price", order.get("pay_price")));
        });
        // 直播间能否卖货: odd types are not members (→ membership centre), even types members; pairs by shop state:
        // 1/2 no shop, 3/4 shop approved (4 opens the goods panel), 5/6 under review, 7/8 violation (the shop table has none)
        b.on("tt/TencentCloud/isMemberShop.do", p -> {
            Map<String, Object> u = s.find("users", "id", p.get("user_id"));
            if (u == null) {
                return fail("用户不存在");
            }
            List<Map<String, Object>> shops = s.where("shop_users",
                    r -> p.get("user_id").equals(r.get("related_user_id")) && "1".equals(r.get("shop_type")));
            String state = shops.isEmpty() ? "" : str(shops.get(shops.size() - 1).get("shop_static"));
            int pair = "1".equals(state) ? 1 : "0".equals(state) ? 2 : 0;
            boolean member = !str(u.get("level")).isEmpty() && !"1".equals(u.get("level"));
            return ok(map("type", String.valueOf(pair * 2 + (member ? 2 : 1))));
        });
        // the anchor's goods on sale that are shown in the live room (reply_static 1, set in ZhiBoGoodsManActivity)
        b.on("tt/tt_shop/liveshowshoplist.do", p -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> g : s.where("goods", r -> p.get("user_id").equals(r.get("related_user_id"))
                    && "0".equals(r.get("shelf_static")) && "1".equals(r.get("reply_static")))) {
                out.add(map("id", g.get("id"), "shop_img", ShopApi.firstImg(g), "shop_name", g.get("shop_name"), "shop_price", g.get("shop_price")));
            }
            return ok(out);
        });
    }

    /** the user's last broadcast, or null */
    private static Map<String, Object> latest(Store s, String userId) {
        List<Map<String, Object>> rows = s.where("broadcasts", "user_id", userId);
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    private static int browse(Store s, Map<String, Object> live) {
        return s.where("broadcast_views", "broadcast_id", live.get("id")).size();
    }

    /** the coins given to the anchor during the broadcast */
    private static int received(Store s, Map<String, Object> live) {
        int sum = 0;
        for (Map<String, Object> r : s.where("gift_records", "broadcast_id", live.get("id"))) {
            sum += num(r.get("coin"));
        }
        return sum;
    }

    /** 余额: users.coin (set only by tests) + the coins of paid recharge orders - the coins given away */
    private static int balance(Store s, String userId) {
        int sum = num(user(s, userId).get("coin"));
        for (Map<String, Object> o : s.where("orders", r -> userId.equals(r.get("user_id")) && "liwu".equals(r.get("type"))
                && "1".equals(r.get("pay_status")))) {
            sum += num(o.get("coin"));
        }
        for (Map<String, Object> r : s.where("gift_records", "fans_id", userId)) {
            sum -= num(r.get("coin"));
        }
        return sum;
    }

    private static int num(Object v) {
        try {
            return Integer.parseInt(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String str(Object v) {
        return v == null ? "" : String.valueOf(v);
    }
}
