/*
 * A single message entry with an id, title, body, picture, time and type number. Unlike the
 * response models, it has no status or message wrapper.
 */
package com.solvero.exejia.model;

import java.io.Serializable;

public class NewMessageModel implements Serializable {
    /**
     * The id is a String, so compare it with equals rather than ==.
     */
    private String id;
    private String title;
    private String content;
    private String image;
    private String createTime;
    /**
     * The type is an int and reads 0 when unset.
     */
    private int class_type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getClass_type() {
        return class_type;
    }

    public void setClass_type(int class_type) {
        this.class_type = class_type;
    }
}
