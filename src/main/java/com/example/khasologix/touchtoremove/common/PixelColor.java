/*
 * Immutable colour value: the three channels are set once in the constructor and only read back
 * through the getters, and AppState keeps a list of these.
 */
package com.example.khasologix.touchtoremove.common;

/**
 * A red, green, blue triple, each 0..255.
 */
public class PixelColor {
    private final int red;
    private final int green;
    private final int blue;

    public PixelColor(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public int getRed() {
        return red;
    }

    public int getGreen() {
        return green;
    }

    public int getBlue() {
        return blue;
    }
}
