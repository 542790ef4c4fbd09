package com.video.videodownloader.bean;

import java.io.Serializable;

/**
 * A video found on a web page: its title, the media url and the page it came from.
 */
public class VideoEBean implements Serializable {

    private String title;
    private String eUrl;
    private String websiteUrl;
    private long size;
    private boolean isPrivate;

    public VideoEBean(String title, String eUrl, String websiteUrl) {
        this.title = title;
        this.eUrl = eUrl;
        this.websiteUrl = websiteUrl;
    }

    public String getTitle() {
        return title;
    }

    public String geteUrl() {
        return eUrl;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }
}
