package com.solvero.exejia.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** The booking rules the lesson jobs rest on, as the backend stand-in applies them (student 1, school 1). */
public class LessonRulesTest {
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = StandInServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void scheduleAnswers99999UntilEveryOpenLessonHasACoachOfTheSchool() throws Exception {
        JsonObject r = post("bookCourseOnline/getScheduleList.action", "student_id", "1", "day", "20240501");
        assertEquals(99999, status(r));
        assertEquals(2, r.getAsJsonObject("data").getAsJsonArray("classTypeInfoList").get(0).getAsJsonObject()
                .getAsJsonArray("CoachList").size());
        // coach 3 teaches at school 2
        assertEquals(1, status(post("bookCourseOnline/bangdingCoach.action", "student_id", "1", "lesson_id", "2", "coach_id", "3", "school_id", "1")));
        assertEquals(0, status(post("bookCourseOnline/bangdingCoach.action", "student_id", "1", "lesson_id", "2", "coach_id", "2", "school_id", "1")));
        assertEquals(0, status(post("bookCourseOnline/getScheduleList.action", "student_id", "1", "day", "20240501")));
    }

    @Test
    public void anHourIsBookedOncePerStudentNotWhenFullAndCancelGivesThePlaceBack() throws Exception {
        Row slot = server.state.table("slots", "schedule_course_id").byId(2);
        JsonObject booked = book(2);
        assertEquals(0, status(booked));
        assertEquals(1, slot.i("rest_number"));
        assertEquals(1, status(book(2)));

        server.state.table("slots", "schedule_course_id").byId(3).put("rest_number", 0);
        assertEquals(1, status(book(3)));

        String sn = booked.getAsJsonObject("data").get("order_sn").getAsString();
        assertEquals(0, status(post("schoolSpecial/yueke/cancelMyYuyue.action", "student_id", "1", "order_sn", sn)));
        assertEquals(2, slot.i("rest_number"));
        assertEquals(1, status(post("schoolSpecial/yueke/cancelMyYuyue.action", "student_id", "1", "order_sn", sn)));
        assertEquals(0, status(book(2)));
    }

    @Test
    public void paidHourWaitsForThePaymentWhichTheWalletMakesOnceWithATenthAsRedPacket() throws Exception {
        Row me = server.state.students().byId(1);
        double before = me.d("available_predeposit");
        JsonObject r = book(4);
        assertEquals(20, status(r));
        String trade = r.getAsJsonObject("data").get("out_trade_no").getAsString();
        String sn = r.getAsJsonObject("data").get("order_sn").getAsString();
        assertEquals(2, status(post("bookCourseOnline/signMySchedule.action", "student_id", "1", "order_sn", sn)));

        assertEquals(0, status(post("schoolSpecial/yueke/payByWallet.action", "student_id", "1", "order_sns", trade, "trade_type", "1", "trade_money", "0.01")));
        assertEquals(before - 30, me.d("available_predeposit"), 0.001);
        assertEquals(1, status(post("schoolSpecial/yueke/payByWallet.action", "student_id", "1", "order_sns", trade, "trade_type", "1", "trade_money", "30")));

        JsonObject packet = post("schoolSpecial/yueke/lookForRedpacket.action", "order_sn", sn);
        assertEquals(0, status(packet));
        assertEquals("3.00", packet.get("str").getAsString());
    }

    @Test
    public void signInOnlyOnTheLessonDayAndOnce() throws Exception {
        Row tomorrow = server.state.table("slots", "schedule_course_id").where(s -> s.i("coach_id") == 1).get(5);
        String later = book(tomorrow.i("schedule_course_id")).getAsJsonObject("data").get("order_sn").getAsString();
        assertEquals(2, status(post("bookCourseOnline/signMySchedule.action", "student_id", "1", "order_sn", later)));
        // the seeded booking is today's first hour
        assertEquals(0, status(post("bookCourseOnline/signMySchedule.action", "student_id", "1", "order_sn", "201905201000000001")));
        assertEquals(2, status(post("bookCourseOnline/signMySchedule.action", "student_id", "1", "order_sn", "201905201000000001")));
        assertEquals(2, server.state.table("bookings", "order_sn").find("order_sn", "201905201000000001").i("order_state"));
    }

    @Test
    public void theWaitingListIsToldWhenAPlaceFrees() throws Exception {
        Row slot = server.state.table("slots", "schedule_course_id").byId(2);
        String sn = book(2).getAsJsonObject("data").get("order_sn").getAsString();
        assertEquals(1, status(post("bookCourseOnline/iwantRegister.action", "student_id", "3", "schedule_course_id", "2", "ordinary_or_preexam", "1")));
        slot.put("rest_number", 0);
        assertEquals(0, status(post("bookCourseOnline/iwantRegister.action", "student_id", "3", "schedule_course_id", "2", "ordinary_or_preexam", "1")));
        int before = server.state.table("messages").where(m -> m.i("student_id") == 3).size();
        post("schoolSpecial/yueke/cancelMyYuyue.action", "student_id", "1", "order_sn", sn);
        assertEquals(before + 1, server.state.table("messages").where(m -> m.i("student_id") == 3).size());
        assertTrue(server.state.table("waitingList").rows.isEmpty());
    }

    private JsonObject book(int slot) throws Exception {
        return post("schoolSpecial/yueke/yuyueSchedule.action", "student_id", "1", "schedule_course_id", String.valueOf(slot),
                "ordinary_or_preexam", "1", "from_lesson_id", "1", "is_studentFreePay", "0");
    }

    private static int status(JsonObject r) {
        return r.get("status").getAsInt();
    }

    private JsonObject post(String path, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (form.length() > 0) form.append('&');
            form.append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        }
        return JsonParser.parseString(b.toString("UTF-8")).getAsJsonObject();
    }
}
