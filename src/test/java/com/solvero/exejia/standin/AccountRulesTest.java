package com.solvero.exejia.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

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

/** The account rules the sign-in jobs rest on, as the backend stand-in applies them. */
public class AccountRulesTest {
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
    public void passwordLoginChecksTheStoredPassword() throws Exception {
        JsonObject wrong = post("schoolSpecial/school_login/login.action", null, "student_phone", "13800000001", "student_password", "654321");
        assertEquals(1, wrong.get("status").getAsInt());
        assertEquals("账号或密码错误", wrong.get("msg").getAsString());
        // an account that has no password yet: 3 sends the app to set one
        assertEquals(3, post("schoolSpecial/school_login/login.action", null, "student_phone", "13800000002", "student_password", "x").get("status").getAsInt());

        JsonObject ok = post("schoolSpecial/school_login/login.action", null, "student_phone", "13800000001", "student_password", "123456");
        assertEquals(0, ok.get("status").getAsInt());
        assertEquals(1, ok.getAsJsonObject("data").get("student_id").getAsInt());
        assertFalse(ok.getAsJsonObject("data").get("authxcid").getAsString().isEmpty());
        assertFalse(ok.getAsJsonObject("data").has("password"));
    }

    @Test
    public void smsLoginNeedsTheSlideTokenAndTheCodeSent() throws Exception {
        String phone = "13912345678";
        String token = post("sms/getLoginSlideToken.action", null, "student_phone", phone).get("token").getAsString();
        assertEquals(1, post("student_login/validateLoginSlideToken.action", null, "student_phone", phone, "token", "forged").get("status").getAsInt());
        assertEquals(0, post("student_login/validateLoginSlideToken.action", null, "student_phone", phone, "token", token).get("status").getAsInt());
        String code = server.state.smsCodes.get(phone).s("code");
        String wrongCode = code.equals("000000") ? "111111" : "000000";

        assertEquals(1, post("student_login/newLoginSubmit.action", null, "student_phone", phone, "smsCode", wrongCode).get("status").getAsInt());
        JsonObject ok = post("student_login/newLoginSubmit.action", null, "student_phone", phone, "smsCode", code);
        assertEquals(0, ok.get("status").getAsInt());
        assertEquals(phone, ok.getAsJsonObject("data").get("student_phone").getAsString());
        // a code signs in once
        assertEquals(1, post("student_login/newLoginSubmit.action", null, "student_phone", phone, "smsCode", code).get("status").getAsInt());
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        String authxcid = post("schoolSpecial/school_login/login.action", null, "student_phone", "13800000003", "student_password", "abc123")
                .getAsJsonObject("data").get("authxcid").getAsString();
        assertEquals(0, uploadHead(authxcid).get("status").getAsInt());
        assertEquals(0, post("student_login/logoutS.action", authxcid, "device_token", "").get("status").getAsInt());
        assertEquals(-10000, uploadHead(authxcid).get("status").getAsInt());
    }

    @Test
    public void newPasswordNeedsTheSmsCodeAndThenSignsIn() throws Exception {
        String phone = "13800000002";
        assertNotEquals(0, post("schoolSpecial/school_login/setting_password.action", null, "student_phone", phone, "new_password", "pw2024", "smsCode", "123456").get("status").getAsInt());
        String code = server.state.sendSms(phone);
        assertEquals(0, post("schoolSpecial/school_login/setting_password.action", null, "student_phone", phone, "new_password", "pw2024", "smsCode", code).get("status").getAsInt());
        assertEquals(0, post("schoolSpecial/school_login/login.action", null, "student_phone", phone, "student_password", "pw2024").get("status").getAsInt());
    }

    private JsonObject post(String path, String authxcid, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        return send(path, authxcid, "application/x-www-form-urlencoded", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject uploadHead(String authxcid) throws Exception {
        String b = "----stand-in-test";
        byte[] body = ("--" + b + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"head.jpg\"\r\nContent-Type: image/jpg\r\n\r\n"
                + "JPEGDATA\r\n--" + b + "--\r\n").getBytes(StandardCharsets.UTF_8);
        return send("schoolSpecial/studentCenter/changeStudentImage.action", authxcid, "multipart/form-data; boundary=" + b, body);
    }

    private JsonObject send(String path, String authxcid, String type, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        if (authxcid != null) c.setRequestProperty("authxcid", authxcid);
        try (OutputStream o = c.getOutputStream()) {
            o.write(body);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        return JsonParser.parseString(out.toString("UTF-8")).getAsJsonObject();
    }
}
