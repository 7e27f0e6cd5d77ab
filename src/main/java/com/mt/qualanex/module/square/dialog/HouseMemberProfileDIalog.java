/*
 * Shows a member's profile card as a dialog, filled from a UserInfo: avatar, name, UID, membership
 * badge, online flag, a joined age/height/income/constellation line and an authentication summary.
 * The user can follow or unfollow, open the member's profile page, or trigger the video action.
 * The UserInfo, own-house flag, list position and canViewCode come in through the constructor and
 * setCanViewOnLine and are kept in the saved-state bundle, so a recreated dialog rebuilds the same
 * card. Follow requests go through HouseMemberPresenter, which answers via the HouseMemberView
 * callbacks, and follow changes made elsewhere arrive as LikeUnlikeEvent over EventBus. Follow
 * changes and video clicks are passed to the MemberClickListener with the position so the host can
 * update its list.
 */
package com.mt.qualanex.module.square.dialog;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualanex.R;
import com.mt.qualanex.app.BaseDialogFragment;
import com.mt.qualanex.module.hunt.event.LikeUnlikeEvent;
import com.mt.qualanex.module.main.bean.UserInfo;
import com.mt.qualanex.module.square.prenster.HouseMemberPresenter;
import com.mt.qualanex.module.square.view.HouseMemberView;
import com.mt.qualanex.utils.Navigetor;
import com.mt.qualanex.utils.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import de.greenrobot.event.EventBus;

public class HouseMemberProfileDIalog extends BaseDialogFragment implements HouseMemberView {
    @Bind(R.id.iv_member_head)
    ImageView iv_member_head;
    @Bind(R.id.tv_user_nickname)
    TextView tv_user_nickname;
    @Bind(R.id.iv_vip)
    ImageView iv_vip;
    @Bind(R.id.tv_online)
    TextView tv_online;
    @Bind(R.id.tv_uid)
    TextView tv_uid;
    @Bind(R.id.tv_user_industry)
    TextView tv_user_industry;
    @Bind(R.id.tv_user_age_height_xingzuo)
    TextView tv_user_age_height_xingzuo;
    @Bind(R.id.ll_cantact_ta)
    LinearLayout ll_cantact_ta;
    @Bind(R.id.tv_auth)
    TextView tv_auth;
    /**
     * Source of every value shown; its liked flag is changed in place when the follow state
     * changes.
     */
    private UserInfo userInfo;
    /**
     * True when opened from the viewer's own house: the contact row is shown and the online flag
     * skips the canViewCode check.
     */
    private boolean isMyHouse;
    @Bind(R.id.tv_video)
    TextView tv_video;
    private long itemClickTime = 0;//上次点击查看空间的时间
    @Bind(R.id.tv_see_profile)
    TextView tv_see_profile;
    @Bind(R.id.tv_like_ta)
    TextView tv_like_ta;
    private HouseMemberPresenter presenter;
    /**
     * Index of this member in the host's list, passed back unchanged with every listener call.
     */
    private int position;
    private MemberClickListener memberClickListener;
    /**
     * Set through setCanViewOnLine; only the value "1" lets a card outside the own house show the
     * online flag.
     */
    private String canViewCode;

    public HouseMemberProfileDIalog() {
    }

    /**
     * A recreated fragment is built with the no-argument constructor, so these values come back
     * from the bundle in onViewCreated instead.
     */
    public HouseMemberProfileDIalog(UserInfo userInfo,boolean isMyHouse,int position) {
        this.userInfo = userInfo;
        this.isMyHouse = isMyHouse;
        this.position = position;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the title bar and clears the window background so only the inflated layout
        // shows; the title request has to come before the dialog's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View contentView = inflater.inflate(R.layout.dialog_house_member_profile, container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first because initView writes to the bound views. Restoring comes before
        // initView because it reads userInfo, isMyHouse and canViewCode.
        ButterKnife.bind(this, view);
        if (savedInstanceState != null) {
            userInfo = (UserInfo) savedInstanceState.getSerializable("userInfo");
            isMyHouse = savedInstanceState.getBoolean("isMyHouse");
            position = savedInstanceState.getInt("position");
            canViewCode = savedInstanceState.getString("canViewCode");
        }
        initView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The listener is not part of the bundle; the host has to call setMemberClickListener
        // again on a recreated dialog.
        outState.putSerializable("userInfo", userInfo);
        outState.putBoolean("isMyHouse", isMyHouse);
        outState.putInt("position", position);
        outState.putString("canViewCode", canViewCode);
    }

