/*
 * Part of the stand-in for the app's backend (see StandInServer): a school's page, favourites,
 * reviews and likes, enrolment leads and orders, the school-zone module lists (clickGg), the
 * school's inbox (liuyan) and the message lists by class with their read marks.
 */
package com.solvero.exejia.standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class SchoolZone implements Domain {

    /** clickGg module lists: 6 training sites (学车路线/场地), 7 job openings, 9 contact items, 12 school news. */
    @Override
    public void install(StandInServer s) {
        Table gg = s.state.table("ggItems");
        for (Row school : s.state.table("schools", "school_id").rows) {
            int id = school.i("school_id");
            String name = school.s("school_name");
            gg.add(Row.of("school_id", id, "gg_id", 6, "name", name + "总校训练场", "address", school.s("school_address"),
                    "tel", school.s("school_tel"), "lat", school.d("lat"), "lng", school.d("lng"), "bus_content", "乘 K51 路到站下车，步行 200 米"));
            gg.add(Row.of("school_id", id, "gg_id", 6, "name", name + "东分校", "address", "历城区工业北路 5 号",
                    "tel", school.s("school_tel"), "lat", school.d("lat") + 0.02, "lng", school.d("lng") + 0.05, "bus_content", "每日 8:00 班车接送"));
            gg.add(Row.of("school_id", id, "gg_id", 7, "title", "招聘教练员 2 名", "content", "持 C1 教练证，驾龄 5 年以上，待遇面议。",
                    "content_type", 0, "image", s.image("job_" + id), "html_url", s.url("xconline/upload/html5/html/job.html?school_id=" + id)));
            gg.add(Row.of("school_id", id, "gg_id", 9, "title", "报名电话", "content", school.s("school_tel"), "content_type", 1));
            gg.add(Row.of("school_id", id, "gg_id", 9, "title", "驾校地址", "content", school.s("school_address"), "content_type", 0));
            for (int k = 1; k <= 2; k++) {
                gg.add(Row.of("school_id", id, "gg_id", 12, "title", name + "新闻 " + k + "：本月通过率再创新高",
                        "content", "本月" + name + "学员科目二、科目三一次通过率均超过九成。", "image", s.image("school_" + id + "_news_" + k),
                        "html_url", s.url("xconline/upload/html5/html/news.html?school_id=" + id + "&id=" + k)));
            }
        }
        s.state.table("storeups");
        s.state.table("commentLikes");
        s.state.table("inbox");
        s.state.table("leads");

        s.on("school/getSchoolDetailNew", c -> {
            Row school = c.st.table("schools", "school_id").byId(c.i("schoolId"));
            if (school == null) return Row.fail(1, "驾校不存在");
            Row me = c.student();
            int id = school.i("school_id");
            List<Object> imgs = new ArrayList<>();
            for (Object h : (List<?>) school.get("hotImages")) imgs.add(h);
            List<Row> coaches = c.st.table("coaches", "coach_id").where(r -> r.i("school_id") == id);
            List<Row> cars = new ArrayList<>();
            for (Row co : coaches) cars.add(Row.of("carNum", 1, "brand_model_no", "捷达 " + co.s("car_num")));
            Row d = school.without("intro").with("imgs", imgs, "description", school.s("intro"),
                    "is_storeup", me != null && storeup(c.st, me, id) != null ? 1 : 0,
                    "is_sign", me != null && me.i("school_id") == id ? 1 : 0,
                    "class_list", c.st.table("classes", "class_id").where(r -> r.i("school_id") == id && r.i("is_visible") == 1),
                    "coachList", coaches, "carTotalNum", String.valueOf(cars.size()), "carInfoCount", cars,
                    "evaluate_list", new ArrayList<>(), "evaluate_tags", new ArrayList<>(),
                    "schoolBmActive", Row.of("active_AllimgUrl", c.server.image("school_" + id + "_active"),
                            "active_context_url", c.server.url("xconline/upload/html5/html/active.html?school_id=" + id)),
                    "activeShare", Row.of("share_content", "分享班型给好友，好友报名即得奖励"), "classShare", 1,
                    "html_run", c.server.url("xconline/school/run_" + id + ".html"), "bus_content", "报名学员免费班车接送",
                    "legal_person", "张建华", "school_licence", c.server.image("school_" + id + "_licence"),
                    "unified_social_credit_code", "91370100MA3C" + (1000 + id), "authorization_img", c.server.image("school_" + id + "_auth"),
                    "share_class_url", c.server.url("xconline/upload/html5/html/share_class.html?school_id=" + id));
            d.putAll(commentCounts(c.st, id, -1, me));
            return Row.ok(d);
        });
        s.on("school/storeupSchool", c -> {
            Row me = c.student();
            if (me == null) return Row.fail(1, "请先登录");
            int id = c.i("schoolId");
            if (c.st.table("schools", "school_id").byId(id) == null) return Row.fail(1, "驾校不存在");
            Row old = storeup(c.st, me, id);
            if (old != null) {
                c.st.table("storeups").remove(old);
                return Row.done("取消收藏");
            }
            c.st.table("storeups").add(Row.of("student_id", me.i("student_id"), "school_id", id));
            return Row.done("收藏成功");
        });
        s.on("school/myStoreupSchool", c -> {
            Row me = c.student();
            if (me == null) return Row.fail(1, "请先登录");
            List<Row> out = new ArrayList<>();
            for (Row r : c.st.table("storeups").where(r -> r.i("student_id") == me.i("student_id"))) {
                Row item = Schools.listItem(c.st, c.st.table("schools", "school_id").byId(r.i("school_id")), me, 0, 0);
                out.add(item.with("min_price", (int) item.d("min_price")));
            }
            for (Row r : out) r.put("total", out.size());
            return Row.ok(Table.page(out, c.i("page"), c.i("rows")));
        });
        s.on("school/get_class", c -> {
            Row cls = c.st.table("classes", "class_id").byId(c.i("class_id"));
            return cls == null ? Row.fail(1, "班型不存在") : Row.ok(cls);
        });
        s.on("school/getCommentList", c -> {
            Row me = c.session();
            int id = c.i("school_id"), type = c.i("type"), kind = c.i("commentType");
            List<Row> out = new ArrayList<>();
            for (Row r : c.st.table("comments").where(r -> r.i("school_id") == id && r.i("type") == type)) {
                if (inKind(r, kind)) out.add(comment(c.st, r, me));
            }
            out.sort(Comparator.comparingInt((Row r) -> -r.i("comment_id")));
            int rows = c.i("rows") > 0 ? c.i("rows") : 10;
            Row d = commentCounts(c.st, id, type, me).with("currentPage", Math.max(1, c.i("page")),
                    "totalPage", Math.max(1, (out.size() + rows - 1) / rows));
            d.put(type == 0 ? "schoolComments" : "teachComments", Table.page(out, c.i("page"), rows));
            return Row.ok(d);
        });
        s.on("school/commentAgreeOrNot", c -> {
            Row me = c.session();
            if (me == null) return Row.fail(1, "请先登录");
            Row comment = c.st.table("comments").byId(c.i("comment_id"));
            if (comment == null) return Row.fail(1, "评论不存在");
            Row like = like(c.st, me, comment);
            if ("0".equals(c.s("type").trim())) {
                if (like == null) c.st.table("commentLikes").add(Row.of("student_id", me.i("student_id"), "comment_id", comment.i("id")));
                return Row.done("点赞成功");
            }
            if (like != null) c.st.table("commentLikes").remove(like);
            return Row.done("已取消点赞");
        });
        s.on("school/selectSchoolForMeSendYZM", c -> {
            String phone = c.s("phone").trim();
            String want = c.st.captchas.get(phone);
            if (want == null || !want.equalsIgnoreCase(c.s("validate").trim())) return Row.fail(1, "图形验证码错误");
            c.st.captchas.remove(phone);
            c.st.sendSms(phone);
            return Row.done("验证码已发送");
        });
        s.on("school/selectSchoolForMe", c -> {
            String phone = c.s("phone").trim();
            if (!c.st.checkSms(phone, c.s("smsCode").trim())) return Row.fail(1, "短信验证码错误");
            c.st.table("leads").add(Row.of("phone", phone, "name", c.s("name"), "school_id", c.i("schoolId"), "areaid_2", c.i("areaid_2"),
                    "address", c.s("address"), "class_type", c.s("class_type")));
            return Row.done("提交成功");
        });
        s.on("schoolNew_enroll/submitEnrollOrder", c -> {
            Row me = c.student();
            if (me == null) return Row.fail(1, "请先登录");
            Row cls = c.st.table("classes", "class_id").byId(c.i("class_id"));
            if (cls == null) return Row.fail(1, "班型不存在");
            if (c.s("full_name").trim().isEmpty() || c.s("phone").trim().isEmpty()) return Row.fail(1, "请填写姓名和电话");
            Row old = activeOrder(c.st, me);
            if (old != null && old.i("order_state") >= 2) return Row.fail(1, "您已报名" + old.s("school_name") + "，请勿重复报名");
            if (old != null) old.put("order_state", 4);
            int payType = c.i("pay_type") == 1 ? 1 : c.i("pay_type") == 3 ? 3 : 2;
            int sale = cls.i("sale_price_int"), money = payType == 1 ? cls.i("deposit_int") : sale;
            Row order = Row.of("order_sn", c.st.orderSn(), "student_id", me.i("student_id"),
                    "school_id", cls.i("school_id"), "class_id", cls.i("class_id"), "school_name", cls.s("school_name"),
                    "class_name", cls.s("class_name"), "full_name", c.s("full_name").trim(), "phone", c.s("phone").trim(),
                    "identity_type", c.i("identity_type"), "identity_value", c.s("identity_value"), "referee_ren", c.s("referee_ren"),
                    "money_int", money, "pay_type", payType, "order_state", 1, "create_time", System.currentTimeMillis() / 1000);
            c.st.table("enrollOrders", "order_sn").rows.add(order);
            return Row.ok(applyData(c, order));
        });
        s.on("schoolNew_enroll/myEnrollOrder", c -> {
            Row me = c.student();
            if (me == null) return Row.fail(1, "请先登录");
            Row order = activeOrder(c.st, me);
            return order == null ? Row.fail(1, "您还未报名") : Row.ok(applyData(c, order));
        });
        s.on("schoolNew_enroll/myEnrollOrderQuit", c -> {
            Row me = c.student();
            if (me == null) return Row.fail(1, "请先登录");
            Row order = activeOrder(c.st, me);
            if (order == null) return Row.fail(1, "您还未报名");
            if (order.i("order_state") != 1) return Row.fail(1, "订单已支付，不能取消");
            order.put("order_state", 4);
            if (me.i("school_id") == order.i("school_id")) me.put("school_id", 0);
            return Row.done("取消成功");
        });
        s.on("student_order/getSchoolOrder", c -> {
            Row me = c.student();
            Row order = me == null ? null : activeOrder(c.st, me);
            if (order == null) return Row.fail(1, "暂无报名订单");
            Row cls = c.st.table("classes", "class_id").byId(order.i("class_id"));
            Row keys = Wallet.payKeys();
            return Row.ok(order.pick("order_sn", "order_state", "full_name", "phone", "school_name")
                    .with("area_name", "济南市", "class_type", cls.i("class_type"),
                            "driving_rank", java.util.Arrays.asList("A1", "A2", "A3", "B1", "B2", "C1", "C2", "C3", "C4").indexOf(cls.s("license_type_des")) + 1,
                            "sale_price", cls.d("sale_price"), "deposit", cls.d("deposit"), "appId_wx", keys.get("dl_wx_appId"),
                            "partnerId_wx", keys.get("dl_wx_partnerId"), "paySignKey_wx", keys.get("dl_wx_paySignKey")));
        });
        s.on("student_order/CancelRegistration", c -> {
            Row me = c.student();
            Row order = me == null ? null : activeOrder(c.st, me);
            if (order == null || !order.s("order_sn").equals(c.s("order_sn").trim())) return Row.fail(1, "订单不存在");
            if (order.i("order_state") != 1) return Row.fail(1, "订单已支付，不能取消");
            order.put("order_state", 4);
            if (me.i("school_id") == order.i("school_id")) me.put("school_id", 0);
            return Row.done("取消成功");
        });
        s.on("schoolSpecial/index/clickGg", c -> {
            int school = c.i("school_id"), ggId = c.i("gg_id");
            c.st.count("clickGg_" + school + "_" + ggId);
            List<Row> out = new ArrayList<>();
            for (Row r : c.st.table("ggItems").where(r -> r.i("school_id") == school && r.i("gg_id") == ggId)) {
                out.add(r.without("id", "school_id", "gg_id"));
            }
            return Row.ok(out);
        });
        s.on("schoolSpecial/studentCenter/liuyan", c -> {
            String content = c.s("content").trim();
            if (content.isEmpty()) return Row.fail(1, "请留言");
            Row school = c.st.table("schools", "school_id").byId(c.i("school_id"));
            if (school == null) return Row.fail(1, "驾校不存在");
            c.st.table("inbox").add(Row.of("school_id", school.i("school_id"), "student_id", c.i("student_id"), "content", content,
                    "create_time", System.currentTimeMillis() / 1000));
            return Row.done("留言成功");
        });
        s.on("schoolSpecial/pushMessage/classTypeList", c -> {
            Row me = c.student("studentId");
            if (me == null) return Row.fail(1, "学员不存在");
            int type = c.i("classType");
            long now = c.l("nowTime") > 0 ? c.l("nowTime") : Long.MAX_VALUE;
            List<Row> out = new ArrayList<>();
            for (Row m : Messages.visible(c.st, me)) {
                if (m.i("classType") != type || m.d("pushTime") > now) continue;
                Row school = c.st.table("schools", "school_id").byId(m.i("school_id"));
                out.add(m.pick("id", "title", "subtitle", "content", "image", "createTime", "pushTime", "classType", "url", "app_url")
                        .with("readState", Messages.read(c.st, me, m) ? 1 : 0, "schoolName", school == null ? "" : school.s("school_name")));
            }
            out.sort(Comparator.comparingDouble((Row r) -> -r.d("pushTime")));
            return Row.ok(Table.page(out, c.i("page"), 10));
        });
        s.on("schoolSpecial/pushMessage/info", c -> {
            Row me = c.student("studentId");
            if (me == null) return Row.fail(1, "学员不存在");
            Row m = c.st.table("messages").byId(c.i("id"));
            if (m == null || !Messages.visible(c.st, me).contains(m)) return Row.fail(1, "消息不存在");
            if (c.i("readState") == 1 && !Messages.read(c.st, me, m)) {
                c.st.table("messageReads").add(Row.of("student_id", me.i("student_id"), "message_id", m.i("id")));
            }
            return Row.done("成功");
        });
    }

    static Row storeup(State st, Row me, int school) {
        List<Row> l = st.table("storeups").where(r -> r.i("student_id") == me.i("student_id") && r.i("school_id") == school);
        return l.isEmpty() ? null : l.get(0);
    }

    static Row like(State st, Row me, Row comment) {
        List<Row> l = st.table("commentLikes").where(r -> r.i("student_id") == me.i("student_id") && r.i("comment_id") == comment.i("id"));
        return l.isEmpty() ? null : l.get(0);
    }

    /** commentType: 0 all, 1 good (≥4★), 2 mid (3★), 3 bad (≤2★), 4 service, 5 quality, 6 ground, 7 car (that star ≥4), 8 with images. */
    static boolean inKind(Row r, int kind) {
        int star = r.i("service_star");
        switch (kind) {
            case 1: return star >= 4;
            case 2: return star == 3;
            case 3: return star <= 2;
            case 4: return r.i("service_star") >= 4;
            case 5: return r.i("quality_star") >= 4;
            case 6: return r.i("school_ground_star") >= 4;
            case 7: return r.i("teach_car_star") >= 4;
            case 8: return !((List<?>) r.getOrDefault("images", new ArrayList<>())).isEmpty();
            default: return true;
        }
    }

    /** A comment as CommentBean: its id as comment_id, its writer's phone, its lesson, its likes counted and whether me liked it (is_agree 0 = liked). */
    static Row comment(State st, Row r, Row me) {
        List<?> images = (List<?>) r.getOrDefault("images", new ArrayList<>());
        Row coach = st.table("coaches", "coach_id").byId(r.i("coach_id"));
        // the lesson a teaching review is of: its slot's, else as the seed gives it
        Row lesson = st.table("slots", "schedule_course_id").byId(r.i("schedule_course_id"));
        if (lesson == null) lesson = r;
        Row writer = st.students().byId(r.i("student_id"));
        return r.without("images", "likes").with("comment_id", r.i("id"), "imgs", images, "is_img", images.isEmpty() ? 0 : 1,
                "lesson_name", lesson.s("lesson_name"), "schedule_date_time", lesson.s("schedule_date_time"),
                "phone", writer == null ? "" : writer.s("student_phone"),
                "fabulous_num", st.table("commentLikes").where(l -> l.i("comment_id") == r.i("id")).size(),
                "is_agree", me != null && like(st, me, r) != null ? 0 : 1, "star", (float) r.i("service_star"),
                "create_time_str", r.s("create_time"), "create_time", seconds(r.s("create_time")), "good_logo", r.i("service_star") >= 3 ? 1 : 2,
                "coach_name", coach == null ? "" : coach.s("coach_name"), "coach_image", coach == null ? "" : coach.s("image"));
    }

    /** "yyyy-MM-dd HH:mm" as unix seconds (0 when it does not parse). */
    static int seconds(String time) {
        try {
            return (int) (new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime() / 1000);
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    /** The school_/teach_ comment counts (type -1: both) and the comment lists of a school. */
    static Row commentCounts(State st, int school, int onlyType, Row me) {
        Row d = new Row();
        List<Row> all = st.table("comments").where(r -> r.i("school_id") == school);
        int withImg = 0;
        for (int type = 0; type <= 1; type++) {
            if (onlyType >= 0 && type != onlyType) continue;
            String p = type == 0 ? "school_" : "teach_";
            List<Row> items = new ArrayList<>();
            int[] n = new int[9];
            for (Row r : all) {
                if (r.i("type") != type) continue;
                items.add(comment(st, r, me));
                for (int k = 0; k <= 8; k++) if (inKind(r, k)) n[k]++;
            }
            withImg += n[8];
            d.with(p + "total_comment", n[0], p + "good_comment", n[1], p + "mid_comment", n[2], p + "bad_comment", n[3],
                    p + "service_comment", n[4], p + "quality_comment", n[5]);
            d.put(type == 0 ? "school_ground_comment" : "teach_car_comment", n[type == 0 ? 6 : 7]);
            if (onlyType < 0) d.put(type == 0 ? "schoolComments" : "teachComments", items);
        }
        return d.with("have_img_comment", withImg, "comment_count", all.size());
    }

    /** The student's latest order that is not cancelled (state 4). */
    static Row activeOrder(State st, Row me) {
        Row last = null;
        for (Row r : st.table("enrollOrders", "order_sn").where(r -> r.i("student_id") == me.i("student_id") && r.i("order_state") != 4)) {
            last = r;
        }
        return last;
    }

    /** MySchoolApplyModel.data for an order: the order with its class and state texts, and the pay keys. */
    static Row applyData(Call c, Row order) {
        Row cls = c.st.table("classes", "class_id").byId(order.i("class_id"));
        Row school = c.st.table("schools", "school_id").byId(order.i("school_id"));
        int state = order.i("order_state"), payType = order.i("pay_type");
        int sale = cls.i("sale_price_int");
        int paid = state == 3 ? sale : state == 2 ? cls.i("deposit_int") : 0;
        Row enrollOrder = order.without("identity_value").with("price", (double) order.i("money_int"), "money", (double) order.i("money_int"),
                "school_tel", school == null ? "" : school.s("school_tel"), "class_type", cls.i("class_type"),
                "class_type_des", cls.i("class_type") == 2 ? "分期班" : "普通班", "license_type", cls.i("license_type"),
                "license_type_des", cls.s("license_type_des"), "sale_price", cls.d("sale_price"), "sale_price_int", sale,
                "installment_price", cls.d("market_price"), "installment_price_int", cls.i("market_price_int"),
                "remind_money_int", Math.max(0, sale - Math.max(paid, order.i("money_int"))), "area2_name", "济南市",
                "order_state_des", state == 1 ? "待支付" : state == 2 ? "已付定金" : state == 3 ? "已付全款" : "已取消",
                "pay_type_des", payType == 1 ? "定金" : payType == 3 ? "分期" : "全款", "pay_bank", 0);
        return Wallet.payKeys().with("enrollOrder", enrollOrder, "subject", order.s("school_name") + " " + order.s("class_name"),
                "share_class_url", c.server.url("xconline/upload/html5/html/share_class.html?school_id=" + order.i("school_id")
                        + "&class_id=" + order.i("class_id")));
    }
}
