/*
 * Shows a guide entry's name and icon, and turns each click into a native ad request, two
 * analytics events and a launch of MainActivity with the GO_TO_URL action and a site URL. The URL
 * is not the entry's own. It is the next one from a fixed list built in the constructor, chosen by
 * a click counter that wraps around. While the ad is requested, the optional SelectionCallback is
 * set to loading. It is set back once the ad is shown from cache, loaded or failed.
 */
package com.video.videodownloader.model.guide;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.video.videodownloader.activity.MainActivity;
import com.video.videodownloader.ad.AdManager;
import com.video.videodownloader.analytics.Analytics;
import com.video.videodownloader.analytics.EventKeys;
import com.video.videodownloader.config.AdConfig;
import com.video.videodownloader.widget.LoadingPanel.SelectionCallback;
import com.xinmei.space.ad.listener.AdListeners;

import java.util.ArrayList;
import java.util.List;

import video.tubr.vmaet.videodownloader.R;

public class SiteGuideHolder extends RecyclerView.ViewHolder {

    private TextView nameView;
    private ImageView iconView;
    /**
     * Counts clicks per holder, not per item, so a recycled holder keeps its place in the rotation
     * across different entries. Example: counts 0, 1, 2, 3 pick entries 0, 1, 2, 0.
     */
    private int clickCount = 0;
    private SelectionCallback selectionCallback;
    /**
     * Filled in the constructor and never emptied, so the modulo in the click handler never
     * divides by zero.
     */
    private List<SiteEntry> sites;

    public SiteGuideHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.name);
        iconView = itemView.findViewById(R.id.img);
        initSites();
    }

    public void setSelectionCallback(SelectionCallback callback) {
        this.selectionCallback = callback;
    }

    private void bindSite( final SiteGuideItem item) {
        if (item.getData() != null) {
            nameView.setText(item.getData().getName());
            Glide.with(iconView.getContext())
                    .load(item.getData().getIconRes())
                    .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.website_default).format(DecodeFormat.PREFER_RGB_565).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(iconView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ad request only starts here; the activity launch below does not wait for
                    // it.
                    loadNativeAd();

                    Analytics.logEvent(EventKeys.GUIDE, EventKeys.GUIDE_SITE_CLICK, item.getData().getName());

                    // each click opens the next entry of the list, wrapping around
                    SiteEntry site = sites.get(clickCount % sites.size());

                    // Logs the name of the rotated entry, while the event above logs the name of
                    // the clicked guide entry.
                    Analytics.logEvent(EventKeys.GUIDE, EventKeys.GUIDE_GAME_CLICK, site.getName());

                    Intent intent = new Intent(itemView.getContext(), MainActivity.class);
                    intent.setAction("GO_TO_URL");
                    intent.setData(Uri.parse(site.getUrl()));
                    itemView.getContext().startActivity(intent);

                    // Incremented after the launch, so the first click opens the first entry.
                    clickCount++;
                }
            });
        }
    }

    @SuppressLint("WrongConstant")
    public void bind(final SiteGuideItem item) {
        bindSite(item);
    }

    /**
     * Loading is set before the cache check, and only the cache path, onAdFailed and onAdLoaded
     * clear it; a load that reports neither leaves loading set.
     */
    private void loadNativeAd() {
        if (selectionCallback != null) {
            selectionCallback.setLoading(true);
        }
        // The same oid string must be used in hasCache, loadAd and show.
        if (AdManager.getInstance().hasCache("video_download_web_guide_website_native_oid")) {
            if (selectionCallback != null) {
                selectionCallback.setLoading(false);
            }
            AdManager.getInstance().show("video_download_web_guide_website_native_oid");
        } else {
            AdManager.getInstance().loadAd("video_download_web_guide_website_native_oid", AdConfig.getConfig("video_download_web_guide_website_native_oid"), new AdListeners.NativeAdListener() {
                @Override
                public void onAdFailed(String oid, int type, String error) {
                    if (selectionCallback != null) {
                        selectionCallback.setLoading(false);
                    }
                }

                @Override
                public void onAdLoaded(String oid, int type, Object ad) {
                    if (selectionCallback != null) {
                        selectionCallback.setLoading(false);
                    }
                    AdManager.getInstance().show("video_download_web_guide_website_native_oid");
                }

                @Override
                public void onAdShown(String oid, int type, Object ad) {

                }

                @Override
                public void onAdClosed(String oid, int type, Object ad) {

                }

                @Override
                public void onAdRequested(String oid, int type) {

                }

                @Override
                public void onAdClicked(String oid, int type) {

                }
            });
        }
    }


    /**
     * Three fixed name and URL pairs; their order is the rotation order.
     */
    private void initSites() {
        sites = new ArrayList<>();
        sites.add(new SiteEntry("Super Pinball", "http://www.games.example/ball?source=vd"));
        sites.add(new SiteEntry("Box Jumping", "http://www.games.example/box-jump?source=vd"));
        sites.add(new SiteEntry("Galaxy Crusher", "http://www.games.example/fighter?source=vd"));
    }

    /**
     * Immutable name and URL pair; as a non-static inner class, each instance also holds a
     * reference to its holder.
     */
    class SiteEntry {

        private String name;
        private String url;

        public SiteEntry(String name, String url) {
            this.name = name;
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
