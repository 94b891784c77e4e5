/*
 * Holds one red-packet reply: a String status and msg, a display string, and a nested DataBean
 * whose money is text. Both classes are Serializable, so the reply and its DataBean are written
 * out together.
 */
package com.solvero.exejia.model;

import java.io.Serializable;

/**
 * A received red packet: data.money goes to the wallet, str is the text shown with it.
 */
public class GetRedPacketModel implements Serializable {
    private String status;
    private String msg;
    private String str;
    /**
     * Stays null when the reply has no data object, so getData().getMoney() needs a null check
     * first.
     */
    private DataBean data;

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

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Held as text, so it must be parsed, for example with new java.math.BigDecimal(money),
         * before any sum; parsing a null or malformed value throws.
         */
        private String money;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
