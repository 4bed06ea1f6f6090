/*
 * Shows the finished image from AppState and lets the user send it, together with
 * AppState.shareText, to one specific app or through the system chooser. onCreate sets the layout,
 * resets the VM policy, looks up the preview view, wires the buttons and then opens a smiley
 * rating dialog at once. Each tap builds an ACTION_SEND intent carrying the file at
 * AppState.imagePath as a file URI. A named app's button pins that intent to one package and shows
 * a toast if the app can't be started.
 */
package com.example.khasologix.touchtoremove.Activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.khasologix.touchtoremove.utils.AppState;
import com.hsalf.smilerating.SmileRating;
import com.unwanted.object.items.touch.hi.ghaf.R;

import java.io.File;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView facebookButton;
    private ImageView instagramButton;
    private ImageView finalImage;
    private ImageView shareMoreButton;
    private ImageView backButton;
    private ImageView whatsappButton;

    /**
     * finalImage must already be found before this runs, since it is filled here from
     * AppState.shareBitmap. onCreate does that lookup first.
     */
    private void setupButtons() {

        this.backButton = (ImageView) findViewById(R.id.ic_back);
        this.backButton.setOnClickListener(this);
        this.finalImage.setImageBitmap(AppState.shareBitmap);
        this.whatsappButton = (ImageView) findViewById(R.id.iv_whatsapp);
        this.whatsappButton.setOnClickListener(this);
        this.instagramButton = (ImageView) findViewById(R.id.iv_instagram);
        this.instagramButton.setOnClickListener(this);
        this.facebookButton = (ImageView) findViewById(R.id.iv_facebook);
        this.facebookButton.setOnClickListener(this);
        this.shareMoreButton = (ImageView) findViewById(R.id.iv_Share_More);
        this.shareMoreButton.setOnClickListener(this);
    }

    void showRatingDialog() {
        // The dialog closes on an outside touch, on the close icon, or after any rating is chosen.
        final Dialog dialog = new Dialog(ShareActivity.this, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.backdlggg);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        ((ImageView) dialog.findViewById(R.id.dialog_close)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ((SmileRating) dialog.findViewById(R.id.smile_rating)).setOnRatingSelectedListener(new SmileRating.OnRatingSelectedListener() {
            @Override
            public void onRatingSelected(int level, boolean reselected) {
                // A rating of 4 or 5 opens this app's store page through a market: URI, and any
                // other level only thanks the user. For example, level 5 falls through into case
                // 4's store branch.
                switch (level) {
                    case 4:
                    case 5:
                        try {
                            ShareActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ShareActivity.this.getPackageName())));
                            dialog.dismiss();
                            return;
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(ShareActivity.this.getApplicationContext(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                            dialog.dismiss();
                            return;
                        }

                    default:
                        Toast.makeText(ShareActivity.this.getApplicationContext(), "Thank you for given Review", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                        return;
                }
            }
        });
        dialog.show();
    }

    /**
     * Only defers to the default back handling, which finishes the activity.
     */
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onClick(View v) {
        // This intent is built before the id is checked, so AppState.imagePath is read on every
        // tap, including back, and must be non-null by then. The per-app cases reuse this intent,
        // while the share-more case builds its own.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, AppState.shareText);
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(AppState.imagePath)));
        switch (v.getId()) {
            case R.id.ic_back:
                super.onBackPressed();
                return;
            case R.id.iv_Share_More:
                Intent chooserIntent = new Intent(Intent.ACTION_SEND);
                chooserIntent.setType("image/*");
                chooserIntent.putExtra(Intent.EXTRA_TEXT, AppState.shareText);
                chooserIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(AppState.imagePath)));
                startActivity(Intent.createChooser(chooserIntent, "Share Image using"));
                return;
            case R.id.iv_facebook:
                try {
                    // Limits the send to one package. If that package isn't installed,
                    // startActivity throws and the catch shows a toast. The extras put again below
                    // repeat the values already set.
                    shareIntent.setPackage("com.facebook.katana");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, AppState.shareText);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(AppState.imagePath)));
                    startActivity(shareIntent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                    return;
                }
            case R.id.iv_instagram:
                try {
                    shareIntent.setPackage("com.instagram.android");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, AppState.shareText);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(AppState.imagePath)));
                    startActivity(shareIntent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                    return;
                }
            case R.id.iv_whatsapp:
                try {
                    shareIntent.setPackage("com.whatsapp");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, AppState.shareText);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(AppState.imagePath)));
                    startActivity(shareIntent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                    return;
                }
            default:
                return;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        // Default VM policy, so file:// URIs can be handed to other apps
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        finalImage = (ImageView) findViewById(R.id.finalimg);
        setupButtons();
        // The rating dialog appears every time this activity is created, on top of the share
        // screen.
        showRatingDialog();

    }
}
