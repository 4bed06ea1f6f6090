/*
 * Runs the app's home screen: a navigation drawer, a banner ad, an interstitial ad, and buttons
 * that open a gallery chooser, the tutorials and the saved creations. Each gallery button stores
 * its source in AppState.pickSource and starts a chooser under request 301. The picked URI goes to
 * TouchRetouchActivity under request 302, and a result of 1 from there makes this screen finish
 * with result 1 too. Results for request 303 go to an ImageResultHandler that holds this activity
 * as its EditorCallback. Temporary cache files are deleted in onDestroy.
 */
package com.example.khasologix.touchtoremove.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.khasologix.touchtoremove.AdIds;
import com.example.khasologix.touchtoremove.utils.AppState;
import com.example.khasologix.touchtoremove.utils.EditorCallback;
import com.example.khasologix.touchtoremove.utils.ImageResultHandler;
import com.example.khasologix.touchtoremove.utils.Logger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.unwanted.object.items.touch.hi.ghaf.R;

import java.io.File;

public class Navigationact extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, EditorCallback  {

    /**
     * Created and first loaded in setupInterstitialAd from onCreate; openTutorials and the
     * creations button dereference it.
     */
    InterstitialAd interstitialAd;
    AdView bannerAd;
    /**
     * Passed with the storage permission request made in onCreate.
     */
    int permissionRequestCode = 1;
    /**
     * Set to true when picking or editing starts, and back to false on a cancelled result or when
     * showMessage runs.
     */
    boolean pickingImage = false;
    ImageView galleryButton;
    ImageView secondGalleryButton;
    ImageView thirdGalleryButton;
    ImageView tutorialsButton;
    ImageView myCreationButton;
    ImageView privacyButton;
    ImageResultHandler resultHandler;

