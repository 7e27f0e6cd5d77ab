/*
 * Shows the signed-in user's own profile: photo wall, voice intro, verified and unverified
 * credentials, self-introduction, profile and spouse-criteria tags, two completeness percentages,
 * and the more-info sections. All of these are built from the UserInfo passed to refreshUI, which
 * is kept as mine. Taps check the network and then open other screens through Navigetor. EventBus
 * is registered in onViewCreated and unregistered in onDestroyView. In between, the
 * onEventMainThread handlers edit mine in place and redraw only the part that changed, so they
 * assume refreshUI has already run. The photo adapter keeps an empty upload tile at position 0, so
 * adapter positions run one ahead of photoList indices.
 */
package com.mt.qualanex.module.mine;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.qualanex.R;
import com.mt.qualanex.app.BaseMVPFragment;
import com.mt.qualanex.common.bean.BaseUserInfo;
import com.mt.qualanex.common.bean.MoreInfo;
import com.mt.qualanex.common.dialog.WheelViewDialog;
import com.mt.qualanex.common.dialog.WheelViewLocationDialog;
import com.mt.qualanex.module.hunt.adapter.CheckAdapter;
import com.mt.qualanex.module.hunt.bean.CheckInfo;
import com.mt.qualanex.module.main.bean.CarInfo;
import com.mt.qualanex.module.main.bean.EducationInfo;
import com.mt.qualanex.module.main.bean.IdentityInfo;
import com.mt.qualanex.module.main.bean.IndustryInfo;
import com.mt.qualanex.module.main.bean.Photo;
import com.mt.qualanex.module.main.bean.SpouseCriteria;
import com.mt.qualanex.module.main.bean.UserInfo;
import com.mt.qualanex.module.mine.adapter.PhotosAdapter;
import com.mt.qualanex.module.mine.bean.ImageWall;
import com.mt.qualanex.module.mine.bean.MYPhotoModel;
import com.mt.qualanex.module.mine.event.AuthTipEvent;
import com.mt.qualanex.module.mine.event.DeletePhotoEvent;
import com.mt.qualanex.module.mine.event.EditAboutMeEvent;
import com.mt.qualanex.module.mine.event.EditMoreInfoEvent;
import com.mt.qualanex.module.mine.view.impl.EditMoreInfoActivity;
import com.mt.qualanex.module.mine.event.VoiceEvent;
import com.mt.qualanex.module.mine.presenter.PersonalInfoPresenter;
import com.mt.qualanex.module.mine.view.PersonalInfoView;
import com.mt.qualanex.utils.DisplayUtil;
import com.mt.qualanex.utils.Navigetor;
import com.mt.qualanex.utils.NetUtil;
import com.mt.qualanex.utils.SystemUtil;
import com.mt.qualanex.utils.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.photoselector.util.CommonUtils;
import com.zhy.view.flowlayout.FlowLayout;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the MVP view for PersonalInfoPresenter and also as the item-click listener of the photo
 * grid, so onItemClick below receives grid taps only.
 */
