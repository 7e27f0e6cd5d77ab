/*
 * Dialog that shows a list of strings passed in its arguments and posts the tapped one on
 * EventBus. onCreateView drops the dialog title and inflates the layout. onViewCreated then binds
 * the views, and init fills lv_start from the "start_data" array and tags each pick with the
 * "type" argument.
 */
package com.mt.qualanex.module.register;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qualanex.R;
import com.mt.qualanex.module.hunt.adapter.AnnualIncomeAdapter;
import com.mt.qualanex.module.register.event.ContentEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ContentSeleteFragment extends DialogFragment {

    @Bind(R.id.lv_start)
    ListView lv_start;
    @Bind(R.id.lv_end)
    ListView lv_end;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window features must be requested before the dialog gets its content, so this happens
        // ahead of inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_content_select, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens here, after the view exists, so that init can use lv_start.
        ButterKnife.bind(this, view);
        init();
    }

    private void init() {
        String[] arr = getArguments().getStringArray("start_data");
        List<String> list = new ArrayList<>();
        for (String s : arr) {
            list.add(s);
        }
        final int type = getArguments().getInt("type");
        final AnnualIncomeAdapter<String> adapter = new AnnualIncomeAdapter<>(getActivity(), R.layout.item_annual_income, list);
        lv_start.setAdapter(adapter);
        // Scrolls to the middle entry; for example, seven items start at index 3.
        lv_start.setSelection(list.size() / 2);
        lv_start.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item = (String) adapter.getItem(position);
                // The event pairs the type argument with the tapped string, so subscribers can
                // tell apart picks from dialogs opened with different types; the dialog is not
                // dismissed here.
                ContentEvent ageEvent = new ContentEvent(type, item);
                EventBus.getDefault().post(ageEvent);
            }
        });
    }
}
