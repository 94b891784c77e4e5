/*
 * Wraps a status kept as text and a list of enroll records, each with the student's name, phone
 * and image, the school and class names, an int order_state and a long pay_time; every field has a
 * getter and setter.
 */
package com.solvero.exejia.model;

import java.io.Serializable;
import java.util.List;

public class ShareEnrollOrder implements Serializable {
    /**
     * A String, unlike the int status of most other replies in this package, so compare it with
     * equals and put the constant first, which returns false on null instead of throwing.
     */
    private String status;
    /**
     * Null until set; iterate only after a null check.
     */
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * The student fields are plain strings with no format check; since the phone is a String,
         * leading zeros and a + sign survive.
         */
        private String enroll_student_name;
        private String enroll_student_phone;
        private String enroll_student_image;
        private String school_name;
        private String class_name;
        /**
         * Primitive, so an unset state reads 0.
         */
        private int order_state;
        /**
         * A long, so values above 2147483647 fit without overflow; it reads 0 until set.
         */
        private long pay_time;

        public String getEnroll_student_name() {
            return enroll_student_name;
        }

        public void setEnroll_student_name(String enroll_student_name) {
            this.enroll_student_name = enroll_student_name;
        }

        public String getEnroll_student_phone() {
            return enroll_student_phone;
        }

        public void setEnroll_student_phone(String enroll_student_phone) {
            this.enroll_student_phone = enroll_student_phone;
        }

        public String getEnroll_student_image() {
            return enroll_student_image;
        }

        public void setEnroll_student_image(String enroll_student_image) {
            this.enroll_student_image = enroll_student_image;
        }

        public String getSchool_name() {
            return school_name;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public int getOrder_state() {
            return order_state;
        }

        public void setOrder_state(int order_state) {
            this.order_state = order_state;
        }

        public long getPay_time() {
            return pay_time;
        }

        public void setPay_time(long pay_time) {
            this.pay_time = pay_time;
        }
    }
}
