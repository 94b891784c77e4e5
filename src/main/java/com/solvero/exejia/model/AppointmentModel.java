/*
 * Reply listing a day's lesson slots, with one ScheduleListBean per slot in scheduleList. Gson
 * fills every field from the JSON key of the same name, so the snake_case names must stay as they
 * are. Both classes are Serializable, which lets the list be put into an Intent or Bundle.
 */
package com.solvero.exejia.model;

import java.io.Serializable;
import java.util.List;

/**
 * Bookable lesson slots of a day.
 */
public class AppointmentModel implements Serializable {
    private int status;
    private String msg;
    /**
     * The key is scheduleList at the top level, not data as in the other replies. It is null when
     * absent, so check it before iterating.
     */
    private List<ScheduleListBean> scheduleList;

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

    public List<ScheduleListBean> getScheduleList() {
        return scheduleList;
    }

    public void setScheduleList(List<ScheduleListBean> scheduleList) {
        this.scheduleList = scheduleList;
    }

    /**
     * schedule_date is yyyyMMdd; schedule_date_time starts with the hour (HH:mm-HH:mm).
     * schedule_type 0 is a free slot, otherwise course_price is charged.
     */
    public static class ScheduleListBean implements Serializable {
        private int schedule_course_id;
        private String schedule_date;
        private String schedule_date_time;
        private String lesson_name;
        private int rest_number;
        /**
         * An absent schedule_type stays 0 and so reads as a free slot; course_price likewise
         * defaults to 0 when missing.
         */
        private int schedule_type;
        private float course_price;
        /**
         * Declared boolean while is_close is an int, so the two flags arrive in different JSON
         * types.
         */
        private boolean is_appointed;
        private int is_close;
        private int area_id;
        /**
         * area_id and school_id are ints, so an id sent as a non-numeric string fails the whole
         * parse.
         */
        private int school_id;

        public int getSchedule_course_id() {
            return schedule_course_id;
        }

        public void setSchedule_course_id(int schedule_course_id) {
            this.schedule_course_id = schedule_course_id;
        }

        public String getSchedule_date() {
            return schedule_date;
        }

        public void setSchedule_date(String schedule_date) {
            this.schedule_date = schedule_date;
        }

        public String getSchedule_date_time() {
            return schedule_date_time;
        }

        public void setSchedule_date_time(String schedule_date_time) {
            this.schedule_date_time = schedule_date_time;
        }

        public String getLesson_name() {
            return lesson_name;
        }

        public void setLesson_name(String lesson_name) {
            this.lesson_name = lesson_name;
        }

        public int getRest_number() {
            return rest_number;
        }

        public void setRest_number(int rest_number) {
            this.rest_number = rest_number;
        }

        public int getSchedule_type() {
            return schedule_type;
        }

        public void setSchedule_type(int schedule_type) {
            this.schedule_type = schedule_type;
        }

        public float getCourse_price() {
            return course_price;
        }

        public void setCourse_price(float course_price) {
            this.course_price = course_price;
        }

        /**
         * The getter is named after the field rather than isIs_appointed. Gson ignores it and
         * reads the field directly, so renaming the getter does not affect parsing.
         */
        public boolean is_appointed() {
            return is_appointed;
        }

        public void setIs_appointed(boolean is_appointed) {
            this.is_appointed = is_appointed;
        }

        public int getIs_close() {
            return is_close;
        }

        public void setIs_close(int is_close) {
            this.is_close = is_close;
        }

        public int getArea_id() {
            return area_id;
        }

        public void setArea_id(int area_id) {
            this.area_id = area_id;
        }

        public int getSchool_id() {
            return school_id;
        }

        public void setSchool_id(int school_id) {
            this.school_id = school_id;
        }
    }
}
