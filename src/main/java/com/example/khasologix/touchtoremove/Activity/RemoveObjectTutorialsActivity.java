/*
 * Plays a bundled tutorial video on a loop, with a back button that closes the screen. The video
 * is loaded from the app's raw resources by a resource URI. Looping is switched on by a prepared
 * listener once the player is ready.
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

public class RemoveObjectTutorialsActivity extends AppCompatActivity implements View.OnClickListener{

    ImageView backButton;
    VideoView tutorialVideo;
    /**
     * Turns on looping when the player is prepared, so the video restarts each time it ends.
     */
    class LoopingPreparedListener implements MediaPlayer.OnPreparedListener
    {
        RemoveObjectTutorialsActivity activity;

        LoopingPreparedListener(RemoveObjectTutorialsActivity activity)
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
        // Builds a resource URI from the package name and the raw resource id of the remove_object
        // video.
        tutorialVideo.setVideoURI(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/" + R.raw.remove_object));
        tutorialVideo.start();
        // The listener is attached after start; looping takes effect once onPrepared runs.
        tutorialVideo.setOnPreparedListener(new LoopingPreparedListener(this));
    }

    @Override
    public void onClick(View v)
    {
        // Only the back button is handled; clicks from other views do nothing.
        switch(v.getId())
        {
            case R.id.back:
                finish();
                break;

        }
    }
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_object_tutorials);

        // Called after setContentView, so the views it looks up already exist.
        setupVideo();
    }
    protected void onDestroy()
    {
        System.gc();
        super.onDestroy();
    }
}
