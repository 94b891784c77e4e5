/*
 * Part of the stand-in for the app's backend (see StandInServer): the "me" pages. The old profile editor's
 * fields, head image and region dictionary, the preset head
 * images and the choice of one, my class shares (who viewed them, who signed up and the reward),
 * the people I referred, my referral code and coupons, the legacy student read, Bestpay instalment
 * orders (kept unpaid) and their cashier page, and the addresses of the mall,
 * accompany-driving and order pages, which this server serves.
 */
package com.solvero.exejia.standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Me implements Domain {

    static final String[] HEAD_KINDS = {"common", "man", "woman"};

    /** The region dictionary: administrative division code to name (provinces, cities, districts). */
    static final Map<String, String> REGIONS = new LinkedHashMap<>();
    static {
        String[] r = ("370000 山东省 370100 济南市 370102 历下区 370200 青岛市 110000 北京市 110100 北京市 110101 东城区 110102 西城区 "
                + "110105 朝阳区 110108 海淀区 310000 上海市 310100 上海市 310101 黄浦区 310104 徐汇区 310115 浦东新区 320000 江苏省 "
                + "320100 南京市 320102 玄武区 320106 鼓楼区 320500 苏州市 320508 姑苏区 330000 浙江省 330100 杭州市 330102 上城区 "
                + "330106 西湖区 440000 广东省 440100 广州市 440104 越秀区 440106 天河区 440300 深圳市 440304 福田区 440305 南山区 "
                + "510000 四川省 510100 成都市 510104 锦江区 510107 武侯区").split(" ");
        for (int i = 0; i + 1 < r.length; i += 2) REGIONS.put(r[i], r[i + 1]);
    }

    @Override
    public void install(StandInServer s) {
        State st = s.state;
        long now = System.currentTimeMillis() / 1000;
        Table heads = st.table("headImages");
        for (String kind : HEAD_KINDS) {
            for (int i = 1; i <= 3; i++) heads.add(Row.of("kind", kind, "image", "images/head/" + kind + "_" + i + ".png"));
        }
        // student 1's class shares: visits by other people, and the ones who signed up through them
        Table visits = st.table("shareVisits");
        Object[][] v = {{2, "李娜", 1, 1, 1, 2}, {2, "李娜", 1, 2, 1, 1}, {3, "王磊", 1, 1, 1, 3}, {4, "赵敏", 2, 4, 0, 1}};
        for (Object[] x : v) {
            int school = (Integer) x[2], cls = (Integer) x[3];
            for (int k = 0; k < (Integer) x[5]; k++) {
                visits.add(Row.of("share_student_id", 1, "bm_student_id", x[0], "bmStudent_name", x[1],
                        "bm_student_image", s.image("head_visitor_" + x[0]), "school_id", school,
                        "school_name", st.table("schools", "school_id").byId(school).get("school_name"), "class_id", cls,
                        "class_name", st.table("classes", "class_id").byId(cls).get("class_name"), "type", x[4],
                        "time", now - (k + 1) * 3600L * (Integer) x[0]));
            }
        }
        Table signups = st.table("shareSignups");
        // {student, name, phone, class, paid, reward, reward state, order state, days ago}
        Object[][] su = {{3, "王磊", "13800000003", 1, "3980.00", "100.00", 2, 3, 5}, {2, "李娜", "13800000002", 2, "980.00", "50.00", 1, 2, 1},
                {4, "赵敏", "13800000004", 2, "980.00", "50.00", 1, 2, 12}, {5, "陈晨", "13900000105", 3, "800.00", "100.00", 1, 2, 2}};
        for (Object[] x : su) {
            signups.add(Row.of("share_student_id", 1, "bm_student_id", x[0], "bmStudent_name", x[1], "bm_phone", x[2],
                    "bm_student_image", s.image("head_visitor_" + x[0]), "school_id", 1, "school_name", "顺达驾校", "class_id", x[3],
                    "class_name", st.table("classes", "class_id").byId((Integer) x[3]).get("class_name"), "pay_money", x[4],
                    "reward_money", x[5], "reward_state", x[6], "order_state", x[7], "type", 1, "pay_time", day(now - (Integer) x[8] * 86400L)));
        }
        // people student 1 referred (state 0 following up, 1 signed up, 2 not signed up, 3 commission paid)
        Table referred = st.table("referred");
        referred.add(Row.of("referrer_phone", "13800000001", "name", "王磊", "phone", "13800000003", "state", 1, "create_time", day(now - 9 * 86400)));
        referred.add(Row.of("referrer_phone", "13800000001", "name", "周杰", "phone", "13900000101", "state", 0, "create_time", day(now - 2 * 86400)));

        // coupons: one usable, one past its end
        Table coupons = st.table("coupons");
        coupons.add(Row.of("student_id", 1, "coupon_type", 1, "money", 200.0, "start_time", now - 86400, "end_time", now + 30 * 86400L,
                "use_condition_str", "报名学车满 3000 元可用"));
        coupons.add(Row.of("student_id", 1, "coupon_type", 2, "money", 50.0, "start_time", now - 60 * 86400L, "end_time", now - 86400,
                "use_condition_str", "约课满 100 元可用"));

        s.on("student/getStudentHeadImages", c -> {
            Row data = new Row();
            for (String kind : HEAD_KINDS) {
                List<Row> list = new ArrayList<>();
                for (Row h : c.st.table("headImages").where(r -> r.s("kind").equals(kind))) {
                    list.add(Row.of("image", h.get("image"), "fullImage", c.server.uploadPrefix() + h.s("image")));
                }
                data.put(kind + "Images", list);
            }
            return Row.ok(data);
        });
        s.on("schoolSpecial/studentCenter/changeStudentSysImage", c -> {
            Row me = c.session();
            if (me == null) return Row.fail(-10000, "登录已失效，请重新登录");
            if (c.st.table("headImages").find("image", c.s("image").trim()) == null) return Row.fail(1, "请选择头像");
            me.put("student_image_new", c.server.uploadPrefix() + c.s("image").trim());
            return Row.done("修改成功");
        });
        s.on("student/getStudent", c -> {
            Row me = c.student();
            return me == null ? Row.fail(1, "学员不存在") : Row.ok(me.without(Account.SECRET));
        });

        // the old profile editor: its fields, and the region codes it sends turned into names
        s.on("studentCenter/getMyDetail", c -> {
            Row me = c.student();
            if (me == null) return Row.fail(1, "学员不存在");
            return Row.ok(me.pick("student_name", "student_phone", "student_email", "student_qq", "true_name", "identity_type",
                    "identity_value").with("area1_name", REGIONS.get(me.s("areaid_1")), "area2_name", REGIONS.get(me.s("areaid_2")),
                    "area3_name", REGIONS.get(me.s("areaid_3"))));
        });
        s.on("studentCenter/updateMyDetail", c -> {
            Row me = c.student();
            if (me == null) return Row.fail(1, "学员不存在");
            for (String k : new String[]{"student_name", "true_name", "student_email", "student_qq", "identity_value"}) me.put(k, c.s(k).trim());
            me.put("identity_type", c.i("identity_type"));
            // an empty code leaves that level as it was
            for (int k = 1; k <= 3; k++) if (REGIONS.containsKey(c.s("areaid_" + k).trim())) me.put("areaid_" + k, c.i("areaid_" + k));
            if (REGIONS.containsKey(me.s("areaid_2"))) me.put("area2_name", REGIONS.get(me.s("areaid_2")));
            return Row.done("修改成功");
        });

        s.on("studentCenter/setStudentImage", c -> {
            Row me = c.student();
            if (me == null) return Row.fail(1, "学员不存在");
            if (c.files("file").isEmpty()) return Row.fail(1, "请选择图片");
            me.put("student_image_new", c.server.uploadPrefix() + c.server.store("head", c.files("file").get(0)));
            return Row.ok(me.get("student_image_new"));
        });

        s.on("schoolSpecial/index/myShareClassOrderNewThree", c -> {
            Row me = c.session();
            if (me == null) return Row.fail(1, "请先登录");
            int type = c.has("type") ? c.i("type") : 1;
            List<Row> list = signups(c, me, type);
            double reward = 0;
            for (Row r : list) if (r.i("reward_state") == 2) reward += r.d("reward_money");
            return Row.ok(Row.of("peopleNum", String.valueOf(list.size()), "rewardMoney", String.format("%.2f", reward),
                    "activeShareMoney", "100.00", "activeShareRule", "好友通过您分享的班型报名并付款后，您可获得 100 元奖励。",
                    "showClass", me.i("school_id") > 0 ? 1 : 0, "type", type, "list", list));
        });
        s.on("schoolSpecial/index/pageMyShareClassOrderNewThree", c -> {
            Row me = c.session();
            if (me == null) return Row.fail(1, "请先登录");
            List<Row> list = signups(c, me, 1);
            return Row.ok(Row.of("list", Table.page(list, c.i("pageNum"), c.i("pageSize")), "type", 1));
        });
        s.on("schoolSpecial/index/myShareClassOrderNewThreeLiulan", c -> {
            Row me = c.session();
            if (me == null) return Row.fail(1, "请先登录");
            int type = c.has("type") ? c.i("type") : 1;
            // one row per visitor: the last class seen, the number of visits and the last time
            Map<Integer, Row> byVisitor = new LinkedHashMap<>();
            for (Row r : visits(c, me, type, 0)) {
                Row one = byVisitor.get(r.i("bm_student_id"));
                if (one == null) {
                    byVisitor.put(r.i("bm_student_id"), one = r.pick("bm_student_id", "bmStudent_name", "bm_student_image",
                            "school_name", "class_name").with("visit_num", 0, "time", r.get("time")));
                }
                one.put("visit_num", one.i("visit_num") + 1);
            }
            List<Row> all = new ArrayList<>(byVisitor.values());
            if (c.i("sort_type") == 2) all.sort(Comparator.comparingInt((Row r) -> r.i("visit_num")).reversed());
            int rows = Math.max(c.i("rows"), 1);
            List<Row> out = new ArrayList<>();
            for (Row r : Table.page(all, c.i("page"), rows)) out.add(r.without("time").with("liulanTime", minute(r)));
            return Row.of("status", 0, "msg", "成功", "currentPage", Math.max(c.i("page"), 1),
                    "totalPage", (all.size() + rows - 1) / rows, "data", out);
        });
        s.on("schoolSpecial/index/myShareClassOrderNewThreeLiulanRecord", c -> {
            Row me = c.session();
            if (me == null) return Row.fail(1, "请先登录");
            int type = c.has("type") ? c.i("type") : 1;
            Map<Integer, Row> byClass = new LinkedHashMap<>();
            for (Row r : visits(c, me, type, c.i("bm_student_id"))) {
                Row one = byClass.get(r.i("class_id"));
                if (one == null) byClass.put(r.i("class_id"), one = r.pick("school_name", "class_name").with("visit_num", 0, "time", r.get("time")));
                one.put("visit_num", one.i("visit_num") + 1);
            }
            List<Row> out = new ArrayList<>();
            for (Row r : byClass.values()) out.add(r.without("time").with("liulanTime", minute(r)));
            return Row.ok(out);
        });
        s.on("schoolSpecial/studentCenter/getShareEnrollOrder", c -> {
            Row me = c.session();
            if (me == null) return Row.fail(1, "请先登录");
            int state = c.i("order_state");
            List<Row> out = new ArrayList<>();
            for (Row r : c.st.table("shareSignups").where(r -> r.i("share_student_id") == me.i("student_id")
                    && (state == 3 ? r.i("order_state") == 3 : r.i("order_state") != 3))) {
                out.add(Row.of("enroll_student_name", r.get("bmStudent_name"), "enroll_student_phone", r.get("bm_phone"),
                        "enroll_student_image", r.get("bm_student_image"), "school_name", r.get("school_name"),
                        "class_name", r.get("class_name"), "order_state", r.get("order_state"), "pay_time", seconds(r.s("pay_time"))));
            }
            return Row.ok(Table.page(out, c.i("page"), c.i("rows")));
        });

        s.on("school/getMyTjPeople", c -> {
            String phone = c.s("student_phone").trim();
            if (phone.isEmpty()) return Row.fail(1, "请先登录");
            return Row.ok(Row.list(c.st.table("referred").where(r -> r.s("referrer_phone").equals(phone)), "name", "phone", "state", "create_time"));
        });
        s.on("student_referral/getMyReferral", c -> {
            Row me = c.student("user_id");
            if (me == null) return Row.fail(1, "学员不存在");
            String text = "用我的推荐码 " + referralCode(me) + " 报名学车，立享优惠";
            return Row.ok(Row.of("referral_code", referralCode(me), "referral_content", text, "share_conten", text));
        });
        s.on("student_referral/submitReferralCode", c -> {
            Row me = c.student();
            if (me == null) return Row.fail(1, "学员不存在");
            if (!me.s("referred_by").isEmpty()) return Row.fail(1, "您已填写过推荐码");
            Row owner = null;
            for (Row r : c.st.students().rows) if (referralCode(r).equalsIgnoreCase(c.s("referral_code").trim())) owner = r;
            if (owner == null || owner == me) return Row.fail(1, "推荐码无效");
            me.put("referred_by", owner.get("student_phone"));
            long t = System.currentTimeMillis() / 1000;
            c.st.table("coupons").add(Row.of("student_id", me.i("student_id"), "coupon_type", 1, "money", 100.0, "start_time", t,
                    "end_time", t + 30 * 86400L, "use_condition_str", "推荐码优惠，报名学车可用"));
            c.st.table("referred").add(Row.of("referrer_phone", owner.get("student_phone"), "name", me.get("student_name"),
                    "phone", me.get("student_phone"), "state", 0, "create_time", day(System.currentTimeMillis() / 1000)));
            return Row.done("提交成功");
        });

        s.on("student_coupon/getMyCoupon", c -> {
            Row me = c.student();
            if (me == null) return Row.fail(1, "学员不存在");
            // type 1: usable (not yet ended), 2: expired
            long t = System.currentTimeMillis() / 1000;
            List<Row> list = c.st.table("coupons").where(r -> r.i("student_id") == me.i("student_id")
                    && (c.i("type") == 2) == (((Number) r.get("end_time")).longValue() < t));
            return Row.ok(Table.page(Row.list(list, "coupon_type", "money", "start_time", "end_time", "use_condition_str"), c.i("page"), c.i("rows")));
        });

        // Bestpay (翼支付) instalment orders: the order is kept unpaid and its cashier page, which stands in for
        // Bestpay's, says that Bestpay is not installed here; nothing marks an order paid
        s.on("yiPay/createYiOrder", c -> {
            String no = c.s("outOrderNo").trim();
            if (no.isEmpty() || c.d("orderAmount") <= 0) return Row.fail(1, "订单信息有误");
            Row order = c.st.table("yiOrders").find("outOrderNo", no);
            if (order == null) {
                c.st.table("yiOrders").add(order = Row.of("outOrderNo", no, "creditInstallment", c.i("creditInstallment"),
                        "orderType", c.s("orderType"), "orderAmount", c.s("orderAmount"), "paid", 0));
            }
            if (order.i("paid") == 1) return Row.fail(1, "该订单已支付");
            return Row.ok(Row.of("yi_order_url", c.server.url("xc/yiPay/cashier.action"), "params", "outOrderNo=" + no
                    + "&orderAmount=" + order.s("orderAmount") + "&creditInstallment=" + order.s("creditInstallment")));
        });
        s.on("yiPay/cashier", c -> {
            Row order = c.st.table("yiOrders").find("outOrderNo", c.s("outOrderNo").trim());
            String text = order == null ? "订单不存在" : "订单 " + order.s("outOrderNo") + "（" + order.s("orderAmount")
                    + " 元）未支付：本机未安装翼支付";
            return new StandInServer.Binary("text/html;charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>翼支付</title></head><body><h3>"
                    + text + "</h3></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });

        // the pages the mall, my-orders, accompany-driving and booking-order links open
        s.on("schoolSpecial/jf/getMallUrl", c -> c.i("type") == 2
                ? Row.ok(c.server.url("xconline/upload/html5/mall/orders.html"))
                : Row.ok(c.server.url("xconline/upload/html5/mall/index.html")));
        s.on("driverWith/getUrl", c -> c.i("type") == 2
                ? Row.ok(c.server.url("xconline/upload/html5/peijia/orders.html"))
                : Row.ok(c.server.url("xconline/upload/html5/peijia/index.html")));
    }

    /** Each student's referral code, from the student id. */
    static String referralCode(Row student) {
        return "EJ" + (100000 + student.i("student_id"));
    }

    private static List<Row> signups(Call c, Row me, int type) {
        List<Row> out = new ArrayList<>();
        for (Row r : c.st.table("shareSignups").where(r -> r.i("share_student_id") == me.i("student_id") && r.i("type") == type
                && (!c.has("school_id") || c.i("school_id") == r.i("school_id")))) {
            out.add(r.without("order_state", "share_student_id"));
        }
        return out;
    }

    /** The visits to the student's shares of that type, newest first (of one visitor when given). */
    private static List<Row> visits(Call c, Row me, int type, int visitor) {
        List<Row> l = c.st.table("shareVisits").where(r -> r.i("share_student_id") == me.i("student_id") && r.i("type") == type
                && (visitor == 0 || r.i("bm_student_id") == visitor));
        l.sort(Comparator.comparingLong((Row r) -> ((Number) r.get("time")).longValue()).reversed());
        return l;
    }

    private static String day(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }

    /** A "yyyy-MM-dd HH:mm:ss" time in unix seconds (ShareEnrollOrder reads pay_time as a number). */
    private static long seconds(String day) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(day).getTime() / 1000;
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    private static String minute(Row r) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(((Number) r.get("time")).longValue() * 1000));
    }
}
