/*
 * Draws a second, independent block of text (the extension text) against one edge of a text view,
 * beside or above or below the main text. onMeasure builds a BoringLayout or StaticLayout for that
 * text, sizing its slot from a weight, a fixed size or its own measured width. It then enlarges
 * the superclass padding on the chosen edge, starting from originPadding, so the main text moves
 * out of the slot. onDraw turns the edge, gravity and extension padding into a translation point,
 * then paints the backgrounds and the extension layout there. onMeasure must run before drawing,
 * because extLayout, extTextWidth and extTextHeight are only set there.
 */
package com.cz.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.IntDef;
import android.support.annotation.StringRes;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.cz.library.R;

/**
 * 重写padding,在宽度或高度为WRAP_CONTENT时，宽高取决于UsualTextView的大小和除ExtTextViewPadding剩余的宽度或高度
 */
public class SuperTextView extends DivideTextView {

    private static final String TAG = "SuperTextView";
    private static final boolean debug = false;

    /**
     * Align as left
     */
    public static final int ALIGN_LEFT = 1;
    /**
     * Align as top
     */
    public static final int ALIGN_TOP = 2;
    /**
     * Align as right
     */
    public static final int ALIGN_RIGHT = 3;
    /**
     * Align as bottom
     */
    public static final int ALIGN_BOTTOM = 4;

    /**
     * Push the object to the left of its container.
     */
    public static final int LEFT = 0x0001;
    /**
     * Push the object to the top of its container.
     */
    public static final int TOP = 0x0002;

    /**
     * Bit flag, like LEFT, TOP and the CENTER values; getTranslatePoint tests extGravity with a
     * bitwise AND, so flags can be combined with OR.
     */
    public static final int RIGHT = 0x0004;

    /**
     * Bit flag tested in getTranslatePoint to push the extension text to the bottom of its slot.
     */
    public static final int BOTTOM = 0x0008;

    /**
     * Put the object in the center of its container horizontally.
     */
    public static final int CENTER_HORIZONTAL = 0x0010;
    /**
     * Put the object in the center of its container vertically.
     */
    public static final int CENTER_VERTICAL = 0x0020;

    /**
     * Put the object in the center of its container both horizontally and
     * vertically.
     *
     */
    public static final int CENTER = CENTER_HORIZONTAL | CENTER_VERTICAL;

    //绘制文字的画笔
    private final TextPaint textPaint;
    //父类的原始padding
    private final int[] originPadding = new int[4];
    //拓展文字的padding
    private final int[] extPadding = new int[4];
    //拓展文字的对齐方式
    private int extGravity;
    //拓展的文字
    private Layout extLayout;
    //静态sLayout的宽
    private float extTextWidth;
    //静态sLayout的高
    private float extTextHeight;
    //StaticLayout的显示行数
    private int extLines;
    //Sl的边缘依附
    private int constrains;
    //布局的拓展文字
    private String extText;
    //布局的拓展文字显示宽度
    private float fixedTextWidth;
    //布局的拓展文字显示高度
    private float fixedTextHeight;
    //比重宽度
    private int extTextWeight;
    //比重宽度总量
    private int extTextWeightSum;
    //扩展的背景
    private Drawable extBackgroundDrawable;
    //背景样式
    private Drawable backgroundDrawable;

    /**
     * Lint-only restriction for setExtGravity; the inner setter and the XML attribute accept any
     * int.
     */
    @IntDef({LEFT, TOP, RIGHT, BOTTOM, CENTER, CENTER_HORIZONTAL, CENTER_VERTICAL})
    public @interface Gravity {
    }

    /**
     * Unlike the gravity flags, these edge values are plain numbers 1 to 4, compared by equality
     * in switches and in isHorizontalConstrains and isVerticalConstrains.
     */
    @IntDef({ALIGN_LEFT, ALIGN_TOP, ALIGN_RIGHT, ALIGN_BOTTOM})
    public @interface Constrains {
    }

    /**
     * Passes 0 as defStyleAttr, so no theme attribute supplies a default style for code-created
     * views.
     */
    public SuperTextView(Context context) {
        this(context, null, 0);
    }

