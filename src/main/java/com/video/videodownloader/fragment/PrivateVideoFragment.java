/*
 * Lists the videos that DownloadRecordManager returns as private, with a banner ad slotted in, and
 * lets the user turn an app lock on or off. The lock icon's selected state stands for a non-empty
 * saved passcode. onResume recomputes that state every time, so returning from the passcode screen
 * updates the icon. Tapping a selected icon offers to clear the passcode; otherwise it opens
 * AppLockPasscodeActivity. While no passcode is saved, a dialog offering the lock is shown from
 * onResume, and a stored preference flag limits it to once.
 */
package com.video.videodownloader.fragment;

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
import android.widget.ImageView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.video.videodownloader.adapter.VideoListAdapter;
import com.video.videodownloader.applock.AppLockManager;
import com.video.videodownloader.applock.AppLockPasscodeActivity;
import com.video.videodownloader.bean.VideoEBean;
import com.video.videodownloader.manager.DownloadRecordManager;
import com.video.videodownloader.model.ad.HomeBannerAd;
import com.video.videodownloader.model.download.DownloadItem;
import com.video.videodownloader.analytics.Analytics;
import com.video.videodownloader.analytics.EventKeys;
import com.video.videodownloader.util.Preferences;

import java.util.List;

import video.tubr.vmaet.videodownloader.R;

public class PrivateVideoFragment extends BaseFragment {

    Toolbar toolbar;

    private RecyclerView recyclerView;
    private View emptyView;
    private ImageView lockIcon;

    private VideoListAdapter adapter;

    /**
     * Takes no arguments, because the list is read from DownloadRecordManager in onCreateView.
     */
    public static PrivateVideoFragment newInstance() {
        return new PrivateVideoFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_private_download, null);
        recyclerView = view.findViewById(R.id.recyclerView);
        emptyView = view.findViewById(R.id.empty_view);
        toolbar = view.findViewById(R.id.toolbar);
        // Closes the host activity with a slide-out animation; getActivity is expected to be
        // non-null while the view can be clicked.
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
                getActivity().overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            }
        });
        lockIcon = view.findViewById(R.id.app_lock);
        // The icon's selected state, set in onResume and by the close dialog, decides whether a
        // tap turns the lock off or starts setting a passcode.
        lockIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lockIcon.isSelected()) {
                    showCloseLockDialog();
                } else {
                    AppLockPasscodeActivity.start(lockIcon.getContext());
                }
            }
        });

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));

        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.line_translate_list_divider));
        recyclerView.addItemDecoration(itemDecoration);

        adapter = new VideoListAdapter();
        // Ads count as items, so the empty view stays hidden whenever the banner is present.
        adapter.setOnCountChangeListener((count) -> {
            if (count > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        });
        recyclerView.setAdapter(adapter);
        // Unlike DownloadFragment, the list is loaded in every onCreateView with no preload mode
        // check.
        loadVideos();
        return view;
    }

    /**
     * A null list adds nothing and logs no event. Otherwise the banner goes at 0 for no videos,
     * right after the only video for one, and at index 2 for two or more, e.g. 4 videos put it
     * third. HomeBannerAd is given an empty first argument and the private-list ad id.
     */
    public void loadVideos() {
        List<VideoEBean> videos = DownloadRecordManager.getInstance().getPrivateVideos();
        if (videos != null) {
            // Logs the private video count as a string, and includes 0 when the list is empty.
            Analytics.logEvent(EventKeys.CATEGORY_PRIVATE_VIDEO, EventKeys.ACTION_PRIVATE_VIDEO_COUNT, "" + videos.size());
            if (videos.size() == 0) {
                adapter.insertItem(new HomeBannerAd("", "video_download_private_native_oid"), 0);
            } else {
                for (int i = 0; i < videos.size(); i++) {
                    adapter.addItem(new DownloadItem(videos.get(i)));
                }
                if (videos.size() >= 2) {
                    adapter.insertItem(new HomeBannerAd("", "video_download_private_native_oid"), 2);
                } else {
                    adapter.insertItem(new HomeBannerAd("", "video_download_private_native_oid"), videos.size());
                }
                // refresh runs only when videos were added, as in DownloadFragment.
                adapter.refresh();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on every resume, so a passcode set or cleared elsewhere is reflected when the
        // user returns.
        String pwd = AppLockManager.getSavedPasscode(getActivity());
        lockIcon.setSelected(!TextUtils.isEmpty(pwd));
        // Offer to turn on the lock once, if no passcode is set
        if (!lockIcon.isSelected() && !Preferences.getBoolean("app_lock_open_dialog", false)) {
            // The flag is only read here and is set in showOpenLockDialog, so the offer appears at
            // most once even when it is cancelled.
            showOpenLockDialog();
        }
    }

    /**
     * On confirm, the event is logged and empty values are saved as the passcode. The icon is
     * deselected right away instead of waiting for the next onResume, and a toast confirms it.
     * Cancel only closes the dialog.
     */
    private void showCloseLockDialog() {
        new MaterialDialog.Builder(lockIcon.getContext())
                .content(getResources().getString(R.string.app_lock_close_content))
                .positiveText(getResources().getString(R.string.app_lock_close))
                .negativeText(getResources().getString(R.string.app_lock_cancel))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        Analytics.logEvent(EventKeys.CATEGORY_APP_LOCK, EventKeys.ACTION_APP_LOCK_CLOSE, "");
                        AppLockManager.savePasscode(lockIcon.getContext(), "", "");
                        lockIcon.setSelected(false);
                        Toast.makeText(lockIcon.getContext(), lockIcon.getResources().getString(R.string.app_lock_closed),
                                Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                        super.onPositive(dialog);
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                        super.onNegative(dialog);
                    }
                }).build().show();
    }

    private void showOpenLockDialog() {
        // The flag is written before the dialog is shown, so leaving or cancelling still counts as
        // having offered it.
        Preferences.putBoolean("app_lock_open_dialog", true);
        new MaterialDialog.Builder(lockIcon.getContext())
                .content(getResources().getString(R.string.app_lock_open_content))
                .positiveText(getResources().getString(R.string.app_lock_ok))
                .negativeText(getResources().getString(R.string.app_lock_cancel))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // The icon is not changed here; it picks up the new passcode in onResume
                        // when the user comes back.
                        AppLockPasscodeActivity.start(lockIcon.getContext());
                        dialog.dismiss();
                        super.onPositive(dialog);
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                        super.onNegative(dialog);
                    }
                }).build().show();
    }
}
