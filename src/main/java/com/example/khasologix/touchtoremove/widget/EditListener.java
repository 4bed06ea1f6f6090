package com.example.khasologix.touchtoremove.widget;

/**
 * Takes every sticker and text overlay out of edit mode.
 */
public interface EditListener {
    /**
     * Takes no argument, so it acts on all overlays rather than one.
     */
    void clearEditing();
}
