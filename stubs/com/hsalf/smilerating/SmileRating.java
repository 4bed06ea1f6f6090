/*
 * Stand-in for the SmileRating view (com.hsalf.smilerating), which no registry here serves.
 * Written from its one caller, ShareActivity: a row of five levels, 1 (worst) to 5 (best); a tap
 * on one selects it and reports onRatingSelected(level, reselected).
 */
package com.hsalf.smilerating;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SmileRating extends LinearLayout {

    public interface OnRatingSelectedListener {
        void onRatingSelected(int level, boolean reselected);
    }

    private static final int[] LEVEL_COLOURS = {0xFFD32F2F, 0xFFF57C00, 0xFFFBC02D, 0xFF7CB342, 0xFF388E3C};

    private OnRatingSelectedListener listener;
    private int selectedLevel;

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Here each level is a child TextView, which the tests reach through getChildAt; the
        // library's SmileRating draws its faces itself and has no child views.
        for (int level = 1; level <= LEVEL_COLOURS.length; level++) {
            TextView levelView = new TextView(context);
            levelView.setText(String.valueOf(level));
            levelView.setTextColor(Color.WHITE);
            levelView.setTextSize(22);
            levelView.setGravity(Gravity.CENTER);
            levelView.setBackgroundColor(LEVEL_COLOURS[level - 1]);
            final int tapped = level;
            levelView.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    select(tapped);
                }
            });
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(4, 4, 4, 4);
            addView(levelView, params);
        }
    }

    public void setOnRatingSelectedListener(OnRatingSelectedListener listener) {
        this.listener = listener;
    }

    private void select(int level) {
        boolean reselected = level == selectedLevel;
        selectedLevel = level;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAlpha(i + 1 == level ? 1.0f : 0.5f);
        }
        if (listener != null) {
            listener.onRatingSelected(level, reselected);
        }
    }
}
