/*
 * Holds a response whose data is a list of DataBean records. Each record has order and insurance
 * identifiers, several text fields and its own list of Claims. Like the sibling models, these are
 * mutable Serializable beans with no logic: setters store references as given and getters return
 * them unchanged. Claims is a sibling static class of DataBean, not nested in it, so it is named
 * MyLiPeiModel.Claims.
 */
package com.solvero.exejia.model;

import java.io.Serializable;
import java.util.List;

public class MyLiPeiModel implements Serializable{

    private String msg;
    private int status;
    /**
     * data is a List here, unlike the single DataBean of the other models. A null list and an
     * empty list are two distinct states for callers to handle.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean implements Serializable{

        private String order_sn;

        private String insurance_number;

        /**
         * Kept by reference like the outer data list. A record with no claims may carry either
         * null or an empty list, depending on what was set.
         */
        private List<Claims> claims;
        private String makeup;
        private String shengyu;
        /**
         * create_time and shenhe_time are Strings here, unlike the int create_time in ListBean. No
         * numeric range applies, and any parsing is left to the caller.
         */
        private String create_time;
        private String shenhe_time;

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getInsurance_number() {
            return insurance_number;
        }

        public void setInsurance_number(String insurance_number) {
            this.insurance_number = insurance_number;
        }

        public String getMakeup() {
            return makeup;
        }

        public void setMakeup(String makeup) {
            this.makeup = makeup;
        }

        public String getShengyu() {
            return shengyu;
        }

        public void setShengyu(String shengyu) {
            this.shengyu = shengyu;
        }



        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getShenhe_time() {
            return shenhe_time;
        }

        public void setShenhe_time(String shenhe_time) {
            this.shenhe_time = shenhe_time;
        }

        public List<Claims> getClaims() {
            return claims;
        }

        public void setClaims(List<Claims> claims) {
            this.claims = claims;
        }
    }

    public static class Claims implements Serializable{

        /**
         * km_type is an int here but a String in MyHoursubscribeModel's ListBean. An unset value
         * reads 0.
         */
        private int km_type;
        private String times;

        /**
         * resit and payment_money are text, so sums need parsing first, e.g. new
         * BigDecimal("12.50"). Nothing here checks their format.
         */
        private String resit;
        private String payment_money;

        /**
         * state and state_remark are independent. Changing state does not change the remark.
         */
        private int state;
        private String state_remark;

        public int getKm_type() {
            return km_type;
        }

        public void setKm_type(int km_type) {
            this.km_type = km_type;
        }

        public String getTimes() {
            return times;
        }

        public void setTimes(String times) {
            this.times = times;
        }

        public String getResit() {
            return resit;
        }

        public void setResit(String resit) {
            this.resit = resit;
        }

        public String getPayment_money() {
            return payment_money;
        }

        public void setPayment_money(String payment_money) {
            this.payment_money = payment_money;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getState_remark() {
            return state_remark;
        }

        /**
         * The remark is stored as given; null and empty strings pass through unchanged.
         */
        public void setState_remark(String state_remark) {
            this.state_remark = state_remark;
        }
    }
}
