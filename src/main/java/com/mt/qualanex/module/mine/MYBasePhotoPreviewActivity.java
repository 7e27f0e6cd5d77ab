/*
 * Shows a list of photo models in a full-screen ViewPager, with toolbar buttons set by the preview
 * type read from the launching intent. onCreate reads the extras and wires the views; photos and
 * current must be filled before bindData attaches the adapter. Page changes keep current and the
 * "n/total" counter in step. Button clicks go to the presenter, which answers through the
 * PhotoPreviewView callbacks: like and chat go through a permission check that can lead to a
 * payment tip dialog and a payment dialog, and cover setting goes through a crop screen and an
 * upload. Results reach other screens as EventBus events.
 */
package com.mt.qualanex.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.qualanex.R;
import com.mt.qualanex.app.BaseMvpActivity;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.bean.PaymentTip;
import com.mt.qualanex.common.dialog.MessageDialog;
import com.mt.qualanex.common.dialog.PaymentDialog;
import com.mt.qualanex.common.dialog.PaymentTipDialog;
import com.mt.qualanex.common.event.FinishActivityEvent;
import com.mt.qualanex.common.request.PermissionRequest;
import com.mt.qualanex.hx.activity.ChatActivity;
import com.mt.qualanex.hx.event.SmsImageReadEvent;
import com.mt.qualanex.module.hunt.event.LikeUnlikeEvent;
import com.mt.qualanex.module.main.bean.UserInfo;
import com.mt.qualanex.module.mine.bean.MYPhotoModel;
import com.mt.qualanex.module.mine.event.AddPreviewDeleteEvent;
import com.mt.qualanex.module.mine.event.CoverChangeEvent;
import com.mt.qualanex.module.mine.event.DeletePhotoEvent;
import com.mt.qualanex.module.mine.presenter.PhotoPreviewPresenter;
import com.mt.qualanex.module.mine.view.PhotoPreviewView;
import com.mt.qualanex.module.register.dialog.DialogParams;
import com.mt.qualanex.module.register.dialog.MyTipDialog;
import com.mt.qualanex.module.register.dialog.RegisterDialogFragment;
import com.mt.qualanex.module.register.response.RegisterResponse;
import com.mt.qualanex.utils.CommonUtil;
import com.mt.qualanex.utils.ImageUtil;
import com.mt.qualanex.utils.Navigetor;
import com.mt.qualanex.utils.ToastUtil;
import com.mt.qualanex.widget.ShareLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoPreview;
import com.umeng.socialize.media.UMImage;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Acts as the view for PhotoPreviewPresenter and as the listener for pages, clicks, the payment
 * tip, the charge and registration, so most methods here are callbacks that the presenter or a
 * dialog invokes.
 */
public class MYBasePhotoPreviewActivity extends BaseMvpActivity<PhotoPreviewView, PhotoPreviewPresenter> implements ViewPager.OnPageChangeListener, View.OnClickListener, PhotoPreviewView, PaymentTipDialog.OnPaymentTipClickListener, PaymentDialog.OnGetChargeListener, RegisterDialogFragment.RegisterListener {
    private ViewPager mViewPager;
    /**
     * Index of the page on screen; onPageSelected updates it, and every action on the current
     * photo reads it, so it must stay within photos.
     */
    protected int current;
    /**
     * Pages shown by the pager; each entry is cast to MYPhotoModel when a page is built or an
     * action runs. Nothing in this class assigns it, so it must be set before bindData.
     */
    protected List<PhotoModel> photos;
    private RelativeLayout layoutTop;
    private ImageButton btnBack;
    private ImageView back_to_b;
    private TextView tvPercent;
    protected TextView tv_pic_desc;
    private ShareLayout share_layout;
    protected ImageView iv_download;
    protected ImageView iv_op1;
    protected ImageView iv_op2;
    protected ImageView iv_top_del;
    protected ImageView iv_share;
    /**
     * Read from the "canDelete" extra with default 0; the value 1 (CAN_NOT_DELETE) keeps the top
     * delete button hidden for the add-photo and add-cover types, also after each updatePercent.
     */
    int canDelete;
    public static final int CAN_NOT_DELETE = 1;
    /**
     * picId and outUri are set when a crop starts and are read back in onActivityResult to upload
     * the cropped file for that image wall entry.
     */
    private String picId;
    private Uri outUri;
    /**
     * Order id kept from onGetChargeSuccess so that the order detail screen can be opened once
     * payment returns.
     */
    private String mOrderId;
    /**
     * Request code for the crop screen, matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_CROP = 1024;
    protected boolean isUp;
    /**
     * Values of the type extra; they choose the visible buttons in onCreate and updatePercent, and
     * the event that deletePhotoSuccess posts.
     */
    public static final int ADD_PHOTOT_PREVIEW = 1;
    public static final int MINE_PHOTOT_PREVIEW = 2;
    public static final int TA_PHOTOT_PREVIEW = 3;
    public static final int ADD_COVER_PHOTOT_PREVIEW = 4;
    public static final int CHAT_PHOTOT_PREVIEW = 5;

