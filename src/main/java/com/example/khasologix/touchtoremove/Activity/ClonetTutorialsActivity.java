/*
 * Sets up the tutorial screen by pointing its VideoView at a raw resource through an
 * android.resource Uri and starting playback, and the only click listener it registers, the one on
 * the back image, ends the activity.
 */
package com.example.khasologix.touchtoremove.Activity;

import android.content.ContentResolver;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.unwanted.object.items.touch.hi.ghaf.R;

/**
 * Plays the bundled clone tutorial video on loop, with a back button that closes the screen.
 */
public class ClonetTutorialsActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView backButton;
    VideoView tutorialVideo;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_object_tutorials);
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        tutorialVideo = (VideoView) findViewById(R.id.videoView);
        // The Uri is built from the android.resource scheme, this app's package name and the
        // numeric id of clone_tutorial, so the video is read from the app's own raw resources and
        // not from storage.
        tutorialVideo.setVideoURI(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/" + R.raw.clone_tutorial));
        tutorialVideo.start();
        tutorialVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                // Looping is set here because the MediaPlayer is only handed over once preparation
                // has finished.
                mp.setLooping(true);
            }
        });
    }

    public void onClick(View v) {
        finish();
    }
}
