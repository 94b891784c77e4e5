package com.solvero.exejia.model;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the student's coupons.
 */
public class CouponModel implements Serializable {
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

    /**
     * start_time and end_time are Unix timestamps; end_time 0 means the coupon never expires.
     * coupon_type 1 is a cash coupon.
     */
    public static class DataBean implements Serializable {
        private int coupon_type;
        private double money;
        private long start_time;
        private long end_time;
        private String use_condition_str;

        public int getCoupon_type() {
            return coupon_type;
        }

        public void setCoupon_type(int coupon_type) {
            this.coupon_type = coupon_type;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public long getStart_time() {
            return start_time;
        }

        public void setStart_time(long start_time) {
            this.start_time = start_time;
        }

        public long getEnd_time() {
            return end_time;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }

        public String getUse_condition_str() {
            return use_condition_str;
        }

        public void setUse_condition_str(String use_condition_str) {
            this.use_condition_str = use_condition_str;
        }
    }
}
