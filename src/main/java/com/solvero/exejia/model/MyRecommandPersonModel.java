/*
 * Carries the list of people the student recommended, next to status and message. Each row has a
 * name, a phone, a progress state and a creation time.
 */
package com.solvero.exejia.model;

import java.io.Serializable;
import java.util.List;

/**
 * The people the student has recommended; state 0 following up, 1 signed up, 2 not signed
 * up, 3 commission paid.
 */
public class MyRecommandPersonModel implements Serializable {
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
     * One recommended person. It is Serializable so that the outer list can be serialized with it.
     */
    public static class DataBean implements Serializable {
        private String name;
        private String phone;
        /**
         * Any int is kept, and values outside 0..3 are not rejected here. An unset state also
         * reads 0, the same as following up.
         */
        private int state;
        /**
         * The creation time is plain text with no parsing.
         */
        private String create_time;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
