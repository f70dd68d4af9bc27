/*
 * Callbacks for moving an item between two positions and for removing one at a position.
 */
package com.garmevik.ui.helper;

import android.support.v7.widget.RecyclerView;

public interface ItemTouchHelperAdapter {
    /**
     * 数据交换
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * 数据删除
     */
    void onItemDismiss(int position,RecyclerView.ViewHolder p);
}
