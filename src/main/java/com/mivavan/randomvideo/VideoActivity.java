/*
 * Fills the screen with a VideoView that streams from the address AdSettings.getUrl() returns,
 * starting playback as soon as the activity is created.
 */
package com.mivavan.randomvideo;

import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/** Plays the video at the configured address. */
public class VideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        VideoView videoView = findViewById(R.id.video_view);
        videoView.setVideoURI(Uri.parse(AdSettings.getUrl()));
        videoView.start();
    }
}
