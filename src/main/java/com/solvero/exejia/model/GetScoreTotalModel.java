/*
 * Holds a response made of a status, a message and one DataBean of point totals. The totals cover
 * points gained, invalid, used, donated, consumed, earned from tasks, earned from activities, and
 * the historical total. The DataBean also holds score_id, student_id and two time fields. Both
 * classes are Serializable, so the object can be serialized as a whole.
 */
package com.solvero.exejia.model;

import java.io.Serializable;

public class GetScoreTotalModel implements Serializable

{

    /**
     * Unlike the other response models, status here is a String rather than an int, so a check
     * like status == 1 does not compile; compare its text with equals instead.
     */
    private String status;
    private DataBean data;
    private String msg;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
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
     * Every field is a primitive int, so a value that was never set reads as 0 and cannot be told
     * apart from a real 0. Each field holds at most 2147483647.
     */
    public static class DataBean implements Serializable {
        //累计获取积分
        private int total_jf;

        private int score_id;
        //已失效积分
        private int invalid_jf;
        //已使用积分
        private int used_jf;
        //已捐赠积分
        private int donate_jf;
        //消耗积分
        private int consume_jf;
        //任务积分
        private int task_jf;
        //历史累计积分
        private int history_total_jf;
        //参加活动获取积分
        private int act_jf;

        /**
         * Held as an int, so a time value above 2147483647 cannot be stored. create_time and
         * update_time share this limit.
         */
        private int create_time;

        private int student_id;

        private int update_time;

        public int getAct_jf() {
            return act_jf;
        }

        public void setAct_jf(int act_jf) {
            this.act_jf = act_jf;
        }

        public int getConsume_jf() {
            return consume_jf;
        }

        public void setConsume_jf(int consume_jf) {
            this.consume_jf = consume_jf;
        }

        public int getCreate_time() {
            return create_time;
        }

        public void setCreate_time(int create_time) {
            this.create_time = create_time;
        }

        public int getDonate_jf() {
            return donate_jf;
        }

        public void setDonate_jf(int donate_jf) {
            this.donate_jf = donate_jf;
        }

        public int getHistory_total_jf() {
            return history_total_jf;
        }

        public void setHistory_total_jf(int history_total_jf) {
            this.history_total_jf = history_total_jf;
        }

        public int getInvalid_jf() {
            return invalid_jf;
        }

        public void setInvalid_jf(int invalid_jf) {
            this.invalid_jf = invalid_jf;
        }

        public int getScore_id() {
            return score_id;
        }

        public void setScore_id(int score_id) {
            this.score_id = score_id;
        }

        public int getStudent_id() {
            return student_id;
        }

        public void setStudent_id(int student_id) {
            this.student_id = student_id;
        }

        public int getTask_jf() {
            return task_jf;
        }

        public void setTask_jf(int task_jf) {
            this.task_jf = task_jf;
        }

        public int getTotal_jf() {
            return total_jf;
        }

        public void setTotal_jf(int total_jf) {
            this.total_jf = total_jf;
        }

        public int getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(int update_time) {
            this.update_time = update_time;
        }

        public int getUsed_jf() {
            return used_jf;
        }

        public void setUsed_jf(int used_jf) {
            this.used_jf = used_jf;
        }
    }
}
