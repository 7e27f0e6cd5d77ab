/*
 * Displays a list of tag strings and highlights the ones that appear in a given list of already
 * selected tags. The four-argument constructor builds a position-to-boolean map once, by matching
 * each tag against the selected list. convert then reads that map for each row to pick a
 * highlighted or plain background and text color. With the two-argument constructor the map stays
 * null, so rows get text only and getCount caps the list at 12 items.
 */
package com.mt.qualanex.module.mine.adapter;

import android.content.Context;
import android.graphics.Color;

import com.qualanex.R;
import com.mt.qualanex.common.adapter.BaseAdapterHelper;
import com.mt.qualanex.common.adapter.QuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyTagAdapter extends QuickAdapter<String> {
    /**
     * Keyed by row position. Only the four-argument constructor fills it, with an entry for every
     * position from 0 to size-1.
     */
    private HashMap<Integer, Boolean> isSelected;
    ArrayList<String> extraSelectedTags;

    public MyTagAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public MyTagAdapter(Context context, int layoutResId, List<String> data, ArrayList<String> extraSelectedTags) {
        super(context, layoutResId, data);
        isSelected = new HashMap<Integer, Boolean>();
        this.extraSelectedTags = extraSelectedTags;

        // A tag is marked true on its first equal match in extraSelectedTags, and flag stops the
        // inner loop there. A tag with no match, or any tag when the selected list is null or
        // empty, gets false.
        for (int i = 0; i < getData().size(); i++) {

            if (extraSelectedTags != null && extraSelectedTags.size() > 0) {
                boolean flag = true;
                for (int j = 0; flag && j < extraSelectedTags.size(); j++) {
                    if (getData().get(i).equals(extraSelectedTags.get(j))) {
                        getIsSelected().put(i, true);
                        flag = false;
                    }
                }
                if(flag){
                    getIsSelected().put(i, false);
                }
            } else {
                getIsSelected().put(i, false);
            }
        }
    }

    public HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    @Override
    public int getCount() {
        // Example: with a null map and 20 tags, 12 rows show. With a map, the base count applies.
        return isSelected == null ? Math.min(12, data.size()) : super.getCount();
    }

    @Override
    protected void convert(BaseAdapterHelper helper, String item) {

        helper.setText(R.id.tv_tag, item);

        if (getIsSelected() != null) {
            if (getIsSelected().get(helper.getPosition())) {

                helper.setBackgroundRes(R.id.tv_tag, R.drawable.while_solid_cc9c33_stroke_bg);
                helper.setTextColor(R.id.tv_tag, Color.parseColor("#cc9c33"));

            } else {

                helper.setBackgroundRes(R.id.tv_tag, R.drawable.while_solid_dbdbdb_stroke_bg);
                helper.setTextColor(R.id.tv_tag, Color.parseColor("#808080"));
            }
        }
    }
}
