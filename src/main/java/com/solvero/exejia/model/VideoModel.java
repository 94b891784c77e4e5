/*
 * Holds a status code, a message and a list of videos, each with a title, a description, a video
 * string, a default_image string and a time string. Setters store values as given and getters
 * return them unchanged; the list getter returns the stored list itself.
 */
package com.solvero.exejia.model;

import java.io.Serializable;
import java.util.List;

public class VideoModel implements Serializable {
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
        private String title;
        private String description;
        /**
         * video and default_image are independent strings; nothing here ties an entry's image to
         * its video.
         */
        private String video;
        private String default_image;
        /**
         * time is text, not a number, so sorting or summing entries by it needs parsing by the
         * caller; compared as text, "10:00" sorts before "9:00".
         */
        private String time;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public String getDefault_image() {
            return default_image;
        }

        public void setDefault_image(String default_image) {
            this.default_image = default_image;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
