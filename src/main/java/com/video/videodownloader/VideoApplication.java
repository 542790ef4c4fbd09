package com.video.videodownloader;

import android.app.Application;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.TextView;

import com.liulishuo.filedownloader.FileDownloader;
import com.xinmei.base.util.HandlerUtils;

import java.util.Locale;

public class VideoApplication extends Application {

    private static VideoApplication instance;

    public static final DurationLoader durationLoader = new DurationLoader();

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The ad SDK renders with its own context field.
        com.xinmei.space.ad.d.a = this;
        FileDownloader.setup(this);
    }

    /**
     * Reads a video's duration off the main thread and shows it as "m:ss"; an empty fallback stays
     * hidden.
     */
    public static class DurationLoader {

        public void load(String path, TextView textView, String fallback) {
            HandlerUtils.getBackgroundHandler().post(() -> {
                String text = fallback;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(path);
                    String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    if (duration != null) {
                        long seconds = Long.parseLong(duration) / 1000;
                        text = String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
                    }
                } catch (Exception e) {
                    // unreadable file: keep the fallback
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
                final String result = text;
                HandlerUtils.getMainHandler().post(() -> {
                    textView.setText(result);
                    if (!result.isEmpty()) {
                        textView.setVisibility(View.VISIBLE);
                    }
                });
            });
        }
    }
}
