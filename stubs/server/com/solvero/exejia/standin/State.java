/*
 * Part of the stand-in for the app's backend (see StandInServer): everything it knows, in memory.
 * Tables of rows by name (students, schools, classes, coaches, ...), the sessions by authxcid, the
 * SMS codes (printed to the log, since no SMS is sent) and the captcha texts.
 */
package com.solvero.exejia.standin;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class State {
    private final Map<String, Table> tables = new HashMap<>();
    /** authxcid -> student_id */
    public final Map<String, Integer> sessions = new ConcurrentHashMap<>();
    /** phone -> {code, expires} */
    public final Map<String, Row> smsCodes = new ConcurrentHashMap<>();
    /** key (phone) -> captcha text */
    public final Map<String, String> captchas = new ConcurrentHashMap<>();
    /** named counters (ad clicks, visits, ...) */
    public final Map<String, Integer> counters = new ConcurrentHashMap<>();
    public final SecureRandom random = new SecureRandom();

    public static final long SMS_VALID_MS = 5 * 60 * 1000L;

    /** The table of that name, made on first use with idKey as its id column. */
    public synchronized Table table(String name, String idKey) {
        Table t = tables.get(name);
        if (t == null) tables.put(name, t = new Table(idKey));
        return t;
    }

    public Table table(String name) {
        return table(name, "id");
    }

    /** A row of any table holding that value (the address of a page handed out with it), or null. */
    public synchronized Row holding(String value) {
        for (Table t : tables.values()) for (Row r : t.rows) if (r.containsValue(value)) return r;
        return null;
    }

    public Table students() {
        return table("students", "student_id");
    }

    public Row studentByPhone(String phone) {
        return students().find("student_phone", phone);
    }

    public String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(random.nextInt(10));
        return b.toString();
    }

    public String hex(int bytes) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < bytes; i++) b.append(String.format("%02x", random.nextInt(256)));
        return b.toString();
    }

    /** A new order number: date, time and four random digits. */
    public String orderSn() {
        return new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + digits(4);
    }

    /** Issues an SMS code for the phone; since no SMS goes out, the code is printed to the log. */
    public String sendSms(String phone) {
        String code = digits(6);
        smsCodes.put(phone, Row.of("code", code, "expires", System.currentTimeMillis() + SMS_VALID_MS));
        log("SMS to " + phone + ": code " + code);
        return code;
    }

    /** True when the code is the one last sent to the phone and still valid; it is then used up. */
    public boolean checkSms(String phone, String code) {
        Row r = smsCodes.get(phone);
        if (r == null || code == null || !r.s("code").equals(code.trim())
                || ((Number) r.get("expires")).longValue() < System.currentTimeMillis()) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    /** Starts a session for the student: a new authxcid, which the app sends back as a header. */
    public String login(Row student) {
        String authxcid = hex(16);
        sessions.put(authxcid, student.i("student_id"));
        student.put("authxcid", authxcid);
        student.put("login_times", student.i("login_times") + 1);
        student.put("last_login", System.currentTimeMillis() / 1000);
        return authxcid;
    }

    public void count(String name) {
        counters.merge(name, 1, Integer::sum);
    }

    public static void log(String s) {
        System.out.println("[stand-in] " + s);
    }
}
