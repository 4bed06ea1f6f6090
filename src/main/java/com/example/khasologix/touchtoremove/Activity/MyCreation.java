/*
 * Shows the pictures saved in the app's folder on external storage as a grid, newest first, or an
 * empty-state image when there are none. onCreate first makes sure read access is granted and
 * scans the folder into the shared AppState.SavedImages list. It then picks which view to show,
 * sorts the list and hands it to GalleryAdapter. If access has to be asked for, a granted answer
 * rebuilds the screen so the scan runs again.
 */
package com.example.khasologix.touchtoremove.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.example.khasologix.touchtoremove.utils.AppState;
import com.example.khasologix.touchtoremove.adapter.GalleryAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.unwanted.object.items.touch.hi.ghaf.R;

import java.io.File;
import java.util.Collections;

public class MyCreation extends Activity {
    class FinishClickListener implements View.OnClickListener
     {
        final MyCreation activity;
        FinishClickListener(MyCreation  activity)
         {
            this.activity = activity;
        }

        public void onClick(View v)
         {
            activity.finish();
        }
    }

    private ImageView backButton;
    private ImageView emptyStateImage;
    private GridView creationGrid;
    GalleryAdapter creationAdapter;


    /**
     * Clears the shared AppState.SavedImages list and refills it by scanning the app folder on
     * external storage. onCreate reads the list right after this call.
     */
    private void loadCreations()
    {
        AppState.SavedImages.clear();
        AppState.scanFiles(new File(Environment.getExternalStorageDirectory().getPath() + "/" + AppState.folderName + "/"));
    }

    @SuppressLint("WrongConstant")
    private void checkPermissionAndLoad()
    {
        // Below Android M, permissions are granted at install, so the scan runs at once. From M
        // on, it runs only if READ_EXTERNAL_STORAGE is already granted. When a request is made
        // instead, the shared list is not cleared and keeps whatever it held before.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (
                checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) == PackageManager.PERMISSION_GRANTED) {
            loadCreations();
        } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // When access has to be requested, nothing is scanned here, so this first display
            // shows the empty state until the request is granted.
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 45);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Once access is granted, the screen is built again, which scans and shows the pictures.
        if (requestCode == 45 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Request code 45 matches the one passed in checkPermissionAndLoad. Only the first
            // result is checked, because just one permission is requested.
            recreate();
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        checkPermissionAndLoad();

        AdView mAdView = findViewById(R.id.admear11);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        this.emptyStateImage = (ImageView) findViewById(R.id.novideoimg);
        this.creationGrid = (GridView) findViewById(R.id.lv_my_creation);
        // The choice is made from the list as it stands after checkPermissionAndLoad, before
        // sorting.
        if (AppState.SavedImages.size() <= 0)
        {
            // Only one of the empty image and the grid is shown.
            this.emptyStateImage.setVisibility(View.VISIBLE);
            this.creationGrid.setVisibility(View.GONE);
        }
        else
        {
            this.emptyStateImage.setVisibility(View.GONE);
            this.creationGrid.setVisibility(View.VISIBLE);
        }

        // Newest creations first
        Collections.sort(AppState.SavedImages);
        // Sorting and then reversing leaves the list in descending natural order of its elements.
        // The adapter gets the same shared list object, not a copy.
        Collections.reverse(AppState.SavedImages);
        creationAdapter = new GalleryAdapter(this, AppState.SavedImages);
        creationGrid.setAdapter(creationAdapter);

        this.backButton = (ImageView) findViewById(R.id.Iv_back_creation);
        // The back arrow finishes this activity, the same as the system back action.
        this.backButton.setOnClickListener(new FinishClickListener(this));

    }

    protected void onDestroy()
    {
        System.gc();
        super.onDestroy();
    }
}
