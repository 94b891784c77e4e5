/*
 * Part of the stand-in for the app's backend (see StandInServer): insurance, points and sharing.
 * The driving-test assurance package (configuration per city or school, orders, wallet payment
 * that makes the policy), policies with their state from the guarantee dates, claims with their
 * uploaded photos and review states, the accident policy; the task centre (task definitions and
 * each student's progress), the points account and its ledger, the new-user gift (claimed once);
 * share tickets, the share rewards they earn (a share red packet, once a day per kind), the share
 * content and the red-packet campaign stages.
 */
package com.solvero.exejia.standin;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Extras implements Domain {

    /** Claim states as the claim records show them. */
    static final int CLAIM_PENDING = 0;
    /** Points ledger operations: 1 earned (shown "+"), 2 spent. */
    static final int EARN = 1;
    static final String GIFT = "XSLB";
    static final String SHARE_APP = "FXAPP";

    @Override
    public void install(StandInServer s) {
        State st = s.state;
        long now = System.currentTimeMillis() / 1000;

        // the seeded policy of student 1 runs this year, so a claim can be filed on it
        for (Row p : st.table("policies", "order_sn").rows) {
            p.put("safeguard_start_day", day(-30));
            p.put("safeguard_end_day", day(335));
            p.put("typeModel", typeModel());
            p.put("makeup", "1200");
            p.put("used_money", "300");
        }
        st.table("accidentPolicies").add(Row.of("student_id", 1, "order_sn", "Y201905061200000003", "insurance_number", "PAIC20190507009",
                "name", "张小明", "identity_value", "370102199803120011", "phone", "13800000001", "insurance_day", "365",
                "take_effect_start", day(-30), "take_effect_end", day(335), "school_id", 1,
                "casualtyProduct", Row.of("name", "学车意外险", "company", "中国平安", "claim_amount", "100000",
                        "claims_phone", "95511", "security_details", "学车期间意外身故、伤残及医疗费用", "claims_process", "出险后拨打理赔电话报案，提交材料后审核赔付")));

        // tasks: the new-user gift and profile task, and daily ones
        Table tasks = st.table("tasks", "task_id");
        task(tasks, "新手礼包", "新用户专享礼包", "新手任务", GIFT, 6, 1, 50, 10, "");
        task(tasks, "完善资料", "填写个人资料", "新手任务", "WSZL", 6, 1, 20, 5, "");
        task(tasks, "分享APP", "分享给微信好友或朋友圈", "日常任务", SHARE_APP, 2, 3, 10, 2, "task?type=share");
        task(tasks, "每日练题", "完成一次模拟考试", "日常任务", "MRLT", 2, 1, 5, 1, "");
        // points of student 1, with some history
        Row account = points(st, 1);
        earn(st, account, 30, EARN, "签到", "每日签到", now - 3 * 86400);
        earn(st, account, 20, EARN, "完善资料", "新手任务", now - 2 * 86400);
        earn(st, account, 15, 2, "积分兑换", "积分商城", now - 86400);
        progress(st, 1, tasks.find("rule_identity", "WSZL")).put("complete_times", 1);
        // the red-packet campaign stages a share picks from
        Table stages = st.table("shareStages");
        for (String n : new String[]{"科目一", "科目二", "科目三", "科目四"}) stages.add(Row.of("coach_id", 0, "name", n));

        // ---- driving-test assurance
        s.on("schoolSpecial/insuranceMeal/getMealConfig", c -> {
            Row cfg = config(c.st, c.i("areaid_2"), c.i("school_id"));
            return cfg == null ? Row.fail(1, "当前城市暂未开通驾考保驾")
                    : Row.ok(cfg.pick("id", "original_price", "discount_price", "single_claim_money", "restudy_claim_money", "tip"));
        });
        s.on("schoolSpecial/insuranceMeal/createMeal", c -> {
            Row me = c.session();
            if (me == null) return Row.fail(1, "登录已失效，请重新登录");
            Row cfg = c.st.table("mealConfigs").byId(c.i("config_id"));
            if (cfg == null) return Row.fail(1, "套餐不存在");
            if (c.s("user_name").trim().isEmpty() || !c.s("user_phone").matches("1\\d{10}")
                    || !c.s("user_idcard").matches("\\d{17}[\\dXx]|\\d{15}")) return Row.fail(1, "请填写正确的投保信息");
            Row paid = latestMeal(c.st, me.i("student_id"));
            if (paid != null && paid.i("order_state") != 0) return Row.fail(1, "您已购买驾考保驾套餐");
            if (paid != null) c.st.table("mealOrders", "order_sn").remove(paid);
            Row order = Row.of("order_sn", "B" + c.st.orderSn(), "student_id", me.i("student_id"), "config_id", cfg.i("id"),
                    "user_name", c.s("user_name").trim(), "user_phone", c.s("user_phone"), "user_idcard", c.s("user_idcard"),
                    "money", cfg.s("discount_price"), "order_state", 0, "create_time", System.currentTimeMillis() / 1000);
            c.st.table("mealOrders", "order_sn").rows.add(order);
            return Row.ok(meal(c, order));
        });
        s.on("schoolSpecial/insuranceMeal/getMyMeal", c -> {
            Row me = c.session() != null ? c.session() : c.st.students().byId(c.i("id"));
            Row order = me == null ? null : latestMeal(c.st, me.i("student_id"));
            return Row.ok(order == null ? new Row() : meal(c, order));
        });
        s.on("schoolSpecial/insuranceMeal/payOrderByWallet", c -> {
            Row order = c.st.table("mealOrders", "order_sn").find("order_sn", c.s("order_sn").trim());
            Row me = c.session();
            if (me == null) return Row.fail(1, "登录已失效，请重新登录");
            if (order == null || order.i("student_id") != me.i("student_id")) return Row.fail(1, "订单不存在");
            if (order.i("order_state") != 0) return Row.fail(1, "该订单已支付");
            if (me.s("payPwd").isEmpty()) return Row.fail(12, "您还未设置支付密码");
            if (!me.s("payPwd").equals(c.s("payPwd"))) return Row.fail(2, "支付密码错误");
            double money = Double.parseDouble(order.s("money"));
            double balance = me.d("available_predeposit");
            if (money > balance) return Row.fail(1, "余额不足");
            double after = Math.round((balance - money) * 100) / 100.0;
            me.put("available_predeposit", after);
            c.st.table("ledger").add(Row.of("student_id", me.i("student_id"), "type", -1, "money", money, "info", "驾考保驾",
                    "create_time", System.currentTimeMillis() / 1000, "available_predeposit", after));
            order.put("order_state", 2);
            Row cfg = c.st.table("mealConfigs").byId(order.i("config_id"));
            c.st.table("policies", "order_sn").rows.add(Row.of("order_sn", order.s("order_sn"), "student_id", me.i("student_id"),
                    "insurance_number", "PICC" + c.st.digits(12), "full_name", order.s("user_name"), "phone", order.s("user_phone"),
                    "identity_value", order.s("user_idcard"), "company", "中国人保", "safeguard_start_day", day(0),
                    "safeguard_end_day", day(365), "makeup", cfg == null ? "0" : cfg.s("restudy_claim_money"), "used_money", "0",
                    "typeModel", typeModel()));
            return Row.done("支付成功");
        });

        // ---- policies and claims
        s.on("schoolSpecial/insurance/getMyPolicy", c -> {
            Row me = c.student();
            Row p = me == null ? null : policyOf(c.st, me.i("student_id"));
            if (p == null) return Row.fail(2, "您还没有保单");
            int total = c.st.table("claims").where(r -> r.s("insurance_number").equals(p.s("insurance_number"))).size();
            Row policy = p.pick("order_sn", "insurance_number", "full_name", "phone", "identity_value", "makeup", "used_money",
                    "safeguard_start_day", "safeguard_end_day", "typeModel");
            policy.put("state", policyState(p));
            policy.put("defaultFileList", c.st.table("claimFiles").where(f -> f.s("insurance_number").equals(p.s("insurance_number"))));
            return Row.ok(Row.of("totalNum", total, "policy", policy));
        });
        s.on("insurance/uploadImage", c -> {
            Row me = c.session();
            if (me == null) return Row.fail(-10000, "登录已失效，请重新登录");
            List<Call.Part> files = c.files("file");
            if (files.isEmpty()) return Row.fail(1, "请选择图片");
            String semi = c.server.store("insurance", files.get(0));
            c.st.count("insuranceUploads");
            // a bank-card photo is read as its card number: the one the student's cards hold
            Row card = c.st.table("bankCards").find("student_id", me.i("student_id"));
            return Row.ok(Row.of("all_path", c.server.uploadPrefix() + semi, "semi_path", semi))
                    .with("read_status", card == null ? 1 : 0, "read_data", card == null ? "" : card.s("card_num"),
                            "read_msg", card == null ? "未识别到银行卡号，请手动填写" : "识别成功");
        });
        s.on("schoolSpecial/insurance/claimsSubmit", c -> {
            Row me = c.session();
            if (me == null) return Row.fail(1, "登录已失效，请重新登录");
            Row p = c.st.table("policies", "order_sn").find("insurance_number", c.s("insurance_number").trim());
            if (p == null || p.i("student_id") != me.i("student_id")) return Row.fail(1, "保单不存在");
            if (policyState(p) != 0) return Row.fail(1, "保单不在保障期内");
            for (String f : new String[]{"full_name", "phone", "idCardP", "idCardB", "bankCard", "bank", "bank_no", "idCard"}) {
                if (c.s(f).trim().isEmpty()) return Row.fail(1, "理赔资料不完整");
            }
            List<Row> subjects;
            try {
                subjects = StandInServer.GSON.fromJson(c.s("data"), new TypeToken<List<Row>>() { }.getType());
            } catch (RuntimeException e) {
                subjects = null;
            }
            if (subjects == null || subjects.isEmpty()) return Row.fail(1, "请填写挂科信息");
            List<Object> items = new ArrayList<>();
            for (Row sub : subjects) {
                if (sub.s("evidences").isEmpty() || sub.s("invoices").isEmpty()) return Row.fail(1, "请上传考试成绩和补考费凭证");
                items.add(Row.of("km_type", sub.i("km_type"), "times", sub.s("times"), "resit", "", "payment_money", "",
                        "state", CLAIM_PENDING, "state_remark", "", "evidences", sub.s("evidences"), "evidences2", sub.s("evidences2"),
                        "invoices", sub.s("invoices")));
            }
            c.st.table("claims").add(Row.of("student_id", me.i("student_id"), "order_sn", p.s("order_sn"),
                    "insurance_number", p.s("insurance_number"), "create_time", day(0), "claims", items,
                    "full_name", c.s("full_name"), "phone", c.s("phone"), "idCard", c.s("idCard"), "bank", c.s("bank"),
                    "bank_no", c.s("bank_no"), "place", c.s("place"), "open_bank", c.s("open_bank"), "claim_remark", c.s("claim_remark")));
            // the papers stay with the policy, so the next claim starts from them
            Table files = c.st.table("claimFiles");
            files.rows.removeIf(f -> f.s("insurance_number").equals(p.s("insurance_number")));
            String ins = p.s("insurance_number");
            files.add(Row.of("insurance_number", ins, "type", 1, "image", c.s("idCardP"), "image_full_path", c.server.uploadPrefix() + c.s("idCardP")));
            files.add(Row.of("insurance_number", ins, "type", 2, "image", c.s("idCardB"), "image_full_path", c.server.uploadPrefix() + c.s("idCardB")));
            files.add(Row.of("insurance_number", ins, "type", 3, "image", c.s("bankCard"), "image_full_path", c.server.uploadPrefix() + c.s("bankCard"),
                    "bank", c.s("bank"), "bank_card", c.s("bank_no"), "open_bank", c.s("open_bank"), "place", c.s("place")));
            return Row.done("提交成功");
        });
        s.on("schoolSpecial/insurance/getMyClaimNew", c -> {
            Row me = c.student();
            if (me == null) return Row.fail(1, "学员不存在");
            List<Row> out = new ArrayList<>();
            for (Row cl : c.st.table("claims").where(r -> r.i("student_id") == me.i("student_id"))) {
                Row p = c.st.table("policies", "order_sn").find("insurance_number", cl.s("insurance_number"));
                int makeup = p == null ? 0 : p.i("makeup");
                int used = p == null ? 0 : p.i("used_money");
                List<Row> items = new ArrayList<>();
                for (Object o : (List<?>) cl.get("claims")) {
                    items.add(((Row) o).pick("km_type", "times", "resit", "payment_money", "state", "state_remark"));
                }
                out.add(0, cl.pick("order_sn", "insurance_number", "create_time", "shenhe_time")
                        .with("makeup", String.valueOf(makeup), "shengyu", String.valueOf(makeup - used), "claims", items));
            }
            return Row.ok(out);
        });
        s.on("schoolSpecial/insurance/getMyAccidentPolicy", c -> {
            Row me = c.student();
            Row p = me == null ? null : c.st.table("accidentPolicies").find("student_id", me.i("student_id"));
            return p == null ? Row.fail(1, "您还没有意外险保单") : Row.ok(p);
        });

        // ---- tasks and points
        s.on("schoolSpecial/task/getTaskByStudentId", c -> {
            Row me = c.student();
            if (me == null) return Row.fail(1, "学员不存在");
            List<Row> out = new ArrayList<>();
            for (Row t : c.st.table("tasks", "task_id").rows) {
                Row p = progress(c.st, me.i("student_id"), t);
                Row row = new Row();
                row.putAll(t);
                out.add(row.with("student_id", me.i("student_id"), "complete_times", p.i("complete_times"),
                        "complete_state", p.i("complete_times") >= t.i("task_times") ? 2 : 0));
            }
            return Row.ok(out);
        });
        s.on("schoolSpecial/jf/getScoreTotal", c -> {
            Row me = c.student();
            return me == null ? Row.fail(1, "学员不存在") : Row.ok(points(c.st, me.i("student_id")));
        });
        s.on("schoolSpecial/jf/getScoreChangeTotal", c -> {
            Row acc = c.st.table("pointAccounts", "score_id").byId(c.i("score_id"));
            Row me = c.session();
            if (acc == null || (me != null && acc.i("student_id") != me.i("student_id"))) return Row.fail(1, "积分账户不存在");
            List<Row> all = c.st.table("pointLog").where(r -> r.i("score_id") == acc.i("score_id"));
            List<Row> newest = new ArrayList<>();
            for (Row r : all) newest.add(0, r.pick("score", "score_operate", "operation", "mark", "create_time"));
            return Row.ok(Table.page(newest, c.i("page"), c.i("rows")));
        });
        s.on("schoolSpecial/task/newUserGift", c -> {
            Row me = c.student();
            if (me == null) return Row.fail(1, "学员不存在");
            Row gift = c.st.table("tasks", "task_id").find("rule_identity", GIFT);
            Row p = progress(c.st, me.i("student_id"), gift);
            if (p.i("complete_times") >= gift.i("task_times")) return Row.fail(1, "您已领取过新手礼包");
            p.put("complete_times", p.i("complete_times") + 1);
            earn(c.st, points(c.st, me.i("student_id")), gift.i("task_score"), EARN, gift.s("task_name"), "新手任务", System.currentTimeMillis() / 1000);
            return Row.done("领取成功");
        });
        s.on("schoolSpecial/task/shareAPPTask", c -> {
            Row me = c.student();
            if (me == null) return Row.fail(1, "学员不存在");
            Row t = c.st.table("tasks", "task_id").find("rule_identity", SHARE_APP);
            Row p = progress(c.st, me.i("student_id"), t);
            if (p.i("complete_times") >= t.i("task_times")) return Row.fail(1, "今日分享任务已完成");
            p.put("complete_times", p.i("complete_times") + 1);
            earn(c.st, points(c.st, me.i("student_id")), t.i("task_score"), EARN, t.s("task_name"), "日常任务", System.currentTimeMillis() / 1000);
            return Row.done("分享任务完成，积分+" + t.i("task_score"));
        });

        // ---- sharing
        s.on("schoolSpecial/studentCenter/getShareContent", c -> {
            Row school = c.st.table("schools", "school_id").byId(c.i("schoolId"));
            String name = school == null ? "" : school.s("school_name");
            return Row.ok(Row.of("title", name.isEmpty() ? "一起来学车" : name + "邀你一起学车", "subtitle", "报名学车、约课练题一站搞定",
                    "url", c.server.url("xconline/upload/html5/share/app.html?school_id=" + c.i("schoolId")),
                    "image", c.server.image("share_logo"), "redPkg", true, "school_id", c.i("schoolId")));
        });
        s.on("studentCenter/getShareUrl", c -> Row.ok(Row.of("title", "一起来学车", "subtitle", "报名学车、约课练题一站搞定",
                "url", c.server.url("xconline/upload/html5/share/app.html"), "image", c.server.image("share_logo"), "redPkg", false)));
        s.on("schoolSpecial/task/getShareInfo", c -> {
            Row me = c.student();
            if (me == null) return Row.fail(1, "学员不存在");
            long time = System.currentTimeMillis();
            String landing = c.server.url("xconline/upload/html5/share/s" + c.i("share_id") + ".html?t=" + time);
            c.st.table("shareTickets").add(Row.of("student_id", me.i("student_id"), "share_id", c.i("share_id"), "time", time,
                    "url", landing, "stage", c.s("stage"), "used", 0));
            String title = c.s("stage").isEmpty() ? "我在学车，一起来吧" : "我正在学" + c.s("stage") + "，一起来领红包";
            return Row.of("status", 0, "msg", "成功", "time", time, "url", landing, "data", Row.of("url", landing, "title", title,
                    "subtitle", "分享领红包", "image", c.server.image("share_logo"),
                    "pre_url", c.server.url("xconline/upload/html5/share/pre" + c.i("share_id") + ".html")));
        });
        s.on("schoolSpecial/task/getStage", c -> Row.ok(c.st.table("shareStages").rows));
        s.on("schoolSpecial/task/shareKmMnks", c -> reward(c, "shareKmMnks"));
        s.on("schoolSpecial/task/shareMnks", c -> reward(c, "shareMnks"));
        s.on("schoolSpecial/task/shareYk", c -> reward(c, "shareYk"));
        s.on("schoolSpecial/task/shareFxbm", c -> reward(c, "shareFxbm"));
        s.on("schoolSpecial/task/share", c -> reward(c, "share" + c.i("share_id")));
    }

    /** The reward of a reported share: its ticket checked, one red packet a day per kind. */
    private static Row reward(Call c, String kind) {
        Row me = c.session() != null ? c.session() : c.student();
        if (me == null) return Row.fail(1, "学员不存在");
        Row ticket = null;
        for (Row t : c.st.table("shareTickets").where(t -> t.i("student_id") == me.i("student_id") && t.s("url").equals(c.s("url")))) {
            if (String.valueOf(t.get("time")).equals(c.s("time"))) ticket = t;
        }
        if (ticket == null) return Row.fail(1, "分享信息无效");
        if (ticket.i("used") == 1) return Row.fail(1, "该分享已领取过奖励");
        ticket.put("used", 1);
        String today = day(0);
        Table given = c.st.table("shareRewards");
        if (given.find("key", me.i("student_id") + "/" + kind + "/" + today) != null) return Row.fail(1, "今日该分享红包已领取");
        given.add(Row.of("key", me.i("student_id") + "/" + kind + "/" + today));
        double money = 0.5 + c.st.random.nextInt(16) / 10.0;
        Row packet = c.st.table("shareRedpackets").add(Row.of("student_id", me.i("student_id"), "money", money,
                "expiredTime", day(7), "isReceive", 0, "statisId", ticket.i("share_id")));
        return Row.of("status", 0, "msg", "分享成功", "redpacket", Row.of("id", packet.i("id"), "money", money));
    }

    private static void task(Table tasks, String name, String desc, String classify, String rule, int period, int times,
                             int score, int exp, String url) {
        tasks.add(Row.of("task_name", name, "task_description", desc, "classify_name", classify, "rule_identity", rule,
                "task_period", period, "task_times", times, "task_score", score, "task_exp", exp, "app_url", url,
                "task_image", "", "task_picture", "", "rule_description", desc, "property_id", 0, "property_name", name,
                "property_image", ""));
    }

    /** The student's progress on a task in its current period (a day for daily tasks, ever for once-only ones). */
    private static Row progress(State st, int student, Row task) {
        String period = task.i("task_period") == 2 ? day(0) : "";
        Table t = st.table("taskProgress");
        for (Row r : t.where(r -> r.i("student_id") == student && r.i("task_id") == task.i("task_id"))) {
            if (r.s("period").equals(period)) return r;
        }
        return t.add(Row.of("student_id", student, "task_id", task.i("task_id"), "period", period, "complete_times", 0));
    }

    /** The student's points account, opened on first use. */
    private static Row points(State st, int student) {
        Table t = st.table("pointAccounts", "score_id");
        Row a = t.find("student_id", student);
        return a != null ? a : t.add(Row.of("student_id", student, "total_jf", 0, "history_total_jf", 0, "used_jf", 0, "task_jf", 0,
                "create_time", (int) (System.currentTimeMillis() / 1000)));
    }

    /** Adds (operate 1) or spends (operate 2) points and writes the ledger row. */
    private static void earn(State st, Row account, int score, int operate, String operation, String mark, long time) {
        int sign = operate == EARN ? 1 : -1;
        account.put("total_jf", account.i("total_jf") + sign * score);
        if (operate == EARN) {
            account.put("history_total_jf", account.i("history_total_jf") + score);
            account.put("task_jf", account.i("task_jf") + score);
        } else {
            account.put("used_jf", account.i("used_jf") + score);
        }
        st.table("pointLog").add(Row.of("score_id", account.i("score_id"), "score", score, "score_operate", operate,
                "operation", operation, "mark", mark, "create_time", time));
    }

    /** The package of the school if it has one, else of the city. */
    private static Row config(State st, int areaid2, int school) {
        Row byArea = null;
        for (Row r : st.table("mealConfigs").rows) {
            if (school > 0 && r.i("school_id") == school) return r;
            if (r.i("school_id") == 0 && r.i("areaid_2") == areaid2) byArea = r;
        }
        return byArea;
    }

    private static Row latestMeal(State st, int student) {
        List<Row> l = st.table("mealOrders", "order_sn").where(r -> r.i("student_id") == student);
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    private static Row policyOf(State st, int student) {
        List<Row> l = st.table("policies", "order_sn").where(r -> r.i("student_id") == student);
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    /** 0 in force, 1 ended, 2 not started yet. */
    static int policyState(Row p) {
        String today = day(0);
        if (today.compareTo(p.s("safeguard_start_day")) < 0) return 2;
        return today.compareTo(p.s("safeguard_end_day")) > 0 ? 1 : 0;
    }

    /** The package order as getMyMeal and createMeal answer it, with its policy once paid. */
    private static Row meal(Call c, Row order) {
        Row p = c.st.table("policies", "order_sn").find("order_sn", order.s("order_sn"));
        Row o = order.pick("order_sn", "order_state", "user_name", "user_phone", "user_idcard", "money")
                .with("share_url", c.server.url("xconline/upload/html5/meal/share.html?order_sn=" + order.s("order_sn")),
                        "game_url", c.server.url("xconline/upload/html5/meal/game.html"),
                        "policy", p == null ? new Row() : p.pick("full_name", "insurance_number", "safeguard_start_day", "safeguard_end_day"));
        return Wallet.payKeys().with("order", o);
    }

    private static Row typeModel() {
        return Row.of("company", "中国人保", "content", "科目一至科目四补考费用", "times", "1年", "accident", "",
                "makeup", "1200", "others", "", "subject", 1);
    }

    /** The date that many days from today, yyyy-MM-dd. */
    static String day(int offset) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
    }
}
