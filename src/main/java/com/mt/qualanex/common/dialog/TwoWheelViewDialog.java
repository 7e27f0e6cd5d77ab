/*
 * Shows two linked wheel pickers over an integer range taken from the fragment arguments, and
 * posts the picked pair on the default EventBus when confirmed. onViewCreated binds the views,
 * reads the arguments and then calls initWheelView, which fills the first wheel, attaches both
 * listeners and seeds the second. Each pick on the first wheel rebuilds the second list from that
 * value up to maxValue. Both listeners write the shared scrolling flag and the wheel1Value and
 * wheel2Value fields that the confirm click reads.
 */
package com.mt.qualanex.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.mt.qualanex.utils.LogUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * 两联滚轮的弹出框
 */
public class TwoWheelViewDialog extends BaseFullScreenDialogFragment {

    protected static final String TAG = "WheelViewDialog";

    @Bind(R.id.wheelView1)
    WheelCrossPicker wheelView1;
    @Bind(R.id.wheelView2)
    WheelCrossPicker wheelView2;

    @Bind(R.id.tv_cancel)
    TextView tv_cancel;
    @Bind(R.id.tv_confirm)
    TextView tv_confirm;

    protected int maxValue;
    protected int minValue;

    protected WheelViewTextAdapter wheelViewDataAdapter1, wheelViewDataAdapter2;

    protected int currentPosition1, currentPosition2;

    /**
     * Both wheels write this flag: it is set when either one leaves the idle state and cleared
     * when either returns to it, so a stop on one wheel clears it even while the other still
     * moves.
     */
    protected boolean scrolling = false;

    protected String unit = "";

    /**
     * Only NEED_UNLIMIT changes behaviour; any other value, including an absent argument read as
     * 0, builds the plain range.
     */
    protected int needNnLimit;

    protected int type;

    public static final int NO_NEED_UNLIMIT = 0;
    public static final int NEED_UNLIMIT = 1;

    protected ArrayList<String> wheelView1Datas = new ArrayList<>();
    protected ArrayList<String> wheelView2Datas = new ArrayList<>();

    public static final String ARGS_TYPE = "args_type";
    public static final String ARGS_MAX_VALUE = "args_max_value";
    public static final String ARGS_MIN_VALUE = "args_min_value";
    public static final String ARGS_NEED_UNLIMIT = "args_need_unlimit";
    public static final String ARGS_UNIT = "args_unit";
    public static final String ARGS_GROUP = "args_group";

    public static final int GROUP_PERSONAL_INFO = 0;
    public static final int GROUP_SPOUCE_CRITERIA = 1;
    public static final int GROUP_FILTER = 2;

    private int group;

