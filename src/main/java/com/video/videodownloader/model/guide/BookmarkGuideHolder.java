/*
 * Shows a guide entry's name and icon and, on click, logs a guide site-click event with the entry
 * name and opens the bookmark screen.
 */
package com.video.videodownloader.model.guide;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.video.videodownloader.activity.BookMarkActivity;
import com.video.videodownloader.analytics.Analytics;
import com.video.videodownloader.analytics.EventKeys;

import video.tubr.vmaet.videodownloader.R;

public class BookmarkGuideHolder extends RecyclerView.ViewHolder {

    private TextView nameView;
    private ImageView iconView;

    public BookmarkGuideHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.name);
        iconView = itemView.findViewById(R.id.img);
    }

    /**
     * With null data, the views and click listener keep whatever a previous bind set.
     */
    private void bindBookmark( final BookmarkGuideItem item) {
        if (item.getData() != null) {
            nameView.setText(item.getData().getName());
            // Glide shows the default website image until the icon resource loads; RGB_565
            // decoding uses two bytes per pixel instead of four.
            Glide.with(iconView.getContext())
                    .load(item.getData().getIconRes())
                    .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.website_default).format(DecodeFormat.PREFER_RGB_565).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(iconView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The logged value is the entry's name, under the same event key that the
                    // other guide rows use.
                    Analytics.logEvent(EventKeys.GUIDE, EventKeys.GUIDE_SITE_CLICK, item.getData().getName());
                    BookMarkActivity.start(v.getContext());
                }
            });
        }
    }

    @SuppressLint("WrongConstant")
    public void bind(final BookmarkGuideItem item) {
        bindBookmark(item);
    }

}