public class PersonalInfoFragment extends BaseMVPFragment<PersonalInfoView,PersonalInfoPresenter> implements
        PersonalInfoView,AdapterView.OnItemClickListener{

    /**
     * Passed as the origin tag each time the identity authentication screen is opened from here,
     * from either the verified or the unverified list.
     */
    public static  final String INTENT_FROM = "PersonalInfoFragment";
    /**
     * Request code for identity authentication, used both when starting it from the unverified
     * list and when viewing it from the verified row.
     */
    public static final int REQUEST_CODE_ID_AUTH = 1024;
    /**
     * Request code used when the upload tile at grid position 0 opens the photo upload screen.
     */
    public static final int REQUEST_CODE_UPLOAD_PHOTOS = 1025;
    private static final int REQUEST_CODE_EDIT_ABOUT_ME = 2024;
    private static final int RQUEST_CODE_EDIT_NAME = 3024;
    private static final int REQUEST_CAMERA_AVATAR = 4024;
    private static final int REQUEST_CODE_SEL_AVATAR = 4025;
    @Bind(R.id.tv_photos)
    TextView tv_photos;
    @Bind(R.id.rv_photo_wall)
    GridView rv_photo_wall;
    /**
     * Preview models for the photo preview screen, in adapter order without the upload tile: index
     * i here matches adapter position i + 1. Rebuilt in refreshUI only when the photo count is
     * above zero, and rebuilt after each matched DeletePhotoEvent.
     */
    private ArrayList<MYPhotoModel> photoList;
    @Bind(R.id.tv_criteria_tag_enter)
    TextView tv_criteria_tag_enter;
    @Bind(R.id.flow_profile)
    FlowLayout flow_profile;
    @Bind(R.id.flow_spouse_criteria)
    FlowLayout flow_spouse_criteria;
    @Bind(R.id.tv_check)
    TextView tv_check;
    @Bind(R.id.ll_check)
    LinearLayout ll_check;
    @Bind(R.id.tv_no_check)
    TextView tv_no_check;
    @Bind(R.id.lv_no_check)
    ListView lv_no_check;
    @Bind(R.id.tv_about_me)
    TextView tv_about_me;
    @Bind(R.id.tv_profile_percent)
    TextView tv_profile_percent;
    @Bind(R.id.tv_criteria_percent)
    TextView tv_criteria_percent;
    @Bind(R.id.rl_profile)
    LinearLayout ll_profile;
    /**
     * The last UserInfo given to refreshUI. Event handlers change it in place, so screens opened
     * later get the edited values rather than the values that were loaded.
     */
    private UserInfo mine;
    private LayoutInflater mInflater;
    /**
     * Kept so that showWheelViewDialog can dismiss the previous dialog before it shows a new one.
     */
    WheelViewDialog wheelViewDialog;
    /**
     * Kept so that showLocationDialog can dismiss the previous dialog before it shows a new one.
     */
    WheelViewLocationDialog wheelViewLocationDialog;
    private PhotosAdapter adapter;
    @Bind(R.id.ll_check_title)
    LinearLayout ll_check_title;
    @Bind(R.id.iv_edit_about_me)
    ImageView iv_edit_about_me;
    /**
     * Credentials whose auth object is non-null with status 1; refreshUI fills it and
     * addCheckItems renders it as expandable rows.
     */
    private List<CheckInfo> checkList;
    /**
     * Every credential not in checkList, carrying its auth status as state when an auth object
     * exists; shown through uncheckAdapter.
     */
    private List<CheckInfo> unCheckList;
    /**
     * Replaced on each refreshUI; the unverified list's click listener reads item types back
     * through it by position.
     */
    private CheckAdapter uncheckAdapter;
    @Bind(R.id.tv_voice_tip)
    TextView tv_voice_tip;
    @Bind(R.id.ll_spouse_percent)
    LinearLayout ll_spouse_percent;
    /**
     * Shows the male default drawable for an empty URI, on failure and while loading. Caches in
     * memory and on disk and decodes as RGB_565, which takes two bytes per pixel instead of the
     * four of ARGB_8888. Public and static, so it is built once and can be read from outside this
     * fragment.
     */
    public static DisplayImageOptions manAvatarImageOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.my_defualt_100_man)
            .showImageOnFail(R.drawable.my_defualt_100_man)
            .showImageOnLoading(R.drawable.my_defualt_100_man).cacheInMemory(true)
            .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
            .build();
    /**
     * Same settings as manAvatarImageOptions, with the female default drawable as the placeholder.
     */
    public static DisplayImageOptions womenAvatarImageOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.my_default_100_woman)
            .showImageOnFail(R.drawable.my_default_100_woman)
            .showImageOnLoading(R.drawable.my_default_100_woman).cacheInMemory(true)
            .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
            .build();
    @Override
    public PersonalInfoPresenter createPresenter() {
        return new PersonalInfoPresenter();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.mine_fragment_personal_info;
    }

    /**
     * Registers with EventBus here, paired with the unregister in onDestroyView, so the event
     * handlers only run while the bound views exist. The adapter starts empty and refreshUI fills
     * it. Grid taps go to this fragment's onItemClick.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        mInflater = LayoutInflater.from(getActivity());
        adapter = new PhotosAdapter(getActivity(), R.layout.mine_photo_wall_item, 0);
        rv_photo_wall.setAdapter(adapter);
        rv_photo_wall.setOnItemClickListener(this);
    }

    /**
     * Rebuilds every section from a freshly loaded UserInfo and keeps it as mine. The click
     * handlers and event handlers all read mine, so they do nothing useful until this has run. A
     * credential with a null auth object goes to the unverified list with its state left unset.
     */
    public void refreshUI(UserInfo mine) {
        this.mine = mine;
        // The tip reads "查看" (view) when a voice with a non-empty image URL exists and "添加" (add)
        // otherwise. VoiceEvent later switches it with the same two texts.
        Photo voice = mine.getBaseUserInfo().getVoice();
        if (voice != null && voice.getImg() != null && !TextUtils.isEmpty(voice.getImg().getUrl())) {
            tv_voice_tip.setText("查看");
        }else {
            tv_voice_tip.setText("添加");
        }
        // The title uses the server's photoCount field, not the size of the adapter.
        tv_photos.setText(getString(R.string.personal_photos, "" + mine.getBaseUserInfo().getPhotoCount()));
        tv_photos.requestFocus();
        rv_photo_wall.setFocusable(false);
        lv_no_check.setFocusable(false);
        // Clearing first keeps repeated refreshes from stacking photos and extra upload tiles.
        adapter.clear();
        // The loop runs to getPhotoCount() and indexes getPhotos(), so the photo list must hold at
        // least that many entries. Example: a count of 3 gives photoList indices 0..2, which after
        // the tile insert below match adapter positions 1..3.
        if (mine.getBaseUserInfo().getPhotoCount() > 0) {
            adapter.replaceAll(mine.getBaseUserInfo().getPhotos());
            photoList = new ArrayList<>();
            for (int i = 0; i < mine.getBaseUserInfo().getPhotoCount(); i++) {
                MYPhotoModel photoModel = new MYPhotoModel();
                Photo photo = mine.getBaseUserInfo().getPhotos().get(i);
                photoModel.setOriginalPath(photo.getImg().getUrl());
                ImageWall imageWall = new ImageWall();
                imageWall.setId(photo.getId() + "");
                imageWall.setImg(photo.getImg());
                imageWall.setText(photo.getText());
                photoModel.setImageWall(imageWall);
                photoList.add(photoModel);
            }
        }
        // The empty Photo at index 0 is the upload tile. onItemClick treats position 0 as upload,
        // and the photoList rebuild after a delete starts at 1 to skip it.
        adapter.add(0,new Photo());//添加上传照片itemview
        // The four credentials below follow one rule: verified when the auth object is non-null
        // with status 1, otherwise unverified, with the status copied into state only if an auth
        // object exists. Each info object (identity, industry, car, education) is dereferenced, so
        // none may be null. The type string set here is a string resource, and the click listener
        // later matches on it.
        checkList = new ArrayList<>();
        unCheckList = new ArrayList<>();
        CheckInfo idenCheckInfo = new CheckInfo(getString(R.string.id_info));
        idenCheckInfo.setT(mine.getBaseUserInfo().getIdentityInfo());
        if (mine.getBaseUserInfo().getIdentityInfo().getAuth() !=null && mine.getBaseUserInfo().getIdentityInfo().getAuth().getAuthStatus() ==1) {
            checkList.add(idenCheckInfo);
        } else {
            if (mine.getBaseUserInfo().getIdentityInfo().getAuth() != null) {
                idenCheckInfo.setState(mine.getBaseUserInfo().getIdentityInfo().getAuth().getAuthStatus());
            }
            unCheckList.add(idenCheckInfo);
        }
        CheckInfo jobCheckInfo = new CheckInfo(getString(R.string.industry_info));
        jobCheckInfo.setT(mine.getBaseUserInfo().getIndustryInfo());
        if (mine.getBaseUserInfo().getIndustryInfo().getIndustryAuth() !=null && mine.getBaseUserInfo().getIndustryInfo().getIndustryAuth().getAuthStatus() ==1) {
            checkList.add(jobCheckInfo);
        } else {
            if (mine.getBaseUserInfo().getIndustryInfo().getIndustryAuth() != null) {
                jobCheckInfo.setState(mine.getBaseUserInfo().getIndustryInfo().getIndustryAuth().getAuthStatus());
            }
            unCheckList.add(jobCheckInfo);
        }
        CheckInfo carCheckInfo = new CheckInfo(getString(R.string.asset_car_info));
        carCheckInfo.setT(mine.getBaseUserInfo().getCarInfo());
        if (mine.getBaseUserInfo().getCarInfo().getCarAuth() !=null && mine.getBaseUserInfo().getCarInfo().getCarAuth().getAuthStatus() ==1) {
            checkList.add(carCheckInfo);
        } else {
            if (mine.getBaseUserInfo().getCarInfo().getCarAuth() != null) {
                carCheckInfo.setState(mine.getBaseUserInfo().getCarInfo().getCarAuth().getAuthStatus());
            }
            unCheckList.add(carCheckInfo);
        }
        CheckInfo eduCheckInfo = new CheckInfo(getString(R.string.edu_info));
        eduCheckInfo.setT(mine.getBaseUserInfo().getEducationInfo());
        if (mine.getBaseUserInfo().getEducationInfo().getAuth() !=null && mine.getBaseUserInfo().getEducationInfo().getAuth().getAuthStatus() ==1) {
            checkList.add(eduCheckInfo);
        } else {
            if (mine.getBaseUserInfo().getEducationInfo().getAuth() != null) {
                eduCheckInfo.setState(mine.getBaseUserInfo().getEducationInfo().getAuth().getAuthStatus());
            }
            unCheckList.add(eduCheckInfo);
        }
        // The verified header and container show only if at least one credential passed;
        // addCheckItems rebuilds the rows from checkList.
        if (!checkList.isEmpty()) {
            ll_check_title.setVisibility(View.VISIBLE);
            ll_check.setVisibility(View.VISIBLE);
            addCheckItems();
        } else {
            ll_check_title.setVisibility(View.GONE);
            ll_check.setVisibility(View.GONE);
        }
        if (!unCheckList.isEmpty()) {
            // Posts an AuthTipEvent for the first unverified entry whose state reads 0, and stops
            // there, so each refresh posts at most one tip.
            for (int i = 0; i < unCheckList.size(); i++) {
                if (unCheckList.get(i).getState() == 0) {
                    EventBus.getDefault().post(new AuthTipEvent(unCheckList.get(i).getType()));
                    break;
                }
            }
            tv_no_check.setVisibility(View.VISIBLE);
            lv_no_check.setVisibility(View.VISIBLE);
            // A new adapter and a new listener are made on every refresh. The listener finds the
            // credential by comparing the item type with the same string resources used to create
            // the CheckInfo entries.
            uncheckAdapter = new CheckAdapter(getActivity(), R.layout.ta_check_item, unCheckList, true);
            lv_no_check.setAdapter(uncheckAdapter);
            lv_no_check.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (!NetUtil.isNetworkConnected(getActivity())) {
                        ToastUtil.showToast(getActivity(), getString(R.string.no_net_connect));
                    } else {
                        String type = uncheckAdapter.getItem(position).getType();
                        if (getString(R.string.id_info).equals(type)) {
                            // With no auth object or status 0, the screen opens with null so it
                            // starts empty; any other status passes the stored info so the
                            // existing submission is shown. Only identity uses a result-returning
                            // launch; the other three start from the activity.
                            if (mine.getBaseUserInfo().getIdentityInfo().getAuth() == null || mine.getBaseUserInfo().getIdentityInfo().getAuth().getAuthStatus() == 0) {
                                Navigetor.navigateToIdentityAuthenticationForResult(PersonalInfoFragment.this, REQUEST_CODE_ID_AUTH, INTENT_FROM, null);
                            } else {
                                Navigetor.navigateToIdentityAuthenticationForResult(PersonalInfoFragment.this, REQUEST_CODE_ID_AUTH, INTENT_FROM, mine.getBaseUserInfo().getIdentityInfo());
                            }
                        } else if (getString(R.string.edu_info).equals(type)) {

                            if (mine.getBaseUserInfo().getEducationInfo().getAuth() == null || mine.getBaseUserInfo().getEducationInfo().getAuth().getAuthStatus() == 0) {

                                Navigetor.navigateToDegreeAuthentication(getActivity(), null);
                            } else {

                                Navigetor.navigateToDegreeAuthentication(getActivity(), mine.getBaseUserInfo().getEducationInfo());
                            }

                        } else if (getString(R.string.industry_info).equals(type)) {
                            if (mine.getBaseUserInfo().getIndustryInfo().getIndustryAuth() == null || mine.getBaseUserInfo().getIndustryInfo().getIndustryAuth().getAuthStatus() == 0) {
                                Navigetor.navigateToJobAuthentication(getActivity(), null);
                            } else {
                                Navigetor.navigateToJobAuthentication(getActivity(), mine.getBaseUserInfo().getIndustryInfo());
                            }

                        } else if (getString(R.string.asset_car_info).equals(type)) {


                            if (mine.getBaseUserInfo().getCarInfo().getCarAuth() == null || mine.getBaseUserInfo().getCarInfo().getCarAuth().getAuthStatus() == 0) {
                                // The "car_auth" tag is passed in both branches; only the car info
                                // differs.
                                Navigetor.navigateToCarAuthentication(getActivity(),"car_auth", null);
                            } else {
                                Navigetor.navigateToCarAuthentication(getActivity(),"car_auth", mine.getBaseUserInfo().getCarInfo());
                            }
                        }
                    }
                }
            });
        } else {
            tv_no_check.setVisibility(View.GONE);
            lv_no_check.setVisibility(View.GONE);
        }
        tv_about_me.setText(mine.getBaseUserInfo().getAboutMe());
        // buildProfileTags always adds the age tag, so this list is never empty and the flow
        // layout is always cleared and refilled.
        List<String> profileTags = buildProfileTags();
        if (!profileTags.isEmpty()) {
            flow_profile.removeAllViews();
            for (int i = 0; i < profileTags.size(); i++) {
                addTagItem(profileTags.get(i),flow_profile);
            }
        }
        List<String> criteriaTags = buildSpouseCriteriaTags();
        // The criteria flow is cleared whether or not there are tags. When there are none, the
        // entry text shows "请选择" (please choose); otherwise it is blanked so the tags stand alone.
        flow_spouse_criteria.removeAllViews();
        if (!criteriaTags.isEmpty()) {
            tv_criteria_tag_enter.setText("");
            for (int i = 0; i < criteriaTags.size(); i++) {
                addTagItem(criteriaTags.get(i),flow_spouse_criteria);
            }
        } else {
            tv_criteria_tag_enter.setText("请选择");
        }
        // Runs after the tags because both methods read mine. addStateItems comes last and
        // rebuilds the more-info rows each refresh.
        caculatePercent();
        addStateItems();
    }

    /**
     * 计算资料完整度和配偶标准完整度，配偶标准未填写时隐藏其布局
     * 资料完整度算头像和基本资料的完整度
     */
    private void caculatePercent() {
        BaseUserInfo baseUserInfo = mine.getBaseUserInfo();
        Photo avatar = baseUserInfo.getAvatar();
        // Fourteen fields are checked below, one point each, and the ratio is formatted by "0%".
        // Example: 7 of 14 gives 0.5, shown as "50%"; 1 of 14 gives 0.0714, shown as "7%".
        int profileAllCounts = 14;
        int profileCompleteCounts = 0;

        // A non-null avatar has its image dereferenced, so an avatar object must carry an image;
        // only a non-empty URL scores.
        if (avatar!=null && !TextUtils.isEmpty(avatar.getImg().getUrl())) {
            profileCompleteCounts++;
        }
        if (!TextUtils.isEmpty(baseUserInfo.getName())) {
            profileCompleteCounts++;
        }
        if (!TextUtils.isEmpty(baseUserInfo.getUid())) {
            profileCompleteCounts++;
        }
        if (!TextUtils.isEmpty(baseUserInfo.getBirthday())) {
            profileCompleteCounts++;
        }
        if (!TextUtils.isEmpty(baseUserInfo.getConstellation())) {
            profileCompleteCounts++;
        }
        if (!TextUtils.isEmpty(baseUserInfo.getHigh())) {
            profileCompleteCounts++;
        }
        if (!TextUtils.isEmpty(baseUserInfo.getAnnualIncome())) {
            profileCompleteCounts++;
        }
        if (!TextUtils.isEmpty(baseUserInfo.getAbode())) {
            profileCompleteCounts++;
        }
        if (!TextUtils.isEmpty(baseUserInfo.getPlanMarryTime())) {
            profileCompleteCounts++;
        }
        if (!TextUtils.isEmpty(baseUserInfo.getNative_place())) {
            profileCompleteCounts++;
        }
        if (!TextUtils.isEmpty(baseUserInfo.getBelief())) {
            profileCompleteCounts++;
        }
        if (!TextUtils.isEmpty(baseUserInfo.getDrink())) {
            profileCompleteCounts++;
        }
        if (!TextUtils.isEmpty(baseUserInfo.getSmoke())) {
            profileCompleteCounts++;
        }
        // A weight of "0" counts as unset, the same as an empty weight.
        if (!"0".equals(baseUserInfo.getWeight()) && !TextUtils.isEmpty(baseUserInfo.getWeight())) {
            profileCompleteCounts++;
        }
        float profileRatio = (float) profileCompleteCounts / (float) profileAllCounts;
        // The same formatter is reused for the criteria percentage below.
        DecimalFormat df = new DecimalFormat("0%");
        String profilePercent = df.format(profileRatio);
        tv_profile_percent.setText(profilePercent);
        // Criteria score is out of 10. A field counts only when it is non-empty and not the
        // no_setting text. A null getMate() counts as no field filled, as buildSpouseCriteriaTags
        // also checks for null.
        int criteriaAllCounts = 10;
        int criteriaCompleteCounts = 0;
        if (mine.getMate() != null) {
        if (!TextUtils.isEmpty(mine.getMate().getAge()) && !getString(R.string.no_setting).equals(mine.getMate().getAge())) {
            criteriaCompleteCounts++;
        }
        if (!TextUtils.isEmpty(mine.getMate().getHigh()) && !getString(R.string.no_setting).equals(mine.getMate().getHigh())) {
            criteriaCompleteCounts++;
        }
        if (!TextUtils.isEmpty(mine.getMate().getAnnualIncome()) && !getString(R.string.no_setting).equals(mine.getMate().getAnnualIncome())) {
            criteriaCompleteCounts++;
        }
        if (!TextUtils.isEmpty(mine.getMate().getAbode()) && !getString(R.string.no_setting).equals(mine.getMate().getAbode())) {
            criteriaCompleteCounts++;
        }
        if (!TextUtils.isEmpty(mine.getMate().getNativePlace()) && !getString(R.string.no_setting).equals(mine.getMate().getNativePlace())) {
            criteriaCompleteCounts++;
        }
        if (!TextUtils.isEmpty(mine.getMate().getBelief()) && !getString(R.string.no_setting).equals(mine.getMate().getBelief())) {
            criteriaCompleteCounts++;
        }
        if (!TextUtils.isEmpty(mine.getMate().getDrink()) && !getString(R.string.no_setting).equals(mine.getMate().getDrink())) {
            criteriaCompleteCounts++;
        }
        if (!TextUtils.isEmpty(mine.getMate().getSmoke()) && !getString(R.string.no_setting).equals(mine.getMate().getSmoke())) {
            criteriaCompleteCounts++;
        }
        if (!TextUtils.isEmpty(mine.getMate().getWeight()) && !getString(R.string.no_setting).equals(mine.getMate().getWeight())) {
            criteriaCompleteCounts++;
        }
        if (!TextUtils.isEmpty(mine.getMate().getConstellation()) && !getString(R.string.no_setting).equals(mine.getMate().getConstellation())) {
            criteriaCompleteCounts++;
        }
        }
        // Example: 3 of 10 criteria gives 0.3, shown as "30%". Marital status, children, family
        // ranking and job can appear as tags but are not among the ten counted here.
        float criteriaRatio = (float) criteriaCompleteCounts / (float) criteriaAllCounts;
        String criteriaPercent = df.format((double) criteriaRatio);
        tv_criteria_percent.setText(criteriaPercent);
        // The percentage row is hidden when nothing counted, which includes the case where
        // getMate() is null.
        if (criteriaCompleteCounts == 0) {
            ll_spouse_percent.setVisibility(View.GONE);
        }else {
            ll_spouse_percent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The more-info sections (family, career plan, emotion) under the self-introduction; a tap
     * opens the section's editor.
     */
    private void addStateItems() {
        // The container is looked up inside ll_profile and cleared, so refreshUI and
        // EditMoreInfoEvent can both call this and replace the rows rather than add to them.
        ViewGroup container = (ViewGroup) ll_profile.findViewById(R.id.ll_more_info);
        container.removeAllViews();
        // A missing MoreInfo is replaced by an empty one used only for display, so each row shows
        // its "未填写" (not filled) placeholder. It is not stored back into mine.
        MoreInfo moreInfo = mine.getMoreInfo() == null ? new MoreInfo() : mine.getMoreInfo();
        addStateItem(container, R.string.moreinfo_family, EditMoreInfoActivity.TYPE_FAMILY, moreInfo.getFamilyDesc());
        addStateItem(container, R.string.moreinfo_job, EditMoreInfoActivity.TYPE_JOB, moreInfo.getJobDesc());
        addStateItem(container, R.string.moreinfo_emotion, EditMoreInfoActivity.TYPE_EMOTION, moreInfo.getEmotionDesc());
    }

    /**
     * Builds one row: the section title, a full-width colon, then the content or the "未填写"
     * placeholder, with 8dp of top padding. The click listener keeps the content from the moment
     * the row was built, so rows must be rebuilt after an edit for the editor to open with the new
     * text.
     */
    private void addStateItem(ViewGroup container, int title, String type, String content) {
        TextView tv = new TextView(getActivity());
        tv.setText(getString(title) + "：" + (TextUtils.isEmpty(content) ? "未填写" : content));
        tv.setPadding(0, DisplayUtil.dip2px(getActivity(), 8), 0, 0);
        tv.setOnClickListener(new EditMoreInfoClickListener(type, content));
        container.addView(tv);
    }

    /**
     * A field is skipped when it is empty, equals the no_setting string, or equals "没有". A value
     * equal to criteria_unlimit gets a label prefix. Otherwise age gets a "岁" suffix, height gets
     * "cm", income is shown raw, and the later fields get the same label text in both branches.
     * The first five fields are checked without limit; each later field is added only while fewer
     * than five tags exist, so the result holds at most five. Example: age, height and income set
     * give three tags, then marital status and belief fill the list to five and the rest are
     * skipped.
     */
    private List<String> buildSpouseCriteriaTags() {
        List<String> mVals = new ArrayList<>();
        SpouseCriteria criteria = mine.getMate();
        if (criteria != null) {
            if (!TextUtils.isEmpty(criteria.getAge()) && !getString(R.string.no_setting).equals(criteria.getAge()) && !"没有".equals(criteria.getAge())) {
                if (getString(R.string.criteria_unlimit).equals(criteria.getAge())) {
                    mVals.add("年龄:" + criteria.getAge());
                } else {
                    mVals.add(criteria.getAge() + "岁");
                }
            }
            if (!TextUtils.isEmpty(criteria.getHigh()) && !getString(R.string.no_setting).equals(criteria.getHigh()) && !"没有".equals(criteria.getHigh())) {
                if (getString(R.string.criteria_unlimit).equals(criteria.getHigh())) {
                    mVals.add("身高:" + criteria.getHigh());
                } else {
                    mVals.add(criteria.getHigh() + "cm");
                }
            }
            if (!TextUtils.isEmpty(criteria.getAnnualIncome()) && !getString(R.string.no_setting).equals(criteria.getAnnualIncome()) && !"没有".equals(criteria.getAnnualIncome())) {
                if (getString(R.string.criteria_unlimit).equals(criteria.getAnnualIncome())) {
                    mVals.add("年收入:" + criteria.getAnnualIncome());
                } else {
                    mVals.add(criteria.getAnnualIncome());
                }
            }
            if (!TextUtils.isEmpty(criteria.getAbode()) && !getString(R.string.no_setting).equals(criteria.getAbode()) && !"没有".equals(criteria.getAbode())) {
                if (getString(R.string.criteria_unlimit).equals(criteria.getAbode())) {
                    mVals.add("工作生活在:" + criteria.getAbode());
                } else {
                    mVals.add("工作生活在:" + criteria.getAbode());
                }
            }
            if (!TextUtils.isEmpty(criteria.getNativePlace()) && !getString(R.string.no_setting).equals(criteria.getNativePlace()) && !"没有".equals(criteria.getNativePlace())) {
                if (getString(R.string.criteria_unlimit).equals(criteria.getNativePlace())) {
                    mVals.add("户籍:" + criteria.getNativePlace());
                } else {
                    mVals.add("户籍:" + criteria.getNativePlace());
                }
            }
            if (!TextUtils.isEmpty(criteria.getMaritalStatus()) && mVals.size() < 5 && !getString(R.string.no_setting).equals(criteria.getMaritalStatus()) && !"没有".equals(criteria.getMaritalStatus())) {
                if (getString(R.string.criteria_unlimit).equals(criteria.getMaritalStatus())) {
                    mVals.add("婚姻状况:" + criteria.getMaritalStatus());
                } else {
                    mVals.add("婚姻状况:" + criteria.getMaritalStatus());
                }
            }
            if (!TextUtils.isEmpty(criteria.getBelief()) && mVals.size() < 5 && !getString(R.string.no_setting).equals(criteria.getBelief()) && !"没有".equals(criteria.getBelief())) {
                if (getString(R.string.criteria_unlimit).equals(criteria.getBelief())) {
                    mVals.add("信仰:" + criteria.getBelief());
                } else {
                    mVals.add("信仰:" + criteria.getBelief());
                }
            }
            if (!TextUtils.isEmpty(criteria.getDrink()) && mVals.size() < 5 && !getString(R.string.no_setting).equals(criteria.getDrink()) && !"没有".equals(criteria.getDrink())) {
                if (getString(R.string.criteria_unlimit).equals(criteria.getDrink())) {
                    mVals.add("饮酒:" + criteria.getDrink());
                } else {
                    mVals.add("饮酒:" + criteria.getDrink());
                }
            }
            if (!TextUtils.isEmpty(criteria.getSmoke()) && mVals.size() < 5 && !getString(R.string.no_setting).equals(criteria.getSmoke()) && !"没有".equals(criteria.getSmoke())) {
                if (getString(R.string.criteria_unlimit).equals(criteria.getSmoke())) {
                    mVals.add("吸烟:" +criteria.getSmoke());
                } else {
                    mVals.add("吸烟:" +criteria.getSmoke());
                }
            }
            if (!TextUtils.isEmpty(criteria.getChildrenStatus()) && mVals.size() < 5 && !getString(R.string.no_setting).equals(criteria.getChildrenStatus()) && !"没有".equals(criteria.getChildrenStatus())) {
                if (getString(R.string.criteria_unlimit).equals(criteria.getChildrenStatus())) {
                    mVals.add("有无子女:" +criteria.getChildrenStatus());
                } else {
                    mVals.add("有无子女:" + criteria.getChildrenStatus());
                }
            }
            if (!TextUtils.isEmpty(criteria.getWeight()) && mVals.size() < 5 && !getString(R.string.no_setting).equals(criteria.getWeight()) && !"没有".equals(criteria.getWeight())) {
                if (getString(R.string.criteria_unlimit).equals(criteria.getWeight())) {
                    mVals.add("体重:" +criteria.getWeight());
                } else {
                    mVals.add("体重:" + criteria.getWeight());
                }
            }
            if (!TextUtils.isEmpty(criteria.getConstellation()) && mVals.size() < 5 && !getString(R.string.no_setting).equals(criteria.getConstellation()) && !"没有".equals(criteria.getConstellation())) {
                if (getString(R.string.criteria_unlimit).equals(criteria.getConstellation())) {
                    mVals.add("星座:" + criteria.getConstellation());
                } else {
                    mVals.add("星座:" + criteria.getConstellation());
                }
            }
            if (!TextUtils.isEmpty(criteria.getFamliyRanking()) && mVals.size() < 5 && !getString(R.string.no_setting).equals(criteria.getFamliyRanking()) && !"没有".equals(criteria.getFamliyRanking())) {
                if (getString(R.string.criteria_unlimit).equals(criteria.getFamliyRanking())) {
                    mVals.add("家中排行:" +criteria.getFamliyRanking());
                } else {
                    mVals.add("家中排行:" + criteria.getFamliyRanking());
                }
            }
            if (!TextUtils.isEmpty(criteria.getJob()) && mVals.size() < 5 && !getString(R.string.no_setting).equals(criteria.getJob()) && !"没有".equals(criteria.getJob())) {
                if (getString(R.string.criteria_unlimit).equals(criteria.getJob())) {
                    mVals.add("职业:" +criteria.getJob());
                } else {
                    mVals.add("职业:" + criteria.getJob());
                }
            }
        }
        return mVals;
    }
    /**
     * Each tag is a TextView with 10dp horizontal and 5dp vertical padding and the tag background.
     * MarginLayoutParams adds 10dp right and top margins, which space the tags apart in the flow
     * container.
     */
    private void addTagItem(String tag,ViewGroup container){
        TextView tv = new TextView(getActivity());
        tv.setText(tag);
        tv.setPadding(DisplayUtil.dip2px(getActivity(),10), DisplayUtil.dip2px(getActivity(),5), DisplayUtil.dip2px(getActivity(), 10), DisplayUtil.dip2px(getActivity(), 5));
        tv.setBackgroundResource(R.drawable.ta_tag_bg);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = DisplayUtil.dip2px(getActivity(), 10);
        lp.topMargin = DisplayUtil.dip2px(getActivity(), 10);
        tv.setLayoutParams(lp);
        container.addView(tv);
    }
    /**
     * Age is always added, without an emptiness check, by joining getAge() with "岁". The other
     * fields are added only when non-empty, in a fixed order, with no limit on the count.
     */
    private List<String> buildProfileTags() {
        BaseUserInfo ta = mine.getBaseUserInfo();
        List<String> mVals = new ArrayList<>();
            mVals.add(mine.getBaseUserInfo().getAge() + "岁");
        if (!TextUtils.isEmpty(ta.getAbode())) {
            mVals.add("工作生活在:" + ta.getAbode());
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

        if (!TextUtils.isEmpty(ta.getMaritalStatus())) {
            mVals.add(ta.getMaritalStatus());
        }
        return mVals;
    }

    /**
     * Inflates one ta_auth_item row per verified credential and fills it by the runtime type of
     * getT(). Each branch reads the auth object without a null check; that holds because checkList
     * only takes entries whose auth object is non-null with status 1. Auth times are parsed as
     * whole seconds and multiplied by 1000 for milliseconds, so a non-numeric time throws
     * NumberFormatException.
     */
    private void addCheckItems() {
        ll_check.removeAllViews();
        // Car titles found in this array show the car count with "辆" (e.g. number 2 gives "2辆");
        // any other title is shown as is.
        List<String> have_car_list = Arrays.asList(getResources().getStringArray(R.array.have_car));

        for(int i=0;i<checkList.size();i++) {
            final CheckInfo checkInfo = checkList.get(i);
            View itemView = mInflater.inflate(R.layout.ta_auth_item, null, false);
            RelativeLayout content = (RelativeLayout) itemView.findViewById(R.id.rl_content);
            TextView tv_auth_type = (TextView) itemView.findViewById(R.id.tv_auth_type);
            final TextView tv_iden_auth_content = (TextView) itemView.findViewById(R.id.tv_iden_auth_content);
            TextView tv_auth_method = (TextView) itemView.findViewById(R.id.tv_auth_method);
            TextView tv_auth_pass_time = (TextView) itemView.findViewById(R.id.tv_auth_pass_time);
            TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            LinearLayout expandable = (LinearLayout) itemView.findViewById(R.id.expandable);
            tv_auth_type.setText(checkInfo.getType());
            TextView tv_auth_extra_1 = (TextView) itemView.findViewById(R.id.tv_auth_extra_1);
            final TextView tv_reauth = (TextView) itemView.findViewById(R.id.tv_reauth);
            tv_reauth.setText("重新认证 >");
            if (checkInfo.getT() instanceof EducationInfo) {
                EducationInfo info = (EducationInfo) checkInfo.getT();
                String universityName = info.getUniversityName();
                if(TextUtils.isEmpty(universityName)){
                    tv_iden_auth_content.setText("");
                }else {
                    // Names longer than 10 characters are cut to the first 10 plus "...", e.g. a
                    // 12-character name shows 10 characters and the ellipsis, while tv_name keeps
                    // the full name.
                    if(universityName.length()>10){
                        universityName = universityName.substring(0, 10) + "...";
                    }
                    tv_iden_auth_content.setText(universityName);
                }
                tv_name.setText(info.getUniversityName());
                if (!TextUtils.isEmpty(info.getAuth().getAuthDesc())) {
                    tv_auth_method.setText(info.getAuth().getAuthDesc());
                } else {
                    tv_auth_method.setText("通过学位认证");
                }
                tv_auth_pass_time.setText("认证通过时间:" + SystemUtil.convertMilliTimeToDate(Long.parseLong(info.getAuth().getAuthTime())*1000l));
                tv_reauth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Navigetor.navigateToDegreeAuthentication(getActivity(), mine.getBaseUserInfo().getEducationInfo());

                    }
                });
            }
            if (checkInfo.getT() instanceof IdentityInfo) {
                IdentityInfo info = (IdentityInfo) checkInfo.getT();
                tv_name.setText(info.getName());
                tv_iden_auth_content.setText(info.getName());
                if (!TextUtils.isEmpty(info.getAuth().getAuthDesc())) {
                    tv_auth_method.setText(info.getAuth().getAuthDesc());
                } else {
                    tv_auth_method.setText("通过身份证认证");
                }
                // Identity rows relabel the button as "点击查看 >" (view) and show the card field in
                // the extra line.
                tv_reauth.setText("点击查看 >");
                tv_auth_extra_1.setVisibility(View.VISIBLE);
                tv_auth_extra_1.setText(info.getCard());
                tv_auth_pass_time.setText("认证通过时间:" + SystemUtil.convertMilliTimeToDate(Long.parseLong(info.getAuth().getAuthTime())*1000l));
                tv_reauth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigetor.navigateToIdentityAuthenticationForResult(PersonalInfoFragment.this, REQUEST_CODE_ID_AUTH, INTENT_FROM, mine.getBaseUserInfo().getIdentityInfo());
                    }
                });
            }
            if (checkInfo.getT() instanceof IndustryInfo) {
                IndustryInfo info = (IndustryInfo) checkInfo.getT();
                tv_name.setText(info.getJob());
                tv_iden_auth_content.setText(info.getJob());
                if (!TextUtils.isEmpty(info.getIndustryAuth().getAuthDesc())) {
                    tv_auth_method.setText(info.getIndustryAuth().getAuthDesc());
                } else {
                    tv_auth_method.setText("通过职业认证");
                }
                tv_auth_pass_time.setText("认证通过时间:" + SystemUtil.convertMilliTimeToDate(Long.parseLong(info.getIndustryAuth().getAuthTime())*1000l));
                tv_reauth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            Navigetor.navigateToJobAuthentication(getActivity(), mine.getBaseUserInfo().getIndustryInfo());
                    }
                });
            }
            if (checkInfo.getT() instanceof CarInfo) {
                CarInfo info = (CarInfo) checkInfo.getT();
                if (have_car_list.contains(info.getTitle())) {
                    tv_iden_auth_content.setText(info.getNumber() + "辆");
                }else {
                    tv_iden_auth_content.setText(info.getTitle());
                }
                if (TextUtils.isEmpty(info.getDesc())) {
                    tv_name.setVisibility(View.GONE);
                } else {
                    tv_name.setVisibility(View.VISIBLE);
                    tv_name.setText(info.getDesc());
                }
                if (!TextUtils.isEmpty(info.getCarAuth().getAuthDesc())) {
                    tv_auth_method.setText(info.getCarAuth().getAuthDesc());
                } else {
                    tv_auth_method.setText("通过汽车购买证明认证");
                }
                // The extra line is set only when a mark exists; the blank-text checks after the
                // branches settle its final visibility.
                if (!TextUtils.isEmpty(info.getMark())) {
                    tv_auth_extra_1.setText(info.getMark());
                    tv_auth_extra_1.setVisibility(View.VISIBLE);
                }
                tv_auth_pass_time.setText("认证通过时间:" + SystemUtil.convertMilliTimeToDate(Long.parseLong(info.getCarAuth().getAuthTime())*1000l));
                tv_reauth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            Navigetor.navigateToCarAuthentication(getActivity(),"car_auth", mine.getBaseUserInfo().getCarInfo());
                    }
                });
            }
            // Tapping the row header toggles the details panel and swaps the arrow icon on the
            // summary text to match: up when open, down when closed.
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

            // The last row hides its divider line.
            if (i == checkList.size()-1) {
                View line = itemView.findViewById(R.id.line);
                line.setVisibility(View.GONE);
            }
            // These four checks run after the type branches and hide any detail line whose trimmed
            // text is blank, overriding visibility set earlier. For example, a car with no
            // description ends with tv_name hidden.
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
 * The network check comes first, then a check that data has loaded. Without mine the toast
 * "请重新加载数据！" asks for a reload. Both the edit icon and rl_profile open the about-me editor with
 * request code 0 and the current text.
 */
