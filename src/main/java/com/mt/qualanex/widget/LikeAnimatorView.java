/*
 * Holds one centred like icon and plays a one-second pop on it, scaling both axes together from 0
 * up to 6 and then back to 4. startLikeAnimatoion stores the listener and then starts the set. The
 * set's end and cancel events are passed on to that listener, which is called with no null check,
 * so the set must only be started through that method with a non-null listener.
 */
package com.mt.qualanex.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qualanex.R;

public class LikeAnimatorView extends FrameLayout {
    AnimatorSet animatorSet;
    private AnimationListener mAnimationListener;

    public LikeAnimatorView(Context context) {
        super(context);
        init(context);
    }

    public LikeAnimatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LikeAnimatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        ImageView iv = new ImageView(context);
        iv.setImageResource(R.drawable.mu_hunt_item_like);
        addView(iv, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Replaces the params given to addView so the icon can take centre gravity.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        iv.setLayoutParams(params);
        // The three values are spread evenly over 1000 ms, so the icon reaches 6x at about 500 ms
        // and settles at 4x, where it stays once the animation ends.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(iv, "scaleX", 0f, 6f, 4f).setDuration(1000);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(iv, "scaleY", 0f, 6f, 4f).setDuration(1000);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mAnimationListener.onAnimationEnd();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // Animator.cancel also ends the animation, so a cancel reaches the listener as
                // onAnimationCancel followed by onAnimationEnd.
                mAnimationListener.onAnimationCancel();
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    public void startLikeAnimatoion(AnimationListener listener) {
        this.mAnimationListener = listener;
        animatorSet.start();
    }

    public interface AnimationListener {
        public void onAnimationEnd();

        public void onAnimationCancel();
    }
}
