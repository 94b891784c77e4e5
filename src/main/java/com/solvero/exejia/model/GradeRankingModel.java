/*
 * Carries a rank reply: an int status, a msg and one int ranking.
 */
package com.solvero.exejia.model;

import java.io.Serializable;

/**
 * The rank of an exam score among the stored results.
 */
public class GradeRankingModel implements Serializable {
    /**
     * An int here, unlike the String status of GetRedPacketModel, so it is compared with == rather
     * than equals.
     */
    private int status;
    private String msg;
    /**
     * An int that stays 0 when the reply lacks it, so a 0 here cannot be told apart from a missing
     * value.
     */
    private int ranking;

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

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }
}