    /**
     * Inflated views use the theme attribute superTextView, so a theme can give every instance a
     * default style.
     */
    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.superTextView);
    }

    /**
     * textPaint is created before any setter runs because several setters write to it. During
     * construction isShown() is false, so the setters only store values and the first real measure
     * applies them.
     */
    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //初始化画笔
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // R.style.SuperTextView is the fallback style used when neither the XML nor the theme's
        // superTextView attribute sets a value.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView, defStyleAttr, R.style.SuperTextView);
        //设置拓展文字
        setExtText(ta.getString(R.styleable.SuperTextView_st_extText));
        //拓展文字颜色
        setExtTextColor(ta.getColor(R.styleable.SuperTextView_st_extTextColor, Color.TRANSPARENT));
        //拓展文字大小
        setExtTextSize(ta.getDimensionPixelSize(R.styleable.SuperTextView_st_extTextSize, 0));
        //拓展文字显示行数
        setExtLines(ta.getInteger(R.styleable.SuperTextView_st_extLines, 0));
        //依附位置
        setExtConstrainsInner(ta.getInt(R.styleable.SuperTextView_st_extConstrains, ALIGN_LEFT));
        //布局的拓展文字显示宽度
        setExtTextWidth(ta.getDimension(R.styleable.SuperTextView_st_extTextWidth, 0));
        //布局的拓展文字显示高度
        setExtTextHeight(ta.getDimension(R.styleable.SuperTextView_st_extTextHeight, 0));
        //文字比重大小
        setExtTextWeight(ta.getInteger(R.styleable.SuperTextView_st_extTextWeight, 0));
        //文字比重总量
        setExtTextWeightSum(ta.getInteger(R.styleable.SuperTextView_st_extTextWeightSum, 0));
        //文字的对齐方式
        setExtGravityInner(ta.getInt(R.styleable.SuperTextView_st_extGravity, LEFT));
        //扩展背景
        setExtBackground(ta.getDrawable(R.styleable.SuperTextView_st_extBackground));
        //文字样式
        setExtTextStyle(ta.getInt(R.styleable.SuperTextView_st_extTextStyle, Typeface.NORMAL));
        //获取四方向文字padding
        //获取文字统一边距
        int textZero = (int) ta.getDimension(R.styleable.SuperTextView_st_padding, 0);
        //获取文字左边距
        int textLeft = (int) ta.getDimension(R.styleable.SuperTextView_st_paddingLeft, 0);
        //获取文字上边距
        int textTop = (int) ta.getDimension(R.styleable.SuperTextView_st_paddingTop, 0);
        //获取文字右边距
        int textRight = (int) ta.getDimension(R.styleable.SuperTextView_st_paddingRight, 0);
        //获取文字底边距
        int textBottom = (int) ta.getDimension(R.styleable.SuperTextView_st_paddingBottom, 0);
        // A nonzero st_padding wins over all four per-side values; e.g. st_padding=8 with
        // st_paddingLeft=20 gives 8 on every side.
        if (0 != textZero) {
            setExtPadding(textZero, textZero, textZero, textZero);
        } else {
            setExtPadding(textLeft, textTop, textRight, textBottom);
        }
        // Recycled before the same variable is reused for the second attribute lookup.
        ta.recycle();
        //获取父类属性
        ta = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.padding, android.R.attr.paddingLeft, android.R.attr.paddingTop, android.R.attr.paddingRight, android.R.attr.paddingBottom});
        // Indexes follow the order of the attribute array above: 0 padding, 1 left, 2 top, 3
        // right, 4 bottom.
        int sZero = (int) ta.getDimension(0, 0);
        int sLeft = (int) ta.getDimension(1, 0);
        int sTop = (int) ta.getDimension(2, 0);
        int sRight = (int) ta.getDimension(3, 0);
        int sBottom = (int) ta.getDimension(4, 0);
        // Same precedence as the extension padding. These values are only recorded in
        // originPadding, which resetLayoutPadding later adds the reserved strip to;
        // super.setPadding is not called here.
        if (0 != sZero) {
            setPaddingInner(sZero, sZero, sZero, sZero);
        } else {
            setPaddingInner(sLeft, sTop, sRight, sBottom);
        }
        ta.recycle();
    }

    /**
     * 拓展文字样式
     *
     * @param extTextStyle 文字样式 {@link android.graphics.Typeface}
     */
    public void setExtTextStyle(int extTextStyle) {
        // Typeface.defaultFromStyle keeps the default family and applies NORMAL, BOLD, ITALIC or
        // BOLD_ITALIC. Only a redraw is requested, so widths change at the next measure pass.
        textPaint.setTypeface(Typeface.defaultFromStyle(extTextStyle));
        invalidate();
    }

    /**
     * 设置背景
     *
     * @param background Drawable
     */
    private void setExtBackground(Drawable background) {
        // Painted by drawExtBackground over the reserved strip; drawableStateChanged keeps its
        // state in step with the view.
        extBackgroundDrawable = background;
        invalidate();
    }

    /**
     * 设置拓展文字对齐方式
     *
     * @param gravity Gravity
     */
    public void setExtGravity(@Gravity int gravity) {
        // Public entry carrying the lint annotation; the constructor uses the inner setter because
        // the XML value is a raw int.
        setExtGravityInner(gravity);
    }

    /**
     * 设置拓展文字对齐方式
     *
     * @param gravity Gravity
     */
    private void setExtGravityInner(int gravity) {
        // When the view isn't shown the value is only stored and takes effect at the next measure.
        extGravity = gravity;
        if (isShown()) {
            requestLayout();
        }
    }

    /**
     * 设置拓展文字
     *
     * @param extText String 文字
     */
    public void setExtText(String extText) {
        // Null or empty text makes the next onMeasure drop extLayout and put the original padding
        // back.
        this.extText = extText;
        if (isShown()) {
            requestLayout();
        }
    }

    public void setExtText(@StringRes int resid) {
        // Resources.getString throws Resources.NotFoundException when the id doesn't exist.
        extText = getResources().getString(resid);
        if (isShown()) {
            requestLayout();
        }
    }

    /**
     * 设置拓展文字颜色
     *
     * @param extTextColor int 颜色值
     */
    public void setExtTextColor(int extTextColor) {
        // Color doesn't affect size, so a redraw is enough.
        textPaint.setColor(extTextColor);
        invalidate();
    }

    /**
     * 设置拓展文字大小，单位px
     *
     * @param extTextSize int 文字大小
     */
    public void setExtTextSize(int extTextSize) {
        // Size is in pixels and changes the text width, so a new layout is requested.
        textPaint.setTextSize(extTextSize);
        if (isShown()) {
            requestLayout();
        }
    }

    /**
     * 拓展文字显示的行数
     */
    public void setExtLines(int lines) {
        // onMeasure only compares this with 1: exactly 1 tries a single-line BoringLayout, and any
        // other value wraps with a StaticLayout.
        extLines = lines;
        if (isShown()) {
            requestLayout();
        }
    }

    /**
     * 设置UsualTextView与拓展文字边界对齐方式<br>
     *
     * @param constrains Align
     */
    public void setExtConstrains(@Constrains int constrains) {
        setExtConstrainsInner(constrains);
    }

    /**
     * 设置UsualTextView与拓展文字边界对齐方式<br>
     *
     * @param constrains Align
     */
    public void setExtConstrainsInner(int constrains) {
        // Clears the slot size measured for the previous edge so that getTranslatePoint can't use
        // it before the next measure recomputes it.
        this.extTextHeight = 0;
        this.extTextWidth = 0;
        this.constrains = constrains;
        if (isShown()) {
            requestLayout();
        }
    }

    /**
     * 设置文字显示宽度，内部不自动测量
     *
     * @param width float
     */
    public void setExtTextWidth(float width) {
        // Used only for left or right attachment, and only when the weight rule doesn't apply;
        // zero or negative means the width is measured from the text.
        fixedTextWidth = width;
        if (isShown()) {
            requestLayout();
        }
    }

    /**
     * 设置文字显示高度，内部不自动测量
     *
     * @param height float
     */
    public void setExtTextHeight(float height) {
        // Used for top or bottom attachment when the height isn't weighted. A positive value also
        // skips the AT_MOST height branch in onMeasure, so the whole view then takes this height.
        fixedTextHeight = height;
        if (isShown()) {
            requestLayout();
        }
    }

    /**
     * 文字比重，必须和{@link #setExtTextWeightSum(int)}配置一起使用
     *
     * @param extTextWeight int
     */
    public void setExtTextWeight(int extTextWeight) {
        // The slot becomes weight / weightSum of the offered size; e.g. weight 1, sum 4, width 400
        // gives a 100 px slot.
        this.extTextWeight = extTextWeight;
        if (isShown()) {
            requestLayout();
        }
    }

    /**
     * 设置文字比重总量
     *
     * @param extTextWeightSum int
     */
    public void setExtTextWeightSum(int extTextWeightSum) {
        // Denominator of the weight ratio in onMeasure.
        this.extTextWeightSum = extTextWeightSum;
        if (isShown()) {
            requestLayout();
        }
    }

    /**
     * 直接设置父类的padding，不记录原始边距
     *
     * @param left   int 左边边距
     * @param top    int 上边边距
     * @param right  int 右边边距
     * @param bottom int 底边边距
     */
    @Override
    public final void setPadding(int left, int top, int right, int bottom) {
        // Final, so subclasses can't redirect it. Values aren't recorded in originPadding, so the
        // next measure may replace them with originPadding plus the reserved size when the
        // attached edge doesn't match.
        super.setPadding(left, top, right, bottom);
    }

    /**
     * 设置父类的padding，并记录为原始边距
     *
     * @param left   int 左边边距
     * @param top    int 上边边距
     * @param right  int 右边边距
     * @param bottom int 底边边距
     */
    public void setRealPadding(int left, int top, int right, int bottom) {
        // Applies the padding and records it as the base that resetLayoutPadding adds the
        // extension strip to.
        super.setPadding(left, top, right, bottom);
        setPaddingInner(left, top, right, bottom);
    }

    /**
     * 拓展文字边距
     *
     * @param left   int 左边边距
     * @param top    int 上边边距
     * @param right  int 右边边距
     * @param bottom int 底边边距
     */
    public void setExtPadding(int left, int top, int right, int bottom) {
        // Order is left, top, right, bottom. This padding surrounds the extension text inside its
        // slot and is added to the reserved strip size.
        extPadding[0] = left;
        extPadding[1] = top;
        extPadding[2] = right;
        extPadding[3] = bottom;
        if (isShown()) {
            requestLayout();
        }
    }

    /**
     * 父类原始边距
     *
     * @param left   int
     * @param top    int
     * @param right  int
     * @param bottom int
     */
    private void setPaddingInner(int left, int top, int right, int bottom) {
        // Only records the base padding; the caller decides whether to apply it.
        originPadding[0] = left;
        originPadding[1] = top;
        originPadding[2] = right;
        originPadding[3] = bottom;
    }

    public String getExtText() {
        return extText;
    }

    /**
     * Slot width from the last measure, not the text's drawn width; it is 0 after
     * setExtConstrainsInner until the view is measured again.
     */
    public float getExtTextWidth() {
        return extTextWidth;
    }

    public float getExtTextHeight() {
        // Slot height from the last measure: the weighted or fixed height, else the layout height.
        return extTextHeight;
    }

    public int getExtGravity() {
        return extGravity;
    }

    public int getExtTextWeight() {
        return extTextWeight;
    }

    public int getExtTextWeightSum() {
        return extTextWeightSum;
    }

    /**
     * Returns the internal array itself, so writing to it changes the extension padding without
     * requesting a layout.
     */
    public int[] getExtPadding() {
        return extPadding;
    }

    public Layout getExtLayout() {
        // Null before the first measure and after a measure with empty text.
        return extLayout;
    }

    public Drawable getExtBackgroundDrawable() {
        return extBackgroundDrawable;
    }

    public boolean isTextEmpty() {
        // True for both null and "".
        return TextUtils.isEmpty(extText);
    }

    /**
     * 重新测量宽度，内部主要计算拓展文字所占的宽高<br>
     * 1.如果宽度为{@link android.view.View.MeasureSpec#UNSPECIFIED}或{@link android.view.View.MeasureSpec#AT_MOST}时，宽度计算UsualTextView及拓展文字宽度和padding<br>
     * 2.如果宽度为{@link android.view.View.MeasureSpec#EXACTLY}时，有比重时按比重计算宽度，否则比重宽度，内部自动测量<br>
     * 3.如果高度为{@link android.view.View.MeasureSpec#UNSPECIFIED}或{@link android.view.View.MeasureSpec#AT_MOST}时，高度计算UsualTextView及拓展文字高度和padding<br>
     * 4.如果高度为{@link android.view.View.MeasureSpec#EXACTLY}时，返回具体大小<br>
     *
     * @param widthMeasureSpec  int
     * @param heightMeasureSpec int
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //计算本身宽度长度
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //测量模式
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Runs after super.onMeasure, so getLayout() below reflects the main text measured with
        // the padding already in place.
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        //测量后值
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int originLeft = originPadding[0];
        int originTop = originPadding[1];
        int originRight = originPadding[2];
        int originBottom = originPadding[3];
        // The base width is the original horizontal padding plus the left and right compound
        // drawables with their drawable padding; e.g. 16 + 16 + a 24 px icon + 8 gives 64.
        int resultWidth = originLeft + originRight + getDrawableSize(0) + getDrawableSize(2);
        int resultHeight = originTop + originBottom + getDrawableSize(1) + getDrawableSize(3);

        float measureTextWidth = 0;
        // A vertical size of 0 means "take the layout's own height" later on.
        float measureTextHeight = 0;
        float textSize = 0;
        if (!TextUtils.isEmpty(extText)) {
            // This is the single-line pixel width of the whole extension text, not a font size.
            textSize = textPaint.measureText(extText, 0, extText.length());
        }
        if (isHorizontalConstrains()) {
            // The weight applies when the width is EXACTLY, or when the offered width is no wider
            // than the one-line text, and only with a nonzero weight; e.g. EXACTLY 400, weight 1,
            // sum 4 gives 100.
            if ((MeasureSpec.EXACTLY == widthMode || widthSize <= textSize) && 0 != extTextWeight) {
                measureTextWidth = extTextWeight * 1.0f / extTextWeightSum * widthSize;
            } else if (0 < fixedTextWidth) {
                measureTextWidth = fixedTextWidth;
            } else {
                //文字的大小话用父类未消耗的宽度
                measureTextWidth = Math.min(widthSize - resultWidth, textSize);
            }
        } else if (isVerticalConstrains()) {
            // The height is weighted only when it is EXACTLY. Otherwise a positive fixed height is
            // used, or it stays 0.
            if (MeasureSpec.EXACTLY == heightMode && 0 != extTextWeight) {
                measureTextHeight = extTextWeight * 1.0f / extTextWeightSum * heightSize;
            } else if (0 < fixedTextHeight) {
                measureTextHeight = fixedTextHeight;
            }
            // Under AT_MOST the slot is as wide as the text but no wider than the space left; e.g.
            // 300 offered, 64 used, text 90 gives 90. Any other mode uses the full width minus the
            // extension's horizontal padding, e.g. 300 - 10 - 10 = 280.
            if (MeasureSpec.AT_MOST == widthMode) {
                measureTextWidth = Math.min(widthSize - resultWidth, textSize);
            } else {
                measureTextWidth = widthSize - extPadding[0] - extPadding[2];
            }
        }
        Layout layout = getLayout();
        if (!TextUtils.isEmpty(extText)) {
            // Layouts need an int width. A negative value, which occurs when the base already
            // exceeds the offered width, is clamped to 0 below.
            int roundWith = Math.round(measureTextWidth);
            // Exactly one line of plain text uses a BoringLayout, with the metrics of the text.
            // Any other value, including the default 0, and text that a BoringLayout can't hold
            // wrap the text at the slot width with a StaticLayout.
            BoringLayout.Metrics metrics = 1 == extLines ? BoringLayout.isBoring(extText, textPaint) : null;
            if (null != metrics) {
                // The last argument includes font padding in a BoringLayout, while the
                // StaticLayout below leaves it out, so the two can report different heights for
                // the same text.
                extLayout = new BoringLayout(extText, textPaint, 0 < roundWith ? roundWith : 0,
                        Layout.Alignment.ALIGN_NORMAL, 1.f, 0.f, metrics, true);
            } else {
                extLayout = new StaticLayout(extText, textPaint, 0 < roundWith ? roundWith : 0,
                        Layout.Alignment.ALIGN_NORMAL, 1.f, 0.f, false);
            }
            // Stores the slot width, which getTranslatePoint aligns the text within.
            extTextWidth = roundWith;
            extTextHeight = 0 != measureTextHeight ? measureTextHeight : getExtLayoutHeight();
        } else if (null != extLayout) {
            // Dropping the layout and restoring the base padding removes the reserved strip once
            // the text is emptied.
            extLayout = null;
            super.setPadding(originPadding[0], originPadding[1], originPadding[2], originPadding[3]);
        }

        /**
         * 记录下UsualTextView text在未被拓展布局缩放前的宽度或高度
         * 如果父类大小无效，自己的宽高必须要>=父类宽高
         */
        if (MeasureSpec.AT_MOST == widthMode) {
            if (null != layout) {
                resultWidth += layout.getWidth();
            }
            if (isHorizontalConstrains()) {
                resultWidth += getExtLayoutWidth() + extPadding[0] + extPadding[2];
                if (resultWidth < widthSize) {
                    widthSize = resultWidth;
                }
            } else if (isVerticalConstrains()) {
                // For top or bottom attachment the width shrinks only when both the content and
                // the strip fit, and it shrinks to the wider of the two.
                if (resultWidth < widthSize) {
                    if (getExtLayoutWidth() + extPadding[0] + extPadding[2] < widthSize) {
                        widthSize = Math.max(resultWidth, getExtLayoutWidth() + extPadding[0] + extPadding[2]);
                    }
                }
            }
        } else if (MeasureSpec.UNSPECIFIED == widthMode) {
            // UNSPECIFIED width: side by side, the sum is added to the spec size; stacked, the
            // wider of main content and strip is used.
            if (isHorizontalConstrains()) {
                widthSize += layout.getWidth() + getExtLayoutWidth() + resultWidth + extPadding[0] + extPadding[2];
            } else {
                widthSize = Math.max(layout.getWidth() + resultWidth, getExtLayoutWidth() + extPadding[0] + extPadding[2]);
            }
        }

        if (MeasureSpec.EXACTLY == heightMode) {
            // The spec size is used as it is.
            heightSize = MeasureSpec.getSize(heightMeasureSpec);
        } else if (0 >= fixedTextHeight && MeasureSpec.AT_MOST == heightMode) {
            if (null != layout) {
                resultHeight += layout.getHeight();
            }
            if (isVerticalConstrains()) {
                resultHeight += getExtLayoutHeight() + extPadding[1] + extPadding[3];
            } else {
                if (resultHeight < Math.min(heightSize, getExtLayoutHeight() + extPadding[1] + extPadding[3])) {
                    resultHeight = Math.min(heightSize, getExtLayoutHeight() + extPadding[1] + extPadding[3]);
                }
            }
            // Never exceeds the height the parent offered.
            heightSize = Math.min(resultHeight, heightSize);
        } else if (MeasureSpec.UNSPECIFIED == heightMode) {
            if (isVerticalConstrains()) {
                heightSize = resultHeight + layout.getHeight() + getExtLayoutHeight() + extPadding[1] + extPadding[3];
            } else {
                heightSize = Math.max(layout.getHeight() + resultHeight, getExtLayoutHeight() + extPadding[1] + extPadding[3]);
            }
        } else if (0 < fixedTextHeight) {
            heightSize = (int) fixedTextHeight;
        }
        if (null != extLayout) {
            if (isHorizontalConstrains()) {
                // Reserves the slot plus its horizontal padding on the attached edge; e.g. a 100
                // slot with 10 + 10 and a base left padding of 16 makes paddingLeft 136 for
                // ALIGN_LEFT.
                resetLayoutPadding((int) measureTextWidth + extPadding[0] + extPadding[2]);
            } else if (isVerticalConstrains()) {
                if (MeasureSpec.AT_MOST == heightMode) {
                    // Under AT_MOST the vertical strip is capped by the measured view height so
                    // the reserved padding can't exceed the view.
                    resetLayoutPadding((int) Math.min(extTextHeight + extPadding[1] + extPadding[3], heightSize));
                } else {
                    if (0 != measureTextHeight) {
                        resetLayoutPadding((int) (measureTextHeight + extPadding[1] + extPadding[3]));
                    } else {
                        resetLayoutPadding((int) (extTextHeight + extPadding[1] + extPadding[3]));
                    }
                }
            }
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * 拓展文字显示宽度
     *
     * @return int
     */
    public int getExtLayoutWidth() {
        // 0 while there is no extension layout.
        return null == extLayout ? 0 : extLayout.getWidth();
    }

    /**
     * 拓展文字显示高度
     *
     * @return int
     */
    public int getExtLayoutHeight() {
        // 0 while there is no extension layout.
        return null == extLayout ? 0 : extLayout.getHeight();
    }

    /**
     * 获取Text的drawable大小
     *
     * @param index 0:左 1:上 2:右 3:下
     * @return int
     */
    private int getDrawableSize(int index) {
        // The result is the drawable's intrinsic size along the asked axis plus the compound
        // drawable padding, or 0 when that side has no drawable; e.g. a 24 px left icon with
        // padding 8 gives 32. getCompoundDrawables returns left, top, right, bottom in that order.
        int drawableSize = 0;
        int compoundPadding = getCompoundDrawablePadding();
        Drawable[] drawables = getCompoundDrawables();
        if (null != drawables[index]) {
            int size = 0;
            if (0 == index || 2 == index) {
                size = drawables[index].getIntrinsicWidth();
            }
            if (1 == index || 3 == index) {
                size = drawables[index].getIntrinsicHeight();
            }
            drawableSize += size + compoundPadding;
        }
        return drawableSize;
    }

    /**
     * 计算拓展文字依附方式和padding之后，重置依附方向的内边距，给拓展文字预留空间
     *
     * @param size int
     */
    private void resetLayoutPadding(int size) {
        // The padding is rebuilt from originPadding each time, so the strip never accumulates
        // across passes. It is only set when the attached edge differs, so repeated measures don't
        // trigger endless padding changes. An unknown edge value changes nothing.
        switch (constrains) {
            case ALIGN_BOTTOM:
                if (originPadding[3] + size != getPaddingBottom()) {
                    super.setPadding(originPadding[0], originPadding[1], originPadding[2], originPadding[3] + size);
                }
                break;
            case ALIGN_TOP:
                if (originPadding[1] + size != getPaddingTop()) {
                    super.setPadding(originPadding[0], originPadding[1] + size, originPadding[2], originPadding[3]);
                }
                break;
            case ALIGN_LEFT:
                if (originPadding[0] + size != getPaddingLeft()) {
                    super.setPadding(originPadding[0] + size, originPadding[1], originPadding[2], originPadding[3]);
                }
                break;
            case ALIGN_RIGHT:
                if (originPadding[2] + size != getPaddingRight()) {
                    super.setPadding(originPadding[0], originPadding[1], originPadding[2] + size, originPadding[3]);
                }
                break;
        }
    }

    /**
     * @return boolean
     */
    public boolean isHorizontalConstrains() {
        // Mutually exclusive with isVerticalConstrains. For an unknown edge value both are false,
        // and onMeasure then leaves the slot size at 0.
        return ALIGN_LEFT == constrains || ALIGN_RIGHT == constrains;
    }

    /**
     * @return boolean
     */
    public boolean isVerticalConstrains() {
        return ALIGN_TOP == constrains || ALIGN_BOTTOM == constrains;
    }

    /**
     * 获取布局文字对齐坐标
     *
     * @param startX float
     * @param startY float
     * @return PointF
     */
    private PointF getTranslatePoint(float startX, float startY) {
        //布局中尺寸
        int width = getWidth();
        int height = getHeight();
        //布局内容尺寸
        float textWidth = null == extLayout ? 0 : extLayout.getLineRight(0);
        int textHeight = getExtLayoutHeight();

        // The offset is the gap between the slot and the text. Example: a slot of 100 and a line
        // of 60 shift right by 40, or by 20 when centered. A text that fills a left or right slot
        // stays in it.
        if (0 != (extGravity & RIGHT)) {
            if (textWidth < extTextWidth) {
                startX += extTextWidth - textWidth;
            } else if (!isHorizontalConstrains() && extTextWidth < width) {
                startX += width - extTextWidth;
            }
        } else if (0 != (extGravity & CENTER_HORIZONTAL)) {
            if (textWidth < extTextWidth) {
                startX += (extTextWidth - textWidth) / 2;
            } else {
                // For top or bottom attachment, text filling its slot is centered across the whole
                // view width.
                if (!isHorizontalConstrains() && textWidth < width) {
                    startX += (width - textWidth) / 2;
                }
            }
        }

        // Bottom gravity moves the text by the gap inside its slot; e.g. slot 80, text 50 gives
        // +30.
        if (0 != (extGravity & BOTTOM)) {
            if (textHeight < extTextHeight) {
                startY += (extTextHeight - textHeight);
            } else if (!isVerticalConstrains() && extTextHeight < height) {
                startY += (height - extTextHeight);
            }
        } else if (0 != (extGravity & BOTTOM) && textHeight > extTextHeight) {
            startY += (extTextHeight - textHeight);
        } else if (0 != (extGravity & CENTER_VERTICAL)) {
            if (textHeight < extTextHeight) {
                startY += (extTextHeight - textHeight) / 2;
            } else {
                if (!isVerticalConstrains() && textHeight < height) {
                    startY = (height - textHeight) / 2;
                }
            }
        }

        Layout layout = getLayout();
        if (null != layout) {
            int textHeight1 = layout.getHeight();
            int layoutTextHeight = getHeight() - getPaddingTop() - getPaddingBottom() - getDrawableSize(1) - getDrawableSize(3);
            int textGravity = getGravity();
            // When the main text has bottom gravity and its layout is taller than the space
            // between paddings and top or bottom drawables, the extension is shifted down by the
            // excess; e.g. layout 120 in 100 of space gives +20.
            if (0 != (textGravity & android.view.Gravity.BOTTOM) && textHeight1 > layoutTextHeight) {
                startY += textHeight1 - layoutTextHeight;
            }
        }
        return new PointF(startX, startY);
    }

    /**
     * 获取拓展文字布局下，对齐getDrawX方向
     *
     * @return PointF
     */
    public PointF getAlignTranslatePointF() {
        // The starting corner is the extension padding measured from the attached edge; e.g.
        // ALIGN_RIGHT with width 300, slot 100 and right padding 10 starts at x = 190. An unknown
        // edge returns null, which both drawing methods accept.
        PointF pointF = null;
        int width = getWidth();
        int height = getHeight();
        switch (constrains) {
            case ALIGN_TOP:
                pointF = getTranslatePoint(extPadding[0], extPadding[1]);
                break;
            case ALIGN_LEFT:
                pointF = getTranslatePoint(extPadding[0], extPadding[1]);
                break;
            case ALIGN_BOTTOM:
                pointF = getTranslatePoint(extPadding[0], height - extTextHeight - extPadding[3]);
                break;
            case ALIGN_RIGHT:
                pointF = getTranslatePoint(width - extTextWidth - extPadding[2], extPadding[1]);
                break;
            default:
                break;
        }
        return pointF;
    }

    @Override
    public Drawable getBackground() {
        // Falls back to the view's own background while backgroundDrawable is null.
        return null == backgroundDrawable ? super.getBackground() : backgroundDrawable;
    }

    /**
     * 当状态改变时,更新背景和拓展背景样式为当前状态<br>
     */
    @Override
    protected void drawableStateChanged() {
        // Forwards the view's drawable state, such as pressed or focused, so that state-list
        // drawables follow the view.
        super.drawableStateChanged();
        if (null != backgroundDrawable) {
            backgroundDrawable.setState(getDrawableState());
        }
        if (null != extBackgroundDrawable) {
            extBackgroundDrawable.setState(getDrawableState());
        }
    }

    /**
     * 跳到状态改变时候的背景状态<br>
     */
    @Override
    public void jumpDrawablesToCurrentState() {
        // Skips any state transition animation in both extra drawables.
        super.jumpDrawablesToCurrentState();
        if (null != backgroundDrawable)
            backgroundDrawable.jumpToCurrentState();
        if (null != extBackgroundDrawable)
            extBackgroundDrawable.jumpToCurrentState();
    }

    /**
     * 绘制拓展文字
     *
     * @param canvas {@link Canvas}
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // The backgrounds are drawn after super.onDraw, so they paint over the main text wherever
        // they overlap it.
        super.onDraw(canvas);
        // The point is computed once and shared, so the extension background and text line up.
        PointF pointFAlign = getAlignTranslatePointF();
        //画背景
        drawBackground(canvas);
        drawExtBackground(canvas, pointFAlign);
        drawExtText(canvas, pointFAlign);
    }

    /**
     * 绘制背景样式
     *
     * @param canvas
     */
    private void drawBackground(Canvas canvas) {
        if (null != backgroundDrawable) {
            int width = getWidth();
            int height = getHeight();
            int top = 0;
            int right = 0;
            int bottom = 0;

            int uLeft = 0;
            int uRight = 0;
            int uBottom = 0;
            Layout layout = getLayout();
            if (null != layout) {
                uRight = layout.getWidth();
                uBottom = layout.getHeight();
            }
            // Side edges span the width minus the opposite padding, with the height limited to the
            // extension strip; top and bottom edges limit the width to the strip instead.
            switch (constrains) {
                case ALIGN_TOP:
                    top = 0;
                    right = Math.min(width, extLayout.getWidth() + extPadding[0] + extPadding[2]);
                    bottom = height - getPaddingBottom();
                    break;
                case ALIGN_BOTTOM:
                    top = 0;
                    right = Math.min(width, extLayout.getWidth() + extPadding[0] + extPadding[2]);
                    bottom = height;
                    break;
                case ALIGN_LEFT:
                    top = 0;
                    right = width - getPaddingRight();
                    bottom = Math.min(height, extLayout.getHeight() + extPadding[1] + extPadding[3]);
                    break;
                case ALIGN_RIGHT:
                    top = 0;
                    right = width - getPaddingLeft();
                    bottom = Math.min(height, extLayout.getHeight() + extPadding[1] + extPadding[3]);
                    break;
            }
            backgroundDrawable.setBounds(0, top, right, bottom);
            backgroundDrawable.draw(canvas);
        }
    }

    /**
     * 绘制扩展背景样式
     *
     * @param canvas
     */
    private void drawExtBackground(Canvas canvas, PointF pointF) {
        // Without extension text there is no layout and no strip to put the background in.
        if (null != extBackgroundDrawable && null != extLayout) {
            int width = getWidth();
            int height = getHeight();
            int left = 0;
            int top = 0;
            int right = 0;
            int bottom = 0;
            // For a top strip the height is exactly the reserved padding; e.g. paddingTop 96 with
            // base 16 gives bottom 80.
            switch (constrains) {
                case ALIGN_TOP:
                    top = 0;
                    right = Math.min(width, extLayout.getWidth() + extPadding[0] + extPadding[2]);
                    bottom = getPaddingTop() - originPadding[1];
                    break;
                case ALIGN_BOTTOM:
                    // A bottom strip mirrors the top strip, starting where the reserved bottom
                    // padding begins.
                    top = height - getPaddingBottom() + originPadding[3];
                    right = Math.min(width, extLayout.getWidth() + extPadding[0] + extPadding[2]);
                    bottom = height;
                    break;
                case ALIGN_LEFT:
                    top = 0;
                    if (null != pointF) {
                        // For side strips the top follows the translated text y minus the
                        // extension top padding, so the background covers the text vertically, not
                        // the whole edge.
                        top = (int) pointF.y - extPadding[1];
                    }
                    left = 0;
                    // The width equals the reserved part of the left padding, i.e. the slot plus
                    // the extension's horizontal padding.
                    right = getPaddingLeft() - originPadding[0];
                    bottom = Math.min(height, top + extLayout.getHeight() + extPadding[1] + extPadding[3]);
                    break;
                case ALIGN_RIGHT:
                    top = 0;
                    if (null != pointF) {
                        top = (int) pointF.y - extPadding[1];
                    }
                    // For ALIGN_RIGHT the strip starts where the reserved part of the right
                    // padding begins.
                    left = width - getPaddingRight() + originPadding[2];
                    right = width;
                    bottom = Math.min(height, top + extLayout.getHeight() + extPadding[1] + extPadding[3]);
                    break;
                default:
                    break;
            }
            //ext rect
            extBackgroundDrawable.setBounds(left, top, right, bottom);
            extBackgroundDrawable.draw(canvas);
        }
    }

    /**
     * 绘制拓展文字
     *
     * @param canvas        {@link android.graphics.Canvas}
     * @param translatePF PointF
     */
    private void drawExtText(Canvas canvas, PointF translatePF) {
        if (null != extLayout) {
            // save and restore undo the translation so later drawing on the canvas isn't shifted.
            canvas.save();
            if (null != translatePF)
                canvas.translate(translatePF.x, translatePF.y);
            extLayout.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Passes through unchanged; the extension text takes no touch input of its own.
        return super.onTouchEvent(event);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The superclass state is nested under the "super" key. Every key written here must match
        // the one read in onRestoreInstanceState.
        Bundle instanceSate = new Bundle();
        Parcelable textSuperState = super.onSaveInstanceState();
        instanceSate.putParcelable("super", textSuperState);
        instanceSate.putString("text", extText);
        instanceSate.putFloat("textSize", textPaint.getTextSize());
        instanceSate.putInt("textColor", textPaint.getColor());

        instanceSate.putInt("paddingLeft", extPadding[0]);
        instanceSate.putInt("paddingTop", extPadding[1]);
        instanceSate.putInt("paddingRight", extPadding[2]);
        instanceSate.putInt("paddingBottom", extPadding[3]);

        instanceSate.putFloat("textWidth", extTextWidth);
        instanceSate.putFloat("textHeight", extTextHeight);
        instanceSate.putInt("textWeight", extTextWeight);
        instanceSate.putInt("weightSum", extTextWeightSum);
        instanceSate.putInt("gravity", extGravity);
        instanceSate.putInt("constrains", constrains);
        return instanceSate;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast expects the Bundle built by onSaveInstanceState; any other Parcelable type
        // throws ClassCastException.
        Bundle bundle = (Bundle) state;
        Parcelable parcelable = bundle.getParcelable("super");
        super.onRestoreInstanceState(parcelable);
        // Values are written straight to the fields and the paint without requesting a layout, so
        // they take effect at the view's next measure and draw.
        extText = bundle.getString("text");
        textPaint.setColor(bundle.getInt("textColor"));
        textPaint.setTextSize(bundle.getFloat("textSize"));

        extPadding[0] = bundle.getInt("paddingLeft");
        extPadding[1] = bundle.getInt("paddingTop");
        extPadding[2] = bundle.getInt("paddingRight");
        extPadding[3] = bundle.getInt("paddingBottom");

        extTextWidth = bundle.getFloat("textWidth");
        extTextHeight = bundle.getFloat("textHeight");
        extTextWeight = bundle.getInt("textWeight");
        extTextWeightSum = bundle.getInt("weightSum");
        extGravity = bundle.getInt("gravity");
        constrains = bundle.getInt("constrains");
    }
}
