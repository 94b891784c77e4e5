/*
 * Holds a status code and a DataBean of sixteen String fields, each with a matching getter and
 * setter. Every field is null until its setter runs, and each setter stores its argument as given,
 * so a missing entry reads back as null rather than an empty string. The nested class holds no
 * logic: nothing here derives one field from another or checks their form.
 */
package com.solvero.exejia.model;

import java.io.Serializable;

public class YuanbeiModel implements Serializable {
    /**
     * Reads 0 until set; nothing here restricts it to any set of values.
     */
    private int status;
    /**
     * Null until set, so check the result of getData() before reading its fields, or the call
     * throws NullPointerException.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * All sixteen fields share one type and one default, so adding another means a new field
         * plus its own getter and setter; nothing collects them into a map or list.
         */
        private String jjtk;
        private String kqmj;
        private String fzks;
        private String ksjl;
        private String yct;
        private String zyt;
        private String xst;
        private String bgbp;
        private String ctj;
        private String exam;
        private String sjlx;
        private String sxlx;
        /**
         * The only name here with an underscore; its accessors keep it as getVip_index and
         * setVip_index.
         */
        private String vip_index;
        private String wdsc;
        private String xtlx;
        private String zjlx;

        public String getJjtk() {
            return jjtk;
        }

        public void setJjtk(String jjtk) {
            this.jjtk = jjtk;
        }

        public String getKqmj() {
            return kqmj;
        }

        public void setKqmj(String kqmj) {
            this.kqmj = kqmj;
        }

        public String getFzks() {
            return fzks;
        }

        public void setFzks(String fzks) {
            this.fzks = fzks;
        }

        public String getKsjl() {
            return ksjl;
        }

        public void setKsjl(String ksjl) {
            this.ksjl = ksjl;
        }

        public String getYct() {
            return yct;
        }

        public void setYct(String yct) {
            this.yct = yct;
        }

        public String getZyt() {
            return zyt;
        }

        public void setZyt(String zyt) {
            this.zyt = zyt;
        }

        public String getXst() {
            return xst;
        }

        public void setXst(String xst) {
            this.xst = xst;
        }

        public String getBgbp() {
            return bgbp;
        }

        public void setBgbp(String bgbp) {
            this.bgbp = bgbp;
        }

        public String getCtj() {
            return ctj;
        }

        public void setCtj(String ctj) {
            this.ctj = ctj;
        }

        public String getExam() {
            return exam;
        }

        public void setExam(String exam) {
            this.exam = exam;
        }

        public String getSjlx() {
            return sjlx;
        }

        public void setSjlx(String sjlx) {
            this.sjlx = sjlx;
        }

        public String getSxlx() {
            return sxlx;
        }

        public void setSxlx(String sxlx) {
            this.sxlx = sxlx;
        }

        public String getVip_index() {
            return vip_index;
        }

        public void setVip_index(String vip_index) {
            this.vip_index = vip_index;
        }

        public String getWdsc() {
            return wdsc;
        }

        public void setWdsc(String wdsc) {
            this.wdsc = wdsc;
        }

        public String getXtlx() {
            return xtlx;
        }

        public void setXtlx(String xtlx) {
            this.xtlx = xtlx;
        }

        public String getZjlx() {
            return zjlx;
        }

        public void setZjlx(String zjlx) {
            this.zjlx = zjlx;
        }
    }
}
