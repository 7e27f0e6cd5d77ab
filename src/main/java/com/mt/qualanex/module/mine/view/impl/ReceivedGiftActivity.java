/*
 * Shows the logged-in user's received gifts in a pull-to-refresh list with paging. On create it
 * sets up the empty-state view and adapter, then loads page 1. Pulling down reloads page 1, and
 * pulling up requests the next page. Each request carries the user token, API version, current
 * page and a page size of five. The presenter answers through loadDataSuccess, showError or
 * loadMoreError. The page field is shared by these paths: loads reset it, load-more advances it,
 * and a failed load-more steps it back.
 */
package com.mt.qualanex.module.mine.view.impl;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qualanex.R;
import com.mt.qualanex.app.BaseMvpActivity;
import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.module.mine.adapter.ReceivedGiftAdapter;
import com.mt.qualanex.module.mine.presenter.ReceivedGiftPresenter;
import com.mt.qualanex.module.mine.request.ReceivedGiftRequest;
import com.mt.qualanex.module.mine.response.ReceivedGiftResponse;
import com.mt.qualanex.module.mine.view.ReceivedGiftView;
import com.mt.qualanex.utils.ToastUtil;

public class ReceivedGiftActivity extends BaseMvpActivity<ReceivedGiftView, ReceivedGiftPresenter> implements ReceivedGiftView {
    @Bind(R.id.lv)
    PullToRefreshListView lv;
    private ReceivedGiftAdapter mAdapter;
    /**
     * This 1-based page number is sent with every request. For example, after a first load and two
     * pull-ups it is 3.
     */
    private int page;
    @Bind(R.id.empty_view)
    View emptyView;
    @Bind(R.id.tv_empty)
    TextView tv_empty;

    @Override
    public void setTitle() {
        tvTitle.setText("我的礼物");
        tvRight.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public ReceivedGiftPresenter createPresenter() {
        return new ReceivedGiftPresenter();
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showToast(this, msg);
        dismissWaitingDialog();
        // Ends the refresh indicator so the list can be pulled again after a failure.
        lv.onRefreshComplete();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_activity_received_gift);
        init();
    }

    private void init() {
        tv_empty.setText("您还未收到任何礼物哦~");
        Drawable topDrawable = getResources().getDrawable(R.drawable.mine_no_reveived_gift_icon);
        tv_empty.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
        // The list shows emptyView whenever the adapter holds no items.
        lv.setEmptyView(emptyView);

        mAdapter = new ReceivedGiftAdapter(this, R.layout.mine_item_received_gift);
        lv.setAdapter(mAdapter);
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMore();
            }
        });
        // The initial load passes false as the presenter's pullToRefresh flag, since no pull
        // gesture started it.
        loadData(false);
    }

    private void loadMore() {
        // Incremented before the request is built so it asks for the next page; loadMoreError
        // undoes this if the request fails.
        page++;
        presenter.loadMore(buildRequest());
    }

    private void loadData(boolean pullToRefresh) {
        page = 1;
        presenter.loadData(pullToRefresh, buildRequest());
    }

    private ReceivedGiftRequest buildRequest() {
        ReceivedGiftRequest request = new ReceivedGiftRequest();
        request.setToken(MYApplication.getInstance().getLoginUser().getToken());
        request.setApiVersion(MYApi.getApiVersion());
        request.setPage(page + "");
        // Page size is fixed at five items and is sent as a string like the page number, for
        // example page "2" with count "5".
        request.setCount("5");
        return request;
    }

    @OnClick({R.id.tv_left})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
        }
    }

    @Override
    public void showLoading() {
        showWaitingDialog();
    }

    @Override
    public void loadDataSuccess(ReceivedGiftResponse response, boolean loadMore) {
        // A null response or a missing or empty gift list leaves the adapter unchanged. So an
        // empty extra page keeps the items already shown, and a non-empty reload replaces them
        // all.
        if (response != null && response.getGift() != null && response.getGift().getGiftInfoList() != null
                && !response.getGift().getGiftInfoList().isEmpty()) {
            if (loadMore) {
                mAdapter.addAll(response.getGift().getGiftInfoList());
            } else {
                mAdapter.replaceAll(response.getGift().getGiftInfoList());
            }
        }
        // Runs on every success, even with no data, so the refresh indicator and waiting dialog
        // close in both cases.
        lv.onRefreshComplete();
        dismissWaitingDialog();
    }

    @Override
    public void loadMoreError() {
        // Restores the page number so the next pull-up retries the same page rather than skipping
        // it.
        --page;
    }
}
