package com.example.khasologix.touchtoremove.utils;

/**
 * What a picked image is handed to: the editor opens it, or a message says why it can't.
 */
public interface EditorCallback {
    /**
     * imageOrientation may be null; ImageResultHandler always passes null.
     */
    void openEditor(String imgPath, String imageOrientation, int imageSource);

    void showMessage(String text);
}
