/*
 * Puts a WebView and a guide RecyclerView on one screen, with only one of them visible at a time.
 * loadUrl hides the guide and shows the browser, and goBack walks the browser history before
 * falling back to the guide. The WebViewClient passes every resource url to addVideo, which keeps
 * those with a video file extension in videos. onPageStarted empties that list, so it only ever
 * holds the current page's files. A url asked for before onCreateView is parked in pendingUrl, and
 * getTitle and getUrl answer null until the view exists.
 */
package com.video.videodownloader.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.video.videodownloader.adapter.GuideAdapter;
import com.video.videodownloader.bean.VideoEBean;
import com.video.videodownloader.model.BaseViewHolder;
import com.video.videodownloader.model.guide.BookmarkGuideItem;
import com.video.videodownloader.model.guide.SiteGuideItem;
import com.video.videodownloader.model.guide.WebGuideItem;
import com.video.videodownloader.website.GuideBean;
import com.video.videodownloader.widget.LoadingPanel;

import java.util.ArrayList;
import java.util.List;

import video.tubr.vmaet.videodownloader.R;

/**
 * The browser tab. It starts on the guide list; once a page is loaded it keeps the video files the
 * page requests.
 */
public class HomeFragment extends BaseFragment {

    /**
     * Null until onCreateView runs; loadUrl, goBack, getTitle and getUrl all test it to tell
     * whether the view exists yet.
     */
    private WebView browser;
    private RecyclerView guideList;

    /**
     * A url asked for before the view exists; onCreateView loads it.
     */
    private String pendingUrl;

    private final ArrayList<VideoEBean> videos = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        browser = view.findViewById(R.id.browser);
        guideList = view.findViewById(R.id.guide_list);
        LoadingPanel loadingPanel = view.findViewById(R.id.loading_panel);

        guideList.setLayoutManager(new LinearLayoutManager(guideList.getContext()));
        // The method reference hands LoadingPanel.setLoading to the adapter as its callback, so
        // guide rows can switch the overlay.
        guideList.setAdapter(new GuideAdapter(createGuideItems(), loadingPanel::setLoading));

        // With scripts enabled, the resources that page scripts fetch also reach onLoadResource
        // and so pass through addVideo.
        browser.getSettings().setJavaScriptEnabled(true);
        browser.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Cleared before the new page's resources arrive, so files found on an earlier
                // page are not offered for this one.
                videos.clear();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // view.getUrl() is the page being shown; it is stored with each video as the page
                // it came from.
                addVideo(url, view.getUrl());
                super.onLoadResource(view, url);
            }
        });

        // Loads a url that was asked for before the view existed; clearing it stops a recreated
        // view from loading it a second time.
        if (pendingUrl != null) {
            loadUrl(pendingUrl);
            pendingUrl = null;
        }
        return view;
    }

    /**
     * Three fixed sites that have favicon urls, then the games and bookmarks entries, which pass
     * null for both icon url and page url.
     */
    private List<BaseViewHolder> createGuideItems() {
        List<BaseViewHolder> items = new ArrayList<>();
        items.add(new WebGuideItem(new GuideBean("Vimeo", R.mipmap.website_default,
                "https://vimeo.com/favicon.ico", "https://vimeo.com")));
        items.add(new WebGuideItem(new GuideBean("Dailymotion", R.mipmap.website_default,
                "https://www.dailymotion.com/favicon.ico", "https://www.dailymotion.com")));
        items.add(new WebGuideItem(new GuideBean("Facebook", R.mipmap.website_default,
                "https://m.facebook.com/favicon.ico", "https://m.facebook.com")));
        items.add(new SiteGuideItem(new GuideBean(getString(R.string.guide_games), R.mipmap.website_default, null, null)));
        items.add(new BookmarkGuideItem(new GuideBean(getString(R.string.guide_bookmarks), R.mipmap.website_default, null, null)));
        return items;
    }

    /**
     * Keeps a url whose path names a video file, once, titled by the file name.
     */
    private void addVideo(String url, String pageUrl) {
        String path = Uri.parse(url).getPath();
        // matches needs the whole path to fit and (?i) ignores case; a path such as /video or
        // /clip.mp4/ is skipped.
        if (path == null || !path.matches("(?i).*\\.(mp4|webm|3gp|m4v|mov)")) {
            return;
        }
        // Duplicates are found by exact url, so the same file fetched under a different query
        // string is kept twice.
        for (VideoEBean video : videos) {
            if (video.geteUrl().equals(url)) {
                return;
            }
        }
        // The title is the last path segment: /b/clip.mp4 gives clip.mp4.
        videos.add(new VideoEBean(path.substring(path.lastIndexOf('/') + 1), url, pageUrl));
    }

    /**
     * Before onCreateView, only the latest url is kept; each earlier call is overwritten.
     */
    public void loadUrl(String url) {
        if (browser == null) {
            pendingUrl = url;
            return;
        }
        guideList.setVisibility(View.GONE);
        browser.setVisibility(View.VISIBLE);
        browser.loadUrl(url);
    }

    /**
     * Back on the browser: its last page if it has one, else the guide list again. False when the
     * guide list already shows.
     */
    public boolean goBack() {
        // Returns false both before the view exists and while the guide shows, leaving the back
        // press to the caller.
        if (browser == null || guideList.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (browser.canGoBack()) {
            browser.goBack();
        } else {
            // With no history left, the browser is only hidden, so its last page stays loaded
            // behind the guide.
            browser.setVisibility(View.GONE);
            guideList.setVisibility(View.VISIBLE);
        }
        return true;
    }

    public ArrayList<VideoEBean> getVideos() {
        // A copy, so a caller's list does not change when the next page clears or fills videos.
        return new ArrayList<>(videos);
    }

    public String getTitle() {
        return browser == null ? null : browser.getTitle();
    }

    public String getUrl() {
        return browser == null ? null : browser.getUrl();
    }
}
