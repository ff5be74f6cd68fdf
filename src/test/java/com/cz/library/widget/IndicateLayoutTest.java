/*
 * Checks IndicateLayout, a LinearLayout that reserves a strip beside its children and draws in it
 * a background, a divider line and one indicator per child. Layouts are built from attributes with
 * three fixed-size children, drawn on a RecordingCanvas and compared call by call. The inflated
 * example covers child margins, template items and item clicks.
 */
package com.cz.library.widget;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.LinearLayout;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IndicateLayoutTest {

    /**
     * These are the suffixes RecordingCanvas appends for the plain and the selected indicator
     * drawables, matching iv_indicateDrawable and iv_selectIndicateDrawable below.
     */
    private static final String PLAIN = " #ff616161";
    private static final String SELECTED = " #ff1976d2";

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Strip 40 wide, indicators 40 less 8 of padding, three children of 100 each: vertical ones
     * 100 high, horizontal ones 100 wide.
     */
    private IndicateLayout<String> laidOut(String orientation, String gravity) {
        IndicateLayout<String> layout = new IndicateLayout<>(context, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.orientation, orientation)
                .addAttribute(R.attr.iv_indicateSize, "40px")
                .addAttribute(R.attr.iv_indicatePadding, "8px")
                .addAttribute(R.attr.iv_indicateBackground, "#ffeeeeee")
                .addAttribute(R.attr.iv_divideColor, "#ff9e9e9e")
                .addAttribute(R.attr.iv_selectDivideColor, "#ff2196f3")
                .addAttribute(R.attr.iv_indicateDrawable, "#ff616161")
                .addAttribute(R.attr.iv_selectIndicateDrawable, "#ff1976d2")
                .addAttribute(R.attr.iv_textSize, "20px")
                .addAttribute(R.attr.iv_indicateGravity, gravity)
                .build());
        // Vertical children fill the width and are 100 high, so the height is left UNSPECIFIED and
        // grows to 300; horizontal children are 100 wide within an exact height of 100.
        boolean vertical = "vertical".equals(orientation);
        for (int i = 0; i < 3; i++) {
            layout.addView(new View(context), vertical ? new LinearLayout.LayoutParams(-1, 100)
                    : new LinearLayout.LayoutParams(100, -1));
        }
        layout.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(vertical ? 0 : 100, vertical ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY));
        layout.layout(0, 0, 300, layout.getMeasuredHeight());
        return layout;
    }

    private static RecordingCanvas draw(View view) {
        RecordingCanvas canvas = new RecordingCanvas();
        view.draw(canvas);
        return canvas;
    }

    @Test
    public void drawsStripDividerAndOneIndicatorPerChild() {
        IndicateLayout<String> layout = laidOut("vertical", "start");
        RecordingCanvas canvas = draw(layout);
        // The strip covers 0..40 over the full height of 300. Indicators are drawn at integer
        // bounds. The first, selected, is 32 wide (40 less 8) and centred in the strip at 4..36.
        // The others shrink to 16, centred on x 20 at 108..124.
        assertEquals(Arrays.asList("rect 0.0,0.0,40.0,300.0 #ffeeeeee", "rect 4,0,36,32" + SELECTED,
                "rect 12,108,28,124" + PLAIN, "rect 12,208,28,224" + PLAIN), canvas.starting("rect"));
        // The divider runs along x 20 from 16 to 216, the centres of the first and last full-size
        // slots (0+16 and 200+16).
        assertEquals(Arrays.asList("line 20.0,16.0,20.0,216.0 #ff9e9e9e"), canvas.starting("line"));

        // After this call indicators 0 and 1 are drawn selected at full size, and the divider
        // splits at 116 into a part in the select colour and a part in the plain colour.
        layout.setSelectStartIndex(1);
        // Only index 2 gets text; null leaves the others without any. Index 2 is drawn at 24
        // square (8..32, 208..232) with the text 3 drawn once.
        layout.setOnDrawIndicatorTextCallback(index -> 2 == index ? "3" : null);
        canvas = draw(layout);
        assertEquals(Arrays.asList("line 20.0,16.0,20.0,116.0 #ff2196f3", "line 20.0,116.0,20.0,216.0 #ff9e9e9e"),
                canvas.starting("line"));
        assertEquals(Arrays.asList("rect 0.0,0.0,40.0,300.0 #ffeeeeee", "rect 4,0,36,32" + SELECTED,
                "rect 4,100,36,132" + SELECTED, "rect 8,208,32,232" + PLAIN), canvas.starting("rect"));
        assertEquals(1, canvas.starting("text 3 ").size());
    }

    @Test
    public void indicatorsFollowGravityAndOrientation() {
        // Centred in a 100-high child, the 32 selected indicator sits at 50-16=34, and the 16
        // plain ones at 150-8=142.
        assertEquals(Arrays.asList("rect 4,34,36,66" + SELECTED, "rect 12,142,28,158" + PLAIN,
                "rect 12,242,28,258" + PLAIN), draw(laidOut("vertical", "center")).starting("rect ").subList(1, 4));

        IndicateLayout<String> end = laidOut("vertical", "start");
        end.setIndicateGravity(IndicateLayout.END);
        // END aligns each indicator to its child's bottom: 100-32=68 for the selected one and
        // 200-8-16=176 for the plain ones.
        assertEquals(Arrays.asList("rect 4,68,36,100" + SELECTED, "rect 12,176,28,192" + PLAIN,
                "rect 12,276,28,292" + PLAIN), draw(end).starting("rect ").subList(1, 4));

        RecordingCanvas horizontal = draw(laidOut("horizontal", "start"));
        // Horizontal swaps the axes: the strip runs along the top 0..40, indicators sit at x 0,
        // 108 and 208, and the divider runs along y 20.
        assertEquals(Arrays.asList("rect 0.0,0.0,300.0,40.0 #ffeeeeee", "rect 0,4,32,36" + SELECTED,
                "rect 108,12,124,28" + PLAIN, "rect 208,12,224,28" + PLAIN), horizontal.starting("rect"));
        assertEquals(Arrays.asList("line 16.0,20.0,216.0,20.0 #ff9e9e9e"), horizontal.starting("line"));
    }

    @Test
    public void inflatedChildrenGetTheStripAsMargin() {
        IndicateLayout<String> layout = Example.find(Example.inflate(), "indicate_layout");
        // The inflated child is pushed past the 40-wide strip through its left margin.
        assertEquals(40, ((LinearLayout.LayoutParams) layout.getChildAt(0).getLayoutParams()).leftMargin);
    }

    @Test
    public void addTemplateLayoutHandsTheInflatedViewOnAndAddsIt() {
        IndicateLayout<String> layout = Example.find(Example.inflate(), "indicate_layout");
        List<Object> handed = new ArrayList<>();
        layout.setOnTemplateAddedListener((itemView, data) -> {
            // Recording the parent shows the listener gets the view before it is added: the parent
            // is null here, while the child count afterwards is 2.
            handed.add(itemView.getParent());
            ((TextView) itemView).setText(data.toString());
        });
        layout.addTemplateLayout("Paid");
        assertEquals(2, layout.getChildCount());
        assertEquals("Paid", ((TextView) layout.getChildAt(1)).getText().toString());
        assertEquals(1, handed.size());
        assertNull(handed.get(0));

        // Without a template layout nothing is inflated or added and the listener is not called,
        // so handed stays at one entry.
        IndicateLayout<String> noTemplate = new IndicateLayout<>(context);
        noTemplate.setOnTemplateAddedListener((itemView, data) -> handed.add(data));
        noTemplate.addTemplateLayout("Paid");
        assertEquals(0, noTemplate.getChildCount());
        assertEquals(1, handed.size());
    }

    @Test
    public void templateItemsKeepTheirSizeAndGetTheStripAsMargin() {
        IndicateLayout<String> layout = Example.find(Example.inflate(), "indicate_layout");
        layout.addTemplateLayout("Paid");
        layout.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 300, layout.getMeasuredHeight());
        View item = layout.getChildAt(1);
        // The template item starts below the inflated child at 48, keeps a height of 48 and begins
        // at x 40, past the strip.
        assertEquals("40,48,300,96", item.getLeft() + "," + item.getTop() + "," + item.getRight() + "," + item.getBottom());
    }

    @Test
    public void inflatedChildrenReportItemClicks() {
        IndicateLayout<String> layout = Example.find(Example.inflate(), "indicate_layout");
        List<Integer> clicks = new ArrayList<>();
        layout.setOnItemClickListener((view, position) -> clicks.add(position));
        layout.getChildAt(0).performClick();
        assertEquals(Arrays.asList(0), clicks);
    }

    @Test
    public void selectStartIndexAndBackgroundAskForARedraw() {
        IndicateLayout<String> layout = laidOut("vertical", "start");
        // Drawing clears the dirty flag, so each isDirty check shows that the setter itself
        // invalidated the view.
        draw(layout);
        layout.setSelectStartIndex(1);
        assertTrue(layout.isDirty());
        draw(layout);
        layout.setIndicateBackground(0xff000000);
        assertTrue(layout.isDirty());
    }
}
