/*
 * Holds a status code, a message and one DataBean that carries two page counters and fifteen
 * Integer counters. The counters are split into a school_ group, a teach_ group and
 * have_img_comment. The DataBean also holds two lists of comment rows typed as
 * DrivingdetailsModel.DataBean.CommentBean. Each member is a plain get/set with no logic. Both
 * classes implement Serializable, so the model can go through Java serialization together with its
 * lists.
 */
package com.solvero.exejia.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one per class. Changing DataBean's
 * fields breaks reading back instances written before the change.
 */
public class PinglunModel implements Serializable {

    private DataBean data;
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean implements Serializable {

        /**
         * totalPage and currentPage are boxed Integers here, unlike the int page fields in
         * MyShareModel. They read null until set, so a check like getCurrentPage() <
         * getTotalPage() throws NullPointerException on an unset model.
         */
        private Integer totalPage;
        private Integer currentPage;
        /**
         * The school_ counters are independent Integers, and nothing keeps school_total_comment
         * equal to good + mid + bad. With total 10 and good 6, mid 3, bad 0, the values are stored
         * exactly as given.
         */
        private Integer school_total_comment;
        private Integer school_good_comment;
        private Integer school_mid_comment;
        private Integer school_bad_comment;
        private Integer school_service_comment;
        private Integer school_ground_comment;
        private Integer school_quality_comment;
        /**
         * have_img_comment carries neither prefix, so it is the one counter not split between the
         * school_ and teach_ groups.
         */
        private Integer have_img_comment;
        /**
         * The teach_ group mirrors the school_ one, except that teach_car_comment takes the place
         * of school_ground_comment. Code that walks both groups side by side has to pair these two
         * fields.
         */
        private Integer teach_total_comment;
        private Integer teach_good_comment;
        private Integer teach_mid_comment;
        private Integer teach_bad_comment;
        private Integer teach_service_comment;
        private Integer teach_car_comment;
        private Integer teach_quality_comment;

        /**
         * Both lists use the nested CommentBean of DrivingdetailsModel, so they hold the same row
         * shape, and a change to that class changes both. Serializing this model with non-empty
         * lists requires that class to be Serializable, or NotSerializableException is thrown.
         */
        private List<DrivingdetailsModel.DataBean.CommentBean> schoolComments;

        /**
         * Returns the stored list reference itself, so a caller that adds or removes rows changes
         * this model. It is null until setSchoolComments runs.
         */
        public List<DrivingdetailsModel.DataBean.CommentBean> getSchoolComments() {
            return schoolComments;
        }

        public void setSchoolComments(List<DrivingdetailsModel.DataBean.CommentBean> schoolComments) {
            this.schoolComments = schoolComments;
        }

        public List<DrivingdetailsModel.DataBean.CommentBean> getTeachComments() {
            return teachComments;
        }

        public void setTeachComments(List<DrivingdetailsModel.DataBean.CommentBean> teachComments) {
            this.teachComments = teachComments;
        }

        /**
         * teachComments is declared below its accessors but is an ordinary field, null until
         * setTeachComments runs.
         */
        private List<DrivingdetailsModel.DataBean.CommentBean> teachComments;

        public Integer getSchool_total_comment() {
            return school_total_comment;
        }

        public void setSchool_total_comment(Integer school_total_comment) {
            this.school_total_comment = school_total_comment;
        }

        public Integer getSchool_good_comment() {
            return school_good_comment;
        }

        public void setSchool_good_comment(Integer school_good_comment) {
            this.school_good_comment = school_good_comment;
        }

        public Integer getSchool_mid_comment() {
            return school_mid_comment;
        }

        public void setSchool_mid_comment(Integer school_mid_comment) {
            this.school_mid_comment = school_mid_comment;
        }

        public Integer getSchool_bad_comment() {
            return school_bad_comment;
        }

        public void setSchool_bad_comment(Integer school_bad_comment) {
            this.school_bad_comment = school_bad_comment;
        }

        public Integer getSchool_service_comment() {
            return school_service_comment;
        }

        public void setSchool_service_comment(Integer school_service_comment) {
            this.school_service_comment = school_service_comment;
        }

        public Integer getSchool_ground_comment() {
            return school_ground_comment;
        }

        public void setSchool_ground_comment(Integer school_ground_comment) {
            this.school_ground_comment = school_ground_comment;
        }

        public Integer getSchool_quality_comment() {
            return school_quality_comment;
        }

        public void setSchool_quality_comment(Integer school_quality_comment) {
            this.school_quality_comment = school_quality_comment;
        }

        public Integer getHave_img_comment() {
            return have_img_comment;
        }

        public void setHave_img_comment(Integer have_img_comment) {
            this.have_img_comment = have_img_comment;
        }

        public Integer getTeach_total_comment() {
            return teach_total_comment;
        }

        public void setTeach_total_comment(Integer teach_total_comment) {
            this.teach_total_comment = teach_total_comment;
        }

        public Integer getTeach_good_comment() {
            return teach_good_comment;
        }

        public void setTeach_good_comment(Integer teach_good_comment) {
            this.teach_good_comment = teach_good_comment;
        }

        public Integer getTeach_mid_comment() {
            return teach_mid_comment;
        }

        public void setTeach_mid_comment(Integer teach_mid_comment) {
            this.teach_mid_comment = teach_mid_comment;
        }

        public Integer getTeach_bad_comment() {
            return teach_bad_comment;
        }

        public void setTeach_bad_comment(Integer teach_bad_comment) {
            this.teach_bad_comment = teach_bad_comment;
        }

        public Integer getTeach_service_comment() {
            return teach_service_comment;
        }

        public void setTeach_service_comment(Integer teach_service_comment) {
            this.teach_service_comment = teach_service_comment;
        }

        public Integer getTeach_car_comment() {
            return teach_car_comment;
        }

        public void setTeach_car_comment(Integer teach_car_comment) {
            this.teach_car_comment = teach_car_comment;
        }

        public Integer getTeach_quality_comment() {
            return teach_quality_comment;
        }

        public void setTeach_quality_comment(Integer teach_quality_comment) {
            this.teach_quality_comment = teach_quality_comment;
        }

        public Integer getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(Integer totalPage) {
            this.totalPage = totalPage;
        }

        public Integer getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(Integer currentPage) {
            this.currentPage = currentPage;
        }
    }
}
