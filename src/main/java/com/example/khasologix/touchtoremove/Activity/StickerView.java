/*
 * Wraps EditableOverlay so callers can give it a resource id and a sticker listener: the drawable
 * is decoded to a bitmap, and overlay callbacks are forwarded with this sticker in place of the
 * overlay.
 */
package com.example.khasologix.touchtoremove.Activity;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.example.khasologix.touchtoremove.widget.EditableOverlay;

/**
 * A sticker over the photo: an overlay that shows a drawable and reports itself as a sticker.
 */
public class StickerView extends EditableOverlay {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView sticker);

        void onTop(StickerView sticker);
    }

    public StickerView(Context context) {
        super(context);
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setOperationListener(final OperationListener listener) {
        // The overlay argument is ignored and StickerView.this is passed on, so listeners receive
        // the sticker type.
        setOperationListener(new TextOperationListener() {
            public void onDeleteClick() {
                listener.onDeleteClick();
            }

            public void onEdit(EditableOverlay overlay) {
                listener.onEdit(StickerView.this);
            }

            public void onTop(EditableOverlay overlay) {
                listener.onTop(StickerView.this);
            }
        });
    }
}
