/*
 * Opens the tutorial list from the home screen and checks its three rows. Each row must start an
 * activity whose VideoView plays its own raw video resource and loops it. The back buttons must
 * finish each tutorial and then the list.
 */
package com.example.khasologix.touchtoremove;

import android.app.Activity;
import android.media.MediaPlayer;
import android.widget.VideoView;

import com.example.khasologix.touchtoremove.Activity.Navigationact;
import com.example.khasologix.touchtoremove.Activity.TutorialsActivity;
import com.unwanted.object.items.touch.hi.ghaf.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TutorialsTest extends AppTest {

    private TutorialsActivity tutorials() {
        Navigationact home = home();
        click(home, R.id.tutorialsBtn);
        return (TutorialsActivity) open(home);
    }

    @Test
    public void eachRowPlaysItsOwnVideoOnLoop() {
        TutorialsActivity tutorials = tutorials();
        int[] rows = {R.id.for1, R.id.for2, R.id.for3};
        int[] videos = {R.raw.remove_object, R.raw.remove_quick, R.raw.clone_tutorial};
        for (int i = 0; i < rows.length; i++) {
            click(tutorials, rows[i]);
            Activity tutorial = open(tutorials);
            VideoView video = (VideoView) tutorial.findViewById(R.id.videoView);
            assertEquals("android.resource://" + app.getPackageName() + "/" + videos[i], shadowOf(video).getVideoURIString());
            MediaPlayer player = new MediaPlayer();
            // Calls the listener the activity registered with a fresh MediaPlayer, so looping can
            // only come from the activity's prepare handler.
            shadowOf(video).getOnPreparedListener().onPrepared(player);
            assertTrue(player.isLooping());
        }
    }

    @Test
    public void backClosesEachTutorialAndTheList() {
        TutorialsActivity tutorials = tutorials();
        // Every tutorial is reopened from the same list, which must stay open until its own back
        // is pressed.
        for (int row : new int[]{R.id.for1, R.id.for2, R.id.for3}) {
            click(tutorials, row);
            Activity tutorial = open(tutorials);
            click(tutorial, R.id.back);
            assertTrue(tutorial.isFinishing());
        }
        click(tutorials, R.id.back);
        assertTrue(tutorials.isFinishing());
    }
}
