/*
 * Runs a photo editing screen over the image whose path sits in AppState.imagePath, shown in a
 * square container as wide as the screen. EffectFilters filters run on mainImage from the effect
 * previews or the effect list, and emotion drawables become StickerView layers in the container.
 * Typed text is drawn to a cropped bitmap and added as an EditableOverlay. The sticker in edit
 * (currentSticker) and the text overlay in edit (the static editingOverlay) are both cleared by
 * editListener before the panel changes and before any capture. Adjust sends a cropped capture of
 * topLayout out through AppState.bitmap and reads it back in onActivityResult; Save writes a
 * cropped capture of the container as a JPEG and opens the share screen.
 */
package com.example.khasologix.touchtoremove.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.khasologix.touchtoremove.AdIds;
import com.example.khasologix.touchtoremove.utils.AppState;
import com.example.khasologix.touchtoremove.utils.EffectFilters;
import com.example.khasologix.touchtoremove.adapter.FontStyleAdapter;
import com.example.khasologix.touchtoremove.widget.EditListener;
import com.example.khasologix.touchtoremove.widget.EditableOverlay;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Is the click listener for every view registered with setOnClickListener(this) in initMainViews
 * and initEffectViews; onClick tells them apart by view id.
 */
public class Image_Edite extends AppCompatActivity implements View.OnClickListener {


    // rendered bitmap of the entered text
    public static Bitmap textBitmap;
    // size of a cell in the color grid
    private static int colorCellSize = 80;

    /**
     * Asset font file names. A tap on the font grid at position n loads fontFiles[n] with
     * Typeface.createFromAsset, and the grid's adapter is given this same array, so adding,
     * removing or reordering entries moves both together.
     */
    String[] fontFiles = {"Akhenaton.ttf",
            "Albatross.ttf", "Always Forever.ttf", "Champignon.ttf",
            "JeboyFree.ttf", "Papercutting.ttf", "ShindlerFont.TTF",
            "Rondelle.ttf", "Sofia_Regular.ttf",
            "Impregnable_Personal_Use_Only.ttf", "RegimeChange.ttf",
            "SEASRN__.ttf"};
    /**
     * Created in onCreate and called before panels change and before Save captures the container,
     * so that no sticker or text overlay is left in edit mode at those points.
     */
    EditListener editListener;
    Animation slideAnimation;
    ArrayList<Object> mixedItems = new ArrayList();
    ArrayList<Integer> selectedIds = new ArrayList();
    /**
     * Drawable ids filled once by initEmotionList; a sticker grid position is used directly as an
     * index into this list by addEmotionSticker.
     */
    ArrayList<Integer> emotionIds = new ArrayList();
    int defaultSize = 30;
    LinearLayout stickerLayout;
    LinearLayout overlayLayout;
    LinearLayout effectLayout;
    GridView stickerGrid;
    /**
     * Parsed from AppState.imagePath in onCreate and shown in mainImage.
     */
    Uri imageUri;
    ImageView backImage;
    /**
     * Created and first requested in loadAds, requested again each time it is closed, and shown
     * after a successful save only if a load has finished.
     */
    InterstitialAd interstitialAd;
    ImageView hlBackButton;
    FrameLayout topLayout;
    InputMethodManager inputMethodManager;
    ImageView saveButton;
    HorizontalListView overlayList;
    LinearLayout effectButton;
    LinearLayout textButton;
    LinearLayout stickerButton;
    LinearLayout adjustButton;
    /**
     * Bottom tool row; made visible again when the sticker panel closes or the text tool opens.
     */
    private LinearLayout toolbarLayout;
    SeekBar seekBar;
    ImageView mainImage;
    private HorizontalListView effectList;
    ImageView keyboardButton, fontStyleButton, colorButton;
    private ImageView gravityButton;
    ImageView doneButton;
    private EditText textInput;
    private Dialog textDialog;
    GridView fontGrid;
    GridView colorGrid;
    private LinearLayout fontListLayout;
    private LinearLayout colorListLayout;
    /**
     * Each preview view below gets the EffectFilters method with its number in initEffectViews,
     * and a tap on it runs that same method on mainImage from onClick.
     */
    private ImageView originalPreview;
    private Typeface currentTypeface;
    private ImageView effectPreview1;
    private ImageView effectPreview2;
    private ImageView effectPreview3;
    private ImageView effectPreview4;
    private ImageView effectPreview5;
    private ImageView effectPreview6;
    private ImageView effectPreview7;
    private ImageView effectPreview8;
    private ImageView effectPreview9;
    private ImageView effectPreview10;
    private ImageView effectPreview11;
    private ImageView effectPreview12;
    private ImageView effectPreview13;
    private ImageView effectPreview14;
    private ImageView effectPreview15;
    private ImageView effectPreview16;
    private ImageView effectPreview17;
    private ImageView effectPreview18;
    private ImageView effectPreview19;
    private ImageView effectPreview20;
    private ImageView effectPreview21;
    private ImageView effectPreview22;

    /**
     * Square FrameLayout, width by width in screen pixels, that receives the sticker and text
     * layers; Save captures it and crops it to its opaque pixels.
     */
    FrameLayout container;

