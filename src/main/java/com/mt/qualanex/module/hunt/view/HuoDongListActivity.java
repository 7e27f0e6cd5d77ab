/*
 * Lists activities with pull-to-refresh in both directions and delegates every load to
 * HuoDongListPresenter. The opening load is called with isFirst true and blocks the screen with a
 * waiting dialog. Full-list results replace the adapter contents through loadDataSuccess, and page
 * results are appended through loadMoreSuccess.
 */
package com.mt.qualanex.module.hunt.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qualanex.R;
import com.mt.qualanex.app.BaseMvpActivity;
import com.mt.qualanex.module.hunt.adapter.HuoDongAdapter;
import com.mt.qualanex.module.hunt.bean.HuoDong;
import com.mt.qualanex.module.hunt.presenter.HuoDongListPresenter;
import com.mt.qualanex.utils.Navigetor;
import com.mt.qualanex.utils.ToastUtil;

import java.util.List;

/**
 * 活动列表：下拉刷新、上拉加载更多，点一项在网页里打开该活动。
 */
public class HuoDongListActivity extends BaseMvpActivity<HuoDongListView, HuoDongListPresenter> implements HuoDongListView,
        AdapterView.OnItemClickListener {

    private PullToRefreshListView lvHuoDong;
    private View tvEmpty;
    private HuoDongAdapter adapter;

    @NonNull
    @Override
    public HuoDongListPresenter createPresenter() {
        return new HuoDongListPresenter();
    }

    @Override
    public void setTitle() {
        tvTitle.setText("活动");
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hunt_activity_huodong_list);
        lvHuoDong = (PullToRefreshListView) findViewById(R.id.lv_huodong);
        tvEmpty = findViewById(R.id.tv_empty);
        adapter = new HuoDongAdapter(this, R.layout.hunt_item_huodong);
        lvHuoDong.setAdapter(adapter);
        // BOTH enables pull-down and pull-up, each routed to loadData below.
        lvHuoDong.setMode(PullToRefreshBase.Mode.BOTH);
        lvHuoDong.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down passes isRefresh true and pull-up passes false; neither shows the
                // waiting dialog.
                loadData(false, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(false, false);
            }
        });
        lvHuoDong.setOnItemClickListener(this);
        // The opening load is the only call made with isFirst true.
        loadData(true, false);
    }

    @Override
    public void loadData(boolean isFirst, boolean isRefresh) {
        presenter.loadData(isFirst, isRefresh);
    }

    @Override
    public void showLoading(boolean isFirst) {
        // Pull refreshes show their own indicator; only the first load blocks the screen.
        if (isFirst) {
            showWaitingDialog();
        }
    }

    @Override
    public void showError(String error) {
        dismissWaitingDialog();
        // Every result path ends the pull indicator, or the list would stay in its refreshing
        // state.
        lvHuoDong.onRefreshComplete();
        ToastUtil.showToast(this, error);
    }

    @Override
    public void loadDataSuccess(List<HuoDong> datas) {
        dismissWaitingDialog();
        lvHuoDong.onRefreshComplete();
        adapter.replaceAll(datas);
        // The empty view follows the adapter count after the replace, so an empty result shows it.
        tvEmpty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadMoreSuccess(List<HuoDong> datas) {
        // There is no waiting dialog to close here, since a pull-up never shows one.
        lvHuoDong.onRefreshComplete();
        // A null or empty page leaves the list as it is and tells the user there is nothing more.
        if (datas == null || datas.isEmpty()) {
            ToastUtil.showToast(this, "没有更多活动了");
        } else {
            adapter.addAll(datas);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The pull-to-refresh list may count a header row, so the item comes from the list itself.
        Object item = parent.getItemAtPosition(position);
        // Anything that is not a HuoDong is ignored, and an activity without a URL opens nothing.
        if (item instanceof HuoDong) {
            HuoDong huoDong = (HuoDong) item;
            if (!TextUtils.isEmpty(huoDong.getUrl())) {
                Navigetor.navigateToH5(this, huoDong.getTitle(), huoDong.getUrl());
            }
        }
    }
}
