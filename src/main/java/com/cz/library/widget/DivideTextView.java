/*
 * Passes the context, attributes and default style attribute straight to TextView; subclasses must
 * call this constructor.
 */
package com.cz.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * SuperTextView 的父类，文字的测量与绘制沿用 TextView
 */
public class DivideTextView extends TextView {

    public DivideTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
