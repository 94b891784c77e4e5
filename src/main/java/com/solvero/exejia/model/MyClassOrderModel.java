/*
 * Holds one response of the lesson-order list: a numeric status, a message and a list of DataBean
 * rows, one per order. The class has no logic. Each getter returns its field as set, and nothing
 * checks or converts values. Unset numbers read 0, and unset strings or an unset list read null,
 * so callers must check data for null before iterating.
 */
package com.solvero.exejia.model;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the student's lesson orders (the older lesson list).
 */
public class MyClassOrderModel implements Serializable {
    /**
     * Numeric status code of the response. Its meaning is not decided in this class, and it reads
     * 0 until set.
     */
    private int status;
    private String msg;
    /**
     * Rows of the page in the order given. The list may be null or empty, and the class never puts
     * an empty list in its place.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One order row. It is Serializable too, because Java serialization needs every object
     * reachable from the outer model, list elements included, to be serializable.
     */
    public static class DataBean implements Serializable {
        private int id;
        /**
         * The order serial number is kept as text, unlike the int id above it, so leading zeros or
         * letters survive.
         */
        private String order_sn;
        /**
         * The order state is a plain int with no fixed set of values here. It reads 0 when unset.
         */
        private int order_state;
        private int school_id;
        private int coach_id;
        private String coach_name;
        private String coach_phone;
        private String coach_image_new;
        /**
         * The coach score is a double, and no range or rounding is applied here.
         */
        private double coach_score;
        private String order_time;
        private String lesson_name;
        /**
         * The amount is a string, so any arithmetic needs parsing first, and a malformed value
         * fails only at that point.
         */
        private String money;
        /**
         * The hour count is a whole number, and 0 cannot be told apart from an unset value.
         */
        private int hour_count;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public int getSchool_id() {
            return school_id;
        }

        public void setSchool_id(int school_id) {
            this.school_id = school_id;
        }

        public int getCoach_id() {
            return coach_id;
        }

        public void setCoach_id(int coach_id) {
            this.coach_id = coach_id;
        }

        public String getCoach_name() {
            return coach_name;
        }

        public void setCoach_name(String coach_name) {
            this.coach_name = coach_name;
        }

        public String getCoach_phone() {
            return coach_phone;
        }

        public void setCoach_phone(String coach_phone) {
            this.coach_phone = coach_phone;
        }

        public String getCoach_image_new() {
            return coach_image_new;
        }

        public void setCoach_image_new(String coach_image_new) {
            this.coach_image_new = coach_image_new;
        }

        public double getCoach_score() {
            return coach_score;
        }

        public void setCoach_score(double coach_score) {
            this.coach_score = coach_score;
        }

        public String getOrder_time() {
            return order_time;
        }

        public void setOrder_time(String order_time) {
            this.order_time = order_time;
        }

        public String getLesson_name() {
            return lesson_name;
        }

        public void setLesson_name(String lesson_name) {
            this.lesson_name = lesson_name;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public int getHour_count() {
            return hour_count;
        }

        public void setHour_count(int hour_count) {
            this.hour_count = hour_count;
        }
    }
}
