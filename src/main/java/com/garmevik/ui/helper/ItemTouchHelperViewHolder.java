/*
 * Hooks a view holder implements to change its look when selected and cleared.
 */
package com.garmevik.ui.helper;

public interface ItemTouchHelperViewHolder {
    /**
     * 选中item时所做的变化
     */
    void onItemSelected();

    /**
     * 取消选中所做的变化
     */
    void onItemClear();
}
