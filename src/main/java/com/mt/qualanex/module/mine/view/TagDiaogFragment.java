/*
 * Shows a paged tag picker in a dialog. Once the view is bound, it fetches tag groups from TagApi
 * and builds one grid page and one dot indicator per group. Pages, adapters, dots and mTags share
 * the same index, so group i uses adapters.get(i) and dotViews.get(i). Tags preselected through
 * the EXTRA_SELECTED_TAGS argument seed the running count and every adapter. Commit collects
 * checked tags from all adapters, rejects empty or over-twelve selections, uploads them, posts an
 * EditTagEvent and closes.
 */
package com.mt.qualanex.module.mine.view;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualanex.R;
import com.mt.qualanex.app.BaseDialogFragment;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.module.main.event.EditTagEvent;
import com.mt.qualanex.module.mine.adapter.MyTagAdapter;
import com.mt.qualanex.module.mine.api.TagApi;
import com.mt.qualanex.module.mine.bean.TagType;
import com.mt.qualanex.module.mine.response.TagResponse;
import com.mt.qualanex.utils.DisplayUtil;
import com.mt.qualanex.utils.LogUtils;
import com.mt.qualanex.utils.NetUtil;
import com.mt.qualanex.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 标签选择弹出框
 * @see MyTagAdapter
 * @see TagApi
 * @see TagType
 */
public class TagDiaogFragment extends BaseDialogFragment {
    @Bind(R.id.view_pager)
    ViewPager view_pager;
    @Bind(R.id.iv_tag_del)
    ImageView iv_tag_del;

    @Bind(R.id.rl_dots)
    LinearLayout rl_dots;
    @Bind(R.id.tv_tag_type)
    TextView tv_tag_type;

    /**
     * Holds one adapter per page, in the same order as mTags; commit reads their selection maps.
     */
    private List<MyTagAdapter> adapters;
    private TagPagerAdapter tagPagerAdapter;
    private List<TagType> mTags;
    private LayoutInflater mInflater;
    private List<View> dotViews;
    /**
     * Running count of checked tags across all pages, adjusted on each grid click; it starts at
     * the number of preselected tags.
     */
    private int selectedTagsCount;
    /**
     * Tags passed in as already chosen and handed to every MyTagAdapter; stays null when no
     * arguments are given.
     */
    private ArrayList<String> extraSelectedTags;
    List<String> appearanceTagList;

