// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview): a ListView whose rows have a
// menu (filled by the SwipeMenuCreator). Swiping a row to the left, or a long press on it, opens
// its menu; a tap on a menu button calls onMenuItemClick(position, menu, index), and the menu
// closes unless that returns true. Swiping right or touching another row closes it.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * Wraps the app's adapter in MenuAdapter so that each row is a SwipeMenuLayout that remembers its
 * position, and keeps at most one open row in mOpenRow. Touch handling records the down point. A
 * touch on another row closes the open row and swallows the rest of that gesture. A mostly
 * horizontal move past the touch slop opens the touched row when it goes left, or closes it when
 * it goes right. Unlike the library, which builds a row's menu through the creator whenever the
 * adapter makes that row's view, this stub asks the creator only when a row is first opened, and a
 * row whose menu comes out empty never opens.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private SwipeMenuLayout mOpenRow;

    private int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private SwipeMenuLayout mTouchedRow;
    private boolean mSwiping;
    private boolean mConsumingGesture;

    private final SwipeMenuLayout.OnMenuButtonClickListener mMenuButtonClickListener =
            new SwipeMenuLayout.OnMenuButtonClickListener() {
                @Override
                public void onMenuButtonClick(SwipeMenuLayout row, SwipeMenu menu, int index) {
                    boolean keepOpen = false;
                    if (mOnMenuItemClickListener != null) {
                        keepOpen = mOnMenuItemClickListener.onMenuItemClick(row.getPosition(), menu, index);
                    }
                    if (!keepOpen) {
                        closeOpenRow();
                    }
                }
            };

    public SwipeMenuListView(Context context) {
        super(context);
        init(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A long press opens the row's menu, so an app call to setOnItemLongClickListener replaces
        // this listener and drops that behaviour.
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (view instanceof SwipeMenuLayout) {
                    return openRow((SwipeMenuLayout) view);
                }
                return false;
            }
        });
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        closeOpenRow();
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    private boolean openRow(SwipeMenuLayout row) {
        if (!row.hasMenu()) {
            SwipeMenu menu = new SwipeMenu(getContext());
            ListAdapter adapter = getAdapter();
            int position = row.getPosition();
            if (adapter instanceof WrapperListAdapter) {
                ListAdapter wrapped = ((WrapperListAdapter) adapter).getWrappedAdapter();
                if (wrapped != null && position >= 0 && position < wrapped.getCount()) {
                    menu.setViewType(wrapped.getItemViewType(position));
                }
            }
            if (mMenuCreator != null) {
                mMenuCreator.create(menu);
            }
            if (menu.getMenuItems().isEmpty()) {
                return false;
            }
            row.setMenu(menu, mMenuButtonClickListener);
        }
        if (mOpenRow != null && mOpenRow != row) {
            mOpenRow.close();
        }
        row.open();
        mOpenRow = row;
        return true;
    }

    private void closeOpenRow() {
        if (mOpenRow != null) {
            mOpenRow.close();
            mOpenRow = null;
        }
    }

    private SwipeMenuLayout rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
    }

    /**
     * Turns a mostly horizontal move past the touch slop into a swipe of the touched row.
     */
    private boolean checkSwipe(MotionEvent event) {
        if (mSwiping) {
            return true;
        }
        float dx = event.getX() - mDownX;
        float dy = event.getY() - mDownY;
        if (mTouchedRow != null && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
            mSwiping = true;
            if (dx < 0) {
                openRow(mTouchedRow);
            } else if (mTouchedRow == mOpenRow) {
                closeOpenRow();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mSwiping = false;
                mTouchedRow = rowAt(mDownX, mDownY);
                if (mOpenRow != null && mTouchedRow != mOpenRow) {
                    // A touch outside the open row only closes it.
                    closeOpenRow();
                    mConsumingGesture = true;
                    return true;
                }
                mConsumingGesture = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (checkSwipe(event)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && !mConsumingGesture) {
            mDownX = event.getX();
            mDownY = event.getY();
            mSwiping = false;
            mTouchedRow = rowAt(mDownX, mDownY);
            if (mOpenRow != null && mTouchedRow != mOpenRow) {
                closeOpenRow();
                mConsumingGesture = true;
            }
        }
        if (mConsumingGesture) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mConsumingGesture = false;
            }
            return true;
        }
        if (action == MotionEvent.ACTION_MOVE && !mSwiping && checkSwipe(event)) {
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        if (mSwiping) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mSwiping = false;
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Wraps each row of the caller's adapter in a SwipeMenuLayout.
     */
    private class MenuAdapter implements WrapperListAdapter {

        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout row;
            if (convertView instanceof SwipeMenuLayout) {
                row = (SwipeMenuLayout) convertView;
                if (row == mOpenRow) {
                    mOpenRow = null;
                }
                row.close();
                View oldContent = row.getContentView();
                View content = mAdapter.getView(position, oldContent, parent);
                if (content != oldContent) {
                    row.setContentView(content);
                }
            } else {
                row = new SwipeMenuLayout(getContext(), mAdapter.getView(position, null, parent));
            }
            row.setPosition(position);
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
