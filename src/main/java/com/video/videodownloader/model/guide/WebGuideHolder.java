/*
 * Shows a guide entry's name and an icon loaded from its getIcon value. On click it notifies an
 * optional listener, logs a guide site-click event and starts MainActivity with the GO_TO_URL
 * action and the entry's own URL as data. Unlike the site rows, it opens the clicked entry
 * directly, with no rotation and no ad request.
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
import com.video.videodownloader.analytics.Analytics;
import com.video.videodownloader.analytics.EventKeys;

import video.tubr.vmaet.videodownloader.R;

public class WebGuideHolder extends RecyclerView.ViewHolder {

    private TextView nameView;
    private ImageView iconView;
    /**
     * Optional; when it is null, clicks still log and navigate.
     */
    OnGuideClickListener listener;

    public WebGuideHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.name);
        iconView = itemView.findViewById(R.id.img);
    }

    public void setListener( OnGuideClickListener listener) {
        this.listener = listener;
    }

    private void bindWebGuide( final WebGuideItem item) {
        // With null data, the row keeps the views and click listener of its previous bind.
        if (item.getData() != null) {
            nameView.setText(item.getData().getName());
            Glide.with(iconView.getContext())
                    .load(item.getData().getIcon())
                    .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.website_default).format(DecodeFormat.PREFER_RGB_565).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(iconView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before the event is logged and the activity is started.
                    if (listener != null) {
                        listener.onItemClicked();
                    }
                    Analytics.logEvent(EventKeys.GUIDE, EventKeys.GUIDE_SITE_CLICK, item.getData().getName());

                    Intent intent = new Intent(itemView.getContext(), MainActivity.class);
                    intent.setAction("GO_TO_URL");
                    intent.setData(Uri.parse(item.getData().getUrl()));
                    itemView.getContext().startActivity(intent);
                }
            });

        }
    }

    @SuppressLint("WrongConstant")
    public void bind( WebGuideItem item) {
        bindWebGuide(item);
    }

    /**
     * The callback carries no item or position, so a receiver only learns that some web guide row
     * was clicked.
     */
    public interface OnGuideClickListener {
        void onItemClicked();
    }

}
