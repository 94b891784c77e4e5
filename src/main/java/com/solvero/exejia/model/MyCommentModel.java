/*
 * Holds the response for the student's evaluations: status, message and DataBean rows, each naming
 * a school, a time, the text and three star ratings. It is a plain carrier with no checks on
 * values or ranges.
 */
package com.solvero.exejia.model;

import java.io.Serializable;
import java.util.List;

/**
 * The student's school evaluations; total is the count of all of them.
 */
public class MyCommentModel implements Serializable {
    private int status;
    private String msg;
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
     * cdss, jljx and lcty are the star ratings of grounds, teaching and driving experience.
     */
    public static class DataBean implements Serializable {
        private String school_name;
        /**
         * time is free text, and no date type or format is applied.
         */
        private String time;
        private String content;
        /**
         * No bound is enforced on the three ratings. Any int, including a negative one, is kept,
         * and an unset rating reads 0.
         */
        private int cdss;
        private int jljx;
        private int lcty;
        /**
         * Reading this count needs at least one row. With an empty list it is unavailable.
         */
        private int total;

        public String getSchool_name() {
            return school_name;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getCdss() {
            return cdss;
        }

        public void setCdss(int cdss) {
            this.cdss = cdss;
        }

        public int getJljx() {
            return jljx;
        }

        public void setJljx(int jljx) {
            this.jljx = jljx;
        }

        public int getLcty() {
            return lcty;
        }

        public void setLcty(int lcty) {
            this.lcty = lcty;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
