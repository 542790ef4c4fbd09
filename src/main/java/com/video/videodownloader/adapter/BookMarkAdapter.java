package com.video.videodownloader.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.video.videodownloader.manager.BookMarkManager;
import com.video.videodownloader.model.bookmark.BookmarkHolder;
import com.video.videodownloader.model.bookmark.BookmarkItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Bookmark rows. A delete removes the bookmark for good, drops its row and reports the new count.
 */
public class BookMarkAdapter extends RecyclerView.Adapter<BookmarkHolder> {

    private final List<BookmarkItem> items = new ArrayList<>();

    private OnItemCountChangedListener countListener;

    public interface OnItemCountChangedListener {
        void onItemCountChanged(int itemCount);
    }

    private final BookmarkDeleteListener deleteListener = site -> {
        BookMarkManager.getInstance().remove(site);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getWebsite() == site) {
                items.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
        notifyCount();
    };

    public void setOnItemCountChangedListener(OnItemCountChangedListener listener) {
        countListener = listener;
    }

    public void addItem(BookmarkItem item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
        notifyCount();
    }

    public void refresh() {
        notifyDataSetChanged();
        notifyCount();
    }

    private void notifyCount() {
        if (countListener != null) {
            countListener.onItemCountChanged(items.size());
        }
    }

    @Override
    public BookmarkHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BookmarkHolder(BookmarkItem.createView(parent));
    }

    @Override
    public void onBindViewHolder(BookmarkHolder holder, int position) {
        holder.setDeleteListener(deleteListener);
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
