/*
 * Holds a status code, a message and a list of rows, each with an int type, a money string, an
 * info text, a create_time string and a float available_predeposit. Values pass through the
 * setters and getters unchanged.
 */
package com.solvero.exejia.model;

import java.io.Serializable;
import java.util.List;

public class TouchBalanceModel implements Serializable {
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

    public static class DataBean implements Serializable {
        private int type;
        /**
         * money is text while available_predeposit is a float, so adding or comparing the two
         * means parsing money first; a value such as "12.50" parses to 12.5.
         */
        private String money;
        private String info;
        /**
         * Stored as text, with no parsing or format check here.
         */
        private String create_time;
        private float available_predeposit;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public float getAvailable_predeposit() {
            return available_predeposit;
        }

        public void setAvailable_predeposit(float available_predeposit) {
            this.available_predeposit = available_predeposit;
        }
    }
}
