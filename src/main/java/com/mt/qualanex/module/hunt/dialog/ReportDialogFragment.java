/*
 * Shows the report reasons as a full-width sheet at the bottom of the screen. The window settings
 * are applied in onActivityCreated, once the dialog exists. The list and the cancel button are
 * wired in onViewCreated, and both lead to select, which closes the sheet and then tells the
 * listener.
 */
package com.mt.qualanex.module.hunt.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.qualanex.R;
import com.mt.qualanex.app.BaseDialogFragment;
import com.mt.qualanex.module.hunt.adapter.AnnualIncomeAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 从底部弹出的举报原因列表（R.array.report_array）。选中的原因交给 OnReportListener；
 * 点"取消"时传入的是"取消"。
 */
public class ReportDialogFragment extends BaseDialogFragment {
    /**
     * The cancel button sends this text to the listener, so a listener tells cancel apart from a
     * real reason by comparing strings.
     */
    private static final String CANCEL = "取消";

    private OnReportListener onReportListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is created; without it, a title
        // bar would take space above the list.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // getDialog() is already available here. The window attributes are changed before
        // super.onActivityCreated, so the dialog starts out in the bottom, full-width layout.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.popupAnimation);
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hunt_dialog_report, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The reasons are copied into an ArrayList, so the adapter gets a resizable list instead
        // of the fixed-size view that Arrays.asList returns.
        List<String> reasons = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.report_array)));
        final AnnualIncomeAdapter<String> adapter = new AnnualIncomeAdapter<>(getActivity(), R.layout.item_annual_income, reasons);
        ListView lvReport = (ListView) view.findViewById(R.id.lv_report);
        lvReport.setAdapter(adapter);
        lvReport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header views are added, so the ListView position is the adapter index.
                select(adapter.getItem(position));
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(CANCEL);
            }
        });
    }

    private void select(String item) {
        // The sheet is dismissed first, so it closes even when no listener is set; the listener
        // runs after that.
        dismiss();
        if (onReportListener != null) {
            onReportListener.onReportSelected(item);
        }
    }

    /**
     * The listener is only held in this field and is not saved in the Bundle. After the fragment
     * is recreated it is null again, and selections reach no one until it is set again.
     */
    public void setOnReportListener(OnReportListener onReportListener) {
        this.onReportListener = onReportListener;
    }

    public interface OnReportListener {
        void onReportSelected(String item);
    }
}
