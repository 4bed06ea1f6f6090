/*
 * Shows a menu of three tutorials with a banner ad and opens the matching tutorial activity when
 * one of the three layouts is tapped. setupViews looks up the layouts and the back button and
 * makes this activity their click listener. onClick then finishes on back and starts an activity
 * for the others.
 */
package com.example.khasologix.touchtoremove.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.unwanted.object.items.touch.hi.ghaf.R;

public class TutorialsActivity extends AppCompatActivity implements View.OnClickListener{

    ImageView backButton;
    LinearLayout firstLayout;
    LinearLayout secondLayout;
    LinearLayout thirdLayout;

    /**
     * Called from both onCreate and onResume, so it runs twice on first start. Repeating it only
     * rebinds the same listeners.
     */
    private void setupViews() {

        this.firstLayout = (LinearLayout) findViewById(R.id.for1);
        this.firstLayout.setOnClickListener(this);
        this.secondLayout = (LinearLayout) findViewById(R.id.for2);
        this.secondLayout.setOnClickListener(this);
        this.thirdLayout = (LinearLayout) findViewById(R.id.for3);
        this.thirdLayout.setOnClickListener(this);
        this.backButton = (ImageView) findViewById(R.id.back);
        this.backButton.setOnClickListener(this);
    }

    public void onClick(View v) {
        Intent intent;
        // Each tutorial case sets intent and breaks to the shared startActivity call. Back and
        // unknown ids return early, so intent is never used unset.
        switch (v.getId()) {
            case R.id.back:
                finish();
                return;
            case R.id.for1:
                intent = new Intent(this, RemoveObjectTutorialsActivity.class);
                break;
            case R.id.for2:
                intent = new Intent(this, RemoveQuickTutorialsActivity.class);
                break;
            case R.id.for3:
                intent = new Intent(this, ClonetTutorialsActivity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorials);
        setupViews();
        ((AdView) findViewById(R.id.adViewtut)).loadAd(new AdRequest.Builder().build());
    }

    protected void onResume() {
        super.onResume();
        setupViews();
    }

    protected void onDestroy() {
        super.onDestroy();
        // Asks for a garbage collection after the activity is torn down, which the runtime may
        // ignore.
        System.gc();
    }
}
