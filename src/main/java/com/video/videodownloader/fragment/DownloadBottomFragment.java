/*
 * Shows a bottom sheet that lists the videos passed in as arguments, lets the user tick any of
 * them, and starts downloads for the ticked ones. onCreateView reads the list, fills a
 * SelectableVideoAdapter, and keeps selectedVideos in step with the adapter's selection callback.
 * The download button reads that same list. A native banner ad is requested from a background
 * handler and drawn into adContainer on the main handler, either straight from the ad cache or
 * after a load finishes. The permission helper and selection listener are optional and only take
 * effect if set before the button is tapped.
 */
package com.video.videodownloader.fragment;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.video.videodownloader.ad.AdManager;
import com.video.videodownloader.ad.NativeAdRenderer;
import com.video.videodownloader.adapter.SelectableVideoAdapter;
import com.video.videodownloader.bean.VideoEBean;
import com.video.videodownloader.config.AdConfig;
import com.video.videodownloader.manager.DownloadManager;
import com.video.videodownloader.manager.DownloadRecordManager;
import com.video.videodownloader.model.download.DownloadDialogItem;
import com.video.videodownloader.permission.PermissionHelper;
import com.video.videodownloader.analytics.Analytics;
import com.video.videodownloader.analytics.EventKeys;
import com.video.videodownloader.util.Logger;
import com.xinmei.base.util.HandlerUtils;
import com.xinmei.space.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;

import video.tubr.vmaet.videodownloader.R;

public class DownloadBottomFragment extends BottomSheetDialogFragment {

    private View rootView;

    private TextView downloadButton;
    private TextView fileSizeText;

    private RecyclerView recyclerView;
    private SelectableVideoAdapter adapter;
    private FrameLayout adContainer;
    private PermissionHelper permissionChecker;
    /**
     * Told about the selected videos after their downloads start; when null, nothing is notified.
     */
    VideoSelectionListener listener;
    List<VideoEBean> videos;
    /**
     * Rebuilt empty in every onCreateView, so a selection does not survive the view being
     * recreated; entries are kept in the order they were ticked.
     */
    List<VideoEBean> selectedVideos;

    /**
     * When no helper is set, the download click skips the storage permission check entirely.
     */
    public void setPermissionHelper(PermissionHelper helper) {
        permissionChecker = helper;
    }

