// Stand-in for android-wheel (kankan.wheel): a wheel adapter whose items show text. An item is
// either a plain TextView (styled by configureTextView) or inflated from itemResource, with the
// text put into the view itemTextResource (or the item itself when that is NO_RESOURCE).
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter extends AbstractWheelAdapter {

    /**
     * Item resource meaning "create a plain TextView".
     */
    public static final int TEXT_VIEW_ITEM_RESOURCE = -1;
    protected static final int NO_RESOURCE = 0;

    private static final int DEFAULT_TEXT_COLOR = 0xFF101010;
    private static final int DEFAULT_TEXT_SIZE = 24;

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected int mItemResourceId;
    protected int mItemTextResourceId;
    protected int mEmptyItemResourceId;

    /**
     * The text color stays at this default in this stub, while the library's text adapter lets
     * setTextColor change it.
     */
    private final int mTextColor = DEFAULT_TEXT_COLOR;
    private int mTextSize = DEFAULT_TEXT_SIZE;

    protected AbstractWheelTextAdapter(Context context) {
        this(context, TEXT_VIEW_ITEM_RESOURCE);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource) {
        this(context, itemResource, NO_RESOURCE);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        mContext = context;
        mItemResourceId = itemResource;
        mItemTextResourceId = itemTextResource;
        mInflater = LayoutInflater.from(context);
    }

    public void setTextSize(int textSize) {
        mTextSize = textSize;
    }

    public void setItemTextResource(int itemTextResourceId) {
        mItemTextResourceId = itemTextResourceId;
    }

    /**
     * The text of the item at index.
     */
    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            convertView = getView(mItemResourceId, parent);
        }
        TextView textView = getTextView(convertView, mItemTextResourceId);
        if (textView != null) {
            CharSequence text = getItemText(index);
            if (text == null) {
                text = "";
            }
            textView.setText(text);
            if (mItemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
                configureTextView(textView);
            }
        }
        return convertView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getView(mEmptyItemResourceId, parent);
        }
        if (mEmptyItemResourceId == TEXT_VIEW_ITEM_RESOURCE && convertView instanceof TextView) {
            configureTextView((TextView) convertView);
        }
        return convertView;
    }

    /**
     * Styles the plain TextView items.
     */
    protected void configureTextView(TextView view) {
        view.setTextColor(mTextColor);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(mTextSize);
        view.setLines(1);
        view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
    }

    private TextView getTextView(View view, int textResource) {
        if (view == null) {
            return null;
        }
        if (textResource == NO_RESOURCE) {
            return view instanceof TextView ? (TextView) view : null;
        }
        View found = view.findViewById(textResource);
        // In this stub, a view under itemTextResource that is not a TextView gives null, so the
        // item gets no text. The library's adapter throws IllegalStateException instead.
        return found instanceof TextView ? (TextView) found : null;
    }

    private View getView(int resource, ViewGroup parent) {
        switch (resource) {
            case NO_RESOURCE:
                return null;
            case TEXT_VIEW_ITEM_RESOURCE:
                TextView textView = new TextView(mContext);
                textView.setTextColor(Color.BLACK);
                textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return textView;
            default:
                return mInflater.inflate(resource, parent, false);
        }
    }
}
