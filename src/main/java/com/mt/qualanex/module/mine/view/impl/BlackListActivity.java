/*
 * Shows the user's blacklist in a swipe-menu list and lets them lift blocks in two ways: one user
 * at a time from a row's swipe item, or several at once through a check mode switched by the right
 * title button. init builds the adapter and swipe menu and asks the presenter to load. The
 * presenter answers through loadBlackSuccess, unBlackUserSuccess, showLoading and showError.
 * unBlackList is the shared buffer that both unblock paths clear, fill and hand to the presenter.
 * Tapping a row opens that user's profile in normal mode, or toggles its check in check mode.
 */
package com.mt.qualanex.module.mine.view.impl;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.qualanex.R;
import com.mt.qualanex.app.BaseMvpActivity;
import com.mt.qualanex.common.bean.BaseUserInfo;
import com.mt.qualanex.module.main.bean.UserInfo;
import com.mt.qualanex.module.mine.adapter.BlackListAdapter;
import com.mt.qualanex.module.mine.bean.BlackUserInfo;
import com.mt.qualanex.module.mine.presenter.BlackListPresenter;
import com.mt.qualanex.module.mine.view.BlackListView;
import com.mt.qualanex.utils.DisplayUtil;
import com.mt.qualanex.utils.Navigetor;
import com.mt.qualanex.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BlackListActivity extends BaseMvpActivity<BlackListView, BlackListPresenter> implements BlackListView, AdapterView.OnItemClickListener {

    @Bind(R.id.lv_blacklist)
    SwipeMenuListView lv_blacklist;

    @Bind(R.id.empty_view)
    View emptyView;

    @Bind(R.id.tv_empty)
    TextView tv_empty;

    private BlackListAdapter adapter;

    /**
     * Refilled before each unblock request, so it never carries users over from an earlier
     * request.
     */
    private List<BlackUserInfo> unBlackList;

    @Override
    public void setTitle() {
        tvTitle.setText("黑名单");
        // The right button reads as the unblock label in normal mode and changes to the finish
        // label while check mode is on.
        tvRight.setText("解除");
    }

    @NonNull
    @Override
    public BlackListPresenter createPresenter() {
        return new BlackListPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_activity_blacklist);
        // init uses the layout's views, so it must run after setContentView.
        init();
    }

    private void init() {
        unBlackList = new ArrayList<>();
        adapter = new BlackListAdapter(this, R.layout.mine_item_black_user);
        lv_blacklist.setAdapter(adapter);
        tv_empty.setText("还没有黑名单");
        // The empty view shows whenever the adapter has no rows, including before the first load
        // returns.
        lv_blacklist.setEmptyView(emptyView);
        // create "unblack" item
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // 解除黑名单
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        BlackListActivity.this);
                // set item background
                deleteItem.setBackground(new ColorDrawable(getResources().getColor(
                        R.color.swipe_delete)));
                // set item width
                deleteItem.setWidth(DisplayUtil.dip2px(BlackListActivity.this, 80));
                // set item title
                deleteItem.setTitle("解除");
                // set item title font color
                deleteItem.setTitleColor(getResources().getColor(R.color.white));
                // set item title fontsize
                deleteItem.setTitleSize(14);
                // add to menu
                menu.addMenuItem(deleteItem);

            }
        };
        // set creator
        lv_blacklist.setMenuCreator(creator);

        lv_blacklist.setOnItemClickListener(this);
        lv_blacklist.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        BlackUserInfo blackUserInfo = adapter.getItem(position);
                        // Clearing before adding makes a swipe unblock a single-user request.
                        unBlackList.clear();
                        unBlackList.add(blackUserInfo);
                        removeBlackList(unBlackList);
                        break;
                }

                // Returning false lets the swipe menu close itself after the tap.
                return false;
            }
        });
        // The loaded list arrives later through loadBlackSuccess.
        presenter.loadBlackList();
    }

    /**
     * The outcome comes back through unBlackUserSuccess or showError.
     */
    private void removeBlackList(List<BlackUserInfo> unBlackList) {
        ((BlackListPresenter) (presenter)).unBlackUser(unBlackList);
    }


    @Override
    public void unBlackUserSuccess(List<BlackUserInfo> blackUserInfos) {
        // Removes each user the presenter reports as unblocked, leaving the other rows in place.
        for (int i = 0; i < blackUserInfos.size(); i++) {
            adapter.remove(blackUserInfos.get(i));
        }
        ToastUtil.showToast(this, "解除黑名单成功");
        dismissWaitingDialog();
    }

    @Override
    public void loadBlackSuccess(List<BlackUserInfo> blackUserInfos) {
        // Replaces the whole list, so a reload does not duplicate rows.
        adapter.replaceAll(blackUserInfos);
        dismissWaitingDialog();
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In normal mode a tap builds a minimal profile carrying only name and uid, then opens it.
        if (!adapter.isShowCheck()) {
            BlackUserInfo blackUserInfo = adapter.getItem(position);
            UserInfo userInfo = new UserInfo();
            BaseUserInfo baseUserInfo = new BaseUserInfo();
            baseUserInfo.setName(blackUserInfo.getBlackUser().getName());
            baseUserInfo.setUid(blackUserInfo.getBlackUser().getUid());
            userInfo.setBaseUserInfo(baseUserInfo);
            Navigetor.navigateToTaProfile(this, userInfo);
        } else {
            // In check mode a tap flips that position's flag and redraws so the checkbox follows.
            if (adapter.getIsSelected().get(position)) {
                adapter.getIsSelected().put(position, false);
            } else {
                adapter.getIsSelected().put(position, true);
            }
            adapter.notifyDataSetChanged();
        }


    }

    @OnClick({R.id.tv_right, R.id.tv_left})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                // With no rows the button does nothing, so check mode cannot be entered on an
                // empty list.
                if (adapter.getCount() == 0) {
                    return;
                }
                // The second press in check mode commits the selection. For example, flags
                // {0:true, 1:false, 2:true} collect the items at positions 0 and 2.
                if (adapter.isShowCheck()) {
                    HashMap<Integer, Boolean> map = adapter.getIsSelected();
                    unBlackList.clear();
                    Set<Map.Entry<Integer, Boolean>> entrySet = map.entrySet();
                    // The map is a HashMap, so the collected order need not follow row order.
                    for (Map.Entry<Integer, Boolean> entry : entrySet) {
                        if (entry.getValue()) {
                            unBlackList.add(adapter.getItem(entry.getKey()));
                        }
                    }
                    Log.e("Size", unBlackList.size() + "");
                    // With nothing checked, check mode stays on so the user can still pick.
                    if (unBlackList.size() == 0) {
                        ToastUtil.showToast(this, "请选择要解除黑名单的用户");
                        return;
                    }
                    // Check mode is left and the flags are cleared before the request is sent, so
                    // the list returns to normal while the request is still pending.
                    adapter.toggleShowCheck();
                    adapter.clearSelected();
                    tvRight.setText("解除");
                    removeBlackList(unBlackList);
                } else {
                    // The first press only enters check mode and relabels the button.
                    tvRight.setText("完成");
                    adapter.toggleShowCheck();
                }
                break;
        }
    }
}
