package com.mt.qualanex.module.register.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Drop-down of the login phone field: the phone numbers that logged in on this device before
 * (LoginAccount table). ArrayAdapter's filter keeps the numbers that start with the typed digits.
 * The row layout is a single TextView.
 */
public class LoginListAdapter extends ArrayAdapter<String> {

    /**
     * The layout must be a single TextView, as ArrayAdapter requires for this constructor.
     */
    public LoginListAdapter(Context context, int layoutResId, List<String> phones) {
        super(context, layoutResId, phones);
    }
}
