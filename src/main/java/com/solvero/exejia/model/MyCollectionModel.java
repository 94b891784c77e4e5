/*
 * Carries a response listing favourite schools: status, message and DataBean rows with each
 * school's display details, scores and labels. It is a plain holder without logic. Values pass
 * through unchanged, and 0 or null stands for anything never set.
 */
package com.solvero.exejia.model;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the schools the student keeps as favourites; total is the count of all of them.
 */
public class MyCollectionModel implements Serializable {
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
     * One school row. It implements Serializable so that the outer model and its list can be
     * serialized as a whole.
     */
    public static class DataBean implements Serializable {
        private int school_id;
        private String school_name;
        private String image;
        private String school_address;
        /**
         * Distance is text, so it arrives ready to show but must be parsed before it can be sorted
         * or compared.
         */
        private String distance;
        /**
         * The minimum price is an int, so any fractional part cannot be held.
         */
        private int min_price;
        /**
         * The score comes twice, as a float and as an int. The class does not derive one from the
         * other, so the two can disagree if they are set separately.
         */
        private float school_score;
        private int school_score_int;
        /**
         * The star count is an int with no bound enforced here.
         */
        private int star_nums;
        /**
         * This flag is kept as an int rather than a boolean, so any value, not only 0 and 1, can
         * be stored.
         */
        private int is_sign;
        /**
         * Label texts in the order given. The list may be null.
         */
        private List<String> school_labels;
        /**
         * total lives on each row, not on the outer model. A caller must read it from some row,
         * and an empty data list offers none.
         */
        private int total;

        public int getSchool_id() {
            return school_id;
        }

        public void setSchool_id(int school_id) {
            this.school_id = school_id;
        }

        public String getSchool_name() {
            return school_name;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getSchool_address() {
            return school_address;
        }

        public void setSchool_address(String school_address) {
            this.school_address = school_address;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public int getMin_price() {
            return min_price;
        }

        public void setMin_price(int min_price) {
            this.min_price = min_price;
        }

        public float getSchool_score() {
            return school_score;
        }

        public void setSchool_score(float school_score) {
            this.school_score = school_score;
        }

        public int getSchool_score_int() {
            return school_score_int;
        }

        public void setSchool_score_int(int school_score_int) {
            this.school_score_int = school_score_int;
        }

        public int getStar_nums() {
            return star_nums;
        }

        public void setStar_nums(int star_nums) {
            this.star_nums = star_nums;
        }

        public int getIs_sign() {
            return is_sign;
        }

        public void setIs_sign(int is_sign) {
            this.is_sign = is_sign;
        }

        public List<String> getSchool_labels() {
            return school_labels;
        }

        public void setSchool_labels(List<String> school_labels) {
            this.school_labels = school_labels;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
