// Stand-in for com.chad.library (BaseRecyclerViewAdapterHelper 2.x API: a row with child rows); written for this project from its callers.
package com.chad.library.adapter.base.entity;

import java.util.List;

/**
 * A parent row whose sub items are inserted after it in the adapter's list when it is expanded and
 * taken out again when it is collapsed.
 */
public interface IExpandable<T> {

    boolean isExpanded();

    void setExpanded(boolean expanded);

    /** The child rows, or null when none were added. */
    List<T> getSubItems();
}
