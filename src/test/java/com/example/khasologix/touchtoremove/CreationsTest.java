/*
 * Exercises the saved-pictures screen that home's creations button opens. It covers listing JPEG
 * files from the app folder on external storage, the empty state, full-screen share and delete of
 * a tapped item, the storage-permission request and the back button. Each test writes its own
 * small files into the folder through saved, so what the grid shows follows from those files and
 * from the state the base class resets before each test.
 */
package com.example.khasologix.touchtoremove;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import com.example.khasologix.touchtoremove.Activity.MyCreation;
import com.example.khasologix.touchtoremove.Activity.Navigationact;
import com.example.khasologix.touchtoremove.utils.AppState;
import com.unwanted.object.items.touch.hi.ghaf.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CreationsTest extends AppTest {
    /**
     * The app folder on emulated external storage. Each test's pictures go here, and the screen
     * under test is expected to list them.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), AppState.folderName);

    private MyCreation creations() {
        Navigationact home = home();
        click(home, R.id.lv_my_creation);
        return (MyCreation) open(home);
    }

    /**
     * Writes an 8 by 8 JPEG with the given name into the app folder. Creating the hidden
     * .temp/.cache path with mkdirs also creates the app folder itself.
     */
    private File saved(String name) throws Exception {
        new File(folder, ".temp/.cache").mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static GridView grid(MyCreation creations) {
        return (GridView) creations.findViewById(R.id.lv_my_creation);
    }

    @Test
    public void savedPicturesShowNewestFirst() throws Exception {
        // The files are written out of order, so the newest-first check cannot pass by write order
        // alone. The 2026 file is expected at index 0 and the 2024 one at index 2.
        saved("20250101_090000.jpeg");
        File newest = saved("20260101_090000.jpeg");
        saved("20240101_090000.jpeg");
        MyCreation creations = creations();
        assertEquals(View.GONE, creations.findViewById(R.id.novideoimg).getVisibility());
        assertEquals(3, grid(creations).getAdapter().getCount());
        assertEquals(newest.getAbsolutePath(), AppState.SavedImages.get(0));
        assertTrue(AppState.SavedImages.get(2).endsWith("20240101_090000.jpeg"));
    }

    @Test
    public void noFolderShowsTheEmptyState() {
        // No picture is saved, so the app folder is never created and the grid is expected to be
        // hidden.
        MyCreation creations = creations();
        assertEquals(View.VISIBLE, creations.findViewById(R.id.novideoimg).getVisibility());
        assertEquals(View.GONE, grid(creations).getVisibility());
    }

    @Test
    public void aTappedPictureOpensFullScreenToShareOrDelete() throws Exception {
        File picture = saved("20250101_090000.jpeg");
        MyCreation creations = creations();
        click(grid(creations).getChildAt(0).findViewById(R.id.imgIcon));
        Dialog full = ShadowDialog.getLatestDialog();
        assertTrue(full.isShowing());
        click(full.findViewById(R.id.imgShare));
        Intent chooser = shadowOf(creations).getNextStartedActivity();
        // Sharing copies the picture to temp/temp.png on external storage. The Uri of that copy
        // must be the stream of the intent the chooser wraps.
        File copy = new File(Environment.getExternalStorageDirectory(), "temp/temp.png");
        assertEquals(Uri.fromFile(copy), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(copy.length() > 0);

        // Delete removes the file, dismisses the dialog and finishes the screen. Opening it again
        // from home must then show the empty state, since the only picture is gone.
        click(full.findViewById(R.id.imgDelete));
        assertFalse(picture.exists());
        assertFalse(full.isShowing());
        assertTrue(creations.isFinishing());
        assertEquals(View.VISIBLE, creations().findViewById(R.id.novideoimg).getVisibility());
    }

    @Test
    public void withoutStorageAccessItAsksAndShowsTheEmptyState() throws Exception {
        saved("20250101_090000.jpeg");
        // With read access denied, the screen must request it with code 45 instead of listing the
        // folder.
        shadowOf(app).denyPermissions("android.permission.READ_EXTERNAL_STORAGE");
        MyCreation creations = creations();
        assertEquals(45, shadowOf(creations).getLastRequestedPermission().requestCode);
        assertEquals(View.VISIBLE, creations.findViewById(R.id.novideoimg).getVisibility());

        grantStorage();
        // The grant is delivered straight to the activity's callback. The screen is expected to be
        // built again afterwards, so current fetches the replacing instance from its controller
        // before the grid is checked.
        creations.onRequestPermissionsResult(45, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        MyCreation rebuilt = (MyCreation) current(creations);
        assertEquals(View.VISIBLE, grid(rebuilt).getVisibility());
        assertEquals(1, grid(rebuilt).getAdapter().getCount());
    }

    @Test
    public void aTappedPictureIsTheOneItsScrolledRowShows() throws Exception {
        // Thirty files are written, one for each day from 10 to 39, so the grid is taller than the
        // screen and scrolling by 1500 pixels changes which rows are attached. The tapped row's
        // adapter position comes from the grid, so the deleted file must be the one that scrolled
        // row shows, not the one at its child index.
        for (int day = 10; day < 40; day++) {
            saved("202501" + day + "_090000.jpeg");
        }
        MyCreation creations = creations();
        GridView grid = grid(creations);
        grid.scrollListBy(1500);
        idle();
        View row = grid.getChildAt(grid.getChildCount() - 1);
        File tapped = new File(AppState.SavedImages.get(grid.getPositionForView(row)));
        click(row.findViewById(R.id.imgIcon));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.imgDelete));
        assertFalse(tapped.exists());
    }

    @Test
    public void backCloses() {
        MyCreation creations = creations();
        click(creations, R.id.Iv_back_creation);
        assertTrue(creations.isFinishing());
    }
}
