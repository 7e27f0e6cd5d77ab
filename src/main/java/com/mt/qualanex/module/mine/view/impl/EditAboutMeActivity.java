/*
 * Edits the user's self-introduction, which arrives through the about_me intent extra and is
 * capped at 300 counted words. A TextWatcher keeps the counter and the save button's brightness in
 * step with the text, and it rolls back any edit that goes past the cap. On save the text goes to
 * the presenter inside a BaseUserInfo. On success, saveSuccess posts the trimmed text on EventBus
 * and closes the screen.
 */
package com.mt.qualanex.module.mine.view.impl;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.qualanex.R;
import com.mt.qualanex.app.BaseMvpActivity;
import com.mt.qualanex.common.bean.BaseUserInfo;
import com.mt.qualanex.module.mine.event.EditAboutMeEvent;
import com.mt.qualanex.module.mine.presenter.EditAboutMePresenter;
import com.mt.qualanex.module.mine.view.EditAboutMeView;
import com.mt.qualanex.utils.CommonUtil;
import com.mt.qualanex.utils.SystemUtil;
import com.mt.qualanex.utils.ToastUtil;

import de.greenrobot.event.EventBus;

public class EditAboutMeActivity extends BaseMvpActivity<EditAboutMeView, EditAboutMePresenter> implements EditAboutMeView {
    public static final String EXTRA_KEY_ABOUT_ME = "about_me";

    @Bind(R.id.et_about_me)
    EditText et_about_me;

    @Bind(R.id.tv_count)
    TextView tv_count;

    String aboutMe;
    /**
     * Snapshot of the text taken before each edit, used to undo an edit that goes past the word
     * cap.
     */
    private String beforeTextChanged;
    @Override
    public void setTitle() {
        tvTitle.setText("自我介绍");
        tvRight.setText("保存");
        tvRight.setTextColor(Color.parseColor("#33ffffff"));
    }

    @Override
    @NonNull
    public EditAboutMePresenter createPresenter() {
        return new EditAboutMePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_activity_edit_about_me);

        if (getIntent().hasExtra(EXTRA_KEY_ABOUT_ME)){
            aboutMe = getIntent().getStringExtra(EXTRA_KEY_ABOUT_ME);
        }


        et_about_me.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeTextChanged = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Empty text shows 0/300. Above 300 counted words, the previous text is put back; that
            // setText fires the watcher again with the restored text, which is within the cap and
            // so rewrites the counter. Otherwise the counter shows the count, for example 12 words
            // gives 12/300.
            @SuppressWarnings("all")
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    tv_count.setText("0/300");
                } else {
                    int wordCount = SystemUtil.statisticsWordCount(s.toString());
                    if (wordCount > 300) {
                        et_about_me.setText(beforeTextChanged);
                        changeColor(beforeTextChanged);
                        ToastUtil.showToast(EditAboutMeActivity.this, R.string.word_exceed);
                    } else {
                        tv_count.setText(wordCount + "/300");
                        changeColor(s.toString());
                    }
                }

            }
        });

        // Prefills only after the watcher is attached, so the counter and save-button colour
        // reflect the initial text; the cursor is then moved to the end.
        if (!TextUtils.isEmpty(aboutMe)){
            et_about_me.setText(aboutMe);
            et_about_me.setSelection(et_about_me.getText().length());
        }
    }


    /**
     * Translucent white for blank or whitespace-only text, solid white otherwise. This is only a
     * visual cue; save does its own checks.
     */
    private void changeColor(String s) {
        if ( TextUtils.isEmpty(s.trim())) {
            tvRight.setTextColor(Color.parseColor("#33ffffff"));
        } else {
            tvRight.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    @OnClick({R.id.tv_right, R.id.tv_left})
    public void onViewCLick(View v) {

        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                save();
                break;
            default:
                break;
        }
    }


    /**
     * Checks the trimmed text: empty text is refused, and text failing CommonUtil.isQualifiedName
     * is refused with a message about emoji. Only then is it wrapped in a BaseUserInfo and passed
     * to the presenter.
     */
    @Override
    public void save() {
        String aboutMe = this.et_about_me.getText().toString().trim();
        if (TextUtils.isEmpty(aboutMe)) {
            ToastUtil.showToast(this, "请填写自我介绍！");
            return;
        }
        if (!CommonUtil.isQualifiedName(aboutMe.toString())) {
            ToastUtil.showToast(this, "自我介绍不能含有表情，请检查后重新编辑");
            return;
        }
        BaseUserInfo baseUserInfo = new BaseUserInfo();
        baseUserInfo.setAboutMe(et_about_me.getText().toString().trim());
        presenter.editProfile(baseUserInfo);
    }

    @Override
    public void saveSuccess() {
        dismissWaitingDialog();
        EventBus.getDefault().post(new EditAboutMeEvent(et_about_me.getText().toString().trim()));
        finish();
    }

    @Override
    public void showLoading() {
        showWaitingDialog();
    }

    @Override
    public void showError(String msg) {
        dismissWaitingDialog();
        ToastUtil.showToast(this, msg);
    }


}
