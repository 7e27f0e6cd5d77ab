/*
 * Screen that loads a list of greetings, lets the user pick either a list item or a custom
 * greeting, switch greetings on or off, and save the choice. onCreate sets up the list adapter and
 * asks the presenter to load. loadDataSuccess pulls out the entry with id 0 as the custom greeting
 * and shows the rest in the list. The custom choice is marked by iv_flag_select being activated,
 * and a list choice by an item whose select is 1; doSelect clears every item when the custom one
 * is chosen. On a successful save the chosen text is stored in a preference before the screen
 * finishes.
 */
package com.mt.qualanex.module.msg.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.qualanex.R;
import com.mt.qualanex.app.BaseMvpActivity;
import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.module.msg.adapter.SetupHelloAdapter;
import com.mt.qualanex.module.msg.bean.Hello;
import com.mt.qualanex.module.msg.event.SetupHelloEvent;
import com.mt.qualanex.module.msg.presenter.SetupHelloPresenter;
import com.mt.qualanex.module.msg.request.HelloRequest;
import com.mt.qualanex.module.msg.response.SetupHelloResponse;
import com.mt.qualanex.utils.EventUtil;
import com.mt.qualanex.utils.Navigetor;
import com.mt.qualanex.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SetupHelloActivity extends BaseMvpActivity<SetupHelloView, SetupHelloPresenter> implements SetupHelloView, CompoundButton.OnCheckedChangeListener {

    /**
     * Request code passed to the edit screen; onActivityResult matches it to take back the edited
     * text.
     */
    private static final int REQUEST_CODE_EDIT_HELLO = 1024;

    /**
     * Greeting with id 0 taken out of the loaded list; it stays null until a load finds one, and
     * then it fills the custom row.
     */
    private Hello customHello;

    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.iv_flag_select)
    ImageView iv_flag_select;
    @Bind(R.id.tv_content)
    TextView tv_content;
    @Bind(R.id.tv_content_op)
    TextView tv_content_op;
    @Bind(R.id.loading_layout)
    View loading_layout;
    @Bind(R.id.ll_content)
    LinearLayout ll_content;
    @Bind(R.id.cb_hello)
    CheckBox cb_hello;

    /**
     * Holds the list greetings, which exclude the custom one; an item's select value of 1 marks it
     * as the chosen list greeting.
     */
    SetupHelloAdapter adapter;

    @Override
    public void setTitle() {
        tvTitle.setText("设置问候语");
        tvRight.setText("保存");
        tvRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String error) {
        ToastUtil.showToast(this, error);
        // Also closes any waiting dialog opened by showLoading(false), so an error does not leave
        // it on screen.
        dismissWaitingDialog();
    }

    @NonNull
    @Override
    public SetupHelloPresenter createPresenter() {
        return new SetupHelloPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_setup_hello_layout);
        init();
        loadData();
    }

    private void init() {
        // Registered here and unregistered in onDestroy, so onEventMainThread receives
        // SetupHelloEvent only while the screen exists.
        EventBus.getDefault().register(this);
        cb_hello.setOnCheckedChangeListener(this);
        adapter = new SetupHelloAdapter(this, R.layout.msg_item_setup_hello);
        lv.setAdapter(adapter);
    }

    public void onEventMainThread(SetupHelloEvent event) {
        // Any SetupHelloEvent clears the custom flag, so the custom greeting stops being the
        // selection and buildRequest looks for a list item instead.
        iv_flag_select.setActivated(false);
    }

    @Override
    public void showLoading(boolean isPageLoading) {
        // true shows the inline loading layout; false shows a modal waiting dialog.
        // loadDataSuccess hides both.
        if (isPageLoading) {
            loading_layout.setVisibility(View.VISIBLE);
        } else {
            showWaitingDialog();
        }

    }

    @Override
    public void loadData() {
        presenter.loadData();
    }

    @OnClick({
            R.id.tv_right,
            R.id.iv_flag_select,
            R.id.tv_content_op,
            R.id.tv_content,
            R.id.tv_left
    })
    public void onViewClick(View view) {
        // Dispatches by id for the five views the binder hooks up: back, save, the custom flag,
        // the edit link and the custom text.
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                saveHello();
                break;
            case R.id.iv_flag_select:
                // The custom greeting can only be selected once it has text.
                if (!TextUtils.isEmpty(tv_content.getText().toString()))
                    doSelect();
                break;
            case R.id.tv_content_op:
                Navigetor.navigateToEditHello(this, tv_content.getText().toString(), REQUEST_CODE_EDIT_HELLO);
                break;
            case R.id.tv_content:
                // Tapping empty custom text opens the editor with an empty draft instead of
                // selecting it.
                if (!TextUtils.isEmpty(tv_content.getText().toString()))
                    doSelect();
                else {
                    Navigetor.navigateToEditHello(this, "", REQUEST_CODE_EDIT_HELLO);
                }
                break;
        }
    }

    private void doSelect() {
        // Acts only when the flag is off: it turns the flag on and sets every list item's select
        // to 0, so the custom greeting becomes the only selection; calling it again changes
        // nothing.
        if (!iv_flag_select.isActivated()) {
            iv_flag_select.setActivated(true);
            for (Hello hello : adapter.getData()) {
                hello.setSelect(0);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadDataSuccess(SetupHelloResponse response) {
        loading_layout.setVisibility(View.GONE);
        List<Hello> hellos = response.getHello().getGreetings();
        int position = -1;
        // Finds the first entry with id 0. Example: ids [3, 0, 5] give position 1, customHello
        // becomes that entry and the list shows ids 3 and 5; with no id 0, position stays -1 and
        // nothing is removed.
        for (int i = 0; i < hellos.size(); i++) {
            if (hellos.get(i).getId() == 0) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            customHello = hellos.remove(position);
        }
        // Runs after the removal because it reads customHello.
        initCustomHello(response);

        adapter.replaceAll(hellos);
        dismissWaitingDialog();
    }

    @Override
    public void saveHello() {
        EventUtil.SetupHello.saveGreeting(this);
        HelloRequest request = buildRequest();
        presenter.saveHello(request);
    }

    @Override
    public void saveHelloSuccess() {
        // The stored text stays empty when the switch is off, or when the flag is off and no list
        // item has select 1. Otherwise it is the custom text if the flag is active, else the
        // content of the first item with select 1.
        String hello = "";
        if (cb_hello.isChecked()) {
            if (!iv_flag_select.isActivated()) {
                for (Hello hello1 : adapter.getData()) {
                    if (hello1.getSelect() == 1) {
                        hello = hello1.getContent();
                        break;
                    }
                }
            } else {
                hello = tv_content.getText().toString();
            }
        }
        writePreference("pref_key_chat_hello", hello);

        ToastUtil.showToast(this, "设置成功");
        dismissWaitingDialog();
        finish();
    }

    private HelloRequest buildRequest() {
        HelloRequest request = new HelloRequest();
        // The selected id falls back to 1 when the flag is off and no list item has select 1. The
        // custom greeting is sent as id 0, the same id loadDataSuccess uses to pick it out.
        int id = 1;
        if (!iv_flag_select.isActivated()) {
            for (Hello hello : adapter.getData()) {
                if (hello.getSelect() == 1) {
                    id = hello.getId();
                    break;
                }
            }
        } else {
            id = 0;
        }
        request.setToken(MYApplication.getInstance().getLoginUser().getToken());
        request.setApiVersion(MYApi.getApiVersion());
        // The custom text is sent trimmed even when a list item is the selection.
        String content = tv_content.getText().toString().trim();
        request.setContent(content);
        request.setSelectedId(id);
        // The switch is sent as 1 or 0, the same form read back from getHelloSwitch on load.
        request.setHelloSwitch(cb_hello.isChecked() ? 1 : 0);
        return request;
    }

    private void initCustomHello(SetupHelloResponse response) {
        // Without a custom entry, none of the custom row, the flag or the switch is updated.
        if (customHello != null) {
            // The flag state comes from the loaded entry: any non-zero select marks the custom
            // greeting as chosen.
            iv_flag_select.setActivated(customHello.getSelect() != 0);
            if (TextUtils.isEmpty(customHello.getContent())) {
                tv_content.setText("");
                tv_content_op.setText("请编辑");
            } else {
                tv_content.setText(customHello.getContent());
                tv_content_op.setText("修改");
            }
            // setChecked fires onCheckedChanged only when the state changes, so the branch below
            // sets visibility either way to cover an unchanged state.
            cb_hello.setChecked(response.getHello().getHelloSwitch() != 0);
            if (cb_hello.isChecked()) {
                ll_content.setVisibility(View.VISIBLE);
            } else {
                ll_content.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The greeting content row is shown only while greetings are switched on.
        if (isChecked) {
            EventUtil.SetupHello.startGreeting(this);
            ll_content.setVisibility(View.VISIBLE);
        } else {
            ll_content.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful edit is applied; a cancelled editor leaves the text as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_EDIT_HELLO:
                    //打招呼语
                    String content = data.getStringExtra("extra_hello");
                    tv_content.setText(content);
                    tv_content_op.setText("修改");
                    // The edited text becomes the selection at once; doSelect does nothing if the
                    // flag was already on.
                    doSelect();
                    break;
            }
        }
    }
}
