/*
 * Maps each numbered effect onto a colour filter on the ImageView, built by one of three helpers:
 * saturation uses ColorMatrix.setSaturation, scale multiplies red, green and blue and adds one
 * offset to all three, and matrix passes a raw 4x5 matrix. setColorFilter replaces whatever filter
 * was there before, so effects never stack and each call shows only the chosen effect on the
 * unchanged bitmap.
 */
package com.example.khasologix.touchtoremove.utils;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The editor's photo effects: each one gives the ImageView its own colour filter, and the
 * original takes the filter away.
 */
public class EffectFilters {

    public static void applyOriginalEffect(ImageView view) {
        view.clearColorFilter();
    }

    // grey
    public static void applyEffect1(ImageView view) {
        saturation(view, 0.0f);
    }

    // sepia
    public static void applyEffect2(ImageView view) {
        matrix(view, 0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0);
    }

    // negative
    public static void applyEffect3(ImageView view) {
        // Each channel becomes 255 minus itself, so 100 turns into 155; alpha is kept.
        matrix(view, -1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0);
    }

    // vivid
    public static void applyEffect4(ImageView view) {
        saturation(view, 2.0f);
    }

    // muted
    public static void applyEffect5(ImageView view) {
        saturation(view, 0.5f);
    }

    // warm
    public static void applyEffect6(ImageView view) {
        scale(view, 1.2f, 1.0f, 0.8f, 0);
    }

    // cool
    public static void applyEffect7(ImageView view) {
        scale(view, 0.8f, 1.0f, 1.2f, 0);
    }

    // red
    public static void applyEffect8(ImageView view) {
        scale(view, 1.3f, 0.8f, 0.8f, 0);
    }

    // green
    public static void applyEffect9(ImageView view) {
        scale(view, 0.8f, 1.3f, 0.8f, 0);
    }

    // blue
    public static void applyEffect10(ImageView view) {
        scale(view, 0.8f, 0.8f, 1.3f, 0);
    }

    // bright
    public static void applyEffect11(ImageView view) {
        // Adds 40 to every channel: 200 becomes 240, and 230 would become 270, which the filter
        // clamps to 255.
        scale(view, 1.0f, 1.0f, 1.0f, 40);
    }

    // dark
    public static void applyEffect12(ImageView view) {
        scale(view, 0.7f, 0.7f, 0.7f, 0);
    }

    // strong contrast
    public static void applyEffect13(ImageView view) {
        // Computes 1.5c - 64, which leaves 128 at 128 and pushes 200 to 236 and 50 to 11.
        scale(view, 1.5f, 1.5f, 1.5f, -64);
    }

    // soft contrast
    public static void applyEffect14(ImageView view) {
        // Computes 0.6c + 51: black lifts to 51, white drops to 204 and 128 stays at about 128.
        scale(view, 0.6f, 0.6f, 0.6f, 51);
    }

    // red and blue swapped
    public static void applyEffect15(ImageView view) {
        // Output red reads input blue and output blue reads input red, while green and alpha pass
        // through unchanged.
        matrix(view, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0);
    }

    // instant photo
    public static void applyEffect16(ImageView view) {
        matrix(view, 1.438f, -0.062f, -0.062f, 0, 0, -0.122f, 1.378f, -0.122f, 0, 0, -0.016f, -0.016f, 1.483f, 0, 0, 0, 0, 0, 1, 0);
    }

    // black and white
    public static void applyEffect17(ImageView view) {
        // Every channel gets 0.6r + 1.2g + 0.2b - 128, so a grey of 128 stays 128, 64 goes to 0
        // and 192 clamps to 255.
        matrix(view, 0.6f, 1.2f, 0.2f, 0, -128, 0.6f, 1.2f, 0.2f, 0, -128, 0.6f, 1.2f, 0.2f, 0, -128, 0, 0, 0, 1, 0);
    }

    // faded sepia
    public static void applyEffect18(ImageView view) {
        matrix(view, 0.3f, 0.6f, 0.1f, 0, 40, 0.27f, 0.53f, 0.1f, 0, 30, 0.2f, 0.4f, 0.1f, 0, 20, 0, 0, 0, 1, 0);
    }

    // cyan
    public static void applyEffect19(ImageView view) {
        scale(view, 0.0f, 1.0f, 1.0f, 0);
    }

    // magenta
    public static void applyEffect20(ImageView view) {
        scale(view, 1.0f, 0.0f, 1.0f, 0);
    }

    // yellow
    public static void applyEffect21(ImageView view) {
        scale(view, 1.0f, 1.0f, 0.0f, 0);
    }

    // night green
    public static void applyEffect22(ImageView view) {
        matrix(view, 0.1f, 0.2f, 0.05f, 0, 0, 0.3f, 0.6f, 0.1f, 0, 30, 0.1f, 0.2f, 0.05f, 0, 0, 0, 0, 0, 1, 0);
    }

    private static void saturation(ImageView view, float value) {
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(value);
        view.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    }

    private static void scale(ImageView view, float red, float green, float blue, float offset) {
        matrix(view, red, 0, 0, 0, offset, 0, green, 0, 0, offset, 0, 0, blue, 0, offset, 0, 0, 0, 1, 0);
    }

    /**
     * Expects 20 values, row by row for red, green, blue and alpha, each row being four
     * multipliers followed by an offset in 0..255 units.
     */
    private static void matrix(ImageView view, float... values) {
        view.setColorFilter(new ColorMatrixColorFilter(values));
    }
}