@OnClick({R.id.rl_profile,R.id.rl_spouse_criteria,R.id.rl_base_profile,R.id.iv_edit_about_me,R.id.ll_voice})
public void onViewClick(View v){
    if(!NetUtil.isNetworkConnected(getActivity())){
        ToastUtil.showToast(getActivity(), getString(R.string.no_net_connect));
    }else {
        if(mine==null || mine.getBaseUserInfo()==null){
            ToastUtil.showToast(getActivity(), "请重新加载数据！");
        }else {
            switch (v.getId()) {
                case R.id.iv_edit_about_me:
                    Navigetor.navigateToEditAboutMe(PersonalInfoFragment.this,0,mine.getBaseUserInfo().getAboutMe());
                    break;
                case R.id.rl_base_profile:
                    Navigetor.navigateToEditOrLookProfile(getActivity(), mine);
                    break;
                case R.id.rl_spouse_criteria:
                    Navigetor.navigateToEditOrLookCriteria(getActivity(), mine);

                    break;
                case R.id.rl_constellation:
                    ToastUtil.showToast(getActivity(), "尝试修正出生日期来自动匹配星座哦");
                    break;
                case R.id.rl_profile:

                    Navigetor.navigateToEditAboutMe(this,0,mine.getBaseUserInfo().getAboutMe());

                    break;
                case R.id.tv_about_me:

                    // Toggles between a collapsed view of three lines ending in an ellipsis and an
                    // expanded view of up to 50 lines, using the presence of an ellipsize setting
                    // as the state.
                    if (tv_about_me.getEllipsize() == null) {
                        tv_about_me.setMaxLines(3);
                        tv_about_me.setEllipsize(TextUtils.TruncateAt.END);
                    } else {
                        tv_about_me.setMaxLines(50);
                        tv_about_me.setEllipsize(null);
                    }
                    break;
                case R.id.ll_voice:
                    Navigetor.navigateToRecord(getActivity(),mine.getBaseUserInfo().getVoice());

                    break;
            }
        }
    }
}


    /**
     * Dismisses any open wheel dialog before building a new one. Arguments: the title resource as
     * args_type, group 0, the unit text and the option list, which ArrayList lets Bundle store as
     * Serializable. Shown on the child fragment manager, so the dialog belongs to this fragment.
     */
    private void showWheelViewDialog(ArrayList<String> wheelViewDatas, int resId,String unit) {
        if(wheelViewDialog!=null){
            wheelViewDialog.dismiss();
        }
        wheelViewDialog = new WheelViewDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("args_type",resId);
        bundle.putInt("args_group",0);
        bundle.putString("args_unit",unit);
        bundle.putSerializable("args_data1",wheelViewDatas);
        wheelViewDialog.setArguments(bundle);
        wheelViewDialog.show(getChildFragmentManager(),"WheelViewDialog");
    }

    /**
     * Updates both the text and mine, so the next edit opens with the new text. Requires refreshUI
     * to have run, since mine is dereferenced.
     */
    public void onEventMainThread(EditAboutMeEvent event){
        tv_about_me.setText(event.getAboutMe());
        mine.getBaseUserInfo().setAboutMe(event.getAboutMe());
    }
    /**
     * Stores the new voice in mine first. Type 0 sets "查看" (view) and type 1 sets "添加" (add); any
     * other type leaves the tip text as it was.
     */
    public void onEventMainThread(VoiceEvent event){
        mine.getBaseUserInfo().setVoice(event.getVoice());
        switch (event.getType()){
            case 0:
                tv_voice_tip.setText("查看");
                break;
            case 1:
                tv_voice_tip.setText("添加");
                break;
        }
    }
    /**
     * Creates MoreInfo if absent, then stores the content under the section named by the edit
     * type. The type is compared with string literals, so they must equal the EditMoreInfoActivity
     * type values given to the rows for an edit to be stored. An unknown type stores nothing, but
     * the rows are still rebuilt.
     */
    public void onEventMainThread(EditMoreInfoEvent event){
        if(mine.getMoreInfo() == null){
            mine.setMoreInfo(new MoreInfo());
        }
        String content = event.getContent();
        if("type_family".equals(event.getEditType())){
            mine.getMoreInfo().setFamilyDesc(content);
        }else if("type_job".equals(event.getEditType())){
            mine.getMoreInfo().setJobDesc(content);

        }else if("type_emotion".equals(event.getEditType())){
            mine.getMoreInfo().setEmotionDesc(content);

        }
        addStateItems();
    }

    /**
     * Position 0 is the upload tile. The last position becomes the entry to the full image wall
     * when the adapter holds more than 6 items, tile included. Every other position opens the
     * preview at position - 1 to skip the tile. Example: with 8 items, tapping position 7 opens
     * the wall, and tapping position 3 previews photoList index 2.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!NetUtil.isNetworkConnected(getActivity())) {
            ToastUtil.showToast(getActivity(), getString(R.string.no_net_connect));
        } else {
            if (position == 0) {
                Navigetor.navigateToUploadPhotos(this, REQUEST_CODE_UPLOAD_PHOTOS);
                //上传照片
            } else {
                if ( position ==  adapter.getCount()-1  && adapter.getData().size() > 6) {
                    //处理更多照片逻辑
                    Navigetor.navigateToImageWall(getActivity(),  mine);

                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("photos", photoList);
                    bundle.putSerializable("position", position - 1); //点击的位置 从0开始
                    bundle.putInt("type", 2);
                    bundle.putSerializable("user_info",mine);
                    CommonUtils.launchActivity(getActivity(), MYPhotoPreviewActivity.class, bundle);
                }
            }
        }
    }

    /**
     * Unregistering here matches the register in onViewCreated, so handlers stop touching views
     * once they are destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Finds the deleted photo by comparing ids as strings, starting at 0 so the upload tile is
     * checked too, and stops at the first match. With no match nothing changes. Otherwise the
     * photo is removed, the count drops by one, the title is updated, and photoList is rebuilt
     * from adapter positions 1 and up so preview indices stay aligned. Example: [tile, A, B, C]
     * with B deleted becomes [tile, A, C] and photoList [A, C].
     */
    public void onEventMainThread(DeletePhotoEvent event){
        int index = -1;
        ImageWall imageWall = event.getPhotoModel().getImageWall();
        for (int i=0;i<adapter.getCount();i++){
            String itemId = adapter.getItem(i).getId()+"";
            if(itemId.equals(imageWall.getId())){
                index = i;
                break;
            }
        }
        if(index!=-1){
            adapter.remove(index);
            mine.getBaseUserInfo().setPhotoCount(mine.getBaseUserInfo().getPhotoCount()-1);
            tv_photos.setText(getString(R.string.personal_photos, "" + mine.getBaseUserInfo().getPhotoCount()));
            photoList = new ArrayList<>();
            for (int i = 1; i < adapter.getCount(); i++) {
                MYPhotoModel photoModel = new MYPhotoModel();
                Photo photo = (Photo) adapter.getData().get(i);
                photoModel.setOriginalPath(photo.getImg().getUrl());
                ImageWall newimageWall = new ImageWall();
                newimageWall.setId(photo.getId() + "");
                newimageWall.setImg(photo.getImg());
                newimageWall.setText(photo.getText());
                photoModel.setImageWall(newimageWall);
                photoList.add(photoModel);
            }
        }
    }
    /**
     * Same pattern as showWheelViewDialog: dismiss any previous dialog, pass the type and group 0
     * as arguments, and show it on the child fragment manager.
     */
    private void showLocationDialog(int type) {
        if(wheelViewLocationDialog !=null){
            wheelViewLocationDialog.dismiss();
        }
        wheelViewLocationDialog = new WheelViewLocationDialog();
        Bundle b = new Bundle();
        b.putInt("args_type", type);
        b.putInt("args_group", 0);
        wheelViewLocationDialog.setArguments(b);
        wheelViewLocationDialog.show(getChildFragmentManager(), "WheelViewLocationDialog");
    }

    /**
     * Holds one more-info row's section type and its content as it was when the row was built, and
     * opens the editor with them.
     */
    private class EditMoreInfoClickListener implements View.OnClickListener{

        String content;
        String editMoreInfoType;
        EditMoreInfoClickListener(String editMoreInfoType,String content){
            this.editMoreInfoType = editMoreInfoType;
            this.content = content;
        }
        @Override
        public void onClick(View v) {
            Navigetor.navigateToEditMoreInfo(getActivity(), editMoreInfoType, content);
        }

    }
}
