/*
 * Decides once, in onCreate, whether the viewed user is the logged-in one, and builds the title
 * and edit mode from that flag. The criteria fragment is added in onCreate but has no view until
 * the activity starts, so onStart hands it the user's mate data on the first start only. For
 * someone else's profile it then strips the click listeners from the fragment's view tree. Errors
 * close the waiting dialog and show a toast.
 */
package com.mt.qualanex.module.mine.view.impl;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.qualanex.R;
import com.mt.qualanex.app.BaseMvpActivity;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.bean.LoginUser;
import com.mt.qualanex.module.main.bean.UserInfo;
import com.mt.qualanex.module.mine.SpouseCriteriaInMineFragment;
import com.mt.qualanex.module.mine.presenter.EditOrLookCriteriaPresenter;
import com.mt.qualanex.module.mine.view.EditOrLookCriteriaView;
import com.mt.qualanex.utils.ToastUtil;

/**
 * 交友标准 of the user in the extra "extra_key_user". My own criteria can be edited (the rows of
 * SpouseCriteriaInMineFragment open their pickers and save); another user's are only shown.
 */
public class EditOrLookCriteriaActivity extends BaseMvpActivity<EditOrLookCriteriaView, EditOrLookCriteriaPresenter>
        implements EditOrLookCriteriaView {

    public static final String EXTRA_KEY_USER = "extra_key_user";

    private UserInfo userInfo;
    private boolean isMine;
    private SpouseCriteriaInMineFragment criteriaFragment;
    /**
     * The fragment gets the criteria once, when its view first exists.
     */
    private boolean criteriaShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before setContentView, which calls setTitle.
        userInfo = (UserInfo) getIntent().getSerializableExtra(EXTRA_KEY_USER);
        LoginUser loginUser = MYApplication.getInstance().getLoginUser();
        // This is true only when the user, base info, login and uid are all present and the uids
        // match; any missing piece falls back to read-only.
        isMine = userInfo != null && userInfo.getBaseUserInfo() != null && loginUser != null
                && loginUser.getUid() != null && loginUser.getUid().equals(userInfo.getBaseUserInfo().getUid());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_activity_edit_or_look_criteria);
        criteriaFragment = new SpouseCriteriaInMineFragment();
        // The fragment has no view yet at this point, so filling and locking it wait for onStart.
        changeFragment(criteriaFragment);
    }

    @Override
    public void setTitle() {
        // Own criteria, or a user without base info, get the plain title; otherwise the user's
        // name comes first.
        if (isMine || userInfo == null || userInfo.getBaseUserInfo() == null) {
            tvTitle.setText("交友标准");
        } else {
            tvTitle.setText(userInfo.getBaseUserInfo().getName() + "的交友标准");
        }
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // After FragmentActivity.onStart the fragment's view has been created.
        if (!criteriaShown && criteriaFragment.getView() != null) {
            // The flag is set first so a later onStart, such as a return from a picker, neither
            // refreshes the rows again nor runs disableClicks over them twice.
            criteriaShown = true;
            if (userInfo != null) {
                criteriaFragment.refreshUI(userInfo.getMate());
            }
            if (!isMine) {
                disableClicks(criteriaFragment.getView());
            }
        }
    }

    /**
     * Looking at someone else's criteria: the rows keep their text but open nothing.
     */
    private void disableClicks(View view) {
        // Only views that had a listener lose it and their clickability, so views without one keep
        // their state.
        if (view.hasOnClickListeners()) {
            view.setOnClickListener(null);
            view.setClickable(false);
        }
        // The walk is depth-first through every descendant, so nested rows are reached too.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                disableClicks(group.getChildAt(i));
            }
        }
    }

    @NonNull
    @Override
    public EditOrLookCriteriaPresenter createPresenter() {
        return new EditOrLookCriteriaPresenter();
    }

    @Override
    public void showError(String msg) {
        dismissWaitingDialog();
        ToastUtil.showToast(this, msg);
    }
}
