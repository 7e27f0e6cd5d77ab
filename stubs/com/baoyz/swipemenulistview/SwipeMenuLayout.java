// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview): one list row, holding the
// adapter's view and, at its right edge, the row's menu buttons, shown while the row is open.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

class SwipeMenuLayout extends FrameLayout {

    interface OnMenuButtonClickListener {
        void onMenuButtonClick(SwipeMenuLayout row, SwipeMenu menu, int index);
    }

    private View mContentView;
    private LinearLayout mMenuView;
    private SwipeMenu mMenu;
    private int mPosition;
    private boolean mOpen;

    SwipeMenuLayout(Context context, View contentView) {
        super(context);
        setContentView(contentView);
    }

    View getContentView() {
        return mContentView;
    }

    void setContentView(View contentView) {
        if (mContentView != null) {
            removeView(mContentView);
        }
        mContentView = contentView;
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        int height = lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        addView(contentView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    int getPosition() {
        return mPosition;
    }

    void setPosition(int position) {
        mPosition = position;
    }

    boolean hasMenu() {
        return mMenu != null && !mMenu.getMenuItems().isEmpty();
    }

    /**
     * Builds the buttons of the menu; a click on one goes to the listener.
     */
    void setMenu(SwipeMenu menu, final OnMenuButtonClickListener listener) {
        if (mMenuView != null) {
            removeView(mMenuView);
        }
        mMenu = menu;
        mMenuView = new LinearLayout(getContext());
        mMenuView.setOrientation(LinearLayout.HORIZONTAL);
        mMenuView.setVisibility(mOpen ? View.VISIBLE : View.GONE);
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItem(i);
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setText(item.getTitle());
            button.setTextColor(item.getTitleColor());
            if (item.getTitleSize() > 0) {
                button.setTextSize(item.getTitleSize());
            }
            button.setBackground(item.getBackground());
            int padding = Math.round(8 * density);
            button.setPadding(padding, 0, padding, 0);
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMenuButtonClick(SwipeMenuLayout.this, mMenu, index);
                    }
                }
            });
            int width = item.getWidth() > 0 ? item.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
            mMenuView.addView(button, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        addView(mMenuView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    boolean isOpen() {
        return mOpen;
    }

    /**
     * Opens at once by shifting the content left by the menu width. That width is the sum of the
     * item widths, or the measured width when none are set. The library's row slides the menu in
     * with an animation instead.
     */
    void open() {
        if (mMenuView == null) {
            return;
        }
        mOpen = true;
        mMenuView.setVisibility(View.VISIBLE);
        int menuWidth = 0;
        for (int i = 0; i < mMenu.getMenuItems().size(); i++) {
            menuWidth += Math.max(0, mMenu.getMenuItem(i).getWidth());
        }
        if (menuWidth == 0) {
            mMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            menuWidth = mMenuView.getMeasuredWidth();
        }
        mContentView.setTranslationX(-menuWidth);
    }

    void close() {
        mOpen = false;
        if (mMenuView != null) {
            mMenuView.setVisibility(View.GONE);
        }
        mContentView.setTranslationX(0);
    }
}
