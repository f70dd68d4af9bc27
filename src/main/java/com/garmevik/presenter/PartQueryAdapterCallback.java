/*
 * Listener told which group position was expanded.
 */
package com.garmevik.presenter;

public interface PartQueryAdapterCallback {
    void onExpanded(int groupPosition);
}
