/*
 * Exercises the retouch screen under Robolectric, each test starting from the home activity. A
 * picked picture must appear in the photo view. A finger stroke on the mask overlay marks pixels
 * that the remove button refills. Next writes the picture into the temp cache folder and opens the
 * editor, and that file is gone once home is left. An unreadable file must end the screen with a
 * toast and a cancelled result.
 */
package com.example.khasologix.touchtoremove;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.example.khasologix.touchtoremove.Activity.Image_Edite;
import com.example.khasologix.touchtoremove.Activity.Navigationact;
import com.example.khasologix.touchtoremove.Activity.TouchRetouchActivity;
import com.example.khasologix.touchtoremove.utils.AppState;
import com.unwanted.object.items.touch.hi.ghaf.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RetouchTest extends AppTest {

    @Test
    public void pickedImageShows() throws Exception {
        TouchRetouchActivity retouch = retouch(home(), picture(BLUE, RED));
        Bitmap shown = shown((ImageView) retouch.findViewById(R.id.retouch_photo));
        // The two probes fix the expected layout of the shown bitmap: BLUE at (5,5) and RED at
        // (44,44).
        assertEquals(BLUE, shown.getPixel(5, 5));
        assertEquals(RED, shown.getPixel(44, 44));
    }

    @Test
    public void removeFillsExactlyTheMarkedPixelsFromAroundThem() throws Exception {
        TouchRetouchActivity retouch = retouch(home(), picture(BLUE, RED));
        Bitmap photo = shown((ImageView) retouch.findViewById(R.id.retouch_photo));
        // A frozen copy is needed because remove is expected to change this same bitmap object,
        // which the loop below reads afterwards.
        Bitmap before = photo.copy(Bitmap.Config.ARGB_8888, false);
        ImageView maskView = (ImageView) retouch.findViewById(R.id.retouch_mask);
        // Given in bitmap pixels: a horizontal line at y=45 from x=36 to x=54.
        float[] stroke = {36, 45, 54, 45};
        // mapPoints converts the pairs in place into view coordinates through the ImageView's
        // matrix, so the touch lands on those bitmap pixels however the image is scaled.
        maskView.getImageMatrix().mapPoints(stroke);
        touch(maskView, stroke);
        // The mask is copied before remove because the final check expects remove to clear it.
        Bitmap mask = shown(maskView).copy(Bitmap.Config.ARGB_8888, false);
        // The overlay must be drawn semi-transparent over the photo.
        assertTrue(maskView.getAlpha() < 1);
        assertNotEquals(0, Color.alpha(mask.getPixel(45, 45)));

        click(retouch, R.id.retouch_remove);
        // Checks a 90×90 area pixel by pixel: a pixel with any mask alpha must turn BLUE, and
        // every other pixel must keep its earlier value. The "x,y" message names the first pixel
        // that fails.
        for (int y = 0; y < 90; y++) {
            for (int x = 0; x < 90; x++) {
                boolean marked = Color.alpha(mask.getPixel(x, y)) != 0;
                assertEquals(x + "," + y, marked ? BLUE : before.getPixel(x, y), photo.getPixel(x, y));
            }
        }
        assertEquals(0, Color.alpha(shown(maskView).getPixel(45, 45)));

        // a second mark works on the result
        photo.setPixel(10, 10, RED);
        // A stroke from (8,10) to (12,10) covers the pixel just painted RED, so only a remove run
        // on the updated photo turns it BLUE again.
        float[] again = {8, 10, 12, 10};
        maskView.getImageMatrix().mapPoints(again);
        touch(maskView, again);
        click(retouch, R.id.retouch_remove);
        assertEquals(BLUE, photo.getPixel(10, 10));
    }

    @Test
    public void nextSavesToTheTempCacheAndOpensTheEditorUntilHomeIsLeft() throws Exception {
        Navigationact home = home();
        TouchRetouchActivity retouch = retouch(home, picture(BLUE, RED));
        click(retouch, R.id.retouch_next);
        // AppState.imagePath is static state that the next button is expected to set.
        File saved = new File(AppState.imagePath);
        assertEquals(Navigationact.getTempCacheFolder(), saved.getParentFile());
        Image_Edite editor = (Image_Edite) open(retouch);
        assertEquals(RED, shown((ImageView) editor.findViewById(R.id.main_image)).getPixel(44, 44));
        // Leaving home must delete the cached file.
        leave(home);
        assertFalse(saved.exists());
    }

    @Test
    public void unreadableImageShowsAMessageAndComesBackCancelled() throws Exception {
        Navigationact home = home();
        // Text bytes under a .png name in the app cache dir, so decoding fails.
        File notAPicture = File.createTempFile("broken", ".png", app.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(notAPicture)) {
            out.write("not a picture".getBytes());
        }
        TouchRetouchActivity retouch = retouch(home, notAPicture);
        assertEquals(retouch.getString(R.string.text_image_error), ShadowToast.getTextOfLatestToast());
        assertTrue(retouch.isFinishing());
        // shadowOf exposes the result the activity set before finishing.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(retouch).getResultCode());
    }
}
