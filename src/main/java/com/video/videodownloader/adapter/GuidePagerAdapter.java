package com.video.videodownloader.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of ready-made views, titled by the names at the same index.
 */
public class GuidePagerAdapter extends PagerAdapter {

    private final List<View> views;
    private final List<String> names;

    public GuidePagerAdapter(List<View> views, List<String> names) {
        this.views = views;
        this.names = names;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return names.get(position);
    }
}
