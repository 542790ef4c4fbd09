/*
 * Shows the list of downloaded videos with a native ad mixed in, plus a shortcut to private
 * videos. The list is filled from DownloadRecordManager either while the view is built or, when
 * AdConfig's preload mode is -1, the first time the page becomes visible. setUserVisibleHint and
 * firstVisit make that first-visit work run once per instance. addDownloadedVideo puts new
 * downloads at the top and keeps the ad near position 2. The adapter's count callback toggles the
 * empty view.
 */
package com.video.videodownloader.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.video.videodownloader.activity.PrivateActivity;
import com.video.videodownloader.adapter.VideoListAdapter;
import com.video.videodownloader.applock.AppLockActivity;
import com.video.videodownloader.applock.AppLockManager;
import com.video.videodownloader.bean.VideoEBean;
import com.video.videodownloader.config.AdConfig;
import com.video.videodownloader.manager.DownloadRecordManager;
import com.video.videodownloader.model.BaseViewHolder;
import com.video.videodownloader.model.ItemType;
import com.video.videodownloader.model.ad.HomeNativeAd;
import com.video.videodownloader.model.download.DownloadItem;
import com.video.videodownloader.analytics.Analytics;
import com.video.videodownloader.analytics.EventKeys;

import java.util.List;

import video.tubr.vmaet.videodownloader.R;

public class DownloadFragment extends BaseFragment {

    Toolbar toolbar;

    private VideoListAdapter adapter;

    private RecyclerView recyclerView;
    private View emptyView;
    private View privateVideoView;

    /**
     * Cleared the first time the page is visible with its view built, so the lazy load and the
     * shake happen only once.
     */
    private boolean firstVisit = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_download, null);
        recyclerView = view.findViewById(R.id.recyclerView);
        emptyView = view.findViewById(R.id.empty_view);
        privateVideoView = view.findViewById(R.id.private_video);
        privateVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent(EventKeys.CATEGORY_PRIVATE_VIDEO, EventKeys.ACTION_PRIVATE_VIDEO_CLICK, "");
                // A non-empty saved passcode routes the tap through AppLockActivity; with none
                // saved, PrivateActivity opens directly.
                if (!TextUtils.isEmpty(AppLockManager.getSavedPasscode(getActivity()))) {
                    AppLockActivity.start(getActivity());
                } else {
                    PrivateActivity.start(getActivity());
                }
            }
        });
        toolbar = view.findViewById(R.id.toolbar);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.line_translate_list_divider));
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new VideoListAdapter();
        // The empty view is hidden whenever the adapter reports at least one item, and ads count
        // as items too.
        adapter.setOnCountChangeListener((count) -> {
            if (count > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        });
        recyclerView.setAdapter(adapter);
        // Mode -1 defers loading to setUserVisibleHint; any other mode loads here.
        if (AdConfig.getPreloadMode() != -1) {
            loadVideos();
        }
        // A visible hint that came before this view is acted on now.
        setUserVisibleHint(getUserVisibleHint());
        return view;
    }

    /**
     * Must run after onCreateView, because adapter is only created there. Example: with the ad at
     * index 2, inserting a video at 0 pushes the ad to 3, so it is removed and a fresh
     * HomeNativeAd is inserted at 2. An ad at index 1 or 2 is left where it is, and only the first
     * ad found is moved.
     */
    public synchronized void addDownloadedVideo(VideoEBean video) {
        adapter.insertItem(new DownloadItem(video), 0);
        List<BaseViewHolder> list = adapter.getItems();
        // Stays -1 when the list holds no native ad, and in that case no ad is added.
        int position = -1;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getItemType() == ItemType.AD_HOME_NATIVE.ordinal()) {
                    position = i;
                    break;
                }
            }
            // Once new items push the native ad down, move it back to position 2
            if (position != -1) {
                if (position >= 3) {
                    adapter.removeItemAt(position);
                    adapter.insertItem(new HomeNativeAd("video_download_downlist_native_oid"), 2);
                }
            }
        }
    }

    /**
     * Appends to whatever the adapter already holds and does not clear it first. Ad placement
     * follows the count: 0 videos puts the ad alone at 0, 1 video puts it at 1 after that video,
     * and 5 videos put it at 2. refresh is called only in the non-empty branch.
     */
    public void loadVideos() {
        List<VideoEBean> videos = DownloadRecordManager.getInstance().getDownloadedVideos();
        if (videos.size() == 0) {
            adapter.insertItem(new HomeNativeAd("video_download_downlist_native_oid"), 0);
        } else {
            for (int i = 0; i < videos.size(); i++) {
                adapter.addItem(new DownloadItem(videos.get(i)));
            }
            if (videos.size() >= 2) {
                adapter.insertItem(new HomeNativeAd("video_download_downlist_native_oid"), 2);
            } else {
                adapter.insertItem(new HomeNativeAd("video_download_downlist_native_oid"), videos.size());
            }
            adapter.refresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // firstVisit makes this run only once per fragment instance, once its view exists.
        if (firstVisit && isVisibleToUser && privateVideoView != null) {
            firstVisit = false;
            // Without preloading, the list is filled when the page is first shown
            if (AdConfig.getPreloadMode() == -1) {
                loadVideos();
            }
            // Runs once per fragment instance, together with the deferred load.
            shakeView(privateVideoView);
        }
        // The parent is always told, whether or not the first-visit work ran.
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * The 13 keyframes swing the view 25 pixels left and right three times over 1500 ms. They end
     * at 0, so the view comes back to rest.
     */
    private void shakeView(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(
                view, "translationX",
                0f, -25f, 0f, 25f, 0f, -25f, 0f, 25f, 0f, -25f, 0f, 25f, 0f);
        animator.setDuration(1500);
        animator.start();
    }
}
