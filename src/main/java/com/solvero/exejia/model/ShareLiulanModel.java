/*
 * Holds one page of a list: the current page number, the page count and the rows on that page.
 * Each DataBean row names a student, a school and a class, with a visit count and a time string.
 * The list getter hands back the stored list itself, so changes a caller makes to it change this
 * model.
 */
package com.solvero.exejia.model;

import java.io.Serializable;
import java.util.List;

public class ShareLiulanModel implements Serializable {
    /**
     * Both page numbers are ints that read 0 until set, so a model that was never filled reports
     * page 0 of 0.
     */
    private int currentPage;
    private int totalPage;
    private List<DataBean> data;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * The id and the visit count are boxed, so either can be null; unboxing a null one into a
         * long or int throws NullPointerException.
         */
        private Long bm_student_id;
        private String bmStudent_name;
        private String bm_student_image;
        private String school_name;
        private String class_name;
        private Integer visit_num;
        /**
         * Kept as text; no parsing or format check happens here.
         */
        private String liulanTime;

        public Long getBm_student_id() {
            return bm_student_id;
        }

        public void setBm_student_id(Long bm_student_id) {
            this.bm_student_id = bm_student_id;
        }

        public String getBmStudent_name() {
            return bmStudent_name;
        }

        public void setBmStudent_name(String bmStudent_name) {
            this.bmStudent_name = bmStudent_name;
        }

        public String getBm_student_image() {
            return bm_student_image;
        }

        public void setBm_student_image(String bm_student_image) {
            this.bm_student_image = bm_student_image;
        }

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

        public Integer getVisit_num() {
            return visit_num;
        }

        public void setVisit_num(Integer visit_num) {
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
