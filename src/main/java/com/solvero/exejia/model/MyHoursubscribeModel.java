/*
 * Holds one response as plain mutable beans: a status number and message at the top, and a
 * DataBean with two int counters, a tips string, a list of ListBean entries and a list of
 * LessonHourListBean entries. Nothing here computes, checks or links values. Each getter returns
 * exactly what its setter last stored, and unset fields keep Java defaults (0, false or null). The
 * types are static nested classes, so each can be built without an outer instance. Every level
 * implements Serializable, so the whole tree can go through Java serialization together. ListBean
 * is also reused as the data type of MyPingjiaModel.
 */
package com.solvero.exejia.model;

import java.io.Serializable;
import java.util.List;

/**
 * There is no explicit serialVersionUID, so the JVM derives one from the class shape. Adding,
 * removing or retyping a field here or in a nested class makes previously serialized instances
 * fail to deserialize.
 */
public class MyHoursubscribeModel implements Serializable{

    /**
     * An unset status reads 0, the same as an explicit setStatus(0). This class never relates
     * status to whether data is filled.
     */
    private int status;
    /**
     * Stays null until setData runs, so a chain such as getData().getList() needs a null check at
     * both levels.
     */
    private DataBean data;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Implements Serializable because Java serialization of the outer object throws
     * NotSerializableException if any non-transient field holds an object that is not
     * serializable.
     */
    public static class DataBean implements Serializable{

        /**
         * km3_used and km2_used are independent ints, both 0 by default. Nothing ties them to each
         * other or to the sizes of the lists below.
         */
        private int km3_used;
        private String tips;
        private int km2_used;
        /**
         * Both lists are kept by reference. Setters store the caller's list and getters hand back
         * that same object, so adding to a returned list changes this bean. For serialization the
         * list implementation must itself be serializable, as ArrayList is.
         */
        private List<ListBean> list;
        private List<LessonHourListBean> lessonHourList;

        public int getKm3_used() {
            return km3_used;
        }

        public void setKm3_used(int km3_used) {
            this.km3_used = km3_used;
        }

        public int getKm2_used() {
            return km2_used;
        }

        public void setKm2_used(int km2_used) {
            this.km2_used = km2_used;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Passing null makes getList return null rather than an empty list; callers must handle
         * both.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public List<LessonHourListBean> getLessonHourList() {
            return lessonHourList;
        }

        public void setLessonHourList(List<LessonHourListBean> lessonHourList) {
            this.lessonHourList = lessonHourList;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        /**
         * One entry of DataBean.list and also the payload of MyPingjiaModel. A field added or
         * retyped here changes both responses and the derived serial form of both.
         */
        public static class ListBean implements Serializable{

            private String coach_name;
            private String coach_phone;
            private String car_num;
            private String schedule_date_time;
            /**
             * km_type is a String here but an int in MyLiPeiModel.Claims. Comparing the two needs
             * a conversion, e.g. Integer.parseInt on this side.
             */
            private String km_type;
            /**
             * Both booleans default to false when never set. Their getters use the JavaBeans
             * is-prefix, giving properties named hasEvaluate and hasCoachEvaluate.
             */
            private boolean hasEvaluate;
            private boolean hasCoachEvaluate;
            private String lesson_time;
            private int schedule_course_id;
            private int order_state;
            private String order_sn;
            private String coach_image;
            /**
             * sign_time_str and is_sign are separate fields. Setting one leaves the other
             * unchanged.
             */
            private String sign_time_str;
            private int order_type;
            private int is_sign;
            /**
             * create_time is an int here, so it holds at most 2147483647. In
             * MyLiPeiModel.DataBean, create_time is a String.
             */
            private int create_time;
            private int coach_score;
            private int coach_id;

            public int getIs_sign() {
                return is_sign;
            }

            public void setIs_sign(int is_sign) {
                this.is_sign = is_sign;
            }

            public String getSign_time_str() {
                return sign_time_str;
            }

            public void setSign_time_str(String sign_time_str) {
                this.sign_time_str = sign_time_str;
            }

            public int getOrder_type() {
                return order_type;
            }

            public void setOrder_type(int order_type) {
                this.order_type = order_type;
            }

            public int getCreate_time() {
                return create_time;
            }

            public void setCreate_time(int create_time) {
                this.create_time = create_time;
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

            public int getCoach_score() {
                return coach_score;
            }

            public void setCoach_score(int coach_score) {
                this.coach_score = coach_score;
            }

            public String getCoach_image() {
                return coach_image;
            }

            public void setCoach_image(String coach_image) {
                this.coach_image = coach_image;
            }

            public String getCoach_phone() {
                return coach_phone;
            }

            public void setCoach_phone(String coach_phone) {
                this.coach_phone = coach_phone;
            }

            public String getCar_num() {
                return car_num;
            }

            public void setCar_num(String car_num) {
                this.car_num = car_num;
            }

            public String getSchedule_date_time() {
                return schedule_date_time;
            }

            public void setSchedule_date_time(String schedule_date_time) {
                this.schedule_date_time = schedule_date_time;
            }

            public int getSchedule_course_id() {
                return schedule_course_id;
            }

            public void setSchedule_course_id(int schedule_course_id) {
                this.schedule_course_id = schedule_course_id;
            }

            public String getKm_type() {
                return km_type;
            }

            public void setKm_type(String km_type) {
                this.km_type = km_type;
            }

            public boolean isHasEvaluate() {
                return hasEvaluate;
            }

            public void setHasEvaluate(boolean hasEvaluate) {
                this.hasEvaluate = hasEvaluate;
            }

            public boolean isHasCoachEvaluate() {
                return hasCoachEvaluate;
            }

            public void setHasCoachEvaluate(boolean hasCoachEvaluate) {
                this.hasCoachEvaluate = hasCoachEvaluate;
            }

            public String getLesson_time() {
                return lesson_time;
            }

            public void setLesson_time(String lesson_time) {
                this.lesson_time = lesson_time;
            }
        }

        /**
         * Hour counts are Strings, so any arithmetic or ordering must parse them first. As text,
         * "10" sorts before "3".
         */
        public static class LessonHourListBean implements Serializable{

            private String lesson_name;
            private String all_hour;
            private String remind_hour;
            /**
             * percent and percentStr are stored independently. For example, setPercent(30) leaves
             * percentStr at its old value, so the two agree only if both setters are called.
             */
            private int percent;
            private String used_hour;
            private String percentStr;

            public String getAll_hour() {
                return all_hour;
            }

            public void setAll_hour(String all_hour) {
                this.all_hour = all_hour;
            }

            public String getLesson_name() {
                return lesson_name;
            }

            public void setLesson_name(String lesson_name) {
                this.lesson_name = lesson_name;
            }

            public int getPercent() {
                return percent;
            }

            public void setPercent(int percent) {
                this.percent = percent;
            }

            public String getPercentStr() {
                return percentStr;
            }

            public void setPercentStr(String percentStr) {
                this.percentStr = percentStr;
            }

            public String getRemind_hour() {
                return remind_hour;
            }

            public void setRemind_hour(String remind_hour) {
                this.remind_hour = remind_hour;
            }

            public String getUsed_hour() {
                return used_hour;
            }

            /**
             * The value is stored as given. Nothing recomputes remind_hour or percent from
             * used_hour and all_hour: setting used_hour to "4" with all_hour "10" leaves
             * remind_hour untouched.
             */
            public void setUsed_hour(String used_hour) {
                this.used_hour = used_hour;
            }
        }
    }
}
