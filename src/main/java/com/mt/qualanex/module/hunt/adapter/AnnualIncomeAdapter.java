package com.mt.qualanex.module.hunt.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * One-line choices of the single-select dialogs (annual income and the like). The row layout is
 * a single TextView showing the item's text.
 */
public class AnnualIncomeAdapter<T> extends ArrayAdapter<T> {

    /**
     * ArrayAdapter shows each item's toString() in the row, so T must return the text to display.
     */
    public AnnualIncomeAdapter(Context context, int layoutResId, List<T> items) {
        super(context, layoutResId, items);
    }
}
