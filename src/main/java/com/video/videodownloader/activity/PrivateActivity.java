package com.video.videodownloader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.video.videodownloader.fragment.PrivateVideoFragment;

/**
 * Hosts the private video list.
 */
public class PrivateActivity extends AppCompatActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, PrivateActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, PrivateVideoFragment.newInstance())
                    .commit();
        }
    }
}
