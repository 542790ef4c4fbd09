package com.video.videodownloader.fragment;

import android.support.v4.app.Fragment;

/**
 * Common base of the app's tab fragments.
 */
public class BaseFragment extends Fragment {
}
