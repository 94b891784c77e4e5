package com.solvero.exejia.model;

import java.io.Serializable;

/**
 * One tile of the comment photo grid: an uploaded image (full URL to show, short path to send),
 * or, with upload true, the fixed camera tile that adds more.
 */
public class PinglunPublishImage implements Serializable {
    private String imageUrl;
    private String shortUrl;
    private boolean upload;

    public PinglunPublishImage(String imageUrl, String shortUrl) {
        this(imageUrl, shortUrl, false);
    }

    public PinglunPublishImage(String imageUrl, String shortUrl, boolean upload) {
        this.imageUrl = imageUrl;
        this.shortUrl = shortUrl;
        this.upload = upload;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public boolean isUpload() {
        return upload;
    }
}
