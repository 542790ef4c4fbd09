/*
 * List model that wraps a GuideBean, tags itself with the WEBGUIDE item type and inflates the
 * guide website layout shared by all three guide items.
 */
package com.video.videodownloader.model.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.video.videodownloader.model.BaseViewHolder;
import com.video.videodownloader.model.ItemType;
import com.video.videodownloader.website.GuideBean;

import video.tubr.vmaet.videodownloader.R;

public class WebGuideItem extends BaseViewHolder {

    GuideBean data;

    public WebGuideItem(GuideBean item) {
        data = item;
        // The type is the enum ordinal, so it shifts if ItemType is reordered.
        setItemType(ItemType.WEBGUIDE.ordinal());
    }

    public GuideBean getData() {
        return data;
    }

    public static View inflate( ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guide_website, parent, false);
    }
}
