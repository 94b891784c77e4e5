package com.solvero.exejia.model;

import java.io.Serializable;

/**
 * Reply of the booking, cancel and password calls: status as text ("0" ok; booking: "10" and "20" lead to payment with data's order).
 */
public class HoursModel implements Serializable {
    private String status;
    private String msg;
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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /** The order a booking made, to pay. */
    public static class DataBean implements Serializable {
        private String order_sn;
        private String out_trade_no;

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }
    }
}
