// Stand-in for com.chad.library (BaseRecyclerViewAdapterHelper 2.x API: a row that picks its own layout); written for this project from its callers.
package com.chad.library.adapter.base.entity;

/**
 * A list entry of a {@link com.chad.library.adapter.base.BaseMultiItemQuickAdapter}. Its item type
 * is used as the RecyclerView view type and selects the layout registered with addItemType.
 */
public interface MultiItemEntity {

    int getItemType();
}
