/*
 * Binds one saved website to a list row: its URL as the name, its icon loaded by Glide, a row
 * click that opens the URL in MainActivity, and a delete button that passes the website to a
 * BookmarkDeleteListener. bind only delegates to bindWebsite, which either wires all of this or,
 * for a null website, clears the row. The delete listener is a field read at click time, so it can
 * be set before or after bind.
 */
package com.video.videodownloader.model.bookmark;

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
import com.video.videodownloader.adapter.BookmarkDeleteListener;
import com.video.videodownloader.analytics.Analytics;
import com.video.videodownloader.analytics.EventKeys;

import video.tubr.vmaet.videodownloader.R;

public class BookmarkHolder extends RecyclerView.ViewHolder {

    private TextView nameView;

    private ImageView iconView;

    private ImageView deleteButton;


    /**
     * May be null; the delete button then only logs the event.
     */
    public void setDeleteListener(BookmarkDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    private BookmarkDeleteListener deleteListener;

    public BookmarkHolder(View itemView) {
        super(itemView);

        nameView = itemView.findViewById(R.id.webName);
        deleteButton = itemView.findViewById(R.id.delete);
        iconView = itemView.findViewById(R.id.webIcon);
    }

    private void bindWebsite(BookmarkItem item) {
        // With a null website the row is cleared, so a recycled row keeps nothing of its previous
        // item.
        if (item.getWebsite() != null) {
            nameView.setText(item.getWebsite().getUrl());
            // The placeholder shows while the icon loads, and PREFER_RGB_565 asks Glide for the
            // smaller 16-bit pixel format.
            Glide.with(iconView.getContext()).load(item.getWebsite().getIconUrl())
                    .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.website_default).format(DecodeFormat.PREFER_RGB_565).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(iconView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.logEvent(EventKeys.BOOKMARK, EventKeys.BOOKMARK_OPEN, "");
                    // The URL is read from the item at click time and sent as the Intent's data
                    // with action GO_TO_URL, starting MainActivity from the row's context.
                    Intent bookmark = new Intent(itemView.getContext(), MainActivity.class);
                    bookmark.setAction("GO_TO_URL");
                    bookmark.setData(Uri.parse(item.getWebsite().getUrl()));
                    itemView.getContext().startActivity(bookmark);
                }
            });

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.logEvent(EventKeys.BOOKMARK, EventKeys.BOOKMARK_DELETE, item.getWebsite().getUrl());
                    if (deleteListener != null) {
                        // The holder does not remove its own row; removal is left to the listener.
                        deleteListener.onDelete(item.getWebsite());
                    }

                }
            });


        } else {
            nameView.setText(null);
            // clear cancels any pending icon load, so it cannot land on the cleared row after the
            // default icon is set.
            Glide.with(iconView.getContext()).clear(iconView);
            iconView.setImageResource(R.mipmap.website_default);
            itemView.setOnClickListener(null);
            deleteButton.setOnClickListener(null);
        }
    }

    @SuppressLint("WrongConstant")
    public void bind(final BookmarkItem item) {
        bindWebsite(item);
    }

}
