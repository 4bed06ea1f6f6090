/*
 * Lets the user adjust the image held in AppState.bitmap with sliders for hue, saturation,
 * vibrance, brightness, contrast, glow, lightness, RGB gain and colour temperature, then saves a
 * snapshot of the edited frame back to AppState.bitmap. Each refresh starts again from workBitmap,
 * the unedited source, and runs it through a fixed chain of colour-matrix draws, where each step
 * reads the bitmap field the step before it wrote. There are two parallel chains, refreshPrimary
 * and refreshSecondary, and the slider that moved decides which one runs. Temperature is not baked
 * into pixels; it is a colour filter on the ImageView that shows the result. The footer buttons
 * only change which slider panel is visible.
 */
package com.example.khasologix.touchtoremove.Activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.khasologix.touchtoremove.AdIds;
import com.example.khasologix.touchtoremove.utils.AppState;
import com.example.khasologix.touchtoremove.common.PixelColor;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unwanted.object.items.touch.hi.ghaf.R;

public class AdjustActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Array for the 4x5 colour matrix in the primary chain. applyColorLighting rewrites its three
     * offset entries on every call, so it holds the lightness offset from the last primary
     * refresh.
     */
    public float[] identityMatrix;
    /**
     * The same 4x5 layout for the secondary chain. Only applyLightnessMatrix writes its offsets,
     * so the two chains never write to each other's array.
     */
    public float[] identityMatrixCopy;
    /**
     * Output of applyHueVibrance and input of applyBrightnessContrast. It stays null until the
     * first primary refresh.
     */
    private Bitmap colorBitmap;

    /**
     * Created in initAds and reloaded after each close so that the Next button can show it.
     */
    InterstitialAd interstitialAd;
    private SeekBar blueBar;
    private SeekBar brightBar;
    /**
     * Output of applyBrightContrastPreview and input of applyGlowMatrix in the secondary chain.
     */
    private Bitmap brightBitmap;
    /**
     * Brightness and contrast matrix from the last secondary refresh.
     */
    private ColorMatrix brightContrastMatrix;
    private ImageView brightnessIcon;
    private TextView brightnessLabel;
    private LinearLayout brightnessPanel;
    private ImageView contrastIcon;
    private TextView contrastLabel;
    private LinearLayout contrastPanel;
    private ImageView glowIcon;
    private TextView glowLabel;
    private LinearLayout glowPanel;
    private SeekBar greenBar;
    /**
     * Brightness and contrast matrix from the last primary refresh.
     */
    private ColorMatrix brightnessContrastMatrix;
    private ImageView hueIcon;
    private TextView hueLabel;
    private LinearLayout huePanel;
    private SeekBar lightBar;
    private ImageView lightnessIcon;
    private TextView lightnessLabel;
    private LinearLayout lightnessPanel;
    /**
     * Combined saturation, hue and vibrance matrix from the last primary refresh.
     */
    private ColorMatrix saturationMatrix;
    /**
     * Combined saturation, hue and vibrance matrix from the last secondary refresh.
     */
    private ColorMatrix vibranceMatrix;
    /**
     * Output of applyGlowMatrix and input of applyLightnessMatrix.
     */
    private Bitmap lightBitmap;
    /**
     * Last bitmap of the secondary chain. applyLightnessMatrix puts it on originalImage.
     */
    private Bitmap finalLightBitmap;
    /**
     * Taken from AppState.bitmap in onCreate. It must be non-null before any slider moves, because
     * every chain reads it through workBitmap.
     */
    private Bitmap sourceBitmap;
    /**
     * First input of both chains. Nothing reassigns it after onCreate, so it always points at the
     * source bitmap.
     */
    private Bitmap workBitmap;
    /**
     * Last bitmap of the primary chain. applyColorLighting puts it on originalImage.
     */
    private Bitmap finalBitmap;
    /**
     * Output of applyGlow and input of applyColorLighting in the primary chain.
     */
    private Bitmap contrastBitmap;
    /**
     * Output of applyHueSaturation and input of applyBrightContrastPreview.
     */
    private Bitmap satBitmap;
    private SeekBar redBar;
    /**
     * Last red slider value read by applyColorLighting. greenValue and blueValue hold the other
     * two channels the same way.
     */
    private int redValue;
    private SeekBar saturationBar;
    private ImageView saturationIcon;
    private TextView saturationLabel;
    private LinearLayout saturationPanel;
    private ImageView tempIcon;
    private SeekBar tempBar;
    private TextView tempLabel;
    private LinearLayout tempPanel;
    /**
     * Per-channel scale matrix from the last temperature change. It is applied as a filter on the
     * view, not on a bitmap.
     */
    private ColorMatrix tempMatrix;
    private int tempIndex;
    /**
     * Index into AppState.tempColors from the last temperature change, in the range 0..36.
     */
    private int tempLevel;
    private ImageView vibranceIcon;
    private SeekBar vibranceBar;
    private TextView vibranceLabel;
    private LinearLayout vibrancePanel;
    /**
     * Output of applyBrightnessContrast and input of applyGlow in the primary chain.
     */
    private Bitmap filteredBitmap;
    private ImageView backButton;
    private ImageView nextButton;
    private FrameLayout mainFrame;
    private ImageView originalImage;
    private ImageView compareImage;
    private ImageView compareButton;
    private FrameLayout listPanel;
    private HorizontalScrollView footerScroll;
    private LinearLayout hueButton;
    private LinearLayout saturationButton;
    private LinearLayout brightnessButton;
    private LinearLayout contrastButton;
    private LinearLayout tempButton;
    private LinearLayout lightnessButton;
    private LinearLayout glowButton;
    private LinearLayout vibranceButton;
    private LinearLayout rgbButton;
    private LinearLayout rgbPanel;
    private TextView rgbLabel;
    private ImageView rgbIcon;
    private int greenValue;
    private int blueValue;
    private SeekBar glowBar;
    private SeekBar hueBar;
    private SeekBar contrastBar;

    /**
     * Both arrays start as the identity in Android's colour-matrix layout: four rows (R, G, B, A)
     * of five entries, where the fifth entry is an additive offset. Indices 0, 6, 12 and 18 are
     * the diagonal, so every channel passes through unchanged until a lightness offset is written.
     */
    public AdjustActivity() {
        identityMatrix = new float[]{1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
        identityMatrixCopy = new float[]{1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
    }

    /**
     * Second step of the primary chain. It reads colorBitmap, so applyHueVibrance must run first,
     * and it writes filteredBitmap for applyGlow. Each of R, G and B becomes channel * contrastVal
     * + brightnessVal on the 0..255 scale, and alpha is left alone.
     */
    private void applyBrightnessContrast() {
        // brightBar runs 0..130, so the offset spans -65..65. The default progress of 65 gives 0,
        // which means no shift.
        float brightnessVal = this.brightBar.getProgress() - 65.0f;
        // contrastBar runs 0..100, which gives a channel scale from 1.0 to 2.0. Example: progress
        // 50 gives 1.5, so with no brightness offset a channel of 100 becomes 150.
        float contrastVal = 1.0f + (this.contrastBar.getProgress() / 100.0f);
        // AppState gets the raw slider positions, not the derived offset and scale.
        AppState.brightness = brightBar.getProgress();
        AppState.contrast = contrastBar.getProgress();

        brightnessContrastMatrix = new ColorMatrix(new float[]{
                contrastVal, 0.0f, 0.0f, 0.0f, brightnessVal,
                0.0f, contrastVal, 0.0f, 0.0f, brightnessVal,
                0.0f, 0.0f, contrastVal, 0.0f, brightnessVal,
                0.0f, 0.0f, 0.0f, 1.0f, 0.0f});

        // The source is drawn through the filter into a new bitmap of the same size and config.
        // Nothing here recycles bitmaps, so every call allocates new ones.
        Bitmap tempBitmap = Bitmap.createBitmap(colorBitmap.getWidth(), colorBitmap.getHeight(), colorBitmap.getConfig());
        Canvas canvas = new Canvas(tempBitmap);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(brightnessContrastMatrix));
        canvas.drawBitmap(colorBitmap, 0.0f, 0.0f, paint);

        // The second pass draws tempBitmap through an identity ColorMatrix, so filteredBitmap ends
        // up with the same pixels as tempBitmap.
        filteredBitmap = Bitmap.createBitmap(colorBitmap.getWidth(), colorBitmap.getHeight(), colorBitmap.getConfig());
        canvas = new Canvas(filteredBitmap);
        ColorMatrix copyMatrix = new ColorMatrix();
        paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(copyMatrix));
        canvas.drawBitmap(tempBitmap, 0.0f, 0.0f, paint);
    }

    /**
     * Called once from onCreate after initViews. Every icon and label it touches is looked up
     * there, so calling it earlier would hit null fields.
     */
    private void tintIconsWhite() {
        rgbIcon.setColorFilter(getResources().getColor(R.color.white));
        hueIcon.setColorFilter(getResources().getColor(R.color.white));
        saturationIcon.setColorFilter(getResources().getColor(R.color.white));
        brightnessIcon.setColorFilter(getResources().getColor(R.color.white));
        contrastIcon.setColorFilter(getResources().getColor(R.color.white));
        tempIcon.setColorFilter(getResources().getColor(R.color.white));
        glowIcon.setColorFilter(getResources().getColor(R.color.white));
        vibranceIcon.setColorFilter(getResources().getColor(R.color.white));
        lightnessIcon.setColorFilter(getResources().getColor(R.color.white));
        glowLabel.setTextColor(getResources().getColor(R.color.white));
        saturationLabel.setTextColor(getResources().getColor(R.color.white));
        hueLabel.setTextColor(getResources().getColor(R.color.white));
        brightnessLabel.setTextColor(getResources().getColor(R.color.white));
        contrastLabel.setTextColor(getResources().getColor(R.color.white));
        tempLabel.setTextColor(getResources().getColor(R.color.white));
        rgbLabel.setTextColor(getResources().getColor(R.color.white));
        lightnessLabel.setTextColor(getResources().getColor(R.color.white));
        vibranceLabel.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * First step of the primary chain. It builds one combined matrix and draws workBitmap through
     * it into colorBitmap, which applyBrightnessContrast then reads.
     */
    private void applyHueVibrance() {
        // hueBar runs 0..450, so the angle spans -225..225 degrees. applyHueRotation clamps it to
        // ±180, so the last 45 steps at each end of the bar all give the same result.
        int hueAngle = hueBar.getProgress() - 225;
        int vibranceVal = vibranceBar.getProgress();

        saturationMatrix = new ColorMatrix();
        // saturationBar runs 0..475, and progress p gives (18 + p) / 256. The default 237 gives
        // 255/256, about 0.996. Progress 0 gives about 0.07 and progress 475 gives about 1.93.
        saturationMatrix.setSaturation((18 + saturationBar.getProgress()) / 256.0f);
        // postConcat places each new matrix after the current one, so pixels get saturation first,
        // then hue rotation, then vibrance.
        applyHueRotation(saturationMatrix, hueAngle);
        applyVibrance(saturationMatrix, vibranceVal);

        Bitmap tempBitmap = Bitmap.createBitmap(workBitmap.getWidth(), workBitmap.getHeight(), workBitmap.getConfig());
        Canvas canvas = new Canvas(tempBitmap);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(saturationMatrix));
        canvas.drawBitmap(workBitmap, 0.0f, 0.0f, paint);

        // The identity copy below gives colorBitmap the same pixels as tempBitmap.
        colorBitmap = Bitmap.createBitmap(workBitmap.getWidth(), workBitmap.getHeight(), workBitmap.getConfig());
        canvas = new Canvas(colorBitmap);
        ColorMatrix copyMatrix = new ColorMatrix();
        paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(copyMatrix));
        canvas.drawBitmap(tempBitmap, 0.0f, 0.0f, paint);
    }

    /**
     * Third step of the primary chain. It scales R, G and B of filteredBitmap by one shared factor
     * into contrastBitmap, leaving alpha alone.
     */
    private void applyGlow() {
        // glowBar runs 0..50, so glowVal runs 250..300 and the factor glowVal / 255 runs from
        // about 0.980 to 1.176. At the default 0 the factor is 250/255, about 0.98.
        int glowVal = glowBar.getProgress() + 250;
        ColorMatrix colorMatrix;
        float[] glowVals = new float[20];

        float glowMatrixVal = glowVal / 255.0f;

        // Entries 0, 6 and 12 scale red, green and blue. Entry 18 keeps alpha at 1, and every
        // offset entry stays 0.
        glowVals[0] = glowMatrixVal;
        glowVals[1] = 0.0f;
        glowVals[2] = 0.0f;
        glowVals[3] = 0.0f;
        glowVals[4] = 0.0f;
        glowVals[5] = 0.0f;
        glowVals[6] = glowMatrixVal;
        glowVals[7] = 0.0f;
        glowVals[8] = 0.0f;
        glowVals[9] = 0.0f;
        glowVals[10] = 0.0f;
        glowVals[11] = 0.0f;
        glowVals[12] = glowMatrixVal;
        glowVals[13] = 0.0f;
        glowVals[14] = 0.0f;
        glowVals[15] = 0.0f;
        glowVals[16] = 0.0f;
        glowVals[17] = 0.0f;
        glowVals[18] = 1.0f;
        glowVals[19] = 0.0f;

        colorMatrix = new ColorMatrix();
        colorMatrix.set(glowVals);

        Bitmap tempBitmap = Bitmap.createBitmap(filteredBitmap.getWidth(), filteredBitmap.getHeight(), filteredBitmap.getConfig());
        Canvas canvas = new Canvas(tempBitmap);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(filteredBitmap, 0.0f, 0.0f, paint);

        // The identity copy gives contrastBitmap the same pixels as tempBitmap.
        contrastBitmap = Bitmap.createBitmap(filteredBitmap.getWidth(), filteredBitmap.getHeight(), filteredBitmap.getConfig());
        canvas = new Canvas(contrastBitmap);
        colorMatrix = new ColorMatrix();
        paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(tempBitmap, 0.0f, 0.0f, paint);
    }

    /**
     * First step of the secondary chain. It uses the same saturation, hue and vibrance recipe as
     * applyHueVibrance but writes satBitmap, which applyBrightContrastPreview reads.
     */
    private void applyHueSaturation() {
        int hueAngle = hueBar.getProgress() - 225;

        vibranceMatrix = new ColorMatrix();
        vibranceMatrix.setSaturation((18 + saturationBar.getProgress()) / 256.0f);
        applyHueRotation(vibranceMatrix, hueAngle);
        applyVibrance(vibranceMatrix, vibranceBar.getProgress());

        Bitmap tempBitmap = Bitmap.createBitmap(workBitmap.getWidth(), workBitmap.getHeight(), workBitmap.getConfig());
        Canvas canvas = new Canvas(tempBitmap);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(vibranceMatrix));
        canvas.drawBitmap(workBitmap, 0.0f, 0.0f, paint);

        satBitmap = Bitmap.createBitmap(workBitmap.getWidth(), workBitmap.getHeight(), workBitmap.getConfig());
        canvas = new Canvas(satBitmap);
        ColorMatrix copyMatrix = new ColorMatrix();
        paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(copyMatrix));
        canvas.drawBitmap(tempBitmap, 0.0f, 0.0f, paint);
    }

    /**
     * Last step of the primary chain. It multiplies contrastBitmap by the RGB slider colour, then
     * shifts every channel by the lightness offset, and shows finalBitmap in originalImage.
     */
    private void applyColorLighting() {
        // lightBar runs 0..400. (p + 100) - 300 equals p - 200, so the offset spans -200..200 and
        // is 0 at the default 200. Example: progress 250 adds 50 to each of R, G and B.
        float lightness = (lightBar.getProgress() + 100) - 300.0f;
        // Indices 4, 9 and 14 are the offset entries of the red, green and blue rows. All three
        // are rewritten on every call, so no earlier value survives.
        identityMatrix[4] = lightness;
        identityMatrix[9] = lightness;
        identityMatrix[14] = lightness;

        // Each bar spans 0..512. rgbMultiply holds each value to at most 255 before packing.
        redValue = redBar.getProgress();
        greenValue = greenBar.getProgress();
        blueValue = blueBar.getProgress();

        int colorVal = rgbMultiply(redValue, greenValue, blueValue);
        Bitmap tempBitmap = Bitmap.createBitmap(contrastBitmap.getWidth(), contrastBitmap.getHeight(), contrastBitmap.getConfig());
        Canvas canvas = new Canvas(tempBitmap);
        Paint paint = new Paint();
        // LightingColorFilter multiplies each channel by the matching channel of colorVal divided
        // by 255, then adds the add colour. An add of 1 is 0x000001, so it adds one step to blue
        // only.
        paint.setColorFilter(new LightingColorFilter(colorVal, 1));
        canvas.drawBitmap(contrastBitmap, 0.0f, 0.0f, paint);

        finalBitmap = Bitmap.createBitmap(contrastBitmap.getWidth(), contrastBitmap.getHeight(), contrastBitmap.getConfig());
        canvas = new Canvas(finalBitmap);
        ColorMatrix lightnessMatrix = new ColorMatrix(identityMatrix);
        paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(lightnessMatrix));
        canvas.drawBitmap(tempBitmap, 0.0f, 0.0f, paint);
        // This call makes a primary refresh visible. Any colour filter already set on
        // originalImage by the temperature slider still applies on top.
        originalImage.setImageBitmap(finalBitmap);
    }

    /**
     * Removes every icon tint and sets every label to white. onClick calls it before tinting the
     * chosen tool, so afterwards only that tool's icon carries a tint.
     */
    private void clearIconTints() {
        saturationIcon.setColorFilter(null);
        tempIcon.setColorFilter(null);
        brightnessIcon.setColorFilter(null);
        contrastIcon.setColorFilter(null);
        vibranceIcon.setColorFilter(null);
        glowIcon.setColorFilter(null);
        lightnessIcon.setColorFilter(null);
        rgbIcon.setColorFilter(null);
        hueIcon.setColorFilter(null);
        hueLabel.setTextColor(getResources().getColor(R.color.white));
        glowLabel.setTextColor(getResources().getColor(R.color.white));
        brightnessLabel.setTextColor(getResources().getColor(R.color.white));
        contrastLabel.setTextColor(getResources().getColor(R.color.white));
        tempLabel.setTextColor(getResources().getColor(R.color.white));
        lightnessLabel.setTextColor(getResources().getColor(R.color.white));
        rgbLabel.setTextColor(getResources().getColor(R.color.white));
        saturationLabel.setTextColor(getResources().getColor(R.color.white));
        vibranceLabel.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Hides all nine slider panels so that onClick can then show exactly one.
     */
    private void hideAllPanels() {
        huePanel.setVisibility(View.GONE);
        saturationPanel.setVisibility(View.GONE);
        brightnessPanel.setVisibility(View.GONE);
        contrastPanel.setVisibility(View.GONE);
        tempPanel.setVisibility(View.GONE);
        glowPanel.setVisibility(View.GONE);
        lightnessPanel.setVisibility(View.GONE);
        vibrancePanel.setVisibility(View.GONE);
        rgbPanel.setVisibility(View.GONE);
    }

    /**
     * Last step of the secondary chain. It mirrors applyColorLighting but reads lightBitmap,
     * writes identityMatrixCopy and finalLightBitmap, and shows the result in originalImage.
     */
    private void applyLightnessMatrix() {
        ColorMatrixColorFilter colorFilter;
        // Same mapping as the primary chain: the offset is lightBar progress minus 200.
        float lightness = (lightBar.getProgress() + 100) - 300.0f;
        identityMatrixCopy[4] = lightness;
        identityMatrixCopy[9] = lightness;
        identityMatrixCopy[14] = lightness;

        colorFilter = new ColorMatrixColorFilter(identityMatrixCopy);
        int colorVal = rgbMultiply(redBar.getProgress(), greenBar.getProgress(), blueBar.getProgress());
        Bitmap tempBitmap = Bitmap.createBitmap(lightBitmap.getWidth(), lightBitmap.getHeight(), lightBitmap.getConfig());
        Canvas canvas = new Canvas(tempBitmap);
        Paint paint = new Paint();
        paint.setColorFilter(new LightingColorFilter(colorVal, 1));
        canvas.drawBitmap(lightBitmap, 0.0f, 0.0f, paint);

        // The second pass applies the lightness offsets to the RGB-multiplied image.
        finalLightBitmap = Bitmap.createBitmap(lightBitmap.getWidth(), lightBitmap.getHeight(), lightBitmap.getConfig());
        canvas = new Canvas(finalLightBitmap);
        ColorMatrix lightnessMatrix = new ColorMatrix(identityMatrixCopy);
        paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(lightnessMatrix));
        canvas.drawBitmap(tempBitmap, 0.0f, 0.0f, paint);
        originalImage.setImageBitmap(finalLightBitmap);
    }

    /**
     * This refills the shared AppState list, so it holds the 37 entries once. The first 18 entries
     * run from blue to white and the rest run toward orange.
     */
    private void populateTempColors() {
        // applyTempPreset reads index round(progress / 2.78), which reaches 36 at progress 100.
        // The list must therefore keep all 37 entries in this order.
        AppState.tempColors.clear();
        AppState.tempColors.add(new PixelColor(161, 183, 255));
        AppState.tempColors.add(new PixelColor(166, 187, 255));
        AppState.tempColors.add(new PixelColor(171, 191, 255));
        AppState.tempColors.add(new PixelColor(176, 195, 255));
        AppState.tempColors.add(new PixelColor(181, 199, 255));
        AppState.tempColors.add(new PixelColor(186, 203, 255));
        AppState.tempColors.add(new PixelColor(191, 207, 255));
        AppState.tempColors.add(new PixelColor(196, 210, 255));
        AppState.tempColors.add(new PixelColor(201, 214, 255));
        AppState.tempColors.add(new PixelColor(206, 217, 255));
        AppState.tempColors.add(new PixelColor(211, 221, 255));
        AppState.tempColors.add(new PixelColor(216, 224, 255));
        AppState.tempColors.add(new PixelColor(221, 228, 255));
        AppState.tempColors.add(new PixelColor(227, 232, 255));
        AppState.tempColors.add(new PixelColor(236, 238, 255));
        AppState.tempColors.add(new PixelColor(241, 241, 255));
        AppState.tempColors.add(new PixelColor(247, 245, 255));
        AppState.tempColors.add(new PixelColor(254, 250, 255));
        AppState.tempColors.add(new PixelColor(255, 255, 255));
        AppState.tempColors.add(new PixelColor(255, 248, 248));
        AppState.tempColors.add(new PixelColor(255, 244, 242));
        AppState.tempColors.add(new PixelColor(255, 243, 234));
        AppState.tempColors.add(new PixelColor(255, 240, 228));
        AppState.tempColors.add(new PixelColor(255, 235, 220));
        AppState.tempColors.add(new PixelColor(255, 232, 213));
        AppState.tempColors.add(new PixelColor(255, 231, 204));
        AppState.tempColors.add(new PixelColor(255, 223, 194));
        AppState.tempColors.add(new PixelColor(255, 219, 186));
        AppState.tempColors.add(new PixelColor(255, 215, 177));
        AppState.tempColors.add(new PixelColor(255, 209, 163));
        AppState.tempColors.add(new PixelColor(255, 204, 153));
        AppState.tempColors.add(new PixelColor(255, 199, 143));
        AppState.tempColors.add(new PixelColor(255, 193, 132));
        AppState.tempColors.add(new PixelColor(255, 187, 120));
        AppState.tempColors.add(new PixelColor(255, 177, 101));
        AppState.tempColors.add(new PixelColor(255, 169, 87));
        AppState.tempColors.add(new PixelColor(255, 161, 72));
    }

    /**
     * Vibrance runs 0..10 with 1 as the neutral value. Changes to it drive refreshPrimary.
     */
    private void initVibranceBar() {
        this.vibrancePanel = (LinearLayout) findViewById(R.id.ll_Vibrance_Panel);
        this.vibranceBar = (SeekBar) findViewById(R.id.Vibrancebar);
        this.vibranceBar.setMax(10);
        // Progress is set before the listener is attached, so setup fires no refresh. A refresh at
        // this point would read sliders that initViews has not looked up yet.
        this.vibranceBar.setProgress(1);
        this.vibranceBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so programmatic changes refresh the image too.
                refreshPrimary();
            }
        });
    }

    /**
     * Packs an ARGB multiply colour from the three slider values. At the default of 255 each,
     * 255*65536 - 16777216 + 255*256 + 255 = -1, which is 0xFFFFFFFF. That is opaque white, so
     * the multiply leaves colours unchanged. A channel holds 8 bits, so values above 255 are held
     * at 255 and leave that channel unchanged.
     */
    private static int rgbMultiply(int red, int green, int blue) {
        return ((Math.min(red, 255) * 65536) - 16777216) + (Math.min(green, 255) * 256) + Math.min(blue, 255);
    }

    /**
     * Limits value to the symmetric range [-limit, limit]. limit must be non-negative.
     */
    private static float clamp(float value, float limit) {
        return Math.min(limit, Math.max(-limit, value));
    }

    /**
     * Draws the view and its children into a new ARGB_8888 bitmap, including any colour filter on
     * originalImage such as the temperature tint. The view must already be laid out, because a
     * zero width or height makes createBitmap throw.
     */
    private Bitmap captureView(View view) {
        Bitmap capture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(capture));
        return capture;
    }

    /**
     * The order matters. Each step reads the field the previous one wrote (colorBitmap, then
     * filteredBitmap, then contrastBitmap), so reordering the calls would feed a step stale or
     * null input. The vibrance slider and the three RGB sliders call this method.
     */
    private void refreshPrimary() {
        applyHueVibrance();
        applyBrightnessContrast();
        applyGlow();
        applyColorLighting();
    }

    /**
     * Must run after setContentView so that findViewById can find the views. None of the init*
     * calls at the end triggers a refresh, because each one attaches its listener only after
     * setting progress.
     */
    private void initViews() {
        this.backButton = (ImageView) findViewById(R.id.adjust_Back);
        this.backButton.setOnClickListener(this);
        this.nextButton = (ImageView) findViewById(R.id.adjust_Next);
        this.nextButton.setOnClickListener(this);
        this.mainFrame = (FrameLayout) findViewById(R.id.adjust_fl_Main);
        this.originalImage = (ImageView) findViewById(R.id.adjust_iv_Original_Image);
        // Both image views start from the same source bitmap. compareImage keeps it unchanged, so
        // holding the compare button shows the unedited image over the edits.
        this.originalImage.setImageBitmap(AppState.bitmap);
        this.compareImage = (ImageView) findViewById(R.id.adjust_iv_CompareImage);
        this.compareImage.setImageBitmap(AppState.bitmap);
        this.compareButton = (ImageView) findViewById(R.id.adjust_iv_Compare);
        // A touch listener, not a click listener, is used so the compare view can stay visible for
        // exactly as long as the finger is down.
        this.compareButton.setOnTouchListener(new CompareTouchListener(this));
        this.listPanel = (FrameLayout) findViewById(R.id.fl_ListPanel);
        this.footerScroll = (HorizontalScrollView) findViewById(R.id.adjust_ll_Footer);
        this.hueButton = (LinearLayout) findViewById(R.id.lll_Hue);
        this.hueButton.setOnClickListener(this);
        this.saturationButton = (LinearLayout) findViewById(R.id.lll_Sat);
        this.saturationButton.setOnClickListener(this);
        this.brightnessButton = (LinearLayout) findViewById(R.id.lll_Br);
        this.brightnessButton.setOnClickListener(this);
        this.contrastButton = (LinearLayout) findViewById(R.id.lll_Cont);
        this.contrastButton.setOnClickListener(this);
        this.tempButton = (LinearLayout) findViewById(R.id.lll_Temp);
        this.tempButton.setOnClickListener(this);
        this.glowButton = (LinearLayout) findViewById(R.id.lll_Glow);
        this.glowButton.setOnClickListener(this);
        this.lightnessButton = (LinearLayout) findViewById(R.id.lll_Lightness);
        this.lightnessButton.setOnClickListener(this);
        this.vibranceButton = (LinearLayout) findViewById(R.id.lll_Vibrance);
        this.vibranceButton.setOnClickListener(this);
        this.rgbButton = (LinearLayout) findViewById(R.id.lll_RGB);
        this.rgbButton.setOnClickListener(this);
        this.hueIcon = (ImageView) findViewById(R.id.ll_Hue);
        this.saturationIcon = (ImageView) findViewById(R.id.ll_Sat);
        this.brightnessIcon = (ImageView) findViewById(R.id.ll_Br);
        this.contrastIcon = (ImageView) findViewById(R.id.ll_Cont);
        this.tempIcon = (ImageView) findViewById(R.id.ll_Temp);
        this.glowIcon = (ImageView) findViewById(R.id.ll_Glow);
        this.lightnessIcon = (ImageView) findViewById(R.id.ll_Lightness);
        this.vibranceIcon = (ImageView) findViewById(R.id.ll_Vibrance);
        this.rgbIcon = (ImageView) findViewById(R.id.ll_RGB);
        this.rgbLabel = (TextView) findViewById(R.id.tv_RGB);
        this.hueLabel = (TextView) findViewById(R.id.tv_Hue);
        this.saturationLabel = (TextView) findViewById(R.id.tv_Sat);
        this.brightnessLabel = (TextView) findViewById(R.id.tv_Br);
        this.contrastLabel = (TextView) findViewById(R.id.tv_Cont);
        this.tempLabel = (TextView) findViewById(R.id.tv_Temp);
        this.glowLabel = (TextView) findViewById(R.id.tv_Glow);
        this.lightnessLabel = (TextView) findViewById(R.id.tv_Lightness);
        this.vibranceLabel = (TextView) findViewById(R.id.tv_Vibrance);
        initVibranceBar();
        initRgbControls();
        initHueControls();
        initSaturationControls();
        initBrightnessControls();
        initContrastControls();
        initTempControls();
        initGlowControls();
        initLightnessControls();
    }

    /**
     * Each channel bar spans 0..512 and starts at 255, which rgbMultiply turns into the neutral
     * full-white multiply. Moving any of the three bars drives refreshPrimary.
     */
    private void initRgbControls() {
        this.rgbPanel = (LinearLayout) findViewById(R.id.ll_RGB_Panel);
        this.redBar = (SeekBar) findViewById(R.id.redbar);
        this.blueBar = (SeekBar) findViewById(R.id.bluebar);
        this.greenBar = (SeekBar) findViewById(R.id.greenbar);
        this.redBar.setMax(512);
        this.redBar.setProgress(255);
        this.redBar.setOnSeekBarChangeListener(new RedSeekListener(this));
        this.blueBar.setMax(512);
        this.blueBar.setProgress(255);
        this.blueBar.setOnSeekBarChangeListener(new BlueSeekListener(this));
        this.greenBar.setMax(512);
        this.greenBar.setProgress(255);
        this.greenBar.setOnSeekBarChangeListener(new GreenSeekListener(this));
    }

    /**
     * This chain is separate from refreshPrimary: workBitmap, then satBitmap, brightBitmap,
     * lightBitmap, and finalLightBitmap. Both chains apply every slider in the same order, so
     * whichever ran last shows all the edits.
     */
    private void refreshSecondary() {
        // The hue, saturation, brightness, contrast, glow and lightness sliders call this method.
        // As in refreshPrimary, each step needs the field that the previous step wrote.
        applyHueSaturation();
        applyBrightContrastPreview();
        applyGlowMatrix();
        applyLightnessMatrix();
    }

    /**
     * Range 0..130 with 65 as the zero offset. Changes drive refreshSecondary.
     */
    private void initBrightnessControls() {
        this.brightnessPanel = (LinearLayout) findViewById(R.id.ll_Bright_Panel);
        this.brightBar  = (SeekBar) findViewById(R.id.brightbar);
        this.brightBar.setMax(130);
        this.brightBar.setProgress(65);
        this.brightBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
    }

    /**
     * Range 0..100, where the default 0 means a channel scale of 1. Changes drive
     * refreshSecondary.
     */
    private void initContrastControls() {
        this.contrastPanel = (LinearLayout) findViewById(R.id.ll_Contrast_Panel);
        this.contrastBar = (SeekBar) findViewById(R.id.contbar);
        this.contrastBar.setMax(100);
        this.contrastBar.setProgress(0);
        this.contrastBar.setOnSeekBarChangeListener(new ContrastSeekListener(this));
    }

    /**
     * Range 0..50, which maps to a glow factor of about 0.98..1.18. Changes drive
     * refreshSecondary.
     */
    private void initGlowControls() {
        this.glowPanel = (LinearLayout) findViewById(R.id.ll_Glow_Panel);
        this.glowBar = (SeekBar) findViewById(R.id.glowbar);
        this.glowBar.setMax(50);
        this.glowBar.setProgress(0);
        this.glowBar.setOnSeekBarChangeListener(new GlowSeekListener(this));
    }

    /**
     * Range 0..450 with 225 as zero rotation. Changes drive refreshSecondary.
     */
    private void initHueControls() {
        this.huePanel = (LinearLayout) findViewById(R.id.ll_Hue_Panel);
        this.hueBar = (SeekBar) findViewById(R.id.huebar);
        this.hueBar.setMax(450);
        this.hueBar.setProgress(225);
        this.hueBar.setOnSeekBarChangeListener(new HueSeekListener(this));
    }

    /**
     * Range 0..400 with 200 as zero offset. Changes drive refreshSecondary.
     */
    private void initLightnessControls() {
        this.lightnessPanel = (LinearLayout) findViewById(R.id.ll_Lightness_Panel);
        this.lightBar = (SeekBar) findViewById(R.id.lightbar);
        this.lightBar.setMax(400);
        this.lightBar.setProgress(200);
        this.lightBar.setOnSeekBarChangeListener(new LightnessSeekListener(this));
    }

    /**
     * Range 0..475 starting at 237. Changes drive refreshSecondary through an anonymous listener.
     */
    private void initSaturationControls() {
        this.saturationPanel = (LinearLayout) findViewById(R.id.ll_Saturation_Panel);
        this.saturationBar = (SeekBar) findViewById(R.id.satbar);
        this.saturationBar.setMax(475);
        this.saturationBar.setProgress(237);
        this.saturationBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                refreshSecondary();
            }
        });
    }

    private void initTempControls() {
        // The list must be filled before the listener is attached, because applyTempPreset indexes
        // it on the first change.
        populateTempColors();
        this.tempPanel = (LinearLayout) findViewById(R.id.ll_Temp_Panel);
        this.tempBar = (SeekBar) findViewById(R.id.tempbar);
        this.tempBar.setMax(100);
        // Progress 50 selects the neutral white entry, so the starting position adds no tint.
        this.tempBar.setProgress(50);
        this.tempBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                applyTempPreset();
            }
        });
    }

    /**
     * Post-concatenates a hue rotation, given in degrees, onto matrix. The angle is clamped to
     * ±180 and converted to radians. The coefficients use luminance weights 0.213, 0.715 and
     * 0.072, and each row's cosine and sine terms cancel, so every row sums to 1 and grey pixels
     * stay grey.
     */
    public void applyHueRotation(ColorMatrix matrix, float hue) {
        // Example: hue progress 315 gives 90 degrees, which becomes π/2, so cos is 0 and sin is 1.
        // At 180 degrees cos is -1, and the red-to-red entry becomes 0.213 - 0.787 = -0.574.
        hue = (clamp(hue, 180.0f) / 180.0f) * (float) Math.PI;
        // An angle of 0 gives cos 1 and sin 0, which would be the identity, so matrix is left
        // untouched.
        if (hue != 0.0f) {
            float cosVal = (float) Math.cos(hue);
            float sinVal = (float) Math.sin(hue);
            // A ColorMatrix holds 20 values in four rows of five. Entries 3, 4, 8 and 9 stay at
            // their default 0, so the RGB rows have no alpha input and no offset.
            float[] hueVals = new float[25];
            hueVals[0] = -0.213f * sinVal + (cosVal * 0.787f + 0.213f);
            hueVals[1] = -0.715f * sinVal + (-0.715f * cosVal + 0.715f);
            hueVals[2] = sinVal * 0.928f + (-0.072f * cosVal + 0.072f);
            hueVals[5] = sinVal * 0.143f + (-0.213f * cosVal + 0.213f);
            hueVals[6] = sinVal * 0.140f + (cosVal * 0.285f + 0.715f);
            hueVals[7] = -0.283f * sinVal + (-0.072f * cosVal + 0.072f);
            hueVals[10] = -0.787f * sinVal + (-0.213f * cosVal + 0.213f);
            hueVals[11] = sinVal * 0.715f + (-0.715f * cosVal + 0.715f);
            hueVals[12] = sinVal * 0.072f + (cosVal * 0.928f + 0.072f);
            hueVals[13] = 0.0f;
            hueVals[14] = 0.0f;
            hueVals[15] = 0.0f;
            hueVals[16] = 0.0f;
            hueVals[17] = 0.0f;
            hueVals[18] = 1.0f;
            hueVals[19] = 0.0f;
            hueVals[20] = 0.0f;
            hueVals[21] = 0.0f;
            hueVals[22] = 0.0f;
            hueVals[23] = 0.0f;
            hueVals[24] = 1.0f;
            matrix.postConcat(new ColorMatrix(hueVals));
        }
    }

    /**
     * Worked numbers: at the default vibrance of 1, inverse = 0, so every weight is 0 and the
     * matrix reduces to the identity. Any vibrance other than 1 mixes the channels: 0 gives grey
     * and higher values push colours away from grey. Each row sums to 1, so grey stays grey.
     */
    public void applyVibrance(ColorMatrix matrix, float vibrance) {
        // Worked example: vibrance 2 gives inverse -1, so the red row becomes 1.7001, -0.587,
        // -0.114. This pushes red away from the pixel's weighted grey.
        float inverse = 1.0f - vibrance;
        float redWeight = 0.2999f * inverse;
        float greenWeight = 0.587f * inverse;
        float blueWeight = 0.114f * inverse;
        ColorMatrix vibranceStep = new ColorMatrix(new float[]{
                redWeight + vibrance, greenWeight, blueWeight, 0.0f, 0.0f,
                redWeight, greenWeight + vibrance, blueWeight, 0.0f, 0.0f,
                redWeight, greenWeight, blueWeight + vibrance, 0.0f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f, 0.0f,
                0.0f, 0.0f, 0.0f, 0.0f, 1.0f});
        matrix.postConcat(vibranceStep);
    }

    /**
     * Second step of the secondary chain. It uses the same brightness and contrast maths as
     * applyBrightnessContrast but reads satBitmap and writes brightContrastMatrix and
     * brightBitmap. It also stores the raw slider positions in AppState.
     */
    public void applyBrightContrastPreview() {
        float brightnessVal = this.brightBar.getProgress() - 65.0f;
        float contrastVal = 1.0f + (this.contrastBar.getProgress() / 100.0f);
        AppState.brightness = brightBar.getProgress();
        AppState.contrast = contrastBar.getProgress();
        this.brightContrastMatrix = new ColorMatrix(new float[]{
                contrastVal, 0.0f, 0.0f, 0.0f, brightnessVal,
                0.0f, contrastVal, 0.0f, 0.0f, brightnessVal,
                0.0f, 0.0f, contrastVal, 0.0f, brightnessVal,
                0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        // The filtered result goes into tempBitmap, and the identity pass below copies it into
        // brightBitmap for applyGlowMatrix.
        Bitmap tempBitmap = Bitmap.createBitmap(this.satBitmap.getWidth(), this.satBitmap.getHeight(), this.satBitmap.getConfig());
        Canvas canvas = new Canvas(tempBitmap);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(this.brightContrastMatrix));
        canvas.drawBitmap(this.satBitmap, 0.0f, 0.0f, paint);
        this.brightBitmap = Bitmap.createBitmap(this.satBitmap.getWidth(), this.satBitmap.getHeight(), this.satBitmap.getConfig());
        canvas = new Canvas(this.brightBitmap);
        ColorMatrix colorMatrix = new ColorMatrix();
        paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(tempBitmap, 0.0f, 0.0f, paint);
    }

    /**
     * Changes no bitmap. It sets a colour filter on originalImage itself, which then tints
     * whichever chain result is showing, and captureView picks it up when Next is pressed.
     */
    public void applyTempPreset() {
        // slider range 0..100 maps onto the 37 preset colors
        this.tempLevel = (int) Math.round(((double) this.tempBar.getProgress()) / 2.78d);
        // Example: progress 50 gives 50 / 2.78 ≈ 17.99, which rounds to 18, the (255, 255, 255)
        // entry, so every scale is 1 and the image is unchanged. Progress 100 gives index 36, the
        // last entry.
        float red = AppState.tempColors.get(this.tempLevel).getRed() / 255.0f;
        float green = AppState.tempColors.get(this.tempLevel).getGreen() / 255.0f;
        float blue = AppState.tempColors.get(this.tempLevel).getBlue() / 255.0f;
        this.tempMatrix = new ColorMatrix();
        // A per-channel scale with no offsets, so black stays black and only the balance between
        // the channels moves.
        this.tempMatrix.set(new float[]{
                red, 0.0f, 0.0f, 0.0f, 0.0f,
                0.0f, green, 0.0f, 0.0f, 0.0f,
                0.0f, 0.0f, blue, 0.0f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        this.originalImage.setColorFilter(new ColorMatrixColorFilter(this.tempMatrix));
    }

    /**
     * Third step of the secondary chain. It uses the same (progress + 250) / 255 scale as
     * applyGlow, reading brightBitmap and writing lightBitmap for applyLightnessMatrix.
     */
    public void applyGlowMatrix() {
        int glowVal = this.glowBar.getProgress() + 250;
        ColorMatrix glowMatrix = new ColorMatrix();
        float[] glowVals = new float[20];
        float val = glowVal / 255.0f;
        glowVals[0] = val;
        glowVals[1] = 0.0f;
        glowVals[2] = 0.0f;
        glowVals[3] = 0.0f;
        glowVals[4] = 0.0f;
        glowVals[5] = 0.0f;
        glowVals[6] = val;
        glowVals[7] = 0.0f;
        glowVals[8] = 0.0f;
        glowVals[9] = 0.0f;
        glowVals[10] = 0.0f;
        glowVals[11] = 0.0f;
        glowVals[12] = val;
        glowVals[13] = 0.0f;
        glowVals[14] = 0.0f;
        glowVals[15] = 0.0f;
        glowVals[16] = 0.0f;
        glowVals[17] = 0.0f;
        glowVals[18] = 1.0f;
        glowVals[19] = 0.0f;
        glowMatrix.set(glowVals);
        Bitmap temp = Bitmap.createBitmap(brightBitmap.getWidth(), brightBitmap.getHeight(), brightBitmap.getConfig());
        Canvas canvas_temp = new Canvas(temp);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(glowMatrix));
        canvas_temp.drawBitmap(brightBitmap, 0.0f, 0.0f, paint);
        // The identity copy gives lightBitmap the same pixels as temp.
        lightBitmap = Bitmap.createBitmap(brightBitmap.getWidth(), brightBitmap.getHeight(), brightBitmap.getConfig());
        Canvas canvas_light = new Canvas(lightBitmap);
        ColorMatrix copyMatrix = new ColorMatrix();
        Paint paint_light = new Paint();
        paint_light.setColorFilter(new ColorMatrixColorFilter(copyMatrix));
        canvas_light.drawBitmap(temp, 0.0f, 0.0f, paint_light);
    }

    /**
     * An interstitial that has been shown must be loaded again before it can show again. Reloading
     * in onAdClosed keeps one ready for the next press of Next.
     */
    public void initAds() {
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(AdIds.interstitialId);
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadAd();
            }
        });
        loadAd();
    }

    /**
     * Builds a default request with no extra options. It is called once at startup and again after
     * each ad closes.
     */
    protected void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        this.interstitialAd.loadAd(adRequest);
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onClick(View view) {
        // The animation starts 200 pixels below its final position and ends at 0. A new one is
        // built on every click but only the tool branches configure and start it.
        Animation animation = new TranslateAnimation(0.0f, 0.0f, 200.0f, 0.0f);
        switch (view.getId()) {
            case R.id.adjust_Back:
                finish();
                break;
            case R.id.adjust_Next:
                // The saved image is the on-screen frame, so it includes the temperature filter on
                // originalImage, not just the last chain bitmap.
                AppState.bitmap = captureView(this.mainFrame);
                finish();
                // The ad shows only if it has finished loading. Otherwise the screen just closes.
                if (this.interstitialAd.isLoaded()) {
                    this.interstitialAd.show();
                }
                break;
            case R.id.lll_Br:
                clearIconTints();
                this.brightnessIcon.setColorFilter(getResources().getColor(R.color.white));
                this.brightnessLabel.setTextColor(getResources().getColor(R.color.white));
                hideAllPanels();
                this.brightnessPanel.setVisibility(View.VISIBLE);
                // setFillAfter keeps the panel at its end position after the 500 ms slide.
                animation.setDuration(500);
                animation.setFillAfter(true);
                this.listPanel.setBackgroundColor(getResources().getColor(R.color.black_trans));
                this.listPanel.startAnimation(animation);
                break;
            case R.id.lll_Cont:
                clearIconTints();
                this.contrastIcon.setColorFilter(getResources().getColor(R.color.white));
                this.contrastLabel.setTextColor(getResources().getColor(R.color.white));
                hideAllPanels();
                this.contrastPanel.setVisibility(View.VISIBLE);
                animation.setDuration(500);
                animation.setFillAfter(true);
                this.listPanel.setBackgroundColor(getResources().getColor(R.color.black_trans));
                this.listPanel.startAnimation(animation);
                break;
            case R.id.lll_Glow:
                clearIconTints();
                this.glowIcon.setColorFilter(getResources().getColor(R.color.white));
                this.glowLabel.setTextColor(getResources().getColor(R.color.white));
                hideAllPanels();
                this.glowPanel.setVisibility(View.VISIBLE);
                animation.setDuration(500);
                animation.setFillAfter(true);
                this.listPanel.setBackgroundColor(getResources().getColor(R.color.black_trans));
                this.listPanel.startAnimation(animation);
                break;
            case R.id.lll_Hue:
                clearIconTints();
                this.hueIcon.setColorFilter(getResources().getColor(R.color.white));
                this.hueLabel.setTextColor(getResources().getColor(R.color.white));
                hideAllPanels();
                this.huePanel.setVisibility(View.VISIBLE);
                animation.setDuration(500);
                animation.setFillAfter(true);
                this.listPanel.setBackgroundColor(getResources().getColor(R.color.black_trans));
                this.listPanel.startAnimation(animation);
                break;
            case R.id.lll_Lightness:
                clearIconTints();
                this.lightnessIcon.setColorFilter(getResources().getColor(R.color.white));
                this.lightnessLabel.setTextColor(getResources().getColor(R.color.white));
                hideAllPanels();
                this.lightnessPanel.setVisibility(View.VISIBLE);
                animation.setDuration(500);
                animation.setFillAfter(true);
                this.listPanel.setBackgroundColor(getResources().getColor(R.color.black_trans));
                this.listPanel.startAnimation(animation);
                break;
            case R.id.lll_RGB:
                clearIconTints();
                // RGB and vibrance use custom_main for their highlight and blacktrans for the
                // panel background, where the other tools use white and black_trans.
                this.rgbIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                this.rgbLabel.setTextColor(getResources().getColor(R.color.custom_main));
                hideAllPanels();
                this.rgbPanel.setVisibility(View.VISIBLE);
                animation.setDuration(500);
                animation.setFillAfter(true);
                this.listPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                this.listPanel.startAnimation(animation);
                break;
            case R.id.lll_Sat:
                clearIconTints();
                this.saturationIcon.setColorFilter(getResources().getColor(R.color.white));
                this.saturationLabel.setTextColor(getResources().getColor(R.color.white));
                hideAllPanels();
                this.saturationPanel.setVisibility(View.VISIBLE);
                animation.setDuration(500);
                animation.setFillAfter(true);
                this.listPanel.setBackgroundColor(getResources().getColor(R.color.black_trans));
                this.listPanel.startAnimation(animation);
                break;
            case R.id.lll_Temp:
                clearIconTints();
                this.tempIcon.setColorFilter(getResources().getColor(R.color.white));
                this.tempLabel.setTextColor(getResources().getColor(R.color.white));
                hideAllPanels();
                this.tempPanel.setVisibility(View.VISIBLE);
                animation.setDuration(500);
                animation.setFillAfter(true);
                this.listPanel.setBackgroundColor(getResources().getColor(R.color.black_trans));
                this.listPanel.startAnimation(animation);
                break;
            case R.id.lll_Vibrance:
                clearIconTints();
                this.vibranceIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                this.vibranceLabel.setTextColor(getResources().getColor(R.color.custom_main));
                hideAllPanels();
                this.vibrancePanel.setVisibility(View.VISIBLE);
                animation.setDuration(500);
                animation.setFillAfter(true);
                this.listPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                this.listPanel.startAnimation(animation);
                break;
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Steps run in this order. The layout comes first so that findViewById works. The source
        // bitmap is read from AppState before initViews, which puts it into both image views.
        // Because workBitmap is set to the same bitmap, every refresh restarts from the original
        // instead of compounding earlier edits.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjust);
        initAds();
        this.sourceBitmap = AppState.bitmap;
        this.workBitmap = this.sourceBitmap;
        initViews();
        tintIconsWhite();
    }

    @Override
    protected void onDestroy() {
        // Only requests a collection; the VM is not required to run one.
        System.gc();
        super.onDestroy();
    }

    /**
     * Sends every hue change to refreshSecondary through the stored activity reference, whether or
     * not the user made it.
     */
    class HueSeekListener implements SeekBar.OnSeekBarChangeListener {
        AdjustActivity activity;

        HueSeekListener(AdjustActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            activity.refreshSecondary();
        }
    }

    /**
     * Sends every glow change to refreshSecondary, whether or not the user made it.
     */
    class GlowSeekListener implements SeekBar.OnSeekBarChangeListener {
        AdjustActivity activity;

        GlowSeekListener(AdjustActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            activity.refreshSecondary();
        }
    }

    /**
     * Sends every contrast change to refreshSecondary, whether or not the user made it.
     */
    class ContrastSeekListener implements SeekBar.OnSeekBarChangeListener {
        AdjustActivity activity;

        ContrastSeekListener(AdjustActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            activity.refreshSecondary();
        }
    }

    /**
     * Sends every brightness change to refreshSecondary, whether or not the user made it.
     */
    class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
        AdjustActivity activity;

        BrightnessSeekListener(AdjustActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            activity.refreshSecondary();
        }
    }

    /**
     * Sends every green change to refreshPrimary, which reads all three RGB bars again rather than
     * using the progress argument.
     */
    class GreenSeekListener implements SeekBar.OnSeekBarChangeListener {
        AdjustActivity activity;

        GreenSeekListener(AdjustActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            activity.refreshPrimary();
        }
    }

    /**
     * Sends every blue change to refreshPrimary, which reads all three RGB bars again rather than
     * using the progress argument.
     */
    class BlueSeekListener implements SeekBar.OnSeekBarChangeListener {
        AdjustActivity activity;

        BlueSeekListener(AdjustActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            activity.refreshPrimary();
        }
    }

    /**
     * Sends every red change to refreshPrimary, which reads all three RGB bars again rather than
     * using the progress argument.
     */
    class RedSeekListener implements SeekBar.OnSeekBarChangeListener {
        AdjustActivity activity;

        RedSeekListener(AdjustActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            activity.refreshPrimary();
        }
    }

    /**
     * Sends every lightness change to refreshSecondary, whether or not the user made it.
     */
    class LightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
        AdjustActivity activity;

        LightnessSeekListener(AdjustActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            activity.refreshSecondary();
        }
    }

    /**
     * Shows compareImage, which holds the unedited source, over the edited view while the compare
     * button is pressed.
     */
    class CompareTouchListener implements View.OnTouchListener {
        AdjustActivity activity;

        CompareTouchListener(AdjustActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // ACTION_DOWN shows the unedited image while the button is held, and ACTION_UP hides it
            // again. Other actions return false and are not consumed.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.activity.compareImage.setVisibility(View.VISIBLE);
                    break;
                case MotionEvent.ACTION_UP:
                    this.activity.compareImage.setVisibility(View.GONE);
                    break;
                default:
                    return false;
            }
            // Returning true consumes the event, so the button keeps receiving the rest of the
            // gesture, including the ACTION_UP that hides the compare view.
            return true;
        }
    }
}
