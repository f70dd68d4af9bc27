// Stand-in for SlideAdapter (fills one list row from its data item); written for this project from
// its callers.
package com.wyh.slideAdapter;

public interface ItemBind<T> {
    /** position is the index in the loaded list (the header is not counted). */
    void onBind(ItemView itemView, T data, int position);
}
