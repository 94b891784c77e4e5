package com.solvero.exejia.bean;

/**
 * An interest the student can pick on the profile: status 1 is picked, 0 not.
 */
public class UserLovesBean {
    private int status;
    private String loves;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLoves() {
        return loves;
    }

    public void setLoves(String loves) {
        this.loves = loves;
    }

    public UserLovesBean(int status, String loves) {
        this.status = status;
        this.loves = loves;
    }
}
