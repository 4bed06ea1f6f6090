package com.example.khasologix.touchtoremove.utils;

import android.content.Intent;
import android.net.Uri;

/**
 * Reads an image result: one that names an image opens the editor with its path, one that names
 * none shows a message.
 */
public class ImageResultHandler {
    private EditorCallback editorCallback;

    public void setEditorCallback(EditorCallback editorCallback) {
        this.editorCallback = editorCallback;
    }

    /**
     * editorCallback must be set first. A null intent, no Uri, or a Uri without a path all end in
     * the message.
     */
    public void handleResult(Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null || uri.getPath() == null) {
            editorCallback.showMessage("No image was picked");
            return;
        }
        // Only the Uri's path is passed on, with whatever source AppState.pickSource holds at that
        // moment.
        editorCallback.openEditor(uri.getPath(), null, AppState.pickSource);
    }
}
