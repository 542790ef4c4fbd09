package com.video.videodownloader.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.video.videodownloader.model.BaseViewHolder;
import com.video.videodownloader.model.ItemType;
import com.video.videodownloader.model.guide.BookmarkGuideHolder;
import com.video.videodownloader.model.guide.BookmarkGuideItem;
import com.video.videodownloader.model.guide.SiteGuideHolder;
import com.video.videodownloader.model.guide.SiteGuideItem;
import com.video.videodownloader.model.guide.WebGuideHolder;
import com.video.videodownloader.model.guide.WebGuideItem;
import com.video.videodownloader.widget.LoadingPanel;

import java.util.List;

/**
 * The home guide list: website rows, the games row and the bookmarks row. The games row shows
 * its ad loading through the callback given here.
 */
public class GuideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<BaseViewHolder> items;

    private final LoadingPanel.SelectionCallback selectionCallback;

    public GuideAdapter(List<BaseViewHolder> items, LoadingPanel.SelectionCallback selectionCallback) {
        this.items = items;
        this.selectionCallback = selectionCallback;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ItemType.WEBGUIDE.ordinal()) {
            return new WebGuideHolder(WebGuideItem.inflate(parent));
        } else if (viewType == ItemType.SITEGUIDE.ordinal()) {
            SiteGuideHolder holder = new SiteGuideHolder(SiteGuideItem.inflate(parent));
            holder.setSelectionCallback(selectionCallback);
            return holder;
        }
        return new BookmarkGuideHolder(BookmarkGuideItem.inflate(parent));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder item = items.get(position);
        if (holder instanceof WebGuideHolder) {
            ((WebGuideHolder) holder).bind((WebGuideItem) item);
        } else if (holder instanceof SiteGuideHolder) {
            ((SiteGuideHolder) holder).bind((SiteGuideItem) item);
        } else {
            ((BookmarkGuideHolder) holder).bind((BookmarkGuideItem) item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
