package com.solvero.exejia.model;

import java.io.Serializable;

/**
 * A row of a local question list (favourites or deleted questions): id 0 means no row.
 */
public class CollectionModel implements Serializable {
    private int id;
    private int qid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getQid() {
        return qid;
    }

    public void setQid(int qid) {
        this.qid = qid;
    }
}
