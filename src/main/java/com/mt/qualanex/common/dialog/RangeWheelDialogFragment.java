package com.mt.qualanex.common.dialog;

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

import com.aigestudio.wheelpicker.core.AbstractWheelPicker;
import com.aigestudio.wheelpicker.view.WheelCrossPicker;
import com.qualanex.R;
import com.mt.qualanex.app.BaseDialogFragment;

import java.util.ArrayList;

/**
 * Bottom dialog with two wheels for a number range ("from" and "to"), shared by the age, height
 * and weight pickers. The first wheel starts with "不限"; choosing it hides the second wheel and
 * the range is reported as ("不限", ""). Otherwise the second wheel offers the values from the
 * first wheel's value up to the maximum.
 */
abstract class RangeWheelDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * First entry of the first wheel. It is also the reported low value when no lower bound is
     * chosen, with "" as the high value.
     */
    protected static final String UNLIMIT = "不限";

    private WheelCrossPicker wheelView1;
    private WheelCrossPicker wheelView2;

    private final ArrayList<String> wheelView1Datas = new ArrayList<>();
    private final ArrayList<String> wheelView2Datas = new ArrayList<>();

    /**
     * Start state matches the first wheel at index 0: ("不限", "").
     */
    private String lowValue = UNLIMIT;
    private String highValue = "";

    /**
     * True while either wheel is still moving; confirm waits for them to settle.
     */
    private boolean scrolling;

    protected abstract int getMinValue();

    protected abstract int getMaxValue();

    /**
     * Hands the chosen range to the listener.
     */
    protected abstract void onRangeSelected(String low, String high);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        return inflater.inflate(R.layout.dialog_wheel_view, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        wheelView1 = (WheelCrossPicker) view.findViewById(R.id.wheelView1);
        wheelView2 = (WheelCrossPicker) view.findViewById(R.id.wheelView2);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);

        int itemSpace = getResources().getDimensionPixelSize(R.dimen.ItemSpaceLarge);
        wheelView1.setItemSpace(itemSpace);
        wheelView2.setItemSpace(itemSpace);
        wheelView1.setItemCount(9);
        wheelView2.setItemCount(9);

        wheelView1Datas.clear();
        wheelView1Datas.add(UNLIMIT);
        // The first wheel lists "不限", then getMinValue()..getMaxValue(); for ages 18..100 that is
        // 84 entries.
        addValues(getMinValue(), wheelView1Datas);
        wheelView1.setData(wheelView1Datas);
        wheelView1.setOnWheelChangeListener(new AbstractWheelPicker.SimpleWheelChangeListener() {
            @Override
            public void onWheelScrollStateChanged(int state) {
                scrolling = state != WheelCrossPicker.SCROLL_STATE_IDLE;
            }

            @Override
            public void onWheelSelected(int index, String data) {
                selectLow(data);
            }
        });
        wheelView2.setOnWheelChangeListener(new AbstractWheelPicker.SimpleWheelChangeListener() {
            @Override
            public void onWheelScrollStateChanged(int state) {
                scrolling = state != WheelCrossPicker.SCROLL_STATE_IDLE;
            }

            @Override
            public void onWheelSelected(int index, String data) {
                highValue = data;
            }
        });
        // Puts the first wheel on "不限" and sets the matching state directly, with the second wheel
        // hidden.
        wheelView1.setItemIndex(0);
        selectLow(UNLIMIT);
    }

    /**
     * Adds start..max (both included) as text.
     */
    private void addValues(int start, ArrayList<String> list) {
        // With start above the maximum, nothing is added.
        for (int i = start; i <= getMaxValue(); i++) {
            list.add(String.valueOf(i));
        }
    }

    /**
     * A new "from" value refills the "to" wheel with the values not below it.
     */
    private void selectLow(String low) {
        lowValue = low;
        wheelView2Datas.clear();
        if (UNLIMIT.equals(low)) {
            highValue = "";
            // INVISIBLE keeps the wheel's space in the layout, unlike GONE.
            wheelView2.setVisibility(View.INVISIBLE);
        } else {
            // Apart from "不限", the first wheel only holds numbers written by addValues, so
            // parseInt always gets digits here.
            addValues(Integer.parseInt(low), wheelView2Datas);
            // E.g. low "30" with a maximum of 100 fills 30..100 (71 entries), and the high value
            // starts at "30", the first of them.
            wheelView2.setData(wheelView2Datas);
            wheelView2.setItemIndex(0);
            wheelView2.setVisibility(View.VISIBLE);
            highValue = wheelView2Datas.get(0);
        }
        wheelView2.invalidate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // A tap while a wheel still moves is ignored and the dialog stays open; the user
                // taps again once it settles.
                if (!scrolling) {
                    onRangeSelected(lowValue, highValue);
                    dismiss();
                }
                break;
        }
    }

    /**
     * The listener set by the caller, or else the fragment or activity that shows the dialog when
     * it implements the listener type.
     */
    protected <T> T findListener(T listener, Class<T> type) {
        if (listener != null) {
            return listener;
        }
        // getParentFragment() is null for a dialog shown from an activity. isInstance(null) is
        // false, so the activity is tried next.
        if (type.isInstance(getParentFragment())) {
            return type.cast(getParentFragment());
        }
        if (type.isInstance(getActivity())) {
            return type.cast(getActivity());
        }
        return null;
    }
}
