/*
 * A FrameLayout that adds no behaviour of its own; each of its three constructors calls an init
 * hook that is empty.
 */
package com.mt.qualanex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class HeaderViewGroup extends FrameLayout {
    public HeaderViewGroup(Context context) {
        super(context);
        init();
    }

    private void init() {

    }

    public HeaderViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HeaderViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

}
