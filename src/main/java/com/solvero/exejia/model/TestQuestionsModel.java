/*
 * Holds a status code, a message and a list of question rows. Each DataBean carries an id, texts
 * for the title, answer, note and choice list, two image strings, a set of int codes and flags,
 * two booleans and a strchoose string. Setters store values without any check and getters return
 * them unchanged, so whatever the codes mean is left to the callers.
 */
package com.solvero.exejia.model;

import java.io.Serializable;
import java.util.List;

public class TestQuestionsModel implements Serializable {
    private int status;
    private String msg;
    /**
     * The getter returns this list itself, not a copy, so adding, removing or reordering rows
     * through it changes the model.
     */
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
         * Every int field reads 0 until set, so a row that never received a value cannot be told
         * apart from one that received 0.
         */
        private int exercise_id;
        private String title;
        /**
         * image and new_image are set independently; nothing here picks one over the other or
         * falls back from one to the other.
         */
        private String image;
        private String new_image;
        private int img_type;
        /**
         * answer, choose_list and strchoose are stored as plain text; splitting or comparing them
         * is left to the callers.
         */
        private String answer;
        private String note;
        private String choose_list;
        private int e_type;
        private int km_type;
        private int driving_rank;
        /**
         * An int, so it holds values only up to 2147483647; anything wider would need a long.
         */
        private int create_time;
        private int is_del;
        /**
         * Primitive booleans that start false; their getters are named is_collect() and is_cut()
         * and pair with setIs_collect and setIs_cut.
         */
        private boolean is_collect;
        private boolean is_cut;
        private int didnot;
        private int optional;
        private String strchoose;
        /**
         * Four separate int fields, one per letter; setting one leaves the others as they were, so
         * setIs_A(1), for example, does not clear a 1 already stored in is_B.
         */
        private int is_A;
        private int is_B;
        private int is_C;
        private int is_D;
        /**
         * Stored as given, like the other codes; setFor_wrong(-1) keeps -1, because nothing here
         * bounds it.
         */
        private int for_wrong;

        public int getExercise_id() {
            return exercise_id;
        }

        public void setExercise_id(int exercise_id) {
            this.exercise_id = exercise_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getNew_image() {
            return new_image;
        }

        public void setNew_image(String new_image) {
            this.new_image = new_image;
        }

        public int getImg_type() {
            return img_type;
        }

        public void setImg_type(int img_type) {
            this.img_type = img_type;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getChoose_list() {
            return choose_list;
        }

        public void setChoose_list(String choose_list) {
            this.choose_list = choose_list;
        }

        public int getE_type() {
            return e_type;
        }

        public void setE_type(int e_type) {
            this.e_type = e_type;
        }

        public int getKm_type() {
            return km_type;
        }

        public void setKm_type(int km_type) {
            this.km_type = km_type;
        }

        public int getDriving_rank() {
            return driving_rank;
        }

        public void setDriving_rank(int driving_rank) {
            this.driving_rank = driving_rank;
        }

        public int getCreate_time() {
            return create_time;
        }

        public void setCreate_time(int create_time) {
            this.create_time = create_time;
        }

        public int getIs_del() {
            return is_del;
        }

        public void setIs_del(int is_del) {
            this.is_del = is_del;
        }

        public boolean is_collect() {
            return is_collect;
        }

        public void setIs_collect(boolean is_collect) {
            this.is_collect = is_collect;
        }

        public boolean is_cut() {
            return is_cut;
        }

        public void setIs_cut(boolean is_cut) {
            this.is_cut = is_cut;
        }

        public int getDidnot() {
            return didnot;
        }

        public void setDidnot(int didnot) {
            this.didnot = didnot;
        }

        public int getOptional() {
            return optional;
        }

        public void setOptional(int optional) {
            this.optional = optional;
        }

        public String getStrchoose() {
            return strchoose;
        }

        public void setStrchoose(String strchoose) {
            this.strchoose = strchoose;
        }

        public int getIs_A() {
            return is_A;
        }

        public void setIs_A(int is_A) {
            this.is_A = is_A;
        }

        public int getIs_B() {
            return is_B;
        }

        public void setIs_B(int is_B) {
            this.is_B = is_B;
        }

        public int getIs_C() {
            return is_C;
        }

        public void setIs_C(int is_C) {
            this.is_C = is_C;
        }

        public int getIs_D() {
            return is_D;
        }

        public void setIs_D(int is_D) {
            this.is_D = is_D;
        }

        public int getFor_wrong() {
            return for_wrong;
        }

        public void setFor_wrong(int for_wrong) {
            this.for_wrong = for_wrong;
        }
    }
}
