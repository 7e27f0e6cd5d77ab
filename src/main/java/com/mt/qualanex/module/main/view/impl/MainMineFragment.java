/*
 * Shows the signed-in user's own profile page: cover, name, membership state, like count, tags,
 * verification entries and two child fragments for personal details and partner criteria.
 * onViewCreated sizes the header, wires pull-to-refresh and a scroll listener, then asks the
 * presenter for the profile with loadFrom 0. loadPersonalInfoSuccess fills the widgets from the
 * returned UserInfo, keeps it in mine and, when loadFrom is 0, starts a second load with loadFrom
 * 1. mine is the shared state: clicks do nothing until it is set, and the tag, verification and
 * cover handlers edit it in place. Avatar replacement goes from camera or album, to crop, to
 * upload, with request codes linking the steps in onActivityResult.
 */
package com.mt.qualanex.module.main.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.qualanex.R;
import com.melnykov.fab.FloatingActionButton;
import com.mt.qualanex.app.BasePermissionFragment;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.bean.LoginUser;
import com.mt.qualanex.common.dao.LoginUserDao;
import com.mt.qualanex.common.dialog.PaymentDialog;
import com.mt.qualanex.common.request.PermissionRequest;
import com.mt.qualanex.module.main.bean.UserInfo;
import com.mt.qualanex.module.main.event.EditTagEvent;
import com.mt.qualanex.module.main.prsenter.MinePresenter;
import com.mt.qualanex.module.main.view.MineView;
import com.mt.qualanex.module.mine.PersonalInfoFragment;
import com.mt.qualanex.module.mine.SpouseCriteriaInMineFragment;
import com.mt.qualanex.module.mine.adapter.MyTagAdapter;
import com.mt.qualanex.module.mine.event.AuthPassEvent;
import com.mt.qualanex.module.mine.event.CoverChangeEvent;
import com.mt.qualanex.module.mine.view.TagDiaogFragment;
import com.mt.qualanex.utils.CommonUtil;
import com.mt.qualanex.utils.DisplayUtil;
import com.mt.qualanex.utils.EventUtil;
import com.mt.qualanex.utils.ImageUtil;
import com.mt.qualanex.utils.Navigetor;
import com.mt.qualanex.utils.NetUtil;
import com.mt.qualanex.utils.PrefsUtil;
import com.mt.qualanex.utils.SystemUtil;
import com.mt.qualanex.utils.ToastUtil;
import com.mt.qualanex.widget.FlexiableScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the MineView the presenter calls back into, and as the payment dialog's charge listener
 * through showVipPackageDialog.
 */
