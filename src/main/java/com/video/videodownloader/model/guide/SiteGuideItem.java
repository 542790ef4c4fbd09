/*
 * List model that wraps a GuideBean, tags itself with the SITEGUIDE item type and inflates the
 * same guide website layout as the other guide items.
 */
package com.video.videodownloader.model.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.video.videodownloader.model.BaseViewHolder;
import com.video.videodownloader.model.ItemType;
import com.video.videodownloader.website.GuideBean;

import video.tubr.vmaet.videodownloader.R;

public class SiteGuideItem extends BaseViewHolder {

    GuideBean data;

    public SiteGuideItem(GuideBean item) {
        data = item;
        setItemType(ItemType.SITEGUIDE.ordinal());
    }

    public GuideBean getData() {
        return data;
    }

    public static View inflate( ViewGroup parent) {
        // With attachToRoot false the parent supplies the layout params, but the view comes back
        // unattached.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guide_website, parent, false);
    }
}
