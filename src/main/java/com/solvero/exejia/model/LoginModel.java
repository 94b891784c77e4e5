/*
 * Maps a login reply: an int status and msg around one DataBean describing the signed-in student,
 * with identity, school, class, order, area and balance fields. Both classes are Serializable, so
 * the whole student is written out and read back as one object graph. DataBean mixes primitives,
 * which read as 0 when a value is absent, with Strings and one Integer, which read as null.
 * Callers must tell the two kinds apart when checking for missing data.
 */
package com.solvero.exejia.model;

import java.io.Serializable;

/**
 * Reply of the login calls: status 0 carries the student in data, which the app keeps as
 * MyApplication.student and in the "system" preferences.
 */
public class LoginModel implements Serializable {
    /**
     * An int compared with ==; a reply without this key leaves it at 0, the same value as a real
     * 0.
     */
    private int status;
    private String msg;
    /**
     * Null unless the reply carried a student object, so read getData() into a local and test it
     * before use.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The student. student_pwd and loding_type are set by the app: loding_type 0 one-tap login,
     * 1 SMS-code login, 2 school-member password login.
     */
    public static class DataBean implements Serializable {
        /**
         * An int id; an unfilled instance holds 0, so 0 cannot be told apart from an id that was
         * never set.
         */
        private int student_id;
        private String student_phone;
        private String student_name;
        private String true_name;
        /**
         * Part of the same Serializable object as every other field, so whatever writes this
         * DataBean out writes this value too.
         */
        private String student_pwd;
        private String student_image_new;
        private String student_salt;
        /**
         * The only boxed Integer in DataBean, so it is null when unknown; int s = getStudent_sex()
         * then throws NullPointerException.
         */
        private Integer student_sex;
        private String authxcid;
        /**
         * The only camelCase name among snake_case ones; a mapper that matches keys to field names
         * needs the reply key spelled exactly this way.
         */
        private String uploadPrefix;
        /**
         * school_id and class_id are ints, so an absent school or class reads as 0 rather than
         * null.
         */
        private int school_id;
        private String school_name;
        private String school_image;
        private int class_id;
        private String order_sn;
        /**
         * order_sn beside it is text while this state is an int code; an absent state reads 0.
         */
        private int order_state;
        private int study_state;
        private int identity_type;
        /**
         * Kept as text, so leading zeros survive that a numeric type would drop.
         */
        private String identity_value;
        private String ip;
        /**
         * A long, while update_time below is an int; an int holds only up to 2147483647, so the
         * two types are not interchangeable for larger values.
         */
        private long last_login;
        private int login_times;
        private int update_time;
        /**
         * Three int area levels, each 0 when absent; only the second level has a name field beside
         * it.
         */
        private int areaid_1;
        private int areaid_2;
        private int areaid_3;
        private String area2_name;
        /**
         * A float keeps about seven significant digits, so a balance of 1234567.89 is stored as
         * 1234567.875; amounts are exact only within that precision.
         */
        private float available_predeposit;
        /**
         * Same float precision limit as available_predeposit; the two are independent fields and
         * nothing here keeps any relation between them.
         */
        private float freeze_predeposit;
        /**
         * A fresh instance holds 0 here until setLoding_type runs, so an object that never passed
         * through the setter reads as type 0.
         */
        private int loding_type;

        public int getStudent_id() {
            return student_id;
        }

        public void setStudent_id(int student_id) {
            this.student_id = student_id;
        }

        public String getStudent_phone() {
            return student_phone;
        }

        public void setStudent_phone(String student_phone) {
            this.student_phone = student_phone;
        }

        public String getStudent_name() {
            return student_name;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
        }

        public String getTrue_name() {
            return true_name;
        }

        public void setTrue_name(String true_name) {
            this.true_name = true_name;
        }

        public String getStudent_pwd() {
            return student_pwd;
        }

        public void setStudent_pwd(String student_pwd) {
            this.student_pwd = student_pwd;
        }

        public String getStudent_image_new() {
            return student_image_new;
        }

        public void setStudent_image_new(String student_image_new) {
            this.student_image_new = student_image_new;
        }

        public String getStudent_salt() {
            return student_salt;
        }

        public void setStudent_salt(String student_salt) {
            this.student_salt = student_salt;
        }

        public Integer getStudent_sex() {
            return student_sex;
        }

        public void setStudent_sex(Integer student_sex) {
            this.student_sex = student_sex;
        }

        public String getAuthxcid() {
            return authxcid;
        }

        public void setAuthxcid(String authxcid) {
            this.authxcid = authxcid;
        }

        public String getUploadPrefix() {
            return uploadPrefix;
        }

        public void setUploadPrefix(String uploadPrefix) {
            this.uploadPrefix = uploadPrefix;
        }

        public int getSchool_id() {
            return school_id;
        }

        public void setSchool_id(int school_id) {
            this.school_id = school_id;
        }

        public String getSchool_name() {
            return school_name;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        public String getSchool_image() {
            return school_image;
        }

        public void setSchool_image(String school_image) {
            this.school_image = school_image;
        }

        public int getClass_id() {
            return class_id;
        }

        public void setClass_id(int class_id) {
            this.class_id = class_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public int getOrder_state() {
            return order_state;
        }

        public void setOrder_state(int order_state) {
            this.order_state = order_state;
        }

        public int getStudy_state() {
            return study_state;
        }

        public void setStudy_state(int study_state) {
            this.study_state = study_state;
        }

        public int getIdentity_type() {
            return identity_type;
        }

        public void setIdentity_type(int identity_type) {
            this.identity_type = identity_type;
        }

        public String getIdentity_value() {
            return identity_value;
        }

        public void setIdentity_value(String identity_value) {
            this.identity_value = identity_value;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public long getLast_login() {
            return last_login;
        }

        public void setLast_login(long last_login) {
            this.last_login = last_login;
        }

        public int getLogin_times() {
            return login_times;
        }

        public void setLogin_times(int login_times) {
            this.login_times = login_times;
        }

        public int getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(int update_time) {
            this.update_time = update_time;
        }

        public int getAreaid_1() {
            return areaid_1;
        }

        public void setAreaid_1(int areaid_1) {
            this.areaid_1 = areaid_1;
        }

        public int getAreaid_2() {
            return areaid_2;
        }

        public void setAreaid_2(int areaid_2) {
            this.areaid_2 = areaid_2;
        }

        public int getAreaid_3() {
            return areaid_3;
        }

        public void setAreaid_3(int areaid_3) {
            this.areaid_3 = areaid_3;
        }

        public String getArea2_name() {
            return area2_name;
        }

        public void setArea2_name(String area2_name) {
            this.area2_name = area2_name;
        }

        public float getAvailable_predeposit() {
            return available_predeposit;
        }

        public void setAvailable_predeposit(float available_predeposit) {
            this.available_predeposit = available_predeposit;
        }

        public float getFreeze_predeposit() {
            return freeze_predeposit;
        }

        public void setFreeze_predeposit(float freeze_predeposit) {
            this.freeze_predeposit = freeze_predeposit;
        }

        public int getLoding_type() {
            return loding_type;
        }

        public void setLoding_type(int loding_type) {
            this.loding_type = loding_type;
        }
    }
}
