/*
 * Shows saved image paths as a thumbnail grid and opens a full-screen dialog for a tapped
 * thumbnail, from which the image can be deleted or shared. getView inflates a row only when none
 * is recycled, wiring the tap listener once and keeping the views in a holder stored in the tag.
 * Every bind then loads the path at that position into the thumbnail with Glide. The dialog reads
 * its paths from AppState.SavedImages rather than from the adapter's list, indexed by the tapped
 * grid position.
 */
package com.example.khasologix.touchtoremove.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.khasologix.touchtoremove.Activity.MyCreation;
import com.example.khasologix.touchtoremove.utils.AppState;
import com.unwanted.object.items.touch.hi.ghaf.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    /**
     * Paths in grid order; the constructor replaces this initial list with the caller's list
     * itself, not a copy.
     */
    ArrayList<String> images = new ArrayList<>();
    SparseBooleanArray selection;
    private MyCreation activity;

    @SuppressLint("WrongConstant")
    public GalleryAdapter(MyCreation mainActivity, ArrayList<String> imagePath) {

        activity = mainActivity;
        images = imagePath;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        selection = new SparseBooleanArray(images.size());


    }

    public int getCount() {
        return images.size();
    }

    /**
     * Both the item and its id are simply the position.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        View vi = convertView;

        GalleryViewHolder holder;

        if (vi == null) {

            // Default VM policy, so that file:// URIs can be shared
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()

                    .build());

            vi = LayoutInflater.from(activity).inflate(R.layout.list_gallary, parent, false);

            holder = new GalleryViewHolder();

            holder.frame = (FrameLayout) vi.findViewById(R.id.frm);

            holder.icon = (ImageView) vi.findViewById(R.id.imgIcon);

            holder.icon.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // A recycled row keeps this listener, so the position is read from the grid
                    // at the tap: it is the one whose image Glide now shows.
                    final int index = ((AdapterView) parent).getPositionForView(v);

                    final Dialog dialog = new Dialog(activity, R.style.MyDialog);

                    DisplayMetrics displaymetrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                    int height = displaymetrics.heightPixels;
                    int width = displaymetrics.widthPixels;

                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
                            .FLAG_FULLSCREEN);
                    dialog.setContentView(R.layout.activity_full_screen_view);
                    dialog.getWindow().setLayout(width, height);
                    dialog.setCanceledOnTouchOutside(true);

                    ((ImageView) dialog.findViewById(R.id.iv_image)).setImageURI(Uri.parse(AppState.SavedImages.get(index)));

                    // Decoded once when the dialog opens; if decoding fails this is null, and the
                    // compress call in the share handler then throws into the catch that shows the
                    // toast.
                    final Bitmap bitmap = BitmapFactory.decodeFile(String.valueOf(Uri.parse(AppState.SavedImages.get(index))));

                    final File file = new File(String.valueOf(Uri.parse(AppState.SavedImages.get(index))));

                    final ImageView imgShare = (ImageView) dialog.findViewById(R.id.imgShare);

                    ImageView imgDelete = (ImageView) dialog.findViewById(R.id.imgDelete);

                    imgDelete.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // The boolean result of delete is not checked, so the dialog closes
                            // and the hosting activity finishes even if nothing was removed.
                            file.delete();

                            dialog.dismiss();

                            activity.finish();

                        }

                    });

                    imgShare.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            File root = Environment.getExternalStorageDirectory();
                            // Every share writes to the same temp/temp.png under external storage,
                            // overwriting the previous copy; mkdirs does nothing harmful when the
                            // folder already exists.
                            File myDir = new File(root.getAbsolutePath() + "/temp/");
                            myDir.mkdirs();
                            File file = new File(myDir, "temp.png");

                            try {

                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("image/png");

                                // Try-with-resources closes the stream before the file is handed
                                // to the chooser, so the PNG is complete when another app reads
                                // it; the quality of 100 has no effect for lossless PNG.
                                try (OutputStream fOut = new FileOutputStream(file)) {
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                                    fOut.flush();
                                }

                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                                activity.startActivity(Intent.createChooser(shareIntent, "temp"));

                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(activity, activity.getString(R.string.text_sd_card_error), Toast.LENGTH_LONG).show();
                            }

                        }

                    });

                    dialog.show();

                }

            });

            vi.setTag(holder);
        } else {
            holder = (GalleryViewHolder) vi.getTag();
        }

        // Runs for new and recycled rows alike, so a recycled view always shows the image for its
        // current position.
        Glide.with(activity).load(images.get(position)).into(holder.icon);

        System.gc();
        return vi;
    }

    /**
     * Caches the row's views so recycled rows skip findViewById.
     */
    static class GalleryViewHolder {

        ImageView icon;
        public FrameLayout frame;

    }

}
