/*
 * Lays out children like a LinearLayout and paints an indicator strip beside them: a band on the
 * left when vertical or along the top when horizontal, indicateSize thick. Children come from XML
 * or from addTemplateLayout, which inflates templateLayout and passes it to
 * OnTemplateAddedListener. Every child gets a margin of indicateSize to leave room for the band,
 * and a click listener that reports its current index. After the children draw, dispatchDraw
 * paints the band and connecting line, then one marker per child: text from
 * OnDrawIndicatorTextCallback, or else a drawable. Markers sit along each child's hit rect
 * according to gravity and indicatorStartOffset, and children up to selectStartIndex use the
 * selected drawable and paint.
 */
package com.cz.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cz.library.R;
import com.cz.library.callback.OnItemClickListener;
import com.cz.library.util.ViewCompat;

/**
 * T is the type of data that addTemplateLayout hands to the template listener.
 */
public class IndicateLayout<T> extends DivideLinearLayout {
    private static final String TAG = "IndicateView";
    private final LayoutInflater layoutInflater;
    private final TextPaint textPaint;
    private final Paint dividePaint;
    private final Paint backgroundPaint;
    private final Paint selectDividePaint;
    public static final int START = 0;
    public static final int CENTER = 1;
    public static final int END = 2;
    private @interface IndicateGravity {
    }
    public static final int FROM_START = 0;
    public static final int FROM_END = 1;
    private @interface IndicateFrom {
    }
    /**
     * Thickness of the band in pixels: its width when vertical and its height when horizontal. It
     * is also the child margin and the base for marker radii.
     */
    private float indicateSize;
    /**
     * A value of -1 means no template, and addTemplateLayout then does nothing.
     */
    private int templateLayout;
    private int gravity;
    /**
     * Subtracted from indicateSize to get the marker radius in drawIndicatorDrawable, and
     * subtracted again from that radius for unselected markers.
     */
    private float indicatePadding;
    private boolean showEdgeDivide;
    private Drawable indicateDrawable;
    private Drawable selectIndicateDrawable;
    private float selectIndicatePadding;
    private int from;
    /**
     * Children whose index is at or below this value are drawn as selected. It starts at 0 and the
     * setter never stores a negative value, so child 0 always uses the selected drawable.
     */
    private int selectStartIndex;
    private OnItemClickListener itemClickListener;
    private OnDrawIndicatorTextCallback drawIndicatorTextCallback;
    private OnTemplateAddedListener listener;
    /**
     * Added to each marker's position along the main axis: to y when vertical, to x when
     * horizontal.
     */
    private float indicatorStartOffset;

    public IndicateLayout(Context context) {
        this(context, null);
    }

