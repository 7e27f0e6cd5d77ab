/*
 * Shows a two-step tip overlay. On creation it inflates the tip layout and pulses the first
 * image's alpha. The first touch swaps to the second image, which pulses the same way, and the
 * next touch stops that animation and hides the whole overlay. The pull tip's visibility is the
 * state that decides which step a touch performs.
 */
package com.mt.qualanex.module.register.view.impl;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qualanex.R;

public class RecommendTipLayout extends FrameLayout {

    ImageView iv_pull_to_start_tip;
    ImageView iv_back_tip;
    ObjectAnimator iv_pull_to_start_tipAnimator;
    ObjectAnimator iv_back_tipAnimator;

    public RecommendTipLayout(Context context) {
        super(context);
        init();
    }

    public RecommendTipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecommendTipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors run init, so the pulse starts as soon as the view exists, whether it
     * is built in code or inflated from XML.
     */
    private void init() {
        inflate(getContext(), R.layout.register_tip_layout, this);
        iv_pull_to_start_tip = (ImageView) findViewById(R.id.iv_pull_to_start_tip);
        iv_back_tip = (ImageView) findViewById(R.id.iv_back_tip);
        iv_pull_to_start_tip.setVisibility(VISIBLE);
        iv_back_tip.setVisibility(GONE);
        //动画
        iv_pull_to_start_tipAnimator = ObjectAnimator.ofFloat(iv_pull_to_start_tip, "alpha", 0f, 1f);
        iv_pull_to_start_tipAnimator.setDuration(1000);
        iv_pull_to_start_tipAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        iv_pull_to_start_tipAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        iv_pull_to_start_tipAnimator.start();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A visible pull tip marks the first step. The else branch relies on the first
                // branch having already created iv_back_tipAnimator.
                boolean pullVisible=iv_pull_to_start_tip.getVisibility()==VISIBLE;
                if (pullVisible) {
                    iv_pull_to_start_tip.clearAnimation();
                    iv_pull_to_start_tipAnimator.cancel();
                    iv_pull_to_start_tip.setVisibility(GONE);
                    iv_back_tip.setVisibility(VISIBLE);
                    iv_back_tipAnimator = ObjectAnimator.ofFloat(iv_back_tip, "alpha", 0f, 1f);
                    iv_back_tipAnimator.setDuration(1000);
                    iv_back_tipAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                    iv_back_tipAnimator.setRepeatMode(ObjectAnimator.REVERSE);
                    iv_back_tipAnimator.start();
                } else {
                    iv_back_tipAnimator.cancel();
                    iv_back_tip.clearAnimation();
                    setVisibility(GONE);
                }
                break;
        }
        // Returning true for every event consumes all touches while the overlay is visible, so
        // views beneath it receive none.
        return true;
    }


}
