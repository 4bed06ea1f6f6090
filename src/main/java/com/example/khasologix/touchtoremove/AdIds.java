package com.example.khasologix.touchtoremove;

/**
 * Ad unit ids of the screens; these are the test units Google publishes for development.
 */
public class AdIds {
    /**
     * All three fields hold the same unit id, so every ad place uses one unit.
     */
    public static final String interstitialAdId = "ca-app-pub-3940256099942544/1033173712";
    public static final String adUnitId = "ca-app-pub-3940256099942544/1033173712";
    public static final String interstitialId = "ca-app-pub-3940256099942544/1033173712";
}
