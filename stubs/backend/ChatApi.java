/*
 * Part of the backend stand-in: the endpoints of chat and IM: remarks and blocking from the chat settings,
 * the members of a chat group, group collections (split evenly or per person) and group refunds, the payment password.
 */
package backend;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.CommonApi.map;
import static backend.CommonApi.now;
import static backend.CommonApi.user;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ChatApi {
    static void register(Backend b) {
        Store s = b.store;
        // the remark (nick_name) that user_id gives to follower_id
        b.on("tt/message/modifyNickName.do", p -> {
            if (!p.has("nick_name")) {
                return fail("请输入备注名");
            }
            s.delete("remarks", r -> p.get("user_id").equals(r.get("user_id")) && p.get("follower_id").equals(r.get("follower_id")));
            s.insert("remarks", "user_id", p.get("user_id"), "follower_id", p.get("follower_id"), "nick_name", p.get("nick_name"), "sys_time", now());
            return ok("修改备注成功", null);
        });
        // user_id blocks caller_id
        b.on("tt/message/blackUser.do", p -> {
            if (!p.has("caller_id") || p.get("caller_id").equals(p.get("user_id"))) {
                return fail("拉黑失败");
            }
            s.delete("blacks", r -> p.get("user_id").equals(r.get("user_id")) && p.get("caller_id").equals(r.get("caller_id")));
            s.insert("blacks", "user_id", p.get("user_id"), "caller_id", p.get("caller_id"), "sys_time", now());
            return ok("拉黑成功", null);
        });
        // the members of a chat group (group_id = the IM group id) but the asking user, by nick_name if given
        b.on("tt/red/selectGroupMemberList.do", p -> {
            List<Map<String, Object>> members = new ArrayList<>();
            for (Map<String, Object> row : s.where("group_members", "group_id", p.get("group_id"))) {
                Map<String, Object> u = user(s, String.valueOf(row.get("user_id")));
                String nick = String.valueOf(u.getOrDefault("nick_name", ""));
                if (!row.get("user_id").equals(p.get("user_id")) && nick.contains(p.get("nick_name"))) {
                    members.add(map("user_id", row.get("user_id"), "nick_name", nick, "head_img", u.getOrDefault("head_img", "")));
                }
            }
            return ok(members);
        });
        // a group collection (type 1 split evenly, 2 per person) or, without type, a group refund; data = the members
        // with their person_price. Collection: each member owes an order; refund: the promoter pays the total.
        b.on("tt/red/collectMoney.do", p -> {
            boolean refund = !p.has("type");
            List<Map<String, Object>> data;
            try {
                data = new Gson().fromJson(p.get("data"), new TypeToken<List<Map<String, Object>>>() {
                }.getType());
            } catch (RuntimeException e) {
                data = null;
            }
            if (data == null || data.isEmpty()) {
                return fail(refund ? "您还没有选择要退款的人" : "您还没有选择要收款的人");
            }
            BigDecimal total = BigDecimal.ZERO;
            try {
                for (Map<String, Object> m : data) {
                    total = total.add(new BigDecimal(String.valueOf(m.get("person_price"))));
                }
                if (p.has("total_price")) {
                    total = new BigDecimal(p.get("total_price"));
                }
            } catch (NumberFormatException e) {
                return fail("金额不正确");
            }
            Map<String, Object> c = s.insert("collections", "promoter", p.get("promoter"), "group_id", p.get("group_id"),
                    "type", refund ? "3" : p.get("type"), "bill_name", p.get("bill_name"), "total_price", total.toPlainString(),
                    "user_num", String.valueOf(data.size()), "order_status", "0", "sys_time", now());
            String orderNumber = (refund ? "QTK" : "QSK") + c.get("id");
            c.put("order_number", orderNumber);
            for (Map<String, Object> m : data) {
                String userId = String.valueOf(m.get("user_id"));
                String price = String.valueOf(m.get("person_price"));
                s.insert("collect_members", "order_number", orderNumber, "user_id", userId, "person_price", price);
                if (!refund) {
                    s.insert("orders", "order_number", orderNumber, "user_id", userId, "type", "1", "pay_price", price, "pay_status", "0");
                }
            }
            if (refund) {
                s.insert("orders", "order_number", orderNumber, "user_id", p.get("promoter"), "type", "2",
                        "pay_price", total.toPlainString(), "pay_status", "0");
            }
            return ok(refund ? "退款已发起" : "收款已发起", orderNumber);
        });
        b.on("tt/red/collectMoneyDetail.do", p -> {
            Map<String, Object> c = s.find("collections", "order_number", p.get("order_number"));
            if (c == null || "3".equals(c.get("type"))) {
                return fail("收款不存在");
            }
            String me = p.get("user_id");
            boolean stopped = "3".equals(c.get("order_status"));
            String myPrice = "";
            boolean myPaid = false;
            BigDecimal received = BigDecimal.ZERO;
            List<Map<String, Object>> unpaid = new ArrayList<>();
            List<Map<String, Object>> paid = new ArrayList<>();
            for (Map<String, Object> m : s.where("collect_members", "order_number", c.get("order_number"))) {
                Map<String, Object> u = user(s, String.valueOf(m.get("user_id")));
                boolean isPaid = !s.where("orders", r -> c.get("order_number").equals(r.get("order_number"))
                        && m.get("user_id").equals(r.get("user_id")) && "1".equals(r.get("pay_status"))).isEmpty();
                (isPaid ? paid : unpaid).add(map("head_img", u.getOrDefault("head_img", ""), "nick_name", u.getOrDefault("nick_name", ""),
                        "person_price", m.get("person_price"), "pay_status", isPaid ? "1" : "0"));
                if (isPaid) {
                    received = received.add(new BigDecimal(String.valueOf(m.get("person_price"))));
                }
                if (me.equals(m.get("user_id"))) {
                    myPrice = String.valueOf(m.get("person_price"));
                    myPaid = isPaid;
                }
            }
            boolean mine = me.equals(c.get("promoter"));
            return ok(map("order_number", c.get("order_number"),
                    // 3 stopped; otherwise whether this member has paid (1) or not (0)
                    "order_status", stopped ? "3" : myPaid ? "1" : "0",
                    "headImg", user(s, String.valueOf(c.get("promoter"))).getOrDefault("head_img", ""),
                    "bill_name", c.get("bill_name"), "total_price", c.get("total_price"),
                    "if_pay", myPrice.isEmpty() ? "N" : "Y", "is_promoter", mine ? "Y" : "N", "person_price", myPrice,
                    "order_number2", "", "recieveMoney", received.toPlainString(),
                    "payNum_N", String.valueOf(unpaid.size()), "payNum_Y", String.valueOf(paid.size()),
                    "payList_N", unpaid, "payList_Y", paid));
        });
        b.on("tt/red/stopCollectMoney.do", p -> {
            Map<String, Object> c = s.find("collections", "order_number", p.get("order_number"));
            if (c == null || "3".equals(c.get("type"))) {
                return fail("收款不存在");
            }
            if (!p.get("user_id").equals(c.get("promoter"))) {
                return fail("只有发起人可以停止收款");
            }
            c.put("order_status", "3");
            return ok("已停止收款", null);
        });
        b.on("tt/red/refundDetail.do", p -> {
            Map<String, Object> c = s.find("collections", "order_number", p.get("order_number"));
            if (c == null || !"3".equals(c.get("type"))) {
                return fail("退款不存在");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> m : s.where("collect_members", "order_number", c.get("order_number"))) {
                Map<String, Object> u = user(s, String.valueOf(m.get("user_id")));
                list.add(map("head_img", u.getOrDefault("head_img", ""), "nick_name", u.getOrDefault("nick_name", ""),
                        "person_price", m.get("person_price")));
            }
            return ok(map("headImg", user(s, String.valueOf(c.get("promoter"))).getOrDefault("head_img", ""),
                    "bill_name", c.get("bill_name"), "recieveNum", String.valueOf(list.size()),
                    "total_price", c.get("total_price"), "recieveList", list));
        });
        // the payment password, with the SMS code sent to the user's phone (getVerifyCode)
        b.on("tt/red/setNewPassword.do", p -> {
            Map<String, Object> u = s.find("users", "id", p.get("user_id"));
            if (u == null) {
                return fail("用户不存在");
            }
            if (!AccountApi.checkCode(s, String.valueOf(u.get("user_phone")), p.get("code_message"))) {
                return fail("验证码错误");
            }
            if (!p.get("password").matches("\\d{6}")) {
                return fail("请设置6位数字密码");
            }
            u.put("pay_password", p.get("password"));
            return ok("支付密码设置成功", null);
        });
    }
}
