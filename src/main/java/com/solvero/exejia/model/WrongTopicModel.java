package com.solvero.exejia.model;

/**
 * id, number and qid are three separate ints. Nothing here derives one from another, so ordering
 * by number says nothing about the order of id or qid.
 */
public class WrongTopicModel {
    private int id;

    /*题目序号*/
    private  int number;

    private     int km_type;

    private  int qid;

    private int type;
    private int e_type;
    /**
     * The option flags, strchoose and pick are stored exactly as set. No check links pick to the
     * flags or to strchoose.
     */
    private int is_A;
    private int is_B;

    private int is_C;
    private int is_D;
    private String strchoose;
    /**
     * Reads 0 when never set, the same as an explicit 0.
     */
    private int pick;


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

    public String getStrchoose() {
        return strchoose;
    }

    public void setStrchoose(String strchoose) {
        this.strchoose = strchoose;
    }

    public int getPick() {
        return pick;
    }

    public void setPick(int pick) {
        this.pick = pick;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getKm_type() {
        return km_type;
    }

    public void setKm_type(int km_type) {
        this.km_type = km_type;
    }

    public int getQid() {
        return qid;
    }

    public void setQid(int qid) {
        this.qid = qid;
    }

    public int getE_type() {
        return e_type;
    }

    public void setE_type(int e_type) {
        this.e_type = e_type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
