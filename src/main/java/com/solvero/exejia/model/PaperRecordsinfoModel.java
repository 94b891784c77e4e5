/*
 * A flat bean for one record: nine int fields, one long and one String, each with a plain getter
 * and setter and no logic between them.
 */
package com.solvero.exejia.model;

import java.io.Serializable;

/**
 * Every field except strchoose is primitive, so a new instance reads 0 everywhere and null only
 * for strchoose. A stored 0 and a field that was never set look the same.
 */
public class PaperRecordsinfoModel implements Serializable {
    private int exercise_id;
    private int for_wrong;
    private int id;
    private int is_A;
    private int is_B;
    private int is_C;
    private int is_D;
    private int km_type;
    private int optional;
    private String strchoose;
    /**
     * timestamp is a long, so values past Integer.MAX_VALUE (2,147,483,647) fit. Narrowing it with
     * an (int) cast would wrap such values into wrong numbers.
     */
    private long timestamp;

    public int getExercise_id() {
        return exercise_id;
    }

    public void setExercise_id(int exercise_id) {
        this.exercise_id = exercise_id;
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

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
