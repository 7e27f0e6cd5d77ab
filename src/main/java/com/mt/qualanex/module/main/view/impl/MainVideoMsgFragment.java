/*
 * Shows the video-call history in a pull-to-refresh list and opens a caller's profile when a row
 * is tapped. onViewCreated wires up the list, adapter and empty view, then asks the presenter for
 * the history. The presenter answers through onLoadHistorySuccess or showError. A row tap goes
 * through loadProfile2 and comes back as loadProfileSuccess or showProfileError. Every result
 * callback dismisses the waiting dialog, and both history callbacks also end the refresh
 * animation.
 */
package com.mt.qualanex.module.main.view.impl;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qualanex.R;
import com.mt.qualanex.app.BaseMVPFragment;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.module.main.adapter.VideoHistoryAdapter;
import com.mt.qualanex.module.main.bean.UserInfo;
import com.mt.qualanex.module.main.bean.VideoHistoryItem;
import com.mt.qualanex.module.main.prsenter.MainVideoPresenter;
import com.mt.qualanex.module.main.response.MainVideoHistoryResponse;
import com.mt.qualanex.module.main.view.MainVideoView;
import com.mt.qualanex.utils.Navigetor;
import com.mt.qualanex.utils.ToastUtil;

public class MainVideoMsgFragment extends BaseMVPFragment<MainVideoView, MainVideoPresenter> implements MainVideoView {
    @Bind(R.id.lv)
    PullToRefreshListView lv;
    @Bind(R.id.empty_view)
    View emptyView;
    @Bind(R.id.tv_empty)
    TextView tv_empty;
    private VideoHistoryAdapter mAdapter;

    @Override
    public MainVideoPresenter createPresenter() {
        return new MainVideoPresenter();
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showToast(getActivity(), msg);
        dismissWaitingDialog();
        // Ends the pull-to-refresh state so that a failed pull does not leave the list stuck
        // refreshing.
        lv.onRefreshComplete();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.msg_video_history;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only a pull down from the top reloads; nothing loads more from the bottom.
        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                presenter.loadHistory();
            }
        });
        mAdapter = new VideoHistoryAdapter(getActivity(), R.layout.msg_video_history_item);
        tv_empty.setText("您还未和任何人视频通话");
        // The list shows emptyView, with the text set just above, whenever the adapter has no
        // rows.
        lv.setEmptyView(emptyView);
        lv.setAdapter(mAdapter);
        // First load happens on creation; later loads come from the refresh listener above.
        presenter.loadHistory();
        mAdapter.setOnItemClickLisenter(new VideoHistoryAdapter.OnItemClickLisenter() {
            @Override
            public void onItemClick(View v, int pos, VideoHistoryItem item) {
                // getLoginUser must return a user here, or the tap throws before any request is
                // made.
                presenter.loadProfile2(item.getUid(), MYApplication.getInstance().getLoginUser().getToken());
            }

        });
    }

    @Override
    public void showLoading() {
        showWaitingDialog();
    }

    @Override
    public void onLoadHistorySuccess(MainVideoHistoryResponse videoResponse) {
        // A null response or null history keeps the current rows, but the dialog and refresh state
        // are still closed below.
        if (videoResponse != null && videoResponse.getVideoHistory() != null)
            mAdapter.replaceAll(videoResponse.getVideoHistory().getHistorys());
        dismissWaitingDialog();
        lv.onRefreshComplete();
    }

    @Override
    public void showProfileError(String msg) {
        dismissWaitingDialog();
        ToastUtil.showToast(getActivity(), msg);
    }

    @Override
    public void loadProfileSuccess(UserInfo info) {
        dismissWaitingDialog();
        // Opens the tapped user's profile screen with the UserInfo the presenter returned.
        Navigetor.navigateToTaProfile(getActivity(), info);
    }

}
