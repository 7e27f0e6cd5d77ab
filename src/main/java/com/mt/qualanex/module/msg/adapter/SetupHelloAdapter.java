/*
 * Shows Hello greetings as a single-choice list. Each row displays its content and marks the
 * chosen item by activating its indicator view. Tapping a row posts a SetupHelloEvent, leaves only
 * that item selected in the shared data list, and redraws all rows.
 */
package com.mt.qualanex.module.msg.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qualanex.R;
import com.mt.qualanex.common.adapter.BaseAdapterHelper;
import com.mt.qualanex.common.adapter.QuickAdapter;
import com.mt.qualanex.module.msg.bean.Hello;
import com.mt.qualanex.module.msg.event.SetupHelloEvent;

import de.greenrobot.event.EventBus;

public class SetupHelloAdapter extends QuickAdapter<Hello> {

    public SetupHelloAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final Hello item) {
        TextView tv_content = helper.getView(R.id.tv_content);
        tv_content.setText(item.getContent());
        View iv = helper.getView(R.id.iv);
        // A select value of 1 marks the chosen item. Any other value shows it as not chosen, and
        // both cases are set because views are reused.
        if (item.getSelect() == 1) {
            iv.setActivated(true);
        } else {
            iv.setActivated(false);
        }
        helper.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries no data and is posted before the selection flags change.
                EventBus.getDefault().post(new SetupHelloEvent());
                // single choice: clear all, then select the clicked one
                for (Hello hello : data) {
                    hello.setSelect(0);
                }
                item.setSelect(1);
                // A full refresh is needed because the previously chosen row, which may be
                // anywhere in the list, must also lose its mark.
                notifyDataSetChanged();
            }
        });
    }
}
