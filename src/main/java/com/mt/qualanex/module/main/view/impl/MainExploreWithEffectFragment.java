/*
 * Fragment that shows explore prefectures in a pull-to-refresh list. It loads once on view
 * creation, and a downward pull loads again through the same presenter call. Results replace all
 * adapter items, then end the refresh and dismiss the waiting dialog, and errors do the same after
 * a toast. Tapping a row opens its prefecture.
 */
package com.mt.qualanex.module.main.view.impl;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qualanex.R;
import com.mt.qualanex.app.BaseMVPFragment;
import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.module.main.adapter.ExploreAdapter;
import com.mt.qualanex.module.main.prsenter.ExplorePresenter;
import com.mt.qualanex.module.main.request.ExploreRequest;
import com.mt.qualanex.module.main.response.ExploreResponse;
import com.mt.qualanex.module.main.view.ExploreView;
import com.mt.qualanex.utils.Navigetor;
import com.mt.qualanex.utils.ToastUtil;

public class MainExploreWithEffectFragment extends BaseMVPFragment<ExploreView, ExplorePresenter> implements ExploreView, AdapterView.OnItemClickListener {
    @Bind(R.id.contentView)
    PullToRefreshListView mContentView;
    ExploreAdapter mExploreAdapter;
    /**
     * Set by the pull gesture; while true, showLoading skips the waiting dialog.
     */
    private boolean pullToRefresh;

    @Override
    public void showError(String error) {
        ToastUtil.showToast(getActivity(), error);
        mContentView.onRefreshComplete();
        dismissWaitingDialog();
    }

    @Override
    public void showLoading() {
        if (!pullToRefresh) {
            showWaitingDialog();
        }
    }

    @Override
    public ExplorePresenter createPresenter() {
        return new ExplorePresenter();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.main_fragment_explore;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mExploreAdapter = new ExploreAdapter(getActivity(),R.layout.explore_item);
        mContentView.setAdapter(mExploreAdapter);
        // Refresh is only triggered by pulling down from the top of the list.
        mContentView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mContentView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                pullToRefresh = true;
                loadPrefectures();
            }
        });

        mContentView.setOnItemClickListener(this);
        loadPrefectures();
    }

    @Override
    public void loadPrefectures() {
        presenter.loadPrefectures(buildRequst());
    }

    private ExploreRequest buildRequst() {
        ExploreRequest request = new ExploreRequest();
        request.setToken(MYApplication.getInstance().getLoginUser().getToken());
        request.setApiVersion(MYApi.getApiVersion());
        return request;
    }

    @Override
    public void loadPrefecturesSuccess(ExploreResponse response) {
        // Scrolls back to the top before the items are replaced, so the new list starts at its
        // first row.
        mContentView.getRefreshableView().setScrollY(0);
        mExploreAdapter.clear();
        mExploreAdapter.addAll(response.getPrefecture().getExplorePrefectureList());
        mContentView.onRefreshComplete();
        dismissWaitingDialog();
    }

    /**
     * Example: tapping the first row reports position 1, so item 0 is opened.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the pull-to-refresh list counts its header, so shift by one
        Navigetor.navigateToPrefecture(getActivity(), mExploreAdapter.getItem(position - 1).getPid());
    }
}
