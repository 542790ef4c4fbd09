/*
 * Binds one row of a download selection list: the video's title, formatted size, a selection
 * checkbox and a status text. Selection changes go to an optional listener, keyed by position. The
 * checkbox state comes from the item's selected flag and is written back to that flag on each
 * click. A video that the download records already hold under the same title is locked unchecked
 * and labelled downloading or downloaded, by comparing the file on disk with the recorded size.
 */
package com.video.videodownloader.model.download;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.video.videodownloader.bean.VideoEBean;
import com.video.videodownloader.manager.DownloadManager;
import com.video.videodownloader.manager.DownloadRecordManager;
import com.video.videodownloader.util.FileSizeFormatter;

import java.io.File;

import video.tubr.vmaet.videodownloader.R;

public class DownloadItemHolder extends RecyclerView.ViewHolder {

    private TextView nameView;
    private TextView sizeView;
    private TextView statusView;
    private CheckBox checkBox;
    /**
     * Set through setListener; it has to be set before bind for the bind-time callbacks to reach
     * it.
     */
    CheckedChangeListener listener;

    public DownloadItemHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.filename);
        sizeView = itemView.findViewById(R.id.fileSize);
        statusView = itemView.findViewById(R.id.fileStatus);
        checkBox = itemView.findViewById(R.id.checkBox);
    }

    @SuppressLint("WrongConstant")
    public void bind(final DownloadDialogItem item, final int position, int status) {
        if (item != null) {
            VideoEBean bean = item.getVideo();
            if (bean != null) {
                sizeView.setText(FileSizeFormatter.format(bean.getSize()));
                nameView.setText(bean.getTitle());

                // With status 1 the checkbox is hidden and the row is reported as checked; if the
                // video is also in the records, the listener then gets false for the same
                // position.
                if (status == 1) {
                    checkBox.setVisibility(View.GONE);

                    if (listener != null) {
                        listener.onCheckedChanged(position, true);
                    }
                }

                if (item.getSelected()) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }

                File taskFile = new File(DownloadManager.getInstance().getPath(item.getVideo()));
                // Records are matched by title, so two videos that share a title are treated as
                // the same record.
                VideoEBean localBean = DownloadRecordManager.getInstance().findByTitle(item.getVideo().getTitle());
                if (localBean != null) {
                    checkBox.setChecked(false);
                    checkBox.setEnabled(false);

                    if (listener != null) {
                        listener.onCheckedChanged(position, false);
                    }

                    // Example: a 40-byte file against a recorded size of 100 shows downloading; a
                    // missing file, or one of 100 bytes or more, shows downloaded.
                    if (taskFile.exists() && taskFile.length() < localBean.getSize()) {
                        statusView.setText(statusView.getContext().getResources().getString(R.string.downloading));
                    } else {
                        statusView.setText(statusView.getContext().getResources().getString(R.string.downloaded));
                    }
                } else {
                    // A recycled row may still be locked for its previous video.
                    checkBox.setEnabled(true);
                    statusView.setText("");
                }

                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener receives the position captured at this bind, and the stored
                        // flag lets the next bind restore the checkbox.
                        item.setSelected(checkBox.isChecked());

                        if (listener != null) {
                            listener.onCheckedChanged(position, checkBox.isChecked());
                        }
                    }
                });
            }
        }
    }

    public void setListener(CheckedChangeListener l) {
        listener = l;
    }

    public interface CheckedChangeListener {

        void onCheckedChanged(int position, boolean checked);
    }
}
