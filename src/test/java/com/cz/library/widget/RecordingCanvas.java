/*
 * Records drawing calls as strings so tests can compare them; only translate reaches the real
 * canvas, so nothing else is painted. Each entry holds a call name, its arguments and the paint's
 * colour in hex. Tests pick out entries by prefix with starting.
 */
package com.cz.library.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * Records what the views under test draw, one entry a call, in the coordinates given to it.
 */
class RecordingCanvas extends Canvas {

    /**
     * Entries accumulate in call order across every draw on this canvas.
     */
    final List<String> calls = new ArrayList<>();

    RecordingCanvas() {
        // A bitmap gives the canvas a clip, without which a text Layout draws no line.
        super(Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888));
    }

    /**
     * Keeps matching entries in recorded order. A prefix with a trailing space, such as "text 3 ",
     * avoids matching longer texts.
     */
    List<String> starting(String prefix) {
        List<String> found = new ArrayList<>();
        for (String call : calls) {
            if (call.startsWith(prefix)) {
                found.add(call);
            }
        }
        return found;
    }

    private void add(String call, Paint paint) {
        // Integer.toHexString drops leading zeros, so an opaque colour prints as eight digits
        // starting ff and a zero colour prints as #0.
        calls.add(call + " #" + Integer.toHexString(paint.getColor()));
    }

    @Override
    public void translate(float dx, float dy) {
        // Also passed on to the real canvas so its state follows; the draw calls below record
        // their coordinates as given, before any translation.
        calls.add("translate " + dx + "," + dy);
        super.translate(dx, dy);
    }

    @Override
    public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
        add("line " + startX + "," + startY + "," + stopX + "," + stopY, paint);
    }

    @Override
    public void drawRect(float left, float top, float right, float bottom, Paint paint) {
        add("rect " + left + "," + top + "," + right + "," + bottom, paint);
    }

    @Override
    public void drawRect(Rect rect, Paint paint) {
        // Rect bounds are ints and print without decimals, which tells drawable bounds apart from
        // float rectangles in the expected strings.
        add("rect " + rect.left + "," + rect.top + "," + rect.right + "," + rect.bottom, paint);
    }

    @Override
    public void drawArc(float left, float top, float right, float bottom, float startAngle,
                        float sweepAngle, boolean useCenter, Paint paint) {
        // Only the start and sweep angles are kept; the oval bounds are dropped.
        add("arc " + startAngle + "," + sweepAngle, paint);
    }

    @Override
    public void drawText(String text, float x, float y, Paint paint) {
        add("text " + text + " " + x + "," + y, paint);
    }

    @Override
    public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
        add("text " + text.subSequence(start, end) + " " + x + "," + y, paint);
    }

    @Override
    public void drawText(char[] text, int index, int count, float x, float y, Paint paint) {
        add("text " + new String(text, index, count) + " " + x + "," + y, paint);
    }

    @Override
    public void drawTextRun(CharSequence text, int start, int end, int contextStart, int contextEnd,
                            float x, float y, boolean isRtl, Paint paint) {
        // Recorded under the same text prefix as drawText, so tests need not know which overload
        // drew a string.
        add("text " + text.subSequence(start, end) + " " + x + "," + y, paint);
    }

    @Override
    public void drawTextOnPath(String text, Path path, float hOffset, float vOffset, Paint paint) {
        // Only the string is kept; the path and offsets are dropped.
        add("pathText " + text, paint);
    }
}
