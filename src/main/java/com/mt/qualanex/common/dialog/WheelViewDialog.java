/*
 * Shows a picker over a caller-supplied list of strings, with an optional second list, and posts
 * the picked values on the default EventBus when confirmed. onViewCreated binds the views and
 * reads every argument. onResume, which needs those fields, then loads the data, sets the starting
 * selection and attaches the listeners. The second wheel appears only when ARGS_DATA2 holds a
 * list, and it always shows that whole list, which is reset on each first-wheel pick. The
 * scrolling flag blocks confirm while the first wheel moves.
 */
package com.mt.qualanex.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.core.AbstractWheelPicker;
import com.aigestudio.wheelpicker.view.WheelCrossPicker;
import com.qualanex.R;
import com.mt.qualanex.app.BaseFullScreenDialogFragment;
import com.mt.qualanex.common.event.WheelViewEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * 个人资料-单联的弹出框
 */
public class WheelViewDialog extends BaseFullScreenDialogFragment {

    private static final String TAG = "WheelViewDialog";

    @Bind(R.id.wheelView1)
    WheelCrossPicker wheelView1;
    @Bind(R.id.wheelView2)
    WheelCrossPicker wheelView2;

    @Bind(R.id.tv_cancel)
    TextView tv_cancel;
    @Bind(R.id.tv_confirm)
    TextView tv_confirm;

    WheelViewDataAdapter wheelViewDataAdapter1, wheelViewDataAdapter2;

    ArrayList<String> wheelView1Datas, wheelView2Datas;

    int currentPosition1, currentPosition2;

    /**
     * Only the first wheel writes this flag, so scrolling the second wheel does not block confirm.
     */
    private boolean scrolling = false;

    private String unit = "";

    protected int needNnLimit;


    public static final int NO_NEED_UNLIMIT = 0;
    public static final int NEED_UNLIMIT = 1;


    public static final String ARGS_TYPE = "args_type";
    public static final String ARGS_UNIT = "args_unit";
    public static final String ARGS_GROUP = "args_group";
    public static final String ARGS_NEED_UNLIMIT = "args_need_unlimit";
    public static final String ARGS_SELECTED_INDEX = "args_selected_index";
    public static final String ARGS_DATA1 = "args_data1";
    public static final String ARGS_DATA2 = "args_data2";
    public static final int GROUP_PERSONAL_INFO = 0;
    public static final int GROUP_SPOUCE_CRITERIA = 1;
    public static final int GROUP_FILTER = 2;
    public static final int GROUP_COMPETION_PERSONAL_INFO = 3;
    public static final int GROUP_BASE_PROFILE = 4;

    private int type;
    private int group;
    private String wheel1Value;
    private String wheel2Value;
    /**
     * This must be a valid index into the first list: onResume reads that entry directly, and an
     * out-of-range value throws.
     */
    private int selectedIndex = 0;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_wheel_view, container, false);
    }


    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // Without a second list the second value is empty.
                if (!scrolling) {
                    if (wheelView2Datas == null) {
                        wheel2Value = "";
                    }
                    WheelViewEvent event = new WheelViewEvent(group, type, wheel1Value, wheel2Value);
                    EventBus.getDefault().post(event);
                    dismiss();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Nothing here catches a missing bundle, so the dialog must be created with arguments, and
        // ARGS_DATA1 must hold an ArrayList of strings.
        type = getArguments().getInt(ARGS_TYPE);
        wheelView1Datas = (ArrayList<String>) getArguments().getSerializable(ARGS_DATA1);
        unit = getArguments().getString(ARGS_UNIT);
        group = getArguments().getInt(ARGS_GROUP);
        needNnLimit = getArguments().getInt(ARGS_NEED_UNLIMIT);
        // An absent key yields 0, which selects the first entry.
        selectedIndex = getArguments().getInt(ARGS_SELECTED_INDEX);
        wheelView2Datas = (ArrayList<String>) getArguments().getSerializable(ARGS_DATA2);
        int itemSpace = getResources().getDimensionPixelSize(R.dimen.ItemSpaceLarge);
        wheelView1.setItemSpace(itemSpace);
        wheelView1.setItemCount(9);

    }

    /**
     * This runs on every resume, so the data, selection and listeners are applied again each time,
     * resetting the picks to selectedIndex and to the first entry of the second list.
     */
    @Override
    public void onResume() {
        super.onResume();
        wheelView1.setData(wheelView1Datas);
        wheelView1.setItemIndex(selectedIndex);
        // The value is seeded here because the listener is attached only afterwards; confirming
        // without touching the wheel posts this entry.
        wheel1Value = wheelView1Datas.get(selectedIndex);
        if (wheelView2Datas != null) {
            wheelView2.setVisibility(View.VISIBLE);
            updateWheelView2(wheelView2, wheelView2Datas, selectedIndex);
            wheelView2.setItemIndex(0);
            wheel2Value = wheelView2Datas.get(0);
            wheelView2.setOnWheelChangeListener(new AbstractWheelPicker.SimpleWheelChangeListener() {
                @Override
                public void onWheelSelected(int index, String data) {
                    wheel2Value = data;
                }
            });
        } else {
            wheelView2.setVisibility(View.GONE);
        }

        wheelView1.setOnWheelChangeListener(new AbstractWheelPicker.SimpleWheelChangeListener() {
            @Override
            public void onWheelScrollStateChanged(int state) {
                if (state != WheelCrossPicker.SCROLL_STATE_IDLE) {
                    scrolling = true;
                } else {
                    scrolling = false;
                }
            }

            @Override
            public void onWheelSelected(int index, String data) {
                wheel1Value = data;
                // A selection that arrives while the first wheel is still flagged as scrolling
                // leaves wheel 2 untouched, though wheel1Value is still updated.
                if (!scrolling) {
                    if (wheelView2Datas != null) {
                        // The same wheelView2Datas is passed every time, so this resets wheel 2 to
                        // the full list rather than filtering it by index.
                        updateWheelView2(wheelView2, wheelView2Datas, index);
                    }
                }
            }
        });

    }

    /**
     * The wheel receives the list through setData; the index argument is not read.
     */
    private void updateWheelView2(WheelCrossPicker wheelView2, ArrayList<String> list, int index) {
        wheelViewDataAdapter2 = new WheelViewDataAdapter(getActivity(), list);
        wheelView2.setData(list);
    }

    private class WheelViewDataAdapter extends AbstractWheelTextAdapter {

        private ArrayList<String> wheelViewDatas;

        protected WheelViewDataAdapter(Context context, ArrayList<String> wheelViewDatas) {
            super(context, R.layout.dialog_item_wheelview, NO_RESOURCE);
            this.wheelViewDatas = wheelViewDatas;
            setItemTextResource(R.id.tv_value);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            TextView tv_unit = (TextView) view.findViewById(R.id.tv_unit);
            // The unit text is set on every item, even when unit is null or empty.
            tv_unit.setText(unit);
            return view;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return wheelViewDatas.get(index);
        }

        @Override
        public int getItemsCount() {
            return wheelViewDatas.size();
        }
    }
}
