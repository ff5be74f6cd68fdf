/*
 * Callback that receives an item view and the list of selected indexes.
 */
package com.cz.library.callback;

import android.view.View;

import java.util.ArrayList;

public interface OnMultiSelectListener {

    void onMultiSelected(View itemView, ArrayList<Integer> selectedIndex);

}
