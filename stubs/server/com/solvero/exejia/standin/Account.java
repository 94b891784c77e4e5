/*
 * Part of the stand-in for the app's backend (see StandInServer): accounts. Sign-in by password or
 * by SMS code (which also registers a new phone), password setting and change, sign-out, the
 * profile, the captcha image, the two upload paths that need a session, app feedback, and the legacy
 * screens' SMS codes, registration and password change.
 */
package com.solvero.exejia.standin;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class Account implements Domain {

    /** Student fields never sent back. */
    static final String[] SECRET = {"password", "payPwd", "device_token"};

    @Override
    public void install(StandInServer s) {
        Table students = s.state.students();
        students.add(student(s, "13800000001", "123456", "张小明", 1).with("school_id", 1, "school_name", "顺达驾校",
                "school_image", s.image("school_1"), "class_id", 1, "order_sn", "201905061030150001", "order_state", 3,
                "study_state", 2, "available_predeposit", 268.5f, "birthday", "1998-03-12", "occupation", "学生", "marriage", 2,
                "loves", "音乐,旅游", "identity_type", 1, "identity_value", "370102199803120011"));
        students.add(student(s, "13800000002", "", "李娜", 2));
        students.add(student(s, "13800000003", "abc123", "王磊", 1).with("available_predeposit", 50f));
        // student 4 is on an instalment plan at school 1 and has not yet said which lessons are behind her
        students.add(student(s, "13800000004", "zm2024", "赵敏", 2).with("school_id", 1, "school_name", "顺达驾校",
                "school_image", s.image("school_1"), "class_id", 2, "order_sn", "201905101500200004", "order_state", 2,
                "available_predeposit", 300f));

        s.on("sms/getLoginSlideToken", c -> {
            String phone = c.s("student_phone").trim();
            if (!phone.matches("1\\d{10}")) return Row.fail(1, "手机号不正确");
            String token = c.st.hex(12);
            c.st.table("slideTokens", "student_phone").rows.removeIf(r -> r.s("student_phone").equals(phone));
            c.st.table("slideTokens", "student_phone").rows.add(Row.of("student_phone", phone, "token", token));
            return Row.done("成功").with("token", token);
        });
        s.on("student_login/validateLoginSlideToken", c -> {
            Table tokens = c.st.table("slideTokens", "student_phone");
            Row t = tokens.find("student_phone", c.s("student_phone").trim());
            if (t == null || !t.s("token").equals(c.s("token"))) return Row.fail(1, "验证失败，请重新滑动验证");
            tokens.remove(t);
            c.st.sendSms(c.s("student_phone").trim());
            return Row.done("验证码已发送");
        });
        s.on("student_login/newLoginSubmit", c -> {
            String phone = c.s("student_phone").trim();
            if (!c.st.checkSms(phone, c.s("smsCode"))) return Row.fail(1, "验证码错误或已过期");
            Row student = c.st.studentByPhone(phone);
            if (student == null) student = c.st.students().add(student(c.server, phone, "", "学员" + phone.substring(7), 0));
            return login(c, student);
        });
        // one-tap sign-in needs the carrier's verdict on its token, which cannot be had here
        s.on("student_login/flashMobileLogin", c -> Row.fail(1, "本机号码认证不可用，请使用验证码登录"));
        s.on("schoolSpecial/school_login/login", c -> {
            Row student = c.st.studentByPhone(c.s("student_phone").trim());
            if (student == null) return Row.fail(1, "该手机号尚未注册，请使用验证码登录");
            if (student.s("password").isEmpty()) return Row.fail(3, "您还未设置密码，请先设置密码");
            if (!student.s("password").equals(c.s("student_password"))) return Row.fail(1, "账号或密码错误");
            return login(c, student);
        });
        // the legacy login screen sends the password DES-encrypted with the key in its code, Base64 encoded
        s.on("student_login/login", c -> {
            Row student = c.st.studentByPhone(c.s("student_phone").trim());
            if (student == null || student.s("password").isEmpty() || !des(student.s("password")).equals(c.s("student_password"))) {
                return Row.fail(1, "账号或密码错误");
            }
            return login(c, student);
        });
        s.on("schoolSpecial/school_login/setting_password", c -> {
            Row student = setPassword(c);
            return student == null ? Row.fail(1, "验证码错误或已过期") : login(c, student);
        });
        s.on("schoolSpecial/school_login/change_password", c ->
                setPassword(c) == null ? Row.fail(1, "验证码错误或已过期") : Row.done("密码修改成功"));
        s.on("schoolSpecial/school_login/modifyPassWord", c -> {
            Row student = c.st.studentByPhone(c.s("student_phone").trim());
            if (student == null) return Row.fail(1, "账号不存在");
            if (!student.s("password").equals(c.s("student_password"))) return Row.fail(1, "原密码错误");
            if (c.s("new_password").isEmpty()) return Row.fail(1, "新密码不能为空");
            student.put("password", c.s("new_password"));
            return Row.done("密码修改成功");
        });
        s.on("student_login/logoutS", c -> {
            c.st.sessions.remove(c.header("authxcid"));
            return Row.done("已退出登录");
        });
        // the legacy screens' SMS codes (login, register, password change) need no slider check
        for (String path : new String[]{"student_login/newLoginSendYZM", "sms/sendVerifyCode", "sms/msgSend"}) {
            s.on(path, c -> {
                String phone = c.s("student_phone").trim();
                if (!phone.matches("1\\d{10}")) return Row.fail(1, "手机号不正确");
                boolean known = c.st.studentByPhone(phone) != null;
                if ("1".equals(c.s("type")) && known) return Row.fail(1, "该手机号已注册");
                if (path.equals("sms/sendVerifyCode") && !known) return Row.fail(1, "账号不存在");
                c.st.sendSms(phone);
                return Row.done("验证码已发送");
            });
        }
        s.on("student_login/register", c -> {
            String phone = c.s("student_phone").trim();
            if (c.st.studentByPhone(phone) != null) return Row.fail(1, "该手机号已注册");
            if (c.s("student_password").isEmpty()) return Row.fail(1, "密码不能为空");
            if (!c.st.checkSms(phone, c.s("smsCode"))) return Row.fail(1, "验证码错误或已过期");
            c.st.students().add(student(c.server, phone, c.s("student_password"), "学员" + phone.substring(7), 0));
            return Row.done("注册成功");
        });
        s.on("student_login/changePwd", c -> {
            Row student = c.st.studentByPhone(c.s("student_phone").trim());
            Integer id = c.st.sessions.get(c.s("authxcid"));
            if (student == null || id == null || id != student.i("student_id")) return Row.fail(1, "登录已失效，请重新登录");
            return setPassword(c) == null ? Row.fail(1, "验证码错误或已过期") : Row.done("密码修改成功");
        });
        s.on("student/createFeedback", c -> {
            Row student = c.student("member_id");
            if (student == null) return Row.fail(1, "学员不存在");
            if (c.s("description").trim().isEmpty()) return Row.fail(1, "内容不能为空");
            c.st.table("feedback").add(Row.of("member_id", student.i("student_id"), "member_type", c.i("member_type"),
                    "description", c.s("description"), "time", System.currentTimeMillis() / 1000));
            return Row.done("提交成功，感谢您的反馈");
        });
        s.on("sms/validate", c -> {
            String text = c.st.digits(4);
            c.st.captchas.put(c.s("key").trim(), text);
            State.log("captcha for " + c.s("key") + ": " + text);
            return new StandInServer.Binary("image/png", Images.captcha(text));
        });

        s.on("schoolSpecial/studentCenter/getMyDetail", c -> {
            Row student = c.student();
            if (student == null) return Row.fail(1, "学员不存在");
            return Row.ok(student.pick("student_name", "student_phone", "student_sex", "birthday", "occupation", "marriage", "loves")
                            .with("image", student.get("student_image_new"), "service_phone", "400-600-1234"))
                    .with("study_car_libao", student.i("school_id") > 0 ? c.server.url("xconline/upload/html5/html/libao.html") : "",
                            "one_money_order", c.server.url("xconline/upload/html5/html/tiyanke.html"));
        });
        s.on("schoolSpecial/studentCenter/updateMyDetail", c -> {
            Row student = c.student();
            if (student == null) return Row.fail(1, "学员不存在");
            for (String k : new String[]{"student_name", "occupation", "birthday", "loves"}) {
                if (c.has(k)) student.put(k, c.s(k));
            }
            for (String k : new String[]{"student_sex", "marriage"}) {
                if (c.has(k)) student.put(k, c.i(k));
            }
            return Row.done("保存成功");
        });
        s.on("schoolSpecial/studentCenter/changeStudentImage", c -> {
            Row student = c.session();
            if (student == null) return Row.fail(-10000, "登录已失效，请重新登录");
            if (c.files("file").isEmpty()) return Row.fail(1, "请选择图片");
            String url = c.server.uploadPrefix() + c.server.store("head", c.files("file").get(0));
            student.put("student_image_new", url);
            return Row.ok(url);
        });
        s.on("school/uploadFiles", c -> {
            if (c.session() == null) return Row.fail(-10000, "登录已失效，请重新登录");
            List<Object> images = new ArrayList<>(), full = new ArrayList<>();
            for (Call.Part p : c.files("files")) {
                String shortPath = c.server.store("comment", p);
                images.add(shortPath);
                full.add(c.server.uploadPrefix() + shortPath);
            }
            return Row.done("上传成功").with("images", images, "fullImages", full);
        });
    }

    /** A new student row: the fields LoginModel.DataBean reads, and the profile. */
    static Row student(StandInServer s, String phone, String password, String name, int sex) {
        return Row.of("student_phone", phone, "password", password, "student_name", name, "true_name", name,
                "student_sex", sex, "student_image_new", s.image("head_" + phone), "student_salt", "",
                "school_id", 0, "school_name", "", "school_image", "", "class_id", 0, "order_sn", "", "order_state", 0,
                "study_state", 0, "identity_type", 0, "identity_value", "", "ip", "127.0.0.1", "last_login", 0L,
                "login_times", 0, "update_time", 0, "areaid_1", 370000, "areaid_2", 370100, "areaid_3", 370102,
                "area2_name", "济南市", "available_predeposit", 0f, "freeze_predeposit", 0f, "birthday", "",
                "occupation", "", "marriage", 0, "loves", "", "payPwd", "");
    }

    /** Checks the SMS code and sets the new password; the student, or null when the code is wrong. */
    private static Row setPassword(Call c) {
        String phone = c.s("student_phone").trim();
        Row student = c.st.studentByPhone(phone);
        if (student == null || c.s("new_password").isEmpty() || !c.st.checkSms(phone, c.s("smsCode"))) return null;
        student.put("password", c.s("new_password"));
        return student;
    }

    /** The password as the legacy login screen sends it: DES (ECB, PKCS5) under its key, Base64. */
    static String des(String plain) {
        try {
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec("YOUR_KEY".getBytes(StandardCharsets.UTF_8))));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts a session and answers with the student as LoginModel holds it. */
    static Row login(Call c, Row student) {
        c.st.login(student);
        student.put("device_token", c.s("device_token"));
        return Row.reply(0, "登录成功", student.without(SECRET).with("uploadPrefix", c.server.uploadPrefix()));
    }
}
