/*
 * Each test opens the editor, clicks Adjust, checks that the editor asked for a result with
 * request code 1, and starts AdjustActivity from that intent. The adjust screen shows the same
 * bitmap object held in AppState.bitmap, so tests repaint that bitmap with eraseColor and read the
 * shown result back after moving a SeekBar. Later tests cover which panel each tool opens, how
 * sliders combine, the hold-to-compare image, and what Next and Back leave in AppState.bitmap.
 */
package com.example.khasologix.touchtoremove;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.example.khasologix.touchtoremove.Activity.AdjustActivity;
import com.example.khasologix.touchtoremove.Activity.Image_Edite;
import com.example.khasologix.touchtoremove.utils.AppState;
import com.unwanted.object.items.touch.hi.ghaf.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdjustTest extends AppTest {
    /**
     * Matched by index with PANELS: tool i must show panel i, so both arrays need the same order
     * and length.
     */
    private static final int[] TOOLS = {R.id.lll_Hue, R.id.lll_Sat, R.id.lll_Br, R.id.lll_Cont, R.id.lll_Temp, R.id.lll_Glow, R.id.lll_Lightness, R.id.lll_Vibrance, R.id.lll_RGB};
    private static final int[] PANELS = {R.id.ll_Hue_Panel, R.id.ll_Saturation_Panel, R.id.ll_Bright_Panel, R.id.ll_Contrast_Panel, R.id.ll_Temp_Panel, R.id.ll_Glow_Panel, R.id.ll_Lightness_Panel, R.id.ll_Vibrance_Panel, R.id.ll_RGB_Panel};

    private Image_Edite editor;

    /**
     * Keeps the editor in a field so a test can later start a second adjust screen or send the
     * editor a result.
     */
    private AdjustActivity adjust() throws Exception {
        editor = editor();
        click(editor, R.id.ll_Adjust);
        ShadowActivity.IntentForResult adjust = forResult(editor);
        assertEquals(1, adjust.requestCode);
        return (AdjustActivity) start(adjust.intent);
    }

    @Test
    public void opensOnTheEditorsPhotoWithTintedIcons() throws Exception {
        AdjustActivity adjust = adjust();
        Bitmap shown = shown((ImageView) adjust.findViewById(R.id.adjust_iv_Original_Image));
        assertSame(AppState.bitmap, shown);
        assertEquals(BLUE, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        // Tool icons are expected to carry a white SRC_ATOP tint.
        assertEquals(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP), ((ImageView) adjust.findViewById(R.id.ll_Hue)).getColorFilter());
    }

    @Test
    public void eachToolShowsItsOwnPanelOnly() throws Exception {
        AdjustActivity adjust = adjust();
        for (int tool = 0; tool < TOOLS.length; tool++) {
            click(adjust, TOOLS[tool]);
            for (int panel = 0; panel < PANELS.length; panel++) {
                // Panels that are not chosen must be GONE, not just INVISIBLE, after every click,
                // so each tool also hides the panel shown before it.
                assertEquals(panel == tool ? View.VISIBLE : View.GONE, adjust.findViewById(PANELS[panel]).getVisibility());
            }
        }
    }

    @Test
    public void slidersChangeThePhoto() throws Exception {
        AdjustActivity adjust = adjust();
        ImageView photo = (ImageView) adjust.findViewById(R.id.adjust_iv_Original_Image);
        ((SeekBar) adjust.findViewById(R.id.brightbar)).setProgress(130);
        Bitmap lighter = shown(photo);
        int centre = lighter.getPixel(lighter.getWidth() / 2, lighter.getHeight() / 2);
        // Moving brightness to 130 must raise every channel of the centre pixel well above the
        // test's BLUE.
        assertTrue(Color.red(centre) > Color.red(BLUE) + 50 && Color.green(centre) > Color.green(BLUE) + 50 && Color.blue(centre) > Color.blue(BLUE) + 40);

        ((SeekBar) adjust.findViewById(R.id.tempbar)).setProgress(0);
        ColorMatrix tint = new ColorMatrix();
        ((ColorMatrixColorFilter) photo.getColorFilter()).getColorMatrix(tint);
        // Entry 0 of the 4x5 array is red's own multiplier and entry 12 is blue's own, so at
        // temperature 0 red is scaled by 161/255 while blue is left at 1.
        assertEquals(161 / 255f, tint.getArray()[0], 0.001f);
        assertEquals(1f, tint.getArray()[12], 0.001f);
    }

    @Test
    public void hueTurnsRedToGreenAndItsMiddleChangesNothing() throws Exception {
        AdjustActivity adjust = adjust();
        ImageView photo = (ImageView) adjust.findViewById(R.id.adjust_iv_Original_Image);
        SeekBar hue = (SeekBar) adjust.findViewById(R.id.huebar);
        // Repainting AppState.bitmap changes what is shown because the screen draws that very
        // object, as the first test checks.
        AppState.bitmap.eraseColor(Color.RED);
        hue.setProgress(345);
        int turned = shown(photo).getPixel(45, 45);
        // At 345 pure red must come out mostly green, and at 225 it must stay red.
        assertTrue(Color.green(turned) > 80 && Color.red(turned) < 10 && Color.blue(turned) < 10);
        hue.setProgress(225);
        int same = shown(photo).getPixel(45, 45);
        assertTrue(Color.red(same) > 240 && Color.green(same) < 10 && Color.blue(same) < 10);
    }

    @Test
    public void vibranceAndRgbKeepGreyGreyAtEitherEnd() throws Exception {
        AdjustActivity adjust = adjust();
        ImageView photo = (ImageView) adjust.findViewById(R.id.adjust_iv_Original_Image);
        AppState.bitmap.eraseColor(Color.rgb(128, 128, 128));
        ((SeekBar) adjust.findViewById(R.id.Vibrancebar)).setProgress(10);
        assertGrey(shown(photo).getPixel(45, 45), 115, 135);
        for (int bar : new int[]{R.id.redbar, R.id.greenbar, R.id.bluebar}) {
            ((SeekBar) adjust.findViewById(bar)).setProgress(512);
        }
        // All three RGB bars at 512 together must still leave mid grey as grey.
        assertGrey(shown(photo).getPixel(45, 45), 115, 135);
        AppState.bitmap.eraseColor(RED);
        ((SeekBar) adjust.findViewById(R.id.Vibrancebar)).setProgress(0);
        // With vibrance at 0, the test's RED must come out as a grey between 65 and 95.
        assertGrey(shown(photo).getPixel(45, 45), 65, 95);
    }

    private static void assertGrey(int pixel, int low, int high) {
        for (int channel : new int[]{Color.red(pixel), Color.green(pixel), Color.blue(pixel)}) {
            // The hex form of the pixel is the failure message, so a failing channel shows the
            // whole colour.
            assertTrue(Integer.toHexString(pixel), channel >= low && channel <= high);
        }
    }

    @Test
    public void eachSliderKeepsTheOtherSlidersEdits() throws Exception {
        AdjustActivity adjust = adjust();
        ImageView photo = (ImageView) adjust.findViewById(R.id.adjust_iv_Original_Image);
        AppState.bitmap.eraseColor(RED);
        ((SeekBar) adjust.findViewById(R.id.redbar)).setProgress(128);
        ((SeekBar) adjust.findViewById(R.id.lightbar)).setProgress(300);
        assertHalfRedAndLighter(shown(photo).getPixel(45, 45));
        ((SeekBar) adjust.findViewById(R.id.greenbar)).setProgress(254);
        assertHalfRedAndLighter(shown(photo).getPixel(45, 45));
    }

    private static void assertHalfRedAndLighter(int pixel) {
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 190 && Color.red(pixel) < 230 && Color.green(pixel) > 100);
    }

    @Test
    public void holdingCompareShowsTheUneditedPhoto() throws Exception {
        AdjustActivity adjust = adjust();
        View compare = adjust.findViewById(R.id.adjust_iv_Compare);
        View unedited = adjust.findViewById(R.id.adjust_iv_CompareImage);
        long now = SystemClock.uptimeMillis();
        // The compare image shows only while the finger is down and goes back to GONE on release.
        compare.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(View.VISIBLE, unedited.getVisibility());
        compare.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(View.GONE, unedited.getVisibility());
    }

    @Test
    public void nextHandsTheAdjustedPictureBackAndBackHandsNothing() throws Exception {
        AdjustActivity adjust = adjust();
        Bitmap captured = AppState.bitmap;
        // Back must finish without replacing AppState.bitmap.
        click(adjust, R.id.adjust_Back);
        assertTrue(adjust.isFinishing());
        assertSame(captured, AppState.bitmap);

        // Started straight from an intent, not through adjust(), so the same editor is reused.
        adjust = (AdjustActivity) start(new android.content.Intent(editor, AdjustActivity.class));
        ((SeekBar) adjust.findViewById(R.id.brightbar)).setProgress(130);
        click(adjust, R.id.adjust_Next);
        assertTrue(adjust.isFinishing());
        // Next after an edit must store a new bitmap object in AppState.bitmap.
        assertNotSame(captured, AppState.bitmap);
        // Even for a cancelled result, the editor's main image must be the bitmap now held in
        // AppState.bitmap.
        shadowOf(editor).receiveResult(new android.content.Intent(editor, AdjustActivity.class), Activity.RESULT_CANCELED, null);
        assertSame(AppState.bitmap, shown((ImageView) editor.findViewById(R.id.main_image)));
    }
}
