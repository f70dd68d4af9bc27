package com.telbefen.bomchoice;

import java.util.ArrayList;

/**
 * Gets the entries picked in a Selector, level 0 first. With every level picked the list is as
 * long as the selector is deep; it is shorter when a level came back empty.
 */
public interface SelectedListener {

    void onAddressSelected(ArrayList<ISelectAble> selectAbles);
}
