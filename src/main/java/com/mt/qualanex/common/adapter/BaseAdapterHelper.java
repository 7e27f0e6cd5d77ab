package com.mt.qualanex.common.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * View holder of one list row for {@link QuickAdapter}: it inflates the row once, keeps it as the
 * row view's tag and caches the child views looked up by id. The setters return the helper so
 * they can be chained.
 */
public class BaseAdapterHelper {

    /**
     * Lookups are cached per row, so a recycled row does not search its view tree again.
     */
    private final SparseArray<View> views = new SparseArray<View>();
    private final View convertView;
    private final int layoutId;
    private int position;

    private BaseAdapterHelper(Context context, ViewGroup parent, int layoutId, int position) {
        this.layoutId = layoutId;
        this.position = position;
        // Inflated against parent for its layout params but not attached, because the list
        // attaches rows itself.
        this.convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get() finds this helper again when the list recycles the view.
        this.convertView.setTag(this);
    }

    /**
     * Reuses the helper kept in convertView when it was made for the same layout, otherwise
     * inflates a new row.
     */
    public static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView != null && convertView.getTag() instanceof BaseAdapterHelper) {
            BaseAdapterHelper existing = (BaseAdapterHelper) convertView.getTag();
            // A recycled row of another layout is not reused; its cached children would not match
            // the ids asked for.
            if (existing.layoutId == layoutId) {
                // A reused row previously showed another item.
                existing.position = position;
                return existing;
            }
        }
        return new BaseAdapterHelper(context, parent, layoutId, position);
    }

    /**
     * The whole row view.
     */
    public View getView() {
        return convertView;
    }

    /**
     * A child view of the row, looked up once and cached. The caller picks the view type.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            // A missing id caches null, so the lookup is repeated on each call.
            views.put(viewId, view);
        }
        // Unchecked: asking for the wrong type fails with ClassCastException where the caller
        // assigns the result.
        return (T) view;
    }

    /**
     * Position of the item this row currently shows.
     */
    public int getPosition() {
        return position;
    }

    public BaseAdapterHelper setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseAdapterHelper setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseAdapterHelper setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseAdapterHelper setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public BaseAdapterHelper setProgress(int viewId, int progress) {
        ProgressBar view = getView(viewId);
        view.setProgress(progress);
        return this;
    }

    /**
     * A null listener removes the click handling of the view.
     */
    public BaseAdapterHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        if (listener == null) {
            // setOnClickListener leaves the view clickable, so it has to be cleared explicitly
            // when the listener is removed.
            view.setClickable(false);
        }
        return this;
    }
}
