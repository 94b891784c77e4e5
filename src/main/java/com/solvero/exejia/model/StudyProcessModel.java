/*
 * Holds a status code, a message and a list of places, each with a name, an address, a phone
 * string, a latitude and longitude pair and a bus_content text. Setters store values as given and
 * getters return them unchanged.
 */
package com.solvero.exejia.model;

import java.io.Serializable;
import java.util.List;

public class StudyProcessModel implements Serializable {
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
        private String name;
        private String address;
        /**
         * Kept as a String, so leading zeros and separators survive; an int or long would drop
         * them.
         */
        private String tel;
        /**
         * Doubles that read 0.0 until set, so an entry never given coordinates reports the point
         * 0, 0 rather than null; nothing here checks their range.
         */
        private double lat;
        private double lng;
        private String bus_content;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public String getBus_content() {
            return bus_content;
        }

        public void setBus_content(String bus_content) {
            this.bus_content = bus_content;
        }
    }
}
