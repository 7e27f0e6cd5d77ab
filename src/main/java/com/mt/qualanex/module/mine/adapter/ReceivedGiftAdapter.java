/*
 * Lists gifts a user has received. Each row shows the sender's avatar, name with age and profile
 * fields, a line describing the gift with its count and the coins earned, the gift's time and its
 * image. Both images load asynchronously through Universal Image Loader, and each ImageView is
 * tagged with its URL so that only the load matching the row's current URL is applied. Tapping the
 * avatar opens the sender's profile through Navigetor, which requires the adapter's context to be
 * an Activity.
 */
package com.mt.qualanex.module.mine.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.qualanex.R;
import com.mt.qualanex.common.adapter.BaseAdapterHelper;
import com.mt.qualanex.common.adapter.QuickAdapter;
import com.mt.qualanex.module.mine.bean.GiftInfo;
import com.mt.qualanex.utils.Navigetor;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ReceivedGiftAdapter extends QuickAdapter<GiftInfo> {

    public ReceivedGiftAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final GiftInfo item) {

        String url = item.getUserInfo().getBaseUserInfo().getAvatar().getImg().getUrl();
        final ImageView uiv = (ImageView) helper.getView(R.id.uiv);
        // The tag records which URL this reused view now belongs to. A load that finishes after
        // the view was rebound to another row carries a different URI and is ignored in
        // onLoadingComplete.
        uiv.setTag(url);

        ImageLoader.getInstance().displayImage(url, uiv, imageOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (imageUri.equals(uiv.getTag())) {
                    uiv.setImageBitmap(loadedImage);
                }
            }
        });

        String name = item.getUserInfo().getBaseUserInfo().getName();
        // The age number gets the 岁 suffix and is joined to the name by a single space.
        String age = item.getUserInfo().getBaseUserInfo().getUserAge() + "岁";
        helper.setText(R.id.tv_name_age, name + " " + age);

        //设置个人的基本信息
        helper.setText(R.id.tv_abode, item.getUserInfo().getBaseUserInfo().getAbode());
        helper.setText(R.id.tv_annual_income, item.getUserInfo().getBaseUserInfo().getAnnualIncome());
        // The value bound to tv_job comes from getPlanMarryTime.
        helper.setText(R.id.tv_job, item.getUserInfo().getBaseUserInfo().getPlanMarryTime());

        // Example: a gift named Rose sent 3 times with my_amount 30 yields 赠送了您Rosex3, 获得30金币.
        helper.setText(R.id.tv_desc, "赠送了您" + item.getGift().getName() + "x" + item.getNum() + ", 获得" + item.getGift().getMy_amount() + "金币");

        helper.setText(R.id.tv_time, item.getGift().getAdd_time());

        String gurl = item.getGift().getGiftImg().getImg().getUrl();
        final ImageView giv = (ImageView) helper.getView(R.id.giv);
        giv.setTag(gurl);
        // Same stale-load guard as the avatar, keyed on the gift image URL stored in giv's tag.
        ImageLoader.getInstance().displayImage(gurl, giv, imageOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (imageUri.equals(giv.getTag())) {
                    giv.setImageBitmap(loadedImage);
                }
            }
        });

        helper.setOnClickListener(R.id.uiv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast throws ClassCastException if the adapter was constructed with a context
                // that is not an Activity.
                Navigetor.navigateToTaProfile((Activity) context, item.getUserInfo());
            }
        });
    }

    public static DisplayImageOptions imageOptions = new DisplayImageOptions
            .Builder()
            .showImageOnLoading(R.drawable.ic_picture_loading)     //设置图片下载期间显示的图片
            .showImageOnFail(R.drawable.ic_picture_loadfailed)    //设置图片加载/解码过程中错误时候显示的图片
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true) //是否考虑JPEG图像EXIF参数（旋转，翻转）
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)  //装载图片的类型
            .build();
}
