package com.solvero.exejia.model;

/**
 * Plain holder of int flags and counters with no checks. Every int starts at 0 and strchoose
 * starts null, so an unset record looks the same as one explicitly set to 0.
 */
public class ProblemRecordModel {
    private int exercise_id;
    private int exercise_type;
    private int chapter_type;
    private int for_wrong;
    private int id;
    /**
     * The four is_ fields are separate ints. Nothing here ties them to each other or to strchoose,
     * so callers must keep them consistent.
     */
    private int is_A;
    private int is_B;
    private int is_C;
    private int is_D;
    private int km_type;
    private int optional;
    private String strchoose;

    public int getExercise_id() {
        return exercise_id;
    }

    public void setExercise_id(int exercise_id) {
        this.exercise_id = exercise_id;
    }

    public int getExercise_type() {
        return exercise_type;
    }

    public void setExercise_type(int exercise_type) {
        this.exercise_type = exercise_type;
    }

    public int getChapter_type() {
        return chapter_type;
    }

    public void setChapter_type(int chapter_type) {
        this.chapter_type = chapter_type;
    }

    public int getFor_wrong() {
        return for_wrong;
    }

    public void setFor_wrong(int for_wrong) {
        this.for_wrong = for_wrong;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getKm_type() {
        return km_type;
    }

    public void setKm_type(int km_type) {
        this.km_type = km_type;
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
}
