package com.solvero.exejia.model;

import java.io.Serializable;
import java.util.List;

/**
 * Wallet ledger rows.
 */
public class BalanceDetailModel implements Serializable {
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
     * create_time is a Unix timestamp; trade_sort 0 is money in, otherwise money out.
     */
    public static class DataBean implements Serializable {
        private String trade_name;
        private long create_time;
        private double amount;
        private int trade_sort;

        public String getTrade_name() {
            return trade_name;
        }

        public void setTrade_name(String trade_name) {
            this.trade_name = trade_name;
        }

        public long getCreate_time() {
            return create_time;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public int getTrade_sort() {
            return trade_sort;
        }

        public void setTrade_sort(int trade_sort) {
            this.trade_sort = trade_sort;
        }
    }
}
