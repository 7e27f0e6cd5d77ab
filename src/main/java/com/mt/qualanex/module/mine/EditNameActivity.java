/*
 * Screen for editing one text value, chosen by the "type" and "group_type" intent extras and
 * prefilled from the "content" extra. onCreate reads these extras right after super.onCreate,
 * because the submit handler and the watcher setup both branch on them. For nicknames, a text
 * watcher strips disallowed characters and rolls back edits that exceed a weighted length limit.
 * Tapping the right title button shows a waiting dialog and sends the trimmed text through the
 * profile API or the spouse criteria API. On err 0 the callback posts an EditContentEvent and
 * closes the screen; otherwise it toasts the server's msg.
 */
package com.mt.qualanex.module.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.qualanex.R;
import com.mt.qualanex.app.BaseActivity;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.api.BaseProfileApi;
import com.mt.qualanex.common.bean.BaseUserInfo;
import com.mt.qualanex.module.main.bean.SpouseCriteria;
import com.mt.qualanex.module.mine.api.SpouseCriteriaApi;
import com.mt.qualanex.module.mine.event.EditContentEvent;
import com.mt.qualanex.utils.CommonUtil;
import com.mt.qualanex.utils.LogUtils;
import com.mt.qualanex.utils.NetUtil;
import com.mt.qualanex.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditNameActivity extends BaseActivity{

    /**
     * Picks the title for nickname, job or family rank from type; any other type leaves the title
     * text unchanged, while the right button always reads "提交" (submit).
     */
    @Override
    public void setTitle() {
        switch (type){
            case TYPE_NAME:
                tvTitle.setText("设置昵称");
                break;
            case TYPE_JOB:
                tvTitle.setText("设置工作");
                break;
            case TYPE_FAMILY_RANK:
                tvTitle.setText("设置家中排行");
                break;
        }
        tvRight.setText("提交");
    }

    /**
     * Intent extra key for the field being edited; its value is one of the TYPE_ constants.
     */
    public static final String EDIT_TYPE = "type";

    /**
     * Intent extra key selecting which API saves the value; its value is GROUP_PERSONAL_INFO or
     * GROUP_CRITERIA_INFO.
     */
    public static final String GROUP_TYPE = "group_type";

    public static final int GROUP_PERSONAL_INFO = 0;

    public static final int GROUP_CRITERIA_INFO = 1;

    public static final int TYPE_FAMILY_RANK =3;

    public static final int TYPE_JOB = 2;

    public static final int TYPE_NAME = 1;

    /**
     * Text as it stood before the latest nickname edit, kept so an over-long edit can be rolled
     * back from it.
     */
    private String beforeTextChanged;

    @Bind(R.id.et)
    EditText et;

    private int type;

    private int groupType;

    private String content;

    private static final String TAG = "EditNameActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to -1 when the extra is missing, so no title is set, no watcher is added and
        // handlerPersonalInfo fills no field.
        type = getIntent().getIntExtra(EDIT_TYPE,-1);
        // Defaults to GROUP_PERSONAL_INFO, so callers that omit the extra save through the profile
        // API.
        groupType = getIntent().getIntExtra(GROUP_TYPE,GROUP_PERSONAL_INFO);
        content = getIntent().getStringExtra("content");
        setContentView(R.layout.mine_activity_edit_name);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et.setText(content);
        // Places the cursor after the prefilled text instead of at its start.
        et.setSelection(content.length());

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input is ignored, so no dialog is shown and nothing is
                // sent.
                if (!TextUtils.isEmpty(et.getText().toString().trim())){
                    // Shown before dispatch; each save callback dismisses it again.
                    showWaitingDialog();
                    switch (groupType){
                        case GROUP_PERSONAL_INFO:
                            handlerPersonalInfo();
                            break;
                        case GROUP_CRITERIA_INFO:
                            handlerCriteriaInfo();
                            break;
                    }
                }
            }
        });

        switch (type){
            case TYPE_NAME:

                // Only the nickname field gets this watcher; job and family rank accept any text.
                et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        LogUtils.e(TAG, "beforeTextChanged" + s.toString());
                        // Saved on every change so onTextChanged can restore the previous value
                        // once the limit is crossed.
                        beforeTextChanged = s.toString();
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        LogUtils.e(TAG, "onTextChanged" + s.toString());
                        if (!TextUtils.isEmpty(s.toString())) {
                            // Each et.setText in this method runs the watcher again, so the
                            // replacement text passes through the same checks.
                            if (!CommonUtil.isQualifiedName(s.toString())) {
                                // 非昵称法定字符
                                String str = s.toString().replaceAll(" ", "");
                                String regex = "[^\\u4e00-\\u9fa5a-zA-Z0-9\\p{P}]";
                                Pattern p2 = Pattern.compile(regex);
                                Matcher m2 = p2.matcher(str);
                                str = m2.replaceAll("");
                                et.setText(str);
                                ToastUtil.showToast(EditNameActivity.this, "不能输入非法字符");
                            }else{
                                // Characters counted by CommonUtil.countChinese weigh 2 and all
                                // others weigh 1. Example: "ab张三李四王" weighs 5*2+2 = 12 and is
                                // allowed, but one more letter makes it 13 and triggers the
                                // rollback.
                                int bcountChinese = CommonUtil.countChinese(s.toString());
                                int bcountLetter = s.toString().length() - bcountChinese;
                                if (bcountChinese * 2 + bcountLetter > 12) {
                                    ToastUtil.showToast(EditNameActivity.this, "字数超过限制");
                                    // Restores the pre-edit text, trimmed by adapterString in case
                                    // the old text itself is over the limit.
                                    et.setText(adapterString(beforeTextChanged));
                                }
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        LogUtils.e(TAG, "afterTextChanged" + s.toString());
                        try {
                            // setText in onTextChanged resets the cursor, so this moves it back to
                            // the end; any exception from the selection is caught and printed.
                            et.setSelection(s.toString().length());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
                break;

        }

    }


    /**
     * Shortens an over-weight string in a single pass. If it is longer than 12 characters it keeps
     * the first 6; otherwise it drops the last character. Example: 7 Chinese characters weigh 14
     * and have length 7, so 6 remain; 13 letters weigh 13 and have length 13, so the first 6
     * remain. A string weighing 12 or less is returned unchanged.
     */
    public String adapterString(String string) {
        int bcountChinese = CommonUtil.countChinese(string);
        int bcountLetter = string.length() - bcountChinese;
        if (bcountChinese * 2 + bcountLetter > 12) {
            if (string.length() > 12) {
                string = string.substring(0, 6);
            }else{
                string = string.substring(0, string.length() - 1);
            }
        }
        return string;
    }

    /**
     * Sends the text as the criteria weight whatever type is set, and only when the trimmed text
     * is non-empty.
     */
    private void handlerCriteriaInfo() {
        String weight = et.getText().toString().trim();
        if (!TextUtils.isEmpty(weight)){
            saveWeight();
        }
    }

    /**
     * Builds a SpouseCriteria with only weight set and submits it. On success the field's trimmed
     * text is sent on as the new value.
     */
    private void saveWeight() {
        SpouseCriteria criteria = new SpouseCriteria();
        criteria.setWeight(et.getText().toString().trim());
        SpouseCriteriaApi.getInstance().editSpouseCriteria(criteria, new SpouseCriteriaApi.OnEditSpouseCriteriaListener() {
            @Override
            public void onEditSuccess(String json) {
                // Callbacks that arrive after the screen has started finishing are dropped, so no
                // dialog or toast touches a closing activity.
                if (!isFinishing()) {
                    dismissWaitingDialog();
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        int errCode = jsonObject.getInt("err");
                        // err 0 means saved: listeners receive the group, type and text through
                        // EventBus before the screen closes.
                        if (errCode == 0) {
                            EditContentEvent event = new EditContentEvent(groupType, type,
                                    et.getText().toString().trim());
                            EventBus.getDefault().post(event);
                            finish();
                        } else {
                            String msg = jsonObject.getString("msg");
                            ToastUtil.showToast(EditNameActivity.this, msg);
                        }
                    } catch (Exception e) {
                        // If the JSON fails to parse, the exception is only printed; the dialog is
                        // already dismissed and the screen stays open.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Exception ex) {
                if (!isFinishing()) {
                    dismissWaitingDialog();
                    // Checks connectivity at failure time to choose between the no-network message
                    // and the server-error message.
                    if (!NetUtil.isNetworkConnected(MYApplication.getInstance())) {
                        ToastUtil.showToast(EditNameActivity.this,
                                MYApplication.getInstance().getString(R.string.no_net_connect));
                    } else {
                        ToastUtil.showToast(EditNameActivity.this,
                                MYApplication.getInstance().getString(R.string.server_error));
                    }
                }
            }
        });
    }

    /**
     * Fills only the BaseUserInfo field that matches type and sends it through the profile API;
     * the callbacks below mirror those in saveWeight but skip the isFinishing check.
     */
    private void handlerPersonalInfo() {
        BaseUserInfo userInfo = new BaseUserInfo();
        switch (type){
            case TYPE_NAME:
                userInfo.setName(et.getText().toString().trim());
                break;
            case TYPE_JOB:
                userInfo.setJob(et.getText().toString().trim());
                break;
            case TYPE_FAMILY_RANK:
                userInfo.setFamilyRanking(et.getText().toString().trim());
                break;
        }
        BaseProfileApi.getInstance().editProfile(userInfo, new BaseProfileApi.OnEidtProfileListener() {
            @Override
            public void onEditSuccess(String json) {
                dismissWaitingDialog();
                try{
                    JSONObject jsonObject = new JSONObject(json);
                    int errCode = jsonObject.getInt("err");
                    if (errCode == 0){
                        EditContentEvent event = new EditContentEvent(groupType,type,
                                et.getText().toString().trim());
                        EventBus.getDefault().post(event);
                        finish();
                    }else{
                        String msg = jsonObject.getString("msg");
                        ToastUtil.showToast(EditNameActivity.this,msg);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception ex) {
                dismissWaitingDialog();
                if (!NetUtil.isNetworkConnected(MYApplication.getInstance())) {
                    ToastUtil.showToast(EditNameActivity.this,
                            MYApplication.getInstance().getString(R.string.no_net_connect));
                } else {
                    ToastUtil.showToast(EditNameActivity.this,
                            MYApplication.getInstance().getString(R.string.server_error));
                }
            }
        });
    }
}
