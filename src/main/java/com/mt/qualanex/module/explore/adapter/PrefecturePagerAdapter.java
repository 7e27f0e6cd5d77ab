/*
 * Feeds a ViewPager with one user cover page per position, creating a fresh ImageItemView for
 * every page and removing it in destroyItem. Once addAll has added any user, the count is
 * Integer.MAX_VALUE and each position is reduced with a modulo, so paging appears to loop. Each
 * page shows the university only when education is verified, plus a verification label from
 * buildAuth and an asynchronously loaded cover. Taps go to the registered OnItemClickListener with
 * the wrapped index. getData and findById look users up by page position or by uid.
 */
package com.mt.qualanex.module.explore.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.qualanex.R;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.module.main.bean.UserInfo;
import com.mt.qualanex.utils.LogUtils;
import com.mt.qualanex.widget.ImageItemView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PrefecturePagerAdapter extends PagerAdapter {
    /**
     * Same settings as the cover-flow options: the default drawable for loading, empty URI and
     * failure, disk caching only, RGB_565 decoding and exact scaling.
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
    private List<UserInfo> datas = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener listener;
    public PrefecturePagerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        LogUtils.e("PAGERADAPTER", "destroyItem");
        // object is the ImageItemView returned by instantiateItem; it is detached from the pager
        // and its animation is stopped.
        ImageItemView view = (ImageItemView) object;
        ((ViewPager) container).removeView(view);
        view.stopAnimation();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager treat every live page as gone after
        // notifyDataSetChanged, so each addAll destroys and rebuilds the visible pages with
        // current data.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the view itself, so an identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public int getCount() {
        // No users means no pages; otherwise the huge count lets paging appear endless, and
        // positions are wrapped before indexing.
        if (datas.isEmpty()) {
            return 0;
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        LogUtils.e("PAGERADAPTER", "instantiateItem");
        // A new card is built for every page with the application context from MYApplication; no
        // view is reused.
        final ImageItemView imageItemView = new ImageItemView(MYApplication.getInstance());
        // With 4 users, position 10 maps to 10 % 4 = 2, the third user.
        final int pos = position % +datas.size();
        UserInfo userInfo = datas.get(pos);
        // This adapter appends "@600w_600h" to the cover URL; the result also becomes the image
        // view's tag for the completion check.
        final String coverUrl = userInfo.getBaseUserInfo().getCover().getImg().getUrl() + "@600w_600h";
        imageItemView.getImageView().setTag(coverUrl);
        // The university shows only when education info exists and its auth status is 1; in every
        // other case the text is cleared and the view is set to GONE.
        if (userInfo.getBaseUserInfo().getEducationInfo() != null) {
            if (userInfo.getBaseUserInfo().getEducationInfo().getAuth().getAuthStatus() == 1) {
                imageItemView.setText(R.id.tv_university, userInfo.getBaseUserInfo().getEducationInfo().getUniversityName());
                imageItemView.getUniversityView().setVisibility(View.VISIBLE);
            } else {
                imageItemView.setText(R.id.tv_university, "");
                imageItemView.getUniversityView().setVisibility(View.GONE);
            }
        } else {
            imageItemView.setText(R.id.tv_university, "");
            imageItemView.getUniversityView().setVisibility(View.GONE);
        }
        imageItemView.setText(R.id.tv_auth, buildAuth(userInfo));
        ImageLoader.getInstance().displayImage(coverUrl, imageItemView.getImageView(), imageOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                // Applies the bitmap only while the tag still equals the URI that finished
                // loading.
                if (imageItemView.getImageView().getTag() != null
                        && ((String) imageItemView.getImageView().getTag()).equals(imageUri)) {
                    imageItemView.getImageView().setImageBitmap(loadedImage);
                }
            }
        });
        // Passes the wrapped index pos rather than the raw pager position, so the listener can
        // index the user list directly; it expects a listener set through setOnItemClickListener.
        imageItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(pos);
            }
        });
        ((ViewPager) container).addView(imageItemView);
        // The view is added to the container above and returned as the page key, which destroyItem
        // later receives.
        return imageItemView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void addAll(List<UserInfo> userInfoList) {
        datas.addAll(userInfoList);
        notifyDataSetChanged();
    }

    /**
     * Wrapping lookup for pager positions; returns null for an empty list instead of taking a
     * modulo by zero.
     */
    public UserInfo getData(int i) {
        if (datas.isEmpty()) {
            return null;
        }
        final int pos = i % +datas.size();
        return datas.get(pos);
    }

    /**
     * The real number of users, as opposed to the inflated getCount.
     */
    public int getReallyCount() {
        if (datas == null) {
            return 0;
        }
        return datas.size();
    }

    /**
     * Label rules: each of identity, education, house and car counts only with status 1. All four
     * keep "认证用户", none gives "未认证", otherwise "已认证" plus the passed names with the last '-'
     * removed; identity and education alone yield "已认证个人身份-学历".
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
     * A linear scan that returns the first user whose base info uid equals uid, or null when none
     * matches; uid must be non-null because equals is called on it.
     */
    public UserInfo findById(String uid) {
        if (datas != null) {
            Iterator<UserInfo> iterator = datas.iterator();
            while (iterator.hasNext()) {
                UserInfo item = iterator.next();
                if (uid.equals(item.getBaseUserInfo().getUid())) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Receives the wrapped list index of the tapped page.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
