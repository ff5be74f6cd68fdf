/*
 * Checks OvalDialView, a dial whose ring is split into one segment between each pair of level
 * values, using the example's levels 0, 10, 20 and 50. Values are set directly or animated, with
 * the animation run by idling the main looper. The dial is then drawn on a RecordingCanvas, and
 * its arcs, ticks and texts are compared.
 */
package com.cz.library.widget;

import android.os.Looper;

import com.cz.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OvalDialViewTest {

    /** The example's dial: four items, levels {0, 10, 20, 50}, texts Poor, Fair, Good, Great. */
    private final OvalDialView dial = Example.find(Example.inflate(), "oval_dial");
    /** Each frame as segment start, value, segment and fraction. */
    private final List<String> frames = new ArrayList<>();

    private void animateTo(int target) {
        // Each call sets the listener again, replacing the previous one.
        dial.setOnLevelValueChangeListener((itemValue, levelValue, targetValue, itemPosition, percent) ->
                frames.add(itemValue + "," + levelValue + "," + itemPosition + "," + percent));
        dial.setLevelValueTo(target);
        // Idling the main looper for a second runs the animation through to its last frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private RecordingCanvas draw(int height) {
        dial.layout(0, 0, 200, height);
        RecordingCanvas canvas = new RecordingCanvas();
        dial.draw(canvas);
        return canvas;
    }

    @Test
    public void levelValueIsSetAndAnimatedWithinTheLevels() {
        assertEquals(0, dial.getMinLevelValue());
        assertEquals(50, dial.getMaxLevelValue());
        dial.setLevelValue(20);
        assertEquals(20, dial.getCurrentLevelValue());

        animateTo(35);
        assertTrue(frames.size() > 2);
        // 35 lies in segment 2, which runs from 20 to 50, so the fraction is (35-20)/(50-20)=0.5.
        assertEquals("20,35,2,0.5", frames.get(frames.size() - 1));
        assertEquals(35, dial.getCurrentLevelValue());

        frames.clear();
        // Targets outside 0..50 start no animation and report no frame, and setLevelValue(-1) is
        // ignored as well.
        animateTo(51);
        animateTo(-1);
        assertEquals(Arrays.asList(), frames);
        dial.setLevelValue(-1);
        assertEquals(35, dial.getCurrentLevelValue());
    }

    @Test
    public void maximumIsReachedAtTheEndOfTheLastSegment() {
        dial.setLevelValue(50);
        assertEquals(50, dial.getCurrentLevelValue());
        // At 50 the fill arc sweeps 270, the same as the whole ring drawn behind it.
        assertTrue(draw(200).calls.contains("arc 90.0,270.0 #0"));

        dial.setLevelValue(0);
        animateTo(50);
        // Animating to the maximum ends in segment 2 at fraction 1.0, not in a segment past the
        // last level.
        assertEquals("20,50,2,1.0", frames.get(frames.size() - 1));
        assertEquals(50, dial.getCurrentLevelValue());
    }

    @Test
    public void drawsRingFillTicksLevelsValueAndInfo() {
        dial.setLevelValue(20);
        RecordingCanvas canvas = draw(200);
        // Four levels give three segments of 270/3=90 degrees; 20 ends segment 1, so the fill
        // sweeps 2*90=180.
        assertEquals(Arrays.asList("arc 90.0,270.0 #ffe0e0e0", "arc 90.0,180.0 #0"), canvas.starting("arc"));
        // There is one tick per item, and each level value is written along the ring as path text.
        assertEquals(4, canvas.starting("line").size());
        assertEquals(Arrays.asList("pathText 0 #ff757575", "pathText 10 #ff757575", "pathText 20 #ff757575", "pathText 50 #ff757575"),
                canvas.starting("pathText"));
        List<String> texts = canvas.starting("text ");
        assertEquals(2, texts.size());
        assertTrue(texts.get(0).startsWith("text 20 "));
        // The centre shows the value 20 and then the level text at index 2, Good.
        assertTrue(texts.get(1).startsWith("text Good "));
    }

    @Test
    public void arraysShorterThanTheItemCountAreRejected() {
        assertThrows(IllegalArgumentException.class, () -> dial.setLevelValue(new int[]{0, 10, 20}));
        assertThrows(IllegalArgumentException.class, () -> dial.setLevelTextArray(new CharSequence[]{"Poor"}));
        // A dial built without any attributes is rejected as well.
        assertThrows(IllegalArgumentException.class, () -> new OvalDialView(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void dialWithoutLevelValuesDrawsItsValueAlone() {
        OvalDialView plain = new OvalDialView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ov_dialItemCount, "4")
                .addAttribute(R.attr.ov_dialLevelTextArray, "@array/dial_levels")
                .build());
        plain.layout(0, 0, 200, 200);
        RecordingCanvas canvas = new RecordingCanvas();
        plain.draw(canvas);
        // Without level values only the value, 0, is drawn, and no level text appears.
        assertEquals(1, canvas.starting("text ").size());
        assertTrue(canvas.starting("text ").get(0).startsWith("text 0 "));
    }

    @Test
    public void newLevelsMoveTheAngleBackToTheStart() {
        dial.setLevelValue(20);
        // Five new levels, more than the item count of four, are accepted; the value jumps to the
        // first level, 100, and the fill drops back to a one-degree sweep.
        dial.setLevelValue(new int[]{100, 200, 300, 400, 500});
        assertEquals(100, dial.getCurrentLevelValue());
        assertEquals("arc 90.0,1.0 #0", draw(200).starting("arc").get(1));
    }

    @Test
    public void ticksStartInsideTheRingOfATallDial() {
        // In a 200-wide, 320-high box the first tick runs on the centre line x 100 from y 68 to
        // 74.
        assertEquals("line 100.0,68.0,100.0,74.0 #ff9e9e9e", draw(320).starting("line").get(0));
    }

    @Test
    public void maximumOfSevenItemsReachesTheEndOfTheRing() {
        draw(200);
        dial.setDialItemCount(7);
        dial.setLevelValue(new int[]{0, 10, 20, 30, 40, 50, 60});
        dial.setLevelValue(60);
        RecordingCanvas canvas = draw(200);
        // With seven items the maximum, 60, sweeps the fill to 308, and seven level labels are
        // drawn.
        assertTrue(canvas.starting("arc").get(1).endsWith(",308.0 #0"));
        assertEquals(7, canvas.starting("pathText").size());

        dial.setLevelValue(0);
        animateTo(60);
        // Animating to 60 reaches the same 308 sweep as setting it directly.
        assertTrue(draw(200).starting("arc").get(1).endsWith(",308.0 #0"));
    }
}
