/*
 * Unread-count reply: status, msg and a nullable count.
 */
package com.solvero.exejia.model;

/**
 * getAllUnreadMessage 的返回：data 为全部未读消息数。
 */
public class AllUnreadNumModel {

    private int status;
    private String msg;
    /**
     * Integer, not int, so an absent count stays null, and unboxing it into an int throws.
     */
    private Integer data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Integer getData() {
        return data;
    }
}
