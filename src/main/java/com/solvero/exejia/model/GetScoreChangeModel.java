/*
 * Carries one page of points-change entries: a String status and msg around a list of DataBean
 * rows. Each row holds an int score, an int operation code, two texts and a long timestamp. The
 * outer object and each row are Serializable, so a page can be passed on whole.
 */
package com.solvero.exejia.model;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the points change log.
 */
public class GetScoreChangeModel implements Serializable {
    private String status;
    private String msg;
    /**
     * Null when the reply had no list, so a missing page and an empty page are different cases for
     * callers.
     */
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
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
     * create_time is in Unix seconds; score_operate 1 and 4 add points, 2 and 3 take them.
     */
    public static class DataBean implements Serializable {
        private int score;
        /**
         * Defaults to 0 when the key is absent, so a caller matching on operation codes must treat
         * 0 as its own case.
         */
        private int score_operate;
        private String operation;
        private String mark;
        /**
         * A long, so a seconds value must be multiplied by 1000L before it goes to java.util.Date,
         * which counts milliseconds; for example 1600000000 becomes 1600000000000L.
         */
        private long create_time;

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getScore_operate() {
            return score_operate;
        }

        public void setScore_operate(int score_operate) {
            this.score_operate = score_operate;
        }

        public String getOperation() {
            return operation;
        }

        public void setOperation(String operation) {
            this.operation = operation;
        }

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public long getCreate_time() {
            return create_time;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }
    }
}
