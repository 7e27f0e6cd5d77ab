package com.mt.qualanex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * A radio button that shows its button image (android:button) centred in the view instead of at
 * the left of a text, so a big picture can be checked like a radio button.
 */
public class CenteredRadioImageButton extends RadioButton {

    private Drawable image;

    public CenteredRadioImageButton(Context context) {
        this(context, null);
    }

    public CenteredRadioImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.radioButtonStyle);
    }

    public CenteredRadioImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only an image set on the view itself counts, not the theme's radio circle.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.button});
        image = a.getDrawable(0);
        a.recycle();
        // The image is drawn by onDraw; the standard left-hand button is removed.
        setButtonDrawable((Drawable) null);
        // The callback lets the image's own invalidations reach this view. verifyDrawable has to
        // accept the image for them to take effect.
        if (image != null) {
            image.setCallback(this);
            image.setState(getDrawableState());
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (image != null) {
            // Checked and pressed states pick the matching state of the image.
            image.setState(getDrawableState());
            invalidate();
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Without this, View ignores invalidateDrawable calls that come from the image.
        return who == image || super.verifyDrawable(who);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Background and text are drawn first, and the image goes on top.
        super.onDraw(canvas);
        if (image != null) {
            // An image with no intrinsic size, such as a plain colour, fills the whole view.
            int width = image.getIntrinsicWidth() > 0 ? image.getIntrinsicWidth() : getWidth();
            int height = image.getIntrinsicHeight() > 0 ? image.getIntrinsicHeight() : getHeight();
            // For example, a view 200 wide with an image 120 wide gives left = 40. An image larger
            // than the view gives a negative offset and overhangs both sides equally.
            int left = (getWidth() - width) / 2;
            int top = (getHeight() - height) / 2;
            image.setBounds(left, top, left + width, top + height);
            image.draw(canvas);
        }
    }
}
