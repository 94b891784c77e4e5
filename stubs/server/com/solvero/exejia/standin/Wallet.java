/*
 * Part of the stand-in for the app's backend (see StandInServer): the wallet. The balance and its
 * statement, the bank dictionary (with BIN prefixes) and bound cards, withdrawals (also the old wallet's, to the
 * account sent with the order), the payment
 * password (set, checked, changed after an SMS code), wallet payments of mall and accompany-driving
 * orders, top-up orders (paid only through WeChat or Alipay, with made-up merchant keys), and red packets (from bookings and from sharing), each claimed once.
 */
package com.solvero.exejia.standin;

import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class Wallet implements Domain {

    /** Statement row types: credits positive, debits negative (the app shows "-" for type < 0). */
    static final int RECHARGE = 1, RED_PACKET = 2, PAYMENT = -1, WITHDRAWAL = -2;
    static final int STATEMENT_ROWS = 10;
    /** The key Alipay orders are signed with, made at start (PKCS#8, Base64): it belongs to no merchant. */
    static final String ALIPAY_KEY = signingKey();

    @Override
    public void install(StandInServer s) {
        State st = s.state;
        long now = System.currentTimeMillis() / 1000;
        // the seeded payment is a debit
        for (Row r : st.table("ledger").rows) if (r.s("info").contains("支付")) r.put("type", PAYMENT);
        // student 1 has a booking red packet not yet claimed, beside the claimed one
        st.table("redpackets", "redpacket_id").add(Row.of("student_id", 1, "order_sn", "Y201905221400000002",
                "redpacket_money", 3.5, "redpacket_state", 0, "redpacket_time", now - 3600));
        // unpaid orders made by the stand-in's mall and accompany-driving pages, to pay with the wallet
        st.table("walletOrders", "order_sn").rows.add(Row.of("order_sn", "JF201905230900000001", "kind", "jf",
                "student_id", 1, "money", 25.0, "title", "积分商城 车载香薰", "paid", 0));
        st.table("walletOrders", "order_sn").rows.add(Row.of("order_sn", "PJ201905230900000002", "kind", "driverWith",
                "student_id", 1, "money", 120.0, "title", "陪驾陪练 2 小时", "paid", 0));

        s.on("schoolSpecial/bankList/getAvailablePredeposit", c -> {
            Row me = c.student("studentId");
            return me == null ? Row.fail(1, "学员不存在") : Row.ok(balance(me));
        });
        s.on("schoolSpecial/bankList/getBalanceDetailed", c -> {
            Row me = c.student("studentId");
            if (me == null) return Row.fail(1, "学员不存在");
            List<Row> rows = c.st.table("ledger").where(r -> r.i("student_id") == me.i("student_id"));
            rows.sort(Comparator.comparingLong((Row r) -> ((Number) r.get("create_time")).longValue()).reversed());
            List<Row> out = new ArrayList<>();
            for (Row r : Table.page(rows, c.i("page"), STATEMENT_ROWS)) {
                out.add(r.pick("type", "money", "info", "available_predeposit").with("create_time", time(r)));
            }
            return Row.ok(out);
        });

        s.on("schoolSpecial/bankList/getBankList", c -> {
            List<Row> out = new ArrayList<>();
            for (Row b : c.st.table("banks").rows) out.add(b.pick("id", "bankName"));
            return Row.ok(out);
        });
        s.on("schoolSpecial/insurance/queryBankCardInfo", c -> {
            Row bank = bankOf(c.st, c.s("bank_card").replace(" ", ""));
            if (bank == null) return Row.fail(1, "未能识别该银行卡");
            return Row.ok(Row.of("id", bank.get("id"), "name", bank.get("bankName"), "province", "山东省", "city", "济南市"));
        });
        s.on("schoolSpecial/bankList/getUserBankList", c -> {
            Row me = c.student("studentId");
            if (me == null) return Row.fail(1, "学员不存在");
            List<Row> out = new ArrayList<>();
            for (Row card : cards(c.st, me)) {
                Row bank = c.st.table("banks").byId(card.i("bank_id"));
                out.add(card.pick("id", "bank", "card_num", "account_name").with("log", bank == null ? "" : bank.get("logo")));
            }
            return Row.ok(out);
        });
        s.on("schoolSpecial/bankList/addBankCard", c -> {
            Row me = c.student("member_id");
            if (me == null) return Row.fail(1, "学员不存在");
            String num = c.s("card_num").replace(" ", "");
            if (!num.matches("\\d{12,19}")) return Row.fail(1, "请输入正确的银行卡号");
            if (c.s("account_name").trim().isEmpty() || c.s("id_card").trim().isEmpty()) return Row.fail(1, "请填写持卡人信息");
            Row bank = c.st.table("banks").byId(c.i("bank_id"));
            if (bank == null) bank = bankOf(c.st, num);
            if (bank == null) return Row.fail(1, "请选择所属银行");
            for (Row card : cards(c.st, me)) if (card.s("card_num").equals(num)) return Row.fail(1, "该银行卡已绑定");
            c.st.table("bankCards").add(Row.of("student_id", me.i("student_id"), "bank_id", bank.get("id"), "bank", bank.get("bankName"),
                    "card_num", num, "account_name", c.s("account_name").trim(), "id_card", c.s("id_card").trim()));
            return Row.done("添加成功");
        });
        s.on("schoolSpecial/bankList/delBankCard", c -> {
            Row me = c.student("member_id");
            Row card = c.st.table("bankCards").byId(c.i("id"));
            if (me == null || card == null || card.i("student_id") != me.i("student_id")) return Row.fail(1, "银行卡不存在");
            c.st.table("bankCards").remove(card);
            return Row.done("解绑成功");
        });
        s.on("schoolSpecial/bankList/getWithdrawals", c -> {
            Row me = c.student("studentId");
            if (me == null) return Row.fail(1, "学员不存在");
            Row card = c.st.table("bankCards").byId(c.i("user_bank_id"));
            if (card == null || card.i("student_id") != me.i("student_id")) return Row.fail(1, "请选择到账银行卡");
            double money = round(c.d("money"));
            if (money <= 0) return Row.fail(1, "请输入正确的提现金额");
            if (money > balance(me)) return Row.fail(1, "您的余额不足");
            String tail = card.s("card_num").substring(card.s("card_num").length() - 4);
            c.st.table("withdrawals").add(Row.of("student_id", me.i("student_id"), "card_id", card.get("id"), "money", money,
                    "state", 0, "create_time", System.currentTimeMillis() / 1000));
            move(c.st, me, -money, WITHDRAWAL, "提现到" + card.s("bank") + "（" + tail + "）");
            return Row.done("提现申请已提交");
        });

        // the old wallet's withdrawal: the account comes with each order, its fields encrypted by the app, and is kept
        // as sent for the next order's form
        s.on("studentCenter/getMyBankInfo", c -> {
            Row me = c.student("member_id");
            if (me == null) return Row.fail(1, "学员不存在");
            Row last = null;
            for (Row r : c.st.table("withdrawals").where(r -> r.i("student_id") == me.i("student_id") && r.containsKey("account_name"))) last = r;
            return Row.ok(last == null ? new Row() : last.pick("bank", "branch", "card_num", "account_name"));
        });
        s.on("studentCenter/submitWithdrawOrder", c -> {
            Row me = c.student("member_id");
            if (me == null) return Row.fail(1, "学员不存在");
            for (String k : new String[]{"card_num", "bank", "branch", "account_name"}) {
                if (c.s(k).trim().isEmpty()) return Row.fail(1, "请填写提现账户");
            }
            double money = round(c.d("money"));
            if (money <= 0) return Row.fail(1, "请输入正确的提现金额");
            if (money > balance(me)) return Row.fail(1, "您的余额不足");
            c.st.table("withdrawals").add(Row.of("student_id", me.i("student_id"), "money", money, "state", 0,
                    "create_time", System.currentTimeMillis() / 1000, "card_num", c.s("card_num"), "bank", c.s("bank"),
                    "branch", c.s("branch"), "account_name", c.s("account_name")));
            move(c.st, me, -money, WITHDRAWAL, "提现");
            return Row.done("提现申请已提交");
        });

        // top-ups: the order is paid through the lesson payment (getPayInfo); only a WeChat or Alipay payment could
        // credit it, the balance may not pay it
        s.on("studentCenter/createChargeOrder", c -> {
            Row me = c.student("student_id");
            if (me == null) return Row.fail(1, "学员不存在");
            double money = round(c.d("money"));
            if (money <= 0) return Row.fail(1, "请输入正确的充值金额");
            String sn = "CZ" + c.st.orderSn();
            c.st.table("walletOrders", "order_sn").rows.add(Row.of("order_sn", sn, "out_trade_no", sn, "kind", "charge",
                    "student_id", me.i("student_id"), "money", money, "title", "钱包充值", "paid", 0,
                    "create_time", System.currentTimeMillis() / 1000));
            return Row.ok(Row.of("order_sn", sn, "out_trade_no", sn));
        });

        s.on("schoolSpecial/bankList/havePayPwd", c -> {
            Row me = c.student("studentId");
            if (me == null) return Row.fail(1, "学员不存在");
            return me.s("payPwd").isEmpty() ? Row.fail(12, "您还未设置支付密码") : Row.done("已设置支付密码");
        });
        s.on("schoolSpecial/bankList/getCode", c -> {
            Row me = c.student("studentId");
            String phone = c.s("phone").trim();
            if (me == null || !me.s("student_phone").equals(phone)) return Row.fail(1, "请使用本账号绑定的手机号");
            String captcha = c.st.captchas.remove(phone);
            if (captcha == null || !captcha.equals(c.s("validate").trim())) return Row.fail(1, "图形验证码错误");
            c.st.sendSms(phone);
            return Row.done("验证码已发送");
        });
        s.on("schoolSpecial/bankList/checkCode", c -> {
            Row me = c.student("studentId");
            String phone = c.s("phone").trim();
            if (me == null || !me.s("student_phone").equals(phone)) return Row.fail(1, "请使用本账号绑定的手机号");
            if (!c.st.checkSms(phone, c.s("code"))) return Row.fail(1, "验证码错误或已过期");
            me.put("payPwdReset", 1);
            return Row.done("验证成功");
        });
        s.on("schoolSpecial/bankList/insertPayPwdNew", c -> {
            Row me = c.student("studentId");
            if (me == null) return Row.fail(1, "学员不存在");
            if (!me.s("payPwd").isEmpty()) return Row.fail(1, "您已设置支付密码");
            if (c.s("payPwd").isEmpty()) return Row.fail(1, "支付密码不能为空");
            me.put("payPwd", c.s("payPwd"));
            return Row.done("支付密码设置成功");
        });
        s.on("schoolSpecial/bankList/updatePayPwdNew", c -> {
            Row me = c.student("studentId");
            if (me == null) return Row.fail(1, "学员不存在");
            if (me.i("payPwdReset") != 1) return Row.fail(1, "请先验证手机号");
            if (c.s("payPwd").isEmpty()) return Row.fail(1, "支付密码不能为空");
            me.put("payPwd", c.s("payPwd"));
            me.remove("payPwdReset");
            return Row.done("支付密码修改成功");
        });
        s.on("schoolSpecial/bankList/queryPayPwdNew", c -> {
            Row me = c.student("studentId");
            return me == null ? Row.fail(1, "学员不存在") : checkPayPwd(me, c.s("payPwd"));
        });

        s.on("schoolSpecial/jf/payOrderByWallet", c -> payOrder(c, c.student("studentId"), "jf"));
        s.on("driverWith/payOrderByWallet", c -> payOrder(c, c.session(), "driverWith"));

        s.on("schoolSpecial/yueke/getRedpacketList", c -> {
            Row me = c.student();
            if (me == null) return Row.fail(1, "学员不存在");
            List<Row> out = new ArrayList<>();
            for (Row r : c.st.table("redpackets", "redpacket_id").where(r -> r.i("student_id") == me.i("student_id"))) {
                out.add(r.pick("order_sn", "redpacket_id", "redpacket_money", "redpacket_state")
                        .with("redpacket_time_str", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(((Number) r.get("redpacket_time")).longValue() * 1000))));
            }
            return Row.ok(Row.of("allRedPacket", out));
        });
        s.on("schoolSpecial/yueke/receiveRedpacket", c -> {
            Row p = c.st.table("redpackets", "redpacket_id").find("order_sn", c.s("order_sn").trim());
            Row me = p == null ? null : c.st.students().byId(p.i("student_id"));
            Row caller = c.session();
            if (me == null || (caller != null && caller != me)) return Row.fail(1, "红包不存在");
            if (p.i("redpacket_state") == 1) return Row.fail(1, "该红包已领取");
            if (p.i("redpacket_state") == 2) return Row.fail(1, "该红包已过期");
            p.put("redpacket_state", 1);
            move(c.st, me, p.d("redpacket_money"), RED_PACKET, "约课红包");
            return Row.ok(Row.of("money", p.get("redpacket_money"))).with("str", "恭喜您获得" + p.get("redpacket_money") + "元红包");
        });
        s.on("schoolSpecial/task/getShareRedpacketList", c -> {
            Row me = c.student();
            if (me == null) return Row.fail(1, "学员不存在");
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            List<Row> out = new ArrayList<>();
            for (Row r : c.st.table("shareRedpackets").where(r -> r.i("student_id") == me.i("student_id"))) {
                out.add(r.pick("id", "money", "expiredTime", "isReceive", "statisId")
                        .with("isExpired", r.s("expiredTime").compareTo(today) < 0 ? 1 : 0));
            }
            return Row.ok(out);
        });
        s.on("schoolSpecial/task/receiveShareRedpacket", c -> {
            Row me = c.student();
            Row p = c.st.table("shareRedpackets").byId(c.i("packet_id"));
            if (me == null || p == null || p.i("student_id") != me.i("student_id")) return Row.fail(1, "红包不存在");
            if (p.i("isReceive") == 1) return Row.fail(1, "该红包已领取");
            if (p.s("expiredTime").compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) < 0) return Row.fail(1, "该红包已过期");
            p.put("isReceive", 1);
            move(c.st, me, p.d("money"), RED_PACKET, "分享红包");
            return Row.done("领取成功");
        });
    }

    /** Pays an unpaid order of that kind from the student's balance, after the payment password. */
    private static Row payOrder(Call c, Row me, String kind) {
        Row order = c.st.table("walletOrders", "order_sn").find("order_sn", c.s("order_sn").trim());
        if (me == null) return Row.fail(1, "登录已失效，请重新登录");
        if (order == null || !order.s("kind").equals(kind) || order.i("student_id") != me.i("student_id")) return Row.fail(1, "订单不存在");
        if (order.i("paid") == 1) return Row.fail(1, "该订单已支付");
        Row pwd = checkPayPwd(me, c.s("payPwd"));
        if (pwd.i("status") != 0) return pwd;
        if (order.d("money") > balance(me)) return Row.fail(1, "余额不足");
        order.put("paid", 1);
        move(c.st, me, -order.d("money"), PAYMENT, order.s("title"));
        return Row.done("支付成功");
    }

    /** 0 when the password matches; 2 when it does not; 12 when none is set. */
    static Row checkPayPwd(Row me, String payPwd) {
        if (me.s("payPwd").isEmpty()) return Row.fail(12, "您还未设置支付密码");
        if (!me.s("payPwd").equals(payPwd)) return Row.fail(2, "支付密码错误");
        return Row.done("支付密码正确");
    }

    static double balance(Row student) {
        return round(student.d("available_predeposit"));
    }

    /** Changes the balance by money and writes the statement row. */
    static void move(State st, Row student, double money, int type, String info) {
        double after = round(balance(student) + money);
        student.put("available_predeposit", after);
        st.table("ledger").add(Row.of("student_id", student.i("student_id"), "type", type, "money", round(Math.abs(money)),
                "info", info, "create_time", System.currentTimeMillis() / 1000, "available_predeposit", after));
    }

    /** The online-payment keys the pay screens read: made-up merchant values that point at no real account. */
    static Row payKeys() {
        return Row.of("dl_ali_partner", "2088000000000000", "dl_ali_seller", "pay@exejia.invalid", "dl_ali_notify", "http://pay.exejia.invalid/ali",
                "dl_ali_rsa_private", ALIPAY_KEY, "dl_wx_appId", "wx00000000exejia0", "dl_wx_partnerId", "1900000000",
                "dl_wx_paySignKey", "00000000000000000000000000exejia", "dl_wx_notify", "http://pay.exejia.invalid/wx");
    }

    private static String signingKey() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            return Base64.getEncoder().encodeToString(g.generateKeyPair().getPrivate().getEncoded());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static List<Row> cards(State st, Row me) {
        return st.table("bankCards").where(r -> r.i("student_id") == me.i("student_id"));
    }

    /** The bank whose BIN prefix starts the card number, or null. */
    private static Row bankOf(State st, String cardNum) {
        for (Row b : st.table("banks").rows) if (!b.s("bin").isEmpty() && cardNum.startsWith(b.s("bin"))) return b;
        return null;
    }

    private static String time(Row r) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(((Number) r.get("create_time")).longValue() * 1000));
    }
}
