// Stand-in for the chat UI kit module (kinds of row in contact lists); written for this project from its callers.
package com.netease.nim.uikit.business.contact.core.item;

public interface ItemTypes {
    /** A group's title row. */
    int LABEL = -1;
    int FRIEND = 1;
    int TEAM = 2;
    /** Messages of one conversation that match a search. */
    int MSG = 4;
}
