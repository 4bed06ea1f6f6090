/*
 * Checks the home screen the launcher opens. It covers the startup permission request, the toolbar
 * and drawer, the three gallery buttons and the results of the image chooser, the tutorials,
 * creations and policy buttons, each drawer menu item, the exit dialog on back, and the temp cache
 * that is cleared when the screen is destroyed. Started intents are popped one at a time from the
 * shadow's queue, so the assertions that read them must follow the order in which the screen
 * starts them.
 */
package com.example.khasologix.touchtoremove;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.ViewGroup;

import com.example.khasologix.touchtoremove.Activity.MyCreation;
import com.example.khasologix.touchtoremove.Activity.Navigationact;
import com.example.khasologix.touchtoremove.Activity.TouchRetouchActivity;
import com.example.khasologix.touchtoremove.Activity.TutorialsActivity;
import com.google.android.gms.ads.AdView;
import com.unwanted.object.items.touch.hi.ghaf.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {
    /**
     * Fixed links the screen is expected to open. STORE must also end the text that the share item
     * sends.
     */
    private static final String POLICY = "https://sites.google.com/view/remove-unwated-from-pics/home";
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.unwanted.object.items.touch.hi.ghaf";

    @Test
    public void opensWithToolbarDrawerToggleBannerAndAsksForStorageWhenNotGranted() {
        // A first home with storage granted must request nothing. Only after read access is denied
        // does a second home request it with code 1.
        assertNull(shadowOf(home()).getLastRequestedPermission());
        shadowOf(app).denyPermissions("android.permission.READ_EXTERNAL_STORAGE");
        Navigationact home = home();
        assertEquals(1, shadowOf(home).getLastRequestedPermission().requestCode);
        assertTrue(home.findViewById(R.id.touchad) instanceof AdView);
        Toolbar toolbar = (Toolbar) home.findViewById(R.id.toolbar);
        assertEquals(toolbar.getTitle(), ((AppCompatActivity) home).getSupportActionBar().getTitle());
        // The toolbar's child at index 1 is taken as the drawer toggle. settle draws frames so the
        // drawer's opening animation ends before isDrawerOpen is checked.
        click(((ViewGroup) toolbar).getChildAt(1));
        settle(home);
        assertTrue(((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START));
    }

    @Test
    public void galleryButtonsOpenTheChooserAndAPickOpensRetouch() throws Exception {
        Navigationact home = home();
        // Both extra gallery buttons must use the same request code, 301, as the main gallery
        // button.
        for (int button : new int[]{R.id.GalleryBtn1, R.id.GalleryBtn2}) {
            click(home, button);
            assertEquals(301, forResult(home).requestCode);
        }
        click(home, R.id.GalleryBtn);
        Intent chooser = forResult(home).intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // A cancelled chooser result must start nothing.
        shadowOf(home).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(home).getNextStartedActivity());

        File picked = picture(BLUE, RED);
        TouchRetouchActivity retouch = retouch(home, picked);
        assertEquals(picked.getPath(), retouch.getIntent().getData().getPath());
    }

    @Test
    public void anImageResultOpensRetouchWithItsPathAndOneWithoutShowsAMessage() throws Exception {
        Navigationact home = home();
        File picked = picture(BLUE, RED);
        // The test starts request 303 itself so that the screen's result handling for that code
        // can be driven directly. A result with data must start retouch for a result, with the
        // file path in the picpath extra. A result without data must show a toast and start
        // nothing.
        home.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT), 303);
        shadowOf(home).receiveResult(forResult(home).intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picked)));
        Intent retouch = forResult(home).intent;
        assertEquals(TouchRetouchActivity.class.getName(), retouch.getComponent().getClassName());
        assertEquals(picked.getPath(), retouch.getStringExtra("picpath"));
        assertNotNull(((TouchRetouchActivity) start(retouch)).findViewById(R.id.retouch_photo));

        home.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT), 303);
        shadowOf(home).receiveResult(forResult(home).intent, Activity.RESULT_OK, new Intent());
        assertEquals("No image was picked", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void buttonsOpenTutorialsMyCreationsAndThePolicy() {
        Navigationact home = home();
        click(home, R.id.tutorialsBtn);
        assertEquals(TutorialsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(home, R.id.lv_my_creation);
        assertEquals(MyCreation.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(home, R.id.privacy);
        assertEquals(POLICY, shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void drawerItemsDoTheirJobAndCloseTheDrawer() {
        Navigationact home = home();
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        NavigationView navigation = (NavigationView) home.findViewById(R.id.nav_view);
        int[] items = {R.id.nav_camera, R.id.nav_gallery, R.id.nav_manage, R.id.nav_share, R.id.nav_slideshow, R.id.nav_send};
        for (int item : items) {
            // Before each item runs, the drawer is opened without animation. It must be closed
            // afterwards, whatever the item does.
            drawer.openDrawer(Gravity.START, false);
            navigation.getMenu().performIdentifierAction(item, 0);
            settle(home);
            assertFalse(drawer.isDrawerOpen(Gravity.START));
        }
        // After the loop the latest dialog must be the rate dialog. The started intents are then
        // read in queue order: a share whose text ends with STORE, then the policy page, then the
        // store page.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.layoutrateus));
        ShadowDialog.getLatestDialog().dismiss();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));
        assertEquals(POLICY, shadowOf(home).getNextStartedActivity().getDataString());
        assertEquals(STORE, shadowOf(home).getNextStartedActivity().getDataString());

        // The slideshow item's dialog is checked twice. Its no button only dismisses it, and its
        // yes button dismisses it and opens the store's apps page.
        navigation.getMenu().performIdentifierAction(R.id.nav_slideshow, 0);
        Dialog moreApps = ShadowDialog.getLatestDialog();
        click(moreApps.findViewById(R.id.layoutno));
        assertFalse(moreApps.isShowing());
        navigation.getMenu().performIdentifierAction(R.id.nav_slideshow, 0);
        moreApps = ShadowDialog.getLatestDialog();
        click(moreApps.findViewById(R.id.layout_yes));
        assertFalse(moreApps.isShowing());
        assertEquals("https://play.google.com/store/apps/", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void backAsksBeforeExiting() {
        Navigationact home = home();
        // Back alone does not finish the screen. It shows a dialog whose no button closes it,
        // whose rate button opens the market link for this package, and whose yes button finishes
        // the screen.
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        click(exit.findViewById(R.id.layoutno));
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.layoutrateus));
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());

        home.onBackPressed();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.layout_yes));
        assertTrue(home.isFinishing());
    }

    @Test
    public void dialog801IsTheStorageErrorAndLeavingDeletesTheTempCache() throws Exception {
        Navigationact home = home();
        // showDialog with id 801 must build an AlertDialog that carries the storage error text.
        home.showDialog(801);
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.text_sd_card_error), shadowOf(error).getMessage());

        // A file placed in the temp cache under the retouch screen's app folder must be gone once
        // the screen is paused, stopped and destroyed.
        File cache = new File(android.os.Environment.getExternalStorageDirectory(), TouchRetouchActivity.appFolderName + "/.temp/.cache");
        cache.mkdirs();
        File temp = new File(cache, "left.png");
        assertTrue(temp.createNewFile());
        assertEquals(cache, Navigationact.getTempCacheFolder());
        leave(home);
        assertFalse(temp.exists());
    }
}