    /**
     * Alpha is fixed at 255, so every palette color is fully opaque; hue is in degrees, saturation
     * and value in 0 to 1, so toHsvColor(120, 1, 1) gives opaque green, 0xFF00FF00.
     */
    public static int toHsvColor(float h, float s, float v) {
        return Color.HSVToColor(255, new float[]{h, s, v});
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap and keeps that bitmap and its canvas in the
     * static viewBitmap and viewCanvas, which each call overwrites. A size of zero in either
     * direction makes Bitmap.createBitmap throw.
     */
    public static Bitmap captureView(View v) {
        // A view that has never been measured, such as the detached ImageView built in the text
        // Done handler, is measured and laid out at the origin here first.
        if (v.getMeasuredHeight() <= 0) {
            v.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            viewBitmap = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            viewCanvas = new Canvas(viewBitmap);
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        } else {
            // An already laid-out view is drawn at its current size, and is laid out again at its
            // present bounds before drawing.
            viewBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            viewCanvas = new Canvas(viewBitmap);
            v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        }
        v.draw(viewCanvas);
        return viewBitmap;
    }


    /**
     * Keeps a single sticker in edit mode: the old one is turned off before the new one is turned
     * on. The argument must not be null, since it is dereferenced right away.
     */
    private void setSelectedSticker(StickerView sticker) {
        if (currentSticker != null) {
            currentSticker.setInEdit(false);
        }
        currentSticker = sticker;
        currentSticker.setInEdit(true);

    }


    private StickerView previousSticker;
    /**
     * Sticker now in edit mode; set by setSelectedSticker when a sticker is added and replaced by
     * the onEdit callback.
     */
    private StickerView currentSticker;
    private Random random = new Random();
    /**
     * Text color picked from the palette; starts as white and is applied to the rendered text when
     * Done is pressed.
     */
    private int selectedColor = Color.WHITE;

    /**
     * Builds a StickerView that shows emotionIds[position], wires its delete, edit and
     * bring-to-top callbacks, adds it to the container and to stickerViews, and selects it. The
     * position must lie within emotionIds (0 to 24 after initEmotionList) or get throws
     * IndexOutOfBoundsException.
     */
    private void addEmotionSticker(int position) {
        final StickerView sticker = new StickerView(this);

        sticker.setImageResource(emotionIds.get(position));
        sticker.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Removes the sticker from both the ordering list and the container, so neither
                // keeps it.
                stickerViews.remove(sticker);
                container.removeView(sticker);

            }

            @Override
            public void onEdit(StickerView sticker) {
                if (previousSticker != null) {
                    previousSticker.setInEdit(false);
                }

                // currentSticker is not null here: every sticker is selected through
                // setSelectedSticker when it is added, before it can report an edit.
                currentSticker.setInEdit(false);
                currentSticker = sticker;

                currentSticker.setInEdit(true);
            }

            @Override
            public void onTop(StickerView sticker) {
                // move the sticker to the end of the list
                int stickerIndex = stickerViews.indexOf(sticker);
                // Only the list order changes. With [A, B, C], onTop(A) finds index 0, which is
                // not 2, so A is removed to leave [B, C] and added at index 2 to give [B, C, A]. A
                // sticker that is already last is left as it is.
                if (stickerIndex != stickerViews.size() - 1) {
                    stickerViews.add(stickerViews.size(), stickerViews.remove(stickerIndex));
                }
            }

        });
        // Both sets of layout params make the sticker view fill the whole container, at the
        // center.
        sticker.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        RelativeLayout.LayoutParams r = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(sticker, r);
        // Appended before it is selected, so stickerViews keeps stickers in the order they were
        // added.
        stickerViews.add(sticker);
        setSelectedSticker(sticker);
    }


    /**
     * Draws the view at its current laid-out size and crops the result to its opaque pixels. It
     * gives null when every pixel is transparent. The view must already have a width and height
     * above zero, or createBitmap throws.
     */
    private Bitmap captureViewBitmap(View view) {
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        view.draw(canvas);
        return cropToContent(bmp);
    }

    /**
     * Writes the bitmap as a JPEG named by the current second into the app folder on external
     * storage, then asks the media scanner to index it. Two saves in the same second share one
     * file name. Gives false, and leaves no file, if nothing could be written.
     */
    private boolean saveImage(Bitmap finalBitmap) {
        Log.v("TAG", "saveImage is called");
        File externalStorage = Environment.getExternalStorageDirectory();
        String rootPath = externalStorage.getAbsolutePath();
        File myDir = new File(rootPath + "/" + AppState.folderName);
        // The result of mkdirs is not checked; if the folder cannot be made, opening the stream
        // below throws and the catch returns false.
        myDir.mkdirs();

        // The name has one-second resolution, in the pattern year, month, day, underscore, hour,
        // minute, second.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String fname = timeStamp + ".jpeg";


        File file = new File(myDir, fname);
        // Used only in the log line below.
        String fileUri = "file://" + rootPath + "/" + AppState.folderName + "/" + fname;
        Log.d("cache uri=", fileUri);
        try {
            // Try-with-resources closes the stream even if compress fails. Quality 100 is the
            // highest JPEG setting. A null bitmap throws here and ends up in the catch.
            try (OutputStream out = new FileOutputStream(file)) {
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            }
            // The shared paths (the share screen sends imagePath) are set once the file is written.
            AppState.imagePath = AppState.savedImagePath = rootPath + "/" + AppState.folderName + "/" + fname;

            // The media scanner is asked to index the file both through the scan-file broadcast
            // and through MediaScannerConnection, whose completion listener does nothing.
            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                    Uri.fromFile(new File(AppState.savedImagePath))));


            MediaScannerConnection.scanFile(Image_Edite.this, new String[]{new File(AppState.savedImagePath).getPath()}, null, new MediaScanListener(Image_Edite.this));
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            return false;
        }
        return true;
    }

    /**
     * Builds the palette in a fixed order that the color grid's positions depend on. Hue runs 0,
     * 20, …, 360, which is 19 steps, with 0 and 360 both red. That gives 19 full colors, then 57
     * tints at saturation 0.25, 0.5 and 0.75, then 38 shades at value 0.5 and 0.75, which is 114
     * colors before the grays. The grays start at black and rise by a float step of 0.1 in value.
     */
    public static ArrayList<Integer> buildColorPalette() {
        ArrayList<Integer> colorsList = new ArrayList<>();
        int i = 0;
        for (i = 0; i <= 360; i += 20) {
            colorsList.add(toHsvColor(i, 1.0f, 1.0f));
        }
        for (i = 0; i <= 360; i += 20) {
            colorsList.add(toHsvColor(i, 0.25f, 1.0f));
            colorsList.add(toHsvColor(i, 0.5f, 1.0f));
            colorsList.add(toHsvColor(i, 0.75f, 1.0f));
        }
        for (i = 0; i <= 360; i += 20) {
            colorsList.add(toHsvColor(i, 1.0f, 0.5f));
            colorsList.add(toHsvColor(i, 1.0f, 0.75f));
        }
        // The gray loop adds 0.1f in float each pass, so each gray's value can differ slightly
        // from an exact multiple of 0.1.
        for (float x = 0.0f; x <= 1.0f; x += 0.1f) {
            colorsList.add(toHsvColor(0.0f, 0.0f, x));
        }
        return colorsList;
    }

    ImageView frame;
    private ArrayList<View> stickerViews = new ArrayList<>();


    /**
     * The order matters: the layout has to be set before any findViewById, and container has to be
     * found before initMainViews sets its click listener. effectList has to be found before
     * initEffectList gives it an adapter. editListener is created before the views that use it can
     * be clicked.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.unwanted.object.items.touch.hi.ghaf.R.layout.activity_image__edite);
        backImage = (ImageView) findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.back);

        // Starts loading the interstitial early so it can be ready by the time the user saves.
        loadAds();

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Display display = getWindowManager().getDefaultDisplay();

        // Screen width in pixels, used below for both sides of the square editing area.
        int width = display.getWidth();
        container = (FrameLayout) findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.FLmain);
        mainImage = (ImageView) findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.main_image);
        container.setLayoutParams(new FrameLayout.LayoutParams(width, width, Gravity.CENTER));
        // AppState.imagePath has to be set by the screen that opened this one; the image is loaded
        // straight from it.
        imageUri = Uri.parse(AppState.imagePath);
        mainImage.setImageURI(imageUri);
        effectList = (HorizontalListView) findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.effectlist);
        // Turns off edit mode on the current sticker and the current text overlay, each only if
        // one exists, so it is safe to call before anything has been added.
        editListener = new EditListener() {
            @Override
            public void clearEditing() {
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                if (editingOverlay != null) {
                    editingOverlay.setInEdit(false);
                }
            }
        };
        initMainViews();
        initEffectViews();
        initEmotionList();
        initEffectList();
    }

    /**
     * Finds the panels and buttons of the main layout and registers this activity as the click
     * listener for the tool buttons, the container, Save and the sticker panel's back arrow;
     * onClick tells them apart by id.
     */
    private void initMainViews() {
        topLayout = (FrameLayout) findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.uritobitmap);
        effectButton = (LinearLayout) findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.effect);
        effectButton.setOnClickListener(this);
        stickerButton = (LinearLayout) findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.sticker);
        stickerButton.setOnClickListener(this);
        textButton = (LinearLayout) findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.text);
        textButton.setOnClickListener(this);
        adjustButton = (LinearLayout) findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.ll_Adjust);
        adjustButton.setOnClickListener(this);
        toolbarLayout = (LinearLayout) findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.mc_tb);
        frame = (ImageView) findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.frame);
        overlayLayout = (LinearLayout) findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.overlay_lin);
        overlayList = (HorizontalListView) findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.over_hl);
        seekBar = (SeekBar) findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.seek);
        effectLayout = (LinearLayout) findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.effect_lin);
        container.setOnClickListener(this);
        stickerGrid = (GridView) findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.HLSticker);
        stickerLayout = (LinearLayout) findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.llMainSticker);
        saveButton = (ImageView) findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.save);
        saveButton.setOnClickListener(this);

        hlBackButton = (ImageView) findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.HlBack);
        hlBackButton.setOnClickListener(this);
    }

    /**
     * Every preview gets the EffectFilters method with its number, then the same sample drawable.
     * Each one is also registered for clicks, so onClick can run the matching filter on mainImage.
     */
    private void initEffectViews() {
        originalPreview = (ImageView) findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.ef_original);
        originalPreview.setOnClickListener(this);
        effectPreview1 = (ImageView) findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.ef1);
        effectPreview1.setOnClickListener(this);
        effectPreview2 = (ImageView) findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.ef2);
        effectPreview2.setOnClickListener(this);
        effectPreview3 = (ImageView) findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.ef3);
        effectPreview3.setOnClickListener(this);
        effectPreview4 = (ImageView) findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.ef4);
        effectPreview4.setOnClickListener(this);
        effectPreview5 = (ImageView) findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.ef5);
        effectPreview5.setOnClickListener(this);
        effectPreview6 = (ImageView) findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.ef6);
        effectPreview6.setOnClickListener(this);
        effectPreview7 = (ImageView) findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.ef7);
        effectPreview7.setOnClickListener(this);
        effectPreview8 = (ImageView) findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.ef8);
        effectPreview8.setOnClickListener(this);
        effectPreview9 = (ImageView) findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.ef9);
        effectPreview9.setOnClickListener(this);
        effectPreview10 = (ImageView) findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.ef10);
        effectPreview10.setOnClickListener(this);
        effectPreview11 = (ImageView) findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.ef11);
        effectPreview11.setOnClickListener(this);
        effectPreview12 = (ImageView) findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.ef12);
        effectPreview12.setOnClickListener(this);
        effectPreview13 = (ImageView) findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.ef13);
        effectPreview13.setOnClickListener(this);
        effectPreview14 = (ImageView) findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.ef14);
        effectPreview14.setOnClickListener(this);
        effectPreview15 = (ImageView) findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.ef15);
        effectPreview15.setOnClickListener(this);
        effectPreview16 = (ImageView) findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.ef16);
        effectPreview16.setOnClickListener(this);
        effectPreview17 = (ImageView) findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.ef17);
        effectPreview17.setOnClickListener(this);
        effectPreview18 = (ImageView) findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.ef18);
        effectPreview18.setOnClickListener(this);
        effectPreview19 = (ImageView) findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.ef19);
        effectPreview19.setOnClickListener(this);
        effectPreview20 = (ImageView) findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.ef20);
        effectPreview20.setOnClickListener(this);

        effectPreview21 = (ImageView) findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.ef21);
        effectPreview21.setOnClickListener(this);
        effectPreview22 = (ImageView) findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.ef22);
        effectPreview22.setOnClickListener(this);

        EffectFilters.applyOriginalEffect(originalPreview);
        EffectFilters.applyEffect1(effectPreview1);
        EffectFilters.applyEffect2(effectPreview2);
        EffectFilters.applyEffect3(effectPreview3);
        EffectFilters.applyEffect4(effectPreview4);
        EffectFilters.applyEffect5(effectPreview5);
        EffectFilters.applyEffect6(effectPreview6);
        EffectFilters.applyEffect7(effectPreview7);
        EffectFilters.applyEffect8(effectPreview8);
        EffectFilters.applyEffect9(effectPreview9);
        EffectFilters.applyEffect10(effectPreview10);
        EffectFilters.applyEffect11(effectPreview11);
        EffectFilters.applyEffect12(effectPreview12);
        EffectFilters.applyEffect13(effectPreview13);
        EffectFilters.applyEffect14(effectPreview14);
        EffectFilters.applyEffect15(effectPreview15);
        EffectFilters.applyEffect16(effectPreview16);
        EffectFilters.applyEffect17(effectPreview17);
        EffectFilters.applyEffect18(effectPreview18);
        EffectFilters.applyEffect19(effectPreview19);
        EffectFilters.applyEffect20(effectPreview20);
        EffectFilters.applyEffect21(effectPreview21);
        EffectFilters.applyEffect22(effectPreview22);


        originalPreview.setImageResource(com.unwanted.object.items.touch.hi.ghaf.R.drawable.pic);
        effectPreview1.setImageResource(com.unwanted.object.items.touch.hi.ghaf.R.drawable.pic);
        effectPreview2.setImageResource(com.unwanted.object.items.touch.hi.ghaf.R.drawable.pic);
        effectPreview3.setImageResource(com.unwanted.object.items.touch.hi.ghaf.R.drawable.pic);
        effectPreview4.setImageResource(com.unwanted.object.items.touch.hi.ghaf.R.drawable.pic);
        effectPreview5.setImageResource(com.unwanted.object.items.touch.hi.ghaf.R.drawable.pic);
        effectPreview6.setImageResource(com.unwanted.object.items.touch.hi.ghaf.R.drawable.pic);
        effectPreview7.setImageResource(com.unwanted.object.items.touch.hi.ghaf.R.drawable.pic);
        effectPreview8.setImageResource(com.unwanted.object.items.touch.hi.ghaf.R.drawable.pic);
        effectPreview9.setImageResource(com.unwanted.object.items.touch.hi.ghaf.R.drawable.pic);
        effectPreview10.setImageResource(com.unwanted.object.items.touch.hi.ghaf.R.drawable.pic);
        effectPreview11.setImageResource(com.unwanted.object.items.touch.hi.ghaf.R.drawable.pic);
        effectPreview12.setImageResource(com.unwanted.object.items.touch.hi.ghaf.R.drawable.pic);
        effectPreview13.setImageResource(com.unwanted.object.items.touch.hi.ghaf.R.drawable.pic);
        effectPreview14.setImageResource(com.unwanted.object.items.touch.hi.ghaf.R.drawable.pic);
        effectPreview15.setImageResource(com.unwanted.object.items.touch.hi.ghaf.R.drawable.pic);
        effectPreview16.setImageResource(com.unwanted.object.items.touch.hi.ghaf.R.drawable.pic);
        effectPreview17.setImageResource(com.unwanted.object.items.touch.hi.ghaf.R.drawable.pic);
        effectPreview18.setImageResource(com.unwanted.object.items.touch.hi.ghaf.R.drawable.pic);
        effectPreview19.setImageResource(com.unwanted.object.items.touch.hi.ghaf.R.drawable.pic);
        effectPreview20.setImageResource(com.unwanted.object.items.touch.hi.ghaf.R.drawable.pic);
        effectPreview21.setImageResource(com.unwanted.object.items.touch.hi.ghaf.R.drawable.pic);
        effectPreview22.setImageResource(com.unwanted.object.items.touch.hi.ghaf.R.drawable.pic);

    }

    // crops the bitmap to the bounds of its non-transparent pixels, null if there are none
    Bitmap cropToContent(Bitmap bmp) {
        int leftBound = bmp.getWidth(), topBound = bmp.getHeight();
        int rightBound = -1, bottomBound = -1;

        for (int y = 0; y < bmp.getHeight(); y++) {
            for (int x = 0; x < bmp.getWidth(); x++) {
                int color = bmp.getPixel(x, y);
                // The top byte of an ARGB int is alpha; any alpha above zero counts as content,
                // even a nearly transparent pixel.
                int opacity = (color >> 24) & 0xFF;
                if (opacity > 0) {
                    if (x < leftBound) {
                        leftBound = x;
                    }
                    if (x > rightBound) {
                        rightBound = x;
                    }

                    if (y < topBound) {
                        topBound = y;
                    }

                    if (y > bottomBound) {
                        bottomBound = y;
                    }
                }
            }
        }

        // No opaque pixel was found, so rightBound is still -1 and smaller than leftBound.
        if (rightBound < leftBound || bottomBound < topBound) {
            return null;
        }

        // The bounds are inclusive, hence the +1. If the only opaque pixels are at (3,5) and
        // (7,9), the bounds are left 3, top 5, right 7 and bottom 9, and the crop is a 5 by 5
        // bitmap taken from (3,5).
        return Bitmap.createBitmap(bmp, leftBound, topBound, rightBound - leftBound + 1, bottomBound - topBound + 1);
    }

    /**
     * Builds a new text dialog on each call. The typeface, color and alignment state are fields of
     * the activity, so they carry over from one dialog to the next. currentTypeface is null until
     * a font is picked, and a null typeface gives the default.
     */
    @SuppressLint("WrongConstant")
    protected void showTextDialog() {
        this.textDialog = new Dialog(this);
        this.textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.textDialog.setContentView(com.unwanted.object.items.touch.hi.ghaf.R.layout.activity_text);
        this.textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the keyboard as the dialog appears.
        this.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        final TextView textView = new TextView(this);
        this.textInput = (EditText) this.textDialog.findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.edittext);
        this.textInput.requestFocus();

        this.fontListLayout = (LinearLayout) this.textDialog.findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.lyfontlist);
        // The font and color panels start hidden.
        this.fontListLayout.setVisibility(View.GONE);
        this.fontGrid = (GridView) this.textDialog.findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.gvfontlist);
        // Font grid items come from the same fontFiles array that the click handler below indexes.
        this.fontGrid.setAdapter(new FontStyleAdapter(this, this.fontFiles));
        this.fontGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Loads the typeface again from assets on each tap and applies it to the input box
                // so the user sees it right away.
                Image_Edite.this.currentTypeface = Typeface.createFromAsset(Image_Edite.this.getAssets(), Image_Edite.this.fontFiles[position]);
                Image_Edite.this.textInput.setTypeface(Image_Edite.this.currentTypeface);
                textView.setTypeface(Image_Edite.this.currentTypeface);
            }
        });
        this.colorListLayout = (LinearLayout) this.textDialog.findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.lycolorlist);
        this.colorListLayout.setVisibility(View.GONE);
        this.colorGrid = (GridView) this.textDialog.findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.gvcolorlist);
        // The same list backs the adapter and the getView lookup, so a cell's background is always
        // the color at its position.
        final List<Integer> colors = buildColorPalette();
        this.colorGrid.setAdapter(new ArrayAdapter<Integer>(getApplicationContext(), android.R.layout.simple_list_item_1, colors) {
            public View getView(int position, View convertView, ViewGroup parent) {
                // simple_list_item_1 inflates a TextView, so the cast holds. Its text is blanked
                // so that each cell shows only its background color.
                TextView textView = (TextView) super.getView(position, convertView, parent);
                textView.setBackgroundColor(colors.get(position));
                textView.setText("");
                // The params are set, read back and resized so that each cell ends up
                // colorCellSize pixels square.
                textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                AbsListView.LayoutParams params = (AbsListView.LayoutParams) textView.getLayoutParams();
                params.width = Image_Edite.colorCellSize;
                params.height = Image_Edite.colorCellSize;
                textView.setLayoutParams(params);
                textView.requestLayout();
                return textView;
            }
        });
        this.colorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Reads the Integer color from the adapter at the tapped position and keeps it for
                // the Done step.
                Image_Edite.this.selectedColor = ((Integer) adapterView.getItemAtPosition(position)).intValue();
                Image_Edite.this.textInput.setTextColor(Image_Edite.this.selectedColor);
                textView.setTextColor(Image_Edite.this.selectedColor);
            }
        });

        // The keyboard, font and color buttons switch between three modes: showing one panel hides
        // the other panel and the keyboard, and the keyboard button hides both panels.
        this.keyboardButton = (ImageView) this.textDialog.findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.iv_keyboard);
        this.keyboardButton.setOnClickListener(new KeyboardClickListener(this));
        this.fontStyleButton = (ImageView) this.textDialog.findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.iv_fontstyle);
        this.fontStyleButton.setOnClickListener(new FontStyleClickListener(this));
        this.colorButton = (ImageView) this.textDialog.findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.iv_color);
        this.colorButton.setOnClickListener(new View.OnClickListener() {
            Image_Edite owner = Image_Edite.this;

            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                ((InputMethodManager) this.owner.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.owner.textInput.getWindowToken(), 0);
                this.owner.colorListLayout.setVisibility(View.VISIBLE);
                this.owner.fontListLayout.setVisibility(View.GONE);
            }
        });
        // gravityState 0 means center, 1 means right and 2 means left; the alignment icon shows
        // the mode that is now active.
        gravityButton = (ImageView) this.textDialog.findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.iv_gravity);
        // cycles the text alignment: center -> right -> left -> center
        this.gravityButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                if (Image_Edite.this.gravityState == 0) {
                    Image_Edite.this.gravityState = 1;
                    Image_Edite.this.gravityButton.setImageDrawable(Image_Edite.this.getResources().getDrawable(com.unwanted.object.items.touch.hi.ghaf.R.drawable.alignright));
                    Image_Edite.this.textInput.setGravity(Gravity.RIGHT);
                    textView.setGravity(Gravity.RIGHT);
                } else if (Image_Edite.this.gravityState == 1) {
                    Image_Edite.this.gravityButton.setImageDrawable(Image_Edite.this.getResources().getDrawable(com.unwanted.object.items.touch.hi.ghaf.R.drawable.alignleft));
                    Image_Edite.this.textInput.setGravity(Gravity.LEFT);
                    textView.setGravity(Gravity.LEFT);
                    Image_Edite.this.gravityState = 2;
                } else if (Image_Edite.this.gravityState == 2) {
                    Image_Edite.this.gravityState = 0;
                    Image_Edite.this.gravityButton.setImageDrawable(Image_Edite.this.getResources().getDrawable(com.unwanted.object.items.touch.hi.ghaf.R.drawable.aligncenter));
                    Image_Edite.this.textInput.setGravity(Gravity.CENTER);
                    textView.setGravity(Gravity.CENTER);
                }
            }
        });
        // Done turns the typed text into an image layer; the view it renders from is part of the
        // dialog layout.
        this.doneButton = (ImageView) this.textDialog.findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.iv_done);
        final TextView enteredText = (TextView) this.textDialog.findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.txtEnteredText);
        // The drawing cache has to be enabled before buildDrawingCache below can produce the
        // bitmap of the styled text.
        enteredText.setDrawingCacheEnabled(true);
        this.doneButton.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
                // Hides the keyboard on both paths, including the empty-text one.
                Image_Edite.this.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

                String mText = Image_Edite.this.textInput.getText().toString();
                // Empty text only shows a toast and leaves the dialog open, so no empty overlay is
                // ever added.
                if (mText == null || mText.isEmpty()) {
                    Toast.makeText(Image_Edite.this.getApplicationContext(), "text empty", Toast.LENGTH_SHORT).show();
                } else {
                    // The rendered text uses the chosen font and color but is always centered,
                    // whatever alignment the input box shows.
                    enteredText.setText(mText);
                    enteredText.setTypeface(Image_Edite.this.currentTypeface);
                    enteredText.setTextColor(Image_Edite.this.selectedColor);
                    enteredText.setGravity(Gravity.CENTER);
                    // The cached text bitmap is put into a detached ImageView. captureView then
                    // measures it, lays it out and redraws it, and cropToContent trims the
                    // transparent margin so the overlay bitmap is only as big as the text.
                    final ImageView imageView = new ImageView(Image_Edite.this.getApplicationContext());
                    enteredText.buildDrawingCache();
                    imageView.setImageBitmap(enteredText.getDrawingCache());

                    Image_Edite.textBitmap = Image_Edite.captureView(imageView);
                    Image_Edite.textBitmap = Image_Edite.this.cropToContent(Image_Edite.textBitmap);
                    // Turns the cache off again once the bitmap has been captured.
                    enteredText.setDrawingCacheEnabled(false);
                    ((InputMethodManager) Image_Edite.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(Image_Edite.this.textInput.getWindowToken(), 0);
                    // The overlay is added to the container with params that fill it, appended to
                    // textViews, and selected through setSelectedText, which first turns off edit
                    // mode on any earlier overlay.
                    final EditableOverlay overlay = new EditableOverlay(Image_Edite.this.getApplicationContext());
                    overlay.setBitmap(Image_Edite.textBitmap);
                    Image_Edite.this.container.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
                    Image_Edite.this.textViews.add(overlay);
                    overlay.setInEdit(true);
                    Image_Edite.this.setSelectedText(overlay);
                    overlay.setOperationListener(new EditableOverlay.TextOperationListener() {


                        // Removes the overlay from both the ordering list and the container.
                        public void onDeleteClick() {
                            Image_Edite.this.textViews.remove(overlay);
                            Image_Edite.this.container.removeView(overlay);
                        }

                        // editingOverlay is not null here: setSelectedText assigned it when this
                        // overlay was added, before the overlay could report an edit.
                        public void onEdit(EditableOverlay editableOverlay) {
                            Image_Edite.editingOverlay.setInEdit(false);
                            Image_Edite.editingOverlay = editableOverlay;
                            Image_Edite.editingOverlay.setInEdit(true);
                        }

                        // Same reordering as for stickers: an overlay that is not last is moved to
                        // the end of textViews, and only the list order changes.
                        public void onTop(EditableOverlay editableOverlay) {
                            int overlayIndex = Image_Edite.this.textViews.indexOf(editableOverlay);
                            if (overlayIndex != Image_Edite.this.textViews.size() - 1) {
                                EditableOverlay overlay = (EditableOverlay) Image_Edite.this.textViews.remove(overlayIndex);
                                Image_Edite.this.textViews.add(Image_Edite.this.textViews.size(), overlay);
                            }

                        }
                    });

                    // The dialog closes only once an overlay has been added.
                    Image_Edite.this.textDialog.dismiss();
                }
            }
        });
        // The window size is set after show(), copied from the current attributes, so the dialog
        // fills the screen in both directions.
        this.textDialog.show();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = this.textDialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    /**
     * Fills the horizontal effect list with 17 entries that all use the same drawable. A tap at
     * position p runs the matching EffectFilters method on mainImage, with position 0 restoring
     * the original.
     */
    public void initEffectList() {
        ArrayList<Integer> files = new ArrayList<>();
        files.add(com.unwanted.object.items.touch.hi.ghaf.R.drawable.flower);
        files.add(com.unwanted.object.items.touch.hi.ghaf.R.drawable.flower);
        files.add(com.unwanted.object.items.touch.hi.ghaf.R.drawable.flower);
        files.add(com.unwanted.object.items.touch.hi.ghaf.R.drawable.flower);
        files.add(com.unwanted.object.items.touch.hi.ghaf.R.drawable.flower);
        files.add(com.unwanted.object.items.touch.hi.ghaf.R.drawable.flower);
        files.add(com.unwanted.object.items.touch.hi.ghaf.R.drawable.flower);
        files.add(com.unwanted.object.items.touch.hi.ghaf.R.drawable.flower);
        files.add(com.unwanted.object.items.touch.hi.ghaf.R.drawable.flower);
        files.add(com.unwanted.object.items.touch.hi.ghaf.R.drawable.flower);
        files.add(com.unwanted.object.items.touch.hi.ghaf.R.drawable.flower);
        files.add(com.unwanted.object.items.touch.hi.ghaf.R.drawable.flower);
        files.add(com.unwanted.object.items.touch.hi.ghaf.R.drawable.flower);
        files.add(com.unwanted.object.items.touch.hi.ghaf.R.drawable.flower);
        files.add(com.unwanted.object.items.touch.hi.ghaf.R.drawable.flower);
        files.add(com.unwanted.object.items.touch.hi.ghaf.R.drawable.flower);
        files.add(com.unwanted.object.items.touch.hi.ghaf.R.drawable.flower);
        effectList.setAdapter(new EffectAdapter(this, files));
        effectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            Image_Edite owner = Image_Edite.this;

            // Positions are checked one by one and only one can match, so each tap applies exactly
            // one filter, or none for a position with no case.
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {


                if (position == 0) {
                    EffectFilters.applyOriginalEffect(owner.mainImage);
                }
                if (position == 1) {
                    EffectFilters.applyEffect1(this.owner.mainImage);
                }
                if (position == 2) {
                    EffectFilters.applyEffect2(this.owner.mainImage);
                }
                if (position == 3) {
                    EffectFilters.applyEffect3(this.owner.mainImage);
                }
                if (position == 4) {
                    EffectFilters.applyEffect4(this.owner.mainImage);
                }
                if (position == 5) {
                    EffectFilters.applyEffect5(this.owner.mainImage);
                }
                if (position == 6) {
                    EffectFilters.applyEffect6(this.owner.mainImage);
                }
                if (position == 7) {
                    EffectFilters.applyEffect7(this.owner.mainImage);
                }
                if (position == 8) {
                    EffectFilters.applyEffect8(this.owner.mainImage);
                }
                if (position == 9) {
                    EffectFilters.applyEffect9(this.owner.mainImage);
                }
                if (position == 10) {
                    EffectFilters.applyEffect10(this.owner.mainImage);
                }
                if (position == 11) {
                    EffectFilters.applyEffect11(this.owner.mainImage);
                }
                if (position == 12) {
                    EffectFilters.applyEffect12(this.owner.mainImage);
                }
                if (position == 13) {
                    EffectFilters.applyEffect13(this.owner.mainImage);
                }
                if (position == 14) {
                    EffectFilters.applyEffect14(this.owner.mainImage);
                }
                if (position == 15) {
                    EffectFilters.applyEffect15(this.owner.mainImage);
                }
                if (position == 16) {
                    EffectFilters.applyEffect16(this.owner.mainImage);
                }
                if (position == 17) {
                    EffectFilters.applyEffect17(this.owner.mainImage);
                }
                if (position == 18) {
                    EffectFilters.applyEffect18(this.owner.mainImage);
                }
                if (position == 19) {
                    EffectFilters.applyEffect19(this.owner.mainImage);
                }
                if (position == 20) {
                    EffectFilters.applyEffect20(this.owner.mainImage);
                }
            }
        });
    }

    /**
     * Adds the 25 emotion drawables in the order the sticker grid shows them. It is called once
     * from onCreate; calling it again would append a second copy of the list.
     */
    public void initEmotionList() {
        this.emotionIds.add(com.unwanted.object.items.touch.hi.ghaf.R.drawable.emotion_01);
        this.emotionIds.add(com.unwanted.object.items.touch.hi.ghaf.R.drawable.emotion_02);
        this.emotionIds.add(com.unwanted.object.items.touch.hi.ghaf.R.drawable.emotion_03);
        this.emotionIds.add(com.unwanted.object.items.touch.hi.ghaf.R.drawable.emotion_04);
        this.emotionIds.add(com.unwanted.object.items.touch.hi.ghaf.R.drawable.emotion_05);
        this.emotionIds.add(com.unwanted.object.items.touch.hi.ghaf.R.drawable.emotion_06);
        this.emotionIds.add(com.unwanted.object.items.touch.hi.ghaf.R.drawable.emotion_07);
        this.emotionIds.add(com.unwanted.object.items.touch.hi.ghaf.R.drawable.emotion_08);
        this.emotionIds.add(com.unwanted.object.items.touch.hi.ghaf.R.drawable.emotion_09);
        this.emotionIds.add(com.unwanted.object.items.touch.hi.ghaf.R.drawable.emotion_10);
        this.emotionIds.add(com.unwanted.object.items.touch.hi.ghaf.R.drawable.emotion_11);
        this.emotionIds.add(com.unwanted.object.items.touch.hi.ghaf.R.drawable.emotion_12);
        this.emotionIds.add(com.unwanted.object.items.touch.hi.ghaf.R.drawable.emotion_13);
        this.emotionIds.add(com.unwanted.object.items.touch.hi.ghaf.R.drawable.emotion_14);
        this.emotionIds.add(com.unwanted.object.items.touch.hi.ghaf.R.drawable.emotion_15);
        this.emotionIds.add(com.unwanted.object.items.touch.hi.ghaf.R.drawable.emotion_16);
        this.emotionIds.add(com.unwanted.object.items.touch.hi.ghaf.R.drawable.emotion_17);
        this.emotionIds.add(com.unwanted.object.items.touch.hi.ghaf.R.drawable.emotion_18);
        this.emotionIds.add(com.unwanted.object.items.touch.hi.ghaf.R.drawable.emotion_19);
        this.emotionIds.add(com.unwanted.object.items.touch.hi.ghaf.R.drawable.emotion_20);
        this.emotionIds.add(com.unwanted.object.items.touch.hi.ghaf.R.drawable.emotion_21);
        this.emotionIds.add(com.unwanted.object.items.touch.hi.ghaf.R.drawable.emotion_22);
        this.emotionIds.add(com.unwanted.object.items.touch.hi.ghaf.R.drawable.emotion_23);
        this.emotionIds.add(com.unwanted.object.items.touch.hi.ghaf.R.drawable.emotion_24);
        this.emotionIds.add(com.unwanted.object.items.touch.hi.ghaf.R.drawable.emotion_25);
    }

    /**
     * Creates the interstitial with the app's unit id and requests the first ad. The close
     * listener requests a new one each time the ad is dismissed, so a later save can find one
     * ready.
     */
    public void loadAds() {
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(AdIds.adUnitId);
        this.interstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                Image_Edite.this.loadAdRequest();
            }
        });
        loadAdRequest();
    }

    /**
     * Request code 1 is the adjust screen started from onClick. The result code and intent are not
     * read, so mainImage takes whatever bitmap AppState.bitmap holds when that screen returns.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                mainImage.setImageBitmap(AppState.bitmap);
                break;
        }
    }

    /**
     * Leaves with fade animations instead of the default transition.
     */
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(com.unwanted.object.items.touch.hi.ghaf.R.anim.fade_in, com.unwanted.object.items.touch.hi.ghaf.R.anim.fade_out);
        finish();
    }

    @SuppressLint("WrongConstant")
    public void onClick(View v) {
        // Each case handles one clickable view; the ef cases map preview n to EffectFilters method
        // n.
        switch (v.getId()) {
            case com.unwanted.object.items.touch.hi.ghaf.R.id.FLmain:
                // A tap on the empty editing area turns off edit mode on the current sticker and
                // text overlay.
                editListener.clearEditing();


                break;
            case com.unwanted.object.items.touch.hi.ghaf.R.id.HlBack:
                // Closes the sticker panel with the slide-down animation and brings back the tool
                // row.
                slideAnimation = AnimationUtils.loadAnimation(this,
                        com.unwanted.object.items.touch.hi.ghaf.R.anim.slide_down);

                stickerLayout.setVisibility(View.GONE);
                stickerLayout.startAnimation(slideAnimation);
                toolbarLayout.setVisibility(View.VISIBLE);
                break;
            case com.unwanted.object.items.touch.hi.ghaf.R.id.effect:
                // Shows the effect panel and hides the overlay panel, then turns off any edit
                // mode.
                this.overlayLayout.setVisibility(View.GONE);
                this.effectLayout.setVisibility(View.VISIBLE);
                this.effectList.setVisibility(View.VISIBLE);
                this.editListener.clearEditing();
                break;
            case com.unwanted.object.items.touch.hi.ghaf.R.id.ef1:
                EffectFilters.applyEffect1(this.mainImage);
                break;
            case com.unwanted.object.items.touch.hi.ghaf.R.id.ef10:
                EffectFilters.applyEffect10(this.mainImage);
                break;
            case com.unwanted.object.items.touch.hi.ghaf.R.id.ef11:
                EffectFilters.applyEffect11(this.mainImage);
                break;
            case com.unwanted.object.items.touch.hi.ghaf.R.id.ef12:
                EffectFilters.applyEffect12(this.mainImage);
                break;
            case com.unwanted.object.items.touch.hi.ghaf.R.id.ef13:
                EffectFilters.applyEffect13(this.mainImage);
                break;
            case com.unwanted.object.items.touch.hi.ghaf.R.id.ef14:
                EffectFilters.applyEffect14(this.mainImage);
                break;
            case com.unwanted.object.items.touch.hi.ghaf.R.id.ef15:
                EffectFilters.applyEffect15(this.mainImage);
                break;
            case com.unwanted.object.items.touch.hi.ghaf.R.id.ef16:
                EffectFilters.applyEffect16(this.mainImage);
                break;
            case com.unwanted.object.items.touch.hi.ghaf.R.id.ef17:
                EffectFilters.applyEffect17(this.mainImage);
                break;
            case com.unwanted.object.items.touch.hi.ghaf.R.id.ef18:
                EffectFilters.applyEffect18(this.mainImage);
                break;
            case com.unwanted.object.items.touch.hi.ghaf.R.id.ef19:
                EffectFilters.applyEffect19(this.mainImage);
                break;
            case com.unwanted.object.items.touch.hi.ghaf.R.id.ef2:
                EffectFilters.applyEffect2(this.mainImage);
                break;
            case com.unwanted.object.items.touch.hi.ghaf.R.id.ef20:
                EffectFilters.applyEffect20(this.mainImage);
                break;
            case com.unwanted.object.items.touch.hi.ghaf.R.id.ef21:
                EffectFilters.applyEffect21(this.mainImage);
                break;
            case com.unwanted.object.items.touch.hi.ghaf.R.id.ef22:
                EffectFilters.applyEffect22(this.mainImage);
                break;
            case com.unwanted.object.items.touch.hi.ghaf.R.id.ef3:
                EffectFilters.applyEffect3(this.mainImage);
                break;
            case com.unwanted.object.items.touch.hi.ghaf.R.id.ef4:
                EffectFilters.applyEffect4(this.mainImage);
                break;
            case com.unwanted.object.items.touch.hi.ghaf.R.id.ef5:
                EffectFilters.applyEffect5(this.mainImage);
                break;
            case com.unwanted.object.items.touch.hi.ghaf.R.id.ef6:
                EffectFilters.applyEffect6(this.mainImage);
                break;
            case com.unwanted.object.items.touch.hi.ghaf.R.id.ef7:
                EffectFilters.applyEffect7(this.mainImage);
                break;
            case com.unwanted.object.items.touch.hi.ghaf.R.id.ef8:
                EffectFilters.applyEffect8(this.mainImage);
                break;
            case com.unwanted.object.items.touch.hi.ghaf.R.id.ef9:
                EffectFilters.applyEffect9(this.mainImage);
                break;
            case com.unwanted.object.items.touch.hi.ghaf.R.id.ef_original:
                EffectFilters.applyOriginalEffect(this.mainImage);
                break;
            case com.unwanted.object.items.touch.hi.ghaf.R.id.ll_Adjust:
                // The captured and cropped topLayout goes to the adjust screen through
                // AppState.bitmap; request code 1 matches the case in onActivityResult.
                AppState.bitmap = captureViewBitmap(this.topLayout);
                startActivityForResult(new Intent(this, AdjustActivity.class), 1);
                this.overlayLayout.setVisibility(View.GONE);
                this.effectLayout.setVisibility(View.GONE);
                stickerLayout.setVisibility(View.GONE);
                break;
            case com.unwanted.object.items.touch.hi.ghaf.R.id.save:
                // Clears edit mode first so that the capture below is taken with no layer in edit
                // mode.
                this.editListener.clearEditing();
                // The cropped capture is kept in AppState.shareBitmap as well as written to disk.
                // If the capture is null, saveImage fails and the error toast path runs.
                AppState.shareBitmap = captureViewBitmap(this.container);
                if (!saveImage(AppState.shareBitmap)) {
                    Toast.makeText(this, getString(com.unwanted.object.items.touch.hi.ghaf.R.string.text_sd_card_error), Toast.LENGTH_LONG).show();
                    break;
                }

                // On success the share screen opens and this activity finishes; the interstitial
                // appears only if it has already finished loading.
                startActivity(new Intent(this, ShareActivity.class));
                finish();
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }

                break;
            case com.unwanted.object.items.touch.hi.ghaf.R.id.sticker:
                this.effectLayout.setVisibility(View.GONE);
                this.overlayLayout.setVisibility(View.GONE);

                // The sticker choice opens as a dialog rather than the inline sticker panel, and
                // edit mode is cleared after it opens.
                showStickerDialog();
                this.editListener.clearEditing();
                break;
            case com.unwanted.object.items.touch.hi.ghaf.R.id.text:
                // Hides every panel and shows the tool row before opening the text dialog.
                this.overlayLayout.setVisibility(View.GONE);
                this.effectLayout.setVisibility(View.GONE);
               stickerLayout.setVisibility(View.GONE);
                this.toolbarLayout.setVisibility(View.VISIBLE);
                showTextDialog();
                this.editListener.clearEditing();
                break;
        }
    }

    protected void onDestroy() {
        // System.gc only asks the runtime to collect; it does not force a collection.
        System.gc();
        super.onDestroy();
    }

    protected void onResume() {
        super.onResume();
    }

    /**
     * Sends a new default ad request; loadAds calls it first and the ad's close listener calls it
     * again.
     */
    protected void loadAdRequest() {
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Grid position of the last sticker picked in the sticker dialog.
     */
    public int selectedIndex;

    /**
     * Opens a full-screen translucent dialog that lists emotionIds through StickerAdapter. Picking
     * an item adds that sticker to the container and closes the dialog, and the dialog's back
     * button or a touch outside it closes it without adding anything.
     */
    public void showStickerDialog() {

        final Dialog dailog = new Dialog(this,
                android.R.style.Theme_Translucent);
        dailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dailog.setContentView(com.unwanted.object.items.touch.hi.ghaf.R.layout.sticker_dailog);
        dailog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        dailog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        dailog.setCanceledOnTouchOutside(true);
        ((ImageView) dailog.findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.back))
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dailog.dismiss();
                    }
                });
        GridView grid = (GridView) dailog.findViewById(com.unwanted.object.items.touch.hi.ghaf.R.id.gridview);

        grid.setAdapter(new StickerAdapter(this, emotionIds));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The grid shows emotionIds in order, so the position is a valid index into that
                // list.
                selectedIndex = position;
                addEmotionSticker(selectedIndex);

                dailog.dismiss();

            }

        });
        dailog.show();

    }

    /**
     * Shows the font panel, hides the color panel and hides the keyboard, so that only the font
     * grid is visible below the input box.
     */
    class FontStyleClickListener implements View.OnClickListener {
        Image_Edite owner;

        FontStyleClickListener(Image_Edite owner) {
            this.owner = owner;
        }

        public void onClick(View v) {
            this.owner.fontListLayout.setVisibility(View.VISIBLE);
            this.owner.colorListLayout.setVisibility(View.GONE);
            ((InputMethodManager) this.owner.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.owner.textInput.getWindowToken(), 0);
        }
    }

    /**
     * Brings the keyboard back, forced, and hides both panels.
     */
    class KeyboardClickListener implements View.OnClickListener {
        Image_Edite owner;

        KeyboardClickListener(Image_Edite owner) {
            this.owner = owner;
        }

        /**
         * SHOW_FORCED keeps the keyboard open until it is hidden on purpose, as the font, color
         * and Done handlers do.
         */
        public void onClick(View v) {
            ((InputMethodManager) this.owner.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.owner.textInput, InputMethodManager.SHOW_FORCED);
            this.owner.fontListLayout.setVisibility(View.GONE);
            this.owner.colorListLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Static canvas and bitmap written by captureView; both hold only the most recent capture.
     */
    public static Canvas viewCanvas;
    /**
     * Static, so it outlives any single instance of this screen; it is the text overlay now in
     * edit mode, set by setSelectedText and by the overlay's onEdit callback.
     */
    public static EditableOverlay editingOverlay;
    /**
     * Text overlays in the order they were added; onTop moves an overlay to the end.
     */
    private ArrayList<View> textViews = new ArrayList<>();
    /**
     * Alignment mode of the text dialog: 0 center, 1 right, 2 left, advanced by the gravity
     * button.
     */
    private int gravityState = 0;
    private int currentIndex = -1;
    public static Bitmap viewBitmap;

    /**
     * Keeps one text overlay in edit mode at a time: the previous one is turned off, if there is
     * one, before the new one is turned on. The argument must not be null.
     */
    private void setSelectedText(EditableOverlay editableText) {
        if (editingOverlay != null) {
            editingOverlay.setInEdit(false);
        }
        editingOverlay = editableText;

        editingOverlay.setInEdit(true);
    }

    /**
     * Completion callback passed to MediaScannerConnection.scanFile in saveImage; it keeps a
     * reference to this activity.
     */
    class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
        Image_Edite owner;

        MediaScanListener(Image_Edite owner) {
            this.owner = owner;
        }

        /**
         * Does nothing once the scan finishes; the scanned path and content URI are ignored.
         */
        public void onScanCompleted(String path, Uri uri) {
        }
    }
}
