package com.solvero.exejia.model;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the comment image upload: images[i] is the short path of fullImages[i].
 */
public class CommentUploadImageModel implements Serializable {
    private int status;
    private String msg;
    private List<String> images;
    private List<String> fullImages;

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

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<String> getFullImages() {
        return fullImages;
    }

    public void setFullImages(List<String> fullImages) {
        this.fullImages = fullImages;
    }
}
