/*
 * Data item for a home native ad row, holding the ad oid that HomeNativeAdHolder.bind loads,
 * tagged with ItemType.AD_HOME_NATIVE's ordinal and inflated from item_home_ad_contain.
 */
package com.video.videodownloader.model.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.video.videodownloader.model.BaseViewHolder;
import com.video.videodownloader.model.ItemType;

import video.tubr.vmaet.videodownloader.R;

public class HomeNativeAd extends BaseViewHolder {

    private String adOid;

    public HomeNativeAd(String adOid){
        this.adOid = adOid;
        // Stores an ordinal, so reordering ItemType's constants changes this value.
        setItemType(ItemType.AD_HOME_NATIVE.ordinal());
    }

    public static View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_ad_contain, parent, false);
    }


    public String getAdOid() {
        return adOid;
    }
}
