/*
 * Binds each UserInfo of the hunt list to a row. convert fills the name, info line and member
 * badge, loads the cover, and sets the online dot, like heart and chat button. Like taps go to the
 * listener given to setOnLikeUnlikeClickListener, and chat taps are posted as a ChatEvent on the
 * default EventBus. startLikeAnimatoin only records a uid; the next convert of that user's row
 * plays the heart animation and clears it, so the caller has to rebind the list afterwards.
 * canViewCode, set through setCanViewOnLine, decides for every row whether the online dot can
 * appear.
 */
package com.mt.qualanex.module.main.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.qualanex.R;
import com.mt.qualanex.common.adapter.BaseAdapterHelper;
import com.mt.qualanex.common.adapter.QuickAdapter;
import com.mt.qualanex.common.bean.BaseUserInfo;
import com.mt.qualanex.module.hunt.event.ChatEvent;
import com.mt.qualanex.module.main.bean.Photo;
import com.mt.qualanex.module.main.bean.UserInfo;
import com.mt.qualanex.utils.blur.BestBlur;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import de.greenrobot.event.EventBus;

/**
 * 猎取列表：大图、昵称、会员标识、年龄身高等简介、在线标识（仅 view_online_status 为 "1" 时）、
 * 喜欢按钮和聊天按钮。没有封面的用户用头像的模糊图作大图。
 */
