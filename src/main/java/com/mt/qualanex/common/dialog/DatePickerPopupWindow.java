/*
 * Popup for picking a birth date on a curved WheelDatePicker, which reports the choice through
 * EventBus. The constructor settles on a starting date, either the passed string or a default
 * based on gender, and uses it to seed both the wheel and selectData. Wheel selections overwrite
 * selectData, and confirm posts it as a WheelViewEvent for R.id.rl_birthday. The inflated layout
 * sits inside a ViewFlipper that becomes the popup content and starts flipping when the popup is
 * shown.
 */
package com.mt.qualanex.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.aigestudio.wheelpicker.core.AbstractWheelPicker;
import com.aigestudio.wheelpicker.widget.curved.WheelDatePicker;
import com.qualanex.R;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.event.WheelViewEvent;
import com.mt.qualanex.utils.DateUtils;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class DatePickerPopupWindow extends PopupWindow implements
        View.OnClickListener {

    /**
     * The inflated popup_birthday layout, which is the ViewFlipper's only child.
     */
    private View mMenuView;

    // 确定、取消按钮
    private TextView btn_submit, btn_cancel;
    // 记录手动选择年月日
    private int mCurYear = 80, mCurMonth = 5, mCurDay = 14;
    private Activity mContext;
    private ViewFlipper viewfipper;


    /**
     * age is expected as year-month-day joined by hyphens, such as 1992-7-15; null or empty falls
     * back to the gender default.
     */
    public DatePickerPopupWindow(final Activity context, String age) {
        super(context);
        mContext = context;
        // 未传入日期时按性别给出默认生日
        int gender = MYApplication.getInstance().getLoginUser().getGender();
        if (TextUtils.isEmpty(age)) {
            if (gender == 0) {
                this.age = "1988-1-1";
            } else {
                this.age = "1990-1-1";
            }
        } else {
            this.age = age;
        }
        // With no date passed, confirming unchanged posts the default date shown on the wheel.
        selectData = this.age;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popup_birthday, null);

        // 构建view
        viewfipper = new ViewFlipper(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        viewfipper.setLayoutParams(params);

        int space = context.getResources().getDimensionPixelSize(R.dimen.ItemSpaceLarge);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.WheelPadding);

        date_picker = (WheelDatePicker) mMenuView.findViewById(R.id.date_picker);
        date_picker.setPadding(padding, 0, padding, 0);
        date_picker.setItemCount(9);
        date_picker.setLabelColor(Color.WHITE);
        date_picker.setTextColor(Color.parseColor("#999999"));
        date_picker.setCurrentTextColor(Color.WHITE);
        date_picker.setItemSpace(space);
        // Reads the parameter age, not the field. For example, 1992-07-15 splits into 1992, 7 and
        // 15, because parseInt drops the leading zero. A null or empty parameter takes the else
        // branch and gets the same default date as this.age above.
        if (age != null && age.contains("-")) {
            String[] str = age.split("-");
            mCurYear = Integer.parseInt(str[0]);
            mCurMonth = Integer.parseInt(str[1]);
            mCurDay = Integer.parseInt(str[2]);
        } else {
            if (gender == 0) {
                mCurYear = 1988;
                mCurMonth = 1;
                mCurDay = 1;
            } else {
                mCurYear = 1990;
                mCurMonth = 1;
                mCurDay = 1;
            }
        }
        // Places the wheel before any listener is attached, so this first positioning leaves
        // selectData unchanged.
        date_picker.setCurrentDate(mCurYear, mCurMonth, mCurDay);

        btn_submit = (TextView) mMenuView.findViewById(R.id.tv_confirm);
        btn_cancel = (TextView) mMenuView.findViewById(R.id.tv_cancel);


        btn_submit.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        // Confirm can only be clicked while the wheel is idle (state 0), so the posted value is
        // the one the wheel settled on rather than one from mid-scroll.
        date_picker.setOnWheelChangeListener(new AbstractWheelPicker.SimpleWheelChangeListener() {
            @Override
            public void onWheelScrollStateChanged(int state) {
                if (state == 0) {
                    btn_submit.setEnabled(true);
                } else {
                    btn_submit.setEnabled(false);
                }
            }

            @Override
            public void onWheelSelected(int index, String data) {
                // data is the date string the picker reports for the selected position, and it
                // becomes the value posted on confirm.
                selectData = data;
            }


        });

        viewfipper.addView(mMenuView);


        viewfipper.setFlipInterval(6000000);

        setContentView(viewfipper);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xcc000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        update();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

        viewfipper.startFlipping();

    }


    private WheelView year;
    private WheelView month;
    private WheelView day;

    DateNumericAdapter yearAdapter;
    DateNumericAdapter monthAdapter;
    DateNumericAdapter dayAdapter;
    private String[] dateType;
    /**
     * Holds the string the wheel last reported; it is the only value onClick sends.
     */
    private String selectData = "";

    /**
     * The starting date string the constructor resolved.
     */
    private String age;

    private void updateDays(WheelView year, WheelView month, WheelView day) {
        Calendar calendar = Calendar.getInstance();
        int year_cur = calendar.get(Calendar.YEAR);

        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR)
                + year.getCurrentItem());
        calendar.set(Calendar.MONTH, month.getCurrentItem());

        year_cur = calendar.get(Calendar.YEAR) - 100;
        int maxDays = DateUtils.getDays(year_cur, month.getCurrentItem() + 1);
        dayAdapter = new DateNumericAdapter(mContext, 1, maxDays,
                calendar.get(Calendar.DAY_OF_MONTH) - 1);
        dayAdapter.setTextType(dateType[2]);
        day.setViewAdapter(dayAdapter);
        int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
        day.setCurrentItem(curDay - 1, true);
        age = year_cur + "-" + (month.getCurrentItem() + 1) + "-"
                + (day.getCurrentItem() + 1);
        Log.e("Calendar", age);
    }

    WheelDatePicker date_picker;

    // 监听
    @Override
    public void onClick(View v) {
        // Both buttons close the popup first; only confirm then posts the event, while cancel
        // reaches default and does nothing more.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_confirm:

                // Arguments in WheelViewEvent constructor order: 0, the birthday row's view id,
                // the chosen date string and an empty string.
                EventBus.getDefault().post(
                        new WheelViewEvent(0, R.id.rl_birthday, selectData, ""));

                break;
            default:
                break;
        }

    }

    private class DateNumericAdapter extends NumericWheelAdapter {
        // Index of current item
        int currentItem;
        // Index of item to be highlighted
        int currentValue;

        public DateNumericAdapter(Context context, int minValue, int maxValue,
                                  int current) {
            super(context, minValue, maxValue);
            this.currentValue = current;
            setTextSize(24);
        }

        @Override
        protected void configureTextView(TextView textView) {
            super.configureTextView(textView);
            textView.setTypeface(Typeface.SANS_SERIF);
            textView.setTextColor(Color.WHITE);
        }

        @Override
        public CharSequence getItemText(int index) {
            currentItem = index;
            return super.getItemText(index);
        }
    }

}
