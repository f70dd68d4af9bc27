// Stand-in for SlideAdapter (fills the header row); written for this project from its callers.
package com.wyh.slideAdapter;

public interface HeaderBind {
    /** position is the header's adapter position (0). */
    void onBind(ItemView itemView, int position);
}
