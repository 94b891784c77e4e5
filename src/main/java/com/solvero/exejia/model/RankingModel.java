/*
 * Holds a ranking response: status, message and a list of rows, each with a student name, a
 * picture, a score and the time used.
 */
package com.solvero.exejia.model;

import java.io.Serializable;
import java.util.List;

public class RankingModel implements Serializable {
    private int status;
    private String msg;
    /**
     * Rows sit under list rather than data, and they keep the order given. The class does no
     * sorting.
     */
    private List<ListBean> list;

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

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String student_name;
        private String image;
        /**
         * The score is an int and reads 0 when unset.
         */
        private int exercise_score;
        /**
         * The time used is text, so ordering by it needs parsing.
         */
        private String used_time;

        public String getStudent_name() {
            return student_name;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getExercise_score() {
            return exercise_score;
        }

        public void setExercise_score(int exercise_score) {
            this.exercise_score = exercise_score;
        }

        public String getUsed_time() {
            return used_time;
        }

        public void setUsed_time(String used_time) {
            this.used_time = used_time;
        }
    }
}