    public void setVideoSelectionListener(VideoSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * The list is stored as a Serializable under the key "VIDEO", which onCreateView reads back;
     * an ArrayList is required because Bundle.putSerializable needs a Serializable type.
     */
    public static DownloadBottomFragment newInstance(ArrayList<VideoEBean> video) {
        DownloadBottomFragment fragment = new DownloadBottomFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("VIDEO", video);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_download_bottom, container, false);

        selectedVideos = new ArrayList<>();

        downloadButton = rootView.findViewById(R.id.download);
        fileSizeText = rootView.findViewById(R.id.fileSize);
        adContainer = rootView.findViewById(R.id.adContainer);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.line_list_divider));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        adapter = new SelectableVideoAdapter();
        adapter.setSelectionListener(new SelectableVideoAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged(VideoEBean video, boolean isSelected) {
                // A deselect removes the video from the list and a select appends it. The button
                // colour then shows whether anything is selected, but the button stays clickable
                // and an empty selection is handled by a toast on click.
                if (!isSelected) {
                    if (selectedVideos != null && selectedVideos.size() > 0) {
                        selectedVideos.remove(video);
                    }
                } else
                    selectedVideos.add(video);
                if (selectedVideos != null && selectedVideos.size() > 0) {
                    downloadButton.setTextColor(getResources().getColor(R.color.color_btn_enable));
                } else {
                    downloadButton.setTextColor(getResources().getColor(R.color.color_btn_disable));
                }
            }
        });
        recyclerView.setAdapter(adapter);
        Bundle bundle = getArguments();
        // If the arguments are null, getSerializable throws; if the key is missing, videos is null
        // and the loop below throws. Either exception is caught and the sheet dismisses itself.
        // The click listener may already be set by then.
        try {
            videos = (ArrayList<VideoEBean>) bundle.getSerializable("VIDEO");
            downloadButton.setText(getResources().getString(R.string.download_bottom_download));
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (permissionChecker != null) {
                        // When the permission is not yet held, the click ends here without logging
                        // or downloading, and nothing here retries after a grant.
                        if (!permissionChecker.checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                            return;
                        }
                    }
                    Analytics.logEvent(EventKeys.CATEGORY_DOWNLOAD_DIALOG, EventKeys.ACTION_DOWNLOAD_CLICK, "");
                    if (selectedVideos != null && selectedVideos.size() > 0) {
                        Logger.debug("selected video " + selectedVideos);
                        // For each selected video, the download is started, a record is added, and
                        // the records are saved, so save runs once per video.
                        for (int i = 0; i < selectedVideos.size(); i++) {
                            DownloadManager.getInstance().start(selectedVideos.get(i));
                            DownloadRecordManager.getInstance().addRecord(selectedVideos.get(i));
                            DownloadRecordManager.getInstance().save();
                        }
                        if (listener != null) {
                            listener.onVideosSelected(selectedVideos);
                        }
                        // Dismisses only after the listener has been given the list; with no
                        // selection the sheet stays open.
                        dismiss();
                    } else {
                        Toast.makeText(downloadButton.getContext(), getResources().getString(R.string.download_select_video), Toast.LENGTH_LONG).show();
                    }
                }
            });
            // Each video is wrapped as a DownloadDialogItem, and the adapter is notified once
            // after all of them are added.
            for (VideoEBean video : videos) {
                DownloadDialogItem downloadItem = new DownloadDialogItem(video);
                adapter.addItem(downloadItem);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            dismiss();
        }
        // Ad loading is posted to a background handler so it stays off onCreateView; showBannerAd
        // moves the view work back to the main handler.
        HandlerUtils.getBackgroundHandler().post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });
        return rootView;
    }

    /**
     * On a cache hit the ad is shown at once, and on a miss a load is requested with AdConfig's
     * settings. Both paths show the ad only when isHidden() is true or the activity exists and is
     * not finishing. The requested, failed and clicked callbacks do nothing, so after a failed
     * load adContainer keeps its inflated content.
     */
    private void loadBannerAd() {
        if (AdManager.getInstance().hasCache("video_download_native_banner_oid")) {
            if (isHidden() || (getActivity() != null && !getActivity().isFinishing())) {
                showBannerAd();
            }
        } else {
            AdManager.getInstance().loadAd("video_download_native_banner_oid",
                    AdConfig.getConfig("video_download_native_banner_oid"),
                    new AdLoader.Listener() {
                        @Override
                        public void onAdRequested(String oid, int type) {

                        }

                        @Override
                        public void onAdFailed(String oid, int type, String error) {

                        }

                        @Override
                        public void onAdLoaded(String oid, int type, Object ad) {
                            if (isHidden() || (getActivity() != null && !getActivity().isFinishing())) {
                                showBannerAd();
                            }
                        }

                        @Override
                        public void onAdClicked(String oid, int type) {

                        }
                    });
        }
    }

    /**
     * Posts to the main handler because the fragment may call this from a background thread. The
     * ad is read from the cache again here, and the old views are removed first so repeated calls
     * do not stack ads. Nothing is drawn once the fragment has no activity.
     */
    private void showBannerAd() {
        HandlerUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    Object nativeAd = AdManager.getInstance().getCache("video_download_native_banner_oid");
                    adContainer.removeAllViews();
                    new NativeAdRenderer(getActivity(),
                            nativeAd,
                            adContainer,
                            5,
                            0);
                }
            }
        });
    }

    /**
     * Receives the fragment's own selectedVideos list, not a copy.
     */
    public interface VideoSelectionListener {
        void onVideosSelected(List<VideoEBean> videos);
    }
}
