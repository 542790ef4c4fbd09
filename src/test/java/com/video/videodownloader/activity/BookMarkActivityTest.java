/*
 * Drives MainActivity and BookMarkActivity together through the start, load, text and next helpers
 * imported from MainActivityTest. Calling TestSupport.reset between steps throws away the
 * in-memory bookmark list, so the later checks prove what reached the bookmarks file and not only
 * what sits in memory. open() drains the main looper so the list has bound its rows before a test
 * reads them.
 */
package com.video.videodownloader.activity;

import static com.video.videodownloader.activity.MainActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.video.videodownloader.TestSupport;
import com.video.videodownloader.bean.WebSite;
import com.video.videodownloader.manager.BookMarkManager;
import com.video.videodownloader.model.bookmark.BookmarkHolder;
import com.video.videodownloader.model.bookmark.BookmarkItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import video.tubr.vmaet.videodownloader.R;

@RunWith(RobolectricTestRunner.class)
public class BookMarkActivityTest {

    @Before
    public void setUp() throws Exception {
        // Each test begins with no singleton or FileProvider cache left over from earlier tests.
        TestSupport.reset();
    }

    static BookMarkActivity open() {
        BookMarkActivity b = Robolectric.buildActivity(BookMarkActivity.class).setup().get();
        // Idling runs posted work, so rows exist when findViewHolderForAdapterPosition is called.
        shadowOf(Looper.getMainLooper()).idle();
        return b;
    }

    @Test
    public void savedPageIsListedOpenedAndDeletedForGood() throws Exception {
        MainActivity a = start(null).get();
        load(a, "https://www.dailymotion.com/video/x1");
        shadowOf(a).clickMenuItem(R.id.action_add_bookmark);
        // Makes the next bookmark read come from the file that the menu action wrote.
        TestSupport.reset();

        BookMarkActivity b = open();
        assertEquals(View.GONE, b.findViewById(R.id.empty_view).getVisibility());
        View row = ((RecyclerView) b.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("https://www.dailymotion.com/video/x1", text(row, R.id.webName));
        row.performClick();
        // The row click is expected to start MainActivity with action GO_TO_URL and the bookmark
        // url as data.
        Intent intent = next();
        assertEquals("GO_TO_URL", intent.getAction());
        assertEquals("https://www.dailymotion.com/video/x1", intent.getDataString());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());

        row.findViewById(R.id.delete).performClick();
        // Idling lets the delete's list update apply before the empty view is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, b.findViewById(R.id.empty_view).getVisibility());
        assertEquals(0, ((RecyclerView) b.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // Reset again so the emptiness check reads the rewritten file instead of the cached list.
        TestSupport.reset();
        assertTrue(BookMarkManager.getInstance().getBookmarks().isEmpty());
    }

    /** Nothing loaded: nothing saved and the list is empty; the same page twice: one bookmark. */
    @Test
    public void addSavesOnlyALoadedPageAndOnlyOnce() {
        MainActivity a = start(null).get();
        // Before any page is loaded, the menu action saves nothing, so the list opens empty.
        shadowOf(a).clickMenuItem(R.id.action_add_bookmark);
        assertEquals(View.VISIBLE, open().findViewById(R.id.empty_view).getVisibility());

        load(a, "http://host:8080/page");
        shadowOf(a).clickMenuItem(R.id.action_add_bookmark);
        // The second add of the same url is dropped by the url check in BookMarkManager.add.
        shadowOf(a).clickMenuItem(R.id.action_add_bookmark);
        List<WebSite> saved = BookMarkManager.getInstance().getBookmarks();
        assertEquals(1, saved.size());
        // The icon url keeps the page's scheme, host and port and appends /favicon.ico; the path
        // /page is dropped.
        assertEquals("http://host:8080/favicon.ico", saved.get(0).getIconUrl());

        // Its row bound again to an item without a website keeps nothing of the bookmark.
        BookmarkHolder holder = (BookmarkHolder) ((RecyclerView) open().findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0);
        // Rebinding with a null website must blank the row, and the clicks that follow must
        // neither start an activity nor delete the saved bookmark.
        holder.bind(new BookmarkItem(null));
        assertEquals("", text(holder.itemView, R.id.webName));
        holder.itemView.performClick();
        holder.itemView.findViewById(R.id.delete).performClick();
        assertNull(next());
        assertEquals(1, BookMarkManager.getInstance().getBookmarks().size());
    }
}
