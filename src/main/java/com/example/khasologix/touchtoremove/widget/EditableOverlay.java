/*
 * Keeps one Matrix that maps the bitmap onto the view: getPictureBounds centres and shrinks it
 * once the view has a width, ACTION_MOVE events translate or scale it, and onDraw draws through
 * it. Every touch recomputes the picture's bounds first, so hit tests on the picture and its
 * handles use where it is currently drawn. Edit mode changes only what is drawn and whether the
 * handles react.
 */
package com.example.khasologix.touchtoremove.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A picture drawn over the photo that the user drags to move. In edit mode it shows a frame, a
 * delete handle at its top left corner and a resize handle at its bottom right one. Touching the
 * picture makes it the edited one and brings it to the top; touches beside it pass through.
 */
public class EditableOverlay extends View {

    public interface TextOperationListener {
        void onDeleteClick();

        void onEdit(EditableOverlay overlay);

        void onTop(EditableOverlay overlay);
    }

    /**
     * NONE, MOVE and RESIZE: chosen on ACTION_DOWN, acted on by ACTION_MOVE and reset by any other
     * action.
     */
    private static final int NONE = 0;
    private static final int MOVE = 1;
    private static final int RESIZE = 2;

    private final Matrix matrix = new Matrix();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint resizePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;
    private Bitmap bitmap;
    /**
     * Stays false until a layout gives a non-zero width, so a bitmap set before layout is still
     * centred on the first draw or touch; setBitmap clears it so a new picture gets centred.
     */
    private boolean placed;
    private boolean inEdit;
    private int mode = NONE;
    private float lastX;
    private float lastY;
    private TextOperationListener listener;

    public EditableOverlay(Context context) {
        super(context);
        handleRadius = 14 * getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.RED);
        resizePaint.setColor(Color.BLUE);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(TextOperationListener listener) {
        this.listener = listener;
    }

    /**
     * Where the picture lies in this view; it starts centred, shrunk to fit when larger.
     */
    private RectF getPictureBounds() {
        if (!placed && getWidth() > 0) {
            // Example: a 2160x1080 bitmap in a 1080x1920 view gives scale min(1, 0.5, 1.78) = 0.5,
            // a 1080x540 picture and an offset of (0, 690); smaller bitmaps keep a scale of 1.
            float scale = Math.min(1.0f, Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight()));
            matrix.setScale(scale, scale);
            matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
            placed = true;
        }
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(bounds);
        return bounds;
    }

    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        RectF bounds = getPictureBounds();
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            canvas.drawRect(bounds, framePaint);
            canvas.drawCircle(bounds.left, bounds.top, handleRadius, deletePaint);
            canvas.drawCircle(bounds.right, bounds.bottom, handleRadius, resizePaint);
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        RectF bounds = getPictureBounds();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The delete handle is tested first and ends the event without choosing a mode, so
                // it wins where it overlaps the resize handle or the picture.
                if (inEdit && Math.hypot(x - bounds.left, y - bounds.top) <= handleRadius) {
                    if (listener != null) {
                        listener.onDeleteClick();
                    }
                    return true;
                }
                if (inEdit && Math.hypot(x - bounds.right, y - bounds.bottom) <= handleRadius) {
                    mode = RESIZE;
                } else if (bounds.contains(x, y)) {
                    mode = MOVE;
                } else {
                    // Returning false on the down event leaves the gesture to the views
                    // underneath, and this view then gets none of its later events.
                    return false;
                }
                if (listener != null) {
                    listener.onEdit(this);
                    listener.onTop(this);
                }
                bringToFront();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == RESIZE) {
                    // Scales about the centre by how far the finger is from it: moving from 100 px
                    // to 150 px away grows the picture by 1.5. Zero distances are skipped to avoid
                    // dividing by zero or collapsing the picture.
                    double before = Math.hypot(lastX - bounds.centerX(), lastY - bounds.centerY());
                    double after = Math.hypot(x - bounds.centerX(), y - bounds.centerY());
                    if (before > 0 && after > 0) {
                        matrix.postScale((float) (after / before), (float) (after / before), bounds.centerX(), bounds.centerY());
                    }
                }
                invalidate();
                break;
            default:
                mode = NONE;
        }
        // Stored on down too, so the first move measures its change from the touch-down point.
        lastX = x;
        lastY = y;
        return true;
    }
}
