/*
 * Plays one gift-sending event as a timed animation on a FrameLayout that inflates its own child
 * layout. setupModel loads the gift and sender images and the nickname. startAnimation hides the
 * gift image and count, builds five animators through GiftAnimUtils and returns them as one
 * AnimatorSet for the caller to start. Listeners on the single animators reveal the gift, update
 * the count text and hide the layout. The set's own listener resets starNum and isShowing and
 * notifies the GiftAnimEndListener.
 */
package com.mt.qualanex.module.square.gift_animation.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualanex.R;
import com.mt.qualanex.module.square.gift_animation.bean.GiftAnimModel;
import com.mt.qualanex.module.square.gift_animation.utils.GiftAnimUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class GiftAnimLayout extends FrameLayout {
    private RelativeLayout rl_anim;//动画布局
    private ImageView iv_header,iv_gift;//头像，礼物
    private TextView tv_gift_num,tv_nickname,tv_gift_name;//礼物数量
    private LayoutInflater mInflater;
    /**
     * Counts repeats of the count animation in the current run; the set's end listener puts it
     * back to 0, so the next run's first repeat shows x2 again.
     */
    int starNum = 0 ;
    /**
     * Gift count minus one, set by setupModel; a gift num of "5" stores 4 and "1" stores 0.
     */
    int numRepeatCount = 0;
    /**
     * True from the start of anim_one until the whole set ends; read through isShowing().
     */
    private boolean isShowing = false ;
    private GiftAnimEndListener giftAnimEndListener ;

    public GiftAnimLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInflater = LayoutInflater.from(context);
        initView();
    }

    public GiftAnimLayout(Context context) {
        this(context,null);
    }

    public GiftAnimLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    private void initView(){
        // Inflated with attachToRoot false, so the returned view is the child layout's own root,
        // which findViewById searches and addView then attaches.
        View view = mInflater.inflate(R.layout.square_house_gift_anim_layout,this,false);
        rl_anim = (RelativeLayout) view.findViewById(R.id.rl_animation);
        iv_gift = (ImageView) view.findViewById(R.id.iv_gift);
        tv_gift_num = (TextView) view.findViewById(R.id.tv_gift_num);
        iv_header = (ImageView) view.findViewById(R.id.iv_gift_user_header);
        tv_nickname = (TextView) view.findViewById(R.id.tv_gift_user_nickname);
        addView(view);
    }

    public void setupModel(GiftAnimModel model){
        // Integer.parseInt throws NumberFormatException when num is not a whole number, and the
        // chained getters below dereference each nested object in turn.
        numRepeatCount = Integer.parseInt(model.getGift().getNum()) -1;
        showImage(model.getGift().getGiftImg().getImg().getUrl(),iv_gift);
        showImage(model.getUserInfo().getBaseUserInfo().getAvatar().getImg().getUrl(),iv_header);
        tv_nickname.setText(model.getUserInfo().getBaseUserInfo().getName());

    }

    /**
     * The caller must start the returned set. repeatCount is handed to scaleGiftNum; each repeat
     * bumps the shown count by one, so a count of 2 ends at "x3" after starting from "x 1".
     */
    public AnimatorSet startAnimation(int repeatCount){
        toggleView();
        // The -getWidth() offset depends on the layout already being measured; before layout,
        // getWidth() returns 0.
        final ObjectAnimator anim_one = GiftAnimUtils.createFlyFromLtoR(rl_anim, -getWidth(), 0f, 400, new OvershootInterpolator());
        anim_one.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Restores visibility and full opacity, because anim_five's end listener leaves
                // the layout INVISIBLE after an earlier run.
                setVisibility(VISIBLE);
                setAlpha(1.0f);
                isShowing = true ;
                tv_gift_num.setText("x " + 1);
            }
        });

        final ObjectAnimator anim_two = GiftAnimUtils.createFlyFromLtoR(iv_gift, -getWidth(),0f,400,new DecelerateInterpolator());
        anim_two.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The gift image, hidden by toggleView, becomes visible only when this animator
                // starts, and the count becomes visible only when it ends.
                iv_gift.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                tv_gift_num.setVisibility(VISIBLE);
            }
        });

        //礼物翻倍
        final ObjectAnimator anim_seven = GiftAnimUtils.scaleGiftNum(tv_gift_num,repeatCount);
        anim_seven.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                // Pre-increment, so the first repeat shows "x2" after the initial "x 1", and
                // starNum must be 0 at start.
                tv_gift_num.setText("x"+(++starNum + 1));
            }
        });

        // Its end listener hides the whole layout, which anim_one's start listener undoes on the
        // next run.
        final ObjectAnimator anim_five =GiftAnimUtils.createUpFadeAnimator(this,0,-100,300,400);
        anim_five.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(INVISIBLE);
            }
        });

        final ObjectAnimator anim_six = GiftAnimUtils.createUpFadeAnimator(this,100,0,20,0);


        // All five animators go into one set built by GiftAnimUtils.startAnimation, which decides
        // their order; the listener below is on the set, not on any single animator.
        final AnimatorSet animatorSet = GiftAnimUtils.startAnimation(anim_one,anim_two,anim_seven,anim_five,anim_six);
        // The listener is told onAnimEnd only when the set ends or is cancelled.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                starNum = 0 ;
                isShowing = false ;
                if (giftAnimEndListener != null){
                    giftAnimEndListener.onAnimEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (giftAnimEndListener != null){
                    giftAnimEndListener.onAnimEnd();
                }
                super.onAnimationCancel(animation);
            }
        });
        return animatorSet ;
    }

    public void toggleView(){
        // Shows the container while hiding the gift image and count, so anim_two's listener can
        // reveal them in turn.
        setVisibility(VISIBLE);
        iv_gift.setVisibility(INVISIBLE);
        tv_gift_num.setVisibility(INVISIBLE);
    }

    public boolean isShowing(){
        return isShowing ;
    }

    private void showImage(String url,final ImageView imageView){
        // The options are built anew on every call: images are cached in memory, scaled exactly to
        // the view, rotated using EXIF data and decoded as RGB_565, which uses 2 bytes per pixel
        // and has no alpha.
        DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
                .considerExifParams(true)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        ImageLoader.getInstance().displayImage(url,imageView, imageOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Sets the decoded bitmap on the captured ImageView once loading completes.
                imageView.setImageBitmap(loadedImage);
            }
        });
    }

    public void setGiftAnimEndListener(GiftAnimEndListener giftAnimEndListener) {
        this.giftAnimEndListener = giftAnimEndListener;
    }

    /**
     * Lets the host learn when a run is over; onAnimEnd is fired from the set listener in
     * startAnimation.
     */
    public interface GiftAnimEndListener{
        void onAnimEnd();
    }
}
