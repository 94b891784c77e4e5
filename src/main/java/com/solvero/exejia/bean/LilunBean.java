package com.solvero.exejia.bean;

/**
 * A cell of the theory-study grid: id selects the page, type is its key in the practice-page
 * URLs (url is filled from them), name and imageRes are what the cell shows.
 */
public class LilunBean {
    private int id;
    private String type;
    private String name;
    private int imageRes;
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public LilunBean(int id, String type, String name, int imageRes, String url) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.imageRes = imageRes;
        this.url = url;
    }
}
