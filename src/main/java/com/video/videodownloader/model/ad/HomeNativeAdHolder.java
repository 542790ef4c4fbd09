/*
 * Shows a native ad in a list row's item_ad_container. bind renders the ad cached under the item's
 * oid, or starts an AdManager load and renders from the cache when the three-argument a override
 * is called, unless the context is a finishing Activity. Unlike AdHolder there is no loaded flag,
 * so every bind renders again or starts a new load, and showAd adds no margins.
 */
package com.video.videodownloader.model.ad;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.video.videodownloader.ad.AdManager;
import com.video.videodownloader.ad.NativeAdRenderer;
import com.video.videodownloader.config.AdConfig;
import com.video.videodownloader.util.Logger;

import video.tubr.vmaet.videodownloader.R;

public class HomeNativeAdHolder extends RecyclerView.ViewHolder {

    private FrameLayout adContainer;

    public HomeNativeAdHolder(View itemView) {
        super(itemView);
        adContainer = itemView.findViewById(R.id.item_ad_container);
    }

    public void bind(HomeNativeAd item) {
        if (AdManager.getInstance().hasCache(item.getAdOid())) {
            Logger.debug("use cache " + item.getAdOid());
            showAd(AdManager.getInstance().getCache(item.getAdOid()));
        } else {
            AdManager.getInstance().loadAd(item.getAdOid(), AdConfig.getConfig(item.getAdOid()), new com.xinmei.space.ad.a.a_2.b() {
                @Override
                public void a(String oid, int adPlat, Object adObj) {
                    Logger.info("oid:" + oid + "type:" + adPlat);
                    // ad render
                    if (itemView.getContext() instanceof Activity && ((Activity) itemView.getContext()).isFinishing()) {
                        return;
                    }
                    // adObj is not used; the ad is read back from the cache by the oid of the item
                    // that bind received.
                    showAd(AdManager.getInstance().getCache(item.getAdOid()));
                }

                @Override
                public void b(String oid, int adPlat) {

                }

                @Override
                public void a(String oid, int adPlat) {

                }

                @Override
                public void a(String oid, int adPlat, String errCode) {

                }
            });
        }
    }

    /**
     * The container is set to VISIBLE on every call, and nothing in this class hides it again.
     */
    private void showAd(Object obj) {
        new NativeAdRenderer(itemView.getContext(), obj, adContainer, 4, 0);
        adContainer.setVisibility(View.VISIBLE);
        adContainer.requestLayout();
    }
}
