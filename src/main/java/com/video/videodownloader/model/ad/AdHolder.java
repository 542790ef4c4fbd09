/*
 * Shows a banner ad in a list row's item_ad_container. bind renders the ad cached under the item's
 * oid, or has loadBannerAd start an AdManager load and then render from the cache when the
 * three-argument a override is called. The adLoaded flag makes later binds of the holder do
 * nothing once a render has come from bind's cache hit or from that callback.
 */
package com.video.videodownloader.model.ad;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.video.videodownloader.ad.AdManager;
import com.video.videodownloader.ad.NativeAdRenderer;
import com.video.videodownloader.config.AdConfig;
import com.video.videodownloader.util.FeedbackHelper;
import com.video.videodownloader.util.Logger;

import video.tubr.vmaet.videodownloader.R;

public class AdHolder extends RecyclerView.ViewHolder {

    private FrameLayout adContainer;


    public AdHolder(View itemView) {
        super(itemView);
        adContainer = itemView.findViewById(R.id.item_ad_container);
    }

    /**
     * Once true it stays true for the holder's life, so a recycled holder keeps its first ad
     * whatever item it is later bound to.
     */
    private boolean adLoaded = false;

    private void renderAd(Object obj) {
        adLoaded = true;
        showAdView(obj);
    }

    public void bind(HomeBannerAd homeBannerAd) {
        if (adLoaded) {
            return;
        }
        if (AdManager.getInstance().hasCache(homeBannerAd.getAdOid())) {
            Logger.debug("use cache " + homeBannerAd.getAdOid());
            renderAd(AdManager.getInstance().getCache(homeBannerAd.getAdOid()));
        } else {
            loadBannerAd(homeBannerAd);
        }
    }

    public void loadBannerAd(HomeBannerAd homeBannerAd) {
        if (AdManager.getInstance().hasCache(homeBannerAd.getAdOid())) {
            Logger.debug("use cache " + homeBannerAd.getAdOid());
            showAdView(AdManager.getInstance().getCache(homeBannerAd.getAdOid()));
        } else {
            AdManager.getInstance().loadAd(homeBannerAd.getAdOid(), AdConfig.getConfig(homeBannerAd.getAdOid()), new com.xinmei.space.ad.a.a_2.b() {
                @Override
                public void a(String oid, int adPlat, Object adObj) {
                    Logger.info("oid:" + oid + "type:" + adPlat);
                    // ad render
                    if (itemView.getContext() instanceof Activity && ((Activity) itemView.getContext()).isFinishing()) {
                        // This return is reached only when the context is an Activity that is
                        // finishing; any other context falls through and renders.
                        return;
                    }
                    adLoaded = true;
                    // The adObj argument is not used; the ad is read back from the cache by the
                    // item's oid.
                    showAdView(AdManager.getInstance().getCache(homeBannerAd.getAdOid()));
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
     * Synchronized on the holder, so two calls never run this body at the same time.
     */
    private synchronized void showAdView(Object obj) {
        new NativeAdRenderer(itemView.getContext(), obj, adContainer, 5, 0);
        // Sets visibility, then top and bottom margins of 3.0F passed through dpToPx. The margin
        // cast needs the container's layout params to be MarginLayoutParams, or it throws
        // ClassCastException.
        adContainer.setVisibility(View.VISIBLE);
        ((ViewGroup.MarginLayoutParams) adContainer.getLayoutParams()).setMargins(0, FeedbackHelper.dpToPx(itemView.getContext(), 3.0F), 0, FeedbackHelper.dpToPx(itemView.getContext(), 3.0F));
        adContainer.requestLayout();
    }
}
