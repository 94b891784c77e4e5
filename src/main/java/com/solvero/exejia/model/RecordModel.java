/*
 * Holds the learning-diary response: status and message as strings, and an ArrayList of steps.
 * Each step has a finished flag, a coin-reward flag and amount, and a map of step details.
 * Position in the list identifies the step: index 0 is enrollment, 1 to 4 are the subjects and 5
 * is the licence photo. Nothing here checks that the list has six entries.
 */
package com.solvero.exejia.model;

import java.io.Serializable;
import java.util.ArrayList;

/** The learning diary: data holds the steps in order, enrollment, subjects 1 to 4, then the licence photo. */
public class RecordModel implements Serializable {
    /**
     * status is a String, so compare it with equals.
     */
    private String status;
    private String msg;
    /**
     * The field is declared as the concrete ArrayList rather than List, so the setter accepts only
     * an ArrayList.
     */
    private ArrayList<DataBean> data;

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

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Booleans read false when unset, so an unset step shows as unfinished and unrewarded.
         */
        private boolean isFinished;
        private boolean isGetGold;
        /**
         * The coin amount reads 0 when unset, the same as a step with no coins.
         */
        private int goldCoinNum;
        /**
         * Detail object for the step. It may be null, so check it before reading any of its
         * fields.
         */
        private MapBean map;

        public boolean isIsFinished() {
            return isFinished;
        }

        public void setIsFinished(boolean isFinished) {
            this.isFinished = isFinished;
        }

        public boolean isIsGetGold() {
            return isGetGold;
        }

        public void setIsGetGold(boolean isGetGold) {
            this.isGetGold = isGetGold;
        }

        public int getGoldCoinNum() {
            return goldCoinNum;
        }

        public void setGoldCoinNum(int goldCoinNum) {
            this.goldCoinNum = goldCoinNum;
        }

        public MapBean getMap() {
            return map;
        }

        public void setMap(MapBean map) {
            this.map = map;
        }

        /**
         * Step detail fields. Here money is an int rather than a string.
         */
        public static class MapBean implements Serializable {
            private String school_name;
            private String enroll_time;
            private int money;
            private String img_url;
            /**
             * Progress is two ints. In integer math finishHours / totalHours truncates, so 3 of 12
             * gives 0, while 3 * 100 / 12 gives 25. A totalHours of 0 makes the division throw, so
             * check for it first.
             */
            private int totalHours;
            private int finishHours;

            public String getSchool_name() {
                return school_name;
            }

            public void setSchool_name(String school_name) {
                this.school_name = school_name;
            }

            public String getEnroll_time() {
                return enroll_time;
            }

            public void setEnroll_time(String enroll_time) {
                this.enroll_time = enroll_time;
            }

            public int getMoney() {
                return money;
            }

            public void setMoney(int money) {
                this.money = money;
            }

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public int getTotalHours() {
                return totalHours;
            }

            public void setTotalHours(int totalHours) {
                this.totalHours = totalHours;
            }

            public int getFinishHours() {
                return finishHours;
            }

            public void setFinishHours(int finishHours) {
                this.finishHours = finishHours;
            }
        }
    }
}
