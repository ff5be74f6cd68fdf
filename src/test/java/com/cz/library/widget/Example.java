/*
 * Inflates the shared example layout under the application context and finds its views by resource
 * name, which getIdentifier resolves in the com.cz.library package.
 */
package com.cz.library.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

/**
 * The README's example layout (src/test/res/layout/example.xml), inflated as an app does.
 */
final class Example {

    private Example() {
    }

    static View inflate() {
        Context context = RuntimeEnvironment.getApplication();
        return LayoutInflater.from(context).inflate(id("layout", "example"), null);
    }

    /** Test resources have no R of their own: they are looked up by name. */
    static int id(String type, String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, type, "com.cz.library");
    }

    /**
     * The cast is unchecked, so asking for a view as the wrong type fails only where the caller
     * uses the result.
     */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, String id) {
        return (T) root.findViewById(id("id", id));
    }
}
