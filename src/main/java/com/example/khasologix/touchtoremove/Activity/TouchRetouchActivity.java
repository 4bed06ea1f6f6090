package com.example.khasologix.touchtoremove.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.khasologix.touchtoremove.utils.AppState;
import com.unwanted.object.items.touch.hi.ghaf.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Touch to remove: the user marks the unwanted object with a finger, Remove fills the marked
 * pixels from the colours around them, and Next hands the result to the editor.
 */
public class TouchRetouchActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    // The app's folder on external storage, the same one that saved creations go to.
    public static String appFolderName = AppState.folderName;

    /**
     * The eight neighbours of a pixel, paired by index: entry n is the offset (NEIGHBOUR_X[n],
     * NEIGHBOUR_Y[n]).
     */
    private static final int[] NEIGHBOUR_X = {-1, 0, 1, -1, 1, -1, 0, 1};
    private static final int[] NEIGHBOUR_Y = {-1, -1, -1, 0, 0, 1, 1, 1};

    private ImageView photoView;
    private ImageView maskView;
    private Bitmap photo;
    // Marked pixels are the ones this bitmap covers; it is shown translucent over the photo.
    private Bitmap mask;
    private Canvas maskCanvas;
    private final Paint brush = new Paint();
    private float lastX;
    private float lastY;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_touch_retouch);
        Bitmap picked = readPicture(getIntent());
        // Nothing readable, so the screen closes at once with RESULT_CANCELED.
        if (picked == null) {
            Toast.makeText(this, getString(R.string.text_image_error), Toast.LENGTH_LONG).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // Decoded bitmaps are immutable. removeMarked writes back with setPixels, which needs this
        // mutable copy.
        photo = picked.copy(Bitmap.Config.ARGB_8888, true);
        // Same size as the photo, so index i in both pixel arrays is the same pixel. It starts
        // fully transparent, which means nothing is marked.
        mask = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(mask);
        brush.setColor(Color.RED);
        // Brush width is a fifteenth of the longer side in picture pixels, e.g. 200 for a 3000 px
        // wide photo, so it covers the same share of any photo.
        brush.setStrokeWidth(Math.max(photo.getWidth(), photo.getHeight()) / 15.0f);
        brush.setStrokeCap(Paint.Cap.ROUND);
        photoView = (ImageView) findViewById(R.id.retouch_photo);
        photoView.setImageBitmap(photo);
        maskView = (ImageView) findViewById(R.id.retouch_mask);
        maskView.setImageBitmap(mask);
        maskView.setOnTouchListener(this);
        findViewById(R.id.retouch_remove).setOnClickListener(this);
        findViewById(R.id.retouch_next).setOnClickListener(this);
    }

    /**
     * The chooser hands a Uri as the intent's data; the result handler hands a file path as the
     * picpath extra. Null when neither can be read as a picture.
     */
    private Bitmap readPicture(Intent intent) {
        Uri uri = intent.getData();
        if (uri == null) {
            String path = intent.getStringExtra("picpath");
            return path == null ? null : BitmapFactory.decodeFile(path);
        }
        // The stream is closed on every path. A Uri that can't be opened or decoded gives null.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    public boolean onTouch(View v, MotionEvent event) {
        Matrix toPicture = new Matrix();
        // Touches come in view coordinates. Removing the padding and inverting the image matrix
        // maps them onto the mask's own pixels.
        maskView.getImageMatrix().invert(toPicture);
        float[] point = {event.getX() - maskView.getPaddingLeft(), event.getY() - maskView.getPaddingTop()};
        toPicture.mapPoints(point);
        // A new touch starts its line where the finger lands instead of joining the end of the
        // previous stroke.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = point[0];
            lastY = point[1];
        }
        maskCanvas.drawLine(lastX, lastY, point[0], point[1], brush);
        lastX = point[0];
        lastY = point[1];
        maskView.invalidate();
        return true;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.retouch_remove:
                removeMarked();
                break;
            case R.id.retouch_next:
                openEditor();
                break;
        }
    }

    /**
     * Fills the marked pixels ring by ring from the edge of the marked area inwards: each takes
     * the mean colour of its neighbours that are known (unmarked, or filled in an earlier ring).
     */
    private void removeMarked() {
        int width = photo.getWidth();
        int height = photo.getHeight();
        int[] pixels = new int[width * height];
        int[] marks = new int[width * height];
        photo.getPixels(pixels, 0, width, 0, 0, width, height);
        mask.getPixels(marks, 0, width, 0, 0, width, height);
        boolean[] unknown = new boolean[width * height];
        for (int i = 0; i < marks.length; i++) {
            // Any non-zero alpha counts as marked.
            unknown[i] = Color.alpha(marks[i]) != 0;
        }
        int[] ring = new int[pixels.length];
        int[] colours = new int[pixels.length];
        int count;
        // Each pass fills the marked pixels that touch a known one. It ends when a pass fills
        // nothing: either all are filled, or the whole photo is marked, none ever can be, and the
        // photo stays as it was.
        do {
            count = 0;
            for (int i = 0; i < pixels.length; i++) {
                if (!unknown[i]) {
                    continue;
                }
                int x = i % width;
                int y = i / width;
                int known = 0, a = 0, r = 0, g = 0, b = 0;
                for (int n = 0; n < NEIGHBOUR_X.length; n++) {
                    int nx = x + NEIGHBOUR_X[n];
                    int ny = y + NEIGHBOUR_Y[n];
                    if (nx >= 0 && ny >= 0 && nx < width && ny < height && !unknown[ny * width + nx]) {
                        int colour = pixels[ny * width + nx];
                        a += Color.alpha(colour);
                        r += Color.red(colour);
                        g += Color.green(colour);
                        b += Color.blue(colour);
                        known++;
                    }
                }
                if (known > 0) {
                    ring[count] = i;
                    // Mean per channel with integer division: known reds of 200, 100 and 51 give
                    // 351 / 3 = 117. Each sum is at most 8 x 255, so it can't overflow.
                    colours[count++] = Color.argb(a / known, r / known, g / known, b / known);
                }
            }
            // Writing only after the scan keeps this pass's new colours from feeding other pixels
            // in the same pass, so the result doesn't depend on scan order.
            for (int k = 0; k < count; k++) {
                pixels[ring[k]] = colours[k];
                unknown[ring[k]] = false;
            }
        } while (count > 0);
        photo.setPixels(pixels, 0, width, 0, 0, width, height);
        // Clearing the mask means the next Remove acts only on new strokes.
        mask.eraseColor(Color.TRANSPARENT);
        photoView.invalidate();
        maskView.invalidate();
    }

    /**
     * Saves the result in the temp cache folder and opens the editor on it.
     */
    private void openEditor() {
        // Folder under external storage: appFolderName/.temp/.cache. If mkdirs fails, it shows up
        // as a failed open below.
        File folder = new File(Environment.getExternalStorageDirectory(), appFolderName + File.separator + ".temp" + File.separator + ".cache");
        folder.mkdirs();
        // Named by the current time in ms, so each Next writes a new file.
        File file = new File(folder, System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.text_sd_card_error), Toast.LENGTH_LONG).show();
            return;
        }
        // The editor gets the path through AppState only once the file has been written.
        AppState.imagePath = file.getPath();
        startActivity(new Intent(this, Image_Edite.class));
    }
}
