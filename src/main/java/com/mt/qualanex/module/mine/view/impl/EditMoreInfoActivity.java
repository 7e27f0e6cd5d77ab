/*
 * Screen for editing one of three free-text profile sections: family, job or emotion. The section
 * is chosen by an intent extra. onCreate reads the type and any existing text, inflates the layout
 * and installs a watcher that caps the text at 300 counted words and keeps the counter and
 * save-label colour current. setTitle fills the title, hint and five sample texts for the type,
 * and a reusable popup cycles through those samples. Save validates the text and passes a
 * BaseUserInfo to the presenter, which replies through showLoading, showError or
 * saveMoreInfoSuccess.
 */
package com.mt.qualanex.module.mine.view.impl;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.qualanex.R;
import com.mt.qualanex.app.BaseMvpActivity;
import com.mt.qualanex.common.bean.BaseUserInfo;
import com.mt.qualanex.module.mine.event.EditMoreInfoEvent;
import com.mt.qualanex.module.mine.presenter.EditMoreInfoPresenter;
import com.mt.qualanex.module.mine.view.EditMoreInfoView;
import com.mt.qualanex.utils.CommonUtil;
import com.mt.qualanex.utils.SystemUtil;
import com.mt.qualanex.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class EditMoreInfoActivity extends BaseMvpActivity<EditMoreInfoView, EditMoreInfoPresenter> implements EditMoreInfoView {

    @Bind(R.id.tv_count)
    TextView tv_count;

    @Bind(R.id.et_content)
    EditText et_content;

    public static final String EXTRA_KEY_MORE_INFO = "extra_key_more_info";
    public static final String EXTRA_KEY_EDIT_TYPE = "extra_key_edit_type";

    public static final String TYPE_FAMILY = "type_family";
    public static final String TYPE_JOB = "type_job";
    public static final String TYPE_EMOTION = "type_emotion";

    /**
     * One of the TYPE_* constants, read from the intent; it selects the title, the samples and the
     * field that gets saved.
     */
    private String mEditType;
    private String moreInfo;
    /**
     * Snapshot of the editor text taken before each edit so an over-limit edit can be rolled back.
     */
    private String beforeTextChanged;

    /**
     * Five entries for a recognised type, rebuilt by setTitle; it is empty for any other type.
     */
    private ArrayList<String> samples = new ArrayList<>();
    int curSampleIndex;

    /**
     * Built on first use and then reused, so curSampleIndex carries over between showings.
     */
    PopupWindow samplePopup;
    @Override
    public void setTitle() {
        tvRight.setText("保存");
        tvRight.setVisibility(View.VISIBLE);
        // Clearing first keeps repeated setTitle calls from stacking duplicate samples.
        samples.clear();
        if (TYPE_FAMILY.equals(mEditType)) {
            tvTitle.setText(getString(R.string.moreinfo_family));

            et_content.setHint("介绍一下自己的家庭情况吧，比如父母的背景、兄弟姐妹的情况等，让TA更快地了解你。");

            samples.add(getString(R.string.moreinfo_family_sample1));

            samples.add(getString(R.string.moreinfo_family_sample2));

            samples.add(getString(R.string.moreinfo_family_sample3));

            samples.add(getString(R.string.moreinfo_family_sample4));

            samples.add(getString(R.string.moreinfo_family_sample5));

        } else if (TYPE_JOB.equals(mEditType)) {
            tvTitle.setText(getString(R.string.moreinfo_job));

            et_content.setHint("一份职业，一种人生，谈谈自己目前的职业以及对自己事业的规划。");

            samples.add(getString(R.string.moreinfo_job_sample1));

            samples.add(getString(R.string.moreinfo_job_sample2));

            samples.add(getString(R.string.moreinfo_job_sample3));

            samples.add(getString(R.string.moreinfo_job_sample4));

            samples.add(getString(R.string.moreinfo_job_sample5));

        } else if (TYPE_EMOTION.equals(mEditType)) {
            tvTitle.setText(getString(R.string.moreinfo_emotion));

            et_content.setHint("不是在乎过去，而是经历之后，你改变了什么，如果愿意，请简述一下对于亲密关系、爱情婚姻的看法。");

            samples.add(getString(R.string.moreinfo_emotion_sample1));

            samples.add(getString(R.string.moreinfo_emotion_sample2));

            samples.add(getString(R.string.moreinfo_emotion_sample3));

            samples.add(getString(R.string.moreinfo_emotion_sample4));

            samples.add(getString(R.string.moreinfo_emotion_sample5));

        }
    }

    /**
     * Also closes the waiting dialog opened by showLoading, so a failed save does not leave it on
     * screen.
     */
    @Override
    public void showError(String msg) {
        ToastUtil.showToast(this, msg);
        dismissWaitingDialog();
    }

    @NonNull
    @Override
    public EditMoreInfoPresenter createPresenter() {
        return new EditMoreInfoPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEditType = getIntent().getStringExtra(EXTRA_KEY_EDIT_TYPE);
        if (getIntent().hasExtra(EXTRA_KEY_MORE_INFO)) {
            moreInfo = getIntent().getStringExtra(EXTRA_KEY_MORE_INFO);
        }
        setContentView(R.layout.activity_mine_edit_moreinfo);
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before every change, including the rollback below, so it always holds the
                // text just before the latest edit.
                beforeTextChanged = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Empty text shows 0/300 without calling the counter.
                if (TextUtils.isEmpty(s.toString())) {

                    tv_count.setText("0/300");
                } else {
                    // The limit is in the units of SystemUtil.statisticsWordCount, not in
                    // characters.
                    int wordCnt = SystemUtil.statisticsWordCount(s.toString());
                    // Example: if a paste brings the count to 301, the field is reset to the
                    // snapshot. That setText fires this watcher again with the restored text,
                    // whose pass updates the counter.
                    if (wordCnt > 300) {
                        // Over the limit: restore the text from before this edit
                        et_content.setText(beforeTextChanged);
                        changeColor(beforeTextChanged);
                    } else {
                        tv_count.setText(wordCnt + "/300");
                        changeColor(s.toString());

                    }

                }
            }
        });

        // Prefilling through setText fires the watcher, so the counter and save colour match the
        // existing text.
        if (!TextUtils.isEmpty(moreInfo)) {
            et_content.setText(moreInfo);
            // If the incoming text counts over 300, the watcher rolls the field back, and
            // moreInfo.length() can then exceed the field's length. setSelection throws in that
            // case, and the catch lets onCreate finish.
            try {
                et_content.setSelection(moreInfo.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dims the save label to 0x33 alpha when the text is blank after trimming, and shows it fully
     * white otherwise. Only the look changes, because saveMoreInfo does its own empty check.
     */
    private void changeColor(String s) {
        if (TextUtils.isEmpty(s.trim())) {
            tvRight.setTextColor(Color.parseColor("#33ffffff"));
        } else {
            tvRight.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    @OnClick({R.id.tv_left, R.id.tv_sample_show, R.id.tv_right})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                saveMoreInfo();

                break;
            case R.id.tv_sample_show:
                showSamplePopup(v);
                break;
        }
    }

    private void showSamplePopup(View v) {
        // Closes the soft keyboard before the popup appears.
        hideKeyBoard();
        // The first build shows sample 0 and resets the index; later calls just show the popup
        // again.
        if (samplePopup == null) {
            View samplePopupContentView = LayoutInflater.from(this).inflate(R.layout.mine_popup_more_info, null, false);

            final TextView tv_content = (TextView) samplePopupContentView.findViewById(R.id.tv_content);
            tv_content.setText(samples.get(0));
            curSampleIndex = 0;
            samplePopupContentView.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Wraps around: with five samples, index 4 goes back to 0, and any other index
                    // moves up by one.
                    if (curSampleIndex == samples.size() - 1) {
                        tv_content.setText(samples.get(0));
                        curSampleIndex = 0;
                    } else {
                        curSampleIndex++;
                    }
                    tv_content.setText(samples.get(curSampleIndex));
                }
            });
            // A focusable popup with a background and outside-touch enabled is dismissed by a tap
            // outside it.
            samplePopup = new PopupWindow(samplePopupContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            ColorDrawable dw = new ColorDrawable(0xffffffff);
            samplePopup.setBackgroundDrawable(dw);
            samplePopup.setOutsideTouchable(true);
        }

        // Anchored just below the view that was tapped.
        samplePopup.showAsDropDown(v);
    }






    @Override
    public void showLoading() {
        showWaitingDialog();
    }

    /**
     * Rejects blank text, then text that fails CommonUtil.isQualifiedName, which the message
     * describes as containing emoji. It sets only the field for the current type, so the request
     * carries just that section. The presenter reports back through saveMoreInfoSuccess or
     * showError.
     */
    @Override
    public void saveMoreInfo() {
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(this, "内容不能为空！");
        } else if (!CommonUtil.isQualifiedName(content.toString())) {
            ToastUtil.showToast(this, "内容不能含有表情，请检查后重新编辑");
        } else {
            BaseUserInfo baseUserInfo = new BaseUserInfo();
            if (TYPE_FAMILY.equals(mEditType)) {
                baseUserInfo.setFamilyDesc(content);
            } else if (TYPE_JOB.equals(mEditType)) {
                baseUserInfo.setJobPlan(content);
            } else if (TYPE_EMOTION.equals(mEditType)) {
                baseUserInfo.setEmotionExperience(content);
            }
            presenter.editMoreInfoProfile(baseUserInfo);
        }
    }

    /**
     * The event carries the editor's current trimmed text to listeners elsewhere. A per-type
     * preference is then set to "1" before the screen closes.
     */
    @Override
    public void saveMoreInfoSuccess() {
        dismissWaitingDialog();
        String content = et_content.getText().toString().trim();
        EventBus.getDefault().post(new EditMoreInfoEvent(mEditType, content));
        if (mEditType.equals(EditMoreInfoActivity.TYPE_FAMILY)) {
            writePreference("PROP_KEY_USER_MOREINFO_FAMILY", "1");
        } else if (mEditType.equals(EditMoreInfoActivity.TYPE_JOB)) {
            writePreference("PROP_KEY_USER_MOREINFO_JOB", "1");
        } else if (mEditType.equals(EditMoreInfoActivity.TYPE_EMOTION)) {
            writePreference("PROP_KEY_USER_MOREINFO_EMOTION", "1");
        }
        finish();
    }


}
