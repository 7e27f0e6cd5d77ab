package com.mt.qualanex.common.dialog;

/**
 * Picks a weight range in kg (40 to 100, or "不限") on two wheels and reports it to an
 * OnWeightSelectListener: the one set here, or else the fragment or activity showing the dialog.
 */
public class WeightRangeDialogFragment extends RangeWheelDialogFragment {

    private OnWeightSelectListener listener;

    public void setOnWeightSelectListener(OnWeightSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getMinValue() {
        // The first wheel holds "不限" and then 40..100: 62 entries.
        return 40;
    }

    @Override
    protected int getMaxValue() {
        return 100;
    }

    @Override
    protected void onRangeSelected(String low, String high) {
        // Choosing 60 offers 60..100 as the upper bound. When no set listener, parent fragment or
        // activity implements OnWeightSelectListener, the choice is dropped.
        OnWeightSelectListener target = findListener(listener, OnWeightSelectListener.class);
        if (target != null) {
            target.onWeightSelected(low, high);
        }
    }

    /**
     * low is "不限" (with high "") or the lower bound; high is the upper bound.
     */
    public interface OnWeightSelectListener {
        void onWeightSelected(String low, String high);
    }
}