    public final static String EXTRA_SELECTED_TAGS = "selected_tags";

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content is set, which is why this
        // runs here rather than after inflation.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A fully transparent background (alpha 0) leaves only the inflated layout visible instead
        // of the default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View v = inflater.inflate(R.layout.mine_dialog_tag, null);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this,view);
        selectedTagsCount = 0;
        if(getArguments()!=null) {
            extraSelectedTags = getArguments().getStringArrayList(EXTRA_SELECTED_TAGS);
            selectedTagsCount = extraSelectedTags.size();
        }
        init();
    }

    private void init() {
        mInflater = LayoutInflater.from(getActivity());
        // The waiting dialog stays up until getTagsSuccess dismisses it at its end.
        showWaitingDialog();
        TagApi.getInstance().getTags(new TagApi.GetTagsListener() {
            @Override
            public void onGetTagsSuccess(TagResponse response) {
                // The request can finish after the dialog has been closed; updating views then
                // would touch a dead UI.
                if (isAdded()) {
                    if (response.getErrCode() == 0) {
                        getTagsSuccess(response.getItems());
                    } else {
                        showError(response.getErrMsg());
                    }

                }
            }

            @Override
            public void onError(Exception error) {
                if (isAdded()) {
                    // Failures are reported as no connection when the device is offline, and as a
                    // server error otherwise.
                    if (!NetUtil.isNetworkConnected(MYApplication.getInstance())) {
                        showError(MYApplication.getInstance().getString(R.string.no_net_connect));
                    } else {
                        showError(MYApplication.getInstance().getString(R.string.server_error));
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the whole pager from the fetched groups; old dots are removed first so a repeated
     * call does not stack indicators.
     */
    public void getTagsSuccess(List<TagType> tags) {
        mTags = tags;
        List<View> views = new ArrayList<>();
        adapters = new ArrayList<MyTagAdapter>();
        rl_dots.removeAllViews();
        dotViews = new ArrayList<View>();
        for (int i = 0; i < tags.size(); i++) {
            LinearLayout content = (LinearLayout) mInflater.inflate(R.layout.tag_layout,null,false);
            GridView tagFlowLayout = (GridView) content.findViewById(R.id.tag_flow);
            // Every page's adapter receives the same preselected list alongside its own group's
            // tags.
            final MyTagAdapter adapter = new MyTagAdapter(getActivity(),R.layout.tag_item,tags.get(i).getTags(),extraSelectedTags);
            adapters.add(adapter);
            tagFlowLayout.setAdapter(adapter);
            tagFlowLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The map holds the checked state per grid position and is changed in place;
                    // the adapter is then notified so it redraws.
                    HashMap<Integer, Boolean> map = adapter.getIsSelected();
                    boolean isChecked = map.get(position);
                    if(!isChecked){
                        selectedTagsCount++;
                    }else{
                        selectedTagsCount--;
                    }
                    LogUtils.e("selectedTagsCount", "" + selectedTagsCount);
                    // The count moves before the limit check. With 12 already checked, checking
                    // one more gives 13, so the count is set back to 12 and the tag is not
                    // toggled. While the count is at most 12, unchecking lowers it and passes.
                    if(selectedTagsCount >= 13){
                        // 设置为最大值
                        selectedTagsCount = 12;
                        ToastUtil.showToast(getActivity(),"最多12个标签!");
                    }else{
                        map.put(position, !isChecked);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
            views.add(content);

            //底部小点
            ImageView dot = new ImageView(getActivity());

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = DisplayUtil.dip2px(getActivity(),15.0f);

            // The pager starts on page 0, so only the first dot begins highlighted.
            if(i == 0){
                dot.setBackgroundResource(R.drawable.dot_seleced);
            }else{
                dot.setBackgroundResource(R.drawable.dot_normal);
            }
            rl_dots.addView(dot, params);

            // Dot i is stored at index i so onPageSelected can address it by page position.
            dotViews.add(i,dot);
        }
        TagPagerAdapter tagPagerAdapter = new TagPagerAdapter(views);
        view_pager.setAdapter(tagPagerAdapter);
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Page positions index mTags directly, so the title shown is the group now on
                // screen.
                tv_tag_type.setText(mTags.get(position).getTitle());
                for (int i = 0; i < dotViews.size(); i++) {
                    if(i == position){
                        dotViews.get(position).setBackgroundResource(R.drawable.dot_seleced);
                    }else{
                        dotViews.get(i).setBackgroundResource(R.drawable.dot_normal);
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        dismissWaitingDialog();
    }

    /**
     * Receives clicks from both the close icon and the commit button, dispatched by view id.
     */
    @OnClick({R.id.iv_tag_del,R.id.tv_commit})
    public void onViewClick(View v){
        switch (v.getId()){
            case R.id.iv_tag_del:
                dismiss();
                break;
            case R.id.tv_commit:
                final ArrayList<String> selectTags = new ArrayList<>();

                // adapters is null until tags have loaded, so committing early yields an empty
                // list and the 'choose tags' toast.
                if(adapters != null) {

                    for (int i = 0; i < adapters.size(); i++) {
                        HashMap<Integer, Boolean> map = adapters.get(i).getIsSelected();
                        // Treats map keys as grid positions 0..size-1 and maps each checked
                        // position j to the tag at the same index in group i.
                        for (int j = 0; j < map.size(); j++) {
                            boolean isChecked = map.get(j);
                            if(isChecked){
                                selectTags.add(mTags.get(i).getTags().get(j));
                            }
                        }
                    }
                }
                if(selectTags.isEmpty()){
                    ToastUtil.showToast(getActivity(),"请选择标签!");
                    return;
                }

                // The click handler caps the running count, but this check counts the tags
                // actually gathered from the maps rather than trusting selectedTagsCount.
                if(selectTags.size() > 12){
                    ToastUtil.showToast(getActivity(),"最多12个标签!");
                    return;
                }
                uploadTags(selectTags);
                break;
        }
    }

    /**
     * On success the chosen list is broadcast as an EditTagEvent before the dialog closes, so
     * subscribers receive exactly the tags that were uploaded.
     */
    private void uploadTags(final ArrayList<String> selectTags) {
        TagApi.getInstance().uploadTags(selectTags, new TagApi.UploadTagsListener() {
            @Override
            public void onUploadSuccess() {
                EventBus.getDefault().post(new EditTagEvent(selectTags));
                dismiss();

            }

            @Override
            public void onError(Exception error) {
                if(!NetUtil.isNetworkConnected(MYApplication.getInstance())){
                    showError(MYApplication.getInstance().getString(R.string.no_net_connect));
                }else{
                    showError(MYApplication.getInstance().getString(R.string.server_error));
                }
            }
        });

    }

    class TagPagerAdapter extends PagerAdapter{
        List<View> views;

        public TagPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // Removes the page view when the pager drops it. instantiateItem later re-adds the
            // same stored view, so pages are built once in getTagsSuccess and reused.
            View view = (View) object;
            ((ViewPager)container).removeView(view);
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            ((ViewPager)container).addView(views.get(position));
            return views.get(position);
        }
    }
}
