/*
 * Contract for a widget that sets item selection with or without an index, registers single, multi
 * and range selection listeners, and reports the selected indexes.
 */
package com.cz.library.callback;

import java.util.List;

public interface Selectable {

    void setItemSelect(boolean select);

    void setItemSelect(int index, boolean select);

    void setOnSingleSelectListener(OnSingleSelectListener listener);

    void setOnMultiSelectListener(OnMultiSelectListener listener);

    void setOnRectangleSelectListener(OnRectangleSelectListener listener);

    int getSingleSelectedIndex();

    List<Integer> getMultiSelectedIndex();

    int getRectangleStartIndex();

    int getRectangleEndIndex();

}
