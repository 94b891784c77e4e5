package com.solvero.exejia.model;

import java.io.Serializable;

/**
 * Whether the student is due a questionnaire, and the page that holds it.
 */
public class DiaochaModel implements Serializable {
    private int status;
    private String msg;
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
        private boolean isJump;
        private String url;

        public boolean isJump() {
            return isJump;
        }

        public void setJump(boolean isJump) {
            this.isJump = isJump;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
