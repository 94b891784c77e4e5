/*
 * Part of the stand-in for the app's backend (see StandInServer): the starting state of the areas
 * whose endpoints come with their screens (lessons and bookings, questions, enrolment orders,
 * wallet and bank cards, red packets, insurance), so their handlers find rows to work on. Student 1
 * (13800000001) is enrolled at school 1 and has history in each area; student 4 (13800000004) is on
 * school 1's instalment plan, with no lesson marked and no package yet.
 */
package com.solvero.exejia.standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Seed implements Domain {

    @Override
    public void install(StandInServer s) {
        State st = s.state;
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        long now = System.currentTimeMillis() / 1000;

        // lessons of each school (kmId 2 = 科目二, 3 = 科目三) and a week of schedule slots per coach
        Table lessons = st.table("lessons", "lesson_id");
        for (int school = 1; school <= 3; school++) {
            lessons.add(Row.of("school_id", school, "kmId", 2, "lesson_name", "科目二", "kmSorting", 1, "all_hour", 16));
            lessons.add(Row.of("school_id", school, "kmId", 3, "lesson_name", "科目三", "kmSorting", 2, "all_hour", 24));
        }
        st.table("coachBindings").add(Row.of("student_id", 1, "lesson_id", 1, "coach_id", 1));
        st.table("lessonStates").add(Row.of("student_id", 1, "lesson_id", 1, "state", 0, "current", 1));
        Table slots = st.table("slots", "schedule_course_id");
        String[] times = {"08:00-10:00", "10:00-12:00", "14:00-16:00", "16:00-18:00"};
        Calendar cal = Calendar.getInstance();
        for (int d = 0; d < 7; d++) {
            String date = day.format(cal.getTime());
            for (Row coach : st.table("coaches", "coach_id").rows) {
                Row lesson = lessons.where(l -> l.i("school_id") == coach.i("school_id")).get(0);
                for (String t : times) {
                    slots.add(Row.of("school_id", coach.get("school_id"), "coach_id", coach.get("coach_id"), "lesson_id", lesson.get("lesson_id"),
                            "lesson_name", lesson.get("lesson_name"), "day", date, "schedule_date_time", date + " " + t,
                            "car_num", coach.get("car_num"), "capacity", 2, "rest_number", 2, "pre_exam_number", 1,
                            "ordinary_or_preexam", 1, "is_close", 0, "close_reason", "", "price", 0.0));
                }
            }
            cal.add(Calendar.DATE, 1);
        }
        Row taken = slots.rows.get(0);
        taken.put("rest_number", taken.i("rest_number") - 1);
        st.table("bookings", "order_sn").rows.add(Row.of("order_sn", "201905201000000001", "out_trade_no", "Y201905201000000001",
                "student_id", 1, "schedule_course_id", taken.get("schedule_course_id"), "coach_id", taken.get("coach_id"),
                "order_state", 1, "is_sign", 0, "paid", 1, "create_time", now - 86400));

        // questions: km_type 1 (科目一) and 4 (科目四); e_type 1 single, 2 multiple, 3 true/false
        Table q = st.table("questions", "exercise_id");
        question(q, 1, 1, "驾驶机动车在道路上违反道路交通安全法的行为，属于什么行为？", "A、违章行为|B、违法行为|C、过失行为|D、过错行为", "B", "违反道路交通安全法的行为属于违法行为。");
        question(q, 1, 3, "机动车驾驶人初次申领驾驶证后的实习期为 6 个月。", "A、正确|B、错误", "错", "实习期为 12 个月。");
        question(q, 1, 1, "在没有限速标志的城市道路上，同方向只有一条机动车道的，最高速度为多少？", "A、30 公里/小时|B、40 公里/小时|C、50 公里/小时|D、70 公里/小时", "C", "同方向只有一条机动车道的城市道路，最高时速 50 公里。");
        question(q, 1, 3, "饮酒后不得驾驶机动车。", "A、正确|B、错误", "对", "饮酒后驾驶机动车属于违法行为。");
        question(q, 4, 2, "雨天行车应当注意哪些事项？", "A、降低车速|B、加大跟车距离|C、开启雾灯|D、紧急制动", "ABC", "雨天路滑，应降速、加大车距并开启灯光，避免紧急制动。");
        question(q, 4, 1, "车辆在高速公路上发生故障时，警告标志应设置在车后多远处？", "A、50 米以外|B、100 米以外|C、150 米以外|D、200 米以外", "C", "高速公路上应设置在故障车后方 150 米以外。");

        // enrolment orders: student 1's paid in full (pay_type 2, state 3), student 4's instalment plan with its first payment made (3, 2)
        Row cls = st.table("classes", "class_id").byId(1);
        st.table("enrollOrders", "order_sn").rows.add(Row.of("order_sn", "201905061030150001", "student_id", 1, "school_id", 1,
                "class_id", 1, "school_name", "顺达驾校", "class_name", cls.get("class_name"), "full_name", "张小明", "phone", "13800000001",
                "money_int", cls.get("sale_price_int"), "pay_type", 2, "order_state", 3, "create_time", now - 30 * 86400));
        Row plan = st.table("classes", "class_id").byId(2);
        st.table("enrollOrders", "order_sn").rows.add(Row.of("order_sn", "201905101500200004", "student_id", 4, "school_id", 1,
                "class_id", 2, "school_name", "顺达驾校", "class_name", plan.get("class_name"), "full_name", "赵敏", "phone", "13800000004",
                "money_int", plan.get("sale_price_int"), "pay_type", 3, "order_state", 2, "create_time", now - 12 * 86400));

        // wallet: the bank dictionary (BIN prefixes), a card and ledger rows
        Table banks = st.table("banks");
        String[][] dict = {{"中国工商银行", "622202"}, {"中国建设银行", "621700"}, {"中国农业银行", "622848"}, {"招商银行", "622588"}};
        for (String[] b : dict) banks.add(Row.of("bankName", b[0], "logo", s.image("bank_" + b[1]), "bin", b[1]));
        st.table("bankCards").add(Row.of("student_id", 1, "bank_id", 1, "bank", "中国工商银行", "card_num", "6222021234567890123",
                "account_name", "张小明", "id_card", "370102199803120011"));
        Table ledger = st.table("ledger");
        ledger.add(Row.of("student_id", 1, "type", 1, "money", 300.0, "info", "充值", "create_time", now - 20 * 86400, "available_predeposit", 300.0));
        ledger.add(Row.of("student_id", 1, "type", 2, "money", 31.5, "info", "约课支付", "create_time", now - 10 * 86400, "available_predeposit", 268.5));

        // red packets: one from a booking (received) and one from sharing (not yet)
        st.table("redpackets", "redpacket_id").add(Row.of("student_id", 1, "order_sn", "201905201000000001", "redpacket_money", 2.0,
                "redpacket_state", 1, "redpacket_time", now - 86400));
        st.table("shareRedpackets").add(Row.of("student_id", 1, "money", 1.5, "expiredTime", day.format(new Date((now + 7 * 86400) * 1000)),
                "isReceive", 0, "statisId", 0));

        // insurance: a meal config for the city, student 1's paid meal with its policy, and a claim
        st.table("mealConfigs").add(Row.of("areaid_2", 370100, "school_id", 0, "original_price", "199", "discount_price", "99",
                "single_claim_money", "300", "restudy_claim_money", "1200", "tip", "补考费用全额赔付，最高 1200 元"));
        st.table("mealOrders", "order_sn").rows.add(Row.of("order_sn", "B201905061200000001", "student_id", 1, "config_id", 1,
                "user_name", "张小明", "user_phone", "13800000001", "user_idcard", "370102199803120011", "money", "99", "order_state", 3));
        st.table("policies", "order_sn").rows.add(Row.of("order_sn", "B201905061200000001", "student_id", 1, "insurance_number", "PICC20190506001",
                "full_name", "张小明", "phone", "13800000001", "identity_value", "370102199803120011", "company", "中国人保",
                "safeguard_start_day", "2019-05-07", "safeguard_end_day", "2020-05-06", "state", 1));
        ArrayList<Object> items = new ArrayList<>();
        items.add(Row.of("km_type", 2, "times", 1, "resit", 1, "payment_money", 300, "state", 1, "state_remark", "审核中"));
        st.table("claims").add(Row.of("student_id", 1, "order_sn", "B201905061200000001", "insurance_number", "PICC20190506001",
                "create_time", day.format(new Date((now - 5 * 86400) * 1000)), "claims", items));
    }

    private static void question(Table q, int km, int type, String title, String choices, String answer, String note) {
        q.add(Row.of("km_type", km, "e_type", type, "title", title, "choose_list", choices, "answer", answer, "note", note,
                "chapter", 1, "image", "", "new_image", "", "img_type", 0));
    }
}
