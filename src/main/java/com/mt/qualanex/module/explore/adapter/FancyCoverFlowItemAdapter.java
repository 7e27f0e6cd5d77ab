/*
 * Supplies user cover cards to a FancyCoverFlow that appears to loop without end. addAll appends
 * users and refreshes; getCount then reports Integer.MAX_VALUE, and getCoverFlowItem and getData
 * map any position back into the list with a modulo. Each card reuses the view handed in when
 * there is one, shows the university and a verification label from buildAuth, and starts an
 * asynchronous cover load. The loaded image is applied only if the image view's tag still matches
 * the loaded URL.
 */
package com.mt.qualanex.module.explore.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.library.FancyCoverFlow;
import com.example.library.FancyCoverFlowAdapter;
import com.qualanex.R;
import com.mt.qualanex.module.main.bean.UserInfo;
import com.mt.qualanex.widget.ImageItemView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class FancyCoverFlowItemAdapter extends FancyCoverFlowAdapter {
    /**
     * Shared by every cover load: the default prefecture drawable is shown while loading, for an
     * empty URI and on failure; covers are cached on disk but not in memory, decoded as RGB_565 (2
     * bytes per pixel) and scaled to exactly the target size.
     */
    public static DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.prefecture_default_image)
            .showImageOnFail(R.drawable.prefecture_default_image)
            .showImageOnLoading(R.drawable.prefecture_default_image)
            .cacheInMemory(false)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();
    LayoutInflater mLayoutInflater;
    List<UserInfo> datas;
    /**
     * Set on each getCoverFlowItem call to the card being bound, and read again by that call's
     * load listener when the image arrives.
     */
    ImageItemView imageItemView=null;
    private Context mContext;

    public FancyCoverFlowItemAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        datas = new ArrayList<>();
    }

    public void addAll(List<UserInfo> userInfoList) {
        datas.addAll(userInfoList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // An empty list shows nothing; otherwise Integer.MAX_VALUE positions let the flow scroll
        // as if endless, and positions are wrapped back into the list before use.
        if (datas.isEmpty()) {
            return 0;
        }
        return Integer.MAX_VALUE;
    }

    /**
     * The true number of users, unlike getCount, which is inflated for looping.
     */
    public int getReallyCount() {
        if (datas == null) {
            return 0;
        }
        return datas.size();
    }

    @Override
    public UserInfo getItem(int i) {
        // Indexes the list without wrapping, so i must be below getReallyCount; getData is the
        // wrapping lookup.
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getCoverFlowItem(final int position, View reuseableView, ViewGroup viewGroup) {
        // Reuses the recycled card when the flow offers one; otherwise builds a new ImageItemView
        // that wraps its content.
        if (reuseableView != null) {
            Log.e("Gallery", "reuseableView not null");
            imageItemView = (ImageItemView) reuseableView;
        } else {
            Log.e("Gallery", "reuseableView  null");
            imageItemView = new ImageItemView(viewGroup.getContext());
            imageItemView.setLayoutParams(new FancyCoverFlow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Wraps the looping position into the list: with 3 users, position 7 gives 7 % 3 = 1, the
        // second user. It is reached only with a non-empty list, because getCount is 0 otherwise.
        final int pos = position % +datas.size();
        UserInfo userInfo = datas.get(pos);
        // The same suffixed URL is stored as the image view's tag and used as the load key, so the
        // completion check can compare the two.
        String coverUrl = userInfo.getBaseUserInfo().getCover().getImg().getUrl() + "&size=600x600";
        imageItemView.getImageView().setTag(coverUrl);
        // Clearing the text when there is no education record stops a reused card from keeping the
        // previous user's school.
        if (userInfo.getBaseUserInfo().getEducationInfo() != null) {
            imageItemView.setText(R.id.tv_university, userInfo.getBaseUserInfo().getEducationInfo().getUniversityName());
        } else {
            imageItemView.setText(R.id.tv_university, "");
        }
        imageItemView.setText(R.id.tv_auth, buildAuth(userInfo));

        ImageLoader.getInstance().displayImage(coverUrl, imageItemView.getImageView(), imageOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                // Sets the bitmap only while the tag still equals the URI that finished loading; a
                // card rebound to another user carries a different tag and is left alone.
                if (imageItemView.getImageView().getTag() != null
                        && ((String) imageItemView.getImageView().getTag()).equals(imageUri)) {
                    imageItemView.getImageView().setImageBitmap(loadedImage);
                }
            }
        });
        return imageItemView;
    }

    /**
     * Each of identity, education, house and car auth counts only with status 1. All four passed
     * keeps "认证用户", none gives "未认证", otherwise "已认证" plus the passed names. Example: identity and
     * car passed gives "个人身份-车-", the last '-' is deleted, result "已认证个人身份-车". Only education info
     * is null-checked; the other three must be present.
     */
    private String buildAuth(UserInfo item) {
        StringBuilder auth = new StringBuilder();
        String authStr = "认证用户";
        boolean isAllAuth = true;

        if (item.getBaseUserInfo().getIdentityInfo().getAuth().getAuthStatus() == 1) {
            auth.append("个人身份-");
        } else {
            isAllAuth = false;
        }

        if (item.getBaseUserInfo().getEducationInfo() != null
                && item.getBaseUserInfo().getEducationInfo().getAuth().getAuthStatus() == 1) {
            auth.append("学历-");
        } else {
            isAllAuth = false;
        }

        if (item.getBaseUserInfo().getIndustryInfo().getIndustryAuth().getAuthStatus() == 1) {
            auth.append("房-");
        } else {
            isAllAuth = false;
        }
        if (item.getBaseUserInfo().getCarInfo().getCarAuth().getAuthStatus() == 1) {
            auth.append("车-");
        } else {
            isAllAuth = false;
        }

        if (!isAllAuth) {
            if (auth.length() == 0) {
                authStr = "未认证";
            } else {
                auth = auth.deleteCharAt(auth.length() - 1);
                authStr = "已认证" + auth.toString();
            }
        }
        return authStr;
    }


    /**
     * Wrapping lookup for flow positions; returns null for an empty list instead of taking a
     * modulo by zero.
     */
    public UserInfo getData(int i) {
        if (datas.isEmpty()) {
            return null;
        }
        final int pos = i % +datas.size();
        return datas.get(pos);
    }
}
