/*
 * Passes the context and attributes straight to LinearLayout, so the class can only be built with
 * an AttributeSet.
 */
package com.cz.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * IndicateLayout 的父类，排列与绘制沿用 LinearLayout
 */
public class DivideLinearLayout extends LinearLayout {

    public DivideLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
