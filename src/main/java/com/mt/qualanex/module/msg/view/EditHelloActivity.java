/*
 * Lets the user write their greeting. onCreate first adds a watcher that keeps the counter and the
 * Save colour in step with the text, then seeds the field from the intent. The title buttons go
 * through onViewClick: left closes without a result, and right runs save. save validates the
 * trimmed text and hands it back to the caller.
 */
package com.mt.qualanex.module.msg.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.qualanex.R;
import com.mt.qualanex.app.BaseActivity;
import com.mt.qualanex.utils.CommonUtil;
import com.mt.qualanex.utils.ToastUtil;

/**
 * Edits my own greeting (打招呼语). It starts from the text in "extra_hello" and, on "保存",
 * returns RESULT_OK with the new text in the same extra.
 */
public class EditHelloActivity extends BaseActivity {

    public static final String EXTRA_HELLO = "extra_hello";
    /**
     * Used for the counter text and to cap the first cursor position; nothing in this class
     * rejects longer text.
     */
    public static final int MAX_LENGTH = 50;

    @Bind(R.id.et_hello)
    EditText et_hello;
    @Bind(R.id.tv_count)
    TextView tv_count;

    @Override
    public void setTitle() {
        tvTitle.setText("自定义招呼语");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("保存");
        tvRight.setTextColor(Color.parseColor("#33ffffff"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_activity_edit_hello);
        // The watcher is added before the setText below, so a prefilled greeting also updates the
        // counter and the Save colour.
        et_hello.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, 12 typed characters show "12/50"; leading and trailing spaces count
                // here even though save trims them.
                tv_count.setText(s.length() + "/" + MAX_LENGTH);
                // Save is dimmed while there is nothing to save.
                tvRight.setTextColor(Color.parseColor(TextUtils.isEmpty(s.toString().trim()) ? "#33ffffff" : "#ffffff"));
            }
        });
        String hello = getIntent().getStringExtra(EXTRA_HELLO);
        // Starts at zero so an absent or empty extra still shows a counter; a prefill then
        // overwrites it through the watcher.
        tv_count.setText("0/" + MAX_LENGTH);
        if (!TextUtils.isEmpty(hello)) {
            et_hello.setText(hello);
            // Puts the cursor at the end of the prefilled text, capped at MAX_LENGTH.
            et_hello.setSelection(Math.min(hello.length(), MAX_LENGTH));
        }
    }

    @OnClick({R.id.tv_left, R.id.tv_right})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                save();
                break;
        }
    }

    private void save() {
        // Only the trimmed text is checked and returned, so surrounding spaces never reach the
        // caller.
        String hello = et_hello.getText().toString().trim();
        if (TextUtils.isEmpty(hello)) {
            // Text made only of spaces also ends here, because it is empty after trimming.
            ToastUtil.showToast(this, "请填写招呼语！");
        } else if (CommonUtil.containsEmoji(hello)) {
            ToastUtil.showToast(this, "招呼语不能含有表情，请检查后重新编辑");
        } else {
            // The caller reads the result under the same EXTRA_HELLO key it used to send the
            // starting text.
            Intent data = new Intent();
            data.putExtra(EXTRA_HELLO, hello);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
