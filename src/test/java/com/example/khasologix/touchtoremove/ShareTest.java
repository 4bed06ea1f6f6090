/*
 * Drives the share screen reached by saving in the editor. It checks that the screen shows
 * AppState.shareBitmap and opens a five-level rating dialog on start. It also checks that the app
 * buttons and the more button send the saved file as EXTRA_STREAM, and how each rating is handled.
 * checkActivities(true) switches Robolectric to failing any start with no matching activity, which
 * is how the missing-app and missing-store toasts are reached.
 */
package com.example.khasologix.touchtoremove;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.khasologix.touchtoremove.Activity.Image_Edite;
import com.example.khasologix.touchtoremove.Activity.ShareActivity;
import com.example.khasologix.touchtoremove.utils.AppState;
import com.unwanted.object.items.touch.hi.ghaf.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShareTest extends AppTest {

    /**
     * Reaches the share screen the way a user does, by pressing save in the editor and taking the
     * activity it started.
     */
    private ShareActivity share() throws Exception {
        Image_Edite editor = editor();
        click(editor, R.id.save);
        return (ShareActivity) open(editor);
    }

    /**
     * Rebuilt from AppState.savedImagePath on each call, so it matches whatever path the save step
     * stored.
     */
    private static Uri saved() {
        return Uri.fromFile(new File(AppState.savedImagePath));
    }

    @Test
    public void showsTheSavedPictureAndOpensTheRatingDialog() throws Exception {
        ShareActivity share = share();
        // assertSame requires the very same Bitmap object, not just equal pixels.
        assertSame(AppState.shareBitmap, shown((ImageView) share.findViewById(R.id.finalimg)));
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        assertEquals(5, ((ViewGroup) rating.findViewById(R.id.smile_rating)).getChildCount());
    }

    @Test
    public void appButtonsSendTheSavedFileOrSayTheAppIsMissing() throws Exception {
        ShareActivity share = share();
        int[] buttons = {R.id.iv_whatsapp, R.id.iv_instagram, R.id.iv_facebook};
        String[] apps = {"com.whatsapp", "com.instagram.android", "com.facebook.katana"};
        String[] missing = {"WhatsApp doesn't installed", "Instagram doesn't installed", "Facebook doesn't installed"};
        for (int i = 0; i < buttons.length; i++) {
            click(share, buttons[i]);
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent from its own click.
            Intent sent = shadowOf(share).getNextStartedActivity();
            assertEquals(apps[i], sent.getPackage());
            assertEquals(saved(), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        // From here no package resolves, so each button must fall back to its "doesn't installed"
        // toast.
        shadowOf(app).checkActivities(true);
        for (int i = 0; i < buttons.length; i++) {
            click(share, buttons[i]);
            assertEquals(missing[i], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void moreOpensTheChooserWithTheSavedFile() throws Exception {
        ShareActivity share = share();
        click(share, R.id.iv_Share_More);
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(saved(), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void highRatingsOpenTheStoreLowOnesThankAndCloseCloses() throws Exception {
        ShareActivity share = share();
        Dialog rating = ShadowDialog.getLatestDialog();
        // Child 4 is level 5 (children hold levels 1 to 5 in order). A top rating must dismiss the
        // dialog and open the store page for this package.
        click(((ViewGroup) rating.findViewById(R.id.smile_rating)).getChildAt(4));
        assertFalse(rating.isShowing());
        assertEquals("market://details?id=" + share.getPackageName(), shadowOf(share).getNextStartedActivity().getDataString());

        // A fresh ShareActivity is started directly, which gives a new dialog and a clean rating
        // state.
        share = (ShareActivity) start(new Intent(app, ShareActivity.class));
        rating = ShadowDialog.getLatestDialog();
        // Child 1 is level 2: a low rating only thanks and starts nothing.
        click(((ViewGroup) rating.findViewById(R.id.smile_rating)).getChildAt(1));
        assertFalse(rating.isShowing());
        assertEquals("Thank you for given Review", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(share).getNextStartedActivity());

        shadowOf(app).checkActivities(true);
        start(new Intent(app, ShareActivity.class));
        rating = ShadowDialog.getLatestDialog();
        // Child 3 is level 4, which also counts as high. With no store resolvable, the start
        // fails, a toast is shown, and the dialog still closes.
        click(((ViewGroup) rating.findViewById(R.id.smile_rating)).getChildAt(3));
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
        assertFalse(rating.isShowing());

        start(new Intent(app, ShareActivity.class));
        rating = ShadowDialog.getLatestDialog();
        // The close button must dismiss the dialog without rating.
        click(rating.findViewById(R.id.dialog_close));
        assertFalse(rating.isShowing());
    }

    @Test
    public void backLeaves() throws Exception {
        ShareActivity share = share();
        click(share, R.id.ic_back);
        assertTrue(share.isFinishing());
    }
}
