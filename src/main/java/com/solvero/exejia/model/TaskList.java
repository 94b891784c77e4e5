package com.solvero.exejia.model;

import java.io.Serializable;
import java.util.List;

/**
 * data is a list here, not a single object. It stays null until setData is called, so check for
 * null before iterating.
 */
public class TaskList implements Serializable{

    private String msg;
    private int status;

    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Every int field reads 0 when never set, so 0 cannot mark a missing value. property_id is the
     * only boxed field and reads null instead.
     */
    public static class DataBean implements Serializable{
        private int task_id;
        private String task_name;
        private int task_exp;
        private String task_description;
        private int task_period;
        /**
         * complete_times and task_times are stored separately. Nothing here caps one by the other
         * or derives progress, so a ratio such as 3 of 5 must be computed by the caller, guarding
         * a task_times of 0.
         */
        private int complete_times;
        private int task_times;
        /**
         * business_ids and complete_business_ids are plain Strings. Any list format inside them is
         * neither parsed nor checked here.
         */
        private String business_ids;
        private String complete_business_ids;
        /**
         * task_score_until and task_score_untilStr are set independently; changing one leaves the
         * other as it was.
         */
        private int task_score;
        private int task_score_until;
        private String task_picture;
        /**
         * until_time, create_time and update_time are int, so values above 2147483647 do not fit.
         * A millisecond count would overflow where a seconds count would not.
         */
        private int until_time;
        private int create_time;
        private int process_id;
        private int school_id;
        private int student_id;
        private String student_name;
        private int process_state;
        /**
         * Boxed, so a null here must be handled before unboxing.
         */
        private Integer property_id;
        private String property_name;
        private String property_image;
        private int update_time;
        private int rule_type;
        private String classify_name;
        private String rule_business;
        private int complete_state;
        private String rule_description;
        private String rule_identity;
        private String app_url;
        private String task_image;
        private String task_score_untilStr;

        public int getTask_id() {
            return task_id;
        }

        public void setTask_id(int task_id) {
            this.task_id = task_id;
        }

        public String getTask_name() {
            return task_name;
        }

        public void setTask_name(String task_name) {
            this.task_name = task_name;
        }

        public int getTask_exp() {
            return task_exp;
        }

        public void setTask_exp(int task_exp) {
            this.task_exp = task_exp;
        }

        public String getTask_description() {
            return task_description;
        }

        public void setTask_description(String task_description) {
            this.task_description = task_description;
        }

        public int getTask_period() {
            return task_period;
        }

        public void setTask_period(int task_period) {
            this.task_period = task_period;
        }

        public int getComplete_times() {
            return complete_times;
        }

        public void setComplete_times(int complete_times) {
            this.complete_times = complete_times;
        }

        public int getTask_times() {
            return task_times;
        }

        public void setTask_times(int task_times) {
            this.task_times = task_times;
        }

        public String getBusiness_ids() {
            return business_ids;
        }

        public void setBusiness_ids(String business_ids) {
            this.business_ids = business_ids;
        }

        public String getComplete_business_ids() {
            return complete_business_ids;
        }

        public void setComplete_business_ids(String complete_business_ids) {
            this.complete_business_ids = complete_business_ids;
        }

        public int getTask_score() {
            return task_score;
        }

        public void setTask_score(int task_score) {
            this.task_score = task_score;
        }

        public int getTask_score_until() {
            return task_score_until;
        }

        public void setTask_score_until(int task_score_until) {
            this.task_score_until = task_score_until;
        }

        public String getTask_picture() {
            return task_picture;
        }

        public void setTask_picture(String task_picture) {
            this.task_picture = task_picture;
        }

        public int getUntil_time() {
            return until_time;
        }

        public void setUntil_time(int until_time) {
            this.until_time = until_time;
        }

        public int getCreate_time() {
            return create_time;
        }

        public void setCreate_time(int create_time) {
            this.create_time = create_time;
        }

        public int getProcess_id() {
            return process_id;
        }

        public void setProcess_id(int process_id) {
            this.process_id = process_id;
        }

        public int getSchool_id() {
            return school_id;
        }

        public void setSchool_id(int school_id) {
            this.school_id = school_id;
        }

        public int getStudent_id() {
            return student_id;
        }

        public void setStudent_id(int student_id) {
            this.student_id = student_id;
        }

        public String getStudent_name() {
            return student_name;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
        }

        public int getProcess_state() {
            return process_state;
        }

        public void setProcess_state(int process_state) {
            this.process_state = process_state;
        }

        public Integer getProperty_id() {
            return property_id;
        }

        public void setProperty_id(Integer property_id) {
            this.property_id = property_id;
        }

        public String getProperty_name() {
            return property_name;
        }

        public void setProperty_name(String property_name) {
            this.property_name = property_name;
        }

        public String getProperty_image() {
            return property_image;
        }

        public void setProperty_image(String property_image) {
            this.property_image = property_image;
        }

        public int getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(int update_time) {
            this.update_time = update_time;
        }

        public int getRule_type() {
            return rule_type;
        }

        public void setRule_type(int rule_type) {
            this.rule_type = rule_type;
        }

        public String getClassify_name() {
            return classify_name;
        }

        public void setClassify_name(String classify_name) {
            this.classify_name = classify_name;
        }

        public String getRule_business() {
            return rule_business;
        }

        public void setRule_business(String rule_business) {
            this.rule_business = rule_business;
        }

        public int getComplete_state() {
            return complete_state;
        }

        public void setComplete_state(int complete_state) {
            this.complete_state = complete_state;
        }

        public String getRule_description() {
            return rule_description;
        }

        public void setRule_description(String rule_description) {
            this.rule_description = rule_description;
        }

        public String getRule_identity() {
            return rule_identity;
        }

        public void setRule_identity(String rule_identity) {
            this.rule_identity = rule_identity;
        }

        public String getApp_url() {
            return app_url;
        }

        public void setApp_url(String app_url) {
            this.app_url = app_url;
        }

        public String getTask_image() {
            return task_image;
        }

        public void setTask_image(String task_image) {
            this.task_image = task_image;
        }

        public String getTask_score_untilStr() {
            return task_score_untilStr;
        }

        public void setTask_score_untilStr(String task_score_untilStr) {
            this.task_score_untilStr = task_score_untilStr;
        }
    }
}
