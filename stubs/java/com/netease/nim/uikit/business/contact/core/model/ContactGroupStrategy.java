// Stand-in for the chat UI kit module (how a contact list is split into titled groups); written for this project from its callers.
package com.netease.nim.uikit.business.contact.core.model;

import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;

import java.util.HashMap;
import java.util.Map;

/**
 * Subclasses declare groups with {@link #add} and put each row in one with {@link #belongs}. With
 * no group declared the list is shown flat.
 */
public class ContactGroupStrategy {

    private final Map<String, Integer> orders = new HashMap<>();
    private final Map<String, String> titles = new HashMap<>();

    /**
     * @param order position of the group in the list (smaller first)
     * @param title text of its title row; empty for a group without one
     */
    protected void add(String group, int order, String title) {
        orders.put(group, order);
        titles.put(group, title);
    }

    /** The group the row belongs to, or null when it is left out. */
    public String belongs(AbsContactItem item) {
        return null;
    }

    boolean hasGroups() {
        return !orders.isEmpty();
    }

    boolean isGroup(String group) {
        return group != null && orders.containsKey(group);
    }

    int orderOf(String group) {
        return orders.get(group);
    }

    String titleOf(String group) {
        return titles.get(group);
    }
}
