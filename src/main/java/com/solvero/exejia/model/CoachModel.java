package com.solvero.exejia.model;

import java.io.Serializable;
import java.util.List;

/**
 * A list of coaches with their price and rating.
 */
public class CoachModel implements Serializable {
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

    public static class DataBean implements Serializable {
        private int coach_id;
        private String coach_name;
        private String coach_image_new;
        private String self_evaluation;
        private String price;
        private int coach_score;
        private int evaluate_num;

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

        public String getCoach_image_new() {
            return coach_image_new;
        }

        public void setCoach_image_new(String coach_image_new) {
            this.coach_image_new = coach_image_new;
        }

        public String getSelf_evaluation() {
            return self_evaluation;
        }

        public void setSelf_evaluation(String self_evaluation) {
            this.self_evaluation = self_evaluation;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getCoach_score() {
            return coach_score;
        }

        public void setCoach_score(int coach_score) {
            this.coach_score = coach_score;
        }

        public int getEvaluate_num() {
            return evaluate_num;
        }

        public void setEvaluate_num(int evaluate_num) {
            this.evaluate_num = evaluate_num;
        }
    }
}
