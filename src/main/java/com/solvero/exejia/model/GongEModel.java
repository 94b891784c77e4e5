package com.solvero.exejia.model;

import java.io.Serializable;

/**
 * A grid cell: a drawable resource and its label.
 */
public class GongEModel implements Serializable {
    private int img;
    private String name;

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
