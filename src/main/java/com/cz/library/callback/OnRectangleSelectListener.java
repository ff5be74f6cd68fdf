/*
 * Callback that reports a selection given by a start index and an end index.
 */
package com.cz.library.callback;

public interface OnRectangleSelectListener {

    void onRectangleSelected(int startIndex, int endIndex);

}
