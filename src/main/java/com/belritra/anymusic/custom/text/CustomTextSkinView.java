/*
 * A plain TextView subclass with only the constructor that layout inflation uses; it adds no
 * behavior.
 */
package com.belritra.anymusic.custom.text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextSkinView extends TextView {

    public CustomTextSkinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
