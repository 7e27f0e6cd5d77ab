/*
 * Shows another user's profile page and the actions a viewer can take on it. onViewCreated reads
 * the user object from the arguments, draws the name and cover it already has, and asks the
 * presenter for the full profile. loadProfileSuccess then replaces mTa and fills the cover,
 * badges, tags, photos, verification cards, criteria tags and voice clip. Clicks pass through
 * onViewClick, which checks the network, the login and whether the account is closed before it
 * acts. Chat, like and room entry go through checkPermision, and checkPermisionSuccess receives
 * the approved operation type. Shared preferences keep the room-entry flags and the last joined
 * room owner across pages, and the event bus carries like changes, room entry and finish requests.
 */
package com.mt.qualanex.module.hunt.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.qualanex.R;
import com.mt.qualanex.app.BasePermissionFragment;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.bean.BaseUserInfo;
import com.mt.qualanex.common.event.FinishActivityEvent;
import com.mt.qualanex.common.request.PermissionRequest;
import com.mt.qualanex.module.hunt.adapter.CheckAdapter;
import com.mt.qualanex.module.hunt.adapter.TaVoicePlayClickLisenter;
import com.mt.qualanex.module.hunt.bean.CheckInfo;
import com.mt.qualanex.module.hunt.dialog.ReportDialogFragment;
import com.mt.qualanex.module.hunt.dialog.ReportSuccessDialog;
import com.mt.qualanex.module.hunt.event.LikeUnlikeEvent;
import com.mt.qualanex.module.hunt.presenter.TaProfilePresenter;
import com.mt.qualanex.module.main.bean.CarInfo;
import com.mt.qualanex.module.main.bean.EducationInfo;
import com.mt.qualanex.module.main.bean.IdentityInfo;
import com.mt.qualanex.module.main.bean.IndustryInfo;
import com.mt.qualanex.module.main.bean.Photo;
import com.mt.qualanex.module.main.bean.SpouseCriteria;
import com.mt.qualanex.module.main.bean.UserInfo;
import com.mt.qualanex.module.main.event.RemoveFirstChatEvent;
import com.mt.qualanex.module.mine.MYPhotoPreviewActivity;
import com.mt.qualanex.module.mine.adapter.MyTagAdapter;
import com.mt.qualanex.module.mine.adapter.PhotosAdapter;
import com.mt.qualanex.module.mine.bean.ImageWall;
import com.mt.qualanex.module.mine.bean.MYPhotoModel;
import com.mt.qualanex.module.mine.event.VipPayEvent;
import com.mt.qualanex.module.register.dialog.DialogParams;
import com.mt.qualanex.module.register.dialog.MyTipDialog;
import com.mt.qualanex.module.register.dialog.RegisterDialogFragment;
import com.mt.qualanex.module.register.response.RegisterResponse;
import com.mt.qualanex.module.register.view.impl.LoginActivity;
import com.mt.qualanex.module.register.view.impl.RegisterActivity;
import com.mt.qualanex.module.square.bean.HouseInfo;
import com.mt.qualanex.module.square.dialog.TipDialog;
import com.mt.qualanex.module.square.event.EnterOutHouseEvent;
import com.mt.qualanex.utils.DisplayUtil;
import com.mt.qualanex.utils.EventUtil;
import com.mt.qualanex.utils.LogUtils;
import com.mt.qualanex.utils.Navigetor;
import com.mt.qualanex.utils.NetUtil;
import com.mt.qualanex.utils.SystemUtil;
import com.mt.qualanex.utils.ToastUtil;
import com.mt.qualanex.widget.FlexiableScrollView;
import com.mt.qualanex.widget.ShareLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.photoselector.util.CommonUtils;
import com.umeng.socialize.media.UMImage;
import com.zhy.view.flowlayout.FlowLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Serves as the presenter's view and as the listener for report choices, photo grid taps and the
 * in-page registration dialog, so presenter results and dialog callbacks all come back into this
 * class.
 */
