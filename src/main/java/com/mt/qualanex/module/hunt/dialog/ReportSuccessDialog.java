/*
 * A one-button dialog without a title. Confirming only closes it, and nothing is reported back to
 * the caller.
 */
package com.mt.qualanex.module.hunt.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualanex.R;
import com.mt.qualanex.app.BaseDialogFragment;

/**
 * Tells the user the report was received.
 */
public class ReportSuccessDialog extends BaseDialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is set in onCreate, before the dialog exists, so no title bar appears above the
        // layout.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hunt_dialog_report_success, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The confirm button only dismisses the dialog; it has no listener and returns no result.
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
