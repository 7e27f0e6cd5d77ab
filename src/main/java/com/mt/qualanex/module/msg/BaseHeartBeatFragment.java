/*
 * Shows a paged pull-to-refresh list of users linked to the current user by likes; subclasses
 * choose the list type and the row layout. onViewCreated builds the adapter and loads page 1. It
 * also wires pull-down to reload from page 1 and pull-up to loadMore. The presenter answers
 * through loadDataSucess, loadMoreSuccess or showError, which share the page counter and the
 * loadingMore flag. Tapping a user whose lock value is 0 starts a permission check; its success
 * callback opens the profile saved in currentUser.
 */
package com.mt.qualanex.module.msg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.mt.qualanex.module.msg.adapter.HeartBeatAdapter;
import com.mt.qualanex.module.msg.presenter.HeartBeatPresenter;
import com.mt.qualanex.module.msg.view.HeartBeatView;
import com.mt.qualanex.utils.Navigetor;
import com.mt.qualanex.utils.ToastUtil;

import java.util.List;

public abstract class BaseHeartBeatFragment extends BasePermissionFragment<HeartBeatView, HeartBeatPresenter>
        implements HeartBeatView, AdapterView.OnItemClickListener  {


    protected PullToRefreshListView rlv;
    protected HeartBeatAdapter adapter;

    @Bind(R.id.empty_view)
    TextView empty_view;

    @Bind(R.id.errorView)
    TextView errorView;
    /**
     * page starts at 1. loadMore advances it, pull-down resets it and a failed load-more steps it
     * back. PAGE_COUNT is the number of entries requested per page.
     */
    protected int page = 1;
    protected int PAGE_COUNT = 10;

    /**
     * Values for type; loadDataSucess picks its empty-list message by them.
     */
    public static final int LIKE_LIST = 0;
    public static final int LIKED_ME_LIST = 1;

    /**
     * Replaced by getLikeType in onViewCreated before the first request.
     */
    protected int type = LIKED_ME_LIST;

    /**
     * True while a load-more request is pending; pull-up does nothing until it is cleared.
     */
    private boolean loadingMore;

    /**
     * Set by onItemClick and read later in checkPermisionSuccess, so the user tapped before the
     * permission check is the one opened.
     */
    private UserInfo currentUser;

    @Override
    public HeartBeatPresenter createPresenter() {
        return new HeartBeatPresenter();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.msg_fragment_heart_beat, container, false);
        return contentView;
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rlv = (PullToRefreshListView) view.findViewById(R.id.rlv);
        // The subclass values are read before the adapter is built and before the first load, so
        // both use them.
        type = getLikeType();
        adapterLayoutId = getAdapterLayout();
        adapter = new HeartBeatAdapter(getActivity(), adapterLayoutId);
        // The online-visibility preference is also reread on each successful load, so a changed
        // value reaches the adapter.
        String canViewCode = readPreference("view_online_status");
        adapter.setCanViewOnLine(canViewCode);
        adapter.setOnLikeClickListener(new HeartBeatAdapter.OnLikeClickListener() {
            @Override
            public void onLikeClick(UserInfo userInfo) {
                presenter.unlike(userInfo);
            }
        });
        rlv.getLoadingLayoutProxy().setPullLabel(getString(R.string.marry_right_person));
        rlv.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.marry_right_person));
        rlv.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.marry_right_person));
        rlv.getRefreshableView().setAdapter(adapter);

        // The first load is not a pull-to-refresh and asks for page 1 of PAGE_COUNT entries,
        // matching the page field's starting value.
        loadData(false , type , 1 , PAGE_COUNT);

        rlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                loadData(true,type , 1 , PAGE_COUNT);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The loadingMore flag blocks overlapping page requests; it is cleared in
                // loadMoreSuccess and in showError for a load-more request.
                if (!loadingMore) {
                    loadMore();
                }
            }
        });

        rlv.setOnItemClickListener(this);
    }


    /**
     * The returned value is stored in type and sent with every request; only LIKE_LIST and
     * LIKED_ME_LIST have empty-list texts.
     */
    protected abstract int getLikeType();

    /**
     * Layout resource id used for each adapter row.
     */
    protected abstract int getAdapterLayout();

    private int adapterLayoutId;

    @Override
    public void loadData(boolean pullToRefresh,int type , int page, int count) {
        // Full loads always pass false as the last argument while loadMore passes true; that flag
        // comes back as isLoadMore in showError.
        presenter.loadData(pullToRefresh,type, page, count ,false );
    }

    @Override
    public void loadDataSucess(List<UserInfo> userInfos) {
        String canViewCode = readPreference("view_online_status");
        adapter.setCanViewOnLine(canViewCode);
        // An empty result hides the list and error view and shows the empty text for the current
        // type; any other type value keeps the previous text.
        if(userInfos.isEmpty()){
            empty_view.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            rlv.setVisibility(View.GONE);
            switch(type){
                case LIKE_LIST:
                    empty_view.setText("你还没有关注的人哦");
                    break;
                case LIKED_ME_LIST:
                    empty_view.setText("还没有人对你关注哦");
                    break;
            }
        }else{
            empty_view.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            rlv.setVisibility(View.VISIBLE);
            if(userInfos!=null && !userInfos.isEmpty()){
                adapter.resetOnlyVipSeeShown();
            }
            // replaceAll discards earlier pages, so after a pull-down reload the list holds only
            // the first page.
            adapter.replaceAll(userInfos);
        }
        // Called in both branches so the pull indicator always stops.
        rlv.onRefreshComplete();
        dismissWaitingDialog();
    }



    @Override
    public void showLoading() {
        showWaitingDialog();
    }

    @Override
    public void showError(boolean pullToRefresh, String msg,boolean isLoadMore) {
        dismissWaitingDialog();
        // A full-load error or an "empty" message swaps to the empty view; other load-more errors
        // only show a toast. A failed load-more clears loadingMore and steps the page back.
        if (isLoadMore) {
            loadingMore = false;
            page--;
        }
        if("empty".equals(msg) || !isLoadMore){
            empty_view.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            rlv.setVisibility(View.GONE);
        }else{
            ToastUtil.showToast(getActivity() , msg);
        }
        rlv.onRefreshComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter item read is position minus one, so a tap reported at position 1 gives item
        // 0.
        currentUser = adapter.getItem(position-1);
        // A lock value of 0 goes through checkPermision with "liked_me"; any other value opens the
        // profile directly.
        if (currentUser.getStatus().getIf_lock() == 0) {
            checkPermision("liked_me");
        } else {
            Navigetor.navigateToTaProfile(getActivity(),currentUser);
        }
    }


    @Override
    public void loadMore() {
        loadingMore = true;
        // The page number advances before the request is sent and is rolled back in showError if
        // the request fails.
        page++;
        presenter.loadData(true , type ,page , PAGE_COUNT , true);
    }

    @Override
    public void loadMoreSuccess(List<UserInfo> userInfos) {
        // A null or empty page adds nothing but still stops the indicator and clears loadingMore,
        // so later pull-ups can request again; page stays advanced.
        if(userInfos!=null && userInfos .size()>0) {
            String canViewCode = readPreference("view_online_status");
            adapter.resetOnlyVipSeeShown();
            adapter.setCanViewOnLine(canViewCode);
            adapter.addAll(userInfos);
        }
        rlv.onRefreshComplete();
        loadingMore = false;
        dismissWaitingDialog();
    }

    @Override
    public void checkPermisionSuccess(String operationType) {
        // Acts only on "liked_me" and only when a user was picked; other operation types are
        // ignored.
        if(currentUser!=null) {
            if ("liked_me".equals(operationType)) {
                Navigetor.navigateToTaProfile(getActivity(),currentUser);
            }
        }
    }

    @Override
    public PermissionRequest buildPermissionRequest(String operationType) {
        // The request carries the operation type and the current login token.
        PermissionRequest permissionRequest = new PermissionRequest();
        permissionRequest.setPowerType(operationType);
        permissionRequest.setToken(MYApplication.getInstance().getLoginUser().getToken());
        return permissionRequest;
    }


}
