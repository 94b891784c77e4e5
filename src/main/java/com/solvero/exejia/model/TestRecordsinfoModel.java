package com.solvero.exejia.model;

import java.io.Serializable;

/**
 * The counts and score are set independently. Nothing checks that right_num + wrong_num + not_done
 * matches a total, or that score follows from them.
 */
public class TestRecordsinfoModel implements Serializable {
    private int km_type;
    /*答对数量*/
    private int right_num;
    /*答错数量*/
    private int wrong_num;
    /* 目前是未做的数量 */
    private int not_done;
    private int id;
    /*得分*/
    private int score;
    /**
     * time and timestamp are separate fields; setting one leaves the other unchanged.
     */
    private String time;
    private long timestamp;

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }

    public int getKm_type() {
        return km_type;
    }


    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setKm_type(int km_type) {
        this.km_type = km_type;
    }

    public int getRight_num() {
        return right_num;
    }

    public void setRight_num(int right_num) {
        this.right_num = right_num;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getWrong_num() {
        return wrong_num;
    }

    public void setWrong_num(int wrong_num) {
        this.wrong_num = wrong_num;
    }

    public int getNot_done() {
        return not_done;
    }

    public void setNot_done(int not_done) {
        this.not_done = not_done;
    }
}
