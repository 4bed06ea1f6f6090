package com.example.khasologix.touchtoremove.utils;

import android.graphics.Bitmap;

import com.example.khasologix.touchtoremove.common.PixelColor;

import java.io.File;
import java.util.ArrayList;

/**
 * Values the screens hand to each other: the picked source, the image being edited, the saved
 * creation and the pictures listed under my creations.
 */
public class AppState {
    /**
     * Handed with each picked image to EditorCallback.openEditor as its source.
     */
    public static int pickSource;
    // The app's folder on external storage; saved creations and the temp cache live in it.
    public static String folderName = "TouchToRemove";
    public static String imagePath;
    public static String savedImagePath;
    public static String shareText = "Made with Touch To Remove";
    // The editor's photo on its way to the adjust screen and back.
    public static Bitmap bitmap;
    public static Bitmap shareBitmap;
    public static int brightness;
    public static int contrast;
    public static ArrayList<PixelColor> tempColors = new ArrayList<>();
    /**
     * scanFiles only appends, so scanning the same folder again without clearing this lists each
     * file twice.
     */
    public static ArrayList<String> SavedImages = new ArrayList<>();

    /**
     * Adds the path of every file directly in the folder; sub-folders are skipped and a folder
     * that does not exist adds nothing.
     */
    public static void scanFiles(File folder) {
        // listFiles gives null for a missing folder or one that is not a directory.
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                SavedImages.add(file.getAbsolutePath());
            }
        }
    }
}
