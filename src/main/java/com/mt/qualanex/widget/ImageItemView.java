/*
 * Inflates explore_item_prefecture_layout into this LinearLayout and keeps references to its
 * image, its two text views and its university row. At construction it starts a looping animation
 * on two dot images. stopAnimation clears the dot animations and drops the references, so only the
 * first call has an effect and later calls pass the null checks and do nothing. setText chooses
 * which text view to fill from the id it is given.
 */
package com.mt.qualanex.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualanex.R;

public class ImageItemView extends LinearLayout {
    ImageView iv;
    TextView tv_auth;
    TextView tv_university;
    ImageView iv_bg_dot_1;
    ImageView iv_bg_dot_2;
    LinearLayout ll_university;
    AnimatorSet animatorSet;
    ObjectAnimator scaleXObjectAnimator;
    ObjectAnimator scaleYObjectAnimator;
    ObjectAnimator alphaObjectAnimator;

    public ImageItemView(Context context) {
        super(context);
        init(context);
    }

    public ImageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = inflate(context, R.layout.explore_item_prefecture_layout, this);
        iv = (ImageView) view.findViewById(R.id.iv);
        tv_auth = (TextView) view.findViewById(R.id.tv_auth);
        tv_university = (TextView) view.findViewById(R.id.tv_university);
        iv_bg_dot_1 = (ImageView) findViewById(R.id.iv_bg_dot_1);
        iv_bg_dot_2 = (ImageView) findViewById(R.id.iv_bg_dot_2);
        // 构造方法中拿到Animation对象
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.prefecture_dot_anim);

        // The animation comes from a resource, and its repeat is then forced to endless restarts
        // whatever that resource sets.
        animation.setRepeatCount(Animation.INFINITE);//设置重复次数
        animation.setRepeatMode(Animation.RESTART);//设置从头重新执行
        iv_bg_dot_1.startAnimation(animation);
        // Both dots share one Animation instance, so they pulse in step.
        iv_bg_dot_2.startAnimation(animation);
        ll_university = (LinearLayout) (LinearLayout) findViewById(R.id.ll_university);

    }

    private void initAnimation(Context context, ImageView iv) {

    }

    public void stopAnimation() {
        if (iv_bg_dot_1 != null) {
            iv_bg_dot_1.clearAnimation();
        }
        if (iv_bg_dot_2 != null)
            iv_bg_dot_2.clearAnimation();
        // With the references cleared, the animations cannot be started or stopped again through
        // this object.
        iv_bg_dot_1 = null;
        iv_bg_dot_2 = null;
    }


    public ImageView getImageView() {
        return iv;
    }

    /**
     * Any id other than tv_auth or tv_university is ignored without error.
     */
    public void setText(int id, String text) {
        switch (id) {
            case R.id.tv_auth:
                tv_auth.setText(text);
                break;
            case R.id.tv_university:
                tv_university.setText(text);
                break;
        }
    }

    public View getUniversityView() {
        return ll_university;
    }
}
