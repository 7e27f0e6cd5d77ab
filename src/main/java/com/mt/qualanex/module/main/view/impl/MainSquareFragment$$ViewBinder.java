package com.mt.qualanex.module.main.view.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qualanex.R;

/**
 * Binds each field to its view id and wires the two clickable views to onViewClick.
 */
public class MainSquareFragment$$ViewBinder<T extends MainSquareFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the layout, so every field listed
        // here must exist in main_fragment_square.
        view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft'");
        target.tvLeft = finder.castView(view, R.id.tv_left, "field 'tvLeft'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClick'");
        target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
        // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClick. Both
        // the right button and the room icon share this path.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
        target.empty_view = view;
        view = finder.findRequiredView(source, R.id.errorView, "field 'errorView'");
        target.errorView = finder.castView(view, R.id.errorView, "field 'errorView'");
        view = finder.findRequiredView(source, R.id.contentView, "field 'contentView'");
        target.contentView = finder.castView(view, R.id.contentView, "field 'contentView'");
        view = finder.findRequiredView(source, R.id.iv_my_chat_house, "field 'myChatHouseIv' and method 'onViewClick'");
        target.myChatHouseIv = finder.castView(view, R.id.iv_my_chat_house, "field 'myChatHouseIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_my_chat_house, "field 'rl_my_chat_house'");
        target.rl_my_chat_house = finder.castView(view, R.id.rl_my_chat_house, "field 'rl_my_chat_house'");
        view = finder.findRequiredView(source, R.id.unread_msg_number, "field 'unread_msg_number'");
        target.unread_msg_number = finder.castView(view, R.id.unread_msg_number, "field 'unread_msg_number'");
    }

    /**
     * Nulls every bound view so the fragment does not keep views after its view is gone. Code
     * running after unbind must not touch these fields.
     */
    @Override
    public void unbind(T target) {
        target.tvLeft = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.empty_view = null;
        target.errorView = null;
        target.contentView = null;
        target.myChatHouseIv = null;
        target.rl_my_chat_house = null;
        target.unread_msg_number = null;
    }
}
