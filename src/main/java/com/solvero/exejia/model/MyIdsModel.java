/*
 * Holds a response whose data is a bare list of integer question ids, beside the usual status and
 * message.
 */
package com.solvero.exejia.model;

import java.io.Serializable;
import java.util.List;

/**
 * The question ids of one of the student's lists (wrong answers, favourites).
 */
public class MyIdsModel implements Serializable {
    private int status;
    private String msg;
    /**
     * This is a list of boxed Integers. Elements can be null, so unboxing one to int may throw.
     */
    private List<Integer> data;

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

    public List<Integer> getData() {
        return data;
    }

    public void setData(List<Integer> data) {
        this.data = data;
    }
}
