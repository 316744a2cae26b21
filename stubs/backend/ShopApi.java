/* Part of the backend stand-in: the endpoints of the shop and goods: addresses, goods, buying (orders stay
 * unpaid), opening a shop and the real-name certification (reviewed by the operators: stays "under review"), the
 * seller's orders and bills. */
package backend;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.CommonApi.map;
import static backend.CommonApi.now;
import static backend.CommonApi.page;
import static backend.CommonApi.pick;
import static backend.CommonApi.user;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

class ShopApi {
    /** the platform's own store (the app names it itself) */
    static final String SELF_STORE = "123456789";

    static void register(Backend b) {
        Store s = b.store;

        // ---- addresses; in the list user_id_address is the address's id, in the request it is the owner's
        b.on("tt/tt_address/showaddresslistbyid.do", p -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : s.where("addresses", "user_id", p.get("user_id_address"))) {
                Map<String, Object> m = pick(List.of(a), "address_details", "defaults", "user_city", "user_coun",
                        "user_name", "user_phone", "user_prov").get(0);
                m.put("user_id_address", a.get("id"));
                out.add(m);
            }
            return ok(out);
        });
        b.on("tt/tt_address/addaddress.do", p -> {
            if (!p.has("user_name") || !p.has("user_phone") || !p.has("address_details")) {
                return fail("请填写完整的收货信息");
            }
            Map<String, Object> a = s.insert("addresses", "user_id", p.get("user_id_address"));
            address(s, a, p);
            return ok("添加成功", null);
        });
        b.on("tt/tt_address/updateaddress.do", p -> {
            Map<String, Object> a = s.find("addresses", "id", p.get("id"));
            if (a == null) {
                return fail("地址不存在");
            }
            address(s, a, p);
            return ok("修改成功", null);
        });
        b.on("tt/tt_shop/deladdress.do", p -> s.delete("addresses", r -> p.get("id").equals(r.get("id")))
                ? ok("删除成功", null) : fail("地址不存在"));

        // ---- opening a shop (shop_type 1) and the real-name certification for live broadcasts (shop_type 2)
        b.on("tt/tt_shop/insertttshopuser.do", p -> {
            String userId = p.get("related_user_id");
            String type = p.has("shop_type") ? p.get("shop_type") : "1";
            if (!p.has("applicant_name") || !p.has("id_number")) {
                return fail("请填写身份信息");
            }
            s.delete("shop_users", r -> userId.equals(r.get("related_user_id")) && type.equals(r.get("shop_type")));
            Map<String, Object> row = s.insert("shop_users", "related_user_id", userId, "shop_type", type,
                    "shop_static", "0", "refuse_content", "", "sys_time", now());
            for (String c : new String[]{"applicant_name", "id_number", "person_enterprise_type", "business_license_url",
                    "id_hold_img", "id_front", "id_back", "operators_person", "operators_province_id", "operators_city_id",
                    "operators_area_id", "operators_address", "return_people", "return_people_phone",
                    "customer_service_phone", "return_province_id", "return_city_id", "return_area_id", "return_address"}) {
                row.put(c, p.get(c));
            }
            return ok("提交成功，请等待审核", null);
        });
        // the identity of the user's last application, null when none
        b.on("tt/tt_shop/selectuserinfomations.do", p -> {
            List<Map<String, Object>> rows = s.where("shop_users", "related_user_id", p.get("user_id"));
            if (rows.isEmpty()) {
                return ok(null);
            }
            Map<String, Object> m = pick(rows.subList(rows.size() - 1, rows.size()), "person_enterprise_type", "id_number",
                    "id_front", "id_back", "applicant_name", "id_hold_img", "business_license_url").get(0);
            m.put("tt_number", user(s, p.get("user_id")).get("tt_number"));
            return ok(m);
        });
        b.on("tt/tt_shop/selectzhibozhuangtai.do", p -> ok(state(s, p.get("user_id"), p.has("shop_type") ? p.get("shop_type") : "2")));
        b.on("tt/tt_shop/findusershopstatic.do", p -> ok(state(s, p.get("user_id"), "1")));

        // ---- goods
        b.on("tt/tt_shop/shopmembermallclasslist.do", p -> ok(pick(s.table("mall_classes"), "id", "title")));
        b.on("tt/tt_shop/addshopinfomations.do", p -> {
            String userId = p.get("user_id");
            Map<String, Object> shop = shop(s, userId);
            Map<String, Object> city = shop == null ? null : s.find("cities", "CODE_CITY", shop.get("operators_city_id"));
            s.insert("goods", "related_user_id", userId, "fenlei_id", p.get("fenlei_id"), "shop_name", p.get("shop_name"),
                    "remark", p.get("remark"), "shop_price", p.get("shop_price"), "member_price", "", "market_price", "",
                    "commodity_stocks", p.get("commodity_stocks"), "longitude", p.get("longitude"), "latitude", p.get("latitude"),
                    "title_pic_json", p.get("title_pic_json"), "info_pic_json", p.get("info_pic_json"),
                    "place_delivery", city == null ? "" : city.get("NAME_CITY"), "shelf_static", "1", "reply_static", "0",
                    "refuse_content", "", "sys_time", now());
            return ok("提交成功，请等待审核", null);
        });
        // type_static: 0 on sale, 1 under review (and refused), 2 off the shelf
        b.on("tt/tt_shop/showshopinfolist.do", p -> {
            String t = p.get("type_static");
            List<Map<String, Object>> rows = s.where("goods", r -> p.get("user_id").equals(r.get("related_user_id"))
                    && ("1".equals(t) ? "1".equals(r.get("shelf_static")) || "3".equals(r.get("shelf_static"))
                    : t.equals(r.get("shelf_static"))));
            Collections.reverse(rows);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> g : page(rows, p.num("pager", 1))) {
                out.add(map("id", g.get("id"), "refuse_content", g.get("refuse_content"), "reply_static", g.get("reply_static"),
                        "shelf_static", g.get("shelf_static"), "shop_img", firstImg(g), "shop_name", g.get("shop_name"),
                        "shop_price", g.get("shop_price")));
            }
            return ok(out);
        });
        // shelf_static 4 deletes, 2 takes off the shelf, 1 puts it back (under review again)
        b.on("tt/tt_shop/updateshopinfobyrelease.do", p -> {
            Map<String, Object> g = s.find("goods", "id", p.get("id"));
            if (g == null) {
                return fail("商品不存在");
            }
            g.put("shelf_static", p.get("shelf_static"));
            return ok("操作成功", null);
        });
        // price and stock from the shop, reply_static (shown in the live room: 1) from the live area
        b.on("tt/tt_shop/updateshoppricebyrelease.do", p -> {
            Map<String, Object> g = s.find("goods", "id", p.get("id"));
            if (g == null) {
                return fail("商品不存在");
            }
            for (String c : new String[]{"shop_price", "commodity_stocks", "reply_static"}) {
                if (p.has(c)) {
                    g.put(c, p.get(c));
                }
            }
            return ok("修改成功", null);
        });
        b.on("tt/tt_shop/showshopinfomations.do", p -> {
            Map<String, Object> g = s.find("goods", "id", p.get("id"));
            if (g == null) {
                return fail("商品不存在");
            }
            String seller = (String) g.get("related_user_id");
            Map<String, Object> sellerRow = user(s, seller);
            List<Map<String, Object>> reviews = s.where("evaluations", "refer_id", g.get("id"));
            Map<String, Object> last = reviews.isEmpty() ? map() : reviews.get(reviews.size() - 1);
            Map<String, Object> reviewer = user(s, String.valueOf(last.get("user_id")));
            List<Map<String, Object>> imgs = new ArrayList<>();
            for (String url : imgs(g)) {
                imgs.add(map("img_url", url));
            }
            String viewer = p.get("user_id");
            boolean collected = !s.where("collects", r -> viewer.equals(r.get("user_id")) && "1".equals(r.get("type"))
                    && String.valueOf(g.get("id")).equals(r.get("refer_id"))).isEmpty();
            // isvip "0": a member, who is not offered membership for the member price
            String level = str(user(s, viewer).get("level"));
            boolean member = !level.isEmpty() && !"1".equals(level);
            return ok(map("collect", collected ? "1" : "0", "comment_content", str(last.get("comment_content")),
                    "isvip", member ? "0" : "1", "kefu_name", str(sellerRow.get("nick_name")),
                    "market_price", g.get("market_price"), "member_price", g.get("member_price"),
                    "num_comment", String.valueOf(reviews.size()), "place_delivery", g.get("place_delivery"),
                    "related_user_id", seller, "shop_info_url", "http://www.mall.example:89/cms/wap/share/goods.html?id=" + g.get("id"),
                    "shop_name", g.get("shop_name"), "shop_price", g.get("shop_price"), "shop_url", str(sellerRow.get("head_img")),
                    "store_name", storeName(s, seller), "total_sales", String.valueOf(sales(s, seller)),
                    "user_head_url", str(reviewer.get("head_img")), "user_id", str(last.get("user_id")),
                    "user_name", str(reviewer.get("nick_name")), "img_list", imgs));
        });
        b.on("tt/tt_shop/showstorelistinfo.do", p -> {
            String seller = p.get("user_id");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> g : s.where("goods", r -> seller.equals(r.get("related_user_id")) && "0".equals(r.get("shelf_static")))) {
                list.add(map("id", g.get("id"), "shop_img", firstImg(g), "shop_name", g.get("shop_name"), "shop_price", g.get("shop_price")));
            }
            Map<String, Object> u = user(s, seller);
            return ok(map("head_img", str(u.get("head_img")), "store_name", storeName(s, seller),
                    "store_number", str(u.get("tt_number")), "shop_list", list));
        });
        b.on("tt/tt_order/goodsEvaluateList.do", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> e : s.where("evaluations", "refer_id", p.get("goods_id"))) {
                Map<String, Object> u = user(s, String.valueOf(e.get("user_id")));
                list.add(0, map("all_evaluate", e.get("all_evaluate"), "comment_content", e.get("comment_content"),
                        "evaluate_time", e.get("evaluate_time"), "head_img", str(u.get("head_img")),
                        "nick_name", str(u.get("nick_name")), "user_id", e.get("user_id")));
            }
            return ok(map("reviews_num", String.valueOf(list.size()), "reviews_list", list));
        });

        // ---- buying: the order is placed unpaid (pay_status 0, order_status 0) and paid through AppPay
        b.on("tt/tt_shop/commentorderinfo.do", p -> {
            Map<String, Object> g = s.find("goods", "id", p.get("id"));
            if (g == null) {
                return fail("商品不存在");
            }
            // the default address, else the first one
            List<Map<String, Object>> addresses = s.where("addresses", "user_id", p.get("user_id"));
            Map<String, Object> a = addresses.isEmpty() ? null : addresses.get(0);
            for (Map<String, Object> r : addresses) {
                if ("1".equals(r.get("defaults"))) {
                    a = r;
                }
            }
            return ok(map("commodity_stocks", g.get("commodity_stocks"), "shop_img", firstImg(g), "shop_name", g.get("shop_name"),
                    "shop_price", g.get("shop_price"), "store_name", storeName(s, (String) g.get("related_user_id")),
                    "address_info", a == null ? null : pick(List.of(a), "address_details", "id", "user_city", "user_coun",
                            "user_name", "user_phone", "user_prov").get(0)));
        });
        b.on("tt/tt_order/addorderinfo.do", p -> {
            String buyer = p.get("user_id");
            Map<String, Object> g = s.find("goods", "id", p.get("refer_id"));
            if (g == null || !"0".equals(g.get("shelf_static"))) {
                return fail("商品已下架");
            }
            Map<String, Object> a = s.find("addresses", "id", p.get("recieve_address"));
            if (a == null || !buyer.equals(a.get("user_id"))) {
                return fail("请选择收货地址");
            }
            int num = p.num("num", 0);
            if (num < 1) {
                return fail("请选择购买数量");
            }
            if (num > num(g.get("commodity_stocks"))) {
                return fail("超过最大库存");
            }
            String seller = (String) g.get("related_user_id");
            Map<String, Object> shop = shop(s, seller);
            String sellerPhone = shop != null ? str(shop.get("customer_service_phone")) : str(user(s, seller).get("user_phone"));
            Map<String, Object> mallClass = s.find("mall_classes", "id", g.get("fenlei_id"));
            String price = money(new BigDecimal(str(g.get("shop_price"))).multiply(new BigDecimal(num)));
            Map<String, Object> o = s.insert("orders", "user_id", buyer, "type", "shangpin", "pay_price", price, "pay_status", "0",
                    "order_status", "0", "payment_status", "", "refer_id", g.get("id"), "num", String.valueOf(num),
                    "shop_price", g.get("shop_price"), "shop_name", g.get("shop_name"), "shop_img", firstImg(g),
                    "seller_id", seller, "seller_shop_name", storeName(s, seller), "seller_phone", sellerPhone,
                    "mall_class_id", str(g.get("fenlei_id")), "mall_class_name", mallClass == null ? "" : mallClass.get("title"),
                    "specs", "", "yunfei", "0.00", "buyer_message", p.get("buyer_message"),
                    "buyer_nike_name", str(user(s, buyer).get("nick_name")), "recieve_address", a.get("id"),
                    "user_name", a.get("user_name"), "user_phone", a.get("user_phone"), "user_prov", a.get("user_prov"),
                    "user_city", a.get("user_city"), "user_coun", a.get("user_coun"), "address_details", a.get("address_details"),
                    "order_time", String.valueOf(System.currentTimeMillis()), "sys_time", now(), "payment_time", "",
                    "deal_time", "", "deliver_time", "", "courier_number", "", "courier_company", "", "request_refund", "",
                    "refund_method", "", "refund_reason", "", "reason_return", "", "refund_description", "", "refund_url", "",
                    "request_time", "", "platform_type", "", "platform_reason", "", "platform_access", "",
                    "platform_access_url", "", "gatewayType", "");
            o.put("order_number", "SP" + now().replaceAll("\\D", "") + o.get("id"));
            return ok("下单成功", map("order_number", o.get("order_number")));
        });

        // ---- the seller's orders. order_status 0 unpaid, 1 paid (to ship), 2 shipped, 3 received, 4 done, 5 refund
        // (payment_status 2 asked, 3 refunding, 4 refunded, 5 refused). Unpaid orders are listed with "to ship", no actions.
        b.on("tt/tt_order/selectsellerorderlist.do", p -> {
            String f = p.get("order_status");
            Predicate<Map<String, Object>> status = r -> {
                Object st = r.get("order_status");
                switch (f) {
                    case "1": return "0".equals(st) || "1".equals(st);
                    case "3": return "3".equals(st) || "4".equals(st);
                    case "6": return "5".equals(st) && "2".equals(r.get("payment_status"));
                    default: return f.equals(st);
                }
            };
            List<Map<String, Object>> rows = s.where("orders", r -> "shangpin".equals(r.get("type"))
                    && p.get("seller_id").equals(r.get("seller_id")) && status.test(r));
            Collections.reverse(rows);
            return ok(page(rows, p.num("pager", 1)));
        });
        b.on("tt/tt_order/merchantshipping.do", p -> {
            Map<String, Object> o = goodsOrder(s, p.get("order_number"));
            if (o == null) {
                return fail("订单不存在");
            }
            if (!"1".equals(o.get("order_status"))) {
                return fail("订单未付款或已发货");
            }
            o.put("courier_number", p.get("courier_number"));
            o.put("courier_company", p.get("courier_company"));
            o.put("deliver_time", now());
            o.put("order_status", "2");
            return ok("发货成功", null);
        });
        // the seller refunds a paid order before shipping; the money goes back through the payment provider
        b.on("tt/tt_order/merchant_user.do", p -> {
            Map<String, Object> o = goodsOrder(s, p.get("order_number"));
            if (o == null) {
                return fail("订单不存在");
            }
            if (!"1".equals(o.get("order_status"))) {
                return fail("该订单不能退款");
            }
            o.put("order_status", "5");
            o.put("payment_status", "3");
            return ok("已同意退款", null);
        });
        // platform_type 1 agrees to the buyer's refund request, 0 refuses it; with platform_access the seller asks the
        // platform to step in
        b.on("tt/tt_order/updatePlatform.do", p -> {
            Map<String, Object> o = goodsOrder(s, p.get("order_number"));
            if (o == null) {
                return fail("订单不存在");
            }
            if (p.has("platform_type")) {
                if (!"5".equals(o.get("order_status")) || !"2".equals(o.get("payment_status"))) {
                    return fail("该订单没有待处理的退款");
                }
                o.put("platform_type", p.get("platform_type"));
                o.put("payment_status", "1".equals(p.get("platform_type")) ? "3" : "5");
                return ok("1".equals(p.get("platform_type")) ? "已同意退款" : "已拒绝退款", null);
            }
            for (String c : new String[]{"request_refund", "platform_reason", "platform_access", "platform_access_url"}) {
                o.put(c, p.get(c));
            }
            o.put("platform_type", "2");
            return ok("已提交平台介入", null);
        });

        // ---- the shop's dashboard and bills (from paid orders: pay_status 1, set only by the payment provider)
        b.on("tt/tt_shop/tataxiaodian.do", p -> {
            String seller = p.get("user_id");
            Map<String, Object> u = user(s, seller);
            return ok(map("daifahuo", count(s, seller, r -> "1".equals(r.get("order_status"))),
                    "dengdaituikuan", count(s, seller, r -> "5".equals(r.get("order_status")) && "2".equals(r.get("payment_status"))),
                    "yiwanchengdingdan", count(s, seller, r -> "3".equals(r.get("order_status")) || "4".equals(r.get("order_status"))),
                    "zhanghujine", balance(s, seller), "leijishouru", income(s, seller),
                    "diannaoduan", "http://www.mall.example:89/cms/pc/shop/login.html", "nick_name", str(u.get("nick_name")),
                    "head_img", str(u.get("head_img"))));
        });
        b.on("tt/tt_billmanage/billmanagementlist.do", p -> {
            String seller = p.get("user_id");
            BigDecimal pending = BigDecimal.ZERO;
            for (Map<String, Object> o : paid(s, seller)) {
                if (!"4".equals(o.get("order_status")) && !"4".equals(o.get("payment_status"))) {
                    pending = pending.add(new BigDecimal(str(o.get("pay_price"))));
                }
            }
            List<Map<String, Object>> list = bills(s, seller, "1");
            list.forEach(bill -> bill.remove("order_status"));
            return ok(map("list", list, "maps", map("cumulative_income", income(s, seller),
                    "current_balance", balance(s, seller), "pending_account", money(pending))));
        });
        // reference_type 1 all, 2 with a refund, 0 without; only orders not yet done, of the month of star_time (yyyy-MM-dd)
        b.on("tt/tt_billmanage/pendingaccountlist.do", p -> {
            String seller = p.get("user_id");
            if (p.get("star_time").length() < 7) {
                return fail("请选择时间");
            }
            String month = p.get("star_time").substring(0, 7);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> bill : bills(s, seller, p.has("reference_type") ? p.get("reference_type") : "1")) {
                if (!"4".equals(bill.remove("order_status")) && str(bill.get("order_system_time")).startsWith(month)) {
                    list.add(bill);
                }
            }
            return ok(map("list", list, "maps", map("cumulative_income", income(s, seller), "current_balance", balance(s, seller),
                    "pending_account", count(s, seller, r -> "5".equals(r.get("order_status")) && "2".equals(r.get("payment_status"))))));
        });
        // system_time is the month yyyy-MM (the screen first sends yyyy-M); withdrawals are written by the wallet area
        b.on("tt/tt_circle/merchantwithdrawallist.do", p -> {
            String month = p.get("system_time").replaceFirst("-(\\d)$", "-0$1");
            BigDecimal total = BigDecimal.ZERO;
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> w : s.where("withdrawals", r -> p.get("user_id").equals(r.get("user_id"))
                    && str(r.get("trading_time")).startsWith(month))) {
                total = total.add(new BigDecimal(str(w.get("withdrawal_amount"))));
                list.add(0, pick(List.of(w), "the_balance", "trading_time", "withdrawal_amount", "withdrawal_type").get(0));
            }
            return ok(map("amount", money(total), "list", list));
        });
    }

    private static void address(Store s, Map<String, Object> a, Params p) {
        for (String c : new String[]{"user_name", "user_phone", "user_prov", "user_city", "user_coun", "address_details"}) {
            a.put(c, p.get(c));
        }
        a.put("defaults", "1".equals(p.get("defaults")) ? "1" : "0");
        if ("1".equals(a.get("defaults"))) {
            for (Map<String, Object> other : s.where("addresses", "user_id", a.get("user_id"))) {
                if (other != a) {
                    other.put("defaults", "0");
                }
            }
        }
    }

    /** shop_static of the user's application of that type: 0 under review, 1 approved, 2 refused, 4 none */
    private static Map<String, Object> state(Store s, String userId, String type) {
        List<Map<String, Object>> rows = s.where("shop_users", r -> userId.equals(r.get("related_user_id")) && type.equals(r.get("shop_type")));
        Map<String, Object> row = rows.isEmpty() ? null : rows.get(rows.size() - 1);
        return map("shop_static", row == null ? "4" : row.get("shop_static"), "refuse_content", row == null ? "" : row.get("refuse_content"));
    }

    /** the user's shop application (shop_type 1), or null */
    private static Map<String, Object> shop(Store s, String userId) {
        List<Map<String, Object>> rows = s.where("shop_users", r -> userId.equals(r.get("related_user_id")) && "1".equals(r.get("shop_type")));
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    static String storeName(Store s, String seller) {
        return SELF_STORE.equals(seller) ? "沓沓自营旗舰店" : str(user(s, seller).get("nick_name")) + "的小店";
    }

    /** the goods' title pictures (title_pic_json is a comma list of URLs) */
    static List<String> imgs(Map<String, Object> g) {
        List<String> out = new ArrayList<>();
        for (String url : str(g.get("title_pic_json")).split(",")) {
            if (!url.trim().isEmpty()) {
                out.add(url.trim());
            }
        }
        return out;
    }

    static String firstImg(Map<String, Object> g) {
        List<String> imgs = imgs(g);
        return imgs.isEmpty() ? "" : imgs.get(0);
    }

    private static Map<String, Object> goodsOrder(Store s, String orderNumber) {
        Map<String, Object> o = s.find("orders", "order_number", orderNumber);
        return o != null && "shangpin".equals(o.get("type")) ? o : null;
    }

    private static String count(Store s, String seller, Predicate<Map<String, Object>> test) {
        return String.valueOf(s.where("orders", r -> "shangpin".equals(r.get("type")) && seller.equals(r.get("seller_id")) && test.test(r)).size());
    }

    private static List<Map<String, Object>> paid(Store s, String seller) {
        return s.where("orders", r -> "shangpin".equals(r.get("type")) && seller.equals(r.get("seller_id")) && "1".equals(r.get("pay_status")));
    }

    private static int sales(Store s, String seller) {
        int n = 0;
        for (Map<String, Object> o : paid(s, seller)) {
            n += num(o.get("num"));
        }
        return n;
    }

    /** the paid orders not refunded */
    private static String income(Store s, String seller) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, Object> o : paid(s, seller)) {
            if (!"4".equals(o.get("payment_status"))) {
                sum = sum.add(new BigDecimal(str(o.get("pay_price"))));
            }
        }
        return money(sum);
    }

    /** the completed orders' money less what was withdrawn */
    private static String balance(Store s, String seller) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, Object> o : paid(s, seller)) {
            if ("4".equals(o.get("order_status"))) {
                sum = sum.add(new BigDecimal(str(o.get("pay_price"))));
            }
        }
        for (Map<String, Object> w : s.where("withdrawals", "user_id", seller)) {
            sum = sum.subtract(new BigDecimal(str(w.get("withdrawal_amount"))));
        }
        return money(sum);
    }

    /** bill rows of the paid orders: reference_type 0 paid, 2 refunded; filter 1 all, 2 with a refund, 0 without */
    private static List<Map<String, Object>> bills(Store s, String seller, String filter) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : paid(s, seller)) {
            boolean refund = "5".equals(o.get("order_status"));
            if ("1".equals(filter) || refund == "2".equals(filter)) {
                String time = str(o.get("payment_time"));
                out.add(0, map("operation_amount", o.get("pay_price"), "order_system_time", time.isEmpty() ? o.get("sys_time") : time,
                        "reference_type", "4".equals(o.get("payment_status")) ? "2" : "0", "order_status", o.get("order_status")));
            }
        }
        return out;
    }

    static String money(BigDecimal v) {
        return v.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static int num(Object v) {
        try {
            return Integer.parseInt(str(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String str(Object v) {
        return v == null ? "" : String.valueOf(v);
    }
}
