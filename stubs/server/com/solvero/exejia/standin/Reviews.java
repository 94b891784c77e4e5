/*
 * Part of the stand-in for the app's backend (see StandInServer): the school evaluations (write,
 * list, mine, agree/disagree votes), the reviews of booked lessons (the student's and the coach's),
 * and the lesson bookings as class orders: the list by state, cancel, delete a cancelled one, and
 * complaints (file, read, withdraw).
 */
package com.solvero.exejia.standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class Reviews implements Domain {

    /** Class-order tabs (MyClassActivity): 0 all, 1 booked, 2 attended (or complaint done), 3 complaint open, 4 cancelled. */
    static final int[][] TABS = {{}, {1}, {2, 5}, {4}, {6}};

    @Override
    public void install(StandInServer s) {
        Table ev = s.state.table("evaluations");
        ev.add(evaluation(s.state, 1, s.state.students().byId(1), 5, 5, 4, "教练很负责，练车时间安排灵活", "2024-04-20 09:30"));
        ev.add(evaluation(s.state, 1, s.state.students().byId(3), 3, 4, 4, "场地有点远，但班车准时", "2024-04-28 18:10"));
        ev.add(evaluation(s.state, 1, null, 4, 4, 5, "练车的车况很好", "2024-05-02 12:00"));
        s.state.table("evaluationVotes");
        s.state.table("scheduleEvaluations");
        s.state.table("coachEvaluations");
        s.state.table("complaints");

        s.on("evaluate/evaluate", c -> {
            Row me = c.student("student_id");
            if (c.st.table("schools", "school_id").byId(c.i("schoolId")) == null) return Row.fail(1, "驾校不存在");
            if (c.s("content").trim().isEmpty()) return Row.fail(1, "请填写评价内容!");
            for (String k : new String[]{"cdss", "jljx", "lcty"}) if (c.i(k) < 1 || c.i(k) > 5) return Row.fail(1, "请为场地、教练、练车打分");
            Row r = evaluation(c.st, c.i("schoolId"), me, c.i("cdss"), c.i("jljx"), c.i("lcty"), c.s("content").trim(),
                    new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            c.st.table("evaluations").add(r.with("tags", c.s("tags")));
            return Row.done("成功");
        });
        s.on("evaluate/myEvaluate", c -> {
            Row me = c.student("student_id");
            if (me == null) return Row.fail(1, "请先登录");
            List<Row> mine = newest(c.st.table("evaluations").where(r -> r.i("student_id") == me.i("student_id")));
            List<Row> out = new ArrayList<>();
            for (Row r : mine) {
                Row school = c.st.table("schools", "school_id").byId(r.i("school_id"));
                out.add(r.pick("content", "cdss", "jljx", "lcty", "time").with("school_name", school.s("school_name"), "total", mine.size()));
            }
            return Row.ok(out);
        });
        s.on("school/evaluateList", c -> {
            Row me = c.session();
            List<Row> out = new ArrayList<>();
            for (Row r : newest(c.st.table("evaluations").where(r -> r.i("school_id") == c.i("school_id")))) {
                Row vote = vote(c.st, me, r);
                out.add(r.pick("id", "school_id", "name", "image", "content", "cdss", "jljx", "lcty", "time")
                        .with("agree", votes(c.st, r, 1), "disagree", votes(c.st, r, 2), "agree_or_disagree", vote == null ? 0 : vote.i("type")));
            }
            return Row.ok(Table.page(out, c.i("page"), c.i("rows")));
        });
        s.on("school/evaluateAgreeOrNot", c -> {
            Row me = c.student("student_id");
            if (me == null) return Row.fail(1, "请先登录");
            Row r = c.st.table("evaluations").byId(c.i("id"));
            if (r == null) return Row.fail(1, "评价不存在");
            if (vote(c.st, me, r) != null) return Row.fail(1, "您已经表过态了");
            int type = c.i("type") == 1 ? 1 : 2;
            c.st.table("evaluationVotes").add(Row.of("student_id", me.i("student_id"), "evaluation_id", r.i("id"), "type", type));
            return Row.done(type == 1 ? "点赞成功" : "已踩");
        });

        s.on("bookCourseOnline/evaluateMySchedule", c -> {
            Row me = c.student("student_id");
            Row b = mine(c, me);
            if (b == null) return Row.fail(1, "预约不存在");
            if (b.i("order_state") != 2 && b.i("order_state") != 5) return Row.fail(1, "上课后才能评价");
            if (b.i("evaluated") == 1) return Row.fail(1, "您已评价过该课时");
            if (c.s("description").trim().isEmpty()) return Row.fail(1, "评价内容不能为空");
            if (c.i("evaluate_score") < 1 || c.i("evaluate_score") > 5) return Row.fail(1, "请为教练打分");
            b.put("evaluated", 1);
            c.st.table("scheduleEvaluations").add(Row.of("student_id", me.i("student_id"), "order_sn", b.s("order_sn"),
                    "coach_id", b.i("coach_id"), "description", c.s("description").trim(), "evaluate_score", c.i("evaluate_score")));
            return Row.done("评价成功");
        });
        s.on("bookCourseOnline/readScheduleEvaluate", c -> {
            Row b = mine(c, c.student("student_id"));
            if (b == null) return Row.fail(1, "预约不存在");
            Row own = c.st.table("scheduleEvaluations").find("order_sn", b.s("order_sn"));
            if (own == null) return Row.fail(1, "您还未评价该课时");
            Row coach = c.st.table("coachEvaluations").find("order_sn", b.s("order_sn"));
            Row d = Row.of("evaluate", own.pick("description", "evaluate_score"));
            if (coach != null) d.put("coachEvaluate", coach.pick("description"));
            return Row.ok(d);
        });

        s.on("student_order/getMyOrder", c -> {
            Row me = c.student("student_id");
            if (me == null) return Row.fail(1, "请先登录");
            int[] states = c.i("order_state") > 0 && c.i("order_state") < TABS.length ? TABS[c.i("order_state")] : TABS[0];
            List<Row> list = c.st.table("bookings", "order_sn").where(b -> b.i("student_id") == me.i("student_id")
                    && b.i("deleted") == 0 && (states.length == 0 || contains(states, b.i("order_state"))));
            list.sort(Comparator.comparingDouble((Row b) -> -b.d("create_time")));
            List<Row> out = new ArrayList<>();
            for (Row b : Table.page(list, c.i("page"), c.i("rows"))) out.add(classOrder(c.st, b));
            return Row.ok(out);
        });
        s.on("student_order/quitMyOrder", c -> {
            Row me = c.student("student_id");
            Row b = mine(c, me);
            if (b == null) return Row.fail(1, "预约不存在");
            if (b.i("order_state") != 0 && b.i("order_state") != 1) return Row.fail(1, "该预约不能取消");
            b.put("order_state", 6);
            Row slot = c.st.table("slots", "schedule_course_id").byId(b.i("schedule_course_id"));
            String places = b.s("places").isEmpty() ? "rest_number" : b.s("places");
            slot.put(places, slot.i(places) + 1);
            if (b.i("paid") == 1 && b.d("money") > 0) Lessons.pay(c.st, me, -b.d("money"), "约课取消退款");
            return Row.done("取消预约成功");
        });
        s.on("student/updateOrder", c -> {
            Row me = c.session();
            Row b = null;
            for (Row r : c.st.table("bookings", "order_sn").rows) if (r.i("id") == c.i("order_id") && r.i("id") > 0) b = r;
            if (b == null || (me != null && b.i("student_id") != me.i("student_id"))) return Row.fail(1, "订单不存在");
            if (c.i("deal_type") != 2) return Row.fail(1, "不支持的操作");
            if (b.i("order_state") != 6) return Row.fail(1, "只能删除已取消的订单");
            b.put("deleted", 1);
            return Row.done("删除成功");
        });
        s.on("student_order/subComplain", c -> {
            Row me = c.student("student_id");
            Row b = mine(c, me);
            if (b == null) return Row.fail(1, "预约不存在");
            if (b.i("order_state") != 2 && b.i("order_state") != 5) return Row.fail(1, "上课后才能投诉");
            if (c.s("description").trim().isEmpty()) return Row.fail(1, "投诉内容不能为空");
            c.st.table("complaints").add(Row.of("order_sn", b.s("order_sn"), "student_id", me.i("student_id"), "school_id", c.i("school_id"),
                    "coach_id", c.i("coach_id"), "description", c.s("description").trim(), "complain_state", c.i("complain_state"),
                    "before", b.i("order_state")));
            b.put("order_state", 4);
            return Row.done("投诉成功");
        });
        s.on("student_order/getComplainStudent", c -> {
            Row b = mine(c, c.student("student_id"));
            Row r = b == null ? null : c.st.table("complaints").find("order_sn", b.s("order_sn"));
            return r == null ? Row.fail(1, "暂无投诉") : Row.ok(r.pick("description"));
        });
        s.on("student_order/cancleComplain", c -> {
            Row me = c.session();
            Row b = c.st.table("bookings", "order_sn").find("order_sn", c.s("order_sn").trim());
            Row r = c.st.table("complaints").find("order_sn", c.s("order_sn").trim());
            if (b == null || r == null || (me != null && b.i("student_id") != me.i("student_id"))) return Row.fail(1, "该订单没有投诉");
            c.st.table("complaints").remove(r);
            b.put("order_state", r.i("before"));
            return Row.done("已取消投诉");
        });
    }

    static Row evaluation(State st, int school, Row student, int cdss, int jljx, int lcty, String content, String time) {
        return Row.of("school_id", school, "student_id", student == null ? 0 : student.i("student_id"),
                "name", student == null ? "" : student.s("student_phone"), "image", student == null ? "" : student.s("student_image_new"),
                "cdss", cdss, "jljx", jljx, "lcty", lcty, "content", content, "time", time);
    }

    static List<Row> newest(List<Row> rows) {
        rows.sort(Comparator.comparingInt((Row r) -> -r.i("id")));
        return rows;
    }

    static Row vote(State st, Row me, Row evaluation) {
        if (me == null) return null;
        List<Row> l = st.table("evaluationVotes").where(v -> v.i("student_id") == me.i("student_id") && v.i("evaluation_id") == evaluation.i("id"));
        return l.isEmpty() ? null : l.get(0);
    }

    static int votes(State st, Row evaluation, int type) {
        return st.table("evaluationVotes").where(v -> v.i("evaluation_id") == evaluation.i("id") && v.i("type") == type).size();
    }

    /** The booking named by order_sn when it is the given student's, else null. */
    static Row mine(Call c, Row me) {
        Row b = c.st.table("bookings", "order_sn").find("order_sn", c.s("order_sn").trim());
        return me == null || b == null || b.i("student_id") != me.i("student_id") ? null : b;
    }

    static boolean contains(int[] a, int v) {
        for (int x : a) if (x == v) return true;
        return false;
    }

    /** A booking as MyClassOrderModel.DataBean; it gets a numeric id (for deleting) when first listed. */
    static synchronized Row classOrder(State st, Row b) {
        if (b.i("id") <= 0) b.put("id", st.table("bookings", "order_sn").where(r -> r.i("id") > 0).size() + 1);
        Row slot = st.table("slots", "schedule_course_id").byId(b.i("schedule_course_id"));
        Row coach = st.table("coaches", "coach_id").byId(b.i("coach_id"));
        return Row.of("id", b.i("id"), "order_sn", b.s("order_sn"), "order_state", b.i("order_state"), "school_id", slot.i("school_id"),
                "coach_id", coach.i("coach_id"), "coach_name", coach.s("coach_name"), "coach_phone", coach.s("coach_phone"),
                "coach_image_new", coach.s("image"), "coach_score", coach.d("coach_score"), "order_time", slot.s("schedule_date_time"),
                "lesson_name", slot.s("lesson_name"), "money", Lessons.money(b.d("money")), "hour_count", 2);
    }
}
