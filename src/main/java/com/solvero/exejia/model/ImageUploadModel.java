package com.solvero.exejia.model;

import java.io.Serializable;

/**
 * Answer of a photo upload: the stored paths, and for a card photo the number read off it
 * (read_status 0 means read_data holds it, otherwise read_msg says why not).
 */
public class ImageUploadModel implements Serializable {
    private int status;
    private String msg;
    private DataBean data;
    private int read_status;
    private String read_data;
    private String read_msg;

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

    public int getRead_status() {
        return read_status;
    }

    public void setRead_status(int read_status) {
        this.read_status = read_status;
    }

    public String getRead_data() {
        return read_data;
    }

    public void setRead_data(String read_data) {
        this.read_data = read_data;
    }

    public String getRead_msg() {
        return read_msg;
    }

    public void setRead_msg(String read_msg) {
        this.read_msg = read_msg;
    }

    /**
     * all_path is the full URL, semi_path the short path sent back to the server.
     */
    public static class DataBean implements Serializable {
        private String all_path;
        private String semi_path;

        public String getAll_path() {
            return all_path;
        }

        public void setAll_path(String all_path) {
            this.all_path = all_path;
        }

        public String getSemi_path() {
            return semi_path;
        }

        public void setSemi_path(String semi_path) {
            this.semi_path = semi_path;
        }
    }
}
