/*
 * Shows a text item that, when tapped, logs the guide-open event, opens DownloadGuideActivity and
 * closes this screen. RESULT_OK is set when the activity is destroyed.
 */
package com.video.videodownloader.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.video.videodownloader.analytics.EventKeys;
import com.video.videodownloader.analytics.Analytics;

import video.tubr.vmaet.videodownloader.R;

public class HowTDownloadActivity extends AppCompatActivity {
    private TextView howToDownloadText;
    private View panel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_how_to_download);
        howToDownloadText = findViewById(R.id.how_to_download);
        panel = findViewById(R.id.how_to_download_panel);
        howToDownloadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent(EventKeys.CATEGORY_GUIDE, EventKeys.ACTION_OPEN_GUIDE, "");
                // This Activity is passed as the context, so the guide starts for a result with
                // request code 10101 and the fade transition. finish then closes this screen right
                // away.
                DownloadGuideActivity.start(HowTDownloadActivity.this);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        setResult(RESULT_OK);
        super.onDestroy();
    }

}
