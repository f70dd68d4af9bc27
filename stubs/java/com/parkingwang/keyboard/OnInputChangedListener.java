// Stand-in for the parking keyboard library (plate input events); written for this project from
// its callers.
package com.parkingwang.keyboard;

public interface OnInputChangedListener {
    /** After every key: the number so far and whether every cell is filled. */
    void onChanged(String number, boolean isCompleted);

    /**
     * When the number is done: isAutoCompleted is true when typing filled the last cell, false when
     * the done key was pressed.
     */
    void onCompleted(String number, boolean isAutoCompleted);
}
