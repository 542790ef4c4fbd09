package com.video.videodownloader.bean;

import java.io.Serializable;

/**
 * A bookmarked website.
 */
public class WebSite implements Serializable {

    private String url;
    private String iconUrl;

    public WebSite(String url, String iconUrl) {
        this.url = url;
        this.iconUrl = iconUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
