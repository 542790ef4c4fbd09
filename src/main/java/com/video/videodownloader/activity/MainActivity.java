package com.video.videodownloader.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Toast;

import com.video.videodownloader.activity.rating.RatingStarActivity;
import com.video.videodownloader.bean.VideoEBean;
import com.video.videodownloader.bean.WebSite;
import com.video.videodownloader.dialog.ReportDialogs;
import com.video.videodownloader.fragment.DownloadBottomFragment;
import com.video.videodownloader.fragment.DownloadFragment;
import com.video.videodownloader.fragment.HomeFragment;
import com.video.videodownloader.manager.BookMarkManager;
import com.video.videodownloader.permission.PermissionHelper;

import java.util.ArrayList;

import video.tubr.vmaet.videodownloader.R;

/**
 * Two tabs: the browser and the downloads. A GO_TO_URL intent opens its url in the browser tab.
 */
public class MainActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private HomeFragment homeFragment;
    private DownloadFragment downloadFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        homeFragment = new HomeFragment();
        downloadFragment = new DownloadFragment();
        viewPager = findViewById(R.id.viewpager);
        // The pager also sets DownloadFragment's user visible hint as its page comes and goes.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? homeFragment : downloadFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.tab_home : R.string.tab_downloads);
            }

            /**
             * After a re-creation the pager reuses the restored fragments, so the fields follow
             * them.
             */
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                if (position == 0) {
                    homeFragment = (HomeFragment) fragment;
                } else {
                    downloadFragment = (DownloadFragment) fragment;
                }
                return fragment;
            }
        });
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);

        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if ("GO_TO_URL".equals(intent.getAction()) && intent.getData() != null) {
            homeFragment.loadUrl(intent.getData().toString());
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onBackPressed() {
        if (viewPager.getCurrentItem() != 0 || !homeFragment.goBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String url = homeFragment.getUrl();
        switch (item.getItemId()) {
            case R.id.action_download:
                download(url);
                return true;
            case R.id.action_add_bookmark:
                if (url != null) {
                    Uri uri = Uri.parse(url);
                    BookMarkManager.getInstance().add(new WebSite(url, uri.getScheme() + "://" + uri.getAuthority() + "/favicon.ico"));
                    Toast.makeText(this, R.string.bookmark_added, Toast.LENGTH_SHORT).show();
                }
                return true;
            case R.id.action_how_to_download:
                startActivity(new Intent(this, HowTDownloadActivity.class));
                return true;
            case R.id.action_rate:
                RatingStarActivity.start(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Offers the page's videos for download; pages without any, and video sites that cannot be
     * downloaded from, get a dialog instead.
     */
    private void download(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        ArrayList<VideoEBean> videos = homeFragment.getVideos();
        if (host != null && host.contains("youtube.com")) {
            ReportDialogs.showYoutubeReportDialog(this);
        } else if (videos.isEmpty()) {
            ReportDialogs.showNoResourceDialog(this, homeFragment.getTitle(), url);
        } else {
            DownloadBottomFragment fragment = DownloadBottomFragment.newInstance(videos);
            fragment.setPermissionHelper(new PermissionHelper(this));
            fragment.setVideoSelectionListener(list -> {
                for (VideoEBean video : list) {
                    downloadFragment.addDownloadedVideo(video);
                }
                viewPager.setCurrentItem(1);
            });
            fragment.show(getSupportFragmentManager(), "download");
        }
    }
}
