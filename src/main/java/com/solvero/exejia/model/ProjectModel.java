/*
 * Carries a subject's details: status and message wrap one DataBean holding an advert image, a
 * name, a description and a list of classes. Each class is a ClassListBean, which extends the
 * class bean of DrivingdetailsModel and adds three label strings. A class from this list can
 * therefore be passed wherever that parent type is expected.
 */
package com.solvero.exejia.model;

import java.io.Serializable;
import java.util.List;

public class ProjectModel implements Serializable {
    private int status;
    private String msg;
    /**
     * One object rather than a list. It is null when nothing was set.
     */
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
        private String ad_img;
        private String s_name;
        private String description;
        /**
         * The list is typed to the subclass, so each row has both the inherited class fields and
         * the labels. The list may be null.
         */
        private List<ClassListBean> classList;

        public String getAd_img() {
            return ad_img;
        }

        public void setAd_img(String ad_img) {
            this.ad_img = ad_img;
        }

        public String getS_name() {
            return s_name;
        }

        public void setS_name(String s_name) {
            this.s_name = s_name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public List<ClassListBean> getClassList() {
            return classList;
        }

        public void setClassList(List<ClassListBean> classList) {
            this.classList = classList;
        }

        /**
         * A class of the subject: a school's class (the class detail screen reads it as one) with
         * the subject's three labels.
         */
        public static class ClassListBean extends DrivingdetailsModel.DataBean.ClassList {
            /**
             * Three fixed label slots rather than a list. An absent label reads null.
             */
            private String label1;
            private String label2;
            private String label3;

            public String getLabel1() {
                return label1;
            }

            public void setLabel1(String label1) {
                this.label1 = label1;
            }

            public String getLabel2() {
                return label2;
            }

            public void setLabel2(String label2) {
                this.label2 = label2;
            }

            public String getLabel3() {
                return label3;
            }

            public void setLabel3(String label3) {
                this.label3 = label3;
            }
        }
    }
}