public class MainMineFragment extends BasePermissionFragment<MineView, MinePresenter> implements MineView, PaymentDialog.OnGetChargeListener {
    private static final String TAG = "MainMineFragment";
    /**
     * Passed to the image wall screen as the caller's tag when the photo-wall option is chosen.
     */
    public static final String INTENT_FROM = "MainMineFragment";
    @Bind(R.id.iv_cover)
    ImageView iv_cover;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.rsv)
    FlexiableScrollView rsv;
    @Bind(R.id.tv_add_tag)
    TextView tv_add_tag;
    @Bind(R.id.gv_tag)
    GridView gv_tag;
    @Bind(R.id.tv_like_me)
    TextView tv_like_me;
    @Bind(R.id.iv_vip)
    ImageView iv_vip;
    @Bind(R.id.rl_setting)
    RelativeLayout rl_setting;
    @Bind(R.id.ll_auth_tip)
    LinearLayout ll_auth_tip;
    @Bind(R.id.tv_auth_tip)
    TextView tv_auth_tip;
    @Bind(R.id.auth_layout)
    View auth_layout;
    @Bind(R.id.tv_auth_id)
    TextView tv_auth_id;
    @Bind(R.id.tv_auth_edu)
    TextView tv_auth_edu;
    @Bind(R.id.tv_auth_house)
    TextView tv_auth_house;
    @Bind(R.id.tv_auth_car)
    TextView tv_auth_car;
    @Bind(R.id.tv_auth_tip_content)
    TextView tv_auth_tip_content;
    @Bind(R.id.tv_immediate_pay)
    TextView tv_immediate_pay;
    @Bind(R.id.tv_vip_state)
    TextView tv_vip_state;
    @Bind(R.id.tv_avatar_tip)
    TextView tv_avatar_tip;
    @Bind(R.id.ll_tag_container)
    LinearLayout ll_tag_container;
    @Bind(R.id.iv_vip_service)
    ImageView iv_vip_service;
    @Bind(R.id.loading_view_container)
    View loading_view_container;
    @Bind(R.id.loadingView)
    ProgressBar loadingView;
    @Bind(R.id.pb_refresh)
    View pb_refresh;
    @Bind(R.id.iv_auth_close)
    ImageView iv_auth_close;
    @Bind(R.id.ll_avatar_and_auth)
    LinearLayout ll_avatar_and_auth;
    @Bind(R.id.fab)
    FloatingActionButton fab;

    // 个人信息
    private PersonalInfoFragment personalInfoFragment;
    // 配偶标准
    private SpouseCriteriaInMineFragment spouseCriteriaInMineFragment;
    // 个人标签
    private TagDiaogFragment tagDiaogFragment;

    /**
     * Created again on each showVipPackageDialog call, with this fragment registered as its charge
     * listener.
     */
    PaymentDialog paymentDialog;

    /**
     * The last profile passed to loadPersonalInfoSuccess, or null before the first result. It is
     * assigned only after the cover comparison, so during that method it still holds the previous
     * result.
     */
    private UserInfo mine;

    // 状态栏的高度
    int statusBarHeight;

    /**
     * Used when gender is 0; the default male cover stands in while loading, on failure and for an
     * empty URL. Images are cached on disk but not in memory and are scaled with EXACTLY. The
     * woman options below differ only in the drawable.
     */
    public static DisplayImageOptions manimageOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.my_default_750_cover_man)
            .showImageOnLoading(R.drawable.my_default_750_cover_man)
            .showImageOnFail(R.drawable.my_default_750_cover_man)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .cacheInMemory(false)
            .considerExifParams(true)
            .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();
    public static DisplayImageOptions womenimageOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.my_default_covr_750_cover_woman)
            .showImageOnLoading(R.drawable.my_default_covr_750_cover_woman)
            .showImageOnFail(R.drawable.my_default_covr_750_cover_woman)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .considerExifParams(true)
            .cacheInMemory(false)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY).build();
    // 更换照片PopupWindow
    PopupWindow avatarPopupWindow;
    // 下拉刷新的旋转动画
    RotateAnimation rotateAnimation;
    // 换头像相关
    private static final int REQUEST_CODE_SEL_AVATAR = 1025;
    /**
     * The crop screen result comes back under this code, and its data Uri replaces imageUri when
     * present.
     */
    private static final int REQUEST_CODE_CROP_AVATAR = 1028;
    /**
     * The camera result comes back under this code; cameraImageUri already points at the file the
     * camera was told to write.
     */
    private static final int REQUEST_CAMERA_AVATAR = 1027;
    /**
     * Sent with the image wall navigation; onActivityResult takes no action for it.
     */
    private static final int REQUEST_CODE_IMAGE_WALL = 2048;   // 照片墙
    /**
     * The crop output target, created by startPhotoZoom and read after cropping to find the file
     * to upload.
     */
    private Uri imageUri;
    /**
     * Set to a new timestamp-named file before the camera starts, and replaced only if the camera
     * result carries its own Uri.
     */
    private Uri cameraImageUri;

    int screenWidth;
    MyTagAdapter tagAdapter;

    /**
     * Written by updateAuthTip: true only when all four verification statuses are neither 0 nor 2.
     * loadPersonalInfoSuccess reads it to clear the tip and decide whether ll_auth_tip shows.
     */
    private boolean allHasCheck;

    @Override
    protected int getLayoutRes() {
        return R.layout.main_fragment_mine;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These LayoutParams objects are edited in place: the settings bar is 50dp tall, and the
        // avatar/verification block gets a 50dp top margin so it begins just below the bar.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) rl_setting.getLayoutParams();
        lp.height = DisplayUtil.dip2px(getActivity(), 50);
        FrameLayout.LayoutParams avatar_and_auth_lp = (FrameLayout.LayoutParams) ll_avatar_and_auth.getLayoutParams();
        avatar_and_auth_lp.topMargin = DisplayUtil.dip2px(getActivity(), 50);
        
        // Makes the first successful load scroll to the top; after that, loads restore the last
        // scroll offset instead.
        needScroolToTop = true;
        // Sets the cover height to the screen width, giving a square cover.
        iv_cover.getLayoutParams().height = SystemUtil.getScreenWidth(getActivity());

        initLoadingView();

        // One full turn about the centre every 500ms, repeating without end. onRefresh starts it
        // on pb_refresh and loadPersonalInfoSuccess clears it.
        rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        PrefsUtil.setBoolean(getActivity(), "my", "in", false);
        // While the user drags, pb_refresh follows the drag offset as a rotation; once refresh
        // fires, the looping animation takes over until the load succeeds.
        rsv.setOnRefreshListener(new FlexiableScrollView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pb_refresh.startAnimation(rotateAnimation);
                // loadFrom 1 keeps loadPersonalInfoSuccess from starting another load afterwards.
                loadPersonalInfo(true, 1);
            }

            @Override
            public void approachRefreshThreshold() {
                pb_refresh.setVisibility(View.GONE);
            }

            @Override
            public void reachRefreshThreshold(float offset) {
                pb_refresh.setVisibility(View.VISIBLE);
                pb_refresh.setRotation(offset);
            }
        });

        initFragmennt();
        screenWidth = SystemUtil.getScreenWidth(getActivity());
        tagAdapter = new MyTagAdapter(getActivity(), R.layout.mine_item_tag);
        gv_tag.setAdapter(tagAdapter);

        rsv.setScrollViewListener(new FlexiableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(FlexiableScrollView scrollView, int x, int y, int oldx, int oldy) {

                // Scroll events before the first profile arrives are ignored, since the branches
                // below read mine's avatar status.
                if (mine != null) {

                    // Saved so that a later reload can scroll back to this offset.
                    mScrollY = y;
                    int start;
                    int end;

                    // 头像未被驳回
                    if (mine.getStatus().getAvatarVerifyStatus() != -1) {

                        tv_avatar_tip.setVisibility(View.GONE);
                        // The fade band runs from 50dp to 150dp plus statusBarHeight. Above the
                        // band the bar is transparent, inside it the bar darkens step by step, and
                        // below it the bar uses the title bar color.
                        start = DisplayUtil.dip2px(getActivity(), 50) + statusBarHeight;
                        end = DisplayUtil.dip2px(getActivity(), 150) + statusBarHeight;
                        if (y >= start && y <= end) {
                            // Worked example, with 50dp as 150px and statusBarHeight 0: start 150,
                            // end 450, y 300 gives scale 0.5, alpha 127, hex "7f" and color
                            // "#7f1f1f1f". At y 160 alpha is 8, so the hex "8" is padded to "08"
                            // to keep eight digits.
                            float scale = (float) (y - start) / (end - start);
                            int alpha = (int) (scale * 255);
                            String alpha_hex = Integer.toHexString(alpha);
                            if (alpha_hex.length() == 1) {
                                alpha_hex = "0" + alpha_hex;
                            }
                            String color = "#" + alpha_hex + "1f1f1f";
                            rl_setting.setBackgroundColor(Color.parseColor(color));
                        }
                        if (y > end) {
                            // Past the band, the verification tip shows only if it has text.
                            // updateAuthTip and the branch below can clear that text.
                            if (!TextUtils.isEmpty(tv_auth_tip.getText().toString())) {
                                ll_auth_tip.setVisibility(View.VISIBLE);
                            } else {
                                ll_auth_tip.setVisibility(View.GONE);
                            }
                            rl_setting.setBackgroundColor(getResources().getColor(R.color.title_bar_color));
                        }

                        if (y < start) {
                            // Near the top, the waiting-for-review and all-passed messages are
                            // cleared, so scrolling down again no longer shows ll_auth_tip for
                            // them. Other tip texts are kept.
                            if(getString(R.string.wait_check).equals(tv_auth_tip.getText().toString()) || getString(R.string.all_check_pass).equals(tv_auth_tip.getText().toString())){
                                tv_auth_tip.setText("");
                            }
                            ll_auth_tip.setVisibility(View.GONE);
                            // 0x000000 has alpha 0, so the bar becomes fully transparent over the
                            // cover.
                            rl_setting.setBackgroundColor(0x000000);
                        }

                    } else {
                        // Only reached when the avatar status is -1. tv_avatar_tip is the view to
                        // show and ll_auth_tip the view to hide.
                        handleScroll(x, y, tv_avatar_tip, ll_auth_tip);
                    }

                }
            }

        });
        // 默认加载的封面固定
        if (MYApplication.getInstance().getLoginUser().getGender() == 0) {
            // Until the profile loads, the cover shows the default drawable for the cached login
            // user's gender, 0 choosing the male image.
            iv_cover.setImageResource(R.drawable.my_default_750_cover_man);
        } else {
            iv_cover.setImageResource(R.drawable.my_default_covr_750_cover_woman);
        }

        // Links the floating button to rsv so it reacts to that view's scrolling.
        fab.attachToScrollView(rsv);
        // The initial load uses loadFrom 0, which makes loadPersonalInfoSuccess start a follow-up
        // refresh with loadFrom 1.
        loadPersonalInfo(false, 0);
    }

    /**
     * Shows the full-page loading overlay from the start; dismissWaitingDialog hides it when a
     * load finishes or fails.
     */
    private void initLoadingView() {
        loading_view_container.setBackgroundColor(Color.parseColor("#26252d"));
        loading_view_container.setVisibility(View.VISIBLE);

        Drawable mDrawable = getContext().getResources().getDrawable(R.drawable.loading_icon);
        // Gives the drawable explicit bounds equal to its intrinsic size before the progress bar
        // uses it as its spinner.
        mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
        loadingView.setIndeterminateDrawable(mDrawable);
    }

    /**
     * The last y seen by the scroll listener; loadPersonalInfoSuccess scrolls back to it after
     * each load except the first.
     */
    private int mScrollY = 0;
    private boolean needScroolToTop;

    // 头像被驳回时的滚动处理：标题栏渐变并切换提示的显示
    private void handleScroll(int x, int y, View showView, View hideView) {
        // hideView is hidden at every offset, so with a rejected avatar the verification tip never
        // shows while scrolling.
        hideView.setVisibility(View.GONE);
        int start = DisplayUtil.dip2px(getActivity(), 50) + statusBarHeight;
        int end = DisplayUtil.dip2px(getActivity(), 150) + statusBarHeight;

        if (y >= start && y <= end) {

            float scale = (float) (y - start) / (end - start);
            int alpha = (int) (scale * 255);

            String alpha_hex = Integer.toHexString(alpha);
            if (alpha_hex.length() == 1) {
                alpha_hex = "0" + alpha_hex;
            }
            String color = "#" + alpha_hex + "1f1f1f";
            rl_setting.setBackgroundColor(Color.parseColor(color));
        }
        if (y > end) {
            // The only caller passes a status of -1, so the 0 and 2 branches are not reached from
            // it and the final else shows showView past the band. The 0 branch would show showView
            // only when the verification tip holds text other than the waiting or all-passed
            // messages.
            if (mine.getStatus().getAvatarVerifyStatus() == 0) { // 审核通过

                if (TextUtils.isEmpty(tv_auth_tip.getText().toString())
                        || getString(R.string.wait_check).equals(tv_auth_tip.getText().toString())
                        || getString(R.string.all_check_pass).equals(tv_auth_tip.getText().toString())) {

                    showView.setVisibility(View.GONE);

                } else {
                    showView.setVisibility(View.VISIBLE);
                }

            } else if (mine.getStatus().getAvatarVerifyStatus() == 2) {// 待审核

            } else { // 头像审核未通过

                // Hidden again below start, so the tip appears only once the header has scrolled
                // out of view.
                showView.setVisibility(View.VISIBLE);
            }

            rl_setting.setBackgroundColor(getResources().getColor(R.color.title_bar_color));
        }
        if (y < start) {
            showView.setVisibility(View.GONE);
            rl_setting.setBackgroundColor(0x000000);
        }
    }

    /**
     * Adds both child fragments to the same container with the partner-criteria one hidden, so
     * only personal info shows. commitAllowingStateLoss lets this run even after state has been
     * saved. loadPersonalInfoSuccess later pushes data into both.
     */
    private void initFragmennt() {
        personalInfoFragment = new PersonalInfoFragment();
        spouseCriteriaInMineFragment = new SpouseCriteriaInMineFragment();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.fl_container, personalInfoFragment);
        transaction.add(R.id.fl_container, spouseCriteriaInMineFragment);
        transaction.hide(spouseCriteriaInMineFragment);
        transaction.commitAllowingStateLoss();
    }

    @OnClick({R.id.iv_cover, R.id.tv_like_me, R.id.auth_layout, R.id.iv_auth_close,
            R.id.tv_auth_id, R.id.tv_auth_edu, R.id.tv_auth_house, R.id.iv_vip_service,
            R.id.tv_auth_car, R.id.tv_add_tag, R.id.fab, R.id.iv_setting, R.id.tv_avatar_tip, R.id.ll_auth_tip, R.id.fl_vip_bar, R.id.tv_immediate_pay})
    public void onViewClick(View view) {
        // The network check comes first, so offline taps show the no-network toast even before any
        // data exists.
        if (!NetUtil.isNetworkConnected(getActivity())) {
            ToastUtil.showToast(getActivity(), getString(R.string.no_net_connect));
            return;
        }
        // Every branch below reads mine or depends on it, so taps are refused until a load has
        // succeeded and supplied base user info.
        if (mine == null || mine.getBaseUserInfo() == null) {
            ToastUtil.showToast(getActivity(), "请重新加载数据！");
            return;
        }
        switch (view.getId()) {
            case R.id.iv_cover:// 封面
                Navigetor.navigateToCover(getActivity(), mine);
                break;
            // Hides the whole verification block for now; a later load does not show it again,
            // since loadPersonalInfoSuccess never sets it visible.
            case R.id.iv_auth_close:
                auth_layout.setVisibility(View.GONE);
                break;

            case R.id.tv_auth_id:// 去认证身份
                toIdAuth();
                break;
            case R.id.tv_auth_edu:// 去认证学历
                toEduAuth();
                break;
            case R.id.tv_auth_house:// 去认证房产
                toHouseAuth();
                break;
            case R.id.tv_auth_car:// 去认证车
                toCarAuth();
                break;
            case R.id.tv_like_me:
                Navigetor.navigateToHeartBeat(getActivity());
                break;

            case R.id.tv_add_tag:// 添加标签
                showTagDialog();
                break;
            case R.id.iv_vip_service:
                Navigetor.navigateToVipService(getActivity());
                break;

            case R.id.fab:// 私坊
                EventUtil.dateTaInMine(getActivity());
                Navigetor.navigateToPrivateService(getActivity(), "");
                break;
            case R.id.iv_setting:// 设置
                Navigetor.navigateToSetting(getActivity());
                break;
            case R.id.tv_avatar_tip:
                showSelectPicWindow();
                break;
            case R.id.ll_auth_tip:
                // Chooses the screen by which label the tip text contains, trying identity,
                // education, house and car in that order; the first match wins, and text with none
                // of them does nothing.
                String auth = tv_auth_tip.getText().toString();
                if (auth.contains(getString(R.string.id_info))) {
                    // onActivityResult has no case for 0x400, so this result reaches only the
                    // superclass.
                    Navigetor.navigateToIdentityAuthenticationForResult(this, 0x400, "PersonalInfoFragment", null);
                } else if (auth.contains(getString(R.string.edu_info))) {
                    Navigetor.navigateToDegreeAuthentication(getActivity(), null);
                } else if (auth.contains(getString(R.string.asset_house_info))) {
                    Navigetor.navigateToHouseAuthentication(getActivity(), "house_auth", null);
                } else if (auth.contains(getString(R.string.asset_car_info))) {
                    Navigetor.navigateToHouseAuthentication(getActivity(), "car_auth", null);
                }
                break;

            case R.id.fl_vip_bar:
                Navigetor.navigateToVipService(getActivity());
                break;
            case R.id.tv_immediate_pay:
                // Uses the token of the cached login user, not mine, to ask the presenter for
                // membership packages.
                presenter.getVipPackage(MYApplication.getInstance().getLoginUser().getToken());
                break;
        }

    }

    protected int getPicFromLayout() {
        return R.layout.addition_camera_or_pic_layout;
    }


    /**
     * set the avatar pop item.
     */
    public void showSelectPicWindow() {
        // Builds a new popup on every call; avatarPopupWindow holds the latest one so the option
        // handlers can dismiss it.
        View content = LayoutInflater.from(getActivity()).inflate(getPicFromLayout(), null, false);
        content.findViewById(R.id.tv_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                avatarPopupWindow.dismiss();
                // The file is named by the current millisecond time, giving each capture its own
                // target.
                File file = CommonUtil.getNewFile(System.currentTimeMillis() + "");
                cameraImageUri = Uri.fromFile(file);

                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // With EXTRA_OUTPUT the camera writes to cameraImageUri and may return no data
                // Uri, which is why onActivityResult falls back to this field.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                startActivityForResult(intent, REQUEST_CAMERA_AVATAR);
            }
        });

        content.findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                avatarPopupWindow.dismiss();
                Intent local = new Intent(Intent.ACTION_PICK, null);
                local.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                // The album result comes back as a content Uri, which onActivityResult sends
                // straight to cropping.
                startActivityForResult(local, REQUEST_CODE_SEL_AVATAR);
            }
        });

        content.findViewById(R.id.tv_photo_wall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                avatarPopupWindow.dismiss();
                // 跳转照片墙
                Navigetor.navigateToImageWall(getActivity(), mine, INTENT_FROM, REQUEST_CODE_IMAGE_WALL);
            }
        });

        content.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                avatarPopupWindow.dismiss();
            }
        });

        avatarPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        avatarPopupWindow.setAnimationStyle(R.style.popupAnimation);
        // Dims the activity window to 20% opacity while the popup is open; the dismiss listener
        // restores it to 1.0 however the popup closes.
        changeBackground(0.2f);

        // Focusable with outside touches turned off, so the popup takes key and touch input until
        // an option or cancel is tapped.
        avatarPopupWindow.setFocusable(true);
        avatarPopupWindow.setOutsideTouchable(false);

        avatarPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                changeBackground(1.0f);
            }
        });

        ColorDrawable dw = new ColorDrawable(0xffffffff);
        avatarPopupWindow.setBackgroundDrawable(dw);

        // rl_setting serves only as the anchor giving the window token; with Gravity.BOTTOM and
        // zero offsets the popup sits at the bottom of the window.
        avatarPopupWindow.showAtLocation(rl_setting, Gravity.BOTTOM, 0, 0);
    }

    private void changeBackground(float f) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = f;
        getActivity().getWindow().setAttributes(lp);
    }


    /**
     * Collects the other verification types still at status 0 so the next screen can offer them: 0
     * identity, 1 education, 2 industry, 3 car. For example, identity 0, education 1 and industry
     * 0 give [0, 2]. Navigation happens even when mine is null, with an empty list.
     */
    private void toCarAuth() {
        ArrayList<Integer> authList = new ArrayList<>();
        if (mine != null) {
            if (mine.getBaseUserInfo().getIdentityInfo().getAuth().getAuthStatus() == 0) {
                authList.add(0);
            }
            if (mine.getBaseUserInfo().getEducationInfo().getAuth().getAuthStatus() == 0) {
                authList.add(1);
            }
            if (mine.getBaseUserInfo().getIndustryInfo().getIndustryAuth().getAuthStatus() == 0) {
                authList.add(2);
            }
        }
        Navigetor.navigateToHouseAuthenticationWithParams(getActivity(), "car_auth", authList);
    }

    /**
     * The house entry stands for the industry verification (handleAuthPass index 2), so the list
     * holds car, identity and education, in that order, when still at 0.
     */
    private void toHouseAuth() {
        ArrayList<Integer> authList = new ArrayList<>();
        if (mine != null) {
            if (mine.getBaseUserInfo().getCarInfo().getCarAuth().getAuthStatus() == 0) {
                authList.add(3);
            }
            if (mine.getBaseUserInfo().getIdentityInfo().getAuth().getAuthStatus() == 0) {
                authList.add(0);
            }
            if (mine.getBaseUserInfo().getEducationInfo().getAuth().getAuthStatus() == 0) {
                authList.add(1);
            }
        }
        Navigetor.navigateToHouseAuthenticationWithParams(getActivity(), "house_auth", authList);
    }

    /**
     * Unlike the car and house paths, navigation happens only when mine is set; onViewClick
     * already ensures that.
     */
    private void toEduAuth() {
        ArrayList<Integer> authList = new ArrayList<>();
        if (mine != null) {

            if (mine.getBaseUserInfo().getIndustryInfo().getIndustryAuth().getAuthStatus() == 0) {
                authList.add(2);
            }
            if (mine.getBaseUserInfo().getCarInfo().getCarAuth().getAuthStatus() == 0) {
                authList.add(3);
            }
            if (mine.getBaseUserInfo().getIdentityInfo().getAuth().getAuthStatus() == 0) {
                authList.add(0);
            }

            Navigetor.navigateToDegreeAuthenticationWithParams(getActivity(), authList);
        }
    }

    /**
     * Lists education, industry and car, in that order, for whichever of them are still at status
     * 0, leaving out identity itself.
     */
    private void toIdAuth() {
        ArrayList<Integer> authList = new ArrayList<>();
        if (mine != null) {
            if (mine.getBaseUserInfo().getEducationInfo().getAuth().getAuthStatus() == 0) {
                authList.add(1);
            }
            if (mine.getBaseUserInfo().getIndustryInfo().getIndustryAuth().getAuthStatus() == 0) {
                authList.add(2);
            }
            if (mine.getBaseUserInfo().getCarInfo().getCarAuth().getAuthStatus() == 0) {
                authList.add(3);
            }
            Navigetor.navigateToIdentityAuthenticationWithParams(getActivity(), authList);
        }
    }

    private void showTagDialog() {
        tagDiaogFragment = new TagDiaogFragment();
        Bundle bundle = new Bundle();
        // Passes the current tags so the dialog opens with them selected. updateTag stores edited
        // tags back into mine, so reopening shows the latest set.
        bundle.putStringArrayList("selected_tags", mine.getBaseUserInfo().getTags());
        tagDiaogFragment.setArguments(bundle);
        tagDiaogFragment.show(getChildFragmentManager(), "TagDiaogFragment");
    }

    @Override
    public MinePresenter createPresenter() {
        return new MinePresenter();
    }

    @Override
    public void loadPersonalInfo(boolean pullToRefresh, int loadFrom) {
        // Only forwards to the presenter; results come back through loadPersonalInfoSuccess or
        // showError.
        presenter.loadPersonalInfo(pullToRefresh, loadFrom);

    }

    @Override
    public void loadPersonalInfoSuccess(UserInfo mine, int loadFrom) {
        // Stops the refresh spinner and resets its rotation whatever the result, so it does not
        // keep turning after a load.
        pb_refresh.clearAnimation();
        pb_refresh.setRotation(0);
        pb_refresh.setVisibility(View.GONE);
        if (mine != null) {
            // updateAuthTip reads the field, which still holds the previous profile here; this
            // call's result affects the tip only on the next load.
            updateAuthTip();
            if (allHasCheck) {
                tv_auth_tip.setText("");
            }

            Log.e("loadPersonalInfoSuccess", "" + mine.getStatus().getAvatarVerifyStatus());
            // Avatar status -1 shows the rejection text and 2 hides the tip. With 0, a visible tip
            // is replaced by ll_auth_tip unless all verifications are done. Other values leave the
            // tip alone. For -1 and 0 the login user's cached avatar URL is also updated.
            if (mine.getStatus().getAvatarVerifyStatus() == -1) { // 审核不通过
                tv_avatar_tip.setText("您的形象照非本人照片或不清晰，信息将不会被展示，请点击此处重新上传。");
                LoginUserDao.getInstance().updateAvatra(mine.getBaseUserInfo().getAvatar().getImg().getUrl());
            } else if (mine.getStatus().getAvatarVerifyStatus() == 2) {// 待审核
                tv_avatar_tip.setText("");
                tv_avatar_tip.setVisibility(View.GONE);
            } else if (mine.getStatus().getAvatarVerifyStatus() == 0) {// 审核通过
                tv_avatar_tip.setText("您的形象照已审核通过");
                if (tv_avatar_tip.getVisibility() == View.VISIBLE) {
                    tv_avatar_tip.setVisibility(View.GONE);
                    if (!allHasCheck) {
                        ll_auth_tip.setVisibility(View.VISIBLE);
                    } else {
                        ll_auth_tip.setVisibility(View.GONE);
                    }
                } else {
                    if (allHasCheck) {
                        ll_auth_tip.setVisibility(View.GONE);
                    }
                }

                LoginUserDao.getInstance().updateAvatra(mine.getBaseUserInfo().getAvatar().getImg().getUrl());
            }

            // The cover is loaded only on the first result or when its URL differs from the
            // previous one. Repeated refreshes with the same URL, including those after
            // handleCoverChange, leave the current image in place.
            if (this.mine == null || !this.mine.getBaseUserInfo().getCover().getImg().getUrl().equals(mine.getBaseUserInfo().getCover().getImg().getUrl())) {
                if (mine.getBaseUserInfo().getGender() == 0) {
                    ImageLoader.getInstance().displayImage(mine.getBaseUserInfo().getCover().getImg().getUrl(), iv_cover, manimageOptions);
                } else {
                    ImageLoader.getInstance().displayImage(mine.getBaseUserInfo().getCover().getImg().getUrl(), iv_cover, womenimageOptions);
                }
            }

            // 保存数据
            this.mine = mine;

            // 会员剩余天数
            int member_day = mine.getStatus().getMember_day();
            // Remaining member days: 0 offers membership with no pay button, negative means
            // expired, 1 to 7 shows the count with a pay button (for example 3 shows 3 days), and
            // more than 7 shows the account-centre text.
            if (member_day == 0) {
                tv_vip_state.setText("开通会员享特权");
                tv_immediate_pay.setVisibility(View.GONE);
            } else if (member_day < 0) {
                tv_vip_state.setText("会员已过期");
                tv_immediate_pay.setVisibility(View.VISIBLE);
            } else if (member_day <= 7) {
                tv_vip_state.setText("会员只剩" + member_day + "天");
                tv_immediate_pay.setVisibility(View.VISIBLE);
            } else {
                tv_vip_state.setText("个人账户中心");
                tv_immediate_pay.setVisibility(View.GONE);
            }


            String name = mine.getBaseUserInfo().getName();
            // A 15-character name becomes its first 12 characters plus "...", 15 in all; names of
            // 12 or fewer are shown whole.
            if (name.length() > 12) {
                name = name.substring(0, 12) + "...";
            }
            tv_name.setText(name);

            // Statuses 1 to 3 each pick their own badge drawable, and 0 hides the badge. Any other
            // value leaves the badge as the last load set it.
            int member_fee_status = mine.getStatus().getMember_fees_status();
            if (member_fee_status == 0) {//非会员
                iv_vip.setVisibility(View.GONE);
            } else if (member_fee_status == 1) {// 会员
                iv_vip.setVisibility(View.VISIBLE);
                iv_vip.setImageResource(R.drawable.member_fee_1);
            } else if (member_fee_status == 2) {// 超级 会员
                iv_vip.setVisibility(View.VISIBLE);
                iv_vip.setImageResource(R.drawable.member_fee_2);
            } else if (member_fee_status == 3) {// 会员
                iv_vip.setVisibility(View.VISIBLE);
                iv_vip.setImageResource(R.drawable.member_fee_3);
            }

            int likedCount = mine.getStatus().getLikedCount();
            if (likedCount > 0) {
                tv_like_me.setText(getString(R.string.like_you_count, likedCount + ""));
            } else {
                tv_like_me.setText("还没有人对你关注");
            }

            // Each entry is hidden once its status is not 0. This method only hides entries, so
            // one that is hidden stays hidden on later loads.
            if (mine.getBaseUserInfo().getIdentityInfo().getAuth().getAuthStatus() != 0) {
                tv_auth_id.setVisibility(View.GONE);
            }
            if (mine.getBaseUserInfo().getEducationInfo().getAuth().getAuthStatus() != 0) {
                tv_auth_edu.setVisibility(View.GONE);
            }
            if (mine.getBaseUserInfo().getIndustryInfo().getIndustryAuth().getAuthStatus() != 0) {
                tv_auth_house.setVisibility(View.GONE);
            }
            if (mine.getBaseUserInfo().getCarInfo().getCarAuth().getAuthStatus() != 0) {
                tv_auth_car.setVisibility(View.GONE);
            }

            List<String> tags = mine.getBaseUserInfo().getTags();
            // An empty or null tag list only changes the button text; the grid keeps its
            // visibility and the adapter keeps its previous tags.
            if (tags != null && tags.size() > 0) {
                tagAdapter.replaceAll(tags);
                gv_tag.setVisibility(View.VISIBLE);
                tv_add_tag.setText("修改标签");
            } else {
                tv_add_tag.setText("添加个人标签");
            }

            personalInfoFragment.refreshUI(mine);
            spouseCriteriaInMineFragment.refreshUI(mine.getMate());

            // The first successful load scrolls to the top; later ones return to mScrollY, the
            // offset seen before the reload.
            if (needScroolToTop) {
                rsv.smoothScrollTo(0, 0);
                needScroolToTop = false;
            } else {
                rsv.smoothScrollTo(0, mScrollY);
            }

            // 如果有自我简介 写入标记
            if (!TextUtils.isEmpty(mine.getMoreInfo().getFamilyDesc())) {
                writePreference("PROP_KEY_USER_MOREINFO_FAMILY", "1");
            }

            if (!TextUtils.isEmpty(mine.getMoreInfo().getJobDesc())) {
                writePreference("PROP_KEY_USER_MOREINFO_JOB", "1");
            }

            if (!TextUtils.isEmpty(mine.getMoreInfo().getEmotionDesc())) {
                writePreference("PROP_KEY_USER_MOREINFO_EMOTION", "1");
            }
        }
        // Runs even when the profile is null, so the loading overlay never stays up after a reply.
        dismissWaitingDialog();
        // The initial load triggers exactly one follow-up pull-to-refresh load; that one passes 1,
        // so no chain forms.
        if (loadFrom == 0) {
            loadPersonalInfo(true, 1);
        }
    }

    @Override
    public void showLoading(boolean pullToRefresh) {

    }

    @Override
    public void showLoading() {
        // INVISIBLE rather than GONE keeps rsv's layout space while the overlay covers it.
        loading_view_container.setVisibility(View.VISIBLE);
        rsv.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void dismissWaitingDialog() {
        loading_view_container.setVisibility(View.GONE);
        rsv.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateTag(EditTagEvent event) {
        // The grid is shown even for an empty selection, and mine's tags are replaced so the next
        // tag dialog and later code see the edited list.
        if (event.getSelectTags().size() > 0) {
            tv_add_tag.setText("修改标签");
        } else {
            tv_add_tag.setText("添加个人标签");
        }
        gv_tag.setVisibility(View.VISIBLE);
        mine.getBaseUserInfo().setTags(event.getSelectTags());
        tagAdapter.replaceAll(event.getSelectTags());
    }

    @Override
    public void handleAuthPass(AuthPassEvent event) {
        // Starts a reload, then updates the screen at once without waiting for it: the matching
        // entry is hidden and its status in mine becomes 2, using the same 0 to 3 indexes as the
        // auth lists.
        loadPersonalInfo(true, 1);
        int auth = event.getAuth();
        switch (auth) {
            case 0:
                tv_auth_id.setVisibility(View.GONE);
                mine.getBaseUserInfo().getIdentityInfo().getAuth().setAuthStatus(2);
                break;
            case 1:
                tv_auth_edu.setVisibility(View.GONE);
                mine.getBaseUserInfo().getEducationInfo().getAuth().setAuthStatus(2);
                break;
            case 2:
                tv_auth_house.setVisibility(View.GONE);
                mine.getBaseUserInfo().getIndustryInfo().getIndustryAuth().setAuthStatus(2);
                break;
            case 3:
                tv_auth_car.setVisibility(View.GONE);
                mine.getBaseUserInfo().getCarInfo().getCarAuth().setAuthStatus(2);
                break;
        }
        // With a status now 2, updateAuthTip clears and hides the tip whenever no status is still
        // 0.
        updateAuthTip();
        // The verification block is hidden once all four entries are GONE, judged by the views,
        // not the model.
        boolean allHasAuth = true;
        if (tv_auth_id.getVisibility() != View.GONE) {
            allHasAuth = false;
        }
        if (tv_auth_house.getVisibility() != View.GONE) {
            allHasAuth = false;
        }
        if (tv_auth_edu.getVisibility() != View.GONE) {
            allHasAuth = false;
        }
        if (tv_auth_car.getVisibility() != View.GONE) {
            allHasAuth = false;
        }
        if (allHasAuth) {
            auth_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateAuthTip() {
        try {
            allHasCheck = false;
            // Acts only when no status is 0. If none is 2 either, the tip shows the all-passed
            // text and allHasCheck becomes true; otherwise the tip is cleared and hidden. Statuses
            // 1,1,1,1 pass, 1,2,1,1 clear, and any 0 leaves the tip untouched. Exceptions, such as
            // a null mine, are only printed.
            if ((mine.getBaseUserInfo().getIdentityInfo().getAuth().getAuthStatus() != 0) && (mine.getBaseUserInfo().getIndustryInfo().getIndustryAuth().getAuthStatus() != 0) &&
                    (mine.getBaseUserInfo().getCarInfo().getCarAuth().getAuthStatus() != 0) && (mine.getBaseUserInfo().getEducationInfo().getAuth().getAuthStatus() != 0)) {

                if ((mine.getBaseUserInfo().getIdentityInfo().getAuth().getAuthStatus() != 2) && (mine.getBaseUserInfo().getIndustryInfo().getIndustryAuth().getAuthStatus() != 2) &&
                        (mine.getBaseUserInfo().getCarInfo().getCarAuth().getAuthStatus() != 2) && (mine.getBaseUserInfo().getEducationInfo().getAuth().getAuthStatus() != 2)) {
                    tv_auth_tip.setText(getString(R.string.all_check_pass));
                    allHasCheck = true;
                } else {
                    tv_auth_tip.setText("");
                    tv_auth_tip.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleCoverChange(CoverChangeEvent event) {
        // Writing the new URL into mine first means the next loadPersonalInfoSuccess finds the
        // same URL and does not load the cover again.
        mine.getBaseUserInfo().getCover().getImg().setUrl(event.getCoverUrl());
        if (mine.getBaseUserInfo().getGender() == 0) {
            ImageLoader.getInstance().displayImage(event.getCoverUrl(), iv_cover, manimageOptions);
        } else {
            ImageLoader.getInstance().displayImage(event.getCoverUrl(), iv_cover, womenimageOptions);
        }

    }

    @Override
    public void showError(String msg) {
        // Hides the loading overlay before showing the message, so a failed first load still
        // reveals rsv.
        dismissWaitingDialog();
        ToastUtil.showToast(getActivity(), msg);
    }

    @Override
    public void onUploadAvatarSuccess(String url) {
        // The uploaded file's URL goes to the presenter to be linked to the user's profile.
        presenter.relativeToPerson(url);
    }

    @Override
    public void commitUrlDataSuccess(String url) {
        // Marks the avatar as pending review (status 2) with the new URL, then reruns
        // loadPersonalInfoSuccess on the same object. loadFrom 1 prevents a follow-up load, and
        // the unchanged cover URL prevents a cover reload.
        tv_auth_tip.setText("");
        mine.getStatus().setAvatarVerifyStatus(2);
        mine.getBaseUserInfo().getAvatar().getImg().setUrl(url);
        loadPersonalInfoSuccess(mine, 1);
        LoginUser loginUser = LoginUserDao.getInstance().getLoginUser();
        loginUser.setAvatar(url);
        // Stores the new avatar on the saved login user and resets the application's cached copy,
        // so later reads of the login user see the new URL.
        LoginUserDao.getInstance().update(loginUser);
        MYApplication.getInstance().resetLoginUser();
        ToastUtil.showToast(getActivity(), "形象照上传成功，请等待审核！");
        dismissWaitingDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so a dropped camera or crop step leaves the
        // earlier avatar state as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SEL_AVATAR:// 选择照片
                    if (data.getData() != null) {
                        Uri tempUri = data.getData();
                        startPhotoZoom(tempUri);
                    }
                    break;
                case REQUEST_CODE_CROP_AVATAR:
                    // A data Uri from the crop screen takes precedence; otherwise the avatar.jpg
                    // target set by startPhotoZoom is uploaded.
                    if (data.getData() != null) {
                        imageUri = data.getData();
                    }
                    if (imageUri != null) {
                        String avatar = ImageUtil.getRealPath(getActivity(), imageUri);
                        presenter.uploadAvatar(avatar);
                    }
                    break;
                case REQUEST_CAMERA_AVATAR:// 相机
                    // Takes the returned Uri when the camera provides one; otherwise it crops the
                    // file cameraImageUri already points to.
                    if (data != null && data.getData() != null) {
                        cameraImageUri = data.getData();
                    }
                    startPhotoZoom(cameraImageUri);
                    break;
                case REQUEST_CODE_IMAGE_WALL:
                    break;
                // Uploads whatever imageUri holds from startPhotoZoom, without looking at data.
                case 6709:// 裁剪完成
                    if (imageUri != null) {
                        String avatar = ImageUtil.getRealPath(getActivity(), imageUri);
                        presenter.uploadAvatar(avatar);
                    }
                    break;
            }
        }
    }

    private void startPhotoZoom(Uri uri) {
        // Uses the fixed name avatar.jpg for the crop output, unlike the timestamp-named camera
        // file, and stores it in imageUri for the upload step.
        File f = CommonUtil.getNewFile("avatar.jpg");
        imageUri = Uri.fromFile(f);
        Navigetor.navigateToCropPhoto(this, uri, imageUri);
    }

    @Override
    public PermissionRequest buildPermissionRequest(String operationType) {
        return null;
    }

    @Override
    public void checkPermisionSuccess(String operationType) {
    }

    @Override
    public void showVipPackageDialog(ArrayList<com.mt.qualanex.module.mine.bean.Package> vipPackageList) {
        // Passes the package list to a new PaymentDialog under "args_vip_package" and registers
        // this fragment as its charge listener. Failures while showing it are printed and no
        // dialog appears.
        try {
            paymentDialog = new PaymentDialog();
            paymentDialog.setOnGetChargeListener(this);
            Bundle bundle = new Bundle();
            bundle.putSerializable("args_vip_package", vipPackageList);
            paymentDialog.setArguments(bundle);
            paymentDialog.show(getChildFragmentManager(), "PaymentDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
