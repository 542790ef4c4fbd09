/*
 * Shows the saved bookmarks as a vertical list with dividers, and an empty-state view that the
 * adapter's item-count callback hides or shows. onCreate sets up the toolbar, the list and the
 * adapter, then calls loadBookmarks. loadBookmarks wraps each WebSite from the BookMarkManager
 * singleton in a BookmarkItem, adds it, and asks the adapter to refresh once at the end.
 */
package com.video.videodownloader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.video.videodownloader.adapter.BookMarkAdapter;
import com.video.videodownloader.bean.WebSite;
import com.video.videodownloader.manager.BookMarkManager;
import com.video.videodownloader.model.bookmark.BookmarkItem;

import java.util.List;

import video.tubr.vmaet.videodownloader.R;

public class BookMarkActivity extends AppCompatActivity {
    Toolbar toolbar;
    private RecyclerView recyclerView;
    private BookMarkAdapter adapter;
    private View emptyView;

    /**
     * Launches with a bare Intent that has no extras and no request code, so no result comes back.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, BookMarkActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.toolbar_title_bookmark);
        // overridePendingTransition runs after finish so that the slide animation replaces the
        // default exit transition.
        toolbar.setNavigationOnClickListener((v) -> {
            finish();
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        });
        toolbar.setNavigationIcon(R.mipmap.arrow_left);
        emptyView = findViewById(R.id.empty_view);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.line_list_divider));
        recyclerView.addItemDecoration(itemDecoration);

        adapter = new BookMarkAdapter();
        // The listener is set before loadBookmarks adds any items, so it is in place for the first
        // load. A count of zero or less shows the empty view; any positive count hides it.
        adapter.setOnItemCountChangedListener(itemCount -> {
            if (itemCount > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        });
        recyclerView.setAdapter(adapter);
        loadBookmarks();
    }

    /**
     * Items are added one at a time and refresh is called once after the loop. With no bookmarks,
     * only refresh runs. Nothing is cleared first, so a second call would add every bookmark
     * again.
     */
    private void loadBookmarks() {
        List<WebSite> bookMarks = BookMarkManager.getInstance().getBookmarks();
        for (WebSite site : bookMarks) {
            BookmarkItem item = new BookmarkItem(site);
            adapter.addItem(item);
        }
        adapter.refresh();
    }
}
