/*
 * Wraps a list of rows, each with a school name, a class name, a visit count and a time string,
 * all filled and read through plain setters and getters.
 */
package com.solvero.exejia.model;

import java.io.Serializable;
import java.util.List;

public class ShareLiulanRecordModel implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String school_name;
        private String class_name;
        /**
         * Here the visit count is a primitive int, so it reads 0 when unset and is never null,
         * unlike the boxed visit_num in ShareLiulanModel.
         */
        private int visit_num;
        private String liulanTime;

        public String getSchool_name() {
            return school_name;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public int getVisit_num() {
            return visit_num;
        }

        public void setVisit_num(int visit_num) {
            this.visit_num = visit_num;
        }

        public String getLiulanTime() {
            return liulanTime;
        }

        public void setLiulanTime(String liulanTime) {
            this.liulanTime = liulanTime;
        }
    }
}
