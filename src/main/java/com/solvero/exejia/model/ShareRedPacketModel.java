/*
 * Holds a status string and a list of red packet rows, each with an id, an amount, an expiry time,
 * receive and expiry flags and a statisId.
 */
package com.solvero.exejia.model;

import java.io.Serializable;
import java.util.List;

public class ShareRedPacketModel implements Serializable {
    /**
     * A String here, while several sibling models carry status as an int, so it has to be compared
     * as text.
     */
    private String status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int id;
        /**
         * Amount and expiry time are kept as text, so any arithmetic or date comparison needs the
         * caller to parse them first.
         */
        private String money;
        private String expiredTime;
        /**
         * Both flags are boxed and may be null; assigning a null one to an int throws
         * NullPointerException.
         */
        private Integer isReceive;
        private Integer isExpired;
        private int statisId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getExpiredTime() {
            return expiredTime;
        }

        public void setExpiredTime(String expiredTime) {
            this.expiredTime = expiredTime;
        }

        public Integer getIsReceive() {
            return isReceive;
        }

        public void setIsReceive(Integer isReceive) {
            this.isReceive = isReceive;
        }

        public Integer getIsExpired() {
            return isExpired;
        }

        public void setIsExpired(Integer isExpired) {
            this.isExpired = isExpired;
        }

        public int getStatisId() {
            return statisId;
        }

        public void setStatisId(int statisId) {
            this.statisId = statisId;
        }
    }
}
