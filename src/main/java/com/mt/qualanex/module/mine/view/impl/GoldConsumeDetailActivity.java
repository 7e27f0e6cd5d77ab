/*
 * Shows the user's gold coin balance and a paged list of consumption records in a pull-to-refresh
 * list. The first load and each pull-down ask the presenter for page 1, while a pull-up asks for
 * the page held in page, which loadDataSuccess advances after each non-empty result. A page 1
 * result replaces the list, later pages are appended, and an empty page 1 shows the empty view.
 * The success, error and showError callbacks each end the refresh animation and dismiss the
 * waiting dialog.
 */
package com.mt.qualanex.module.mine.view.impl;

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
import com.mt.qualanex.module.main.bean.GoldConsume;
import com.mt.qualanex.module.main.bean.GoldConsumeInfo;
import com.mt.qualanex.module.mine.adapter.GoldConsumeDetailAdapter;
import com.mt.qualanex.module.mine.presenter.GoldDetailPresenter;
import com.mt.qualanex.module.mine.view.GoldDetailView;
import com.mt.qualanex.utils.ToastUtil;

import java.util.List;

public class GoldConsumeDetailActivity extends BaseMvpActivity<GoldDetailView, GoldDetailPresenter> implements GoldDetailView {
    @Bind(R.id.lv_detail)
    PullToRefreshListView lv_detail;
    @Bind(R.id.empty_view)
    View emptyView;
    @Bind(R.id.tv_empty)
    TextView tv_empty;
    @Bind(R.id.tv_amount)
    TextView tv_amount;

    private List<GoldConsume> dataList;
    private GoldConsumeDetailAdapter adapter;
    /**
     * Next page a pull-up requests: set to 2 after a non-empty page 1 and raised by one after each
     * appended page.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_activity_gold_consume_detail);
        initView();
    }

    @Override
    public void setTitle() {
        tvTitle.setText("金币明细");
        tvRight.setVisibility(View.GONE);
    }

    private void initView() {
        tv_empty.setText("暂无记录~");
        adapter = new GoldConsumeDetailAdapter(this, R.layout.mine_item_gold_consume);
        lv_detail.setAdapter(adapter);
        lv_detail.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always reloads page 1 whatever page holds, and sends the request 1200
                // ms after the gesture.
                lv_detail.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.getGoldConsumeDetails(1);
                    }
                }, 1200);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                presenter.getGoldConsumeDetails(page);
            }
        });
        // Shows the refreshing header for the first load; onRefreshComplete in the result
        // callbacks ends it.
        lv_detail.setRefreshing(true);
        presenter.getGoldConsumeDetails(1);
    }

    @NonNull
    @Override
    public GoldDetailPresenter createPresenter() {
        return new GoldDetailPresenter();
    }


    @Override
    public void loadDataSuccess(GoldConsumeInfo datas, int dataPage) {
        // The balance is refreshed from every response, including one with no records.
        tv_amount.setText(datas.getAmount().getAmount() + "金币");
        if (datas.getGoldConsumeList() == null || datas.getGoldConsumeList().size() == 0) {
            // An empty page 1 means there are no records at all. An empty later page keeps the
            // current list, only shows a toast and leaves page unchanged, so the next pull-up asks
            // for the same page again.
            if (dataPage == 1) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
                ToastUtil.showToast(this, "没有更多数据了！");
            }
        } else {
            emptyView.setVisibility(View.GONE);
            if (dataPage == 1) {
                adapter.clear();
                adapter.replaceAll(datas.getGoldConsumeList());
                // Jumps back to the top because the list content was just replaced.
                lv_detail.getRefreshableView().setSelection(0);
                // After page 1, page is 2; a pull-up then loads page 2 and raises page to 3, and
                // so on.
                page = 2;
            } else {
                adapter.addAll(datas.getGoldConsumeList());
                page++;
            }
        }
        lv_detail.onRefreshComplete();
        dismissWaitingDialog();
    }

    /**
     * This calls onRefreshComplete, so the pull header leaves its refreshing state.
     */
    @Override
    public void loadDataError(String msg) {
        lv_detail.onRefreshComplete();
        dismissWaitingDialog();
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void showLoading() {
        showWaitingDialog();
    }

    /**
     * Mirrors loadDataError, so a failure reported through either callback clears both the refresh
     * header and the dialog.
     */
    @Override
    public void showError(String msg) {
        lv_detail.onRefreshComplete();
        dismissWaitingDialog();
        ToastUtil.showToast(this, msg);
    }

    @OnClick({R.id.tv_left})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;

            default:
                break;
        }
    }
}
