/*
 * List adapter for blacklisted users. Each row shows the avatar, name, age and the time the user
 * was blocked, plus a checkbox that appears only in check mode. Checked states live in a map keyed
 * by row position, which toggleShowCheck reveals by redrawing every row.
 */
package com.mt.qualanex.module.mine.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.qualanex.R;
import com.mt.qualanex.common.adapter.BaseAdapterHelper;
import com.mt.qualanex.common.adapter.QuickAdapter;
import com.mt.qualanex.module.mine.bean.BlackUserInfo;
import com.mt.qualanex.utils.SystemUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.HashMap;

public class BlackListAdapter extends QuickAdapter<BlackUserInfo> {

    /**
     * Uses the same default drawable while loading, on failure and for an empty URL, and caches
     * avatars in memory and on disk.
     */
    public static DisplayImageOptions manAvatarImageOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.my_defualt_100_man)
            .showImageOnFail(R.drawable.my_defualt_100_man)
            .showImageOnLoading(R.drawable.my_defualt_100_man)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();

    public BlackListAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    private boolean isShowCheck = false;

    /**
     * Maps a row position to its checked state; entries are added lazily as rows are bound in
     * check mode.
     */
    private HashMap<Integer, Boolean> isSelected = new HashMap<>();

    public HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    /**
     * Guards against null, which setIsSelected can store.
     */
    public void clearSelected(){
        if(isSelected!=null){
            isSelected.clear();
        }
    }

    /**
     * Replaces the map itself, so the caller's map and the adapter's are then the same object.
     */
    public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final BlackUserInfo item) {
        final CheckBox cb = helper.getView(R.id.cb);

        if (isShowCheck) {
            cb.setVisibility(View.VISIBLE);
            // A position seen for the first time is recorded as false, so every row bound in check
            // mode gets an entry.
            if (isSelected.containsKey(helper.getPosition())) {
                cb.setChecked(isSelected.get(helper.getPosition()));
            } else {
                cb.setChecked(false);
                isSelected.put(helper.getPosition(), false);
            }
        } else {
            cb.setVisibility(View.GONE);
        }
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        ImageLoader.getInstance().displayImage(item.getBlackUser().getAvatar().getImg().getUrl(), ivAvatar, manAvatarImageOptions);
        helper.setText(R.id.tv_name, item.getBlackUser().getName());
        helper.setText(R.id.tv_age, item.getBlackUser().getAge() + "岁");
        // createTime is parsed as whole seconds and multiplied by 1000 for the millisecond
        // converter; a non-numeric value makes parseLong throw.
        helper.setText(R.id.tv_time, "拉黑时间:" + SystemUtil.convertMilliTimeToDate(Long.parseLong(item.getBlackUser().getCreateTime()) * 1000));
    }

    /**
     * Flips check mode and redraws all rows, so checkboxes appear or hide at once.
     */
    public void toggleShowCheck() {
        isShowCheck = !isShowCheck;
        notifyDataSetChanged();
    }

    public boolean isShowCheck() {
        return isShowCheck;
    }
}
