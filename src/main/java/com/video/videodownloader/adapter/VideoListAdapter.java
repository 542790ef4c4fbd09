package com.video.videodownloader.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.video.videodownloader.bean.VideoEBean;
import com.video.videodownloader.manager.DownloadManager;
import com.video.videodownloader.manager.DownloadRecordManager;
import com.video.videodownloader.model.BaseViewHolder;
import com.video.videodownloader.model.ItemType;
import com.video.videodownloader.model.ad.AdHolder;
import com.video.videodownloader.model.ad.HomeBannerAd;
import com.video.videodownloader.model.ad.HomeNativeAd;
import com.video.videodownloader.model.ad.HomeNativeAdHolder;
import com.video.videodownloader.model.download.DownloadHolder;
import com.video.videodownloader.model.download.DownloadItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Download rows mixed with ad rows. Every change is reported to the count listener as the number
 * of download rows.
 */
public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<BaseViewHolder> items = new ArrayList<>();

    private OnCountChangeListener countChangeListener;

    public interface OnCountChangeListener {
        void onCountChange(int count);
    }

    private final ActionListener actionListener = new ActionListener() {
        @Override
        public void onDelete(VideoEBean video) {
            removeVideo(video);
            DownloadRecordManager.getInstance().remove(video);
            DownloadRecordManager.getInstance().save();
            DownloadManager.getInstance().delete(video);
        }

        @Override
        public void onMakePrivate(VideoEBean video) {
            VideoEBean record = DownloadRecordManager.getInstance().findByTitle(video.getTitle());
            if (record != null) {
                record.setPrivate(true);
                DownloadRecordManager.getInstance().save();
            }
            removeVideo(video);
        }
    };

    public void setOnCountChangeListener(OnCountChangeListener listener) {
        countChangeListener = listener;
    }

    public List<BaseViewHolder> getItems() {
        return items;
    }

    public void addItem(BaseViewHolder item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
        notifyCount();
    }

    public void insertItem(BaseViewHolder item, int index) {
        items.add(index, item);
        notifyItemInserted(index);
        notifyCount();
    }

    public void removeItemAt(int index) {
        items.remove(index);
        notifyItemRemoved(index);
        notifyCount();
    }

    public void refresh() {
        notifyDataSetChanged();
        notifyCount();
    }

    private void removeVideo(VideoEBean video) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof DownloadItem && ((DownloadItem) items.get(i)).getVideo() == video) {
                removeItemAt(i);
                return;
            }
        }
    }

    private void notifyCount() {
        if (countChangeListener != null) {
            int count = 0;
            for (BaseViewHolder item : items) {
                if (item.getItemType() == ItemType.DOWNLOAD.ordinal()) {
                    count++;
                }
            }
            countChangeListener.onCountChange(count);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ItemType.DOWNLOAD.ordinal()) {
            return new DownloadHolder(DownloadItem.createView(parent));
        } else if (viewType == ItemType.AD_HOME_NATIVE.ordinal()) {
            return new HomeNativeAdHolder(HomeNativeAd.createView(parent));
        }
        return new AdHolder(HomeBannerAd.createView(parent));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder item = items.get(position);
        if (holder instanceof DownloadHolder) {
            ((DownloadHolder) holder).setActionListener(actionListener);
            ((DownloadHolder) holder).bind((DownloadItem) item, position);
        } else if (holder instanceof HomeNativeAdHolder) {
            ((HomeNativeAdHolder) holder).bind((HomeNativeAd) item);
        } else {
            ((AdHolder) holder).bind((HomeBannerAd) item);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof DownloadHolder) {
            ((DownloadHolder) holder).unbind();
        }
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
