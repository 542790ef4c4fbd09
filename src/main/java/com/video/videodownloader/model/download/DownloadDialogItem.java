/*
 * Data item for one video in the download dialog list: it wraps a VideoEBean with a selected flag,
 * is tagged with ItemType.DOWNLOAD_DIALOG's ordinal and is inflated from
 * item_layout_video_download_dialog.
 */
package com.video.videodownloader.model.download;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.video.videodownloader.bean.VideoEBean;
import com.video.videodownloader.model.BaseViewHolder;
import com.video.videodownloader.model.ItemType;

import video.tubr.vmaet.videodownloader.R;

public class DownloadDialogItem extends BaseViewHolder {

    VideoEBean video;

    /**
     * Starts false for every new item; within this class only setSelected changes it.
     */
    boolean selected = false;

    public DownloadDialogItem(VideoEBean video) {
        this.video = video;
        setItemType(ItemType.DOWNLOAD_DIALOG.ordinal());
    }

    public VideoEBean getVideo() {
        return video;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public static  View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_video_download_dialog, parent, false);
    }
}
