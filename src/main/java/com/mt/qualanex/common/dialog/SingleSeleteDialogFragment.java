/*
 * A single-choice picker dialog: the arguments supply a string array under "start_data", shown in
 * lv_start through an AnnualIncomeAdapter. Tapping a row posts a SingleContentEvent with the edit
 * type, the "type" argument and the chosen string on the default EventBus, then closes the dialog.
 * onViewCreated binds the views first and only then calls init, which needs the bound list.
 */
package com.mt.qualanex.common.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qualanex.R;
import com.mt.qualanex.app.BaseDialogFragment;
import com.mt.qualanex.common.event.SingleContentEvent;
import com.mt.qualanex.module.hunt.adapter.AnnualIncomeAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class SingleSeleteDialogFragment extends BaseDialogFragment {
    public static final int TYPE_PERSONAL_INFO = 1;
    public static final int TYPE_SPOUSE_CRITERIA = 2;

    public static final String EDIT_TYPE = "edit_type";

    @Bind(R.id.lv_start)
    ListView lv_start;
    @Bind(R.id.lv_end)
    ListView lv_end;
    private int editType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = inflater.inflate(R.layout.fragment_content_select, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        init();
    }

    private void init() {
        // "start_data" must be present, since iterating a null array below throws
        // NullPointerException.
        String[] arr = getArguments().getStringArray("start_data");
        // Bundle.getInt returns 0 when the key is missing, which matches neither TYPE_ constant.
        editType = getArguments().getInt(EDIT_TYPE);
        // The array is copied into an ArrayList so the adapter gets a list in the same order.
        final ArrayList<String> datas = new ArrayList<>();
        for (String item : arr) {
            datas.add(item);
        }
        final int type = getArguments().getInt("type");
        final AnnualIncomeAdapter<String> adapter = new AnnualIncomeAdapter<>(getActivity(), R.layout.item_annual_income, datas);
        lv_start.setAdapter(adapter);
        lv_start.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes the same list given to the adapter, so row 2 yields
                // datas.get(2).
                String item = adapter.getItem(position);
                SingleContentEvent event = new SingleContentEvent(editType, type, item);
                // Subscribers learn the choice only through this event, which is posted before the
                // dialog is dismissed.
                EventBus.getDefault().post(event);
                dismiss();
            }
        });
    }


}
