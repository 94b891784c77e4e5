package com.solvero.exejia.model;

import java.io.Serializable;

/**
 * One filter tag of the comment list: the comment type it selects, its label and its count,
 * for the school (type 0) or coach (type 1) tab.
 */
public class PinglunTag implements Serializable {
    private int type;
    private int commentType;
    private String name;
    private Integer num;

    public PinglunTag(int type, int commentType, String name, Integer num) {
        this.type = type;
        this.commentType = commentType;
        this.name = name;
        this.num = num;
    }

    public int getType() {
        return type;
    }

    public int getCommentType() {
        return commentType;
    }

    public String getName() {
        return name;
    }

    public Integer getNum() {
        return num;
    }
}
