/*
 * Drives the image editor, reached through home, retouch and retouch's Next button with an
 * all-blue 90 by 90 picture. It checks the shown photo, the effect buttons and the scrolling
 * effect list, the sticker picker with moving and deleting a sticker, the text dialog, saving into
 * the app folder and the back controls. Effects are compared as the printed twenty values of each
 * view's ColorMatrix, so two filters count as equal only when every entry matches. View pixels are
 * read by drawing the view into a fresh bitmap through shot.
 */
package com.example.khasologix.touchtoremove;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.example.khasologix.touchtoremove.Activity.HorizontalListView;
import com.example.khasologix.touchtoremove.Activity.Image_Edite;
import com.example.khasologix.touchtoremove.Activity.ShareActivity;
import com.example.khasologix.touchtoremove.Activity.StickerView;
import com.example.khasologix.touchtoremove.utils.AppState;
import com.example.khasologix.touchtoremove.widget.EditableOverlay;
import com.unwanted.object.items.touch.hi.ghaf.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EditorTest extends AppTest {

    @Test
    public void showsTheImageThatRetouchHandsOn() throws Exception {
        Image_Edite editor = editor();
        // The picture editor() picks has a blue centre square on a blue background, so (44, 44)
        // inside that square must be blue.
        assertEquals(BLUE, shown((ImageView) editor.findViewById(R.id.main_image)).getPixel(44, 44));
    }

    @Test
    public void effectsPutTheirOwnFilterOnThePhotoAndTheOriginalTakesItOff() throws Exception {
        Image_Edite editor = editor();
        ImageView photo = (ImageView) editor.findViewById(R.id.main_image);
        click(editor, R.id.effect);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.effect_lin).getVisibility());
        Set<String> filters = new HashSet<>();
        // The effect buttons are found by their resource names ef1 to ef22. Each click must give
        // the photo the same matrix as that button's own thumbnail, and collecting the matrices in
        // a set checks that no two effects share one.
        for (int n = 1; n <= 22; n++) {
            int id = editor.getResources().getIdentifier("ef" + n, "id", editor.getPackageName());
            click(editor, id);
            filters.add(matrix(photo));
            assertEquals(matrix((ImageView) editor.findViewById(id)), matrix(photo));
        }
        assertEquals(22, filters.size());
        // The original button must clear the filter rather than set an identity matrix. matrix()
        // cannot read a null filter, so assertNull checks this instead.
        click(editor, R.id.ef_original);
        assertNull(photo.getColorFilter());

        // The same effects are reached by touching the list. A tap at the centre of child 3 must
        // apply ef3, a tap on child 0 must remove the filter, and a leftward drag from 300 to 200
        // must scroll the list so that the first child's left edge goes negative.
        HorizontalListView list = (HorizontalListView) editor.findViewById(R.id.effectlist);
        View third = list.getChildAt(3);
        touch(list, (third.getLeft() + third.getRight()) / 2f, third.getHeight() / 2f);
        assertEquals(matrix((ImageView) editor.findViewById(R.id.ef3)), matrix(photo));
        View first = list.getChildAt(0);
        touch(list, first.getWidth() / 2f, first.getHeight() / 2f);
        assertNull(photo.getColorFilter());
        touch(list, 300, 30, 250, 30, 200, 30);
        assertTrue(first.getLeft() < 0);
    }

    @Test
    public void aPickedStickerIsAddedMovedLeftAndDeleted() throws Exception {
        Image_Edite editor = editor();
        FrameLayout container = (FrameLayout) editor.findViewById(R.id.FLmain);
        click(editor, R.id.sticker);
        Dialog picker = ShadowDialog.getLatestDialog();
        GridView grid = (GridView) picker.findViewById(R.id.gridview);
        // Each picker cell, and the item view inside it, must be at least 72 dp high, converted to
        // pixels with the display density.
        float cell = 72 * editor.getResources().getDisplayMetrics().density;
        assertTrue(grid.getChildAt(0).getHeight() >= cell && grid.getChildAt(0).findViewById(R.id.item).getHeight() >= cell);
        // The item at position 2 is picked, and the new sticker is taken to be the container's
        // last child.
        grid.performItemClick(null, 2, 2);
        idle();
        assertFalse(picker.isShowing());
        StickerView sticker = (StickerView) container.getChildAt(container.getChildCount() - 1);
        int colour = shot(sticker).getPixel(160, 160);
        assertEquals(255, Color.alpha(colour));

        // After a drag to the right from 160 to 220, the sticker's colour is expected at 250 and
        // its old spot at 120 is expected transparent. Red is expected at (172, 112), the spot
        // whose later tap removes the sticker.
        touch(sticker, 160, 160, 190, 160, 220, 160);
        Bitmap moved = shot(sticker);
        assertEquals(colour, moved.getPixel(250, 160));
        assertEquals(0, Color.alpha(moved.getPixel(120, 160)));
        assertEquals(Color.RED, moved.getPixel(172, 112));

        // A touch on the container outside the sticker must hide that red control.
        touch(container, 20, 20);
        assertNotEquals(Color.RED, shot(sticker).getPixel(172, 112));

        // A tap on the sticker brings the control back, and a second tap at (172, 112) must remove
        // the sticker from the container.
        touch(sticker, 220, 160);
        touch(sticker, 172, 112);
        assertEquals(-1, container.indexOfChild(sticker));
    }

    @Test
    public void textDialogStylesTheTextAndDoneAddsItUnlessEmpty() throws Exception {
        Image_Edite editor = editor();
        FrameLayout container = (FrameLayout) editor.findViewById(R.id.FLmain);
        int children = container.getChildCount();
        click(editor, R.id.text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = (EditText) dialog.findViewById(R.id.edittext);
        // The font list is opened and then the colour list, to check that the colour list hides
        // the font list.
        click(dialog.findViewById(R.id.iv_fontstyle));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.lyfontlist).getVisibility());
        ((GridView) dialog.findViewById(R.id.gvfontlist)).performItemClick(null, 2, 0);
        assertNotNull(input.getTypeface());
        click(dialog.findViewById(R.id.iv_color));
        assertEquals(View.GONE, dialog.findViewById(R.id.lyfontlist).getVisibility());
        ((GridView) dialog.findViewById(R.id.gvcolorlist)).performItemClick(null, 5, 0);
        // Colour position 5 must match entry 5 of the editor's own palette.
        assertEquals((int) Image_Edite.buildColorPalette().get(5), input.getCurrentTextColor());
        // Three presses of the gravity button must give right, left and centre, in that order.
        for (int gravity : new int[]{Gravity.RIGHT, Gravity.LEFT, Gravity.CENTER_HORIZONTAL}) {
            click(dialog.findViewById(R.id.iv_gravity));
            assertEquals(gravity, input.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        }

        // Done with empty text must show a toast, add no child and keep the dialog open. With text
        // it must close the dialog, add an EditableOverlay at the next child index and set the
        // static text bitmap.
        click(dialog.findViewById(R.id.iv_done));
        assertEquals("text empty", ShadowToast.getTextOfLatestToast());
        assertEquals(children, container.getChildCount());
        assertTrue(dialog.isShowing());

        input.setText("Hello");
        click(dialog.findViewById(R.id.iv_done));
        assertFalse(dialog.isShowing());
        assertTrue(container.getChildAt(children) instanceof EditableOverlay);
        assertNotNull(Image_Edite.textBitmap);
    }

    @Test
    public void saveWritesAJpegIntoTheAppFolderAndOpensShare() throws Exception {
        Image_Edite editor = editor();
        click(editor, R.id.save);
        // The saved path is read back from the shared AppState that the editor fills in.
        File saved = new File(AppState.savedImagePath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), AppState.folderName), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".jpeg"));
        assertTrue(saved.length() > 0);
        assertEquals(ShareActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void aSaveThatCannotWriteSaysSoAndStays() throws Exception {
        Image_Edite editor = editor();
        File folder = new File(Environment.getExternalStorageDirectory(), AppState.folderName);
        // The app folder is deleted deepest path first, since a directory deletes only when empty.
        // A plain file with the same name then takes its place, so the editor cannot write there.
        try (Stream<Path> files = Files.walk(folder.toPath())) {
            files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        }
        assertTrue(folder.createNewFile());
        click(editor, R.id.save);
        // A failed save must show the storage error text, start no activity, keep the editor open
        // and leave savedImagePath null.
        assertEquals(editor.getString(R.string.text_sd_card_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertFalse(editor.isFinishing());
        assertNull(AppState.savedImagePath);
    }

    @Test
    public void trayBackHidesTheStickerTrayAndBackLeaves() throws Exception {
        Image_Edite editor = editor();
        View tray = editor.findViewById(R.id.llMainSticker);
        // The tray is shown and the toolbar hidden by hand. The tray's back button must then swap
        // both back.
        tray.setVisibility(View.VISIBLE);
        editor.findViewById(R.id.mc_tb).setVisibility(View.GONE);
        click(editor, R.id.HlBack);
        assertEquals(View.GONE, tray.getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.mc_tb).getVisibility());
        click(editor, R.id.back);
        assertTrue(editor.isFinishing());
    }

    /**
     * Reads the view's ColorMatrixColorFilter. A view with no such filter makes the cast or the
     * call fail, so it is used only after an effect has been applied.
     */
    private static String matrix(ImageView view) {
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) view.getColorFilter()).getColorMatrix(matrix);
        return Arrays.toString(matrix.getArray());
    }

    /**
     * Draws the view at its current laid-out size. A zero width or height makes createBitmap
     * throw.
     */
    private static Bitmap shot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
