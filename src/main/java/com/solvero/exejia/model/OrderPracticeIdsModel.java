/*
 * Holds a status code and a list of DataBean rows, each pairing three int fields and two strings
 * with a list of Integer ids. Every member is a plain get/set with no logic.
 */
package com.solvero.exejia.model;

import java.util.List;

/**
 * Neither this class nor DataBean implements Serializable, unlike most models in this package, so
 * passing an instance to ObjectOutputStream throws NotSerializableException.
 */
public class OrderPracticeIdsModel {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int set_num;
        private String chapter_image;
        private String chapter_name;
        private int exercise_chapter;
        private int km_type;

        public int getKm_type() {
            return km_type;
        }

        public void setKm_type(int km_type) {
            this.km_type = km_type;
        }

        public int getExercise_chapter() {
            return exercise_chapter;
        }

        public void setExercise_chapter(int exercise_chapter) {
            this.exercise_chapter = exercise_chapter;
        }

        public String getChapter_name() {
            return chapter_name;
        }

        public void setChapter_name(String chapter_name) {
            this.chapter_name = chapter_name;
        }

        public String getChapter_image() {
            return chapter_image;
        }

        public void setChapter_image(String chapter_image) {
            this.chapter_image = chapter_image;
        }

        public int getSet_num() {
            return set_num;
        }

        public void setSet_num(int set_num) {
            this.set_num = set_num;
        }

        public List<Integer> getCeIds() {
            return ceIds;
        }

        public void setCeIds(List<Integer> ceIds) {
            this.ceIds = ceIds;
        }

        /**
         * ceIds holds boxed Integers and is null until set. Unboxing an element, e.g. int id =
         * ceIds.get(0), throws NullPointerException if that element is null.
         */
        private List<Integer> ceIds;
    }
}
