/*
 * Carries the profile response: status, message and a single DataBean rather than a list, holding
 * names, contact details, the identity document and three area names. Nothing here validates
 * fields or links them to each other. Each getter returns what was set.
 */
package com.solvero.exejia.model;

import java.io.Serializable;

/**
 * The student's profile as the older profile screen shows it. identity_type 1..6 picks the
 * kind of identity document.
 */
public class MyInformationModel implements Serializable {
    private int status;
    private String msg;
    /**
     * One profile object, not a list. It is null when the response carried none, so code reading
     * data must check it first.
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
     * Profile fields. All except identity_type are strings, so absent ones read null.
     */
    public static class DataBean implements Serializable {
        private String student_name;
        private String student_phone;
        private String student_email;
        private String student_qq;
        private String true_name;
        /**
         * This reads 0 when unset, which lies outside the 1..6 range, so a reader can tell an
         * unset type from any valid one.
         */
        private int identity_type;
        /**
         * The document number is text. Only the caller matches it to identity_type, and no format
         * check happens here.
         */
        private String identity_value;
        /**
         * Three separate area-name strings. No relation between them is kept or checked here.
         */
        private String area1_name;
        private String area2_name;
        private String area3_name;

        public String getStudent_name() {
            return student_name;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
        }

        public String getStudent_phone() {
            return student_phone;
        }

        public void setStudent_phone(String student_phone) {
            this.student_phone = student_phone;
        }

        public String getStudent_email() {
            return student_email;
        }

        public void setStudent_email(String student_email) {
            this.student_email = student_email;
        }

        public String getStudent_qq() {
            return student_qq;
        }

        public void setStudent_qq(String student_qq) {
            this.student_qq = student_qq;
        }

        public String getTrue_name() {
            return true_name;
        }

        public void setTrue_name(String true_name) {
            this.true_name = true_name;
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

        public String getArea1_name() {
            return area1_name;
        }

        public void setArea1_name(String area1_name) {
            this.area1_name = area1_name;
        }

        public String getArea2_name() {
            return area2_name;
        }

        public void setArea2_name(String area2_name) {
            this.area2_name = area2_name;
        }

        public String getArea3_name() {
            return area3_name;
        }

        public void setArea3_name(String area3_name) {
            this.area3_name = area3_name;
        }
    }
}
