package com.mt.qualanex.common.dialog;

/**
 * Picks a height range in cm (140 to 200, or "不限") on two wheels and reports it to an
 * OnHighSelectListener: the one set here, or else the fragment or activity showing the dialog.
 */
public class HighRangeDialogFragment extends RangeWheelDialogFragment {

    private OnHighSelectListener listener;

    public void setOnHighSelectListener(OnHighSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getMinValue() {
        // The first wheel holds "不限" and then 140..200: 62 entries.
        return 140;
    }

    @Override
    protected int getMaxValue() {
        return 200;
    }

    @Override
    protected void onRangeSelected(String low, String high) {
        // Choosing 170 offers 170..200 as the upper bound. When neither a set listener, the parent
        // fragment nor the activity implements OnHighSelectListener, the choice is dropped.
        OnHighSelectListener target = findListener(listener, OnHighSelectListener.class);
        if (target != null) {
            target.onHighSelected(low, high);
        }
    }

    /**
     * low is "不限" (with high "") or the lower bound; high is the upper bound.
     */
    public interface OnHighSelectListener {
        void onHighSelected(String low, String high);
    }
}
