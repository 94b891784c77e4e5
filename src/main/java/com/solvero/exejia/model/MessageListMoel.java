/*
 * Maps a page of messages: an int status and msg around a list of DataBean rows. Each row has an
 * id, several texts, two timestamps kept as strings, int read and class codes, and two links. The
 * outer object and each row are Serializable, so a single row can be handed on whole.
 */
package com.solvero.exejia.model;

import java.io.Serializable;
import java.util.List;

/**
 * A page of messages of one class (school notices, orders, red packets ...).
 * status 0 is success, 1 failure, 400 busy.
 */
public class MessageListMoel implements Serializable {
    private int status;
    private String msg;
    /**
     * Null when the reply has no list, which is a different case from an empty page.
     */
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
     * createTime and pushTime are timestamps held as text; readState 0 is unread, 1 read.
     */
    public static class DataBean implements Serializable {
        /**
         * The int id that picks out one message; it is 0 on an instance that was never filled.
         */
        private int id;
        private String title;
        private String subtitle;
        private String content;
        /**
         * Text, null when the row has no image.
         */
        private String image;
        /**
         * Kept as text, so comparing two values compares characters: "9" sorts after "10" unless
         * both are parsed to long first.
         */
        private String createTime;
        private String pushTime;
        /**
         * Defaults to 0 when the key is absent, and 0 is itself a read code, so a row missing the
         * key looks like it carries a real state.
         */
        private int readState;
        /**
         * An int code that reads 0 when absent; the setter lets a row's class be changed after
         * loading.
         */
        private int classType;
        private String schoolName;
        /**
         * url and app_url are two separate links; either may be null, and nothing here chooses
         * between them.
         */
        private String url;
        private String app_url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getPushTime() {
            return pushTime;
        }

        public void setPushTime(String pushTime) {
            this.pushTime = pushTime;
        }

        public int getReadState() {
            return readState;
        }

        public void setReadState(int readState) {
            this.readState = readState;
        }

        public int getClassType() {
            return classType;
        }

        public void setClassType(int classType) {
            this.classType = classType;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getApp_url() {
            return app_url;
        }

        public void setApp_url(String app_url) {
            this.app_url = app_url;
        }
    }
}
