/*
 * Lays children out in rows that wrap. onMeasure walks the children in order. It narrows the gap
 * between items toward a minimum before it moves a child to a new row. For each child index it
 * records bounds packed without gaps, plus the row's total child width, its item count and any
 * narrowed gap. onLayout reads those records and adds gaps or free space to align each row left,
 * spread it evenly, or align it right. Each added child reports its current index on click, and a
 * debug flag logs the measurements and draws guides.
 */
package com.cz.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.IntDef;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.cz.library.R;
import com.cz.library.callback.OnItemClickListener;
import com.cz.library.util.ViewCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 最大特色是可以手动调节点与点之间的距离，可以灵活布局
 */

public class FlowLayout extends ViewGroup {

    /**
     * Values for layoutGravity; onLayout has a branch for each of these three values only.
     */
    public static final int LEFT = 0;
    public static final int CENTER = 1;
    public static final int RIGHT = 2;
    private static final String TAG = "FlowLayout";
    /**
     * Holds the per-child placement, keyed by child index. It is cleared and refilled on every
     * measure and read by onLayout, so layout relies on the latest measure pass over the same
     * children.
     */
    private final SparseArray<FlowInfomation> flowInformations;
    /**
     * Preferred gap between items in a row. LEFT and RIGHT use it for any row whose gap stayed -1.
     */
    private int horizontalPadding;
    /**
     * Gap added between rows when a row wraps.
     */
    private int verticalPadding;
    /**
     * Smallest gap a row may shrink to before the next child wraps onto a new row.
     */
    private int minHorizontalPadding;
    private int layoutGravity;
    private boolean debug;
    private OnItemClickListener listener;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (debug) {
            setWillNotDraw(false);
        }
        // Adds fade and slide animations when children are added, removed or moved.
        ViewCompat.setDefaultViewTranslation(this);
        flowInformations = new SparseArray<>();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        setHorizontalPadding((int) typedArray.getDimension(R.styleable.FlowLayout_fl_horizontalPadding, 0));
        setMinHorizontalPadding((int) typedArray.getDimension(R.styleable.FlowLayout_fl_minHorizontalPadding, 0));
        setVerticalPadding((int) typedArray.getDimension(R.styleable.FlowLayout_fl_verticalPadding, 0));
        // Defaults to LEFT when the attribute is absent.
        setLayoutGravityInner(typedArray.getInteger(R.styleable.FlowLayout_fl_layoutGravity, LEFT));
        typedArray.recycle();
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
        requestLayout();
    }

    public void setMinHorizontalPadding(int minHorizontalPadding) {
        this.minHorizontalPadding = minHorizontalPadding;
        requestLayout();
    }

    public void setVerticalPadding(int verticalPadding) {
        this.verticalPadding = verticalPadding;
        requestLayout();
    }

    public void setLayoutGravity(@LayoutGravity int layoutGravity) {
        setLayoutGravityInner(layoutGravity);
    }

    /**
     * Accepts any int without a check; onLayout positions children only for LEFT, CENTER or RIGHT.
     */
    public void setLayoutGravityInner(int layoutGravity) {
        this.layoutGravity = layoutGravity;
        requestLayout();
    }

    /**
     * Only redraws; the measurement log appears on the next measure pass.
     */
    public void setDebug(boolean debug) {
        this.debug = debug;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children are measured first so their measured sizes can be read below. The width is
        // always the spec size, whatever the mode.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();

        int childCount = getChildCount();
        // 行数
        int rowCount = 0;
        // 当前行的列数
        int itemIndex = 0;
        // 总偏移量
        int offsetLeft = 0;
        // 总高度
        int wrapHeight = getPaddingTop();
        // 当前行的高度
        int rowHeight = 0;
        // Starts empty on each pass. wrapHeight begins at the top padding, so every recorded top
        // already includes it.
        flowInformations.clear();
        // 当行的children
        List<FlowInfomation> rowInformations = new ArrayList<>();
        for (int i = 0; i < childCount; i++) {
            FlowInfomation flowInfomation = new FlowInfomation();
            View childAt = getChildAt(i);
            int width = childAt.getMeasuredWidth();
            int height = childAt.getMeasuredHeight();

            // Example: 300 wide, 240 used by 2 items, next child 40. Gap 10 gives 40+240+3*10=310
            // and overflows, min gap 5 gives 295, so the child stays and the gap shrinks. A row's
            // first child stays on it even when it is wider than the row.
            if (0 < itemIndex && paddingLeft + offsetLeft + width + paddingRight + horizontalPadding * (itemIndex + 1) > measureWidth &&
                    paddingLeft + offsetLeft + width + paddingRight + minHorizontalPadding * (itemIndex + 1) > measureWidth) {// 可以换行
                // 行数
                rowCount++;
                // 修正
                int rowPadding = Math.min((measureWidth - offsetLeft - paddingLeft - paddingRight) / itemIndex, horizontalPadding);

                // Closes the previous row. Each of its items gets the row's total child width, its
                // item count and a gap of at most horizontalPadding, sharing the free space over
                // itemIndex gaps. Example: width 300, children 120 and 130, horizontalPadding 30
                // give min(50/2, 30)=25.
                for (FlowInfomation fso : rowInformations) {
                    fso.offset = offsetLeft;
                    fso.columnCount = itemIndex;
                    fso.padding = rowPadding;
                }
                rowInformations.clear();
                // The wrapping child opens the new row at column 0, the field's default value.
                rowInformations.add(flowInfomation);
                // 高度
                wrapHeight += rowHeight + verticalPadding;
                rowHeight = 0;
                // 列数 / 偏移量
                offsetLeft = width;
                itemIndex = 1;
            } else {// 不足一行
                // The row goes on: the child takes the next column and its width is added to the
                // row total.
                flowInfomation.column = itemIndex++;
                offsetLeft += width;
                rowInformations.add(flowInfomation);

                // Runs when the row no longer fits with full gaps, because it fit only at the
                // minimum gap or it is one oversized child. Every item so far then gets the
                // narrowed gap. Example: width 300, children 100, 100 and 90, gap 10, minimum 3:
                // 290+30 > 300, so the gap becomes min(10/3, 10)=3.
                if (paddingLeft + offsetLeft + paddingRight + horizontalPadding * itemIndex > measureWidth) {
                    flowInfomation.padding = Math.min((measureWidth - offsetLeft - paddingLeft - paddingRight) / itemIndex, horizontalPadding);
                    for (FlowInfomation fso : rowInformations) {
                        fso.padding = flowInfomation.padding;
                    }
                }
            }
            // Row height is the tallest child so far, reset to zero when a row wraps.
            rowHeight = Math.max(rowHeight, height);

            // 记录坐标
            flowInfomation.rect.left = paddingLeft + offsetLeft - width;
            // These bounds pack children edge to edge from the left padding with no gaps. Tops
            // include earlier rows and vertical gaps, and onLayout adds the horizontal shift.
            flowInfomation.rect.top = wrapHeight;
            flowInfomation.rect.right = paddingLeft + offsetLeft;
            flowInfomation.rect.bottom = wrapHeight + height;

            flowInfomation.row = rowCount;
            // Every child gets an entry, so onLayout finds one for each index.
            this.flowInformations.put(i, flowInfomation);

            // 到达最后一个view
            if (i == childCount - 1) {
                // The last row never wraps, so its height, width total and count are set here. Its
                // gap stays -1 unless it was narrowed, and onLayout then falls back to
                // horizontalPadding.
                wrapHeight += rowHeight;
                for (FlowInfomation fso : rowInformations) {
                    fso.columnCount = itemIndex;
                    fso.offset = offsetLeft;
                }
            }
        }
        // Runs only in debug mode and logs each child's row width and item count.
        for (int i = 0; debug && i < flowInformations.size(); i++) {
            Log.e(TAG, "index:" + i + " " + flowInformations.valueAt(i).offset + " " + flowInformations.valueAt(i).columnCount);
        }

        // EXACTLY keeps the given height. Any other mode uses the content height plus bottom
        // padding with no AT_MOST clamp, so a layout with no children measures to its vertical
        // padding.
        if (MeasureSpec.EXACTLY == heightMode) {
            setMeasuredDimension(measureWidth, measureHeight);
        } else {
            setMeasuredDimension(measureWidth, wrapHeight + getPaddingBottom());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        // Content width between the horizontal paddings, used by CENTER and RIGHT.
        int stardWidth = getWidth() - getPaddingLeft() - getPaddingRight();

        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            FlowInfomation flowInfomation = flowInformations.get(i);
            if (LEFT == layoutGravity) {
                // A gap of -1 means the row kept its full gap. The gap is added once per earlier
                // item, so with widths 50 and 60 and gap 10 the second child starts at 50+10=60.
                int padding = (-1 == flowInfomation.padding ? horizontalPadding : flowInfomation.padding);

                int left = flowInfomation.rect.left + padding * flowInfomation.column;
                int right = flowInfomation.rect.right + padding * flowInfomation.column;
                childAt.layout(left, flowInfomation.rect.top, right,
                        flowInfomation.rect.bottom);
            } else if (CENTER == layoutGravity) {
                // CENTER ignores gaps. It splits the row's free space into equal shares and puts
                // half a share before and after each item. Example: content 300, children 50 and
                // 70: share (300-120)/2=90, so the lefts are 45 and 50+90+45=185, leaving 45 on
                // the right.
                int width = (stardWidth - flowInfomation.offset) / flowInfomation.columnCount;

                int left = flowInfomation.rect.left + width * flowInfomation.column + width / 2;
                int right = flowInfomation.rect.right + width * flowInfomation.column + width / 2;
                childAt.layout(left, flowInfomation.rect.top, right, flowInfomation.rect.bottom);
            } else if (RIGHT == layoutGravity) {
                int padding = (-1 == flowInfomation.padding ? horizontalPadding : flowInfomation.padding);
                // Counts the items after this one in the row; each one adds a gap to this item's
                // left shift.
                int paddingRemove = (flowInfomation.column == flowInfomation.columnCount - 1 ? 0 : flowInfomation.columnCount - flowInfomation.column - 1);
                // Moves the row so its last item ends at the right padding. Example with no
                // padding: content 300, children 50 and 60, gap 10: offset 110, so the second
                // spans 240 to 300 and the first spans 180 to 230.
                int left = stardWidth - flowInfomation.offset + flowInfomation.rect.left - paddingRemove * padding;
                int right = stardWidth - flowInfomation.offset + flowInfomation.rect.right - paddingRemove * padding;

                childAt.layout(left, flowInfomation.rect.top, right, flowInfomation.rect.bottom);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Replaces any click listener the child already had. It reads indexOfChild at click time,
        // so the index follows later insertions and removals.
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onItemClick(v, indexOfChild(v));
                }
            }
        });
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn over the children: a red cross through the center and the outline of the padded
        // area.
        if (debug) {
            int width = getWidth();
            int height = getHeight();
            Paint paint = new Paint();
            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            canvas.drawLine(0, height / 2, width, height / 2, paint);
            canvas.drawLine(width / 2, 0, width / 2, height, paint);
            canvas.drawRect(getPaddingLeft(), getPaddingTop(),
                    width - getPaddingRight(),
                    height - getPaddingBottom(), paint);
        }
    }

    @IntDef({
            LEFT, CENTER, RIGHT
    })
    public @interface LayoutGravity {
    }

    /**
     * 填充信息描述类
     */
    class FlowInfomation {
        /**
         * Child bounds packed without gaps, in this layout's coordinates.
         */
        public final Rect rect = new Rect();
        /**
         * Stays -1 until the row's gap is narrowed or the row wraps.
         */
        public int padding = -1;
        // 行
        public int row;
        // 列
        public int column;
        // 列数
        public int columnCount;
        // 偏移量
        public int offset;
    }

}
