/*
 * List model that wraps a GuideBean, tags itself with the BOOKMARKGUIDE item type and inflates its
 * row from the guide website layout it shares with the other guide items.
 */
package com.video.videodownloader.model.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.video.videodownloader.model.BaseViewHolder;
import com.video.videodownloader.model.ItemType;
import com.video.videodownloader.website.GuideBean;

import video.tubr.vmaet.videodownloader.R;

public class BookmarkGuideItem extends BaseViewHolder {

    GuideBean data;

    public BookmarkGuideItem(GuideBean item) {
        data = item;
        // The type is the enum ordinal, so reordering ItemType changes the stored value.
        setItemType(ItemType.BOOKMARKGUIDE.ordinal());
    }

    public GuideBean getData() {
        return data;
    }

    public static View inflate( ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guide_website, parent, false);
    }
}
