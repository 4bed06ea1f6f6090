/*
 * Plays the quick-removal tutorial video on a loop, with a back button that finishes the screen.
 * The video is read from the app's raw resources by a resource URI. A prepared listener turns on
 * looping once the player is ready.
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

public class RemoveQuickTutorialsActivity extends AppCompatActivity implements View.OnClickListener{

    ImageView backButton;
    VideoView tutorialVideo;
    /**
     * Sets looping on the prepared player, so playback starts over at the end of the clip.
     */
    class LoopingPreparedListener implements MediaPlayer.OnPreparedListener
    {
        RemoveQuickTutorialsActivity activity;

        LoopingPreparedListener(RemoveQuickTutorialsActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void onPrepared(MediaPlayer mp)
        {
            mp.setLooping(true);
        }
    }

    private void setupVideo()
    {
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        tutorialVideo = (VideoView)findViewById(R.id.videoView);
        // The URI combines the package name with the raw id of the remove_quick video.
        tutorialVideo.setVideoURI(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/" + R.raw.remove_quick));
        tutorialVideo.start();
        // Looping takes effect when onPrepared runs, even though start was called first.
        tutorialVideo.setOnPreparedListener(new LoopingPreparedListener(this));
    }

    public void onClick(View v)
    {
        // Clicks from any view other than the back button return without effect.
        if (v.getId() != R.id.back) {
            return;
        }
        finish();
    }
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_quick_tutorials);
        // Runs after setContentView, so the back button and the video view can be found.
        setupVideo();
    }
    protected void onDestroy()
    {
        System.gc();
        super.onDestroy();
    }

}
