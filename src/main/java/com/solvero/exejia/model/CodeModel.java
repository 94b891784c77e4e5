package com.solvero.exejia.model;

import java.io.Serializable;

/**
 * The student's referral code and the texts shown and shared with it.
 */
public class CodeModel implements Serializable {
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
        private String referral_code;
        private String referral_content;
        private String share_conten;

        public String getReferral_code() {
            return referral_code;
        }

        public void setReferral_code(String referral_code) {
            this.referral_code = referral_code;
        }

        public String getReferral_content() {
            return referral_content;
        }

        public void setReferral_content(String referral_content) {
            this.referral_content = referral_content;
        }

        public String getShare_conten() {
            return share_conten;
        }

        public void setShare_conten(String share_conten) {
            this.share_conten = share_conten;
        }
    }
}
