/*
 * Callback asked to start dragging the item of the given view holder.
 */
package com.garmevik.ui.helper;

import android.support.v7.widget.RecyclerView;

public interface OnStartDragListener {
    /**
     * 在某一位置开始拖拽
     */
    void onStartDrag(RecyclerView.ViewHolder p);
}
