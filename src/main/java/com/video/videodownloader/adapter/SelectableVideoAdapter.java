package com.video.videodownloader.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.video.videodownloader.bean.VideoEBean;
import com.video.videodownloader.model.download.DownloadDialogItem;
import com.video.videodownloader.model.download.DownloadItemHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Check-box rows of the download dialog. A list of a single video binds it with status 1, which
 * selects it without a check box.
 */
public class SelectableVideoAdapter extends RecyclerView.Adapter<DownloadItemHolder> {

    private final List<DownloadDialogItem> items = new ArrayList<>();

    private SelectionListener selectionListener;

    public interface SelectionListener {
        void onSelectionChanged(VideoEBean video, boolean isSelected);
    }

    public void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }

    public void addItem(DownloadDialogItem item) {
        items.add(item);
    }

    @Override
    public DownloadItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DownloadItemHolder(DownloadDialogItem.createView(parent));
    }

    @Override
    public void onBindViewHolder(DownloadItemHolder holder, int position) {
        // Set before bind, which may already report the row's state.
        holder.setListener((index, checked) -> {
            if (selectionListener != null) {
                selectionListener.onSelectionChanged(items.get(index).getVideo(), checked);
            }
        });
        holder.bind(items.get(position), position, items.size() == 1 ? 1 : 0);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
