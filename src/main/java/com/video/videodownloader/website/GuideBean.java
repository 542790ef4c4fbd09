/*
 * Set once in the constructor; only getters follow.
 */
package com.video.videodownloader.website;

/**
 * One entry of the home guide: a name, an icon (resource or url) and the page it opens.
 */
public class GuideBean {

    private String name;
    private int iconRes;
    /**
     * An icon url, null for the games and bookmarks entries, which also pass a null page url.
     */
    private String icon;
    private String url;

    public GuideBean(String name, int iconRes, String icon, String url) {
        this.name = name;
        this.iconRes = iconRes;
        this.icon = icon;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }
}
