/*
 * Fragment that shows explore prefectures in a refreshable list. On view creation it adds a
 * footer, attaches the adapter, shows a full-screen loading overlay and asks the presenter for
 * prefectures using the login token. The presenter reports back through loadPrefecturesSuccess or
 * showError, and both end the refresh and hide the overlay through dismissWaitingDialog. When the
 * fragment is shown again it reloads only if the list is still empty. Tapping an item logs an
 * event with the user's gender and opens that prefecture.
 */
package com.mt.qualanex.module.main.view.impl;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.qualanex.R;
import com.mt.qualanex.app.BaseMVPFragment;
import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.module.main.adapter.ExploreAdapter;
import com.mt.qualanex.module.main.prsenter.ExplorePresenter;
import com.mt.qualanex.module.main.request.ExploreRequest;
import com.mt.qualanex.module.main.response.ExploreResponse;
import com.mt.qualanex.module.main.view.ExploreView;
import com.mt.qualanex.utils.EventUtil;
import com.mt.qualanex.utils.LogUtils;
import com.mt.qualanex.utils.Navigetor;
import com.mt.qualanex.utils.SystemUtil;
import com.mt.qualanex.utils.ToastUtil;
import com.mt.qualanex.widget.DropDownRefreshView;

public class MainExploreFragment extends BaseMVPFragment<ExploreView, ExplorePresenter> implements ExploreView, AdapterView.OnItemClickListener {
    @Bind(R.id.contentView)
    DropDownRefreshView mContentView;
    ExploreAdapter mExploreAdapter;
    private boolean pullToRefresh;
    private static final String TAG = "MainExploreFragment";
    @Bind(R.id.loading_view_container)
    View loading_view_container;
    @Bind(R.id.loadingView)
    ProgressBar loadingView;
    /**
     * True from view creation until the fragment is first hidden; it keeps that first show from
     * starting a second load.
     */
    private boolean firstIn;

    @Override
    public void showError(String error) {
        ToastUtil.showToast(getActivity(), error);
        mContentView.onRefreshComplete();
        dismissWaitingDialog();
    }

    @Override
    public void showLoading() {
        // Pull-to-refresh has its own indicator, so the overlay is only shown for other loads.
        if (!pullToRefresh) {
            loading_view_container.setVisibility(View.VISIBLE);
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
        firstIn = true;
        // An empty footer the height of the bottom bar keeps the last row from sitting under that
        // bar. It also takes one list position past the adapter's items.
        TextView bg = new TextView(getActivity());
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(SystemUtil.getScreenWidth(getActivity()), getResources().getDimensionPixelSize(R.dimen.bottom_bar_height));
        bg.setLayoutParams(lp);
        mContentView.getListView().addFooterView(bg);
        mExploreAdapter = new ExploreAdapter(getActivity(), R.layout.explore_item);
        mContentView.setAdapter(mExploreAdapter);
        mContentView.setOnRefreshListener(new DropDownRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Completion is posted to the handler's queue, so it runs after this callback
                // returns and not inside it. A pull only ends the indicator; this listener sends
                // no request.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        mContentView.onRefreshComplete();
                        dismissWaitingDialog();
                    }
                });

            }

            @Override
            public void onScrollY(int scrollY,int state) {

            }
        });
        mContentView.getListView().setOnItemClickListener(this);
        initLoadingView();
        loadPrefectures();
    }
    /**
     * Shows the dark overlay at once, so it covers the list until the first result or error hides
     * it.
     */
    private void initLoadingView() {
        loading_view_container.setBackgroundColor(Color.parseColor("#26252d"));
        loading_view_container.setVisibility(View.VISIBLE);
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.loading_icon);
        // A drawable taken from resources has no bounds, so it is given its intrinsic size before
        // the progress bar uses it.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        loadingView.setIndeterminateDrawable(drawable);
    }
    @Override
    public void loadPrefectures() {
        presenter.loadPrefectures(buildRequst());
    }

    private ExploreRequest buildRequst() {
        ExploreRequest request = new ExploreRequest();
        // Assumes a logged-in user exists; the token is read again for every request.
        request.setToken(MYApplication.getInstance().getLoginUser().getToken());
        request.setApiVersion(MYApi.getApiVersion());
        return request;
    }

    /**
     * Trace: the first show after creation keeps firstIn true and does not reload. After a hide
     * sets it false, each later show reloads only if the adapter holds no items, for example after
     * a failed first load.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.e(TAG, "onHiddenChanged:" + hidden);
        if (!hidden){
            if (!firstIn && mExploreAdapter.getData().isEmpty()) {
                loadPrefectures();
            }
        }else {
            firstIn = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void loadPrefecturesSuccess(ExploreResponse response) {
        // On a null response or prefecture, the current items stay as they are, but the refresh
        // and overlay are still closed below.
        if (response != null && response.getPrefecture() != null) {
            mExploreAdapter.clear();
            mExploreAdapter.addAll(response.getPrefecture().getExplorePrefectureList());
        }
        mContentView.onRefreshComplete();
        dismissWaitingDialog();
    }

    /**
     * Also hides the overlay, so every path that dismisses the dialog clears both.
     */
    @Override
    protected void dismissWaitingDialog() {
        super.dismissWaitingDialog();
        loading_view_container.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer sits at position getCount(). With 3 items, a tap on the footer gives position
        // 3 and is ignored here.
        if (position >= mExploreAdapter.getCount()) {
            return;
        }
        // Gender falls back to 0 if reading the login user throws.
        int sex = 0;
        try {
            sex = MYApplication.getInstance().getLoginUser().getGender();
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventUtil.Zone.zone(getActivity(), mExploreAdapter.getItem(position).getTitle(), sex);
        Navigetor.navigateToPrefecture(getActivity(), mExploreAdapter.getItem(position).getPid());
    }
}