    /**
     * These hold the last picked entry of each wheel; confirm posts these values rather than
     * reading the wheels again.
     */
    private String wheel1Value = "";
    private String wheel2Value = "";


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_wheel_view, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // While a wheel is moving, confirm posts nothing and leaves the dialog open.
                if (!scrolling) {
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
        int itemSpace = getResources().getDimensionPixelSize(R.dimen.ItemSpaceLarge);
        wheelView1.setItemSpace(itemSpace);
        wheelView2.setItemSpace(itemSpace);
        wheelView1.setItemCount(9);
        wheelView2.setItemCount(9);
        // A missing bundle throws here and is only logged, which leaves both bounds at 0 so each
        // wheel shows just "0". A bundle without ARGS_UNIT sets unit to null, which the adapter
        // treats as empty.
        try {
            type = getArguments().getInt(ARGS_TYPE);
            minValue = getArguments().getInt(ARGS_MIN_VALUE);
            maxValue = getArguments().getInt(ARGS_MAX_VALUE);
            needNnLimit = getArguments().getInt(ARGS_NEED_UNLIMIT);
            group = getArguments().getInt(ARGS_GROUP);
            unit = getArguments().getString(ARGS_UNIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initWheelView();
    }


    /**
     * Appends start to max inclusive as decimal strings; for example, 3 and 5 add "3", "4" and
     * "5". A start above max adds nothing, and the list is not cleared first.
     */
    public void buildWheelData(int start, int max, ArrayList<String> list) {
        for (int i = start; i <= max; i++) {
            list.add(i + "");
        }
    }

    /**
     * With min 18, max 20 and no unlimit, both wheels list 18 to 20. With NEED_UNLIMIT, wheel 1
     * gets the unlimited label before 18 to 20 while wheel 2's list stays empty, so the seeding
     * call below hides wheel 2.
     */
    protected void initWheelView() {
        wheelView1Datas.clear();
        wheelView2Datas.clear();
        if (needNnLimit == NEED_UNLIMIT) {
            wheelView1Datas.add(getString(R.string.criteria_unlimit));
        } else {
            buildWheelData(minValue, maxValue, wheelView2Datas);
        }
        buildWheelData(minValue, maxValue, wheelView1Datas);
        wheelView1.setData(wheelView1Datas);
        wheelView2.setOnWheelChangeListener(new AbstractWheelPicker.SimpleWheelChangeListener() {
            @Override
            public void onWheelSelected(int index, String data) {
                if (!(getActivity() == null || getActivity().isFinishing())) {
                    wheel2Value = data;
                }
                LogUtils.e(TAG, "onWheelSelected scrolling" + scrolling + "  wheel2Value" + wheel2Value);
            }

            @Override
            public void onWheelScrollStateChanged(int state) {
                if (state != WheelCrossPicker.SCROLL_STATE_IDLE) {
                    scrolling = true;
                } else {
                    scrolling = false;
                }
            }
        });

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
                // This is skipped once the fragment is detached or its activity is finishing, so
                // wheel 2 is only rebuilt while the host is live.
                if (!(getActivity() == null || getActivity().isFinishing())) {
                    wheel1Value = data;
                    wheelView2Datas.clear();
                    // A numeric entry becomes the lower bound: picking 19 with maxValue 20
                    // rebuilds wheel 2 as 19, 20. The literal entry leaves the list empty, which
                    // hides wheel 2.
                    if (!data.equals("不限")) {
                        Integer start = Integer.parseInt(data);
                        buildWheelData(start, maxValue, wheelView2Datas);
                    }
                    // updateWheelView2 does not use index; wheel 2 always restarts at its first
                    // entry.
                    updateWheelView2(wheelView2, wheelView2Datas, index);
                }
            }
        });

        wheelView1.setItemIndex(0);
        updateWheelView2(wheelView2, wheelView2Datas, 0);
    }

    /**
     * An empty list gets one "" entry so that get(0) works and wheel2Value becomes empty. The
     * hidden wheel keeps its old data, because setData runs only on the visible path. The caller's
     * list is changed in place.
     */
    protected void updateWheelView2(WheelCrossPicker wheelView2, ArrayList<String> datas, int index) {
        if (datas.isEmpty()) {
            datas.add("");
            wheelView2.setVisibility(View.INVISIBLE);
        } else {
            wheelView2.setVisibility(View.VISIBLE);
            wheelView2.setData(datas);
        }
        wheelView2.setItemIndex(0);
        wheel2Value = datas.get(0);
        wheelView2.invalidate();
    }


    protected class WheelViewTextAdapter extends AbstractWheelTextAdapter {

        private ArrayList<String> wheelViewDatas;

        public WheelViewTextAdapter(Context context, ArrayList<String> wheelViewDatas) {
            super(context, R.layout.dialog_item_wheelview, NO_RESOURCE);
            this.wheelViewDatas = wheelViewDatas;
            setItemTextResource(R.id.tv_value);
        }

        @Override
        public int getItemsCount() {
            return wheelViewDatas.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return wheelViewDatas.get(index);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // The base class fills tv_value for this index first, so the check below sees the text
            // being shown.
            View view = super.getItem(index, cachedView, parent);
            TextView tv_unit = (TextView) view.findViewById(R.id.tv_unit);
            TextView tv_value = (TextView) view.findViewById(R.id.tv_value);
            if (TextUtils.isEmpty(unit)) {
                tv_unit.setVisibility(View.GONE);
            }else {
                tv_unit.setVisibility(View.VISIBLE);
                tv_unit.setText(unit);
            }
            // The unlimited entry never shows a unit, even when unit is set.
            if(getString(R.string.criteria_unlimit).equals(tv_value.getText().toString())){
                tv_unit.setVisibility(View.GONE);
            }
            return view;
        }
    }


}
