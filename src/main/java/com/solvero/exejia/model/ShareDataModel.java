/*
 * Reply with an int status, a message and one DataBean holding a title, subtitle, link, image, a
 * boolean redPkg flag and a school id; every field has a getter and setter.
 */
package com.solvero.exejia.model;

import java.io.Serializable;

public class ShareDataModel implements Serializable {
    private int status;
    private String msg;
    /**
     * Null until set, so read getData() with a null check before taking any of its fields.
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
        /**
         * title, subtitle, url and image are strings that read null until set.
         */
        private String title;
        private String subtitle;
        private String url;
        private String image;
        /**
         * A primitive boolean, so it reads false until set; its getter is isRedPkg() rather than
         * getRedPkg(), the JavaBeans form for a boolean.
         */
        private boolean redPkg;
        /**
         * Primitive int, so an unset school id reads 0.
         */
        private int school_id;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public boolean isRedPkg() {
            return redPkg;
        }

        public void setRedPkg(boolean redPkg) {
            this.redPkg = redPkg;
        }

        public int getSchool_id() {
            return school_id;
        }

        public void setSchool_id(int school_id) {
            this.school_id = school_id;
        }
    }
}
