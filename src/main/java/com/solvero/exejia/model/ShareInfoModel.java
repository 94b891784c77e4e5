/*
 * Holds a share ticket with a status, a time value and a url at the top level, plus a nested
 * DataBean with the link, texts and image for the share. Every setter stores its argument as
 * given, with no checks, and every getter returns the stored field unchanged.
 */
package com.solvero.exejia.model;

import java.io.Serializable;

/** A share ticket: time and url are sent back with the reward call once the share succeeds. */
public class ShareInfoModel implements Serializable {
    private int status;
    /**
     * A long, so values beyond the int range fit; it reads 0 until set.
     */
    private long time;
    private String url;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Its url is a separate field from the outer url; the two are set independently, and nothing
     * here keeps them equal.
     */
    public static class DataBean implements Serializable {
        private String url;
        private String title;
        private String subtitle;
        private String image;
        private String pre_url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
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

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getPre_url() {
            return pre_url;
        }

        public void setPre_url(String pre_url) {
            this.pre_url = pre_url;
        }
    }
}
