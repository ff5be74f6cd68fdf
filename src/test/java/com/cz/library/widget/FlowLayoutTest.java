/*
 * Checks FlowLayout by building it from attributes, measuring it at an exact width of 300 with
 * unspecified height, laying it out and comparing each child's left, right and top. Row breaks,
 * gravity, oversized children and row heights are compared as bounds strings. Debug drawing is
 * compared through RecordingCanvas, and item clicks through the inflated example layout.
 */
package com.cz.library.widget;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cz.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FlowLayoutTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * 300 wide, gap 10, narrower gap 5, rows 8 apart: children 100, 100 and 80 fit only with a
     * gap of 6, 60 wraps, 50 joins it.
     */
    private FlowLayout laidOut(String gravity) {
        return laidOut(gravity, new int[][]{{100, 40}, {100, 40}, {80, 40}, {60, 40}, {50, 40}});
    }

    /** The same layout with children of the given {width, height}. */
    private FlowLayout laidOut(String gravity, int[]... sizes) {
        FlowLayout layout = new FlowLayout(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.fl_horizontalPadding, "10px")
                .addAttribute(R.attr.fl_minHorizontalPadding, "5px")
                .addAttribute(R.attr.fl_verticalPadding, "8px")
                .addAttribute(R.attr.fl_layoutGravity, gravity)
                .build());
        for (int[] size : sizes) {
            layout.addView(new View(context), new ViewGroup.LayoutParams(size[0], size[1]));
        }
        // The width is fixed at 300 so the row breaks are exact; UNSPECIFIED height lets the
        // layout report the rows and gaps it needs, which layout() then uses.
        layout.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 300, layout.getMeasuredHeight());
        return layout;
    }

    /**
     * Each child becomes left-right@top, for example 106-206@0, joined by spaces, and the trailing
     * space is trimmed so the strings compare exactly.
     */
    private static String bounds(ViewGroup layout) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            out.append(child.getLeft()).append('-').append(child.getRight()).append('@').append(child.getTop()).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void flowsChildrenIntoRowsByGravity() {
        FlowLayout left = laidOut("left");
        // Two rows of 40 with the vertical gap of 8 between them give 88.
        assertEquals(40 + 8 + 40, left.getMeasuredHeight());
        // Row one is spaced 6 apart (0-100, 106-206, 212-292, leaving 8 spare), while row two
        // starts at top 48 and uses the full gap of 10 (0-60, 70-120).
        assertEquals("0-100@0 106-206@0 212-292@0 0-60@48 70-120@48", bounds(left));
        assertEquals("3-103@0 109-209@0 215-295@0 47-107@48 202-252@48", bounds(laidOut("center")));
    }

    @Test
    public void rightGravityKeepsTheFullGapOnARowAfterANarrowedOne() {
        // Row one ends flush at 300 with its gap of 6; row two is 60+10+50=120 wide, so it starts
        // at 300-120=180.
        assertEquals("8-108@0 114-214@0 220-300@0 180-240@48 250-300@48", bounds(laidOut("right")));
    }

    @Test
    public void childrenWiderThanTheRowTakeARowOfTheirOwn() {
        // Each 400-wide child overflows the 300 row, so it sits alone on its row, centred at
        // (300-400)/2=-50 and spilling 50 past both edges.
        FlowLayout layout = laidOut("center", new int[]{400, 40}, new int[]{100, 40}, new int[]{400, 40});
        assertEquals(40 * 3 + 8 * 2, layout.getMeasuredHeight());
        assertEquals("-50-350@0 100-200@48 -50-350@96", bounds(layout));
    }

    @Test
    public void eachRowIsAsHighAsItsTallestChild() {
        FlowLayout layout = laidOut("left", new int[]{200, 40}, new int[]{200, 80}, new int[]{50, 20},
                new int[]{200, 30}, new int[]{50, 10});
        // Two children of 200 don't fit in 300, so the second starts a row that the 50 joins; row
        // heights are 40, 80 and 30, giving tops 0, 48 and 136.
        assertEquals(40 + 8 + 80 + 8 + 30, layout.getMeasuredHeight());
        assertEquals("0-200@0 0-200@48 210-260@48 0-200@136 210-260@136", bounds(layout));
    }

    @Test
    public void debugDrawsTheOverlay() {
        FlowLayout layout = laidOut("left");
        RecordingCanvas canvas = new RecordingCanvas();
        layout.draw(canvas);
        // The same canvas is reused, so the lists below hold calls from both draws; the first draw
        // must therefore record no line and, by the rect check, no rectangle.
        assertTrue(canvas.starting("line").isEmpty());

        layout.setDebug(true);
        layout.draw(canvas);
        // With debug on, a horizontal line runs at 44, midway through the gap between rows ending
        // at 40 and starting at 48. A vertical line runs at the centre 150, and a rectangle frames
        // the full 300 by 88.
        assertEquals(Arrays.asList("line 0.0,44.0,300.0,44.0 #ffff0000", "line 150.0,0.0,150.0,88.0 #ffff0000"),
                canvas.starting("line"));
        assertEquals(Arrays.asList("rect 0.0,0.0,300.0,88.0 #ffff0000"), canvas.starting("rect"));
    }

    @Test
    public void itemClicksReportTheChildAndItsIndexAtClickTime() {
        View root = Example.inflate();
        FlowLayout flow = Example.find(root, "flow_layout");
        IndicateLayout<String> indicate = Example.find(root, "indicate_layout");
        List<String> clicks = new ArrayList<>();
        flow.setOnItemClickListener((view, position) -> clicks.add(((TextView) view).getText() + "@" + position));
        indicate.setOnItemClickListener((view, position) -> clicks.add(((TextView) view).getText() + "@" + position));

        // After child 0 is removed, the same Views child sits at index 0, so the reported position
        // is its index when clicked, not when it was added.
        flow.getChildAt(1).performClick();
        flow.removeViewAt(0);
        flow.getChildAt(0).performClick();
        TextView added = new TextView(context);
        added.setText("Paid");
        // A child added after inflation also reports clicks, at index 1 behind the inflated child.
        indicate.addView(added);
        added.performClick();
        assertEquals(Arrays.asList("Views@1", "Views@0", "Paid@1"), clicks);
    }
}
