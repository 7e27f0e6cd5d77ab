package com.mt.qualanex.module.square.gift_animation.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.view.View;
import android.widget.TextView;

/**
 * The animators of the gift banner (GiftAnimLayout): fly in from the left, pulse the gift count,
 * float up and fade out. The caller adds its listeners and starts the set.
 */
public class GiftAnimUtils {

    private GiftAnimUtils() {
    }

    /**
     * Moves the target horizontally from start to end (translationX) in duration ms.
     */
    public static ObjectAnimator createFlyFromLtoR(View target, float start, float end, int duration, TimeInterpolator interpolator) {
        // The value is an offset from the view's laid-out position, not a screen position.
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationX", start, end);
        animator.setInterpolator(interpolator);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * Pulses the count text (grows and settles back) once, then repeatCount more times; each
     * repeat is the moment the caller bumps the count.
     */
    public static ObjectAnimator scaleGiftNum(TextView target, int repeatCount) {
        // Each pulse starts large, undershoots and settles at normal size, so the text always ends
        // at scale 1.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.7f, 0.8f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.7f, 0.8f, 1f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, scaleX, scaleY);
        // A negative count becomes 0: -1 is ValueAnimator.INFINITE and would pulse forever. The
        // set takes 480 ms per pulse, e.g. a count of 4 gives 5 pulses, 2400 ms.
        animator.setRepeatCount(repeatCount < 0 ? 0 : repeatCount);
        animator.setDuration(480);
        return animator;
    }

    /**
     * Moves the target vertically from start to end (translationY) while it fades out, after
     * startDelay ms.
     */
    public static ObjectAnimator createUpFadeAnimator(View target, int start, int end, int duration, int startDelay) {
        // The target is left faded out and moved when this ends; whatever resets it has to restore
        // both alpha and translationY.
        PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", start, end);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, translationY, alpha);
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * Chains the animators one after the other: banner in, gift in, count pulse, fade out, reset.
     * The set is returned unstarted.
     */
    public static AnimatorSet startAnimation(ObjectAnimator bannerIn, ObjectAnimator giftIn, ObjectAnimator numPulse,
                                             ObjectAnimator fadeOut, ObjectAnimator reset) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Each play() names an animator that the previous line placed after another, so the five
        // form a single chain. The total time is the sum of their durations and start delays.
        animatorSet.play(bannerIn).before(giftIn);
        animatorSet.play(giftIn).before(numPulse);
        animatorSet.play(numPulse).before(fadeOut);
        animatorSet.play(fadeOut).before(reset);
        return animatorSet;
    }
}
