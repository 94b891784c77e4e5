/*
 * Holds a status code, a message and a list of entries, each with an image, a title and an
 * html_url string. Setters store values as given and getters return them unchanged; the list
 * getter returns the stored list itself, so edits made through it reach this model.
 */
package com.solvero.exejia.model;

import java.io.Serializable;
import java.util.List;

public class StudentFriverModel implements Serializable {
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
        /**
         * All three are plain Strings that stay null until set; nothing here checks their form.
         */
        private String image;
        private String title;
        private String html_url;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getHtml_url() {
            return html_url;
        }

        public void setHtml_url(String html_url) {
            this.html_url = html_url;
        }
    }
}
