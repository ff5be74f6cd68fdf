/*
 * Draws a circular gauge: a ring with a gap centred on six o'clock, a gradient fill arc whose
 * sweep follows the current value, tick lines, value labels laid along arcs, and the current value
 * with a caption in the middle. An ascending int array splits the value range into segments of 360
 * / itemCount degrees each. setLevelValue(int), and each frame of the animation in
 * setLevelValueTo, maps a value to a sweep angle by finding its segment with the binary search in
 * getItemPosition and interpolating linearly inside it. onSizeChanged builds the label arcs and
 * the sweep gradient from the current size, so the setters that change the item count or colours
 * run it again. The constructor reads attributes in an order that sets itemCount before the text
 * and value arrays, whose lengths are checked against it.
 */
package com.cz.library.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Build;
import android.support.annotation.ArrayRes;
import android.support.v4.util.Pair;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.cz.library.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 椭圆型表盘View
 */

public class OvalDialView extends View {

    private static final String TAG = "OvalDialView";
    /**
     * When true, onDraw logs how many milliseconds each draw took.
     */
    private final boolean DEBUG = false;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);   // 外部默认外环画笔
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);   // 填充进度外环画笔
    private final Paint levelPaint;                     // 内部刻度画笔
    private final TextPaint levelTextPaint;             // 刻度文本画笔
    private final TextPaint levelValuePaint;            // 刻度值文本画笔
    private final TextPaint infoPaint;                  // 刻度提示信息画笔
    private final Rect textRect;                        // 文本区域
    /**
     * Holds one arc per item together with its measured length; it is rebuilt in onSizeChanged,
     * and drawLevelItems uses the length to centre each label on its arc.
     */
    private final List<Pair<Path, Float>> pathItems;    // 绘制文本的路径
    private final RectF ovalRect;                       // 椭圆区域

    private int currentLevelValue;                      // 当前刻度值
    /**
     * Taken from the first and last entries of the value array; setLevelValueTo ignores targets
     * outside this range.
     */
    private int levelMinValue;
    private int levelMaxValue;
    private int itemCount;                              // 刻度间隔数
    private int dialPadding;                            // 表盘外边距
    private int animDuration;                           // 动画执行时间
    /**
     * Sweep of the fill arc from the ring's start, from 0 up to 360 - 360 / itemCount at the
     * maximum value.
     */
    private float currentLevelDegrees;                  // 当前刻度值所对应的角度
    /**
     * Null until set, and while null fillPaint has no shader.
     */
    private int[] ringColorArray;                     // 渐变颜色列表
    private float textPadding;                          // 刻度文本与值文本的间距
    private int[] levelValueArray;                      // 刻度值数组
    private float levelDivideSize;                      // 刻度线大小
    private float levelStrokePadding;                   // 刻度线与外环的间距
    private CharSequence[] levelTextItems;              // 刻度文本
    private OnLevelValueChangeListener listener;
    /**
     * Kept so that a new target can cancel the running animation.
     */
    private ValueAnimator valueAnimator;                // 正在执行的刻度动画

    public OvalDialView(Context context) {
        this(context, null);
    }

    public OvalDialView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attribute defaults come from the theme attribute ovalDialView and the OvalDialView style;
     * defStyleAttr is only handed to the superclass.
     */
    public OvalDialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.STROKE);
        pathItems = new ArrayList<>();
        levelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        levelTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        levelValuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        infoPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textRect = new Rect();
        ovalRect = new RectF();
        // 获取自定义属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OvalDialView, R.attr.ovalDialView, R.style.OvalDialView);

        // 外环画笔颜色
        int paintColor = a.getColor(R.styleable.OvalDialView_ov_paintColor, 0);
        setPaintColor(paintColor);
        // 外环画笔宽度
        float strokeWidth = a.getDimension(R.styleable.OvalDialView_ov_strokeWidth, 0);
        setStrokeWidth(strokeWidth);
        // 填充进度外环画笔颜色
        int fillPaintColorArray = a.getResourceId(R.styleable.OvalDialView_ov_fillPaintColorArray, -1);
        setFillPaintColorArray(fillPaintColorArray);
        // 填充进度外环画笔宽度
        float fillStrokeWidth = a.getDimension(R.styleable.OvalDialView_ov_fillStrokeWidth, 0);
        setFillStrokeWidth(fillStrokeWidth);
        // 刻度值文本与刻度文本间的竖向间距
        float textPadding = a.getDimension(R.styleable.OvalDialView_ov_textPadding, 0);
        setTextPadding(textPadding);
        // 是否设置圆弧
        boolean cornerRound = a.getBoolean(R.styleable.OvalDialView_ov_cornerRound, true);
        setCornerRound(cornerRound);
        // 刻度间隔数
        int itemCount = a.getInteger(R.styleable.OvalDialView_ov_dialItemCount, 0);
        // The item count must be set before the text and value arrays, because their setters
        // reject arrays shorter than it.
        setDialItemCount(itemCount);
        // 刻度文本
        CharSequence[] textArray = a.getTextArray(R.styleable.OvalDialView_ov_dialLevelTextArray);
        // When the text array attribute is absent this is null, and setLevelTextArray throws, so
        // the constructor fails.
        setLevelTextArray(textArray);
        // 刻度线大小
        float levelDivideSize = a.getDimension(R.styleable.OvalDialView_ov_levelDivideSize, 0);
        setLevelDivideSize(levelDivideSize);
        // 刻度线与外环的间距
        float levelStrokePadding = a.getDimension(R.styleable.OvalDialView_ov_levelStrokePadding, 0);
        setLevelStrokePadding(levelStrokePadding);
        // 刻度值数组
        int levelResId = a.getResourceId(R.styleable.OvalDialView_ov_levelValue, -1);
        // The value array is optional; without it min, max and current value stay 0 and
        // levelValueArray stays null.
        if (-1 != levelResId) {
            int[] levelArray = getResources().getIntArray(levelResId);
            setLevelValue(levelArray);
        }
        // 刻度线宽度
        float levelDivideStrokeWidth = a.getDimension(R.styleable.OvalDialView_ov_levelStrokeWidth, 0);
        setLevelStrokeWidth(levelDivideStrokeWidth);
        // 刻度线颜色
        int levelDivideColor = a.getColor(R.styleable.OvalDialView_ov_levelDivideColor, 0);
        setLevelDivideColor(levelDivideColor);
        // 刻度距离表盘的间距
        int dialPadding = (int) a.getDimension(R.styleable.OvalDialView_ov_dialPadding, 0);
        setDialPadding(dialPadding);
        // 刻度文本画笔大小
        int levelTextSize = a.getDimensionPixelSize(R.styleable.OvalDialView_ov_levelTextSize, 0);
        setLevelTextSize(levelTextSize);
        int levelTextColor = a.getColor(R.styleable.OvalDialView_ov_levelTextColor, 0);
        setLevelTextColor(levelTextColor);
        // 信息文本画笔大小
        int infoTextSize = a.getDimensionPixelSize(R.styleable.OvalDialView_ov_levelInfoTextSize, 0);
        setLevelInfoTextSize(infoTextSize);

        int infoTextColor = a.getColor(R.styleable.OvalDialView_ov_levelInfoTextColor, 0);
        setLevelInfoTextColor(infoTextColor);

        // 刻度值画笔大小
        int levelValueTextSize = a.getDimensionPixelSize(R.styleable.OvalDialView_ov_levelValueTextSize, 0);
        setLevelValueTextSize(levelValueTextSize);
        // 刻度值画笔颜色
        int levelValueTextColor = a.getColor(R.styleable.OvalDialView_ov_levelValueTextColor, 0);
        setLevelValueTextColor(levelValueTextColor);
        // 滚动到指定位置所执行的动画时间
        int animDuration = a.getInteger(R.styleable.OvalDialView_ov_levelAnimDuration, 300);
        setLevelAnimDuration(animDuration);
        // The TypedArray goes back to the pool once every attribute is read and must not be used
        // after this.
        a.recycle();
    }

    private void setTextPadding(float textPadding) {
        this.textPadding = textPadding;
        invalidate();
    }

    public void setStrokeWidth(float width) {
        ringPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setPaintColor(int color) {
        ringPaint.setColor(color);
        invalidate();
    }

    /**
     * Reads the colour ints from the array resource and passes them to the int[] overload.
     */
    public void setFillPaintColorArray(@ArrayRes int res) {
        if (-1 != res) {
            int[] intArray = getResources().getIntArray(res);
            setFillPaintColorArray(intArray);
        }
    }

    public void setFillPaintColorArray(int[] ringColorArray) {
        this.ringColorArray = ringColorArray;
        // The gradient is made from the colours at the current size.
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        invalidate();
    }

    public void setFillStrokeWidth(float strokeWidth) {
        fillPaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    /**
     * The count is the divisor in 360 / count during layout and drawing, and also the minimum
     * length for the text and value arrays.
     */
    public void setDialItemCount(int count) {
        itemCount = count;
        // The label paths are built one per item at the current size.
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        invalidate();
    }

    /**
     * Only the caps change here; the new caps show at the view's next redraw, and round caps make
     * the zero-value fill a dot.
     */
    public void setCornerRound(boolean round) {
        ringPaint.setStrokeCap(round ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        fillPaint.setStrokeCap(round ? Paint.Cap.ROUND : Paint.Cap.BUTT);
    }

    public void setLevelDivideSize(float dimen) {
        levelDivideSize = dimen;
        invalidate();
    }

    public void setLevelStrokePadding(float strokePadding) {
        levelStrokePadding = strokePadding;
        invalidate();
    }

    public void setLevelTextSize(int levelTextSize) {
        levelTextPaint.setTextSize(levelTextSize);
        invalidate();
    }

    public void setLevelInfoTextSize(int levelTextSize) {
        infoPaint.setTextSize(levelTextSize);
        invalidate();
    }

    public void setLevelValueTextSize(int levelValueTextSize) {
        levelValuePaint.setTextSize(levelValueTextSize);
        invalidate();
    }

    public void setLevelValueTextColor(int color) {
        levelValuePaint.setColor(color);
        invalidate();
    }

    public void setLevelTextColor(int color) {
        levelTextPaint.setColor(color);
        invalidate();
    }

    private void setLevelInfoTextColor(int color) {
        infoPaint.setColor(color);
        invalidate();
    }

    public void setDialPadding(int padding) {
        this.dialPadding = padding;
        invalidate();
    }

    /**
     * Throws IllegalArgumentException on null or on fewer entries than itemCount; the caption in
     * the middle appears only when the length equals itemCount exactly.
     */
    public void setLevelTextArray(CharSequence[] textArray) {
        if (null == textArray || textArray.length < itemCount) {
            throw new IllegalArgumentException("items's height must be the same as item count!");
        }
        levelTextItems = textArray;
        invalidate();
    }

    /**
     * Affects only animations that setLevelValueTo starts later.
     */
    public void setLevelAnimDuration(int duration) {
        animDuration = duration;
    }

    public void setLevelDivideColor(int color) {
        levelPaint.setColor(color);
        invalidate();
    }

    public void setLevelStrokeWidth(float width) {
        levelPaint.setStrokeWidth(width);
        invalidate();
    }

    /**
     * The first and last entries become min and max, which assumes the array is ascending. The
     * current value and the angle reset to the minimum.
     */
    public void setLevelValue(int[] levelValueArray) {
        if (null == levelValueArray || levelValueArray.length < itemCount) {
            throw new IllegalArgumentException("items's height must be the same as item count!");
        }
        this.levelValueArray = levelValueArray;
        // Resetting to the first entry keeps the angle consistent, because the minimum maps to 0
        // degrees.
        currentLevelValue = levelValueArray[0];
        currentLevelDegrees = 0;
        levelMinValue = levelValueArray[0];
        levelMaxValue = levelValueArray[levelValueArray.length - 1];
        invalidate();
    }

    public int getMinLevelValue() {
        return levelMinValue;
    }

    public int getMaxLevelValue() {
        return levelMaxValue;
    }

    public int getCurrentLevelValue() {
        return currentLevelValue;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int width = getWidth();
        int height = getHeight();
        int centerX = width / 2;
        int centerY = height / 2;
        // Math.min(width, height) / 2 is integer division, so an odd side loses half a pixel. The
        // radius leaves room for the dial padding, the ring stroke, the tick line and twice the
        // tick padding.
        float radius = Math.min(width, height) / 2 - dialPadding - ringPaint.getStrokeWidth() - levelStrokePadding * 2 - levelDivideSize;
        ovalRect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        pathItems.clear();
        // Arc i starts i * itemDegrees clockwise from three o'clock; with 4 items the arcs cover
        // 0-90, 90-180, 180-270 and 270-360.
        float itemDegrees = 360f / itemCount;
        for (int i = 0; i < itemCount; i++) {
            Path path = new Path();
            path.addArc(ovalRect, i * itemDegrees, itemDegrees);
            PathMeasure pathMeasure = new PathMeasure(path, false);
            // The arc length is measured once here, so drawing needs no PathMeasure.
            pathItems.add(new Pair<>(path, pathMeasure.getLength()));
        }
        if (null != ringColorArray) {
            // With null positions the colours are spread evenly around the full circle.
            SweepGradient gradient = new SweepGradient(w / 2, h / 2, ringColorArray, null);
            fillPaint.setShader(gradient);
        }
    }

    /**
     * Maps a value to an angle by interpolating inside its segment. With {0, 10, 20, 50} and
     * itemCount 4, the value 35 lies in segment 2, percent is 15 / 30 = 0.5, and the angle is 90 *
     * 2 + 0.5 * 90 = 225.
     */
    public void setLevelValue(int levelValue) {
        // 获取当前刻度值所处的位置
        int itemPosition = getItemPosition(levelValue) - (levelValue == levelMaxValue ? 2 : 1);
        // The maximum ends the last segment. The guard keeps itemPosition and itemPosition + 1
        // inside the array, so a value outside min..max leaves the angle and the current value
        // unchanged.
        if (0 <= itemPosition && itemPosition < levelValueArray.length - 1) {
            float rotateDegrees = 360f / itemCount;
            int itemValue = levelValueArray[itemPosition];
            int nextItemValue = levelValueArray[itemPosition + 1];
            int divideValue = nextItemValue - itemValue;
            // Multiplying by 1.0f makes the division below a float division, so it does not
            // truncate to 0.
            float preMoveValue = (levelValue - itemValue) * 1.0f;
            float percent = preMoveValue / divideValue;
            currentLevelDegrees = rotateDegrees * itemPosition + percent * rotateDegrees;
            currentLevelValue = levelValue;
            invalidate();
        }
    }

    /**
     * Targets outside min..max are ignored. A new target cancels the running animation. Each
     * frame repeats the mapping of setLevelValue(int) and reports the segment start, the frame
     * value, the target, the segment index and the fraction within the segment.
     */
    public void setLevelValueTo(int targetValue) {
        if (!(levelMinValue <= targetValue && levelMaxValue >= targetValue)) {
            return;
        }
        if (null != valueAnimator) {
            valueAnimator.cancel();
        }
        // Starting from the value shown now means a target set during an animation carries on from
        // the frame last drawn.
        int beginValue = currentLevelValue;
        valueAnimator = ValueAnimator.ofInt(beginValue, targetValue);
        valueAnimator.setDuration(animDuration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value comes back boxed and is read through its string form.
                Integer levelValue = Integer.valueOf(animation.getAnimatedValue().toString());
                // 获取当前刻度值所处的位置
                int itemPosition = getItemPosition(levelValue) - (levelValue == levelMaxValue ? 2 : 1);
                if (itemPosition < levelValueArray.length - 1) {
                    float rotateDegrees = 360f / itemCount;
                    int itemValue = levelValueArray[itemPosition];
                    int nextItemValue = levelValueArray[itemPosition + 1];
                    int divideValue = nextItemValue - itemValue;
                    float preMoveValue = (levelValue - itemValue) * 1.0f;
                    float percent = preMoveValue / divideValue;
                    currentLevelDegrees = rotateDegrees * itemPosition + percent * rotateDegrees;
                    currentLevelValue = levelValue;
                    if (null != listener) {
                        listener.onLevelValueChanged(itemValue, levelValue, targetValue, itemPosition, percent);
                    }
                    invalidate();
                }
            }
        });
        valueAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long time1 = System.currentTimeMillis();
        final int width = getWidth();
        final int height = getHeight();
        final int centerX = width / 2;
        final int centerY = height / 2;
        final float itemDegrees = 360f / itemCount;
        // This radius reaches the middle of the stroke, so the ring's outer edge lies dialPadding
        // inside the shorter side.
        float radius = Math.min(width, height) / 2 - dialPadding - ringPaint.getStrokeWidth() / 2;
        // 绘制表盘
        drawRing(canvas, centerX, centerY, itemDegrees, radius);
        // 绘制外环刻度
        drawRingItems(canvas, itemDegrees, centerX, centerY);
        // 绘制文本
        drawLevelItems(canvas, centerX, centerY);
        // 绘制中间文本
        drawLevelTextValue(canvas, width, height);
        if (DEBUG) {
            long time2 = System.currentTimeMillis() - time1;
            Log.d(TAG, "onDraw: " + time2);
        }
    }

    /**
     * 绘制外环
     */
    private void drawRing(Canvas canvas, int centerX, int centerY, float itemDegrees, float radius) {
        // Save and restore keep the rotation from reaching the ticks and text drawn afterwards.
        canvas.save();
        // Rotating by (180 - itemDegrees) / 2 and starting at itemDegrees centres the gap on six
        // o'clock; with 4 items the canvas turns 45 degrees and the ring runs from 135 to 405,
        // leaving 45 to 135 open.
        canvas.rotate((180 - itemDegrees) / 2, centerX, centerY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawArc(centerX - radius, centerY - radius, centerX + radius, centerY + radius, itemDegrees, 360 - itemDegrees, false, ringPaint);
        } else {
            canvas.drawArc(new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius), itemDegrees, 360 - itemDegrees, false, ringPaint);
        }

        // Multiplying by 360 and then dividing by 360 leaves about the same angle, and the cast
        // drops the fraction, so 225.7 draws as 225.
        int fillSweepAngle = (int) (360 * (currentLevelDegrees * 1.0f / 360));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A zero sweep is drawn as 1 degree so the fill still shows at the minimum, as a dot
            // when caps are round.
            canvas.drawArc(centerX - radius, centerY - radius, centerX + radius, centerY + radius, itemDegrees, 0 == fillSweepAngle ? 1 : fillSweepAngle, false, fillPaint);
        } else {
            canvas.drawArc(new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius), itemDegrees, 0 == fillSweepAngle ? 1 : fillSweepAngle, false, fillPaint);
        }

        canvas.restore();
    }

    /**
     * 绘制刻度文本
     */
    private void drawLevelItems(Canvas canvas, final int centerX, final int centerY) {
        // Labels are skipped when min equals max or when the range is not larger than itemCount;
        // with {0, 1, 2, 3} and 4 items the range of 3 hides them.
        if (levelMinValue != levelMaxValue && levelMaxValue - levelMinValue > itemCount) {
            for (int i = 0; i < itemCount; i++) {
                // Entry i labels arc i, so at least itemCount entries are read here.
                String text = String.valueOf(levelValueArray[i]);
                float textWidth = levelValuePaint.measureText(text, 0, text.length());
                levelValuePaint.getTextBounds(text, 0, text.length(), textRect);
                final Pair<Path, Float> item = pathItems.get(i);
                canvas.save();
                // The 90 degree turn moves arc 0 from three o'clock to six o'clock, so the labels
                // run clockwise starting from the bottom.
                canvas.rotate(90, centerX, centerY);
                // The horizontal offset centres the text along its arc, and the vertical offset of
                // the text height pushes it off the path toward the centre.
                canvas.drawTextOnPath(text, item.first, (item.second - textWidth) / 2, textRect.height(), levelValuePaint);
                canvas.restore();
            }
        }
    }

    /**
     * 绘制刻度
     */
    private void drawRingItems(Canvas canvas, final float itemDegrees, final int centerX, final int centerY) {
        // centerY - Math.min(centerX, centerY) is the top of the centred square when the view is
        // taller than it is wide, and 0 otherwise; the full ring stroke and the tick padding are
        // then added below it.
        final float outPadding = centerY - Math.min(centerX, centerY) + dialPadding + ringPaint.getStrokeWidth() + levelStrokePadding;
        // Y values are measured from the ring's top, so the ticks sit levelStrokePadding inside the
        // ring. Tick 0 points up at twelve o'clock and the rest follow clockwise.
        float scaleStartY = outPadding;
        float scaleStopY = outPadding + levelDivideSize;
        for (int i = 0; i < itemCount; i++) {
            canvas.save();
            canvas.rotate(itemDegrees * i, centerX, centerY);
            canvas.drawLine(centerX, scaleStartY, centerX, scaleStopY, levelPaint);
            canvas.restore();
        }
    }

    /**
     * 绘制中间的文本
     */
    private void drawLevelTextValue(Canvas canvas, int width, int height) {
        String levelTextItem = String.valueOf(currentLevelValue);
        // Minus (descent + ascent) is the size of the ascent less the descent, and it serves as
        // the line height when centring.
        float textHeight = -(levelTextPaint.descent() + levelTextPaint.ascent());
        float textWidth = levelTextPaint.measureText(levelTextItem, 0, levelTextItem.length());
        // The value line's height is saved here because textHeight is then reused for the info
        // paint.
        float valueTextHeight = textHeight;

        textHeight = -(infoPaint.descent() + infoPaint.ascent());

        float infoTextHeight = valueTextHeight + textHeight;
        canvas.save();
        // The shift centres the value line and the info line together vertically; textPadding is
        // not counted in the centred height.
        canvas.translate(0, (height - infoTextHeight) / 2);
        canvas.drawText(levelTextItem, (width - textWidth) / 2, valueTextHeight, levelTextPaint);
        // The info line is shown only when there is exactly one text per item and a value array;
        // the text is picked by the segment of the current value.
        if (null != levelTextItems && levelTextItems.length == itemCount && null != levelValueArray) {
            // For a value that matches an entry this gives that entry's index, otherwise the index
            // of the entry below it; with {0, 10, 20, 50}, both 35 and 20 pick text 2.
            int lastItemPosition = getItemPosition(currentLevelValue) - 1;

            CharSequence charSequence = levelTextItems[lastItemPosition];
            // An empty or null caption draws nothing.
            if (!TextUtils.isEmpty(charSequence)) {
                textWidth = infoPaint.measureText(charSequence, 0, charSequence.length());
                canvas.drawText(charSequence.toString(), (width - textWidth) / 2,
                        valueTextHeight + textHeight + textPadding, infoPaint);
            }
        }
        canvas.restore();
    }

    /**
     * Binary search over the ascending value array: an exact match returns its index plus 1, and
     * any other value returns the index of the first larger entry. With {0, 10, 20, 50}, both 20
     * and 35 return 3, a value below 0 returns 0 and a value above 50 returns 4. Callers subtract
     * 1, or 2 for the maximum, to get the segment start.
     */
    private int getItemPosition(int levelValue) {
        int low = 0;
        int high = levelValueArray.length - 1;
        int middle = 0;
        int itemPosition = -1;
        while (low <= high) {
            middle = (low + high) / 2;
            if (levelValue == levelValueArray[middle]) {
                itemPosition = middle + 1;
                break;
            } else if (levelValue < levelValueArray[middle]) {
                high = middle - 1;
            } else {
                low = middle + 1;
            }
        }
        // Without a match, low has moved past every smaller entry and rests on the first larger
        // one.
        if (-1 == itemPosition) {
            itemPosition = low;
        }
        return itemPosition;
    }

    /**
     * 滚动刻度值改变
     */
    public interface OnLevelValueChangeListener {

        /**
         * Called on each animation frame of setLevelValueTo, but not by setLevelValue(int).
         */
        void onLevelValueChanged(int itemValue, int levelValue, int targetValue, int itemPosition, float percent);

    }

    /**
     * Only one listener is kept, and passing null stops the callbacks.
     */
    public void setOnLevelValueChangeListener(OnLevelValueChangeListener listener) {
        this.listener = listener;
    }
}