    //type：1,添加照片 2,我的照片墙 3,他人照片墙 4,添加形象照 5,好友亲图预览
    public static final String TYPE = "type";
    protected int type;
    private RegisterDialogFragment registerDialogFragment;
    private LinearLayout ll_photo_content;
    public static final String EXTRA_KEY_USER_INFO = "user_info";
    protected UserInfo mUserInfo;
    private int needFeedback;//是否是需要返回更新未读消息条数的业务
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.my_activity_photo_preview);
        share_layout = (ShareLayout) findViewById(R.id.share_layout);
        // getExtras() is dereferenced directly, so the intent must carry extras; canDelete and
        // needFeedback fall back to 0 when absent, and type falls back to 0, which matches no case
        // below.
        canDelete = getIntent().getExtras().getInt("canDelete", 0);
        type = getIntent().getExtras().getInt(TYPE);
        needFeedback = getIntent().getExtras().getInt("needFeedback", 0);
        // The other-wall type, sharing and permission requests read this user's base info and
        // status without a null check, so those paths need it in the extras.
        mUserInfo = (UserInfo) getIntent().getExtras().getSerializable(EXTRA_KEY_USER_INFO);
        ll_photo_content = (LinearLayout) findViewById(R.id.ll_photo_content);
        iv_top_del = (ImageView) findViewById(R.id.iv_top_del);
        back_to_b = (ImageView) findViewById(R.id.back_to_b);
        back_to_b.setOnClickListener(this);

        iv_download = (ImageView) findViewById(R.id.iv_download);
        iv_op1 = (ImageView) findViewById(R.id.iv_op1);
        iv_op2 = (ImageView) findViewById(R.id.iv_op2);
        // The type sets which parts are visible: the add types hide the photo content bar, the
        // own-wall type hides the top delete button, the other-wall type sets up the like and chat
        // buttons, and the chat type turns the top button into a download button.
        switch (type) {
            case ADD_PHOTOT_PREVIEW:
            //添加形象照
            case ADD_COVER_PHOTOT_PREVIEW:
                ll_photo_content.setVisibility(View.GONE);
                if (canDelete == 1) {
                    iv_top_del.setVisibility(View.GONE);
                } else {
                    iv_top_del.setVisibility(View.VISIBLE);
                }
                break;
            case MINE_PHOTOT_PREVIEW:
            //我的照片墙
                ll_photo_content.setVisibility(View.VISIBLE);
                iv_top_del.setVisibility(View.GONE);
                break;
            case TA_PHOTOT_PREVIEW:
            //他人照片墙
                if (MYApplication.getInstance().getLoginUser() == null) {
                    // Visitors who are not logged in get no download button.
                    iv_download.setVisibility(View.GONE);
                }
                // When this stored preference is exactly "true", the chat button is hidden.
                String chatActivityShow = readPreference("pref_key_chat_activity_show");
                if ("true".equals(chatActivityShow)) {
                    iv_op2.setVisibility(View.GONE);
                } else {
                    iv_op2.setVisibility(View.VISIBLE);
                }
                // A liked value of 0 means not yet liked, so the icon offers a like; any other
                // value shows the unlike icon.
                if (mUserInfo.getStatus().getLiked() == 0) {
                    iv_op1.setImageResource(R.drawable.ta_like);
                } else {
                    iv_op1.setImageResource(R.drawable.ta_unlike);
                }
                iv_op2.setImageResource(R.drawable.my_ta_preview_chat);

                break;
            case CHAT_PHOTOT_PREVIEW:
            //好友亲照
                ll_photo_content.setVisibility(View.GONE);
                iv_top_del.setVisibility(View.GONE);
                // In this type iv_top_del is reused: its icon becomes a download image, and
                // onClick routes it to downloading instead of deleting.
                iv_top_del.setImageResource(R.drawable.my_download);
                iv_top_del.setVisibility(View.VISIBLE);
                break;

        }
        iv_top_del.setOnClickListener(this);
        layoutTop = (RelativeLayout) findViewById(R.id.layout_top_app);
        btnBack = (ImageButton) findViewById(R.id.btn_back_app);
        tvPercent = (TextView) findViewById(R.id.tv_percent_app);
        mViewPager = (ViewPager) findViewById(R.id.vp_base_app);
        tv_pic_desc = (TextView) findViewById(R.id.tv_pic_desc);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_download.setOnClickListener(this);
        iv_op1.setOnClickListener(this);
        iv_op2.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        mViewPager.setOnPageChangeListener(this);
    }

    @NonNull
    @Override
    public PhotoPreviewPresenter createPresenter() {
        return new PhotoPreviewPresenter();
    }

    /**
     * Setting the adapter builds the pages from photos, and setCurrentItem then jumps to current,
     * so both must be ready before this call.
     */
    protected void bindData() {
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setCurrentItem(current);
    }

    private PagerAdapter mPagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            // A null list yields zero pages instead of an error.
            return photos == null ? 0 : photos.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Each page gets a new PhotoPreview added to the container, and that view is also the
            // returned key object, which is why isViewFromObject compares by identity.
            PhotoPreview photoPreView = new PhotoPreview(getApplicationContext());
            ((ViewPager) container).addView(photoPreView);
            MYPhotoModel photoModel = (MYPhotoModel) photos.get(position);
            photoPreView.loadImage(photoModel);
            // Watermarked photos get an intercepting preview with the watermark shown and the
            // listener on the whole view; the others get the listener through
            // setOnClickListeneriv. In both cases a tap finishes the activity.
            if (photoModel.isNeedWatermark()) {
                photoPreView.setIntercept(true);
                photoPreView.setWatermarkVisiable(View.VISIBLE);
                photoPreView.setOnClickListener(photoItemClickListener);
            } else {
                photoPreView.setIntercept(false);
                photoPreView.setWatermarkVisiable(View.GONE);
                photoPreView.setOnClickListeneriv(photoItemClickListener);
            }

            return photoPreView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            ((ViewPager) container).removeView(view);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged rebuild every page, so after a
            // deletion no page keeps showing a removed photo.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    };


    private OnClickListener photoItemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back_app) {
            finish();
        }

        // The current photo is read here for every click, so photos must be non-empty and hold
        // MYPhotoModel entries.
        final MYPhotoModel myPhotoModel = (MYPhotoModel) photos.get(current);
        switch (v.getId()) {
            case R.id.iv_share:
                // Share texts start from defaults; type 2 (own wall) and type 3 (other wall)
                // replace them, and other types share with empty body texts.
                String title = "MarryU高端真实验证婚恋平台";
                String targetUrl = "http://share.app.example/App/share?uid=" + mUserInfo.getBaseUserInfo().getUid();
                String wxqqcontent = "";
                String wxcircleqzonesinacontent = "";
                switch (type) {
                    case 2:

                        targetUrl = "http://share.app.example/App/share?uid=" + mUserInfo.getBaseUserInfo().getUid();
                        wxqqcontent = "认认真真找对象，我是" + mUserInfo.getBaseUserInfo().getName() + ",我在MarryU，你在哪儿？";
                        wxcircleqzonesinacontent = "认认真真找对象，我是" + mUserInfo.getBaseUserInfo().getName() + ",我在MarryU，你在哪儿？";
                        break;
                    case 3:
                        title = mUserInfo.getBaseUserInfo().getName()+"的MarryU主页";
                        targetUrl = "http://share.app.example/App/share_other?uid=" +mUserInfo.getBaseUserInfo().getUid();
                        wxqqcontent = mUserInfo.getBaseUserInfo().getName() + "也单身，认识一下？（TA想谈个恋爱，你看看，是不是你喜欢的？）";
                        wxcircleqzonesinacontent = "来自MarryU的"+mUserInfo.getBaseUserInfo().getName() + "也单身，认识一下？";

                        break;
                }

                // The shared image is the current photo's image wall URL, and the share is tagged
                // as type "user" with the profile uid as source id; the layout is made visible
                // only after its content is set.
                UMImage image = new UMImage(this, myPhotoModel.getImageWall().getImg().getUrl());
                String shareType = "user";
                String sourceId = mUserInfo.getBaseUserInfo().getUid();
                share_layout.setContent(image, title, targetUrl, wxqqcontent, wxcircleqzonesinacontent, shareType, sourceId);

                share_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.back_to_b:
                //跳转回去
                onBackPressed();
                break;
            case R.id.iv_top_del:
                // In the chat type this button downloads: remote photos go through downloadPic by
                // their original path, and local ones are copied by the presenter. The other types
                // drop the photo from this preview at once through deletePhotoSuccess.
                if (type == CHAT_PHOTOT_PREVIEW) {
                    //好友亲照除了下载 其他都没有 所以下载
                    if (myPhotoModel.isRemote()) {
                        presenter.downloadPic(photos.get(current).getOriginalPath());
                    } else {
                        presenter.copyFile(myPhotoModel);
                    }
                } else {
                    //除了好友亲照 其他图片都都可以删除 所以删除
                    deletePhotoSuccess();
                }
                break;
            case R.id.iv_download:
                presenter.downloadPic(photos.get(current).getOriginalPath());
                break;
            case R.id.iv_op1:
                // On the own wall op1 asks for delete confirmation; on another user's wall it
                // likes or unlikes.
                switch (type) {
                    case MINE_PHOTOT_PREVIEW:
                        showDeleteConfirmDialog(myPhotoModel);
                        break;
                    case TA_PHOTOT_PREVIEW:
                        // Visitors are sent to registration, and the rest of the click is skipped.
                        if (MYApplication.getInstance().getLoginUser() == null) {
                            showRegisterDialog();
                            return;
                        }
                        // A like first needs a permission check, which can end in a payment
                        // dialog; an unlike goes straight to the presenter.
                        if (mUserInfo.getStatus().getLiked() == 0) {

                            checkPermision("like");
                        } else {
                            presenter.likeUnLike(mUserInfo);
                        }
                        break;
                }
                break;
            case R.id.iv_op2:
                switch (type) {
                    case MINE_PHOTOT_PREVIEW:
                        //设置形象照
                        File currentFile = ImageLoader.getInstance().getDiskCache().get(myPhotoModel.getImageWall().getImg().getUrl());
                        // Cropping needs a local file, so the image is looked up in the image
                        // loader's disk cache by its URL; if the cached file does not exist,
                        // nothing happens.
                        if (currentFile.exists()) {
                            Uri currUri = Uri.fromFile(currentFile);
                            picId = myPhotoModel.getImageWall().getId();
                            // The output file is named from the current time in milliseconds plus
                            // ".jpg", and the crop is requested at 1000 by 1000 under
                            // REQUEST_CODE_CROP.
                            File outFile = CommonUtil.getNewFile((System.currentTimeMillis() + ".jpg"));
                            outUri = Uri.fromFile(outFile);
                            Navigetor.navigateToCropPhoto(this, currUri, outUri, REQUEST_CODE_CROP, 1000, 1000);
                        }

                        break;
                    case TA_PHOTOT_PREVIEW:
                        if (MYApplication.getInstance().getLoginUser() == null) {
                            showRegisterDialog();
                            return;
                        }
                        // Opening a chat also goes through the permission check;
                        // checkPermisionSuccess then opens the chat screen.
                        checkPermision("chat");
                        break;
                }
                break;
        }
    }

    private void showRegisterDialog() {
        // The fragment is created once and reused for later prompts, with this activity as its
        // listener.
        if (registerDialogFragment == null) {
            registerDialogFragment = new RegisterDialogFragment();
            registerDialogFragment.setRegisterListener(this);
        }
        registerDialogFragment.show(getSupportFragmentManager(), "RegisterDialogFragment");
    }

    /**
     * Binds the push alias to the name from getHxUsername; the result callback ignores the
     * outcome.
     */
    @Override
    public void onRegisterSuccess(RegisterResponse registerResponse) {
        //注册成功
        JPushInterface.setAlias(this, MYApplication.getInstance().getHxUsername(), new TagAliasCallback() {

            @Override
            public void gotResult(int i, String s, Set<String> set) {
            }
        });
        // A new registration resets the locally stored statuses to "0" and saves the new uid. It
        // also clears the cached user, then opens profile editing and finishes other activities
        // through the event.
        writePreference("identity_status", "0");
        writePreference("auth_fee_status", "0");
        writePreference("charm_status", "0");
        writePreference("PROP_KEY_USER_UID", registerResponse.getUserInfo().getBaseUserInfo().getUid());
        MYApplication.getInstance().currentUserInfo = null;
        Navigetor.navigateToBaseProfileEdit(this);
        EventBus.getDefault().post(new FinishActivityEvent());
    }

    MyTipDialog deleteDialog;

    private void showDeleteConfirmDialog(final MYPhotoModel myPhotoModel) {

        // An earlier confirm dialog is dismissed first so that only one stays open.
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
        deleteDialog = new MyTipDialog();
        deleteDialog.show(getSupportFragmentManager(), "MyTipDialog");
        DialogParams params = new DialogParams();
        params.setMsg("确认删除吗？");
        params.setLeftBtnName("取消");
        params.setLeftBtnListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        params.setRightBtnName("确定");
        // Confirming closes the dialog and asks the presenter to delete the photo by its image
        // wall id.
        params.setRightBtnListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
                presenter.deletePhoto(myPhotoModel.getImageWall().getId());
            }
        });
        deleteDialog.setDialogParams(params);
    }


    @Override
    public void likeUnLikeSuccess() {
        dismissWaitingDialog();
        // The icon follows the liked value in mUserInfo as it stands when this runs, and the same
        // value is posted with the uid so other screens can update.
        if (mUserInfo.getStatus().getLiked() == 0) {
            iv_op1.setImageResource(R.drawable.ta_like);
        } else {
            iv_op1.setImageResource(R.drawable.ta_unlike);
        }
        EventBus.getDefault().post(new LikeUnlikeEvent(mUserInfo.getBaseUserInfo().getUid(), mUserInfo.getStatus().getLiked()));
    }

    @Override
    public void likeUnLikeFailed(String message) {
        ToastUtil.showToast(this, message);
        dismissWaitingDialog();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // current must follow the pager, because clicks, deletion and updatePercent all read it.
        current = arg0;
        // Each page change posts the new index as read only when the activity was launched with
        // needFeedback equal to ChatActivity.NEED_FEEDBACK.
        if(ChatActivity.NEED_FEEDBACK==needFeedback){
            EventBus.getDefault().post(new SmsImageReadEvent(arg0));
        }
        updatePercent();

    }

    protected void updatePercent() {
        switch (type) {
            case ADD_PHOTOT_PREVIEW:
            case ADD_COVER_PHOTOT_PREVIEW:
                //如果是默认的头像 隐藏删除按钮
                if (photos.get(current).getOriginalPath().startsWith("drawable")) {
                    iv_top_del.setVisibility(View.GONE);
                } else {
                    iv_top_del.setVisibility(View.VISIBLE);
                }
                // canDelete == 1 overrides the path check above and hides the button whatever the
                // path is.
                if (canDelete == 1) {
                    iv_top_del.setVisibility(View.GONE);
                }
                break;
            case MINE_PHOTOT_PREVIEW:
                break;
            case TA_PHOTOT_PREVIEW:
                break;
        }

        // The counter is one-based: current 0 among 5 photos shows "1/5".
        tvPercent.setText((current + 1) + "/" + photos.size());
        // The description shows the image wall text and hides when that text is empty; a photo
        // without an image wall leaves the description as it was.
        if (photos.get(current) instanceof MYPhotoModel) {
            MYPhotoModel myPhotoModel = (MYPhotoModel) photos.get(current);
            if (myPhotoModel.getImageWall() != null) {
                if (TextUtils.isEmpty(myPhotoModel.getImageWall().getText())) {
                    tv_pic_desc.setVisibility(View.GONE);
                } else {
                    tv_pic_desc.setVisibility(View.VISIBLE);
                    tv_pic_desc.setText(myPhotoModel.getImageWall().getText());
                }
            }
        }
    }

    @Override
    public void setTitle() {

    }

    @Override
    public void onUploadCoverSuccess(String picUrl, String uuid) {
        // Second step of setting a cover: once the cropped file is uploaded, the presenter sets
        // the uploaded URL and id as the cover.
        presenter.setToCover(picUrl, uuid);
    }

    @Override
    public void downloadImageSuccess() {
        dismissWaitingDialog();
        ToastUtil.showToast(this, "已保存到本地！");
    }

    @Override
    public void setToCoverSuccess(String picUrl, String picId) {
        dismissWaitingDialog();
        ToastUtil.showToast(this, "操作成功，该照片已成为您的形象照！");
        // Other screens learn of the new cover through this event.
        EventBus.getDefault().post(new CoverChangeEvent(picUrl, picId));

    }

    /**
     * Both loading variants show the same waiting dialog, whatever the pull-to-refresh flag is.
     */
    @Override
    public void showLoading() {
        showWaitingDialog();
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        showWaitingDialog();
    }

    @Override
    public void checkPermision(String powerType) {
        // Start of the permission flow: the presenter checks the built request and answers with
        // checkPermisionSuccess or noPermision.
        presenter.checkPermision(buildPermissionRequest(powerType));
    }

    @Override
    public void checkPermisionSuccess(String powerType) {
        // The power type given to checkPermision comes back here and picks the action: "like" goes
        // to the presenter, "chat" opens the chat screen, and any other value does nothing.
        if ("like".equals(powerType)) {
            presenter.likeUnLike(mUserInfo);
        } else if ("chat".equals(powerType)) {
            Navigetor.navigateToChat(this, mUserInfo);
        }
    }


    @Override
    public void noPermision(int errCode) {
        // The presenter turns a refusal code into payment tip data, which arrives in
        // parsePermissionSuccess.
        parsePermissionError(errCode);
    }

    @Override
    public void parsePermissionError(int errCode) {
        presenter.parsePermissionError(errCode);
    }

    @Override
    public void parsePermissionSuccess(PaymentTip paymentTip, String errCode) {
        // A new tip dialog is built each time, with title, content, price, package id, error code
        // and the VIP package list as arguments; choosing its content calls
        // onPaymentTipContentClick.
        paymentTipDialog = new PaymentTipDialog();
        paymentTipDialog.setOnPaymentTipClickListener(this);

        Bundle args = new Bundle();
        args.putString("title", paymentTip.getTitle());
        args.putString("content", paymentTip.getContent());
        args.putString("price", paymentTip.getPrice());
        args.putString("pkg_id", paymentTip.getPkgId());
        args.putString("args_error_code", errCode);
        args.putSerializable("vip_package", paymentTip.getVipPackageList());
        paymentTipDialog.setArguments(args);
        paymentTipDialog.show(getSupportFragmentManager(), "PaymentTipDialog");
        dismissWaitingDialog();
    }


    @Override
    public void showError(String msg) {
        ToastUtil.showToast(this, msg);
        dismissWaitingDialog();
    }

    PaymentTipDialog paymentTipDialog;

    @Override
    public void showAuthenticationRequired() {
    }

    @Override
    public PermissionRequest buildPermissionRequest(String powerType) {
        PermissionRequest permissionRequest = new PermissionRequest();
        permissionRequest.setPowerType(powerType);
        // Without a logged-in user the request carries a fixed visitor token; the target uid
        // always comes from mUserInfo.
        String token = "i-am-visitor";
        //游客
        if (MYApplication.getInstance().getLoginUser() != null) {
            token = MYApplication.getInstance().getLoginUser().getToken();
        }
        permissionRequest.setToken(token);
        permissionRequest.setToUid(mUserInfo.getBaseUserInfo().getUid());
        return permissionRequest;
    }

    @Override
    public void showNormalDialog(String message) {
        dismissWaitingDialog();
        MessageDialog messageDialog = new MessageDialog();
        Bundle args = new Bundle();
        args.putString("msg", message);
        args.putInt("args_key_auto_close", 1);
        messageDialog.setArguments(args);
        messageDialog.show(getSupportFragmentManager(), "MessageDialog");
    }

    @Override
    public void toEditPersonalInfo() {
        Navigetor.navigateToRequiredPersonalInfoActivity(this,"");
    }

    @Override
    public void deletePhotoSuccess() {
        ToastUtil.showToast(this, "删除照片成功");
        // The photo and its index are read before removal so that the posted event names what was
        // deleted: the add-photo type sends both, the cover type also marks the event "cover", and
        // the own-wall type sends only the model.
        MYPhotoModel myPhotoModel = (MYPhotoModel) photos.get(current);
        switch (type) {
            case ADD_PHOTOT_PREVIEW:
                EventBus.getDefault().post(new AddPreviewDeleteEvent(myPhotoModel, current));
                break;
            case MINE_PHOTOT_PREVIEW:
                EventBus.getDefault().post(new DeletePhotoEvent(myPhotoModel));
                break;
            case ADD_COVER_PHOTOT_PREVIEW:
                AddPreviewDeleteEvent addPreviewDeleteEvent = new AddPreviewDeleteEvent(myPhotoModel, current);
                addPreviewDeleteEvent.setType("cover");
                EventBus.getDefault().post(addPreviewDeleteEvent);
                break;
        }
        // Removal shifts later photos down by one; current is stepped back only when more than one
        // photo remains and current equals the new last index. For example, 4 photos with current
        // 2 leave 3 photos and current 1.
        photos.remove(current);
        if (photos.size() > 1&&current == photos.size() - 1) {
            current--;
        }

        // Removing the last remaining photo closes the preview; otherwise the pages are rebuilt
        // and the counter is redrawn.
        if (photos.size() == 0) {

            finish();
        } else {
            mPagerAdapter.notifyDataSetChanged();
            mViewPager.setCurrentItem(current);
            updatePercent();
            dismissWaitingDialog();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Both crop request codes upload the cropped file from outUri for the image wall
                // entry in picId; outUri stays null until a crop has been started.
                case REQUEST_CODE_CROP:
                    if (outUri != null) {
                        String realPath = ImageUtil.getRealPath(this, outUri);
                        presenter.uploadCover(realPath, picId);
                    }
                    break;
                case 6709:
                    if (outUri != null) {
                        String realPath = ImageUtil.getRealPath(this, outUri);
                        presenter.uploadCover(realPath, picId);
                    }
                    break;
                // Matches the value 1 that onGetChargeSuccess passes to navigateToPay; the
                // returned intent reports the outcome in the "pay_result" extra.
                case 1:
                /*
                 * 处理充值请求的响应
                 */
                    String result = data.getExtras().getString("pay_result");
                    if ("success".equals(result)) {
                        // On success a waiting dialog stays up for 2000 ms before the order detail
                        // for mOrderId opens; a failure shows the error and extra messages joined
                        // by "-", and cancel or invalid results do nothing.
                        showWaitingDialog();
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissWaitingDialog();
                                Navigetor.navigateToOrderDetail(MYBasePhotoPreviewActivity.this,mOrderId);
                            }
                        }, 2000);//停留2s再跳转
                    } else if ("fail".equals(result)) {
                        String errorMsg = data.getExtras().getString("error_msg");
                        String extraMsg = data.getExtras().getString("extra_msg");
                        ToastUtil.showToast(this, errorMsg + "-" + extraMsg);
                    } else if ("cancel".equals(result)) {
                    } else if ("invalid".equals(result)) {
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onPaymentTipContentClick(String price, String pkgId, ArrayList<com.mt.qualanex.module.mine.bean.Package> vipPackageList, String errCode) {
        // Opens the payment dialog with the chosen price, package and error code; it reports back
        // through onGetChargeSuccess or onGetChargeError.
        paymentDialog = new PaymentDialog();
        paymentDialog.setOnGetChargeListener(this);

        Bundle bundle = new Bundle();
        bundle.putString("price", price);
        bundle.putSerializable("args_vip_package", vipPackageList);
        bundle.putString("agrs_error_code", errCode);
        bundle.putString("pkg_id", pkgId);
        paymentDialog.setArguments(bundle);
        paymentDialog.show(getSupportFragmentManager(), "PaymentDialog");
    }

    PaymentDialog paymentDialog;

    @Override
    public void onGetChargeSuccess(String charge, String orderId) {
        // The order id is stored before leaving for payment, because onActivityResult needs it to
        // open the order detail.
        mOrderId = orderId;
        Navigetor.navigateToPay(this, charge, 1);
    }

    @Override
    public void onGetChargeError(String errMsg) {
        showError(errMsg);
    }
}
