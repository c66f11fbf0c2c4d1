package com.dalsaria.gonzalez.delegate;

import android.content.res.TypedArray;
import android.util.TypedValue;
import android.widget.TextView;

import com.dalsaria.gonzalez.R;

/**
 * GonViewDelegate for text views: the text size and the max width and height are in design units
 * too, the text size scaled as a vertical value.
 */
public class GonTextViewDelegate extends GonViewDelegate {

    public GonTextViewDelegate(TextView view) {
        super(view);
    }

    @Override
    protected void initAttributes(TypedArray a) {
        if (a.hasValue(R.styleable.Gon_gon_textSize)) setGonTextSize(a.getInt(R.styleable.Gon_gon_textSize, 0));
        if (a.hasValue(R.styleable.Gon_gon_maxWidth)) setGonMaxWidth(a.getInt(R.styleable.Gon_gon_maxWidth, 0));
        if (a.hasValue(R.styleable.Gon_gon_maxHeight)) setGonMaxHeight(a.getInt(R.styleable.Gon_gon_maxHeight, 0));
    }

    public void setGonTextSize(int val) {
        ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, adapter().scaleY(val));
    }

    public void setGonMaxWidth(int val) {
        ((TextView) view).setMaxWidth(adapter().scaleX(val));
    }

    public void setGonMaxHeight(int val) {
        ((TextView) view).setMaxHeight(adapter().scaleY(val));
    }
}
