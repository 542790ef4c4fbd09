package com.video.videodownloader.model.bookmark;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.video.videodownloader.bean.WebSite;
import com.video.videodownloader.model.BaseViewHolder;
import com.video.videodownloader.model.ItemType;

import video.tubr.vmaet.videodownloader.R;

/**
 * List item for one saved website. The website can be null, in which case BookmarkHolder clears
 * the row.
 */
public class BookmarkItem extends BaseViewHolder {
    WebSite website;


    public BookmarkItem( WebSite website) {
        this.website = website;

        setItemType(ItemType.BOOKMARK.ordinal());
    }

    public WebSite getWebsite() {
        return website;
    }

    public static View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_bookmark_web, parent, false);

    }



}
