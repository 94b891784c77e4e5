/*
 * Part of the stand-in for the app's backend (see StandInServer): lesson booking (约课). The
 * lessons of each school and each student's state in them, the coach bound per lesson, the
 * schedule slots with their free places, the bookings (order_state 0 unpaid, 1 booked, 2 attended,
 * 6 cancelled), the waiting list, booking red packets (received through the wallet's
 * receiveRedpacket), and the reviews students write of their school and coach, with the photos
 * uploaded through Account's uploadFiles.
 */
package com.solvero.exejia.standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class Lessons implements Domain {

    static final String NOT_ENROLLED = "您还未报名或者订单尚未完成";
    /** the map of the "my lessons" tabs 1..5 onto order_state: booked, attended, unpaid, cancelled, no-show */
    static final int[] TAB_STATES = {0, 1, 2, 0, 6, -1};

    @Override
    public void install(StandInServer s) {
        // the last hour of each day is a paid one (an evening lesson)
        for (Row slot : s.state.table("slots", "schedule_course_id").rows) {
            if (slot.s("schedule_date_time").endsWith("16:00-18:00")) slot.put("price", 30.0);
        }
        Table amusements = s.state.table("amusements");
        amusements.add(Row.of("text", "教练说：方向盘打得好，不如路线记得牢。"));
        amusements.add(Row.of("text", "学车第一天：油门在右，刹车在左，心跳在中间。"));
        amusements.add(Row.of("text", "倒车入库没压线的那一刻，感觉自己就是车神。"));

        s.on("bookCourseOnline/getScheduleList", c -> {
            Row student = c.student("student_id");
            if (student == null) return Row.fail(1, "请先登录");
            if (student.i("school_id") <= 0) return Row.fail(1, NOT_ENROLLED);
            List<Row> open = new ArrayList<>();
            for (Row l : lessonsOf(c.st, student)) if (lessonState(c.st, student, l).i("state") != 1) open.add(l);
            List<Row> unbound = new ArrayList<>();
            for (Row l : open) if (coachOf(c.st, student, l) == null) unbound.add(l);
            if (!unbound.isEmpty()) {
                List<Row> types = new ArrayList<>();
                for (Row l : unbound) {
                    List<Row> coaches = new ArrayList<>();
                    for (Row coach : c.st.table("coaches", "coach_id").where(r -> r.i("school_id") == student.i("school_id"))) {
                        coaches.add(coachItem(c.st, coach));
                    }
                    types.add(lessonItem(l).with("scheduleList", new ArrayList<>(), "CoachList", coaches));
                }
                return Row.reply(99999, "请先绑定教练", Row.of("classTypeInfoList", types));
            }
            String day = day(c.s("day"));
            Row current = currentLesson(c.st, student);
            int asked = c.i("selectedLessonId");
            int selected = current == null ? 0 : current.i("lesson_id");
            for (Row l : open) if (l.i("lesson_id") == asked) selected = asked;
            List<Row> types = new ArrayList<>();
            for (Row l : open) {
                Row coach = coachOf(c.st, student, l);
                List<Row> items = new ArrayList<>();
                for (Row slot : c.st.table("slots", "schedule_course_id").where(r -> r.i("lesson_id") == l.i("lesson_id")
                        && r.i("coach_id") == coach.i("coach_id") && r.s("day").equals(day)
                        && (c.i("getClosed") == 1 || r.i("is_close") == 0))) {
                    items.add(slotItem(c.st, student, slot));
                }
                types.add(lessonItem(l).with("scheduleList", items));
            }
            List<Row> dates = new ArrayList<>();
            Calendar cal = Calendar.getInstance();
            String[] week = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
            for (int d = 0; d < 7; d++) {
                dates.add(Row.of("ymd", new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime()),
                        "md_cn", new SimpleDateFormat("M月d日").format(cal.getTime()), "day_of_week", week[cal.get(Calendar.DAY_OF_WEEK) - 1]));
                cal.add(Calendar.DATE, 1);
            }
            return Row.ok(Row.of("selectedLessonId", selected, "freePayOrder", planOrder(c.st, student), "show_Corner", 0, "dateList", dates,
                    "classTypeInfoList", types));
        });
        s.on("bookCourseOnline/bangdingCoach", c -> {
            Row student = c.student("student_id");
            Row lesson = c.st.table("lessons", "lesson_id").byId(c.i("lesson_id"));
            Row coach = c.st.table("coaches", "coach_id").byId(c.i("coach_id"));
            if (student == null || lesson == null || coach == null) return Row.fail(1, "绑定失败，请稍后重试");
            if (lesson.i("school_id") != student.i("school_id") || coach.i("school_id") != student.i("school_id")) {
                return Row.fail(1, "只能绑定本驾校的教练");
            }
            Table bindings = c.st.table("coachBindings");
            bindings.rows.removeIf(r -> r.i("student_id") == student.i("student_id") && r.i("lesson_id") == lesson.i("lesson_id"));
            bindings.add(Row.of("student_id", student.i("student_id"), "lesson_id", lesson.i("lesson_id"), "coach_id", coach.i("coach_id")));
            return Row.done("绑定" + coach.s("coach_name") + "教练成功");
        });
        s.on("schoolSpecial/yueke/yuyueSchedule", c -> {
            Row student = c.student("student_id");
            if (student == null) return Row.fail(1, "请先登录");
            Row slot = c.st.table("slots", "schedule_course_id").byId(c.i("schedule_course_id"));
            if (slot == null) return Row.fail(1, "该课时不存在");
            if (slot.i("is_close") == 1) return Row.fail(1, "该课时已停课");
            if (booking(c.st, student, slot) != null) return Row.fail(1, "您已预约该课时");
            String places = c.i("ordinary_or_preexam") == 2 ? "pre_exam_number" : "rest_number";
            if (slot.i(places) <= 0) return Row.fail(1, "该课时已约满，请选择其他时段");
            int unrated = c.st.table("bookings", "order_sn").where(b -> b.i("student_id") == student.i("student_id")
                    && b.i("order_state") == 2 && b.i("evaluated") == 0).size();
            if (unrated >= 3) return Row.fail(30, "您有" + unrated + "节课尚未评价，请先评价再约课");
            slot.put(places, slot.i(places) - 1);
            // a student on an instalment plan has lessons covered by it, unless the value-added
            // service (pay per lesson, with a red packet) is chosen
            double price = planOrder(c.st, student) == 0 ? slot.d("price") : c.i("is_studentFreePay") == 1 ? LESSON_FEE : 0;
            String sn = c.st.orderSn();
            Row b = Row.of("order_sn", sn, "out_trade_no", "Y" + sn, "student_id", student.i("student_id"),
                    "schedule_course_id", slot.i("schedule_course_id"), "coach_id", slot.i("coach_id"), "places", places,
                    "order_state", price > 0 ? 0 : 1, "is_sign", 0, "paid", price > 0 ? 0 : 1, "money", price,
                    "from_lesson_id", c.i("from_lesson_id"), "is_studentFreePay", c.i("is_studentFreePay"),
                    "evaluated", 0, "create_time", System.currentTimeMillis() / 1000);
            c.st.table("bookings", "order_sn").rows.add(b);
            Row data = Row.of("order_sn", sn, "out_trade_no", "Y" + sn);
            if (price > 0) return Row.reply(20, "该课时需支付" + money(price) + "元，请在30分钟内完成支付", data);
            message(c.st, student, "约课成功", "您已成功预约" + slot.s("schedule_date_time") + "的" + slot.s("lesson_name") + "课程。");
            return Row.reply(0, "预约成功", data);
        });
        s.on("bookCourseOnline/iwantRegister", c -> {
            Row student = c.student("student_id");
            Row slot = c.st.table("slots", "schedule_course_id").byId(c.i("schedule_course_id"));
            if (student == null || slot == null) return Row.fail(1, "该课时不存在");
            if (slot.i(c.i("ordinary_or_preexam") == 2 ? "pre_exam_number" : "rest_number") > 0) return Row.fail(1, "该课时还有名额，可直接预约");
            Table wait = c.st.table("waitingList");
            if (!wait.where(r -> r.i("student_id") == student.i("student_id") && r.i("schedule_course_id") == slot.i("schedule_course_id")).isEmpty()) {
                return Row.fail(1, "您已提醒过该课时");
            }
            wait.add(Row.of("student_id", student.i("student_id"), "schedule_course_id", slot.i("schedule_course_id")));
            return Row.done("有空位时将通知您");
        });
        s.on("schoolSpecial/yueke/cancelMyYuyue", c -> {
            Row student = c.student("student_id");
            Row b = student == null ? null : c.st.table("bookings", "order_sn").find("order_sn", c.s("order_sn"));
            if (b == null || b.i("student_id") != student.i("student_id")) return Row.fail(1, "预约不存在");
            if (b.i("order_state") != 0 && b.i("order_state") != 1) return Row.fail(1, "该预约不能取消");
            b.put("order_state", 6);
            Row slot = c.st.table("slots", "schedule_course_id").byId(b.i("schedule_course_id"));
            String places = b.s("places").isEmpty() ? "rest_number" : b.s("places");
            slot.put(places, slot.i(places) + 1);
            if (b.i("paid") == 1 && b.d("money") > 0) pay(c.st, student, -b.d("money"), "约课取消退款");
            Table wait = c.st.table("waitingList");
            for (Row w : wait.where(r -> r.i("schedule_course_id") == slot.i("schedule_course_id"))) {
                Row other = c.st.students().byId(w.i("student_id"));
                if (other != null) message(c.st, other, "您想约的课时有空位了", slot.s("schedule_date_time") + " " + slot.s("lesson_name") + "的课时现在可以预约了。");
                wait.remove(w);
            }
            return Row.reply(0, "取消预约成功", Row.of("order_sn", b.s("order_sn"), "out_trade_no", b.s("out_trade_no")));
        });
        s.on("bookCourseOnline/mySchedule", c -> {
            Row student = c.student("student_id");
            if (student == null || student.i("school_id") <= 0) return Row.fail(1, NOT_ENROLLED);
            int tab = c.i("order_state");
            List<Row> mine = c.st.table("bookings", "order_sn").where(b -> b.i("student_id") == student.i("student_id")
                    && (!c.has("order_state") || tab <= 0 || tab >= TAB_STATES.length || b.i("order_state") == TAB_STATES[tab]));
            mine.sort(Comparator.comparingLong((Row b) -> b.d("create_time") > 0 ? (long) b.d("create_time") : 0).reversed());
            List<Row> list = new ArrayList<>();
            for (Row b : Table.page(mine, c.i("page"), c.i("rows"))) list.add(myItem(c.st, b));
            List<Row> hours = new ArrayList<>();
            for (Row l : lessonsOf(c.st, student)) {
                int used = 2 * c.st.table("bookings", "order_sn").where(b -> b.i("student_id") == student.i("student_id") && b.i("order_state") == 2
                        && lessonOfBooking(c.st, b) == l.i("lesson_id")).size();
                int all = l.i("all_hour"), percent = all <= 0 ? 0 : Math.min(100, used * 100 / all);
                hours.add(Row.of("lesson_name", l.s("lesson_name"), "all_hour", String.valueOf(all), "used_hour", String.valueOf(used),
                        "remind_hour", String.valueOf(Math.max(0, all - used)), "percent", percent, "percentStr", percent + "%"));
            }
            return Row.ok(Row.of("list", list, "tips", "请提前15分钟到达训练场地，上课当天可签到", "lessonHourList", hours));
        });
        s.on("bookCourseOnline/signMySchedule", c -> {
            Row student = c.student("student_id");
            Row b = student == null ? null : c.st.table("bookings", "order_sn").find("order_sn", c.s("order_sn"));
            if (b == null || b.i("student_id") != student.i("student_id")) return Row.fail(1, "预约不存在");
            if (b.i("is_sign") == 1) return Row.fail(2, "您已签到过了");
            if (b.i("order_state") == 0) return Row.fail(2, "请先完成支付再签到");
            if (b.i("order_state") != 1) return Row.fail(2, "该预约不能签到");
            Row slot = c.st.table("slots", "schedule_course_id").byId(b.i("schedule_course_id"));
            if (!slot.s("day").equals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()))) {
                return Row.fail(2, "请在上课当天（" + slot.s("day") + "）到场后签到");
            }
            b.put("is_sign", 1);
            b.put("order_state", 2);
            b.put("sign_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            return Row.done("签到成功");
        });
        s.on("schoolSpecial/yueke/getClassLessons", c -> {
            Row student = c.st.students().byId(c.i("id"));
            if (student == null || student.i("school_id") <= 0) return Row.fail(1, NOT_ENROLLED);
            List<Row> out = new ArrayList<>();
            for (Row l : lessonsOf(c.st, student)) out.add(classLesson(student, l));
            return Row.ok(out);
        });
        s.on("schoolSpecial/yueke/setLessonSubmit", c -> {
            Row student = c.session();
            if (student == null) return Row.fail(1, "请先登录");
            for (String pair : c.s("lesson_state_str").split("@")) {
                String[] kv = pair.split("_");
                if (kv.length != 2) continue;
                Row l = c.st.table("lessons", "lesson_id").byId(Integer.parseInt(kv[0].trim()));
                if (l != null && l.i("school_id") == student.i("school_id")) lessonState(c.st, student, l).put("state", "1".equals(kv[1].trim()) ? 1 : 0);
            }
            Row next = null;
            for (Row l : lessonsOf(c.st, student)) {
                Row ls = lessonState(c.st, student, l);
                ls.put("current", 0);
                if (next == null && ls.i("state") != 1) next = ls;
            }
            if (next != null) next.put("current", 1);
            return Row.done("提交成功");
        });
        s.on("schoolSpecial/yueke/getNextLessons", c -> {
            Row student = c.st.students().byId(c.i("id"));
            if (student == null || student.i("school_id") <= 0) return Row.fail(1, NOT_ENROLLED);
            Row current = currentLesson(c.st, student);
            List<Row> out = new ArrayList<>();
            for (Row l : lessonsOf(c.st, student)) {
                if (current == null || l.i("kmSorting") > current.i("kmSorting")) out.add(classLesson(student, l));
            }
            return Row.reply(0, out.isEmpty() ? "当前科目已经是最后一个科目" : "请确认下一科目", out);
        });
        s.on("schoolSpecial/yueke/nextLessonSubmit", c -> {
            Row student = c.session();
            Row target = c.st.table("lessons", "lesson_id").byId(c.i("lesson_id"));
            if (student == null || target == null || target.i("school_id") != student.i("school_id")) return Row.fail(1, "科目不存在");
            for (Row l : lessonsOf(c.st, student)) {
                Row ls = lessonState(c.st, student, l);
                if (l.i("kmSorting") < target.i("kmSorting")) ls.put("state", 1);
                ls.put("current", l == target ? 1 : 0);
            }
            return Row.done("已进入" + target.s("lesson_name"));
        });
        s.on("bookCourseOnline/getIsComment", c -> {
            Row student = c.student("studentId");
            if (student == null) return Row.fail(1, "请先登录");
            List<Row> due = c.st.table("bookings", "order_sn").where(b -> b.i("student_id") == student.i("student_id")
                    && b.i("order_state") == 2 && b.i("evaluated") == 0);
            due.sort(Comparator.comparingDouble(b -> b.d("create_time")));
            Row r = Row.reply(0, "成功", due.isEmpty() ? null : myItem(c.st, due.get(0)));
            return r.with("isJump", !due.isEmpty());
        });
        s.on("bookCourseOnline/getIsQuestionnaire", c -> {
            Row student = c.student("student_id");
            if (student == null) return Row.fail(1, "请先登录");
            boolean attended = !c.st.table("bookings", "order_sn").where(b -> b.i("student_id") == student.i("student_id")
                    && b.i("order_state") == 2).isEmpty();
            return Row.ok(Row.of("isJump", attended, "url",
                    c.server.url("xconline/upload/html5/html/diaocha.html?student_id=" + student.i("student_id"))));
        });
        s.on("schoolSpecial/yueke/getPayInfo", c -> {
            Row student = c.student("student_id");
            Row b = order(c.st, c.s("order_sns"));
            if (student == null || b == null || b.i("student_id") != student.i("student_id")) return Row.fail(1, "订单不存在");
            if (b.i("paid") == 1) return Row.fail(1, "订单已支付");
            long left = Math.max(0, 30 * 60 - (System.currentTimeMillis() / 1000 - (long) b.d("create_time")));
            return Row.ok(Wallet.payKeys().with("order_sn", b.s("out_trade_no"), "money", b.d("money"), "available_predeposit", student.d("available_predeposit"),
                    "yueke_pay_time", (int) left, "redpacket_money", "charge".equals(b.s("kind")) ? 0 : redpacket(b.d("money"))));
        });
        s.on("schoolSpecial/yueke/payByWallet", c -> {
            Row student = c.student("student_id");
            Row b = order(c.st, c.s("order_sns"));
            if (student == null || b == null || b.i("student_id") != student.i("student_id")) return Row.fail(1, "订单不存在");
            if (b.i("paid") == 1) return Row.fail(1, "该订单已支付");
            if ("charge".equals(b.s("kind"))) return Row.fail(1, "充值订单不能使用余额支付");
            if (b.i("order_state") == 6) return Row.fail(1, "该预约已取消");
            if (student.d("available_predeposit") < b.d("money")) return Row.fail(1, "余额不足，请选择其他支付方式");
            pay(c.st, student, b.d("money"), "约课支付");
            b.put("paid", 1);
            b.put("order_state", 1);
            c.st.table("redpackets", "redpacket_id").add(Row.of("student_id", student.i("student_id"), "order_sn", b.s("order_sn"),
                    "redpacket_money", redpacket(b.d("money")), "redpacket_state", 0, "redpacket_time", System.currentTimeMillis() / 1000));
            message(c.st, student, "约课成功", "您已支付" + money(b.d("money")) + "元，约课成功。");
            return Row.reply(0, "支付成功", Row.of("order_sn", b.s("order_sn"), "out_trade_no", b.s("out_trade_no")));
        });
        s.on("schoolSpecial/yueke/lookForRedpacket", c -> {
            Row b = order(c.st, c.s("order_sn"));
            if (b == null) return Row.fail(1, "订单不存在");
            Row packet = c.st.table("redpackets", "redpacket_id").find("order_sn", b.s("order_sn"));
            if (packet != null && packet.i("redpacket_state") == 0) {
                return Row.done("恭喜您获得约课红包").with("str", money(packet.d("redpacket_money")));
            }
            return Row.reply(1, packet == null ? "本次约课没有红包" : "红包已领取，可在‘我的钱包’--‘红包’中查看",
                    Row.of("orderstate", b.i("paid") == 1 ? 1 : 0));
        });
        s.on("schoolSpecial/task/getAmusement", c -> {
            List<Row> all = c.st.table("amusements").rows;
            c.st.count("amusement");
            return Row.ok(all.get(c.st.counters.get("amusement") % all.size()).s("text"));
        });

        s.on("school/sendComment", c -> {
            Row student = c.session();
            if (student == null) return Row.fail(1, "请先登录");
            if (c.s("content").trim().isEmpty()) return Row.fail(1, "评论内容不能为空");
            Row b = c.has("order_sn") ? c.st.table("bookings", "order_sn").find("order_sn", c.s("order_sn")) : null;
            if (b != null && c.i("type") == 1) {
                if (b.i("student_id") != student.i("student_id") || b.i("order_state") != 2) return Row.fail(1, "上课后才能评价");
                if (b.i("evaluated") == 1) return Row.fail(1, "您已评价过该课时");
                b.put("evaluated", 1);
            }
            List<Object> images = new ArrayList<>();
            if (!c.s("images").isEmpty()) images.addAll(StandInServer.GSON.fromJson(c.s("images"), List.class));
            c.st.table("comments").add(Row.of("school_id", c.i("school_id") > 0 ? c.i("school_id") : student.i("school_id"),
                    "coach_id", c.i("coach_id"), "type", c.i("type"), "schedule_course_id", c.i("schedule_course_id"),
                    "order_sn", c.s("order_sn"), "service_star", c.i("service_star"), "quality_star", c.i("quality_star"),
                    "school_ground_star", c.i("school_ground_star"), "teach_car_star", c.i("teach_car_star"),
                    "content", c.s("content").trim(), "student_id", student.i("student_id"), "student_name", student.s("student_name"),
                    "student_image", student.s("student_image_new"), "images", images,
                    "create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), "likes", 0));
            return Row.done("评论成功");
        });
        s.on("school/getMyCommentList", c -> {
            Row student = c.session();
            if (student == null) return Row.fail(1, "请先登录");
            int type = c.i("type"), course = c.i("schedule_course_id");
            List<Row> mine = c.st.table("comments").where(r -> r.i("student_id") == student.i("student_id") && r.i("type") == type
                    && (course <= 0 || r.i("schedule_course_id") == course));
            mine.sort(Comparator.comparingInt((Row r) -> r.i("id")).reversed());
            int rows = c.i("rows") > 0 ? c.i("rows") : 10, page = Math.max(1, c.i("page"));
            List<Row> items = new ArrayList<>();
            for (Row r : Table.page(mine, page, rows)) items.add(commentItem(c, r));
            String who = type == 0 ? "school" : "teach";
            return Row.ok(Row.of("currentPage", page, "totalPage", Math.max(1, (mine.size() + rows - 1) / rows),
                    who + "_total_comment", mine.size(), type == 0 ? "schoolComments" : "teachComments", items));
        });
    }

    /** The fee of a lesson paid on its own. */
    static final double LESSON_FEE = 30.0;

    /** The id of the student's instalment-plan enrolment order (class_type 2), 0 when the student has none. */
    static int planOrder(State st, Row student) {
        Row cls = st.table("classes", "class_id").byId(student.i("class_id"));
        if (cls == null || cls.i("class_type") != 2) return 0;
        Table orders = st.table("enrollOrders", "order_sn");
        Row order = orders.find("student_id", student.i("student_id"));
        return order == null ? 0 : orders.rows.indexOf(order) + 1;
    }

    /** The lessons of the student's school, in order. */
    static List<Row> lessonsOf(State st, Row student) {
        List<Row> l = st.table("lessons", "lesson_id").where(r -> r.i("school_id") == student.i("school_id"));
        l.sort(Comparator.comparingInt(r -> r.i("kmSorting")));
        return l;
    }

    /** The student's state in the lesson (state 1 = already studied, current 1 = studying now), made on first use. */
    static Row lessonState(State st, Row student, Row lesson) {
        Table t = st.table("lessonStates");
        List<Row> r = t.where(x -> x.i("student_id") == student.i("student_id") && x.i("lesson_id") == lesson.i("lesson_id"));
        return r.isEmpty() ? t.add(Row.of("student_id", student.i("student_id"), "lesson_id", lesson.i("lesson_id"), "state", 0, "current", 0)) : r.get(0);
    }

    /** The lesson marked current, else the first one not yet studied. */
    static Row currentLesson(State st, Row student) {
        Row first = null;
        for (Row l : lessonsOf(st, student)) {
            Row ls = lessonState(st, student, l);
            if (ls.i("current") == 1) return l;
            if (first == null && ls.i("state") != 1) first = l;
        }
        return first;
    }

    static Row coachOf(State st, Row student, Row lesson) {
        List<Row> b = st.table("coachBindings").where(r -> r.i("student_id") == student.i("student_id") && r.i("lesson_id") == lesson.i("lesson_id"));
        return b.isEmpty() ? null : st.table("coaches", "coach_id").byId(b.get(0).i("coach_id"));
    }

    /** The student's live booking (unpaid, booked or attended) of the slot, or null. */
    static Row booking(State st, Row student, Row slot) {
        List<Row> b = st.table("bookings", "order_sn").where(r -> r.i("student_id") == student.i("student_id")
                && r.i("schedule_course_id") == slot.i("schedule_course_id") && r.i("order_state") >= 0 && r.i("order_state") <= 2);
        return b.isEmpty() ? null : b.get(0);
    }

    /** A booking by its order_sn or its out_trade_no, else the wallet's top-up order of that number. */
    static Row order(State st, String sn) {
        Table t = st.table("bookings", "order_sn");
        Row b = t.find("order_sn", sn);
        if (b == null) b = t.find("out_trade_no", sn);
        if (b != null) return b;
        Row charge = st.table("walletOrders", "order_sn").find("order_sn", sn);
        return charge != null && "charge".equals(charge.s("kind")) ? charge : null;
    }

    static int lessonOfBooking(State st, Row b) {
        Row slot = st.table("slots", "schedule_course_id").byId(b.i("schedule_course_id"));
        return slot == null ? 0 : slot.i("lesson_id");
    }

    /** Moves money out of (or, negative, into) the student's wallet, with a ledger row. */
    static void pay(State st, Row student, double amount, String info) {
        // one ledger for the wallet: a payment is a debit there, a refund a credit
        Wallet.move(st, student, -amount, amount > 0 ? Wallet.PAYMENT : Wallet.RECHARGE, info);
    }

    /** A booking red packet: a tenth of what was paid. */
    static double redpacket(double paid) {
        return Math.round(paid * 10) / 100.0;
    }

    static String money(double d) {
        return String.format("%.2f", d);
    }

    static void message(State st, Row student, String title, String content) {
        long now = System.currentTimeMillis() / 1000;
        st.table("messages").add(Row.of("student_id", student.i("student_id"), "school_id", 0, "classType", 1, "title", title,
                "subtitle", content, "content", content, "image", "", "url", "", "app_url", "", "createTime", now, "pushTime", now));
    }

    /** "20240501" or "2024-05-01" as "2024-05-01". */
    static String day(String d) {
        d = d.trim();
        if (d.matches("\\d{8}")) return d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6);
        if (d.isEmpty()) return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        return d;
    }

    static Row lessonItem(Row l) {
        return Row.of("lesson_id", l.i("lesson_id"), "lesson_name", l.s("lesson_name"), "ordinary_or_preexam", 1, "school_id", l.i("school_id"));
    }

    static Row classLesson(Row student, Row l) {
        return Row.of("classId", student.i("class_id"), "id", l.i("lesson_id"), "kmId", l.i("lesson_id"), "lessonName", l.s("lesson_name"),
                "kmSorting", l.i("kmSorting"), "commonHour", l.i("all_hour"), "examBeforeHour", 0);
    }

    /** A coach as the binding list shows it, with the coming week's slots (ViewArrangement). */
    static Row coachItem(State st, Row coach) {
        List<Row> days = new ArrayList<>();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        List<Row> slots = st.table("slots", "schedule_course_id").where(r -> r.i("coach_id") == coach.i("coach_id") && r.s("day").compareTo(today) >= 0);
        for (Row slot : slots) {
            Row day = null;
            for (Row d : days) if (d.s("dateTime").equals(slot.s("day"))) day = d;
            if (day == null) days.add(day = Row.of("dateTime", slot.s("day"), "numberCount", 0, "classScheduleInfoList", new ArrayList<Row>()));
            day.put("numberCount", day.i("numberCount") + slot.i("rest_number"));
            @SuppressWarnings("unchecked") List<Row> l = (List<Row>) day.get("classScheduleInfoList");
            l.add(Row.of("schedule_course_id", slot.i("schedule_course_id"), "school_id", slot.i("school_id"), "coach_id", slot.i("coach_id"),
                    "coach_name", coach.s("coach_name"), "car_num", slot.s("car_num"), "schedule_date", slot.s("day"),
                    "schedule_date_time", time(slot), "lesson_id", slot.i("lesson_id"), "lesson_name", slot.s("lesson_name"),
                    "rest_number", String.valueOf(slot.i("rest_number")), "pre_exam_number", String.valueOf(slot.i("pre_exam_number")),
                    "total_num", slot.i("capacity"), "ordinary_or_preexam", slot.i("ordinary_or_preexam")));
        }
        return Row.of("coach_id", coach.i("coach_id"), "coach_name", coach.s("coach_name"), "coach_name_remark", "",
                "image", coach.s("image"), "coach_year", coach.i("coach_year"), "coach_score", (int) Math.round(coach.d("coach_score")),
                "self_evaluation", coach.s("self_evaluation"), "coachDateClassScheduleInfoList", days);
    }

    static String time(Row slot) {
        String t = slot.s("schedule_date_time");
        return t.substring(t.lastIndexOf(' ') + 1);
    }

    /** A slot as the student's schedule shows it. */
    static Row slotItem(State st, Row student, Row slot) {
        Row coach = st.table("coaches", "coach_id").byId(slot.i("coach_id"));
        Row b = booking(st, student, slot);
        boolean waiting = !st.table("waitingList").where(r -> r.i("student_id") == student.i("student_id")
                && r.i("schedule_course_id") == slot.i("schedule_course_id")).isEmpty();
        return Row.of("schedule_course_id", slot.i("schedule_course_id"), "schedule_date_time", time(slot),
                "coach_name", coach.s("coach_name"), "coach_remark", "", "coach_tel", coach.s("coach_tel"), "car_num", slot.s("car_num"),
                "lesson_name", slot.s("lesson_name"), "image", coach.s("image"), "rest_number", String.valueOf(slot.i("rest_number")),
                "pre_exam_number", String.valueOf(slot.i("pre_exam_number")), "is_appointed", b != null,
                "appointed_state", b == null ? 0 : b.i("order_state"), "order_sn", b == null ? "" : b.s("order_sn"),
                "is_close", String.valueOf(slot.i("is_close")), "close_reason", slot.s("close_reason"), "i_want_yueke", 1,
                "is_registerorder", waiting ? 1 : 0, "ordinary_or_preexam", slot.i("ordinary_or_preexam"), "isCanYuekeMore", 0);
    }

    /** A booking as "my lessons" lists it. */
    static Row myItem(State st, Row b) {
        Row slot = st.table("slots", "schedule_course_id").byId(b.i("schedule_course_id"));
        Row coach = st.table("coaches", "coach_id").byId(slot.i("coach_id"));
        return Row.of("order_sn", b.s("order_sn"), "schedule_course_id", slot.i("schedule_course_id"), "coach_id", coach.i("coach_id"),
                "coach_name", coach.s("coach_name"), "coach_phone", coach.s("coach_phone"), "coach_image", coach.s("image"),
                "coach_score", (int) Math.round(coach.d("coach_score")), "car_num", slot.s("car_num"), "km_type", slot.s("lesson_name"),
                "lesson_time", slot.s("schedule_date_time"), "schedule_date_time", slot.s("schedule_date_time"),
                "order_state", b.i("order_state"), "order_type", 1, "is_sign", b.i("is_sign"), "sign_time_str", b.s("sign_time"),
                "create_time", (int) b.d("create_time"), "hasEvaluate", b.i("evaluated") == 1, "hasCoachEvaluate", false);
    }

    /** A review as the review lists show it. */
    static Row commentItem(Call c, Row r) {
        Row school = c.st.table("schools", "school_id").byId(r.i("school_id"));
        Row coach = c.st.table("coaches", "coach_id").byId(r.i("coach_id"));
        Row slot = c.st.table("slots", "schedule_course_id").byId(r.i("schedule_course_id"));
        List<String> imgs = new ArrayList<>();
        Object images = r.get("images");
        if (images instanceof List) for (Object i : (List<?>) images) imgs.add(c.server.uploadPrefix() + i);
        int third = r.i("type") == 0 ? r.i("school_ground_star") : r.i("teach_car_star");
        float star = (r.i("service_star") + r.i("quality_star") + third) / 3f;
        return Row.of("comment_id", (long) r.i("id"), "type", r.i("type"), "content", r.s("content"),
                "school_name", school == null ? "" : school.s("school_name"), "school_image", school == null ? "" : school.s("school_image"),
                "school_address", school == null ? "" : school.s("school_address"),
                "coach_name", coach == null ? "" : coach.s("coach_name"), "coach_image", coach == null ? "" : coach.s("image"),
                "coach_phone", coach == null ? "" : coach.s("coach_phone"),
                "lesson_name", slot == null ? "" : slot.s("lesson_name"), "schedule_date", slot == null ? "" : slot.s("day"),
                "schedule_date_time", slot == null ? "" : time(slot),
                "service_star", (float) r.i("service_star"), "quality_star", (float) r.i("quality_star"),
                "school_ground_star", (float) r.i("school_ground_star"), "teach_car_star", (float) r.i("teach_car_star"), "star", star,
                "good_logo", star >= 3 ? 1 : 2, "student_image", r.s("student_image"), "fabulous_num", r.i("likes"),
                "is_img", imgs.isEmpty() ? 0 : 1, "imgs", imgs, "create_time_str", r.s("create_time"));
    }
}
