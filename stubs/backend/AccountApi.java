/* Part of the backend stand-in: log in with a phone number and an SMS code (the SMS gateway is this server's log). */
package backend;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.CommonApi.map;

import com.example.yjf.tata.utils.AES;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;

class AccountApi {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(Backend b) {
        Store s = b.store;
        b.on("tt/userInfo/getVerifyCode.do", p -> {
            String phone = AES.decrypt(p.get("user_phone"));
            if (phone == null || phone.isEmpty()) {
                return fail("请填写正确的手机号");
            }
            sendCode(s, phone);
            return ok("验证码已发送", "验证码已发送");
        });
        b.on("tt/userInfo/land.do", p -> {
            String phone = AES.decrypt(p.get("user_phone"));
            if (phone == null || !checkCode(s, phone, p.get("code_message"))) {
                return fail("验证码错误");
            }
            Map<String, Object> user = s.find("users", "user_phone", phone);
            if (user == null) {
                user = b.newUser(phone, "");
            }
            return ok("登录成功", map("user_id", user.get("id"), "tt_number", user.get("tt_number"),
                    "nick_name", user.get("nick_name"), "head_img", user.get("head_img"), "user_phone", phone));
        });
        // the payment request of an order that an area created; the price comes from the order
        b.on("tt/tt_order/tt_pay_order.do", p -> {
            // a collection has one row per payer under one number: the user's own first
            List<Map<String, Object>> rows = s.where("orders", r -> p.get("order_number").equals(r.get("order_number")));
            Map<String, Object> order = rows.stream().filter(r -> p.get("user_id").equals(r.get("user_id"))).findFirst()
                    .orElse(rows.isEmpty() ? null : rows.get(0));
            if (order == null) {
                return fail("订单不存在");
            }
            return ok(map("order_number", order.get("order_number"), "pay_price", order.get("pay_price")));
        });
    }

    /** makes a code for the phone, keeps it and writes it to the log (it stands in for the SMS) */
    static String sendCode(Store s, String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        s.delete("codes", r -> phone.equals(r.get("phone")));
        s.insert("codes", "phone", phone, "code", code);
        Backend.log("SMS to " + phone + ": code " + code);
        return code;
    }

    /** whether the code is the one last sent to the phone; a code serves once */
    static boolean checkCode(Store s, String phone, String code) {
        return !code.isEmpty() && s.delete("codes", r -> phone.equals(r.get("phone")) && code.equals(r.get("code")));
    }
}
