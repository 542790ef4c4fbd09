/*
 * Data item for a home banner ad row: it holds a placement string and an ad oid, tags itself with
 * ItemType.AD_HOME_BANNER's ordinal, and inflates its row view from item_home_banner_ad_contain.
 */
package com.video.videodownloader.model.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.video.videodownloader.model.BaseViewHolder;
import com.video.videodownloader.model.ItemType;

import video.tubr.vmaet.videodownloader.R;

public class HomeBannerAd extends BaseViewHolder {

    private String adOid;

    private String placement;

    public HomeBannerAd(String placement, String adOid) {
        this.placement = placement;
        this.adOid = adOid;
        setItemType(ItemType.AD_HOME_BANNER.ordinal());
    }

    /**
     * attachToRoot is false, so the parent only supplies layout params and the list adds the view
     * itself.
     */
    public static View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_banner_ad_contain, parent, false);
    }


    public String getAdOid() {
        return adOid;
    }
}
