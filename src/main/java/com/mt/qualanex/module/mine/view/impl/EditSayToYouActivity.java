/*
 * Screen for editing the short "say to you" message. onCreate fills the editor from an optional
 * intent extra, and a watcher dims the save label while the text is blank. Save checks the text,
 * sends it as a SpouseCriteria through SpouseCriteriaApi and shows a waiting dialog. On success it
 * posts EditSayToYouEvent and closes; on failure it shows a network or server message chosen by
 * connectivity.
 */
package com.mt.qualanex.module.mine.view.impl;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.qualanex.R;
import com.mt.qualanex.app.BaseActivity;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.module.main.bean.SpouseCriteria;
import com.mt.qualanex.module.mine.api.SpouseCriteriaApi;
import com.mt.qualanex.module.mine.event.EditSayToYouEvent;
import com.mt.qualanex.utils.CommonUtil;
import com.mt.qualanex.utils.NetUtil;
import com.mt.qualanex.utils.ToastUtil;

import de.greenrobot.event.EventBus;

public class EditSayToYouActivity extends BaseActivity {
    public static final String EXTRA_KEY_SAY_TO_YOU = "extra_key_say_to_you";

    /**
     * Empty by default, so the prefill is skipped when the extra is absent.
     */
    private String sayToYou = "";

    @Override
    public void setTitle() {
        tvTitle.setText("想对你说");
        tvRight.setText("保存");
        // Starts dimmed; the watcher brightens it once the text is non-blank.
        tvRight.setTextColor(Color.parseColor("#33ffffff"));
    }



    @Bind(R.id.et_about_me)
    EditText et_about_me;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_activity_edit_say_to_you);
        if (getIntent().hasExtra(EXTRA_KEY_SAY_TO_YOU)) {
            sayToYou = getIntent().getStringExtra(EXTRA_KEY_SAY_TO_YOU);
        }
        et_about_me.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString().trim())) {
                    tvRight.setTextColor(Color.parseColor("#33ffffff"));
                } else {
                    tvRight.setTextColor(Color.parseColor("#ffffff"));
                }
            }
        });
        // setText fires the watcher, so the save colour reflects the prefilled text.
        if (!TextUtils.isEmpty(sayToYou)) {
            et_about_me.setText(sayToYou);
            et_about_me.setSelection(sayToYou.length());
        }
    }

    @OnClick({R.id.tv_left, R.id.tv_right})
    public void onViewCLick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                save();
                break;
        }
    }

    /**
     * Blank text only shows "请填写内容！". Otherwise it checks the text with CommonUtil.isQualifiedName
     * and sends the trimmed text as the only field set on a new SpouseCriteria.
     */
    public void save() {
        if (!TextUtils.isEmpty(et_about_me.getText().toString().trim())) {
            SpouseCriteria spouseCriteria = new SpouseCriteria();
            if (TextUtils.isEmpty(et_about_me.getText().toString().trim())) {
                ToastUtil.showToast(this, "内容不能为空");

            } else if (!CommonUtil.isQualifiedName(et_about_me.getText().toString().trim())) {
                ToastUtil.showToast(this, "想对你说不能含有表情，请检查后重新编辑");
            } else {
                spouseCriteria.setSayToU(et_about_me.getText().toString().trim());

                // Both the success path and showError close this dialog.
                showWaitingDialog();
                SpouseCriteriaApi.getInstance().editSpouseCriteria(spouseCriteria, new SpouseCriteriaApi.OnEditSpouseCriteriaListener() {
                    @Override
                    public void onEditSuccess(String json) {
                        dismissWaitingDialog();

                        // Re-reads the editor, so listeners get the text as it is when the reply
                        // arrives.
                        EventBus.getDefault().post(new EditSayToYouEvent(et_about_me.getText().toString().trim()));
                        finish();
                    }

                    @Override
                    public void onError(Exception e) {
                        // The message depends on whether the device has a network connection when
                        // the error arrives.
                        if (!NetUtil.isNetworkConnected(MYApplication.getInstance())) {
                            showError(MYApplication.getInstance().getString(R.string.no_net_connect));
                        } else {
                            showError(MYApplication.getInstance().getString(R.string.server_error));
                        }
                    }
                });
            }

        } else {
            ToastUtil.showToast(this, "请填写内容！");
        }
    }

    /**
     * Closes the waiting dialog before showing the message, for any failed request.
     */
    public void showError(String msg) {
        dismissWaitingDialog();
        ToastUtil.showToast(this, msg);
    }


}
