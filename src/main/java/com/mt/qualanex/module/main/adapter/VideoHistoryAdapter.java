/*
 * Binds each VideoHistoryItem to a call-history row: an avatar loaded with shared options, the
 * name, the creation time with a direction icon, and a status. The status is either a red
 * unanswered label or a grey duration with a video icon. The duration comes from parsing the
 * life_time string; a missing or unparseable value stays 0 and shows as unanswered. Row taps go to
 * an optional listener with the current position and the bound item.
 */
package com.mt.qualanex.module.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualanex.R;
import com.mt.qualanex.common.adapter.BaseAdapterHelper;
import com.mt.qualanex.common.adapter.QuickAdapter;
import com.mt.qualanex.module.main.bean.VideoHistoryItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Locale;

public class VideoHistoryAdapter extends QuickAdapter<VideoHistoryItem> {
    /**
     * One option set for every row: loading and failure placeholders, memory and disk caching,
     * RGB_565 bitmaps and EXACTLY scaling.
     */
    public static DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_picture_loading)
            .showImageOnFail(R.drawable.ic_picture_loadfailed)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();
    private OnItemClickLisenter mOnItemClickLisenter;

    public VideoHistoryAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final VideoHistoryItem item) {
        String url = item.getAvatar().getImg().getUrl();
        final ImageView iv = helper.getView(R.id.iv);
        // Tagging the view with its URL lets the completion callback drop a bitmap once the view
        // has been bound to a different URL.
        iv.setTag(url);
        ImageLoader.getInstance().displayImage(url, iv, imageOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (imageUri.equals(iv.getTag())) {
                    iv.setImageBitmap(loadedImage);
                }
            }
        });
        helper.setText(R.id.tv_name, item.getName());
        int callType = item.getCall();
        TextView tv_when = helper.getView(R.id.tv_when);
        int lifeTime = 0;
        // Any parse failure, including a null string, keeps lifeTime at 0.
        try {
            lifeTime = Integer.parseInt(item.getLife_time());
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_when.setText(item.getCreate_time());
        Drawable drawable = null;
        // Call types 1 and 2 pick different direction icons; any other value leaves drawable null,
        // which clears the left icon of tv_when.
        switch (callType) {
            case 1://呼入
                drawable = context.getResources().getDrawable(R.drawable.message_icon_video_dajinlai);
                break;
            case 2://呼出
                drawable = context.getResources().getDrawable(R.drawable.message_icon_video_dachuqu);
                break;
            default:
                break;
        }
        tv_when.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        TextView tv_status = helper.getView(R.id.tv_status);
        // Zero seconds marks the call as unanswered, and the compound drawables are cleared so no
        // video icon shows.
        if (lifeTime == 0) {
            tv_status.setText("未接听");
            tv_status.setTextColor(Color.parseColor("#ec584e"));
            tv_status.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            tv_status.setTextColor(Color.parseColor("#bfbfbf"));
            drawable = context.getResources().getDrawable(R.drawable.massge_icon_video);
            tv_status.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            // Under an hour the duration shows as mm:ss with both fields zero-padded, e.g. 125
            // gives minute 2, second 5 and "02:05"; under a minute, 7 gives "00:07" and 45 gives
            // "00:45".
            if (lifeTime < 60 * 60) {
                int minute = lifeTime / 60;
                if (minute > 0) {
                    int second = lifeTime % 60;
                    String minuteS = minute + "";
                    if (minuteS.length() == 1) {
                        minuteS = "0" + minuteS;
                    }
                    String secondS = second + "";
                    String time;
                    if (secondS.length() == 1) {
                        time = minuteS + ":0" + second;
                    } else {
                        time = minuteS + ":" + second;
                    }
                    helper.setText(R.id.tv_status, time);
                } else {
                    int second = lifeTime % 60;
                    helper.setText(R.id.tv_status, (second >= 0 && second < 10 ? "00:0" : "00:") + second);
                }
            } else {
                // An hour or more uses hh:mm:ss, e.g. 3725 gives "01:02:05".
                helper.setText(R.id.tv_status, String.format(Locale.US, "%02d:%02d:%02d",
                        lifeTime / 3600, lifeTime / 60 % 60, lifeTime % 60));
            }
        }
        helper.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLisenter != null) {
                    // The position is read from the helper when the tap happens, not when the row
                    // was bound.
                    mOnItemClickLisenter.onItemClick(v, helper.getPosition(), item);
                }
            }
        });
    }

    public void setOnItemClickLisenter(OnItemClickLisenter mOnItemClickLisenter) {
        this.mOnItemClickLisenter = mOnItemClickLisenter;
    }

    /**
     * Callback for row taps; if none is set, taps do nothing.
     */
    public interface OnItemClickLisenter {

        public void onItemClick(View v, int pos, VideoHistoryItem item);
    }
}