public class HuntUsersAdapter extends QuickAdapter<UserInfo> {
    /**
     * Blur radius passed to BestBlur when an avatar stands in for a missing cover.
     */
    private static final int BLUR_RADIUS = 12;
    /**
     * Gender 0 uses these man placeholders and any other gender the woman ones; both sets cache in
     * memory and on disk and decode as RGB_565.
     */
    private static DisplayImageOptions manImageOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.my_default_750_cover_man)
            .showImageOnFail(R.drawable.my_default_750_cover_man)
            .showImageOnLoading(R.drawable.my_default_750_cover_man)
            .cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();
    private static DisplayImageOptions womanImageOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.my_default_covr_750_cover_woman)
            .showImageOnFail(R.drawable.my_default_covr_750_cover_woman)
            .showImageOnLoading(R.drawable.my_default_covr_750_cover_woman)
            .cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();

    /**
     * Passed in by the owner; the cover load callback uses it to blur avatar bitmaps on the main
     * thread.
     */
    private final BestBlur bestBlur;
    private String canViewCode;
    private OnLikeUnlikeClickListener onLikeUnlikeClickListener;
    /**
     * Uid of the user just liked; its heart plays the like animation on the next bind.
     */
    private String animatingUid;

    public HuntUsersAdapter(Context context, int layoutResId, BestBlur bestBlur) {
        super(context, layoutResId);
        this.bestBlur = bestBlur;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final UserInfo item) {
        BaseUserInfo base = item.getBaseUserInfo();
        helper.setText(R.id.tv_name, base.getName());
        helper.setText(R.id.tv_info, buildInfo(base));

        ImageView ivVip = helper.getView(R.id.iv_vip);
        // Values 1, 2 and 3 each pick their own badge image; any other value hides the badge.
        // Every branch sets visibility because a recycled row may still show the previous user's
        // badge.
        int memberStatus = item.getStatus().getMember_fees_status();
        if (memberStatus == 1) {
            ivVip.setVisibility(View.VISIBLE);
            ivVip.setImageResource(R.drawable.member_fee_1);
        } else if (memberStatus == 2) {
            ivVip.setVisibility(View.VISIBLE);
            ivVip.setImageResource(R.drawable.member_fee_2);
        } else if (memberStatus == 3) {
            ivVip.setVisibility(View.VISIBLE);
            ivVip.setImageResource(R.drawable.member_fee_3);
        } else {
            ivVip.setVisibility(View.GONE);
        }

        displayCover(helper, base);

        // Only members may see who is online.
        View online = helper.getView(R.id.iv_online);
        // A row layout without iv_online skips the online dot.
        if (online != null) {
            // Both conditions are needed: canViewCode must be "1" and the user's online flag must
            // be 1. A null or different code hides the dot for everyone.
            boolean showOnline = "1".equals(canViewCode) && item.getStatus().getOnline() == 1;
            online.setVisibility(showOnline ? View.VISIBLE : View.GONE);
        }

        ImageView ivLike = helper.getView(R.id.iv_like);
        // A liked value of 1 shows the filled heart; any other value shows the empty one.
        ivLike.setImageResource(item.getStatus().getLiked() == 1 ? R.drawable.ta_like : R.drawable.ta_unlike);
        // A new listener on each bind captures this row's item, so a recycled view reports the
        // user it now shows.
        ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLikeUnlikeClickListener != null) {
                    onLikeUnlikeClickListener.onLikeUnlike(item);
                }
            }
        });
        // animatingUid is cleared before playing so the animation runs only once, on the first
        // bind after startLikeAnimatoin; a null uid never matches.
        if (base.getUid() != null && base.getUid().equals(animatingUid)) {
            animatingUid = null;
            playLikeAnimation(ivLike);
        }

        View chat = helper.getView(R.id.tv_chat);
        // A row layout without tv_chat gets no chat handler; the posted ChatEvent carries the
        // whole UserInfo.
        if (chat != null) {
            chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The hunt presenter checks the chat permission before the chat opens.
                    EventBus.getDefault().post(new ChatEvent(item));
                }
            });
        }
    }

    /**
     * The cover picture; a user without one gets a blurred copy of the avatar instead.
     */
    private void displayCover(BaseAdapterHelper helper, BaseUserInfo base) {
        final ImageView ivCover = helper.getView(R.id.iv_cover);
        // Picks the placeholder set by gender; see the options fields above.
        DisplayImageOptions options = base.getGender() == 0 ? manImageOptions : womanImageOptions;
        String coverUrl = getUrl(base.getCover());
        // The blur path is taken only when the cover URL is null or empty. For example, a user
        // with no cover but an avatar loads the avatar URL and shows it blurred.
        final boolean blur = TextUtils.isEmpty(coverUrl);
        String url = blur ? getUrl(base.getAvatar()) : coverUrl;
        // The tag records which URL this view now expects; the load callback compares against it.
        ivCover.setTag(url);
        ImageLoader.getInstance().displayImage(url, ivCover, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // A recycled row may meanwhile show another user.
                if (loadedImage != null && imageUri != null && imageUri.equals(ivCover.getTag())) {
                    // This replaces the bitmap the loader has already displayed. In the avatar
                    // case the sharp image is shown first and then swapped for the blurred copy.
                    ivCover.setImageBitmap(blur ? bestBlur.blur(loadedImage, BLUR_RADIUS) : loadedImage);
                }
            }
        });
    }

    /**
     * Returns null when the photo or its Img is missing; displayCover takes null as "no cover".
     */
    private static String getUrl(Photo photo) {
        if (photo == null || photo.getImg() == null) {
            return null;
        }
        return photo.getImg().getUrl();
    }

    /**
     * Joins the non-empty of age, height, abode and income with " • ", e.g. "28岁 • 170CM • 北京".
     */
    private static String buildInfo(BaseUserInfo base) {
        // Empty values are skipped, so no separator is ever doubled. For example, age "28", an
        // empty height and abode "北京" give "28岁 • 北京"; if every value is empty the result is "".
        StringBuilder sb = new StringBuilder();
        appendInfo(sb, TextUtils.isEmpty(base.getAge()) ? null : base.getAge() + "岁");
        appendInfo(sb, TextUtils.isEmpty(base.getHigh()) ? null : base.getHigh() + "CM");
        appendInfo(sb, base.getAbode());
        appendInfo(sb, base.getAnnualIncome());
        return sb.toString();
    }

    private static void appendInfo(StringBuilder sb, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        // The separator goes only between items, never before the first one.
        if (sb.length() > 0) {
            sb.append(" • ");
        }
        sb.append(value);
    }

    private void playLikeAnimation(ImageView ivLike) {
        AnimatorSet set = new AnimatorSet();
        // Scales both axes 1 → 1.6 → 1 together over 600 ms, so the heart grows and returns to its
        // normal size.
        set.playTogether(ObjectAnimator.ofFloat(ivLike, "scaleX", 1f, 1.6f, 1f),
                ObjectAnimator.ofFloat(ivLike, "scaleY", 1f, 1.6f, 1f));
        set.setDuration(600);
        set.start();
    }

    /**
     * Stored as given; only the exact string "1" shows online dots, and the setting applies from
     * the next bind.
     */
    public void setCanViewOnLine(String canViewCode) {
        this.canViewCode = canViewCode;
    }

    public void setOnLikeUnlikeClickListener(OnLikeUnlikeClickListener listener) {
        this.onLikeUnlikeClickListener = listener;
    }

    /**
     * Plays the like animation on the user's heart when the list is next redrawn.
     */
    public void startLikeAnimatoin(UserInfo userInfo) {
        // Only stores the uid; nothing plays until that row is rebound, and a later call replaces
        // a pending one.
        animatingUid = userInfo.getBaseUserInfo().getUid();
    }

    /**
     * Linear scan over the adapter's data that returns the first user whose uid matches; returns
     * null when uid is null or no row matches.
     */
    public UserInfo findById(String uid) {
        if (uid == null) {
            return null;
        }
        for (UserInfo userInfo : getData()) {
            if (uid.equals(userInfo.getBaseUserInfo().getUid())) {
                return userInfo;
            }
        }
        return null;
    }

    /**
     * Receives the UserInfo of the row whose heart was tapped.
     */
    public interface OnLikeUnlikeClickListener {
        void onLikeUnlike(UserInfo item);
    }
}
