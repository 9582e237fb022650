/*
 * Parses the urlVideo extra as a URI, hands it to the layout's VideoView and starts playback at
 * once in onCreate; other extras callers add, such as siaran, are not read.
 */
package com.fenvilix.tvonlinelite;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.VideoView;

/**
 * Plays the stream of the "urlVideo" extra.
 */
public class PutarActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_putar);

        VideoView videoView = findViewById(R.id.videoView);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("urlVideo")));
        videoView.start();
    }
}
