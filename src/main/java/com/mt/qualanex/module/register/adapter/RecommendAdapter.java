/*
 * Fills profile cards from UserInfo: a cover with a gender-specific placeholder, name, age and
 * income, an authentication summary, constellation, abode, membership badge, height and an
 * expandable about-me text. Expansion is stored per uid in ellipsizeMap, so it survives view
 * recycling. Toggling it calls notifyDataSetChanged, and convert then re-applies the line limit in
 * a runnable posted after layout. prepareViewForItem fills one standalone view, either the root
 * convert bound last or a freshly inflated one. setHasNavigationBar picks a collapsed limit of 2
 * or 3 lines.
 */
package com.mt.qualanex.module.register.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualanex.R;
import com.mt.qualanex.common.adapter.BaseAdapterHelper;
import com.mt.qualanex.common.adapter.QuickAdapter;
import com.mt.qualanex.module.main.bean.UserInfo;
import com.mt.qualanex.utils.SystemUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.HashMap;

public class RecommendAdapter extends QuickAdapter<UserInfo> {
    /**
     * The two option sets differ only in the default drawable shown for an empty URI, while
     * loading and on failure. Both cache in memory and on disk.
     */
    public static DisplayImageOptions mancoverImageOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.my_default_400_man)
            .showImageOnFail(R.drawable.my_default_400_man)
            .showImageOnLoading(R.drawable.my_default_400_man)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new SimpleBitmapDisplayer())
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();
    public static DisplayImageOptions womencoverImageOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.my_default_400_woman)
            .showImageOnFail(R.drawable.my_default_400_woman)
            .showImageOnLoading(R.drawable.my_default_400_woman)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new SimpleBitmapDisplayer())
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();
    /**
     * Overwritten by every convert call with that row's root view, so prepareViewForItem writes
     * into whichever row was bound last, if any.
     */
    private View mReuseableView;

    /**
     * Recomputed on each convert: 2 when a navigation bar is flagged, otherwise 3.
     */
    private int maxLines = 3;
    private boolean hasNavigationbar;
    /**
     * Maps uid to expanded. A missing entry or false both mean collapsed.
     */
    private HashMap<String,Boolean> ellipsizeMap = new HashMap<>();
    public RecommendAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, UserInfo item) {

        final String uid = item.getBaseUserInfo().getUid();
        final TextView ellipsizeTextView = (TextView)helper.getView(R.id.tv_about_me);

        if (hasNavigationbar) {
            maxLines = 2;
        } else {
            maxLines = 3;
        }

        ellipsizeTextView.setMaxLines(maxLines);

        mReuseableView = helper.getView();
        final ImageView cover = (ImageView) helper.getView(R.id.iv_cover);
        setCover(item, cover);
        helper.setText(R.id.tv_name, item.getBaseUserInfo().getName());
        // Age comes from getAge here, while prepareViewForItem derives it from the birthday.
        helper.setText(R.id.tv_age, item.getBaseUserInfo().getAge() + "岁");
        helper.setText(R.id.tv_annual_income, "年收入:" + item.getBaseUserInfo().getAnnualIncome());
        StringBuilder auth = new StringBuilder();
        TextView tv_auth = (TextView) helper.getView(R.id.tv_auth);
        buildAuth(tv_auth, item, auth);
        TextView tv_auth_top = (TextView) helper.getView(R.id.tv_auth_top);
        TextView tv_house_top = (TextView) helper.getView(R.id.tv_house_top);
        tv_auth_top.setText(tv_auth.getText());
        // buildAuth produces the literal "未通过认证" only when no check passed, and the top label is
        // then hidden.
        tv_auth_top.setVisibility(tv_auth.getText().equals("未通过认证") ? View.GONE : View.VISIBLE);
        tv_house_top.setVisibility(item.getStatus().getOpen_house() == 1 ? View.VISIBLE : View.GONE);
        TextView tv_constellation = (TextView) helper.getView(R.id.tv_constellation);
        if (!TextUtils.isEmpty(item.getBaseUserInfo().getConstellation())) {
            tv_constellation.setVisibility(View.VISIBLE);
            tv_constellation.setText(item.getBaseUserInfo().getConstellation());
        } else {
            tv_constellation.setVisibility(View.GONE);
        }
        String abodeFull = item.getBaseUserInfo().getAbode();
        buildAbode(abodeFull, (TextView) helper.getView(R.id.tv_abode));

        final TextView tv_expand_or_fold = (TextView) helper.getView(R.id.tv_expand_or_fold);

        // Trimming keeps leading and trailing whitespace or blank lines from adding to the line
        // count checked below.
        String aboutMe = item.getBaseUserInfo().getAboutMe().trim();
        ellipsizeTextView.setText(aboutMe);

        // The line count is only known after layout, so the check is posted to the view. With
        // maxLines 3 and text that wraps to 5 lines, the toggle is shown and the text is then
        // limited by the stored state for this uid.
        ellipsizeTextView.post(new Runnable() {
            @Override
            public void run() {
                int lineCount = ellipsizeTextView.getLineCount();
                tv_expand_or_fold.setVisibility(lineCount <= maxLines ? View.GONE : View.VISIBLE);
                ellipsize(ellipsizeTextView,tv_expand_or_fold,uid);
            }
        });

        tv_expand_or_fold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First tap on an unseen uid expands it; later taps flip the stored flag. The full
                // rebind re-runs convert so the posted runnable applies the new limit.
                if (ellipsizeMap.get(uid) == null) {
                    ellipsizeMap.put(uid,true);
                    notifyDataSetChanged();
                } else {
                    if (!ellipsizeMap.get(uid)) {
                        ellipsizeMap.put(uid,true);
                    } else {
                        ellipsizeMap.put(uid,false);
                    }
                    notifyDataSetChanged();
                }

            }
        });

        ImageView memberFeeStatus = (ImageView) helper.getView(R.id.iv_vip);
        int member_fee_status = item.getStatus().getMember_fees_status();
        // Codes 1 to 3 each pick their own badge drawable. Any other code leaves the badge exactly
        // as the recycled view last had it.
        if (member_fee_status == 0) {
            memberFeeStatus.setVisibility(View.GONE);
        } else if (member_fee_status == 1) {
            memberFeeStatus.setVisibility(View.VISIBLE);
            memberFeeStatus.setImageResource(R.drawable.member_fee_1);
        } else if (member_fee_status == 2) {
            memberFeeStatus.setVisibility(View.VISIBLE);
            memberFeeStatus.setImageResource(R.drawable.member_fee_2);
        } else if (member_fee_status == 3) {
            memberFeeStatus.setVisibility(View.VISIBLE);
            memberFeeStatus.setImageResource(R.drawable.member_fee_3);
        }
        // A null height hides the field instead of printing "nullcm".
        if(item.getBaseUserInfo().getHigh()!=null){
            helper.setText(R.id.tv_high, item.getBaseUserInfo().getHigh()+"cm");
            helper.getView(R.id.tv_high).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.tv_high).setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_plan_marry_time, item.getBaseUserInfo().getPlanMarryTime());
    }

    /**
     * Expanded allows 50 lines with no ellipsis; otherwise text is cut with an ellipsis after 3
     * lines. Tapping the text flips the uid's flag (missing counts as collapsed) and rebinds.
     */
    private void ellipsize(TextView ellipsizeTextView, String uid) {
        if (ellipsizeMap.get(uid) != null && ellipsizeMap.get(uid)) {
            ellipsizeTextView.setEllipsize(null);
            ellipsizeTextView.setMaxLines(50);
        } else {
            ellipsizeTextView.setEllipsize(TextUtils.TruncateAt.END);
            ellipsizeTextView.setMaxLines(3);
        }
        ellipsizeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ellipsizeMap.get(uid) == null){
                    ellipsizeMap.put(uid,true);
                }else if (ellipsizeMap.get(uid)){
                    ellipsizeMap.put(uid,false);
                }else{
                    ellipsizeMap.put(uid,true);
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * A missing or false flag limits the text to maxLines and labels the toggle "全文". True allows
     * up to 50 lines and labels it "收起".
     */
    private void ellipsize(TextView ellipsizeTextView,TextView tv_expand_or_fold,String uid) {
        if(ellipsizeMap.get(uid) == null)
        {
            ellipsizeTextView.setMaxLines(maxLines);
            tv_expand_or_fold.setText("全文");
        }else if (!ellipsizeMap.get(uid)){
            ellipsizeTextView.setMaxLines(maxLines);
            tv_expand_or_fold.setText("全文");
        }else{
            ellipsizeTextView.setMaxLines(50);
            tv_expand_or_fold.setText("收起");
        }
    }

    /**
     * Checks identity, education, industry and car authentication, appending a label plus "-" for
     * each status equal to 1. All four passing leaves "认证用户", none gives "未通过认证". Otherwise "已认证"
     * is prefixed after the trailing dash is removed, so identity and car alone give "已认证个人身份-车".
     * The color is gray only for the none case and gold otherwise.
     */
    private void buildAuth(TextView tv_auth, UserInfo item, StringBuilder auth) {
        String authStr = "认证用户";
        boolean isAllAuth=true;
        if (item.getBaseUserInfo().getIdentityInfo().getAuth().getAuthStatus() == 1) {
            auth.append("个人身份-");
        }else{
            isAllAuth=false;
        }
        if ( item.getBaseUserInfo().getEducationInfo().getAuth().getAuthStatus() == 1){
            auth.append("学历-");
        }else{
            isAllAuth=false;
        }
        if (item.getBaseUserInfo().getIndustryInfo().getIndustryAuth().getAuthStatus() == 1)     {
            auth.append("职业-");
        }else{
            isAllAuth=false;
        }
        if (item.getBaseUserInfo().getCarInfo().getCarAuth().getAuthStatus() == 1){
            auth.append("车-");
        }else{
            isAllAuth=false;
        }
        if(!isAllAuth){
            if(auth.length()==0) {
                authStr = "未通过认证";
            }else{
                authStr = "已认证"+auth.deleteCharAt(auth.length() - 1).toString();
            }
        }
        tv_auth.setText(authStr);
        tv_auth.setTextColor(context.getResources().getColor("未通过认证".equals(authStr)?R.color.color999999:R.color.gold));
    }

    /**
     * The ImageView is tagged with its URL before loading. The listener sets the bitmap only if
     * the tag still equals the loaded URI, so a recycled view that has since been given another
     * URL keeps its newer image. Gender 0 uses the man placeholders, and any other value uses the
     * woman ones.
     */
    private void setCover(UserInfo item, final ImageView cover) {
        String coverUrl = item.getBaseUserInfo().getCover().getImg().getUrl();
        cover.setTag(coverUrl);
        DisplayImageOptions options;
        if (item.getBaseUserInfo().getGender() == 0) {
            options = mancoverImageOptions;
        } else {
            options = womencoverImageOptions;
        }
        ImageLoader.getInstance().displayImage(coverUrl, cover, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (cover.getTag() != null && ((String) cover.getTag()).equals(imageUri)) {
                    cover.setImageBitmap(loadedImage);
                }
            }
        });
    }

    /**
     * Unlike convert, this computes age from the birthday and formats the marriage plan through
     * R.string.plan_marry_time unless it equals "随缘". It shows the VIP badge only for status 1
     * without changing its drawable, and sets the about-me text without any line limit or toggle.
     */
    public View prepareViewForItem(UserInfo item) {
        if (mReuseableView == null) {
            mReuseableView = View.inflate(context, layoutResId, null);
        }
        ImageView cover = (ImageView) mReuseableView.findViewById(R.id.iv_cover);
        setCover(item, cover);
        ((TextView) mReuseableView.findViewById(R.id.tv_name)).setText(item.getBaseUserInfo().getName());
        ((TextView) mReuseableView.findViewById(R.id.tv_age)).setText(SystemUtil.getAgeByBirthday(item.getBaseUserInfo().getBirthday()) + "岁");
        ((TextView) mReuseableView.findViewById(R.id.tv_annual_income)).setText("年收入:" + item.getBaseUserInfo().getAnnualIncome());
        StringBuilder auth = new StringBuilder();
        TextView tv_auth = (TextView) mReuseableView.findViewById(R.id.tv_auth);
        buildAuth(tv_auth, item, auth);
        TextView tv_auth_top = (TextView) mReuseableView.findViewById(R.id.tv_auth_top);
        TextView tv_house_top = (TextView) mReuseableView.findViewById(R.id.tv_house_top);
        tv_auth_top.setText(tv_auth.getText());
        tv_auth_top.setVisibility(tv_auth.getText().equals("未通过认证") ? View.GONE : View.VISIBLE);
        tv_house_top.setVisibility(item.getStatus().getOpen_house() == 1 ? View.VISIBLE : View.GONE);
        if ("随缘".equals(item.getBaseUserInfo().getPlanMarryTime())) {
            ((TextView) mReuseableView.findViewById(R.id.tv_plan_marry_time)).setText(item.getBaseUserInfo().getPlanMarryTime());
        } else {
            ((TextView) mReuseableView.findViewById(R.id.tv_plan_marry_time)).setText(context.getString(R.string.plan_marry_time, item.getBaseUserInfo().getPlanMarryTime()));
        }
        String abodeFull = item.getBaseUserInfo().getAbode();
        buildAbode(abodeFull, (TextView) mReuseableView.findViewById(R.id.tv_abode));

        String aboutMe = item.getBaseUserInfo().getAboutMe().trim();
        ((TextView) mReuseableView.findViewById(R.id.tv_about_me)).setText(aboutMe);

        if (item.getStatus().getMember_fees_status() == 1) {
            mReuseableView.findViewById(R.id.iv_vip).setVisibility(View.VISIBLE);
        } else {
            mReuseableView.findViewById(R.id.iv_vip).setVisibility(View.GONE);
        }
        if(item.getBaseUserInfo().getHigh()!=null){
            ((TextView) mReuseableView.findViewById(R.id.tv_high)).setText(item.getBaseUserInfo().getHigh()+"cm");
            mReuseableView.findViewById(R.id.tv_high).setVisibility(View.VISIBLE);
        }else{
            mReuseableView.findViewById(R.id.tv_high).setVisibility(View.GONE);
        }
        return mReuseableView;
    }

    /**
     * For dash-separated text the second segment is shown, so "X-Y" and "X-Y-Z" both give "Y".
     * "X-" splits to a single element because trailing empty strings are dropped, so it gives "X".
     */
    private void buildAbode(String abodeFull, TextView tv) {
        if (abodeFull.contains("-")) {
            String[] abodeArr = abodeFull.split("-");
            if (abodeArr.length > 1) {
                tv.setText(context.getResources().getString(R.string.abode, abodeArr[1]));
            } else {
                tv.setText(context.getResources().getString(R.string.abode, abodeArr[0]));
            }
        } else {
            tv.setText(context.getResources().getString(R.string.abode, abodeFull));
        }
    }

    /**
     * Takes effect on the next convert, which is where maxLines is recomputed.
     */
    public void setHasNavigationBar(boolean hasNavigationbar) {
        this.hasNavigationbar = hasNavigationbar;
    }
}
