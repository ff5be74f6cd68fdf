/*
 * Checks SuperTextView, a TextView that draws an extra text on a chosen side of its own and makes
 * room for it by widening that side's padding. Views are built from attributes with the extension
 * text 42 and measured under exact or at-most specs. The tests then compare the padding after
 * measuring, where the extension and its background are drawn, and the state after save and
 * restore.
 */
package com.cz.library.widget;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View.MeasureSpec;

import com.cz.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.AttributeSetBuilder;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SuperTextViewTest {

    private static final int AT_MOST_400 = MeasureSpec.makeMeasureSpec(400, MeasureSpec.AT_MOST);

    private final Context context = RuntimeEnvironment.getApplication();

    private static int exactly(int size) {
        return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
    }

    /**
     * Every view gets the extension text 42 and the main text Total before measuring, and padding
     * is read only after measure.
     */
    private SuperTextView measured(AttributeSetBuilder attributes, int widthSpec, int heightSpec) {
        SuperTextView view = new SuperTextView(context, attributes.addAttribute(R.attr.st_extText, "42").build());
        view.setText("Total");
        view.measure(widthSpec, heightSpec);
        return view;
    }

    @Test
    public void measuringWidensThePaddingOnTheExtensionSide() {
        SuperTextView left = measured(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.st_extConstrains, "left")
                .addAttribute(R.attr.st_extTextWeight, "1")
                .addAttribute(R.attr.st_extTextWeightSum, "4")
                .addAttribute(R.attr.st_paddingLeft, "8px")
                .addAttribute(R.attr.st_paddingRight, "4px"), exactly(400), AT_MOST_400);
        // Weight 1 of 4 takes 400/4=100 of the exact width, and both extension paddings, 8 and 4,
        // are added on the left side: 112.
        assertEquals(400 / 4 + 8 + 4, left.getPaddingLeft());

        SuperTextView right = measured(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.st_extConstrains, "right")
                .addAttribute(R.attr.st_extTextWidth, "60px"), AT_MOST_400, AT_MOST_400);
        // A fixed extension width of 60 becomes the right padding outright, and the left side
        // stays 0.
        assertEquals(60, right.getPaddingRight());
        assertEquals(0, right.getPaddingLeft());

        SuperTextView top = measured(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.st_extConstrains, "top")
                .addAttribute(android.R.attr.paddingTop, "5px"), AT_MOST_400, AT_MOST_400);
        assertTrue(top.getExtLayoutHeight() > 0);
        // The top padding adds the extension's laid-out height to the view's own padding of 5.
        assertEquals(5 + top.getExtLayoutHeight(), top.getPaddingTop());

        SuperTextView oneLine = measured(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.st_extConstrains, "top")
                .addAttribute(R.attr.st_extLines, "1"), AT_MOST_400, AT_MOST_400);
        assertTrue(oneLine.getExtLayoutHeight() > 0);
        // With no padding of its own, the top padding is just the height of the one-line
        // extension.
        assertEquals(oneLine.getExtLayoutHeight(), oneLine.getPaddingTop());

        SuperTextView bottom = measured(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.st_extConstrains, "bottom")
                .addAttribute(R.attr.st_extTextWeight, "1")
                .addAttribute(R.attr.st_extTextWeightSum, "2"), AT_MOST_400, exactly(100));
        // Weight 1 of 2 of an exact height of 100 gives a bottom padding of 50.
        assertEquals(50, bottom.getPaddingBottom());
    }

    @Test
    public void extensionIsDrawnWhereTheAlignmentPointSays() {
        SuperTextView view = Example.find(Example.inflate(), "super_text");
        view.measure(AT_MOST_400, AT_MOST_400);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        RecordingCanvas canvas = new RecordingCanvas();
        view.draw(canvas);

        PointF point = view.getAlignTranslatePointF();
        // The canvas is translated to the alignment point just before the extension text 42 is
        // drawn, so that translation places the text.
        int translate = canvas.calls.indexOf("translate " + point.x + "," + point.y);
        assertTrue(canvas.calls.get(translate + 1).startsWith("text 42 "));
        // The background fills the strip that the widened right padding keeps.
        int bottom = Math.min(view.getHeight(), (int) point.y + view.getExtLayoutHeight());
        // The bottom is point.y plus the extension height, but no lower than the view's own
        // height; the strip is recorded as an integer Rect.
        assertEquals(Arrays.asList("rect " + (view.getWidth() - view.getPaddingRight()) + "," + (int) point.y + ","
                + view.getWidth() + "," + bottom + " #ffffebee"), canvas.starting("rect"));
    }

    @Test
    public void rightGravityKeepsAFullSideSlotInPlace() {
        SuperTextView view = Example.find(Example.inflate(), "super_text");
        view.setExtGravity(SuperTextView.RIGHT);
        view.measure(exactly(400), AT_MOST_400);
        view.layout(0, 0, 400, view.getMeasuredHeight());
        // With RIGHT gravity in an exact width of 400, the extension starts its own width back
        // from the right edge.
        assertEquals(400 - view.getExtTextWidth(), view.getAlignTranslatePointF().x, 0);
    }

    @Test
    public void backgroundsWithoutExtensionText() {
        SuperTextView view = Example.find(Example.inflate(), "super_text");
        view.setExtText((String) null);
        view.setBackgroundColor(0xff00ff00);
        view.measure(AT_MOST_400, AT_MOST_400);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        RecordingCanvas canvas = new RecordingCanvas();
        view.draw(canvas);
        // The view's own background is the only rectangle: no extension background, no crash.
        assertEquals(Arrays.asList("rect 0,0," + view.getWidth() + "," + view.getHeight() + " #ff00ff00"), canvas.starting("rect"));
        // setBackgroundColor installed a ColorDrawable of the set colour, which the single
        // recorded rectangle also shows.
        assertEquals(0xff00ff00, ((ColorDrawable) view.getBackground()).getColor());
    }

    @Test
    public void extensionStateComesBackAfterSaveAndRestore() {
        SuperTextView view = Example.find(Example.inflate(), "super_text");
        view.setExtGravity(SuperTextView.CENTER);
        view.setExtTextWeight(1);
        view.setExtTextWeightSum(3);
        view.measure(exactly(300), AT_MOST_400);
        SparseArray<Parcelable> container = new SparseArray<>();
        // Hierarchy state is keyed by view id, so the new view must take the same id to receive
        // it.
        view.saveHierarchyState(container);

        SuperTextView restored = new SuperTextView(context);
        restored.setId(view.getId());
        restored.restoreHierarchyState(container);
        assertEquals("42", restored.getExtText());
        assertEquals(SuperTextView.CENTER, restored.getExtGravity());
        assertEquals(1, restored.getExtTextWeight());
        assertEquals(3, restored.getExtTextWeightSum());
        // The example layout's extension padding comes back as {8, 0, 0, 0}.
        assertArrayEquals(new int[]{8, 0, 0, 0}, restored.getExtPadding());
        // The measured extension text sizes are restored too, so they match without measuring
        // again.
        assertEquals(view.getExtTextWidth(), restored.getExtTextWidth(), 0);
        assertEquals(view.getExtTextHeight(), restored.getExtTextHeight(), 0);

        restored.measure(exactly(300), AT_MOST_400);
        // Once measured, weight 1 of 3 of 300 gives 100, and the 8 of extension padding is added:
        // 108 on the right.
        assertEquals(300 / 3 + 8, restored.getPaddingRight());
        assertEquals(0xfff44336, restored.getExtLayout().getPaint().getColor());
        // The extension's text paint gets back its colour and a size of 14.
        assertEquals(14, restored.getExtLayout().getPaint().getTextSize(), 0);
    }
}