    private void initView() {
        // The presenter gets this dialog as its view, so its results return through showLoading,
        // likeUnLikeSuccess and onError.
        presenter = new HouseMemberPresenter(this);
        // INVISIBLE rather than GONE keeps the contact row's space in the layout.
        ll_cantact_ta.setVisibility(isMyHouse ? View.VISIBLE : View.INVISIBLE);
        // A liked value of 0 means not followed; any other value shows the unfollow label.
        tv_like_ta.setText(userInfo.getStatus().getLiked() == 0 ? "关注" : "取消关注");
        //设置头像
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder().considerExifParams(true)
                .cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).build();
        String url = userInfo.getBaseUserInfo().getAvatar().getImg().getUrl();
        // Once loading finishes, the listener sets the loaded bitmap on the head view.
        ImageLoader.getInstance().displayImage(url, iv_member_head, displayImageOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                iv_member_head.setImageBitmap(loadedImage);
            }
        });
        tv_user_nickname.setText(userInfo.getBaseUserInfo().getName());
        tv_uid.setText("UID：" + userInfo.getBaseUserInfo().getUid());

        // Statuses 1 to 3 each pick their own badge drawable and 0 hides the badge; any other
        // value leaves the badge as the layout set it.
        int member_fee_status = userInfo.getStatus().getMember_fees_status();//用户会费状态
        if (member_fee_status == 0) {
            iv_vip.setVisibility(View.GONE);
        } else if (member_fee_status == 1) {
            iv_vip.setVisibility(View.VISIBLE);
            iv_vip.setImageResource(R.drawable.member_fee_1);
        } else if (member_fee_status == 2) {
            iv_vip.setVisibility(View.VISIBLE);
            iv_vip.setImageResource(R.drawable.member_fee_2);
        } else if (member_fee_status == 3) {
            iv_vip.setVisibility(View.VISIBLE);
            iv_vip.setImageResource(R.drawable.member_fee_3);
        }

        if(isMyHouse){
            tv_online.setVisibility(userInfo.getStatus().getOnline() == 1 ? View.VISIBLE : View.GONE);
        } else {
            // Outside the own house, canViewCode must be non-null here, so setCanViewOnLine has to
            // be called before the dialog is shown unless the value comes from the bundle. The
            // flag shows only when the code is "1" and the online status is 1.
            tv_online.setVisibility(canViewCode.equals("1") && userInfo.getStatus().getOnline() == 1 ? View.VISIBLE : View.GONE);
        }
        // The industry text view is filled with the planned marriage time.
        tv_user_industry.setText(userInfo.getBaseUserInfo().getPlanMarryTime());

        // Each present part is preceded by " • " only when the builder already holds text, so
        // empty parts leave no stray separators; e.g. age "28", height "175", no income and no
        // constellation gives "28岁 • 175CM".
        StringBuilder age_height_xingzuo = new StringBuilder();
        if (!TextUtils.isEmpty(userInfo.getBaseUserInfo().getAge())) {
            age_height_xingzuo.append(userInfo.getBaseUserInfo().getAge() + "岁");
        }
        if (!TextUtils.isEmpty(userInfo.getBaseUserInfo().getHigh())) {
            if (!TextUtils.isEmpty(age_height_xingzuo.toString())) {//前面已有内容时先加分隔符
                age_height_xingzuo.append(" • ");
            }
            age_height_xingzuo.append(userInfo.getBaseUserInfo().getHigh() + "CM");
        }
        if (!TextUtils.isEmpty(userInfo.getBaseUserInfo().getAnnualIncome())) {
            if (!TextUtils.isEmpty(age_height_xingzuo.toString())) {//前面已有内容时先加分隔符
                age_height_xingzuo.append(" • ");
            }
            age_height_xingzuo.append(userInfo.getBaseUserInfo().getAnnualIncome());
        }
        if (!TextUtils.isEmpty(userInfo.getBaseUserInfo().getConstellation())) {
            if (!TextUtils.isEmpty(age_height_xingzuo.toString())) {//前面已有内容时先加分隔符
                age_height_xingzuo.append(" • ");
            }
            age_height_xingzuo.append(userInfo.getBaseUserInfo().getConstellation());
        }
        // When all four parts are empty the whole row is hidden.
        if (!TextUtils.isEmpty(age_height_xingzuo)) {
            tv_user_age_height_xingzuo.setVisibility(View.VISIBLE);
            tv_user_age_height_xingzuo.setText(age_height_xingzuo);
        } else {
            tv_user_age_height_xingzuo.setVisibility(View.GONE);
        }
        // Paired with the unregister in onDestroyView, so events reach this dialog only while its
        // view exists.
        buildAuth(tv_auth, userInfo);
        //注册eventbus
        EventBus.getDefault().register(this);
    }

    /**
     * Checks identity, education, industry and car authentication; each counts only if its info
     * object exists and its status is 1. If all four pass the text stays "认证用户", and if none pass
     * it is "未通过认证". Otherwise "已认证" is followed by the passed names joined by "-"; e.g. identity
     * and education only gives "已认证个人身份-学历".
     */
    private void buildAuth(TextView tv_auth, UserInfo item) {
        StringBuilder auth = new StringBuilder();
        String authStr = "认证用户";
        boolean isAllAuth = true;
        if (item.getBaseUserInfo().getIdentityInfo() != null && item.getBaseUserInfo().getIdentityInfo().getAuth().getAuthStatus() == 1) {
            auth.append("个人身份-");
        } else {
            isAllAuth = false;
        }
        if (item.getBaseUserInfo().getEducationInfo() != null && item.getBaseUserInfo().getEducationInfo().getAuth().getAuthStatus() == 1) {
            auth.append("学历-");
        } else {
            isAllAuth = false;
        }
        if (item.getBaseUserInfo().getIndustryInfo() != null && item.getBaseUserInfo().getIndustryInfo().getIndustryAuth().getAuthStatus() == 1) {
            auth.append("职业-");
        } else {
            isAllAuth = false;
        }
        if (item.getBaseUserInfo().getCarInfo() != null && item.getBaseUserInfo().getCarInfo().getCarAuth().getAuthStatus() == 1) {
            auth.append("车-");
        } else {
            isAllAuth = false;
        }
        if (!isAllAuth) {
            if (auth.length() == 0) {
                authStr = "未通过认证";
            } else {
                // Drops the trailing "-" left by the last appended name.
                auth = auth.deleteCharAt(auth.length() - 1);
                authStr = "已认证" + auth.toString();
            }

        }
        tv_auth.setText(authStr);
        // The colour is chosen from the final text, so only the none-passed case is grey and every
        // other case is gold; getActivity must be non-null here.
        tv_auth.setTextColor(getActivity().getResources().getColor("未通过认证".equals(authStr) ? R.color.color999999 : R.color.gold));
    }

    /**
     * The tv_video click goes straight to the MemberClickListener, while tv_like_ta reaches it
     * later through likeUnLikeSuccess, with tv_like_ta as the view.
     */
    @OnClick({R.id.iv_back, R.id.tv_video, R.id.tv_see_profile, R.id.tv_like_ta})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                dismiss();
                break;
            case R.id.tv_video:
                // The video action is left entirely to the host; with no listener the click does
                // nothing.
                if (memberClickListener != null) {
                    memberClickListener.onMemberViewClick(v, userInfo,position);
                }
                break;
            case R.id.tv_see_profile: //查看空间
                long currentTime = System.currentTimeMillis();
                // Limits profile opening to once per 500 ms: if the last accepted click was at
                // 1000 ms, one at 1300 ms is ignored and one at 1600 ms opens the page.
                // itemClickTime starts at 0, so the first click passes.
                if (currentTime - itemClickTime >= 500l) {
                    itemClickTime = currentTime;
                    Navigetor.navigateToTaProfile(getActivity(), userInfo, "HouseChatActivity");
                }
                break;
            case R.id.tv_like_ta: //关注
                // The outcome arrives later through likeUnLikeSuccess or onError.
                presenter.onLikeUnlike(userInfo);
                break;
        }
    }

    @Override
    public void likeUnLikeSuccess(boolean isLike) {
        dismissWaitingDialog();
        tv_like_ta.setText(!isLike ? "关注" : "取消关注");
        this.userInfo.getStatus().setLiked(isLike ? 1 : 0);
        memberClickListener.onMemberViewClick(tv_like_ta, userInfo,position);
    }

    @Override
    public void onError(String msg) {
        // Closes the waiting dialog opened by showLoading before showing the message.
        dismissWaitingDialog();
        ToastUtil.showToast(getContext(),msg);
    }

    @Override
    public void showLoading() {
        showWaitingDialog();
    }


    /**
     * Must be called before the dialog is shown for a member outside the viewer's own house; see
     * the online check in initView.
     */
    public void setCanViewOnLine(String canViewCode) {
        this.canViewCode = canViewCode;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //注销eventbus
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this on the main thread. Events whose uid differs from this member's are
     * ignored; a match gets the same label, flag and listener update as likeUnLikeSuccess.
     */
    public void onEventMainThread(LikeUnlikeEvent event) {
        if (event.getUid().equals(userInfo.getBaseUserInfo().getUid())) {
            tv_like_ta.setText(event.getIsLike() == 0 ? "关注" : "取消关注");
            this.userInfo.getStatus().setLiked(event.getIsLike());
            memberClickListener.onMemberViewClick(tv_like_ta, userInfo,position);
        }
    }

    /**
     * One callback serves both the video click and follow changes; the host tells them apart by
     * the view's id.
     */
    public interface MemberClickListener {
        void onMemberViewClick(View v, UserInfo userInfo, int position);
    }
    public void setMemberClickListener(MemberClickListener memberClickListener){
        this.memberClickListener = memberClickListener;
    }
}
