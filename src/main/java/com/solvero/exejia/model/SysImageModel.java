/*
 * Holds a status code, a message and a DataBean with three lists of preset head images: common,
 * man and woman. Each SysImage carries two image strings and a checked flag. Getters return the
 * stored lists and objects themselves, so calling setChecked on an element marks it inside this
 * model.
 */
package com.solvero.exejia.model;

import java.io.Serializable;
import java.util.List;

public class SysImageModel implements Serializable {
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
        /**
         * The three lists share the one SysImage type, so the same selection handling works on any
         * of them; each list is null until set.
         */
        private List<SysImage> commonImages;
        private List<SysImage> manImages;
        private List<SysImage> womanImages;

        public List<SysImage> getCommonImages() {
            return commonImages;
        }

        public void setCommonImages(List<SysImage> commonImages) {
            this.commonImages = commonImages;
        }

        public List<SysImage> getManImages() {
            return manImages;
        }

        public void setManImages(List<SysImage> manImages) {
            this.manImages = manImages;
        }

        public List<SysImage> getWomanImages() {
            return womanImages;
        }

        public void setWomanImages(List<SysImage> womanImages) {
            this.womanImages = womanImages;
        }
    }

    /** A preset head image: short path sent back on change, full URL shown; checked is the grid selection, kept on the client. */
    public static class SysImage implements Serializable {
        private String image;
        private String fullImage;
        /**
         * A primitive boolean, so it starts false and stays false until setChecked(true) is
         * called; clearing an earlier choice takes an explicit setChecked(false).
         */
        private boolean checked;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getFullImage() {
            return fullImage;
        }

        public void setFullImage(String fullImage) {
            this.fullImage = fullImage;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
