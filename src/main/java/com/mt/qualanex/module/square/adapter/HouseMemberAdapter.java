/*
 * Shows a RecyclerView strip of member avatars from a list of UserInfo and reports avatar taps to
 * one listener. onCreateViewHolder inflates square_house_item_member and hands the listener set at
 * that moment to the new holder. onBindViewHolder loads the avatar URL into that holder's image,
 * and getItem lets the listener's owner map a reported position back to a UserInfo. The
 * constructor stores the list reference itself, so later changes to that list show only after the
 * adapter is notified.
 */
package com.mt.qualanex.module.square.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qualanex.R;
import com.mt.qualanex.module.main.bean.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class HouseMemberAdapter extends RecyclerView.Adapter<HouseMemberAdapter.MemberViewHolder> {
    private Context context;
    private List<UserInfo> userData;
    private OnHouseMemberItemClickListener mOnHouseMemberItemClickListener;

    public HouseMemberAdapter(Context context, List<UserInfo> userData) {
        this.context = context;
        this.userData = userData;
    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.square_house_item_member, parent, false);
        // The listener is captured here, once per holder. setOnItemClickListener must therefore be
        // called before holders are created; holders made earlier keep whatever listener, possibly
        // null, was set at that time.
        MemberViewHolder holder = new MemberViewHolder(v, mOnHouseMemberItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MemberViewHolder holder, int position) {
        // This walks four getters down to the avatar URL, so a null at any step throws here,
        // during binding.
        String url = userData.get(position).getBaseUserInfo().getAvatar().getImg().getUrl();
        DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
                .considerExifParams(true)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

        ImageLoader.getInstance().displayImage(url, holder.memberHeader, imageOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {
                holder.memberHeader.setImageBitmap(loadedImage);
            }
        });

    }

    @Override
    public int getItemCount() {
        return userData.size();
    }

    class MemberViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView memberHeader;
        private OnHouseMemberItemClickListener mListener;


        public MemberViewHolder(View itemView, OnHouseMemberItemClickListener listener) {
            super(itemView);

            this.mListener = listener;
            memberHeader = (ImageView) itemView.findViewById(R.id.iv_memberhead);
            memberHeader.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, the tap is ignored. getLayoutPosition reports the row as
            // currently laid out, and that index can be passed to getItem.
            if (mListener != null)
                mListener.onHouseMemberItemClick(v, getLayoutPosition());
        }
    }

    public UserInfo getItem(int position) {
        return userData.get(position);
    }

    public void setOnItemClickListener(OnHouseMemberItemClickListener listener) {
        this.mOnHouseMemberItemClickListener = listener;
    }

    public interface OnHouseMemberItemClickListener {
        void onHouseMemberItemClick(View itemView, int currentPosition);
    }
}
