/*
 * Holds a response listing practice chapters. Each DataBean row carries a chapter name and
 * picture, numbers for the set, chapter and km_type, and a list of integer ids.
 */
package com.solvero.exejia.model;

import java.io.Serializable;
import java.util.List;

public class OrderPracticeTypeModel implements Serializable {
    /**
     * status is a String here, unlike the int status of most models, so it must be compared as
     * text with equals, not with ==.
     */
    private String status;
    private String msg;
    /**
     * Chapter rows in the order given. The list may be null.
     */
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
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
         * The set number is an int, and it reads 0 when unset.
         */
        private int set_num;
        private String chapter_image;
        private String chapter_name;
        private int exercise_chapter;
        private int km_type;
        /**
         * Boxed Integer ids. The list and its elements may be null, and its size need not match
         * set_num, because nothing here ties the two together.
         */
        private List<Integer> ceIds;

        public int getSet_num() {
            return set_num;
        }

        public void setSet_num(int set_num) {
            this.set_num = set_num;
        }

        public String getChapter_image() {
            return chapter_image;
        }

        public void setChapter_image(String chapter_image) {
            this.chapter_image = chapter_image;
        }

        public String getChapter_name() {
            return chapter_name;
        }

        public void setChapter_name(String chapter_name) {
            this.chapter_name = chapter_name;
        }

        public int getExercise_chapter() {
            return exercise_chapter;
        }

        public void setExercise_chapter(int exercise_chapter) {
            this.exercise_chapter = exercise_chapter;
        }

        public int getKm_type() {
            return km_type;
        }

        public void setKm_type(int km_type) {
            this.km_type = km_type;
        }

        public List<Integer> getCeIds() {
            return ceIds;
        }

        public void setCeIds(List<Integer> ceIds) {
            this.ceIds = ceIds;
        }
    }
}
