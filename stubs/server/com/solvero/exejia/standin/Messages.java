/*
 * Part of the stand-in for the app's backend (see StandInServer): messages to one student (or to
 * all, student_id 0, or to a school's students) by classType, and who has read which.
 * classType: 1 约课, 12 陪驾, 2 驾校通知, 6 平台公告, 26 驾校头条, 13 分享通知, 3 红包.
 */
package com.solvero.exejia.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Messages implements Domain {

    static final int[] TYPES = {1, 12, 2, 6, 26, 13, 3};

    @Override
    public void install(StandInServer s) {
        Table m = s.state.table("messages");
        long now = System.currentTimeMillis() / 1000;
        add(s, m, 0, 1, 2, "科目二考场开放通知", "本周六上午开放科目二模拟考场，请提前预约。", now - 86400);
        add(s, m, 0, 1, 26, "顺达驾校新增自动挡班型", "C2 自动挡班型现已开放报名。", now - 3 * 86400);
        add(s, m, 0, 0, 6, "平台服务升级公告", "约课功能升级，新增候补提醒。", now - 2 * 86400);
        add(s, m, 1, 0, 1, "约课成功", "您已成功预约王建国教练的科目二课程。", now - 3600);
        add(s, m, 1, 0, 3, "约课红包到账", "恭喜获得约课红包 2.00 元。", now - 7200);
        add(s, m, 0, 1, 2, "夏季练车时间调整", "即日起上午练车提前到 7:00 开始，午间 12:00-14:00 休息。", now - 4 * 86400);
        s.state.table("messageReads");

        s.on("schoolSpecial/pushMessage/getAllUnreadMessage", c -> {
            Row student = c.student("sid");
            if (student == null) return Row.fail(1, "学员不存在");
            int n = 0;
            for (Row r : visible(c.st, student)) if (!read(c.st, student, r)) n++;
            return Row.ok(n);
        });
        s.on("schoolSpecial/pushMessage/indexList", c -> {
            Row student = c.student("studentId");
            if (student == null) return Row.fail(1, "学员不存在");
            Map<Integer, Integer> unread = new LinkedHashMap<>();
            for (int t : TYPES) unread.put(t, 0);
            for (Row r : visible(c.st, student)) {
                if (!read(c.st, student, r)) unread.merge(r.i("classType"), 1, Integer::sum);
            }
            List<Row> out = new ArrayList<>();
            for (Map.Entry<Integer, Integer> e : unread.entrySet()) out.add(Row.of("classType", e.getKey(), "classTypeNum", e.getValue()));
            return Row.ok(out);
        });
    }

    private static void add(StandInServer s, Table m, int student, int school, int type, String title, String content, long time) {
        m.add(Row.of("student_id", student, "school_id", school, "classType", type, "title", title, "subtitle", content,
                "content", content, "image", s.image("message_" + (m.rows.size() + 1)), "url", "", "app_url", "",
                "createTime", time, "pushTime", time));
    }

    /** Messages the student gets: to them, to everyone, or to their school. */
    static List<Row> visible(State st, Row student) {
        return st.table("messages").where(r -> r.i("student_id") == student.i("student_id")
                || (r.i("student_id") == 0 && (r.i("school_id") == 0 || r.i("school_id") == student.i("school_id"))));
    }

    static boolean read(State st, Row student, Row message) {
        return !st.table("messageReads").where(r -> r.i("student_id") == student.i("student_id")
                && r.i("message_id") == message.i("id")).isEmpty();
    }
}
