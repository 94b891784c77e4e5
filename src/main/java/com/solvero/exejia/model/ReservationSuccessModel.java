/*
 * Polling reply with a status, a message, an extra string and a nested data object that holds the
 * order state.
 */
package com.solvero.exejia.model;

import java.io.Serializable;

/** Polled after a booking: status 0 once its red packet exists; otherwise data.orderstate other than 0 ends the polling. */
public class ReservationSuccessModel implements Serializable {
    private int status;
    private String msg;
    private String str;
    /**
     * Null until set, so a reply that reports only a status leaves getData() null; check it before
     * reading getOrderstate().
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
         * Primitive, so it reads 0 until set, which under the polling rule above keeps the polling
         * going.
         */
        private int orderstate;

        public int getOrderstate() {
            return orderstate;
        }

        public void setOrderstate(int orderstate) {
            this.orderstate = orderstate;
        }
    }
}