    public IndicateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clears the ViewGroup no-draw flag so this layout takes part in drawing.
        setWillNotDraw(false);
        ViewCompat.setDefaultViewTranslation(this);
        layoutInflater = LayoutInflater.from(context);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        dividePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectDividePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Values missing from attrs fall back to the theme attribute indicatorView and then to the
        // IndicatorView style.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IndicateLayout, R.attr.indicatorView, R.style.IndicatorView);
        setShowEdgeDivide(typedArray.getBoolean(R.styleable.IndicateLayout_iv_showEdgeDivide, false));
        setTemplateLayout(typedArray.getResourceId(R.styleable.IndicateLayout_iv_templateLayout, -1));
        setTextColor(typedArray.getColor(R.styleable.IndicateLayout_iv_textColor, Color.WHITE));
        setTextSize(typedArray.getDimensionPixelSize(R.styleable.IndicateLayout_iv_textSize, 0));
        setIndicatePadding(typedArray.getDimension(R.styleable.IndicateLayout_iv_indicatePadding, 0));
        setIndicateDivideColor(typedArray.getColor(R.styleable.IndicateLayout_iv_divideColor, Color.WHITE));
        setIndicateDivideSize(typedArray.getDimension(R.styleable.IndicateLayout_iv_divideSize, 0));
        setIndicateBackground(typedArray.getColor(R.styleable.IndicateLayout_iv_indicateBackground, Color.WHITE));
        // getDrawable returns null when the attribute is absent. The setter ignores null, so the
        // field stays null and drawDrawable skips that marker.
        setIndicateDrawable(typedArray.getDrawable(R.styleable.IndicateLayout_iv_indicateDrawable));
        setIndicateSize(typedArray.getDimension(R.styleable.IndicateLayout_iv_indicateSize, 0));
        setSelectIndicatePadding(typedArray.getDimension(R.styleable.IndicateLayout_iv_selectIndicatePadding, 0));
        setSelectIndicateDrawable(typedArray.getDrawable(R.styleable.IndicateLayout_iv_selectIndicateDrawable));
        setSelectDivideColor(typedArray.getColor(R.styleable.IndicateLayout_iv_selectDivideColor, Color.WHITE));
        setSelectDivideSize(typedArray.getDimension(R.styleable.IndicateLayout_iv_selectDivideSize, 0));
        setFromInner(typedArray.getInt(R.styleable.IndicateLayout_iv_from, FROM_START));
        setIndicatorStartOffset(typedArray.getDimension(R.styleable.IndicateLayout_iv_indicatorStartOffset, 0));
        // Gravity is assigned directly rather than through setIndicateGravity, since nothing is
        // drawn yet.
        gravity = typedArray.getInt(R.styleable.IndicateLayout_iv_indicateGravity, START);
        typedArray.recycle();
    }

    /**
     * 偏移起始点指示器
     *
     * @param offset 偏移
     */
    public void setIndicatorStartOffset(float offset) {
        this.indicatorStartOffset = offset;
        invalidate();
    }

    /**
     * 显示边缘的分割线
     *
     * @param showEdgeDivide true显示,false不显示
     */
    public void setShowEdgeDivide(boolean showEdgeDivide) {
        this.showEdgeDivide = showEdgeDivide;
        invalidate();
    }

    /**
     * 设置指示器模板布局
     *
     * @param templateLayout 布局资源id
     */
    public void setTemplateLayout(int templateLayout) {
        // Not redrawn, because this only affects later addTemplateLayout calls.
        this.templateLayout = templateLayout;
    }

    /**
     * 设置文字大小
     *
     * @param textSize 文字大小
     */
    public void setTextSize(float textSize) {
        textPaint.setTextSize(textSize);
        invalidate();
    }

    /**
     * 设置文字颜色
     *
     * @param textColor 文字颜色#aarrggbb
     */
    public void setTextColor(int textColor) {
        textPaint.setColor(textColor);
        invalidate();
    }

    /**
     * 设置指示器间隔
     *
     * @param indicatePadding 指示器间隔
     */
    public void setIndicatePadding(float indicatePadding) {
        this.indicatePadding = indicatePadding;
        invalidate();
    }

    /**
     * 设置分割线大小
     *
     * @param dividerSize 分割线大小
     */
    public void setIndicateDivideSize(float dividerSize) {
        dividePaint.setStrokeWidth(dividerSize);
        invalidate();
    }

    /**
     * 设置分割线颜色
     *
     * @param divideColor 分割颜色
     */
    public void setIndicateDivideColor(int divideColor) {
        dividePaint.setColor(divideColor);
        invalidate();
    }

    /**
     * 设置指示器背景
     *
     * @param background 背景颜色
     */
    public void setIndicateBackground(int background) {
        backgroundPaint.setColor(background);
        invalidate();
    }

    /**
     * 设置指示器画笔
     *
     * @param indicateDrawable 颜色值 (#aarrggbb)
     */
    public void setIndicateDrawable(int indicateDrawable) {
        // Wraps the color in a ColorDrawable, which fills the square bounds set by drawDrawable.
        setIndicateDrawable(new ColorDrawable(indicateDrawable));
    }

    /**
     * 设置指示器探笔
     *
     * @param drawable 画笔
     */
    public void setIndicateDrawable(Drawable drawable) {
        // A null drawable is ignored and the previous one is kept.
        if (null != drawable) {
            this.indicateDrawable = drawable;
            invalidate();
        }
    }

    public void setSelectIndicatePadding(float selectIndicatePadding) {
        this.selectIndicatePadding = selectIndicatePadding;
        invalidate();
    }

    /**
     * 设置选择的指示器画笔
     *
     * @param selectIndicateDrawable 颜色值 (#aarrggbb)
     */
    public void setSelectIndicateDrawable(int selectIndicateDrawable) {
        setSelectIndicateDrawable(new ColorDrawable(selectIndicateDrawable));
    }

    /**
     * 设置选择的指示器画笔
     *
     * @param drawable 画笔
     */
    public void setSelectIndicateDrawable(Drawable drawable) {
        if (null != drawable) {
            this.selectIndicateDrawable = drawable;
            invalidate();
        }
    }

    /**
     * 设置指示器大小
     *
     * @param indicateSize 指示器大小
     */
    public void setIndicateSize(float indicateSize) {
        // Margins already given to existing children keep the old value; only children added later
        // get the new size.
        this.indicateSize = indicateSize;
        invalidate();
    }

    /**
     * @param selectDivideColor 颜色值 (#aarrggbb)
     */
    public void setSelectDivideColor(int selectDivideColor) {
        selectDividePaint.setColor(selectDivideColor);
        invalidate();
    }

    public void setSelectDivideSize(float divideSize) {
        selectDividePaint.setStrokeWidth(divideSize);
        invalidate();
    }

    public void setSelectStartIndex(int selectStartIndex) {
        // Out-of-range values are ignored, so call this after the children exist.
        if (0 <= selectStartIndex && selectStartIndex < getChildCount()) {
            this.selectStartIndex = selectStartIndex;
        }
        invalidate();
    }

    /**
     * 添加指示器布局
     *
     * @param data 添加布局时录入参数
     */
    public void addTemplateLayout(T data) {
        if (-1 != templateLayout) {
            // Inflated with attachToRoot false so the view gets layout params from this layout
            // without being added yet, which lets the listener and setItemMargin work on it first.
            View view = layoutInflater.inflate(templateLayout, this, false);
            if (null != listener) {
                // Runs before the view is added, so the listener can bind data while indexOfChild
                // does not yet know the view.
                listener.onTemplateAdded(view, data);
            }
            setItemMargin(view);
            addView(view);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Every addView overload, including XML inflation, ends up here, so each child gets this
        // listener. It replaces any click listener the child already had.
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != itemClickListener) {
                    // The index is looked up at click time, so it stays correct after earlier
                    // children are added or removed.
                    itemClickListener.onItemClick(v, indexOfChild(v));
                }
            }
        });
    }

    private void setFromInner(int from) {
        setFrom(from);
    }

    /**
     * 设置指示器显示方向
     *
     * @param from FROM_START, FROM_END
     */
    public void setFrom(@IndicateFrom int from) {
        this.from = from;
        invalidate();
    }

    /**
     * 设置指示器方向
     *
     * @param gravity START, CENTER, END
     */
    public void setIndicateGravity(@IndicateGravity int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    /**
     * Reserves the indicator strip by giving each inflated child a left margin (vertical) or top
     * margin (horizontal) equal to indicateSize, truncated to int. Views added later through
     * addTemplateLayout get it too. Each child's params must be LinearLayout.LayoutParams.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int itemCount = getChildCount();
        for (int index = 0; index < itemCount; index++) {
            setItemMargin(getChildAt(index));
        }
        // The margins were written straight into the existing params objects, so a new layout pass
        // is needed to apply them.
        requestLayout();
    }

    /**
     * Only the margin facing the band is set; the other margins are left untouched. The cast fails
     * if the child's params are not LinearLayout.LayoutParams.
     */
    private void setItemMargin(View itemView) {
        int orientation = getOrientation();
        // For example, an indicateSize of 24.7 gives a 24 px margin because of the int cast.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
        if (VERTICAL == orientation) {
            params.leftMargin = (int) indicateSize;
        } else if (HORIZONTAL == orientation) {
            params.topMargin = (int) indicateSize;
        }
    }


    /**
     * When vertical, x is the middle of the left band (indicateSize / 2); when horizontal, it is
     * the along-axis value from getViewFromStart.
     */
    private float getStartX() {
        float startX = getViewFromStart();
        if (VERTICAL == getOrientation()) {
            startX = indicateSize / 2;
        }
        return startX;
    }

    /**
     * Mirrors getStartX: when horizontal, y is the middle of the top band.
     */
    private float getStartY() {
        float startY = getViewFromStart();
        if (HORIZONTAL == getOrientation()) {
            startY = indicateSize / 2;
        }
        return startY;
    }

    /**
     * Gives 0 when there are no children or showEdgeDivide is true. Otherwise it takes the centre
     * or far edge of child 0 along the main axis, chosen by gravity, with START also giving 0.
     */
    private float getViewFromStart() {
        float from = 0;
        int itemCount = getChildCount();
        if (0 < itemCount && !showEdgeDivide) {
            View itemView = getChildAt(0);
            if (VERTICAL == getOrientation()) {
                if (CENTER == gravity) {
                    // Integer division: with top 10 and bottom 25 the result is 17, not 17.5.
                    from = (itemView.getBottom() + itemView.getTop()) / 2;
                } else if (END == gravity) {
                    from = itemView.getBottom();
                }
            } else if (HORIZONTAL == getOrientation()) {
                if (CENTER == gravity) {
                    from = (itemView.getRight() + itemView.getLeft()) / 2;

                } else if (END == gravity) {
                    from = itemView.getRight();
                }
            }
        }
        return from;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the band and markers paint over them.
        super.dispatchDraw(canvas);
        int itemCount = getChildCount();
        // Skipped when there are no children, because drawDivide asks for the centre of child
        // count minus one.
        if (0 < itemCount) {
            float startX = getStartX();
            float startY = getStartY();
            drawDivide(canvas, startX, startY);
            drawIndicatorItem(canvas, startX, startY);
        }
    }

    private void drawIndicatorItem(Canvas canvas, float startX, float startY) {
        int itemCount = getChildCount();
        for (int index = 0; index < itemCount; index++) {
            String indicatorText = null;
            // The callback is asked once per child on every draw. A null or empty result falls
            // back to the drawable marker.
            if (null != drawIndicatorTextCallback) {
                indicatorText = drawIndicatorTextCallback.callText(index);
            }
            if (!TextUtils.isEmpty(indicatorText)) {
                drawText(canvas, indicatorText, startX, startY, index);
            } else {
                drawIndicatorDrawable(canvas, startX, startY, index);
            }
        }
    }

    private void drawDivide(Canvas canvas, float startX, float startY) {
        int width = getWidth();
        int height = getHeight();
        int orientation = getOrientation();
        // With indicateSize 40 and indicatePadding 8 the radius is 16. It is passed to
        // getCenterPoint as the inset from the child edge.
        float indicateRadius = (indicateSize - indicatePadding) / 2;
        if (VERTICAL == orientation) {
            // The band spans the full height on the left side, under the markers drawn afterwards.
            canvas.drawRect(0, 0, indicateSize, height, backgroundPaint);
            PointF leftRightStartPoint = getCenterPoint(0, startX, startY, indicateRadius);
            // When the index is 0 or not below the child count there is no selected segment, and
            // the plain line runs from child 0.
            if (0 < selectStartIndex && selectStartIndex < getChildCount()) {
                PointF ptClose = getCenterPoint(selectStartIndex, startX, startY, indicateRadius);
                // The selected segment runs from child 0's marker to the selected child's marker.
                // The plain line then starts where it ends.
                canvas.drawLine(indicateSize / 2, leftRightStartPoint.y, indicateSize / 2, ptClose.y, selectDividePaint);
                leftRightStartPoint = ptClose;
            }
            // The plain line always ends at the last child's marker.
            PointF toCloseStartEnd = getCenterPoint(getChildCount() - 1, startX, startY, indicateRadius);
            canvas.drawLine(indicateSize / 2, leftRightStartPoint.y, indicateSize / 2, toCloseStartEnd.y, dividePaint);
        } else if (HORIZONTAL == orientation) {
            // Horizontal counterpart: a full-width band along the top, with lines at y =
            // indicateSize / 2.
            canvas.drawRect(0, 0, width, indicateSize, backgroundPaint);
            PointF topBottomStartPoint = getCenterPoint(0, startX, startY, indicateRadius);
            if (0 < selectStartIndex && selectStartIndex < getChildCount()) {
                PointF ptClose = getCenterPoint(selectStartIndex, startX, startY, indicateRadius);
                canvas.drawLine(topBottomStartPoint.x, indicateSize / 2, ptClose.x, indicateSize / 2, selectDividePaint);
                topBottomStartPoint = ptClose;
            }
            PointF toCloseStartEnd = getCenterPoint(getChildCount() - 1, startX, startY, indicateRadius);
            canvas.drawLine(topBottomStartPoint.x, indicateSize / 2, toCloseStartEnd.x, indicateSize / 2, dividePaint);
        }
    }


    /**
     * Draws a marker drawable and then text over it, both centred on a point worked out from the
     * child's hit rect, the gravity and the offset.
     */
    private void drawText(Canvas canvas, String indicatorText, float startX, float startY, int index) {
        Rect bounds = new Rect();
        Rect globalRect = new Rect();
        View child = getChildAt(index);
        child.getHitRect(globalRect);

        final int orientation = getOrientation();
        textPaint.getTextBounds(indicatorText, 0, indicatorText.length(), bounds);
        float textLength = textPaint.measureText(indicatorText);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        //文字的baseline是centerY + 基线到中间的距离
        float baseline = bounds.height() / 2 - metrics.descent + (metrics.descent - metrics.ascent) / 2;
        // With the default stroke width 0 and indicateSize 40 this is 20. It serves as both the
        // inset from the child edge and the base marker radius.
        float padding = (indicateSize - textPaint.getStrokeWidth() / 2) / 2;
        float textLeft = 0;
        float textTop = 0;
        float drawX = 0;
        float drawY = 0;
        if (VERTICAL == orientation) {
            switch (gravity) {
                case START:
                    // START places the marker one padding below the child's top. This can differ
                    // from getCenterPoint's inset, which uses the radius.
                    textTop = globalRect.top + padding + baseline / 2;
                    drawY = globalRect.top + padding;
                    break;
                case CENTER:
                    textTop = globalRect.centerY() + baseline / 2;
                    drawY = globalRect.centerY();
                    break;
                case END:
                    textTop = globalRect.bottom - padding + baseline / 2;
                    drawY = globalRect.bottom - padding;
                    break;
            }
            // Text is centred horizontally on the band's middle line.
            textLeft = startX - textLength / 2;
            textTop += indicatorStartOffset;
            drawX = startX;
            drawY += indicatorStartOffset;
        } else if (HORIZONTAL == orientation) {
            switch (gravity) {
                case START:
                    textLeft = globalRect.left + padding - textLength / 2;
                    drawX = globalRect.left + padding;
                    break;
                case CENTER:
                    textLeft = globalRect.centerX() - textLength / 2;
                    drawX = globalRect.centerX();
                    break;
                case END:
                    textLeft = globalRect.right - padding - textLength / 2;
                    drawX = globalRect.right - padding;
                    break;
            }
            textLeft += indicatorStartOffset;
            // bounds.height() / 2 is integer division, so an odd height rounds down.
            textTop = startY + bounds.height() / 2;
            drawX += indicatorStartOffset;
            drawY = startY;
        }
        // The radius for selected text markers is padding minus selectIndicatePadding. For others
        // it is padding minus indicatePadding, so the same 40 px band with padding 8 gives 20 and
        // 12.
        if (index <= selectStartIndex) {
            drawDrawable(selectIndicateDrawable, canvas, drawX, drawY, padding - selectIndicatePadding);
        } else {
            drawDrawable(indicateDrawable, canvas, drawX, drawY, padding - indicatePadding);
        }
        // Drawn after the drawable so the text stays visible on top of it.
        canvas.drawText(indicatorText, textLeft, textTop, textPaint);
    }

    private void drawIndicatorDrawable(Canvas canvas, float startX, float startY, int index) {
        // Same radius as in drawDivide, so markers sit on the line's end points.
        float indicateRadius = (indicateSize - indicatePadding) / 2;
        PointF ptCenter = getCenterPoint(index, startX, startY, indicateRadius);
        if (index <= selectStartIndex) {
            // Selected: with radius 16 and selectIndicatePadding 0, the drawable is a 32 px
            // square.
            drawDrawable(selectIndicateDrawable, canvas, ptCenter.x, ptCenter.y, indicateRadius - selectIndicatePadding);
        } else {
            // Unselected: radius 16 minus indicatePadding 8 gives an 8 px radius, a 16 px square.
            drawDrawable(indicateDrawable, canvas, ptCenter.x, ptCenter.y, indicateRadius - indicatePadding);
        }
    }

    /**
     * The last parameter receives the marker radius from callers and works as the inset from the
     * child's start or end edge.
     */
    private PointF getCenterPoint(int index, float startX, float startY, float indicatePadding) {
        Rect globalRect = new Rect();
        View child = getChildAt(index);
        // The hit rect is the child's bounds in this layout's coordinates, so positions follow
        // layout and are zero before it.
        child.getHitRect(globalRect);
        float centerX = 0;
        float centerY = 0;
        if (VERTICAL == getOrientation()) {
            switch (gravity) {
                case START:
                    centerY = globalRect.top + indicatePadding;
                    break;
                case CENTER:
                    centerY = globalRect.centerY();
                    break;
                case END:
                    centerY = globalRect.bottom - indicatePadding;
                    break;
            }
            // The cross-axis coordinate comes from startX, the middle of the band; startY is not
            // read in this branch.
            centerX = startX;
            centerY += indicatorStartOffset;
        } else if (HORIZONTAL == getOrientation()) {
            switch (gravity) {
                case START:
                    centerX = globalRect.left + indicatePadding;
                    break;
                case CENTER:
                    centerX = globalRect.centerX();
                    break;
                case END:
                    centerX = globalRect.right - indicatePadding;
                    break;
            }
            centerX += indicatorStartOffset;
            // When horizontal, y is the band's middle from getStartY; the along-axis startX is not
            // read.
            centerY = startY;
        }
        return new PointF(centerX, centerY);

    }

    private void drawDrawable(Drawable drawable, Canvas canvas, float drawX, float drawY, float indicateRadius) {
        if (null != drawable) {
            // Bounds are a square of side twice the radius around the point, truncated to int. A
            // null drawable draws nothing.
            drawable.setBounds((int) (drawX - indicateRadius), (int) (drawY - indicateRadius), (int) (drawX + indicateRadius), (int) (drawY + indicateRadius));
            drawable.draw(canvas);
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        // The field is read on each click, so the listener can be changed at any time.
        this.itemClickListener = itemClickListener;

    }

    public void setOnTemplateAddedListener(OnTemplateAddedListener listener) {
        // Only views added through addTemplateLayout after this call are reported.
        this.listener = listener;
    }

    public void setOnDrawIndicatorTextCallback(OnDrawIndicatorTextCallback callback) {
        this.drawIndicatorTextCallback = callback;
    }

    /**
     * Receives each inflated template view along with the data passed to addTemplateLayout, before
     * the view is added.
     */
    public interface OnTemplateAddedListener<T> {
        /**
         * 模板布局添加后回调
         *
         * @param itemView 当前添加的布局view
         * @param data     模板布局的数据页
         */
        void onTemplateAdded(View itemView, T data);
    }

    /**
     * Chooses per child index between a text marker and the default drawable marker, asked on
     * every draw.
     */
    public interface OnDrawIndicatorTextCallback {
        /**
         * 绘制文字回调
         * @param index 当前绘制的索引
         * @return 返回当前索引的文字, 返回 null/空字符串,画默认的指示器; 反之返回非空画文字
         */
        String callText(int index);
    }
}
