/*
 * Binds users to a RecyclerView of cover cards inflated from explore_item_prefecture_layout, one
 * row per user and no looping. onBindViewHolder fills the university text, writes the verification
 * label through buildAuth and starts an asynchronous cover load guarded by the image view's tag.
 * add, addAll and remove change the list and then refresh the whole adapter with
 * notifyDataSetChanged. Row taps are reported by posting a PrefectureItemClickEvent on the default
 * EventBus.
 */
package com.mt.qualanex.module.explore.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualanex.R;
import com.mt.qualanex.module.explore.event.PrefectureItemClickEvent;
import com.mt.qualanex.module.main.bean.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PrefecturePersonAdapter extends RecyclerView.Adapter<PrefecturePersonAdapter.ViewHolder> {
    /**
     * Unlike the pager and cover-flow options, this set also caches decoded covers in memory.
     */
    public static DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.prefecture_default_image)
            .showImageOnFail(R.drawable.prefecture_default_image)
            .showImageOnLoading(R.drawable.prefecture_default_image)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();
    private List<UserInfo> datas = new ArrayList<>();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, so the RecyclerView attaches the row itself while the
        // parent's layout params still apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.explore_item_prefecture_layout, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * A plain index lookup; i must lie in 0 to getItemCount() - 1.
     */
    public UserInfo getData(int i) {
        return datas.get(i);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        UserInfo userInfo = datas.get(position);
        // The suffixed URL is both the tag and the load key, so the completion check below can
        // compare them.
        String coverUrl = userInfo.getBaseUserInfo().getCover().getImg().getUrl() + "&size=600x600";
        holder.iv.setTag(coverUrl);
        // Clearing the text for users without education info stops a recycled holder from showing
        // the previous user's school.
        if (userInfo.getBaseUserInfo().getEducationInfo() != null) {
            holder.tv_university.setText(userInfo.getBaseUserInfo().getEducationInfo().getUniversityName());
        } else {
            holder.tv_university.setText("");
        }
        buildAuth(holder.tv_auth, userInfo);
        ImageLoader.getInstance().displayImage(coverUrl, holder.iv, imageOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // A recycled holder rebound to another user has a different tag, so a late image
                // for the old user is not applied.
                if (holder.iv.getTag() != null && ((String) holder.iv.getTag()).equals(imageUri)) {
                    holder.iv.setImageBitmap(loadedImage);
                }
            }
        });

    }

    /**
     * Removes and returns the user at position, shifting later rows up; a full refresh follows
     * rather than a per-item removal notice.
     */
    public UserInfo remove(int position) {
        UserInfo userInfo = datas.remove(position);
        notifyDataSetChanged();
        return userInfo;
    }


    public void addAll(List<UserInfo> userInfoList) {
        datas.addAll(userInfoList);
        notifyDataSetChanged();
    }

    /**
     * i must lie between 0 and the current size inclusive; users from i onward move down one
     * place.
     */
    public void add(UserInfo userInfo, int i) {
        datas.add(i, userInfo);
        notifyDataSetChanged();
    }

    /**
     * Writes the label straight into tv_auth. Each of identity, education, house and car counts
     * only with status 1; all four keep "认证用户", none leaves auth empty and gives "未认证", otherwise
     * "已认证" plus the passed names with the trailing '-' deleted. Only education info is
     * null-checked.
     */
    private void buildAuth(TextView tv_auth, UserInfo item) {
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
        tv_auth.setText(authStr);
    }

    /**
     * Looks up the row's three views once, so binding does not repeat findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {


        public TextView tv_auth;
        public TextView tv_university;
        public ImageView iv;

        public ViewHolder(View itemView) {
            super(itemView);
            init(itemView);
        }


        private void init(View itemView) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event is built with no arguments; nothing from this row or its position
                    // is passed to it.
                    EventBus.getDefault().post(new PrefectureItemClickEvent());
                }
            });
            tv_auth = (TextView) itemView.findViewById(R.id.tv_auth);
            tv_university = (TextView) itemView.findViewById(R.id.tv_university);
            iv = (ImageView) itemView.findViewById(R.id.iv);
        }
    }
}
