package com.mt.qualanex.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a List of items with one row layout. Subclasses fill a row in
 * {@link #convert(BaseAdapterHelper, Object)}; every change to the list notifies the view.
 */
public abstract class QuickAdapter<T> extends BaseAdapter {

    protected final Context context;

    protected final int layoutResId;

    protected final List<T> data;

    public QuickAdapter(Context context, int layoutResId) {
        this(context, layoutResId, null);
    }

    /**
     * The adapter keeps its own copy of the given items.
     */
    public QuickAdapter(Context context, int layoutResId, List<T> data) {
        this.context = context;
        this.layoutResId = layoutResId;
        // Copied, so later changes to the caller's list never change the rows without a notify.
        this.data = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes whenever items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The helper may hold a recycled row, so convert must set every view it uses, or values of
        // an earlier item remain.
        BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView, parent, layoutResId, position);
        convert(helper, getItem(position));
        return helper.getView();
    }

    /**
     * Fills the row held by helper with item.
     */
    protected abstract void convert(BaseAdapterHelper helper, T item);

    /**
     * The live list of items.
     */
    public List<T> getData() {
        // Changes made directly on this list do not notify; call notifyDataSetChanged afterwards.
        return data;
    }

    public void add(T elem) {
        data.add(elem);
        notifyDataSetChanged();
    }

    public void add(int index, T elem) {
        data.add(index, elem);
        notifyDataSetChanged();
    }

    public void addAll(List<T> elem) {
        if (elem != null) {
            data.addAll(elem);
        }
        // Notifies even when elem is null.
        notifyDataSetChanged();
    }

    public void remove(T elem) {
        // Removes the first equal item. With T = Integer, remove(5) resolves to remove(int) and
        // removes by index.
        data.remove(elem);
        notifyDataSetChanged();
    }

    public void remove(int index) {
        data.remove(index);
        notifyDataSetChanged();
    }

    /**
     * Replaces all items with the given ones (which may be this adapter's own list).
     */
    public void replaceAll(List<T> elem) {
        if (elem != data) {
            // The copy is taken before clearing, so a list backed by data, such as a subList,
            // still yields its items.
            List<T> copy = elem == null ? new ArrayList<T>() : new ArrayList<T>(elem);
            data.clear();
            data.addAll(copy);
        }
        notifyDataSetChanged();
    }

    public boolean contains(T elem) {
        return data.contains(elem);
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }
}
