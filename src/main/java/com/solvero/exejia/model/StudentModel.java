/*
 * Holds a status code, a message and a DataBean with a single float field, available_predeposit.
 */
package com.solvero.exejia.model;

import java.io.Serializable;

public class StudentModel implements Serializable {
    private int status;
    private String msg;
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

    public static class DataBean implements Serializable {
        /**
         * A float, so it reads 0.0 until set and keeps about seven significant digits; format it
         * before display rather than printing the raw value.
         */
        private float available_predeposit;

        public float getAvailable_predeposit() {
            return available_predeposit;
        }

        public void setAvailable_predeposit(float available_predeposit) {
            this.available_predeposit = available_predeposit;
        }
    }
}
