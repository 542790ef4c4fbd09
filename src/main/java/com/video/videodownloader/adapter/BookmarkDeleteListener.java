package com.video.videodownloader.adapter;

import com.video.videodownloader.bean.WebSite;

public interface BookmarkDeleteListener {

    void onDelete(WebSite site);
}
