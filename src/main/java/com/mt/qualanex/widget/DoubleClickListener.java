package com.mt.qualanex.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touch listener that reports two taps in quick succession on the same view as one double click.
 * The view must not consume the touches itself (a title bar, for example), because the listener
 * only sees the gestures that reach it.
 */
public abstract class DoubleClickListener implements View.OnTouchListener {

    /**
     * Read once, when the class loads.
     */
    private static final long DOUBLE_CLICK_TIME = ViewConfiguration.getDoubleTapTimeout();

    /**
     * Time of the last single tap's up event, 0 when there is none waiting for a second tap.
     */
    private long lastUpTime;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Taking the down event is what makes the up event come here too.
                return true;
            case MotionEvent.ACTION_UP:
                long upTime = event.getEventTime();
                // The gap is measured from up to up. With a 300 ms timeout, ups at 1000 and 1250
                // make a double click. The reset makes a third tap start a new pair.
                if (lastUpTime != 0 && upTime - lastUpTime <= DOUBLE_CLICK_TIME) {
                    lastUpTime = 0;
                    onDoubleClick();
                } else {
                    lastUpTime = upTime;
                }
                // Consuming the up event means the view's own OnClickListener gets no clicks.
                return true;
            default:
                // Moves and cancels are not taken, and a cancel leaves a waiting first tap in
                // place.
                return false;
        }
    }

    public abstract void onDoubleClick();
}
