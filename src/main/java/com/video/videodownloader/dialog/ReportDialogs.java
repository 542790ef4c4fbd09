/*
 * Builds and shows three non-cancelable MaterialDialog popups from custom layouts and logs an
 * analytics event for each show and close. In every dialog the ok and close views both dismiss it
 * and log the same close event. The no-resource dialog also has an underlined report link that
 * dismisses it and opens the report dialog for the same URL. It also fills an ad container with a
 * banner, either at once from the ad cache or after an asynchronous load. showBanner does the
 * rendering, and only while the dialog is still showing.
 */
package com.video.videodownloader.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.video.videodownloader.ad.AdManager;
import com.video.videodownloader.ad.NativeAdRenderer;
import com.video.videodownloader.analytics.Analytics;
import com.video.videodownloader.analytics.EventKeys;
import com.video.videodownloader.config.AdConfig;
import com.xinmei.base.util.HandlerUtils;
import com.xinmei.space.ad.listener.AdListeners;

import video.tubr.vmaet.videodownloader.R;

public class ReportDialogs {

    /**
     * Ok and close both log NO_RESOURCE_CLOSE, so analytics cannot tell the two exits apart; only
     * the report link logs the title and URL.
     */
    public static void showNoResourceDialog( Context context,  String title,  String url) {
        // cancelable(false) stops back presses and outside touches from closing the dialog, so the
        // wired views are the only way out.
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(R.layout.layout_dialog_no_resource, false)
                .cancelable(false)
                .build();
        // getCustomView can return null, and in that case no view gets a listener.
        View contentView = dialog.getCustomView();
        if (contentView != null) {
            View ok = contentView.findViewById(R.id.ok);
            ok.setOnClickListener( (v) -> {
                dialog.dismiss();
                Analytics.logEvent(EventKeys.DIALOG, EventKeys.NO_RESOURCE_CLOSE, "");
            });
            View close = contentView.findViewById(R.id.close);
            close.setOnClickListener( (v) -> {
                dialog.dismiss();
                Analytics.logEvent(EventKeys.DIALOG, EventKeys.NO_RESOURCE_CLOSE, "");
            });
            TextView report = contentView.findViewById(R.id.report);
            // Paint.setFlags replaces the whole flag set with the underline flag alone, which is
            // what underlines the link text.
            report.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            report.setOnClickListener( (v) -> {
                // Dismissing first means the report dialog replaces this one instead of stacking
                // over it.
                dialog.dismiss();
                showReportDialog(context, url);
                Analytics.logEvent(EventKeys.DIALOG, EventKeys.REPORT_URL, url);
                Analytics.logEvent(EventKeys.DIALOG, EventKeys.REPORT_TITLE, title);
            });
        }
         // The container is looked up once, before show, so the cached path and the load callback
         // render into the same view.
         FrameLayout container = contentView.findViewById(R.id.ad_container);
        dialog.show();
        Analytics.logEvent(EventKeys.DIALOG, EventKeys.NO_RESOURCE_SHOW, "");
        // The same oid key is passed to hasCache, loadAd, AdConfig.getConfig and getCache in
        // showBanner; if one of them changes, the cache lookup no longer matches the load.
        if (AdManager.getInstance().hasCache("no_resource_banner_oid")) {
            if (dialog.isShowing()) {
                showBanner(dialog, container);
            }
        } else {
            // Only a successful load renders the banner; the other callbacks do nothing, so a
            // failed load leaves the container empty.
            AdManager.getInstance().loadAd("no_resource_banner_oid", AdConfig.getConfig("no_resource_banner_oid"), new AdListeners.BannerAdListener() {
                @Override
                public void onAdLoaded( String oid, int type, Object ad) {
                    if (dialog.isShowing()) {
                        showBanner(dialog, container);
                    }
                }

                @Override
                public void onAdRequested( String oid, int type) {

                }

                @Override
                public void onAdFailed( String oid, int type, String error) {

                }

                @Override
                public void onAdClicked( String oid, int type) {

                }
            });
        }
    }

    /**
     * Posting through the main handler defers the render to that handler's thread, whichever
     * thread calls this method.
     */
    private static void showBanner( MaterialDialog dialog,  ViewGroup container) {
        HandlerUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // The check is repeated here because the dialog can be dismissed between the post
                // and the run.
                if (dialog.isShowing()) {
                    Object obj = AdManager.getInstance().getCache("no_resource_banner_oid");
                    // Clearing first keeps a second render from adding a banner beside the first
                    // one.
                    container.removeAllViews();
                    new NativeAdRenderer(container.getContext(), obj, container, 5, 0);
                }
            }
        });
    }

    /**
     * Shows the reported URL as underlined text; ok and close both log REPORT_CLOSE, and there is
     * no further action.
     */
    public static void showReportDialog( Context context,  String url) {
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(R.layout.layout_dialog_report, false)
                .cancelable(false)
                .build();
        View contentView = dialog.getCustomView();
        if (contentView != null) {
            View ok = contentView.findViewById(R.id.ok);
            ok.setOnClickListener( (v) -> {
                dialog.dismiss();
                Analytics.logEvent(EventKeys.DIALOG, EventKeys.REPORT_CLOSE, "");
            });
            View close = contentView.findViewById(R.id.close);
            close.setOnClickListener( (v) -> {
                dialog.dismiss();
                Analytics.logEvent(EventKeys.DIALOG, EventKeys.REPORT_CLOSE, "");
            });
            TextView reportUrl = contentView.findViewById(R.id.report_url);
            reportUrl.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            reportUrl.setText(url);
        }
        dialog.show();
        Analytics.logEvent(EventKeys.DIALOG, EventKeys.REPORT_SHOW, "");
    }


    /**
     * Same shape as showReportDialog but with its own layout and no URL, logging the
     * YOUTUBE_REPORT events.
     */
    public static void showYoutubeReportDialog( Context context) {
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(R.layout.layout_dialog_report_youtube, false)
                .cancelable(false)
                .build();
        View contentView = dialog.getCustomView();
        if (contentView != null) {
            View ok = contentView.findViewById(R.id.ok);
            ok.setOnClickListener( (v) -> {
                dialog.dismiss();
                Analytics.logEvent(EventKeys.DIALOG, EventKeys.YOUTUBE_REPORT_CLOSE, "");
            });
            View close = contentView.findViewById(R.id.close);
            close.setOnClickListener( (v) -> {
                dialog.dismiss();
                Analytics.logEvent(EventKeys.DIALOG, EventKeys.YOUTUBE_REPORT_CLOSE, "");
            });
        }
        dialog.show();
        Analytics.logEvent(EventKeys.DIALOG, EventKeys.YOUTUBE_REPORT_SHOW, "");
    }
}
