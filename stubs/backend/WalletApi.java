/* Part of the backend stand-in: the endpoints of the wallet and my orders: the buyer's orders (refund
 * request, receipt, review), the wallet (balance, statement, withdrawal with an SMS code), withdrawal accounts. */
package backend;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.CommonApi.map;
import static backend.CommonApi.now;
import static backend.CommonApi.page;
import static backend.CommonApi.pick;
import static backend.CommonApi.user;

import com.example.yjf.tata.utils.AES;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class WalletApi {
    static void register(Backend b) {
        Store s = b.store;

        // ---- the buyer's orders (rows of orders type shangpin, written by the shop's addorderinfo).
        // order_status filter: 6 all, else the status itself (1 to ship, 2 shipped, 3 to review, 5 refund)
        b.on("tt/tt_order/selectbuyerorderlist.do", p -> {
            String f = p.get("order_status");
            List<Map<String, Object>> rows = s.where("orders", r -> "shangpin".equals(r.get("type"))
                    && p.get("user_id").equals(r.get("user_id")) && ("6".equals(f) || f.equals(r.get("order_status"))));
            Collections.reverse(rows);
            return ok(page(rows, p.num("pager", 1)));
        });
        // the order as stored, with the buyer's TT number; user_id / nick_name / head_img name the seller (the buyer's
        // "联系卖家" chats with them) and seller_phone is AES-encrypted, as the buyer's screen decrypts it
        b.on("tt/tt_order/showorderinfomation.do", p -> {
            Map<String, Object> o = order(s, p.get("order_number"));
            if (o == null) {
                return fail("订单不存在");
            }
            Map<String, Object> m = new LinkedHashMap<>(o);
            Map<String, Object> seller = user(s, str(o.get("seller_id")));
            m.put("tt_number", str(user(s, str(o.get("user_id"))).get("tt_number")));
            m.put("user_id", str(o.get("seller_id")));
            m.put("nick_name", str(seller.get("nick_name")));
            m.put("head_img", str(seller.get("head_img")));
            String phone = str(o.get("seller_phone"));
            m.put("seller_phone", phone.isEmpty() ? "" : AES.encrypt(phone));
            return ok(m);
        });
        // request_refund 1 asks for a refund of a paid order not yet shipped; 0 takes the request back
        b.on("tt/tt_order/updateorderrequestrefund.do", p -> {
            Map<String, Object> o = order(s, p.get("order_number"));
            if (o == null) {
                return fail("订单不存在");
            }
            if ("1".equals(p.get("request_refund"))) {
                if (!"1".equals(o.get("order_status"))) {
                    return fail("该订单不能申请退款");
                }
                for (String c : new String[]{"refund_method", "reason_return", "refund_reason", "refund_description", "refund_url"}) {
                    o.put(c, p.get(c));
                }
                o.put("request_refund", "1");
                o.put("request_time", now());
                o.put("order_status", "5");
                o.put("payment_status", "2");
                return ok("申请已提交，等待卖家处理", null);
            }
            if (!"5".equals(o.get("order_status")) || !("2".equals(o.get("payment_status")) || "5".equals(o.get("payment_status")))) {
                return fail("退款处理中，不能撤销");
            }
            o.put("request_refund", "0");
            o.put("order_status", "1");
            o.put("payment_status", "");
            return ok("已撤销申请", null);
        });
        b.on("tt/tt_order/userConfirmsReceipt.do", p -> {
            Map<String, Object> o = order(s, p.get("order_number"));
            if (o == null) {
                return fail("订单不存在");
            }
            if (!"2".equals(o.get("order_status"))) {
                return fail("订单未发货");
            }
            o.put("order_status", "3");
            o.put("deal_time", now());
            return ok("已确认收货", null);
        });
        // the buyer's review of a received order; the order is then done
        b.on("tt/tt_order/addEvaluate.do", p -> {
            Map<String, Object> o = order(s, p.get("eva_order_num"));
            if (o == null || !p.get("user_id").equals(o.get("user_id"))) {
                return fail("订单不存在");
            }
            if (!"3".equals(o.get("order_status"))) {
                return fail("该订单不能评价");
            }
            int stars = p.num("all_evaluate", 0);
            if (stars < 1 || stars > 5) {
                return fail("请选择评分");
            }
            s.insert("evaluations", "order_number", o.get("order_number"), "refer_id", str(o.get("refer_id")),
                    "user_id", p.get("user_id"), "all_evaluate", String.valueOf(stars), "comment_content", p.get("comment_content"),
                    "comment_url", p.get("comment_url"), "evaluate_time", now());
            o.put("order_status", "4");
            return ok("评价成功", null);
        });

        // ---- the wallet
        b.on("tt/mywallet/selectwalletmoney.do", p -> {
            String u = p.get("user_id");
            return ok(map("coin", String.valueOf(coins(s, u)), "you", "0", "member_num", "0", "member_ruzhang", "0.00",
                    "zhibo_ruzhang", money(liveIncome(s, u)), "ruzhang", money(income(s, u)), "current_balance", money(balance(s, u))));
        });
        // system_time is the month yyyy-MM: its income and withdrawals, newest first
        b.on("tt/mywallet/showWalletDetail.do", p -> {
            String u = p.get("user_id");
            List<Map<String, Object>> lines = new ArrayList<>();
            for (Map<String, Object> o : sales(s, u)) {
                String t = str(o.get("deal_time"));
                lines.add(line(t.isEmpty() ? str(o.get("sys_time")) : t, "商品收入", "+" + o.get("pay_price")));
            }
            for (Map<String, Object> g : s.where("gift_records", "user_id", u)) {
                lines.add(line(str(g.get("sys_time")), "直播礼物", "+" + money(coinsToMoney(num(g.get("coin"))))));
            }
            for (Map<String, Object> w : s.where("withdrawals", "user_id", u)) {
                lines.add(line(str(w.get("trading_time")), "提现到银行卡", "-" + w.get("withdrawal_amount")));
            }
            lines.removeIf(l -> !str(l.get("sys_time")).startsWith(p.get("system_time")));
            lines.sort((x, y) -> str(y.get("sys_time")).compareTo(str(x.get("sys_time"))));
            return ok(lines);
        });
        // the SMS code of a withdrawal; the phone comes AES-encrypted
        b.on("tt/mywallet/verifyCode.do", p -> {
            String phone = AES.decrypt(p.get("user_phone"));
            if (phone == null || phone.isEmpty()) {
                return fail("请输入正确的手机号");
            }
            AccountApi.sendCode(s, phone);
            return ok("验证码已发送", "验证码已发送");
        });
        // a withdrawal lowers the balance; the money goes out through the bank (operators). Its only caller,
        // YhkTiXianActivity, withdraws to a bank card: withdrawal_type 0 (1 Alipay, 2 WeChat, as the shop's records read it)
        b.on("tt/mywallet/cash_out.do", p -> {
            String u = p.get("user_id");
            BigDecimal amount;
            try {
                amount = new BigDecimal(p.get("money_in"));
            } catch (NumberFormatException e) {
                return fail("请输入提现金额");
            }
            if (amount.signum() <= 0) {
                return fail("请输入提现金额");
            }
            BigDecimal balance = balance(s, u);
            if (balance.compareTo(amount) < 0) {
                return fail("余额不足");
            }
            String phone = AES.decrypt(p.get("user_phone"));
            if (phone == null || !AccountApi.checkCode(s, phone, p.get("code_message"))) {
                return fail("验证码错误");
            }
            s.insert("withdrawals", "user_id", u, "withdrawal_amount", money(amount), "withdrawal_type", "0",
                    "money_type", p.get("money_type"),
                    "the_balance", money(balance.subtract(amount)), "trading_time", now(), "user_name", p.get("user_name"),
                    "bank_name", p.get("bank_name"), "card_number", p.get("card_number"));
            return ok("提现申请已提交", null);
        });

        // ---- withdrawal accounts: type 1 Alipay, 2 WeChat (openid), 3 bank card (several)
        b.on("tt/mywallet/cash_out_way.do", p -> ok(map("bind_alipay", bound(s, p.get("user_id"), "1"),
                "bind_wxpay", bound(s, p.get("user_id"), "2"), "bind_bank", bound(s, p.get("user_id"), "3"))));
        b.on("tt/mywallet/bindTXWay.do", p -> {
            String u = p.get("user_id");
            String type = p.get("type");
            Map<String, Object> bank = s.find("banks", "id", p.get("bank_id"));
            if ("1".equals(type) && (!p.has("user_name") || !p.has("payee_account"))) {
                return fail("请填写支付宝账号和姓名");
            }
            if ("2".equals(type) && !p.has("code")) {
                return fail("微信授权失败");
            }
            if ("3".equals(type) && (!p.has("user_name") || !p.has("payee_account") || bank == null)) {
                return fail("请填写完整的银行卡信息");
            }
            if (!"1".equals(type) && !"2".equals(type) && !"3".equals(type)) {
                return fail("绑定失败");
            }
            if (!"3".equals(type)) {
                s.delete("pay_accounts", r -> u.equals(r.get("user_id")) && type.equals(r.get("type")));
            }
            s.insert("pay_accounts", "user_id", u, "type", type, "user_name", p.get("user_name"),
                    "payee_account", p.get("payee_account"), "code", p.get("code"), "bank_id", p.get("bank_id"),
                    "bank_name", bank == null ? "" : bank.get("bank_name"), "img", bank == null ? "" : bank.get("img"), "sys_time", now());
            return ok("绑定成功", null);
        });
        b.on("tt/mywallet/myBankCardList.do", p -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : accounts(s, p.get("user_id"), "3")) {
                out.add(map("bank_id", c.get("id"), "bank_name", c.get("bank_name"), "card_number", c.get("payee_account"),
                        "img", c.get("img"), "user_name", c.get("user_name")));
            }
            return ok(out);
        });
        b.on("tt/mywallet/unBindBank.do", p -> s.delete("pay_accounts", r -> p.get("id").equals(r.get("id"))
                && p.get("user_id").equals(r.get("user_id")) && "3".equals(r.get("type"))) ? ok("解绑成功", null) : fail("银行卡不存在"));
        b.on("tt/mywallet/tataBankList.do", p -> ok(pick(s.table("banks"), "id", "bank_name", "img")));
    }

    private static Map<String, Object> order(Store s, String orderNumber) {
        Map<String, Object> o = s.find("orders", "order_number", orderNumber);
        return o != null && "shangpin".equals(o.get("type")) ? o : null;
    }

    private static Map<String, Object> line(String time, String type, String amount) {
        return map("sys_time", time, "type", type, "operation_amount", amount);
    }

    private static List<Map<String, Object>> accounts(Store s, String userId, String type) {
        return s.where("pay_accounts", r -> userId.equals(r.get("user_id")) && type.equals(r.get("type")));
    }

    private static String bound(Store s, String userId, String type) {
        return accounts(s, userId, type).isEmpty() ? "0" : "1";
    }

    /** the user's paid goods orders as seller that are done (order_status 4): the shop's income */
    private static List<Map<String, Object>> sales(Store s, String userId) {
        return s.where("orders", r -> "shangpin".equals(r.get("type")) && userId.equals(r.get("seller_id"))
                && "1".equals(r.get("pay_status")) && "4".equals(r.get("order_status")));
    }

    /** gifts received as an anchor, at the live area's rate of 10 T币 = 1 元 */
    private static BigDecimal liveIncome(Store s, String userId) {
        int coins = 0;
        for (Map<String, Object> g : s.where("gift_records", "user_id", userId)) {
            coins += num(g.get("coin"));
        }
        return coinsToMoney(coins);
    }

    private static BigDecimal coinsToMoney(int coins) {
        return BigDecimal.valueOf(coins).divide(BigDecimal.TEN, 2, RoundingMode.DOWN);
    }

    /** all income: users.balance (absent = 0; set only by tests) + the shop's done orders + live gifts */
    private static BigDecimal income(Store s, String userId) {
        String start = str(user(s, userId).get("balance"));
        BigDecimal sum = start.isEmpty() ? BigDecimal.ZERO : new BigDecimal(start);
        for (Map<String, Object> o : sales(s, userId)) {
            sum = sum.add(new BigDecimal(str(o.get("pay_price"))));
        }
        return sum.add(liveIncome(s, userId));
    }

    /** what can be withdrawn: the income less the withdrawals */
    private static BigDecimal balance(Store s, String userId) {
        BigDecimal sum = income(s, userId);
        for (Map<String, Object> w : s.where("withdrawals", "user_id", userId)) {
            sum = sum.subtract(new BigDecimal(str(w.get("withdrawal_amount"))));
        }
        return sum;
    }

    /** T币 (live coins): users.coin (set only by tests) + the coins of paid recharges - the coins given away */
    private static int coins(Store s, String userId) {
        int sum = num(user(s, userId).get("coin"));
        for (Map<String, Object> o : s.where("orders", r -> "liwu".equals(r.get("type")) && userId.equals(r.get("user_id"))
                && "1".equals(r.get("pay_status")))) {
            sum += num(o.get("coin"));
        }
        for (Map<String, Object> g : s.where("gift_records", "fans_id", userId)) {
            sum -= num(g.get("coin"));
        }
        return sum;
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String str(Object v) {
        return v == null ? "" : String.valueOf(v);
    }

    private static int num(Object v) {
        try {
            return Integer.parseInt(str(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
