/*
 * An overlay that takes every touch and steps through images on successive presses, hiding itself
 * after the third press. While it is visible, its siblings beneath it get no touches. The step
 * counter, downCount, and the image, iv, are its only state.
 */
package com.mt.qualanex.module.explore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qualanex.R;

public class PrefectureTipLayout extends FrameLayout {

    ImageView iv;

    public PrefectureTipLayout(Context context) {
        super(context);
        init();
    }

    public PrefectureTipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PrefectureTipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors call this, so the child layout is inflated and the left-scroll image
     * set however the view is created.
     */
    private void init() {
        inflate(getContext(), R.layout.prefecture_tip_layout, this);
        iv = (ImageView) findViewById(R.id.iv);
        iv.setImageResource(R.drawable.prefecture_left_scroll_icon);
    }

    /**
     * Counts presses so far, 0 to 2, and returns to 0 when the overlay hides.
     */
    private int downCount;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only a press advances the steps. Moves and releases do nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleDown();
                break;
        }

        // Returns true for every event, so the whole touch stream is consumed here.
        return true;
    }

    // each tap advances the tip: left hint, right hint, "got it", then hide
    private void handleDown() {
        switch (downCount) {
            case 0:
                iv.setImageResource(R.drawable.prefecture_right_scroll_icon);
                downCount += 1;
                break;
            case 1:
                iv.setImageResource(R.drawable.prefecture_known_icon);
                downCount += 1;
                break;
            case 2:
                this.setVisibility(View.GONE);
                downCount = 0;
                break;
        }
    }
}
