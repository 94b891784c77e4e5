/*
 * Holds a response made of an int status, a message and one DataBean. The DataBean carries
 * gold_coin_num, available_predeposit, is_enroll and is_share, the four km scores, and
 * learnProcessState. Both classes implement Serializable, so the whole object can be serialized as
 * long as the nested DataBean stays serializable too.
 */
package com.solvero.exejia.model;

import java.io.Serializable;

public class DynamicDataModel implements Serializable {

    private int status;
    /**
     * Stays null until set, and getData returns it unchanged.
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
     * Must stay Serializable: the outer class holds it in a field, so serializing the outer object
     * would throw NotSerializableException if this class were not serializable.
     */
    public static class DataBean implements Serializable {

        /**
         * Every field is a String, including numbers and flags, so callers must parse the values
         * and handle null or non-numeric text themselves. For example, "12" needs Integer.parseInt
         * before any arithmetic.
         */
        private String gold_coin_num;
        private String available_predeposit;
        private String is_enroll;
        private String km1_score;
        private String km2_score;
        private String km3_score;
        private String km4_score;
        private String is_share;
        private String learnProcessState;

        public String getLearnProcessState() {
            return learnProcessState;
        }

        public void setLearnProcessState(String learnProcessState) {
            this.learnProcessState = learnProcessState;
        }

        public String getIs_enroll() {
            return is_enroll;
        }

        public void setIs_enroll(String is_enroll) {
            this.is_enroll = is_enroll;
        }

        public String getKm1_score() {
            return km1_score;
        }

        public void setKm1_score(String km1_score) {
            this.km1_score = km1_score;
        }

        public String getKm2_score() {
            return km2_score;
        }

        public void setKm2_score(String km2_score) {
            this.km2_score = km2_score;
        }

        public String getKm3_score() {
            return km3_score;
        }

        public void setKm3_score(String km3_score) {
            this.km3_score = km3_score;
        }

        public String getKm4_score() {
            return km4_score;
        }

        public void setKm4_score(String km4_score) {
            this.km4_score = km4_score;
        }

        public String getIs_share() {
            return is_share;
        }

        public void setIs_share(String is_share) {
            this.is_share = is_share;
        }

        public String getGold_coin_num() {
            return gold_coin_num;
        }

        public void setGold_coin_num(String gold_coin_num) {
            this.gold_coin_num = gold_coin_num;
        }

        public String getAvailable_predeposit() {
            return available_predeposit;
        }

        public void setAvailable_predeposit(String available_predeposit) {
            this.available_predeposit = available_predeposit;
        }
    }
}