public class TaProfileFragment extends BasePermissionFragment<TaProfileView, TaProfilePresenter> implements TaProfileView,
        ReportDialogFragment.OnReportListener,AdapterView.OnItemClickListener
        ,RegisterDialogFragment.RegisterListener {

    /**
     * TAG labels log lines, and the two keys below name the arguments that getInstance writes and
     * onViewCreated reads back.
     */
    public static final String TAG = "TaProfileFragment";
    public static final String ARGS_TA = "args_ta";
    /**
     * Holds the caller tag; checkPermisionSuccess compares it with "ChatActivity" to decide
     * whether a chat request finishes this page or opens a chat.
     */
    public static final String ARGS_INTENT_FROM = "args_intent_from";

    /**
     * Scroll container whose vertical offset drives the top bar's background alpha in init; it is
     * hidden when the account is closed.
     */
    @Bind(R.id.rsv)
    FlexiableScrollView rsv;
    @Bind(R.id.iv_cover)
    ImageView iv_cover;
    @Bind(R.id.iv_vip)
    ImageView iv_vip;
    @Bind(R.id.iv_online)
    TextView iv_online;
    @Bind(R.id.tv_uid)
    TextView tv_uid;
    @Bind(R.id.tv_check)
    TextView tv_check;
    @Bind(R.id.ll_black)
    LinearLayout ll_black;
    @Bind(R.id.tv_black)
    ImageView tv_black;


    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_name_age)
    TextView tv_name_age;
    @Bind(R.id.tv_abode)
    TextView tv_abode;
    @Bind(R.id.tv_plan_marry_time)
    TextView tv_plan_marry_time;
    @Bind(R.id.flow_profile)
    FlowLayout flow_profile;
    @Bind(R.id.tv_expand_or_fold)
    TextView tv_expand_or_fold;
    @Bind(R.id.tv_about_me)
    TextView tv_about_me;
    @Bind(R.id.tv_tag)
    TextView tv_tag;
    @Bind(R.id.tv_photos)
    TextView tv_photos;
    @Bind(R.id.flow_spouse_criteria)
    FlowLayout flow_spouse_criteria;
    @Bind(R.id.tv_emotion_look)
    TextView tv_emotion_look;
    @Bind(R.id.tv_family_look)
    TextView tv_family_look;
    @Bind(R.id.tv_job_look)
    TextView tv_job_look;
    @Bind(R.id.ll_check)
    LinearLayout ll_check;
    /**
     * Label and container that invite a logged-in viewer without online-status access to open
     * membership; both are hidden for visitors.
     */
    @Bind(R.id.tv_see_online_tip)
    TextView tv_see_online_tip;
    @Bind(R.id.ll_see_online_tip)
    LinearLayout ll_see_online_tip;
    @Bind(R.id.tv_like_ta)
    TextView tv_like_ta;
    @Bind(R.id.line_bottom)
    View line_bottom;
    @Bind(R.id.share_layout)
    ShareLayout share_layout;

    @Bind(R.id.ll_check_title)
    LinearLayout ll_check_title;
    @Bind(R.id.tv_no_check)
    TextView tv_no_check;
    @Bind(R.id.lv_no_check)
    ListView lv_no_check;

    @Bind(R.id.rv_photo_wall)
    GridView rv_photo_wall;
    @Bind(R.id.iv_ta_voice_icon)
    ImageView iv_ta_voice_icon;
    @Bind(R.id.tv_ta_voice_size)
    TextView tv_ta_voice_size;
    @Bind(R.id.ll_ta_voice)
    LinearLayout ll_ta_voice;
    /**
     * Black-list and report popup, built on first use in showSelectBlackReportDialog and then
     * reused for every later tap.
     */
    PopupWindow blackReportDialog;
    /**
     * Adapter for the personal tag grid; loadProfileSuccess swaps its whole content with
     * replaceAll on each load.
     */
    MyTagAdapter tagAdapter;
    @Bind(R.id.gv_tag)
    GridView gv_tag;

    @Bind(R.id.tv_close_info)
    TextView tv_close_info;

    @Bind(R.id.tv_date_ta)
    TextView tv_date_ta;
    @Bind(R.id.tv_chat)
    TextView tv_chat;

    @Bind(R.id.rl_top_bar)
    RelativeLayout rl_top_bar;
    @Bind(R.id.tv_like)
    TextView tv_like;
    @Bind(R.id.ll_house_chat)
    LinearLayout ll_house_chat;
    @Bind(R.id.tv_house_chat)
    TextView tv_house_chat;
    @Bind(R.id.ll_bottom_bar)
    LinearLayout ll_bottom_bar;
    @Bind(R.id.rl_ta_voice)
    RelativeLayout rl_ta_voice;
    /**
     * The profile being shown. It comes from the arguments and is replaced by every successful
     * load; like handlers and event handlers change its status in place. Most methods dereference
     * it without a null check, so it must be set before init runs.
     */
    private UserInfo mTa;
    private LayoutInflater mInflater;
    /**
     * Verified items, drawn as expandable cards by addCheckItems; rebuilt from scratch on each
     * successful load.
     */
    private List<CheckInfo> checkList;
    /**
     * Unverified items, shown through a CheckAdapter in lv_no_check; rebuilt together with
     * checkList.
     */
    private List<CheckInfo> unCheckList;
    /**
     * Popup read by isPopupShowing and dissmissPopup; while it has never been created both treat
     * it as absent.
     */
    PopupWindow popupWindow;
    /**
     * Message of the last failed profile load. onViewClick toasts it when a tap reaches a closed
     * or incomplete account; it stays empty until a failure arrives.
     */
    private String loadProfileErrorMsg = "";
    /**
     * Code stored by getMsg_ErrorCode, -1 until the first call. checkPermisionSuccess reads it
     * only for room entry, acting on 0 and 100000.
     */
    private int errorcode = -1;
    private String msg;
    PhotosAdapter photosAdapter;
    /**
     * Preview models built alongside the photo grid data, with one entry per photo, and handed to
     * the photo preview screen by onItemClick.
     */
    private ArrayList<MYPhotoModel> photoList;
    MyTipDialog myTipDialog;
    /**
     * Voice tip dialog; showTipDialog dismisses any earlier instance before it builds a new one,
     * so at most one is open.
     */
    MyTipDialog tipDialog;
    private String intentFrom;
    //举报成功弹窗
    private ReportSuccessDialog reportSuccessDialog;
    /**
     * Play listener for the voice clip. It is created once with the URL of the first voice seen
     * and is reused on later calls to initTaVoice.
     */
    private TaVoicePlayClickLisenter taVoicePlayClickLisenter;
    private RegisterDialogFragment registerDialogFragment;
    /**
     * Cover options for gender 0: the male default image stands in while loading, for an empty URI
     * and on failure, and results are cached in memory and on disk.
     */
    private DisplayImageOptions manoptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.my_default_750_cover_man)
            .showImageOnFail(R.drawable.my_default_750_cover_man)
            .showImageOnLoading(R.drawable.my_default_750_cover_man).cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888).build();
    /**
     * Same options with the female default cover, used for every gender value other than 0.
     */
    private DisplayImageOptions womenoptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.my_default_covr_750_cover_woman)
            .showImageOnFail(R.drawable.my_default_covr_750_cover_woman)
            .showImageOnLoading(R.drawable.my_default_covr_750_cover_woman).cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888).build();


    @Override
    @NonNull
    public TaProfilePresenter createPresenter() {
        return new TaProfilePresenter();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.hunt_fragment_ta_profile;
    }

    @Override
    public void handleFinishActivityEvent(FinishActivityEvent event) {
        getActivity().finish();
    }

    @Override
    public void likeUnLikeFailed(String msg) {
        // Reports the presenter's message and removes the blocking dialog that showLoading may
        // have opened.
        ToastUtil.showToast(getActivity(), msg);
        dismissWaitingDialog();
    }

    private void init() {
        // Visitors never see the membership tip for online status.
        UserInfo my = MYApplication.getInstance().getLoginUser();
        if (my == null) {
            ll_see_online_tip.setVisibility(View.GONE);
        }

        // Makes the cover square by setting its height to the screen width; the width comes from
        // the layout.
        iv_cover.getLayoutParams().height = SystemUtil.getScreenWidth(getActivity());

        // The scroll view takes focus before its children and pulls focus on each touch. Returning
        // false leaves the touch unconsumed, so scrolling still works.
        rsv.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        rsv.setFocusable(true);
        rsv.setFocusableInTouchMode(true);
        rsv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        });
        rsv.setScrollViewListener(new FlexiableScrollView.ScrollViewListener() {

            @Override
            public void onScrollChanged(FlexiableScrollView scrollView,
                                        int x, int y, int oldx, int oldy) {
                // Fade window runs from 50 dp to 150 dp of scroll. At density 2 that is 100 px to
                // 300 px, and y = 200 gives percent 0.5, alpha 127, hex "7f" and the colour
                // "#7f1f1f1f".
                int start = DisplayUtil.dip2px(getActivity(), 50);
                int end = DisplayUtil.dip2px(getActivity(), 150);

                if (y >= start && y <= end) {
                    float percent = (float) (y - start) / (end - start);
                    int i = (int) (percent * 255);
                    String hex = Integer.toHexString(i);
                    // Integer.toHexString gives one digit below 16, so a zero is prepended to keep
                    // the eight-digit ARGB form that Color.parseColor accepts; for example, 10
                    // becomes "0a".
                    if (hex.length() == 1) {
                        hex = "0" + hex;
                    }
                    String color = "#" + hex + "1f1f1f";

                    rl_top_bar.setBackgroundColor(Color.parseColor(color));
                }
                // Past the window the bar takes the solid title colour, and above it the bar is
                // fully transparent. The three tests cover every y.
                if (y > end) {
                    rl_top_bar.setBackgroundColor(getResources().getColor(R.color.title_bar_color));
                }
                if (y < start) {
                    rl_top_bar.setBackgroundColor(0x00000000);
                }
            }
        });
        mInflater = LayoutInflater.from(getActivity());

        tagAdapter = new MyTagAdapter(getActivity(), R.layout.mine_item_tag);
        gv_tag.setAdapter(tagAdapter);

        // Photo grid taps reach onItemClick on this fragment.
        photosAdapter = new PhotosAdapter(getActivity(), R.layout.mine_photo_wall_item, 1);
        rv_photo_wall.setAdapter(photosAdapter);
        rv_photo_wall.setOnItemClickListener(this);

        // Shows the gendered default cover at once, before any network image arrives.
        if (mTa.getBaseUserInfo().getGender() == 0) {
            iv_cover.setImageResource(R.drawable.my_default_750_cover_man);
        } else {
            iv_cover.setImageResource(R.drawable.my_default_covr_750_cover_woman);
        }
    }

    @Override
    public void loadProfile(int loadFrom, boolean pullToRefresh) {
        String token = "i-am-visitor";
        if (MYApplication.getInstance().getLoginUser() != null) {
            token = MYApplication.getInstance().getLoginUser().getToken();
        }
        presenter.loadProfile(loadFrom, pullToRefresh, mTa.getBaseUserInfo().getUid(), token);
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        if (!pullToRefresh) {
            showWaitingDialog();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }


    @Override
    public void getMsg_ErrorCode(String msg, int errorcode) {
        this.errorcode = errorcode;
        this.msg = msg;
    }

    @Override
    public void checkPermisionSuccess(String operationType) {
        if ("chat".equals(operationType)) {
            // When the page was opened from the chat screen, a chat request finishes this page
            // rather than opening another chat.
            if ("ChatActivity".equals(intentFrom)) {
                getActivity().finish();
            } else {
                Navigetor.navigateToChat(getActivity(), mTa);
            }
        } else if ("like".equals(operationType)) {
            likeUnlike();
        } else if ("enter_house".equals(operationType)) {
            // Code 0 fetches the room at once. Code 100000 first shows the stored message in a
            // TipDialog and fetches only on confirm; any other code does nothing.
            if (errorcode == 0) {
                presenter.getHouseInfo(mTa.getBaseUserInfo().getUid(), "1");
            } else if (errorcode == 100000) {
                TipDialog enterhouseTipDialog = new TipDialog(msg, new TipDialog.TipDialogCallBack() {
                    @Override
                    public void conform() {
                        presenter.getHouseInfo(mTa.getBaseUserInfo().getUid(), "1");
                    }
                });
                enterhouseTipDialog.show(getFragmentManager(), "TipDialog");
            }

        }

    }

    @Override
    public void onPaymentTipContentClick(String price, String pkgId, ArrayList<com.mt.qualanex.module.mine.bean.Package> vipPackageList, String errCode) {
        Navigetor.navigateToRecharge(getActivity());
    }

    @Override
    public void getHouseInfoSuccess(HouseInfo houseInfo) {
        dismissWaitingDialog();
        // Both flags default to "1" when absent. The first entry ever only clears the first flag.
        if (!"0".equals(readPreference("is_first_enter_ta_house", "1"))) {
            writePreference("is_first_enter_ta_house", "0");
        } else {
            // On a later entry, the second flag is cleared only when a previous room owner is
            // stored and differs from this user. For example, stored "A" and this uid "B" write
            // "0". After that, onViewClick stops showing the leave-previous-room tip.
            if (!"0".equals(readPreference("is_second_enter_ta_house", "1"))) {
                if (!TextUtils.isEmpty(readPreference("my_join_house_user_uid"))) {
                    if (!mTa.getBaseUserInfo().getUid().equals(readPreference("my_join_house_user_uid"))) {
                        writePreference("is_second_enter_ta_house", "0");
                    }
                }
            }

        }


        // The owner uid comes from the room data, not from mTa. It overwrites the stored value
        // only after the comparisons above have read the old one.
        String to_uid = houseInfo.getHouseOwner().getHouseOwnerBasic().getUid();
        LogUtils.e(TAG, " save House owner is : " + to_uid);
        writePreference("my_join_house_user_uid", to_uid);
        // Tells other screens that the user is now inside a room.
        EventBus.getDefault().post(new EnterOutHouseEvent(true));
        Navigetor.navigateToHouseChat(getActivity(), houseInfo);

    }


    @Override
    public void showError(String msg) {
        // An empty message skips the toast, but the waiting dialog is still dismissed.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(getActivity(), msg);
        }
        dismissWaitingDialog();
    }

    @Override
    public void showProfileError(String msg) {
        // Stores the message so that taps on a page without a usable profile can repeat it.
        loadProfileErrorMsg = msg;
        ToastUtil.showToast(getActivity(), msg);
        dismissWaitingDialog();
    }


    @Override
    public PermissionRequest buildPermissionRequest(String operationType) {
        PermissionRequest request = new PermissionRequest();
        request.setPowerType(operationType);
        String token = "i-am-visitor";
        if (MYApplication.getInstance().getLoginUser() != null) {
            token = MYApplication.getInstance().getLoginUser().getToken();
        }

        request.setToken(token);
        request.setToUid(mTa.getBaseUserInfo().getUid());
        return request;
    }

    @Override
    public void loadProfileSuccess(int loadFrom, UserInfo ta) {
        // A null result skips all drawing but still dismisses the dialog and may chain the refresh
        // below.
        if (ta != null) {
            mTa = ta;
            // A non-zero close code hides the bottom bar and the scroll view, shows the closed
            // notice and returns. That early return also skips the chained refresh. parseInt
            // throws on a non-numeric code.
            if (Integer.parseInt(mTa.getBaseUserInfo().getCloseCode()) != 0) {
                ll_bottom_bar.setVisibility(View.GONE);
                tv_close_info.setVisibility(View.VISIBLE);
                rsv.setVisibility(View.GONE);
                dismissWaitingDialog();
                return;
            }

            LogUtils.e(TAG, "open house is : " + mTa.getStatus().getOpen_house());
            // The room chat entry appears only when open_house is exactly 1.
            ll_house_chat.setVisibility(mTa.getStatus().getOpen_house() == 1 ? View.VISIBLE : View.GONE);

            // An avatar status of -1 brings up a caution toast, but the profile is still shown.
            if (mTa.getStatus().getAvatarVerifyStatus() == -1) {
                ToastUtil.showToast(getActivity(), "Ta的形象照未通过审核,请谨慎交往");
            }

            // Redraws the name and the unsized cover from the fresh data before the sized cover
            // request below.
            setUsername();
            tv_uid.setText("UID:" + ta.getBaseUserInfo().getUid());
            int member_fee_status = ta.getStatus().getMember_fees_status();
            // Statuses 1 to 3 pick the matching badge and 0 hides it. Any other value leaves the
            // badge as it was.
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

            int screenWidth = SystemUtil.getScreenWidth(getContext());
            // Size suffix appended to the cover URL. A 1080 px screen gives
            // "@1080w_1080h_1c_1e_2o".
            String tail = "@" + screenWidth + "w_" + screenWidth + "h_1c_1e_2o";

            if (ta.getBaseUserInfo().getGender() == 0) {
                ImageLoader.getInstance().displayImage(ta.getBaseUserInfo().getCover().getImg().getUrl() + tail, iv_cover, manoptions);
            } else {
                ImageLoader.getInstance().displayImage(ta.getBaseUserInfo().getCover().getImg().getUrl() + tail, iv_cover, womenoptions);
            }

            setupLikeCount(ta);
            if (TextUtils.isEmpty(ta.getBaseUserInfo().getAboutMe())) {
                tv_about_me.setText("TA什么也没留下哦");
            } else {
                tv_about_me.setText(ta.getBaseUserInfo().getAboutMe());
            }
            // The line count is known only after layout, so the check is posted. More than three
            // lines reveals the expand toggle that onViewClick handles.
            tv_about_me.post(new Runnable() {
                @Override
                public void run() {
                    int lineCount = tv_about_me.getLineCount();
                    tv_expand_or_fold.setVisibility(lineCount > 3 ? View.VISIBLE : View.GONE);
                }
            });

            setLikeUnlikeIcon();
            String gender;
            if (ta.getBaseUserInfo().getGender() == 0) {
                gender = "他";
            } else {
                gender = "她";
            }
            List<String> tags = ta.getBaseUserInfo().getTags();
            // With tags, the header reads as personal tags and the grid is filled and shown.
            // Without them, the header says the user has added no tags and the grid visibility is
            // not touched.
            if (tags != null && tags.size() > 0) {
                tv_tag.setText("个人标签");
                tagAdapter.replaceAll(tags);
                gv_tag.setVisibility(View.VISIBLE);
            } else {
                tv_tag.setText(gender + "还没有添加标签");
            }

            tv_photos.setText(getString(R.string.personal_photos, ta.getBaseUserInfo().getPhotoCount()));
            // The loop indexes getPhotos up to getPhotoCount, so the photo list must hold at least
            // that many items. Each photo becomes a preview model carrying its URL and an image
            // wall copy of id, image and text. With a count of zero, both the adapter and
            // photoList keep their previous content.
            if (ta.getBaseUserInfo().getPhotoCount() > 0) {
                photosAdapter.replaceAll(ta.getBaseUserInfo().getPhotos());
                photoList = new ArrayList<MYPhotoModel>();
                for (int i = 0; i < ta.getBaseUserInfo().getPhotoCount(); i++) {
                    MYPhotoModel photoModel = new MYPhotoModel();
                    Photo photo = ta.getBaseUserInfo().getPhotos().get(i);
                    photoModel.setOriginalPath(photo.getImg().getUrl());
                    ImageWall imageWall = new ImageWall();
                    imageWall.setId(photo.getID());
                    imageWall.setImg(photo.getImg());
                    imageWall.setText(photo.getText());
                    photoModel.setImageWall(imageWall);
                    photoList.add(photoModel);
                }
            }
            // Visitors see neither the online dot nor the tip. Logged-in users with
            // view_online_status "1" see the dot when online is non-zero; everyone else gets the
            // membership tip instead.
            if (MYApplication.getInstance().getLoginUser() == null) {
                ll_see_online_tip.setVisibility(View.GONE);
                iv_online.setVisibility(View.GONE);
            } else {
                String canViewOnLine = readPreference("view_online_status");
                if ("1".equals(canViewOnLine)) {
                    int i = ta.getStatus().getOnline() == 0 ? View.GONE : View.VISIBLE;
                    iv_online.setVisibility(i);
                    ll_see_online_tip.setVisibility(View.GONE);
                } else {
                    iv_online.setVisibility(View.GONE);
                    ll_see_online_tip.setVisibility(View.VISIBLE);
                }

            }

            // Cuts the name to 12 characters without an ellipsis before adding the age; a
            // 15-character name keeps its first 12. setUsername does add an ellipsis.
            String nameP = ta.getBaseUserInfo().getName();

            if (ta.getBaseUserInfo().getName().length() > 12) {
                nameP = ta.getBaseUserInfo().getName().substring(0, 12);
            }
            tv_name_age.setText(nameP + " " + ta.getBaseUserInfo().getAge() + "岁");
            tv_abode.setText(getString(R.string.abode, ta.getBaseUserInfo().getAbode()));
            tv_plan_marry_time.setText(ta.getBaseUserInfo().getPlanMarryTime());

            // Fresh lists on every load, so repeated loads do not accumulate cards.
            checkList = new ArrayList<>();
            unCheckList = new ArrayList<>();

            // Sorts four categories in a fixed order: identity, education, car, industry. An auth
            // status of exactly 1 counts as verified, and every other value counts as unverified.
            // Each chain assumes its info and auth objects are non-null.
            CheckInfo<IdentityInfo> idenCheckInfo = new CheckInfo<>(getString(R.string.id_info));
            idenCheckInfo.setT(ta.getBaseUserInfo().getIdentityInfo());
            if (ta.getBaseUserInfo().getIdentityInfo().getAuth().getAuthStatus() == 1) {
                checkList.add(idenCheckInfo);
            } else {
                unCheckList.add(idenCheckInfo);
            }

            CheckInfo<EducationInfo> eduCheckInfo = new CheckInfo<>(getString(R.string.edu_info));
            eduCheckInfo.setT(ta.getBaseUserInfo().getEducationInfo());
            if (ta.getBaseUserInfo().getEducationInfo().getAuth().getAuthStatus() == 1) {
                checkList.add(eduCheckInfo);
            } else {
                unCheckList.add(eduCheckInfo);
            }

            CheckInfo<CarInfo> carCheckInfo = new CheckInfo<>(getString(R.string.asset_car_info));
            carCheckInfo.setT(ta.getBaseUserInfo().getCarInfo());
            if (ta.getBaseUserInfo().getCarInfo().getCarAuth().getAuthStatus() == 1) {
                checkList.add(carCheckInfo);
            } else {
                unCheckList.add(carCheckInfo);
            }


            CheckInfo<IndustryInfo> houseCheckInfo = new CheckInfo<>(getString(R.string.industry_info));
            houseCheckInfo.setT(ta.getBaseUserInfo().getIndustryInfo());
            if (ta.getBaseUserInfo().getIndustryInfo().getIndustryAuth().getAuthStatus() == 1) {
                checkList.add(houseCheckInfo);
            } else {
                unCheckList.add(houseCheckInfo);
            }

            // With no verified items, the section title and the card container are hidden instead
            // of left empty.
            if (!checkList.isEmpty()) {
                addCheckItems();
            } else {
                ll_check_title.setVisibility(View.GONE);
                ll_check.setVisibility(View.GONE);
            }

            if (unCheckList.isEmpty()) {
                tv_no_check.setVisibility(View.GONE);
                lv_no_check.setVisibility(View.GONE);
            } else {
                // The false flag is passed to the adapter for the unverified list.
                CheckAdapter uncheckAdapter = new CheckAdapter(getActivity(), R.layout.ta_check_item, unCheckList, false);
                lv_no_check.setAdapter(uncheckAdapter);
            }


            List<String> profileTags = buildProfileTags();
            // Views are cleared first because a page can be drawn twice, once per load, and tags
            // would otherwise repeat.
            flow_profile.removeAllViews();
            if (!profileTags.isEmpty()) {
                for (int i = 0; i < profileTags.size(); i++) {
                    addTagItem(profileTags.get(i), flow_profile);
                }
            }

            List<String> criteriaTags = buildSpouseCriteriaTags();
            flow_spouse_criteria.removeAllViews();
            if (!criteriaTags.isEmpty()) {
                for (int i = 0; i < criteriaTags.size(); i++) {
                    addTagItem(criteriaTags.get(i), flow_spouse_criteria);
                }

            } else {
                flow_spouse_criteria.removeAllViews();
                // The template gets the abode concatenated in and keeps two %s slots for the age
                // range. For gender 0 with age "30", the range is 18 to 30; for any other gender
                // it is 27 to 33. parseInt requires a numeric age.
                String defaulText = "你好，希望你在" + mTa.getBaseUserInfo().getAbode() + "%s岁到%s岁之间，但这这并不是硬性要求，人对才重要，快和我联系让我多多的了解你吧。";

                int age = Integer.parseInt(mTa.getBaseUserInfo().getAge());
                if (mTa.getBaseUserInfo().getGender() == 0) {
                    defaulText = String.format(defaulText, 18 + "", age + "");
                } else {
                    defaulText = String.format(defaulText, age - 3 + "", age + 3 + "");
                }
                // Plain text view with 10 dp top and right padding, standing in for the missing
                // criteria tags.
                TextView emptyView = new TextView(getActivity());

                emptyView.setPadding(0, DisplayUtil.dip2px(getActivity(), 10), DisplayUtil.dip2px(getActivity(), 10), 0);
                emptyView.setText(defaulText);
                flow_spouse_criteria.addView(emptyView);
            }

            // The three description labels are restyled only when the more-info block exists.
            if (ta.getMoreInfo() != null) {
                setTextStyle(tv_emotion_look, ta.getMoreInfo().getEmotionDesc());
                setTextStyle(tv_family_look, ta.getMoreInfo().getFamilyDesc());
                setTextStyle(tv_job_look, ta.getMoreInfo().getJobDesc());
            }
            Photo voice = mTa.getBaseUserInfo().getVoice();
            // Sets up the voice row again, since the new profile may carry a different clip.
            initTaVoice(voice);

        }
        dismissWaitingDialog();
        // A result with loadFrom 0 starts a silent load with loadFrom 1. That result carries
        // loadFrom 1, so the chain stops after one extra load.
        if (loadFrom == 0) {
            loadProfile(1, true);
        }
    }

    private void initTaVoice(Photo voice) {
        // The row is shown only when the clip URL is non-empty and starts with "http"; otherwise
        // it is hidden.
        if (voice != null && voice.getImg() != null && !TextUtils.isEmpty(voice.getImg().getUrl()) && voice.getImg().getUrl().startsWith("http")) {
            ll_ta_voice.setVisibility(View.VISIBLE);
            tv_ta_voice_size.setText(voice.getSize() + "\"");

            // Visitors get the register dialog. Logged-in users who have not recorded their own
            // voice (is_record_voice not "1") get the record-first tip. Only the rest get
            // playback.
            if (MYApplication.getInstance().getLoginUser() == null) {
                rl_ta_voice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showRegisterDialog();

                    }
                });
            } else if (!"1".equals(readPreference("is_record_voice", ""))) {
                rl_ta_voice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showTipDialog("基于对等原则，您需要先录音说明自己的交友期望才能查看他人语音介绍");
                    }
                });
            } else {
                // Reused once created, so the URL stays that of the first clip even if a later
                // load brings another.
                if (taVoicePlayClickLisenter == null) {
                    taVoicePlayClickLisenter = new TaVoicePlayClickLisenter(getActivity(), iv_ta_voice_icon, voice.getImg().getUrl());
                }
                rl_ta_voice.setOnClickListener(taVoicePlayClickLisenter);
            }

        } else {
            ll_ta_voice.setVisibility(View.GONE);
        }

    }

    private void stopTavoice() {
        // isPlaying is a static flag on the listener class, so the stop runs only when a clip is
        // marked as playing.
        if (taVoicePlayClickLisenter != null) {
            if (TaVoicePlayClickLisenter.isPlaying) {
                taVoicePlayClickLisenter.stopPlayVoice();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs the voice setup again on return, so a voice recorded on another page unlocks
        // playback here.
        if (mTa != null) {
            Photo voice = mTa.getBaseUserInfo().getVoice();
            initTaVoice(voice);//重新初始化语音
        }
    }

    /**
     * Gives a description label the fixed "查看" (view) text in gold.
     */
    private void setTextStyle(TextView tv, String content) {
        tv.setText("查看");
        tv.setTextColor(getResources().getColor(R.color.gold));
    }

    @NonNull
    private void setupLikeCount(UserInfo ta) {
        String gender;
        if (ta.getBaseUserInfo().getGender() == 0) {
            gender = "他";
        } else {
            gender = "她";
        }
        int likedCount = ta.getStatus().getLikedCount();
        if (likedCount > 0) {
            tv_like_ta.setText(getString(R.string.like_ta_count, "" + likedCount, gender));
        } else {
            tv_like_ta.setText("还没有人对" + gender + "关注");
        }
    }

    private void setLikeUnlikeIcon() {
        // Liked status 1 shows the liked icon and any other value the unliked one. Bounds must be
        // set by hand because setCompoundDrawables draws with the drawable's current bounds.
        if (mTa.getStatus().getLiked() == 1) {
            Drawable drawable = getResources().getDrawable(R.drawable.mu_ta_like);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_like.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.mu_ta_unlike);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_like.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Inflates one card per verified item, in checkList order, and fills it by the payload's
     * runtime type. The last step hides every field whose trimmed text is empty.
     */
    private void addCheckItems() {
        ll_check.removeAllViews();
        Arrays.asList(getResources().getStringArray(R.array.have_house));
        // Car titles found in this resource array show the car count with "辆" (vehicles); any
        // other title is shown as it is.
        List<String> have_car_list = Arrays.asList(getResources().getStringArray(R.array.have_car));
        for (int i = 0; i < checkList.size(); i++) {
            CheckInfo checkInfo = checkList.get(i);
            View itemView = mInflater.inflate(R.layout.ta_auth_item, null, false);
            RelativeLayout content = (RelativeLayout) itemView.findViewById(R.id.rl_content);
            TextView tv_auth_type = (TextView) itemView.findViewById(R.id.tv_auth_type);
            final TextView tv_iden_auth_content = (TextView) itemView.findViewById(R.id.tv_iden_auth_content);
            TextView tv_auth_method = (TextView) itemView.findViewById(R.id.tv_auth_method);
            TextView tv_auth_pass_time = (TextView) itemView.findViewById(R.id.tv_auth_pass_time);
            TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            TextView tv_auth_extra_1 = (TextView) itemView.findViewById(R.id.tv_auth_extra_1);

            tv_auth_type.setText(checkInfo.getType());
            TextView tv_reauth = (TextView) itemView.findViewById(R.id.tv_reauth);
            // The re-verify control is always hidden on this page.
            tv_reauth.setVisibility(View.GONE);

            if (checkInfo.getT() instanceof EducationInfo) {
                EducationInfo info = (EducationInfo) checkInfo.getT();
                String universityName = info.getUniversityName();

                if (TextUtils.isEmpty(universityName)) {
                    tv_iden_auth_content.setText("");
                } else {
                    // A university name longer than 10 characters keeps its first 10 plus "..."; a
                    // 14-character name loses its last four.
                    if (universityName.length() > 10) {
                        universityName = universityName.substring(0, 10) + "...";
                    }
                    tv_iden_auth_content.setText(universityName);
                }

                if (!TextUtils.isEmpty(info.getDesc())) {
                    tv_name.setText(info.getDesc());
                    tv_name.setVisibility(View.VISIBLE);
                } else {
                    tv_name.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(info.getAuth().getAuthDesc())) {
                    tv_auth_method.setText(info.getAuth().getAuthDesc());
                    tv_auth_method.setVisibility(View.VISIBLE);
                } else {
                    tv_auth_method.setText("");
                    tv_auth_method.setVisibility(View.GONE);
                }
                // Auth times are seconds, so they are multiplied by 1000 for Date. More than 30
                // days ago shows the "a month ago" text: 45 days gives that text, while 10 days
                // shows the formatted date. parseLong throws on a blank time.
                Date sdate = new Date(Long.parseLong(info.getAuth().getAuthTime()) * 1000);
                int days = SystemUtil.daysBetween(sdate, new Date());
                if (days > 30) {
                    tv_auth_pass_time.setText("认证通过时间:一个月前");
                } else {
                    tv_auth_pass_time.setText("认证通过时间:" + SystemUtil.convertMilliTimeToDate(Long.parseLong(info.getAuth().getAuthTime()) * 1000));
                }

            }
            // Identity cards put the name in both the content and the name field, and fall back to
            // an ID-card method text when no description is given.
            if (checkInfo.getT() instanceof IdentityInfo) {
                IdentityInfo info = (IdentityInfo) checkInfo.getT();
                tv_name.setText(info.getName());
                tv_iden_auth_content.setText(info.getName());
                if (!TextUtils.isEmpty(info.getAuth().getAuthDesc())) {
                    tv_auth_method.setText(info.getAuth().getAuthDesc());
                } else {
                    tv_auth_method.setText("通过身份证认证");
                }
                if (!TextUtils.isEmpty(info.getCard())) {
                    tv_auth_extra_1.setVisibility(View.VISIBLE);
                    tv_auth_extra_1.setText(info.getCard());
                } else {
                    tv_auth_extra_1.setVisibility(View.GONE);
                    tv_auth_extra_1.setText("");
                }

                Date sdate = new Date(Long.parseLong(info.getAuth().getAuthTime()) * 1000);
                int days = SystemUtil.daysBetween(sdate, new Date());
                if (days > 30) {
                    tv_auth_pass_time.setText("认证通过时间:一个月前");
                } else {
                    tv_auth_pass_time.setText("认证通过时间:" + SystemUtil.convertMilliTimeToDate(Long.parseLong(info.getAuth().getAuthTime()) * 1000));
                }

            }


            // Industry cards show the job in the content and the name field, and hide the extra
            // field and the method line.
            if (checkInfo.getT() instanceof IndustryInfo) {
                IndustryInfo info = (IndustryInfo) checkInfo.getT();

                if (!TextUtils.isEmpty(info.getJob())) {
                    tv_iden_auth_content.setText(info.getJob());
                } else {
                    tv_iden_auth_content.setText(info.getJob());
                }

                if (TextUtils.isEmpty(info.getJob())) {
                    tv_name.setVisibility(View.GONE);
                } else {
                    tv_name.setVisibility(View.VISIBLE);
                    tv_name.setText(info.getJob());
                }
                tv_auth_extra_1.setVisibility(View.GONE);

                tv_auth_method.setVisibility(View.GONE);
                Date sdate = new Date(Long.parseLong(info.getIndustryAuth().getAuthTime()) * 1000);
                int days = SystemUtil.daysBetween(sdate, new Date());
                if (days > 30) {
                    tv_auth_pass_time.setText("认证通过时间:一个月前");
                } else {
                    tv_auth_pass_time.setText("认证通过时间:" + SystemUtil.convertMilliTimeToDate(Long.parseLong(info.getIndustryAuth().getAuthTime()) * 1000));
                }

            }


            // Car cards always show a method line, using the purchase-proof text when no
            // description is given, and show the mark only when one exists.
            if (checkInfo.getT() instanceof CarInfo) {
                CarInfo info = (CarInfo) checkInfo.getT();

                if (have_car_list.contains(info.getTitle())) {
                    tv_iden_auth_content.setText(info.getNumber() + "辆");
                } else {
                    tv_iden_auth_content.setText(info.getTitle());
                }

                if (TextUtils.isEmpty(info.getDesc())) {
                    tv_name.setVisibility(View.GONE);
                } else {
                    tv_name.setVisibility(View.VISIBLE);
                    tv_name.setText(info.getDesc());
                }
                tv_auth_method.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(info.getCarAuth().getAuthDesc())) {
                    tv_auth_method.setText(info.getCarAuth().getAuthDesc());
                } else {
                    tv_auth_method.setText("通过汽车购买证明认证");
                }

                if (!TextUtils.isEmpty(info.getMark())) {
                    tv_auth_extra_1.setText(info.getMark());
                    tv_auth_extra_1.setVisibility(View.VISIBLE);
                } else {
                    tv_auth_extra_1.setVisibility(View.GONE);
                    tv_auth_extra_1.setText("");
                }

                Date sdate = new Date(Long.parseLong(info.getCarAuth().getAuthTime()) * 1000);
                int days = SystemUtil.daysBetween(sdate, new Date());
                if (days > 30) {
                    tv_auth_pass_time.setText("认证通过时间:一个月前");
                } else {
                    tv_auth_pass_time.setText("认证通过时间:" + SystemUtil.convertMilliTimeToDate(Long.parseLong(info.getCarAuth().getAuthTime()) * 1000));
                }

            }
            // Tapping the card header flips the details between shown and gone and swaps the arrow
            // on the content text. The state lives only in the view.
            final LinearLayout expandable = (LinearLayout) itemView.findViewById(R.id.expandable);
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (expandable.getVisibility() != View.VISIBLE) {
                        expandable.setVisibility(View.VISIBLE);
                        Drawable d = getResources().getDrawable(R.drawable.my_arrows_up);
                        tv_iden_auth_content.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
                    } else {
                        Drawable d = getResources().getDrawable(R.drawable.my_arrows_down);
                        tv_iden_auth_content.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
                        expandable.setVisibility(View.GONE);
                    }
                }
            });

            View line = itemView.findViewById(R.id.line);
            // The divider is hidden on the last card only.
            if (i == checkList.size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }

            // Final pass over the four detail fields. Any field whose trimmed text is empty is
            // hidden, overriding earlier choices; an identity card with a blank name loses its
            // name row here.
            if (TextUtils.isEmpty(tv_name.getText().toString().trim())) {
                tv_name.setVisibility(View.GONE);
            } else {
                tv_name.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(tv_auth_extra_1.getText().toString().trim())) {
                tv_auth_extra_1.setVisibility(View.GONE);
            } else {
                tv_auth_extra_1.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(tv_auth_method.getText().toString().trim())) {
                tv_auth_method.setVisibility(View.GONE);
            } else {
                tv_auth_method.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(tv_auth_pass_time.getText().toString().trim())) {
                tv_auth_pass_time.setVisibility(View.GONE);
            } else {
                tv_auth_pass_time.setVisibility(View.VISIBLE);
            }
            ll_check.addView(itemView);
        }
    }


    /**
     * Turns the partner criteria into display tags. An empty value, "不限" (no limit) or "没有" (none)
     * is skipped, and a null criteria object gives an empty list, which brings up the default
     * sentence.
     */
    private List<String> buildSpouseCriteriaTags() {
        List<String> mVals = new ArrayList<>();
        SpouseCriteria criteria = mTa.getMate();
        if (criteria != null) {

            // The first five fields are added without limit, so they alone can fill all five
            // slots.
            if (!TextUtils.isEmpty(criteria.getAge()) && !"不限".equals(criteria.getAge()) && !"没有".equals(criteria.getAge())) {
                mVals.add(criteria.getAge() + "岁");
            }
            if (!TextUtils.isEmpty(criteria.getHigh()) && !"不限".equals(criteria.getHigh()) && !"没有".equals(criteria.getHigh())) {
                mVals.add(criteria.getHigh() + "cm");
            }
            if (!TextUtils.isEmpty(criteria.getAnnualIncome()) && !"不限".equals(criteria.getAnnualIncome()) && !"没有".equals(criteria.getAnnualIncome())) {
                mVals.add(criteria.getAnnualIncome());
            }
            if (!TextUtils.isEmpty(criteria.getAbode()) && !"不限".equals(criteria.getAbode()) && !"没有".equals(criteria.getAbode())) {
                mVals.add("工作生活在:" + criteria.getAbode());
            }

            if (!TextUtils.isEmpty(criteria.getNativePlace()) && !"不限".equals(criteria.getNativePlace()) && !"没有".equals(criteria.getNativePlace())) {
                mVals.add("户籍:" + criteria.getNativePlace());
            }

            // 信仰 饮酒 吸烟 体重 星座如果有多数据则只显示5个
            if (!TextUtils.isEmpty(criteria.getBelief()) && mVals.size() < 5 && !"不限".equals(criteria.getBelief()) && !"没有".equals(criteria.getBelief())) {
                mVals.add("信仰:" + criteria.getBelief());
            }
            if (!TextUtils.isEmpty(criteria.getDrink()) && mVals.size() < 5 && !"不限".equals(criteria.getDrink()) && !"没有".equals(criteria.getDrink())) {
                mVals.add("饮酒:" + criteria.getDrink());
            }
            if (!TextUtils.isEmpty(criteria.getSmoke()) && mVals.size() < 5 && !"不限".equals(criteria.getSmoke()) && !"没有".equals(criteria.getSmoke())) {
                mVals.add("吸烟:" + criteria.getSmoke());
            }
            if (!TextUtils.isEmpty(criteria.getWeight()) && mVals.size() < 5 && !"不限".equals(criteria.getWeight()) && !"没有".equals(criteria.getWeight())) {
                mVals.add("体重:" + criteria.getWeight());
            }
            if (!TextUtils.isEmpty(criteria.getConstellation()) && mVals.size() < 5 && !"不限".equals(criteria.getConstellation()) && !"没有".equals(criteria.getConstellation())) {
                mVals.add("星座:" + criteria.getConstellation());
            }


        }
        return mVals;
    }

    private void addTagItem(String tag, ViewGroup container) {
        // Each tag gets 10 dp side and 5 dp vertical padding, plus 10 dp right and top margins
        // that space the flow layout.
        TextView tv = new TextView(getActivity());
        tv.setText(tag);
        tv.setPadding(DisplayUtil.dip2px(getActivity(), 10), DisplayUtil.dip2px(getActivity(), 5),
                DisplayUtil.dip2px(getActivity(), 10), DisplayUtil.dip2px(getActivity(), 5));
        tv.setBackgroundResource(R.drawable.ta_tag_bg);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = DisplayUtil.dip2px(getActivity(), 10);
        lp.topMargin = DisplayUtil.dip2px(getActivity(), 10);

        tv.setLayoutParams(lp);
        container.addView(tv);
    }

    /**
     * Age always comes first. The other fields are added only when non-empty, and there is no cap
     * on the count.
     */
    private List<String> buildProfileTags() {
        BaseUserInfo ta = mTa.getBaseUserInfo();
        List<String> mVals = new ArrayList<>();
        mVals.add(mTa.getBaseUserInfo().getAge() + "岁");


        if (!TextUtils.isEmpty(ta.getAbode())) {
            mVals.add(ta.getAbode());
        }
        if (!TextUtils.isEmpty(ta.getHigh())) {
            mVals.add(ta.getHigh() + "cm");
        }
        if (!TextUtils.isEmpty(ta.getAnnualIncome())) {
            mVals.add(ta.getAnnualIncome());
        }

        if (!TextUtils.isEmpty(ta.getPlanMarryTime())) {
            mVals.add(ta.getPlanMarryTime());
        }

        if (!TextUtils.isEmpty(ta.getNative_place())) {
            mVals.add("户籍:" + ta.getNative_place());
        }
        return mVals;
    }

    private ImageView buildPhotoItem() {
        ImageView iv = new ImageView(getActivity());
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int screenW = SystemUtil.getScreenWidth(getActivity()) - 100;
        int ivWidth = screenW / 3;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ivWidth, ivWidth);
        lp.gravity = Gravity.CENTER_VERTICAL;
        iv.setLayoutParams(lp);
        return iv;
    }


    @Override
    public void showError(boolean pullToRefresh, String msg) {
        dismissWaitingDialog();
        ToastUtil.showToast(getActivity(), msg);
    }

    @Override
    public void likeUnlike() {
        if (mTa!= null) {
            presenter.likeUnlike(mTa);
        }

    }

    @Override
    public void likeUnLikeSuccess() {
        dismissWaitingDialog();
        setLikeUnlikeIcon();

        if (mTa.getStatus().getLiked() == 1) {
            mTa.getStatus().setLikedCount(mTa.getStatus().getLikedCount() + 1);
        } else if (mTa.getStatus().getLikedCount() > 0) {
            mTa.getStatus().setLikedCount(mTa.getStatus().getLikedCount() - 1);
        }
        setupLikeCount(mTa);


        // Broadcasts the uid and new flag so other screens can update their like state.
        EventBus.getDefault().post(new LikeUnlikeEvent(mTa.getBaseUserInfo().getUid(), mTa.getStatus().getLiked()));
    }

    @Override
    public void handleLikeUnlikeEvent(LikeUnlikeEvent event) {
        mTa.getStatus().setLiked(event.getIsLike());
        setLikeUnlikeIcon();
    }

    @Override
    public void handleVipPayEvent(VipPayEvent event) {
        if (mTa != null) {
            int i = mTa.getStatus().getOnline() == 0 ? View.GONE : View.VISIBLE;
            iv_online.setVisibility(i);
            ll_see_online_tip.setVisibility(View.GONE);
        }
    }

    private void showSelectBlackReportDialog(View v) {
        // Built once at 100 by 100 dp with a background drawable and outside touches enabled.
        // Black-listing goes through the presenter and reporting opens the report page; both
        // dismiss the popup first.
        if (blackReportDialog == null) {
            View typeLayout = LayoutInflater.from(getActivity()).inflate(R.layout.hunt_type_dialog_spouse_criteria, null);
            TextView tv_to_black = (TextView) typeLayout.findViewById(R.id.tv_to_black);
            TextView tv_report = (TextView) typeLayout.findViewById(R.id.tv_report);
            tv_to_black.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    blackReportDialog.dismiss();
                    presenter.addToBlack(mTa.getBaseUserInfo().getUid());
                }
            });
            tv_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    blackReportDialog.dismiss();
                    Navigetor.navigateToReport(getActivity(),mTa.getBaseUserInfo().getUid());
                }
            });

            blackReportDialog = new PopupWindow(typeLayout, DisplayUtil.dip2px(getActivity(), 100), DisplayUtil.dip2px(getActivity(), 100));
            blackReportDialog.setOutsideTouchable(true);
            blackReportDialog.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_popup_down));
        }

        // Anchored below the tapped black-list icon.
        blackReportDialog.showAsDropDown(v);


    }

    private void showReportDialog() {
        ReportDialogFragment reportDialogFragment = new ReportDialogFragment();
        reportDialogFragment.setOnReportListener(this);
        reportDialogFragment.show(getActivity().getSupportFragmentManager(), "ReportDialogFragment");

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            intentFrom = args.getString(ARGS_INTENT_FROM);
            mTa = (UserInfo) args.getSerializable(ARGS_TA);
        }

        setUsername();
        init();
        loadProfile(1, true);
        // 没有登录的情况下弹出注册对话框
        if (checkIfNeedShowLoginDialog()) {
            showRegisterDialog();
        }
    }

    private void showRegisterDialog() {
        // A single dialog instance is created lazily and shown in the child fragment manager each
        // time.
        if (registerDialogFragment == null){
            registerDialogFragment = new RegisterDialogFragment();
            registerDialogFragment.setRegisterListener(this);
        }
        registerDialogFragment.show(getChildFragmentManager(),"RegisterDialogFragment");
    }

    private boolean checkIfNeedShowLoginDialog() {
        // Only visitors whose stored view count is exactly 2 are prompted. A count of 3 or more
        // does not prompt, and parseInt throws on a non-numeric stored value.
        if (MYApplication.getInstance().getLoginUser() == null) {
            String viewUserCountStr = readPreference("pref_key_view_user_count", "0");
            int viewUserCount = Integer.parseInt(viewUserCountStr);
            if (viewUserCount == 2) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    private void setUsername() {
        // Null-safe on the user and base info. A name longer than 12 characters keeps 12 plus
        // "...", and the cover is loaded without the size suffix.
        if (mTa != null && mTa.getBaseUserInfo() != null) {
            String passName = mTa.getBaseUserInfo().getName();
            if (!TextUtils.isEmpty(passName)) {
                if (passName.length() > 12) {
                    passName = passName.substring(0, 12) + "...";
                }
                tv_name.setText(passName);
            }

            if (mTa.getBaseUserInfo().getCover() != null && mTa.getBaseUserInfo().getCover().getImg() != null) {
                if (mTa.getBaseUserInfo().getGender() == 0) {
                    ImageLoader.getInstance().displayImage(mTa.getBaseUserInfo().getCover().getImg().getUrl(), iv_cover, manoptions);
                } else {
                    ImageLoader.getInstance().displayImage(mTa.getBaseUserInfo().getCover().getImg().getUrl(), iv_cover, womenoptions);
                }
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @OnClick({2131690008, 2131689639, 2131690279, 2131690281, 2131690003, 2131690004, 2131690006, 2131689615,
            2131689989, 2131689997, 2131689998, 2131689999, 2131690023, 2131689992, 2131690001})
    public void onViewClick(View v) {
        // Every tap is blocked while offline, including back.
        if (!NetUtil.isNetworkConnected(getActivity())) {
            ToastUtil.showToast(getActivity(), getString(R.string.no_net_connect));
            return;
        }

        // Visitors may only go back or open the profile and criteria pages; any other tap opens
        // the register dialog.
        if (MYApplication.getInstance().getLoginUser() == null && v.getId() != R.id.iv_back && v.getId() != R.id.rl_profile && v.getId() != R.id.rl_spouse_criteria) {
            showRegisterDialog();
            return;
        }

        if (MYApplication.getInstance().getLoginUser() == null && v.getId() == R.id.iv_back) {
            // 未登录情况下
            getActivity().finish();
            return;
        }

        // Missing base info or a non-zero close code leaves only back working; other taps repeat
        // the stored load error.
        if (mTa.getBaseUserInfo() == null || !(Integer.parseInt(mTa.getBaseUserInfo().getCloseCode()) == 0)) {
            if (v.getId() == R.id.iv_back) {
                getActivity().finish();
                return;
            }
            ToastUtil.showToast(getActivity(), loadProfileErrorMsg);
            return;
        }


        switch (v.getId()) {
            case R.id.iv_back:
                //结束当前页面
                getActivity().finish();
                break;

            case R.id.iv_cover:
                Navigetor.navigateToCover(getActivity(), mTa);
                break;

            case R.id.ll_see_online_tip:
                //开通会员查看在线状态
                EventUtil.TaHome.vip(getActivity());
                Navigetor.navigateToVipService(getActivity());
                break;

            case R.id.tv_date_ta:
                //一对一服务
                EventUtil.TaHome.dateTa(getActivity());
                Navigetor.navigateToPrivateService(getActivity(),mTa.getBaseUserInfo().getUid());
                break;

            case R.id.ll_house_chat:
                // The first entry ever goes straight to the permission check. Later, if the second
                // flag is unset and the last joined room belongs to someone else, a confirm dialog
                // about leaving that room comes first. Otherwise the check runs directly.
                if (!"0".equals(readPreference("is_first_enter_ta_house", "1"))) {
                    checkPermision("enter_house");
                } else if (!"0".equals(readPreference("is_second_enter_ta_house", "1")) && !TextUtils.isEmpty(readPreference("my_join_house_user_uid")) && !mTa.getBaseUserInfo().getUid().equals(readPreference("my_join_house_user_uid"))) {
                    TipDialog secondenterhouseTipDialog = new TipDialog("进入该用户的房间，将默认您从前一个用户的房间内退出", new TipDialog.TipDialogCallBack() {
                        @Override
                        public void conform() {
                            checkPermision("enter_house");
                        }
                    });
                    secondenterhouseTipDialog.show(getFragmentManager(), "TipDialog");
                } else {
                    checkPermision("enter_house");
                }
                break;
            case R.id.tv_chat:
                checkPermision("chat");
                break;

            case R.id.tv_like:
                // Liking (status 0) needs a permission check; unliking calls the presenter
                // directly.
                if (mTa.getStatus().getLiked() == 0) {
                    checkPermision("like");
                } else {
                    likeUnlike();
                }
                break;

            case R.id.tv_black:
                // 加入黑名单和举报
                showSelectBlackReportDialog(v);
                break;

            case R.id.iv_share:
                showShare();
                break;

            case R.id.tv_expand_or_fold:
                // Decided by the button's own text: from "收起" (collapse) it limits the text to 3
                // lines and shows "全文" (full text); otherwise it allows 100 lines.
                String expand = tv_expand_or_fold.getText().toString();
                if ("收起".equals(expand)) {
                    tv_about_me.setMaxLines(3);
                    tv_expand_or_fold.setText("全文");
                } else {
                    tv_about_me.setMaxLines(100);
                    tv_expand_or_fold.setText("收起");
                }
                break;

            case R.id.rl_profile:
                Navigetor.navigateToPersonalBaseInfo(getActivity(), mTa);
                break;

            case R.id.rl_spouse_criteria:
                Navigetor.navigateToSpouseCriteriaInfo(getActivity(), mTa);
                break;
        }

    }

    private void showShare() {
        // Builds the share title, link and two message texts from the user's name and uid, uses
        // the cover URL as the image, and reveals the share panel.
        String title = mTa.getBaseUserInfo().getName() + "的贵圈主页";
        String targetUrl = "http://m.profile-share.example/Gq/share_other?uid=" + mTa.getBaseUserInfo().getUid();
        String wxqqcontent = mTa.getBaseUserInfo().getName() + "也单身，认识一下？（TA想谈个恋爱，你看看，是不是你喜欢的？）";
        String wxcircleqzonesinacontent = "来自贵圈的" + mTa.getBaseUserInfo().getName() + "也单身，认识一下？";
        UMImage urlImage = new UMImage(getActivity(), mTa.getBaseUserInfo().getCover().getImg().getUrl());
        String shareType = "user";
        String sourceId = mTa.getBaseUserInfo().getUid();
        share_layout.setContent(urlImage, title, targetUrl, wxqqcontent, wxcircleqzonesinacontent, shareType, sourceId);
        share_layout.setVisibility(View.VISIBLE);
    }

    private void showTipDialog(String msg) {
        // Any earlier tip is dismissed first. The left button only closes; the right one opens the
        // recording page and then closes.
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
        tipDialog = new MyTipDialog();
        DialogParams params = new DialogParams();
        params.setMsg(msg);
        params.setLeftBtnName("取消");
        params.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });

        params.setRightBtnName("去录制");
        params.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigetor.navigateToRecord(getActivity(), null);
                tipDialog.dismiss();
            }
        });
        tipDialog.setDialogParams(params);
        tipDialog.show(getChildFragmentManager(), "MyTipDialog");

    }

    private void showMoreInfoWindow(String content) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_moreifno_layout, null, false);
        TextView tv = (TextView) view.findViewById(R.id.tv_content);
        tv.setText(content);
        View iv_moreinfo_close = view.findViewById(R.id.iv_moreinfo_close);
        iv_moreinfo_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.popupAnimationAlpha);
        popupWindow.setOutsideTouchable(false);
        ColorDrawable dw = new ColorDrawable(-1);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void showLoginDialog() {
        myTipDialog = new MyTipDialog();
        myTipDialog.show(getActivity().getSupportFragmentManager(), "MyTipDialog");
        DialogParams dialogParams = new DialogParams();
        dialogParams.setMsg("您需要登录才能操作");
        dialogParams.setLeftBtnName("登录");
        dialogParams.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myTipDialog != null) {
                    myTipDialog.dismiss();
                    writePreference("key_recommend_or_main", "TaProfileActivity");
                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                    loginIntent.putExtra("LoginActivity", "TaProfileActivity");
                    startActivity(loginIntent);
                }
            }
        });
        dialogParams.setRightBtnName("注册");
        dialogParams.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myTipDialog != null) {
                    myTipDialog.dismiss();
                    writePreference("key_recommend_or_main", "TaProfileActivity");
                    Intent registerIntent = new Intent(getActivity(), RegisterActivity.class);
                    registerIntent.putExtra("RegisterActivity", "TaProfileActivity");
                    startActivity(registerIntent);
                }
            }
        });
        myTipDialog.setDialogParams(dialogParams);
    }

    @Override
    public void onAddToBlackSuccess() {
        // Called after the presenter's black-list request succeeds.
        dismissWaitingDialog();
        ToastUtil.showToast(getActivity(), "加入黑名单成功");
    }

    // 举报成功对话框
    @Override
    public void onReportSuccess() {
        dismissWaitingDialog();
        // One success dialog is created lazily and shown again on each report.
        if (reportSuccessDialog == null) {
            reportSuccessDialog = new ReportSuccessDialog();
        }
        reportSuccessDialog.show(getActivity().getSupportFragmentManager(), "ReportSuccessDialog");

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Offline taps only show the no-network toast.
        if (!NetUtil.isNetworkConnected(getActivity())) {
            ToastUtil.showToast(getActivity(), getString(R.string.no_net_connect));
            return;
        }
        // When the adapter holds more than 6 photos, the last cell opens the full image wall.
        // Otherwise the preview opens at the tapped position with photoList, type 3 and the user
        // object.
        if (position == photosAdapter.getCount() - 1 && photosAdapter.getData().size() > 6) {
            Navigetor.navigateToImageWall(getActivity(), mTa);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("photos", photoList);
            bundle.putSerializable("position", position);
            bundle.putInt("type", 3);
            bundle.putSerializable("user_info", mTa);
            CommonUtils.launchActivity(getActivity(), MYPhotoPreviewActivity.class, bundle);
        }
    }


    @Override
    public void handleRemoveFirstChatEvent(RemoveFirstChatEvent event) {
        // Sets isTalk to 1 so later checks see that a first chat already happened.
        if (mTa != null) {
            mTa.getStatus().setIsTalk(1);
        }

    }

    @Override
    public void onReportSelected(String item) {
        // The "取消" (cancel) item sends nothing; any other item is reported against this user's
        // uid.
        if (!"取消".equals(item)) {
            presenter.report(mTa.getBaseUserInfo().getUid(), item);
        }
    }


    /**
     * Stores the user and caller tag as arguments, which onViewCreated reads back.
     */
    public static TaProfileFragment getInstance(UserInfo mTa, String intentFrom) {
        TaProfileFragment fragment = new TaProfileFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARGS_TA, mTa);
        args.putString(ARGS_INTENT_FROM, intentFrom);
        fragment.setArguments(args);
        return fragment;
    }

    public boolean isPopupShowing() {
        // Tracks only popupWindow; the black-list popup is not checked here.
        if (popupWindow != null) {
            return popupWindow.isShowing();
        } else {
            return false;
        }
    }

    public void dissmissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

    }

    @Override
    public void onRegisterSuccess(RegisterResponse registerResponse) {
        //设置极光别名
        JPushInterface.setAlias(getActivity(), MYApplication.getInstance().getHxUsername(), new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {

            }
        });
        // A new account starts with these three status preferences set to "0".
        writePreference("identity_status", "0");
        writePreference("auth_fee_status", "0");
        writePreference("charm_status", "0");
        // The new user's uid is stored, and the cached current user is cleared so it will be
        // reloaded.
        writePreference("PROP_KEY_USER_UID", registerResponse.getUserInfo().getBaseUserInfo().getUid());
        MYApplication.getInstance().currentUserInfo = null;
        // Opens profile editing, then posts the finish event that handleFinishActivityEvent turns
        // into finishing the host.
        Navigetor.navigateToBaseProfileEdit(getActivity());
        EventBus.getDefault().post(new FinishActivityEvent());

    }

    @Override
    public void onStop() {
        // Stops any playing clip before the base class stops the fragment.
        stopTavoice();
        super.onStop();
    }


    @Override
    public void onDestroyView() {
        // Detaches the voice click listener, which was given the activity, before the view
        // hierarchy is torn down.
        rl_ta_voice.setOnClickListener(null);
        super.onDestroyView();
    }
}
