package com.mt.qualanex.common.dialog;

/**
 * Picks an age range (18 to 100, or "不限") on two wheels and reports it to an
 * OnAgeSelectListener: the one set here, or else the fragment or activity showing the dialog.
 */
public class AgeRangeDialogFragment extends RangeWheelDialogFragment {

    private OnAgeSelectListener listener;

    public void setOnAgeSelectListener(OnAgeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getMinValue() {
        // With "不限" first, the first wheel holds 18..100 after it: 84 entries in all.
        return 18;
    }

    @Override
    protected int getMaxValue() {
        return 100;
    }

    @Override
    protected void onRangeSelected(String low, String high) {
        // Choosing 30 offers 30..100 on the second wheel, so a range such as 30–30 is possible.
        // With no listener found, the choice is dropped.
        OnAgeSelectListener target = findListener(listener, OnAgeSelectListener.class);
        if (target != null) {
            target.onAgeSelected(low, high);
        }
    }

    /**
     * low is "不限" (with high "") or the lower bound; high is the upper bound.
     */
    public interface OnAgeSelectListener {
        void onAgeSelected(String low, String high);
    }
}
