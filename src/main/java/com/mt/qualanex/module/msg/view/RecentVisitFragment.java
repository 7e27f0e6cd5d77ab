package com.mt.qualanex.module.msg.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qualanex.R;
import com.mt.qualanex.app.BasePermissionFragment;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.request.PermissionRequest;
import com.mt.qualanex.module.main.bean.UserInfo;
import com.mt.qualanex.module.msg.adapter.RecentVisitAdapter;
import com.mt.qualanex.module.msg.presenter.RecentVisitPresenter;
import com.mt.qualanex.module.msg.request.RecentVisitRequest;
import com.mt.qualanex.utils.Navigetor;
import com.mt.qualanex.utils.ToastUtil;

import java.util.List;

/**
 * 最近来访
 */
public class RecentVisitFragment extends BasePermissionFragment<RecentVisitView, RecentVisitPresenter> implements RecentVisitView, AdapterView.OnItemClickListener {


    /**
     * RecentVisit list; page is 1-based and reset to 1 on each full load.
     */
    @Bind(R.id.rlv)
    PullToRefreshListView rlv;
    @Bind(R.id.empty_view)
    TextView empty_view;
    @Bind(R.id.errorView)
    TextView errorView;

    RecentVisitAdapter adapter;

    private int page;
    private static final int PAGE_COUNT = 10;
    /**
     * Guards pull-up so only one load-more request is in flight; cleared in loadMoreSuccess.
     */
    private boolean isLoadMore;

    @Override
    protected int getLayoutRes() {
        return R.layout.msg_fragment_recent_visit;
    }

    @NonNull
    @Override
    public RecentVisitPresenter createPresenter() {
        return new RecentVisitPresenter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init() {
        adapter = new RecentVisitAdapter(getActivity(), R.layout.msg_item_recent_visit);
        // The stored preference decides whether the adapter shows online status.
        String canViewCode = readPreference("view_online_status");
        adapter.setCanViewOnLine(canViewCode);

        rlv.setEmptyView(empty_view);
        rlv.getLoadingLayoutProxy().setPullLabel(getString(R.string.marry_right_person));
        rlv.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.marry_right_person));
        rlv.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.marry_right_person));

        rlv.getRefreshableView().setAdapter(adapter);
        rlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down drops any pending load-more flag so a later pull-up can run.
                isLoadMore = false;
                loadData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!isLoadMore) {
                    // The page is advanced before the request is built, so loadMore asks for the
                    // next page.
                    page++;
                    isLoadMore = true;
                    loadMore();
                }
            }
        });
        rlv.setOnItemClickListener(this);
        // The first load is not a pull, so showLoading opens the waiting dialog.
        loadData(false);
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        if (!pullToRefresh) {
            showWaitingDialog();
        }
    }

    @Override
    public void showError(boolean pullToRefresh, String msg, boolean isLoadMore) {
        ToastUtil.showToast(getActivity(), msg);
        // A failed load-more clears the flag and steps the page back, so the next pull-up retries
        // it.
        if (isLoadMore && this.isLoadMore) {
            this.isLoadMore = false;
            page--;
        }
        rlv.onRefreshComplete();
        dismissWaitingDialog();
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        page = 1;
        RecentVisitRequest request = buildRequest();
        getPresenter().loadData(pullToRefresh, request, false);
    }

    private RecentVisitRequest buildRequest() {
        RecentVisitRequest request = new RecentVisitRequest();
        request.setToken(MYApplication.getInstance().getLoginUser().getToken());
        request.setPage(page);
        request.setPageSize(PAGE_COUNT);
        return request;
    }

    @Override
    public void loadDataSuccess(List<UserInfo> datas) {
        // An empty result leaves the previous adapter contents in place.
        if (datas.isEmpty()) {
            errorView.setVisibility(View.GONE);
        } else {
            errorView.setVisibility(View.GONE);
            rlv.setVisibility(View.VISIBLE);
            if (datas != null && !datas.isEmpty()) {
                adapter.resetOnlyVipSeeShown();
                adapter.replaceAll(datas);
            }
        }

        rlv.onRefreshComplete();
        dismissWaitingDialog();
    }

    @Override
    public void loadMore() {
        // Uses the page already advanced in onPullUpToRefresh; results are appended rather than
        // replaced.
        getPresenter().loadData(true, buildRequest(), true);
    }

    @Override
    public void loadMoreSuccess(List<UserInfo> datas) {
        if (datas != null && datas.size() > 0) {
            adapter.resetOnlyVipSeeShown();
            adapter.addAll(datas);
        }
        rlv.onRefreshComplete();
        isLoadMore=false;
        dismissWaitingDialog();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtract one because the pull-to-refresh list puts a header at position 0.
        currentUser = adapter.getItem(position - 1);
        // An if_lock of 0 needs a "visit" permission check; checkPermisionSuccess then opens the
        // profile.
        if (currentUser.getStatus().getIf_lock() == 0) {
            checkPermision("visit");
        } else {
            Navigetor.navigateToTaProfile(getActivity(), currentUser);
        }
    }

    private UserInfo currentUser;

    @Override
    public PermissionRequest buildPermissionRequest(String operationType) {
        PermissionRequest request = new PermissionRequest();
        request.setToken(MYApplication.getInstance().getLoginUser().getToken());
        request.setPowerType(operationType);
        return request;
    }

    @Override
    public void showNormalDialog(String msg) {
    }

    @Override
    public void toEditPersonalInfo() {
        Navigetor.navigateToRequiredPersonalInfoActivity(getActivity(), "");
    }

    @Override
    public void checkPermisionSuccess(String operationType) {
        if (currentUser != null) {
            Navigetor.navigateToTaProfile(getActivity(), currentUser);
        }
    }
}
