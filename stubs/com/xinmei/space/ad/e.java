/** Stand-in for the ad SDK's own native ad, not the real SDK: a plain holder of its texts and image urls. */
package com.xinmei.space.ad;

import java.util.Map;

public class e {

    private final String title;
    private final String desc;
    private final String action;
    private final String iconUrl;
    private final Map<String, Object> covers;

    public e(String title, String desc, String action, String iconUrl, Map<String, Object> covers) {
        this.title = title;
        this.desc = desc;
        this.action = action;
        this.iconUrl = iconUrl;
        this.covers = covers;
    }

    /** Title. */
    public String o() {
        return title;
    }

    /** Description. */
    public String g() {
        return desc;
    }

    /** Call to action. */
    public String d() {
        return action;
    }

    /** Icon url. */
    public String h() {
        return iconUrl;
    }

    /** Cover urls by size, e.g. "1200x628". */
    public Map<String, Object> e() {
        return covers;
    }
}
