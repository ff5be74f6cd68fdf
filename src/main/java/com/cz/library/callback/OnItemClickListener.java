/*
 * Callback that receives a clicked child view and its index in the parent.
 */
package com.cz.library.callback;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(View view, int position);

}
