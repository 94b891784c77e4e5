package com.solvero.exejia.model;

import java.io.Serializable;
import java.util.List;

/**
 * A page of articles of one class.
 */
public class DiscoverListTypeModel implements Serializable {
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
     * is_love is null when no student is signed in; is_recommend and is_new_top are 1 for set.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String title;
        private String image;
        private String class_name;
        private String html_address;
        private int hits;
        private int love_counts;
        private Boolean is_love;
        private int is_recommend;
        private int is_new_top;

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

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public String getHtml_address() {
            return html_address;
        }

        public void setHtml_address(String html_address) {
            this.html_address = html_address;
        }

        public int getHits() {
            return hits;
        }

        public void setHits(int hits) {
            this.hits = hits;
        }

        public int getLove_counts() {
            return love_counts;
        }

        public void setLove_counts(int love_counts) {
            this.love_counts = love_counts;
        }

        public Boolean getIs_love() {
            return is_love;
        }

        public void setIs_love(Boolean is_love) {
            this.is_love = is_love;
        }

        public int getIs_recommend() {
            return is_recommend;
        }

        public void setIs_recommend(int is_recommend) {
            this.is_recommend = is_recommend;
        }

        public int getIs_new_top() {
            return is_new_top;
        }

        public void setIs_new_top(int is_new_top) {
            this.is_new_top = is_new_top;
        }
    }
}
