/*
 * Data item for one download row: it wraps a VideoEBean and the DownloadListener that a
 * DownloadHolder registered for it, and is tagged with ItemType.DOWNLOAD's ordinal.
 */
package com.video.videodownloader.model.download;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.video.videodownloader.bean.VideoEBean;
import com.video.videodownloader.manager.DownloadListener;
import com.video.videodownloader.model.BaseViewHolder;
import com.video.videodownloader.model.ItemType;

import video.tubr.vmaet.videodownloader.R;

public class DownloadItem extends BaseViewHolder {
    VideoEBean video;


    /**
     * Null until DownloadHolder.bind stores its listener here. bind registers a listener only
     * while this is null, and DownloadHolder.unbind sets it back to null.
     */
    private DownloadListener downloadListener;

    public DownloadItem(VideoEBean video) {
        this.video = video;

        setItemType(ItemType.DOWNLOAD.ordinal());
    }

    public VideoEBean getVideo() {
        return video;
    }

    public static View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_video_download, parent, false);
    }


    public DownloadListener getDownloadListener() {
        return downloadListener;
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }
}
