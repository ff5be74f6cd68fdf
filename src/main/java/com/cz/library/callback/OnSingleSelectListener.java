/*
 * Callback that receives an item view, the current selected index and the previous one.
 */
package com.cz.library.callback;

import android.view.View;

public interface OnSingleSelectListener {

    void onSelected(View itemView, int currentIndex, int lastIndex);

}