    /**
     * Returns true below Android M, or when context or permissions is null, and stops at the first
     * permission not granted. For example, if READ is granted but WRITE is not, the loop returns
     * false on WRITE. An empty permissions array returns true.
     */
    public static boolean hasPermissions(Context context, String... permissions)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context == null || permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static File getTempCacheFolder() {
        // Path is external storage, then the app folder name, then .temp, then .cache. Null is
        // returned if that folder does not exist, so callers must check for it.
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + TouchRetouchActivity.appFolderName + File.separator + ".temp" + File.separator + ".cache");
        if (!file.exists()) {
            return null;
        }
        return file;
    }

    class DialogCloseListener implements DialogInterface.OnClickListener
   {
        Navigationact  activity;

        DialogCloseListener(Navigationact  activity)
         {
            this.activity = activity;
        }

        /**
         * Does nothing itself; AlertDialog buttons dismiss their dialog on click.
         */
        public void onClick(DialogInterface dialog, int which)
         {

        }
    }

    private Dialog createErrorDialog()
     {
        // Built when onCreateDialog is asked for id 801.
        return new AlertDialog.Builder(Navigationact.this).setTitle(getString(R.string.text_error)).setMessage(getString(R.string.text_sd_card_error)).setPositiveButton(getString(R.string.text_btn_ok), new DialogCloseListener(this)).create();
    }

    /**
     * Deletes only the direct children of the cache folder; listFiles returns null if the folder
     * cannot be read, and then nothing is deleted.
     */
    private void deleteTempFiles() {
        // A missing cache folder yields null here, so nothing is listed or deleted.
        File cacheFolder = getTempCacheFolder();
        File[] files = cacheFolder != null ? cacheFolder.listFiles() : null;
        if (files != null) {
            Logger.log(TouchRetouchActivity.appFolderName, "List of files to delete " + files.length);
            for (int i = 0; i < files.length; i++) {
                Logger.log(TouchRetouchActivity.appFolderName, "File " + i + " " + files[i].getPath());
                // A failed delete is only logged; the loop goes on with the next file.
                if (!files[i].delete()) {
                    Logger.log(TouchRetouchActivity.appFolderName, "File wasn't deleted : " + files[i].getPath());
                }
            }
        }
    }

    private void openTutorials() {
        Intent tutorialsIntent = new Intent(getApplicationContext(), TutorialsActivity.class);
        startActivity(tutorialsIntent);
        // The tutorials screen is started first, and the interstitial is shown only when isLoaded()
        // reports it ready.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    private void openGalleryChooser() {
        Intent photoPickerIntent;
        // Source values 1, 2 and 3 all build the same ACTION_GET_CONTENT intent. Any other value
        // returns without opening a chooser.
        if (AppState.pickSource == 1) {
            photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
        } else if (AppState.pickSource == 2) {
            photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
        } else if (AppState.pickSource != 3) {
            return;
        } else {
            photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
        }
        photoPickerIntent.setType("image/*");
        // Request code 301 routes the picked image to the 301 case of onActivityResult.
        startActivityForResult(Intent.createChooser(photoPickerIntent, getString(R.string.select_open_source_title)), 301);
    }

    private void startPicking() {
        pickingImage = true;
    }

    private void stopPicking() {
        pickingImage = false;
    }

    private void pickFromGallery() {
        // The flag is raised before the chooser opens; a cancelled pick clears it in
        // onActivityResult.
        startPicking();
        openGalleryChooser();
    }

    private void shareApp() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        // The shared text is the app name, a colon and newline, then the store listing address
        // built from this package name.
        StringBuilder stringBuilder = new StringBuilder(String.valueOf(getResources().getString(R.string.app_name)));
        stringBuilder.append(":\nhttps://play.google.com/store/apps/details?id=");
        stringBuilder.append(getPackageName());
        sendIntent.putExtra(Intent.EXTRA_TEXT, stringBuilder.toString());
        startActivity(sendIntent);
    }
    public void openEditorWithUri(Uri uri) {
        Intent intent = new Intent();
        intent.setClass(this, TouchRetouchActivity.class);
        intent.setData(uri);
        // Request code 302 brings the editor's result back to the 302 case of onActivityResult.
        startActivityForResult(intent, 302);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void showMessage(String text) {
        // Clears the picking flag so a message also ends any pick in progress.
        stopPicking();
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    public void openEditorWithImage(String imgPath, String imageOrientation, int imageSource) {
        // Marks picking as ongoing; the image path, orientation and source travel as the
        // picsource, picpath and picorient extras.
        startPicking();
        Intent intent = new Intent();
        intent.setClass(this, TouchRetouchActivity.class);
        intent.putExtra("picsource", imageSource);
        intent.putExtra("picpath", imgPath);
        intent.putExtra("picorient", imageOrientation);
        startActivityForResult(intent, 302);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_camera) {
            // The camera item only closes the drawer
        } else if (id == R.id.nav_gallery) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
            startActivity(intent);


        } else if (id == R.id.nav_slideshow) {
            final View dialogLayout = LayoutInflater.from(Navigationact.this).inflate(R.layout.moreapp,null);
            final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Navigationact.this);
            builder.setView(dialogLayout);

            final android.app.AlertDialog dialog = builder.create();
            RelativeLayout btnno, btnyes;

            btnno = (RelativeLayout) dialogLayout.findViewById(R.id.layoutno);
            btnyes = (RelativeLayout) dialogLayout.findViewById(R.id.layout_yes);

            btnno.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            btnyes.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri
                            .parse("https://play.google.com/store/apps/"));
                    startActivity(intent);
                    dialog.dismiss();
                }
            });
            // The width is set after create so the dialog fills the screen width and wraps its
            // content height.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            dialog.show();

        } else if (id == R.id.nav_manage) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://sites.google.com/view/remove-unwated-from-pics/home"));
            startActivity(intent);
        } else if (id == R.id.nav_share) {
           shareApp();

        } else if (id == R.id.nav_send) {
            showExitDialog();
        }

        // Every item, including the camera item, ends here by closing the drawer. Returning true
        // marks the item as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    @Override
    public void openEditor(String imgPath, String imageOrientation, int imageSource) {
        // The flag is cleared and then set again by openEditorWithImage, so after this call
        // pickingImage is true.
        stopPicking();
        openEditorWithImage(imgPath, imageOrientation, imageSource);
    }

    public void setupInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AdIds.interstitialAdId);
        // The listener reloads the ad in onAdClosed, so a fresh interstitial is requested each time
        // the shown one is closed.
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed()
            {
                loadInterstitialAd();
            }
        });
        // The first load is started here; later loads come from onAdClosed.
        loadInterstitialAd();
    }

    protected void loadInterstitialAd()
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    public void showExitDialog() {
        @SuppressLint("WrongConstant") final View dialogLayout = LayoutInflater.from(Navigationact.this).inflate(R.layout.exit_diloge,null);
        RelativeLayout btnno, btnyes, btnrateus;
        final RelativeLayout layot_top;
        layot_top = (RelativeLayout) dialogLayout.findViewById(R.id.layout_top);

        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Navigationact.this);
        builder.setView(dialogLayout);

        final android.app.AlertDialog dialog = builder.create();

        AdView mAdView = (AdView) dialogLayout.findViewById(R.id.adexit);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The exit dialog's banner starts loading before its listener is attached.
        mAdView.loadAd(adRequest);


        // The top layout is hidden on every ad callback except onAdLoaded, which shows it.
        mAdView.setAdListener(new AdListener() {

            @Override

            public void onAdClosed() {
                layot_top.setVisibility(View.GONE);


            }


            @Override

            public void onAdFailedToLoad(int i) {

                layot_top.setVisibility(View.GONE);


            }


            @Override
            public void onAdLoaded() {

                layot_top.setVisibility(View.VISIBLE);

            }


            @Override
            public void onAdOpened() {
                layot_top.setVisibility(View.GONE);

            }


            @Override
            public void onAdLeftApplication() {

                layot_top.setVisibility(View.GONE);

            }

        });


        btnno = (RelativeLayout) dialogLayout.findViewById(R.id.layoutno);
        btnyes = (RelativeLayout) dialogLayout.findViewById(R.id.layout_yes);
        btnrateus = (RelativeLayout) dialogLayout.findViewById(R.id.layoutrateus);


        btnno.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnrateus.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {


                // Tries the store app's market scheme first, then a web store address, and shows a
                // toast if neither can be opened. The dialog is dismissed in every case.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(intent);
                } catch (Exception e) {
                    try {
                        Uri uri = Uri.parse("https://market.android.com/details?id=" + getPackageName());
                        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(myAppLinkToMarket);
                    } catch (Exception ex) {
                        Toast.makeText(getApplicationContext(), "No Application Found to open link", Toast.LENGTH_SHORT).show();
                    }
                }

                dialog.dismiss();
            }

        });

        btnyes.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                dialog.dismiss();
                // Leaving through this dialog finishes the activity, which runs onDestroy and
                // clears the temp cache.
                finish();
            }
        });

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.show();

    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.log(TouchRetouchActivity.appFolderName, "OnactivityResult firstPage");
        switch (requestCode) {
            case 301:
                Logger.log(TouchRetouchActivity.appFolderName, "PICK_IMAGE_REQUEST");
                if (resultCode == RESULT_OK) {
                    // A successful pick assumes data is present and carries the image URI.
                    Uri uri = data.getData();
                    openEditorWithUri(uri);
                    return;
                } else {
                    stopPicking();
                    return;
                }

            case 302:
                if (resultCode == 1) {
                    Logger.log(TouchRetouchActivity.appFolderName, "Finish Activity");
                    // Result 1 from the editor is passed up unchanged and closes this screen too.
                    // Because there is no return here, the cancel check below still runs but
                    // cannot match.
                    setResult(1);
                    finish();
                }
                if (resultCode == RESULT_CANCELED) {
                    Logger.log(TouchRetouchActivity.appFolderName, "resultCode canceled");
                    stopPicking();
                    return;
                }
                return;
            case 303:
                if (resultCode == RESULT_OK) {
                    // Only a successful result reaches the handler; a cancel just clears the
                    // picking flag.
                    resultHandler.handleResult(data);
                    return;
                } else if (resultCode == RESULT_CANCELED) {
                    stopPicking();
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }
    @Override public void onBackPressed() {

        // The system back action opens the exit dialog instead of closing, so the screen closes
        // only through the dialog's yes button.
        showExitDialog();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.privacy:
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://sites.google.com/view/remove-unwated-from-pics/home"));
                startActivity(intent);

                break;


                case R.id.GalleryBtn:
                    // Each gallery button stores its own source value (1, 2 or 3) before opening
                    // the chooser, which reads it.
                    AppState.pickSource = 1;
                    pickFromGallery();
                    break;

            case R.id.GalleryBtn1:
                AppState.pickSource = 2;
                pickFromGallery();
                break;


            case R.id.GalleryBtn2:
                AppState.pickSource = 3;
                pickFromGallery();
                break;


            case R.id.tutorialsBtn:
                openTutorials();
                break;

            case R.id.lv_my_creation:
                Intent creationActivityIntent = new Intent(this, MyCreation.class);
                // The creations screen starts first, and the interstitial is shown over it only if
                // one is already loaded.
                startActivity(creationActivityIntent);
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }

                break;
            default:
                return;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigationact);
        // Installs a VM policy built with no checks enabled, replacing any earlier one.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Permissions are requested only when at least one of the two is missing. The rest of
        // setup continues without waiting for the answer.
        if (!hasPermissions(this, perms)) {
            ActivityCompat.requestPermissions(this, perms, permissionRequestCode);
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // banner ad
        bannerAd = (AdView) findViewById(R.id.touchad);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);

        galleryButton = (ImageView) findViewById(R.id.GalleryBtn);
        galleryButton.setOnClickListener(this);

        secondGalleryButton = (ImageView) findViewById(R.id.GalleryBtn1);
        secondGalleryButton.setOnClickListener(this);

        thirdGalleryButton = (ImageView) findViewById(R.id.GalleryBtn2);
        thirdGalleryButton.setOnClickListener(this);

        tutorialsButton = (ImageView) findViewById(R.id.tutorialsBtn);
        tutorialsButton.setOnClickListener(this);

        myCreationButton = (ImageView) findViewById(R.id.lv_my_creation);
        myCreationButton.setOnClickListener(this);


        privacyButton = (ImageView) findViewById(R.id.privacy);
        privacyButton.setOnClickListener(this);

        // The handler is created before setEditorCallback links it back to this activity, and
        // before any 303 result can arrive.
        resultHandler = new ImageResultHandler();

        setupInterstitialAd();
        resultHandler.setEditorCallback(this);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState makes the toolbar's drawer icon match the drawer's current open or closed
        // state.
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    protected Dialog onCreateDialog(int id) {
        // Only dialog id 801 is handled; any other id gets null.
        if (id != 801) {
            return null;
        }
        return createErrorDialog();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.navigationact, menu);
        return true;
    }

    protected void onDestroy() {
        // Cache files are removed before the activity is torn down.
        deleteTempFiles();
        System.gc();
        super.onDestroy();
    }
}
