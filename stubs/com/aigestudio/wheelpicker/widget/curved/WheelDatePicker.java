// Stand-in for WheelPicker 1.0.x (com.aigestudio.wheelpicker): a date picker made of year, month
// and day wheels with labels. A selection is reported as "yyyy-MM-dd"; the scroll state is idle
// only when all three wheels are idle.
package com.aigestudio.wheelpicker.widget.curved;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aigestudio.wheelpicker.core.AbstractWheelPicker;
import com.aigestudio.wheelpicker.view.WheelCrossPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class WheelDatePicker extends LinearLayout {

    private static final int DEFAULT_MIN_YEAR = 1900;

    private WheelCrossPicker mYearPicker;
    private WheelCrossPicker mMonthPicker;
    private WheelCrossPicker mDayPicker;
    private TextView mYearLabel;
    private TextView mMonthLabel;
    private TextView mDayLabel;

    private AbstractWheelPicker.OnWheelChangeListener mListener;
    private int mMinYear = DEFAULT_MIN_YEAR;
    private int mMaxYear;
    private int mYear;
    private int mMonth;
    private int mDay;
    private final int[] mStates = new int[3];
    private int mState = AbstractWheelPicker.SCROLL_STATE_IDLE;

    public WheelDatePicker(Context context) {
        super(context);
        init(context);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        Calendar today = Calendar.getInstance();
        mMaxYear = today.get(Calendar.YEAR);
        mYear = mMaxYear;
        mMonth = today.get(Calendar.MONTH) + 1;
        mDay = today.get(Calendar.DAY_OF_MONTH);

        mYearPicker = addPicker(context, 0);
        mYearLabel = addLabel(context, "年");
        mMonthPicker = addPicker(context, 1);
        mMonthLabel = addLabel(context, "月");
        mDayPicker = addPicker(context, 2);
        mDayLabel = addLabel(context, "日");

        mYearPicker.setData(buildRange(mMinYear, mMaxYear));
        mMonthPicker.setData(buildRange(1, 12));
        showDate();
    }

    private WheelCrossPicker addPicker(Context context, final int which) {
        WheelCrossPicker picker = new WheelCrossPicker(context);
        addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        picker.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolling(float deltaX, float deltaY) {
                if (mListener != null) {
                    mListener.onWheelScrolling(deltaX, deltaY);
                }
            }

            @Override
            public void onWheelSelected(int index, String data) {
                onPickerSelected(which, index);
            }

            @Override
            public void onWheelScrollStateChanged(int state) {
                mStates[which] = state;
                updateState();
            }
        });
        return picker;
    }

    private TextView addLabel(Context context, String text) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(Color.BLACK);
        label.setTextSize(16);
        label.setGravity(Gravity.CENTER);
        addView(label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return label;
    }

    private static List<String> buildRange(int from, int to) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    private static int daysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Selects the date on the wheels without telling the listener. Month is 1-based.
     */
    public void setCurrentDate(int year, int month, int day) {
        if (year < mMinYear || year > mMaxYear) {
            mMinYear = Math.min(mMinYear, year);
            mMaxYear = Math.max(mMaxYear, year);
            mYearPicker.setData(buildRange(mMinYear, mMaxYear));
        }
        mYear = year;
        mMonth = Math.max(1, Math.min(12, month));
        mDay = Math.max(1, day);
        showDate();
    }

    private void showDate() {
        mYearPicker.setItemIndex(mYear - mMinYear);
        mMonthPicker.setItemIndex(mMonth - 1);
        updateDays();
    }

    private void updateDays() {
        int maxDays = daysInMonth(mYear, mMonth);
        mDay = Math.min(mDay, maxDays);
        mDayPicker.setData(buildRange(1, maxDays));
        mDayPicker.setItemIndex(mDay - 1);
    }

    private void onPickerSelected(int which, int index) {
        switch (which) {
            case 0:
                mYear = mMinYear + index;
                updateDays();
                break;
            case 1:
                mMonth = index + 1;
                updateDays();
                break;
            default:
                mDay = index + 1;
                break;
        }
        if (mListener != null) {
            mListener.onWheelSelected(index,
                    String.format(Locale.US, "%04d-%02d-%02d", mYear, mMonth, mDay));
        }
    }

    private void updateState() {
        int state = AbstractWheelPicker.SCROLL_STATE_IDLE;
        for (int s : mStates) {
            if (s != AbstractWheelPicker.SCROLL_STATE_IDLE) {
                state = s;
                break;
            }
        }
        if (state != mState) {
            mState = state;
            if (mListener != null) {
                mListener.onWheelScrollStateChanged(state);
            }
        }
    }

    public void setOnWheelChangeListener(AbstractWheelPicker.OnWheelChangeListener listener) {
        mListener = listener;
    }

    public void setItemCount(int count) {
        mYearPicker.setItemCount(count);
        mMonthPicker.setItemCount(count);
        mDayPicker.setItemCount(count);
    }

    public void setItemSpace(int space) {
        mYearPicker.setItemSpace(space);
        mMonthPicker.setItemSpace(space);
        mDayPicker.setItemSpace(space);
    }

    public void setTextColor(int color) {
        mYearPicker.setTextColor(color);
        mMonthPicker.setTextColor(color);
        mDayPicker.setTextColor(color);
    }

    public void setCurrentTextColor(int color) {
        mYearPicker.setCurrentTextColor(color);
        mMonthPicker.setCurrentTextColor(color);
        mDayPicker.setCurrentTextColor(color);
    }

    public void setLabelColor(int color) {
        mYearLabel.setTextColor(color);
        mMonthLabel.setTextColor(color);
        mDayLabel.setTextColor(color);
    }
}
