/*
 * Exposes part of a view's API: its size and context, redraw requests, and posting runnables to
 * run now or later.
 */
package com.cz.library.callback;

import android.content.Context;

public interface ViewCallback {

    int getWidth();

    int getHeight();

    Context getContext();

    void invalidate();

    void postInvalidate();

    boolean post(Runnable action);

    boolean postDelayed(Runnable action, long delayMillis);

}
