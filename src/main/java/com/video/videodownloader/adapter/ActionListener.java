package com.video.videodownloader.adapter;

import com.video.videodownloader.bean.VideoEBean;

/**
 * What a download row asks its list to do with its video.
 */
public interface ActionListener {

    void onDelete(VideoEBean video);

    void onMakePrivate(VideoEBean video);
}
