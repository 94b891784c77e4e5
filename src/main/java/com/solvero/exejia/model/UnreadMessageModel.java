package com.solvero.exejia.model;

import java.io.Serializable;

public class UnreadMessageModel implements Serializable {

    private int status;
    private String msg;

    /**
     * data is null until setData is called, so check it before reading any counter.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Six separate counters, each 0 until set. No total is kept, so a combined count such as
     * 2+0+1+0+0+3 = 6 must be summed by the caller.
     */
    public static class DataBean {
        private int schoolMessageNum;
        private int pingTaiMessageNum;
        private int redPackageMessageNum;
        private int peijiaMessageNum;
        private int yuekeMessageNum;
        private int shareMessageNum;


        public int getSchoolMessageNum() {
            return schoolMessageNum;
        }

        public void setSchoolMessageNum(int schoolMessageNum) {
            this.schoolMessageNum = schoolMessageNum;
        }

        public int getRedPackageMessageNum() {
            return redPackageMessageNum;
        }

        public void setRedPackageMessageNum(int redPackageMessageNum) {
            this.redPackageMessageNum = redPackageMessageNum;
        }

        public int getPingTaiMessageNum() {
            return pingTaiMessageNum;
        }

        public void setPingTaiMessageNum(int pingTaiMessageNum) {
            this.pingTaiMessageNum = pingTaiMessageNum;
        }

        public int getPeijiaMessageNum() {
            return peijiaMessageNum;
        }

        public void setPeijiaMessageNum(int peijiaMessageNum) {
            this.peijiaMessageNum = peijiaMessageNum;
        }

        public int getYuekeMessageNum() {
            return yuekeMessageNum;
        }

        public void setYuekeMessageNum(int yuekeMessageNum) {
            this.yuekeMessageNum = yuekeMessageNum;
        }

        public int getShareMessageNum() {
            return shareMessageNum;
        }

        public void setShareMessageNum(int shareMessageNum) {
            this.shareMessageNum = shareMessageNum;
        }
    }
}
