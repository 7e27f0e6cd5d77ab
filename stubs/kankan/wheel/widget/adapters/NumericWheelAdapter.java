// Stand-in for android-wheel (kankan.wheel): a text adapter over the integers min..max. The
// local fork adds setTextType, a suffix appended to every number (e.g. a unit).
package kankan.wheel.widget.adapters;

import android.content.Context;

public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    private final int mMinValue;
    private final int mMaxValue;
    private String mTextType;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        super(context);
        mMinValue = minValue;
        mMaxValue = maxValue;
    }

    public void setTextType(String textType) {
        mTextType = textType;
        notifyDataChangedEvent();
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            String text = Integer.toString(mMinValue + index);
            return mTextType == null ? text : text + mTextType;
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return mMaxValue - mMinValue + 1;
    }
}
