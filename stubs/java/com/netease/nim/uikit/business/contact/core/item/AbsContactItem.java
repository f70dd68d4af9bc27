// Stand-in for the chat UI kit module (a row of a contact list); written for this project from its callers.
package com.netease.nim.uikit.business.contact.core.item;

public abstract class AbsContactItem {

    /** One of {@link ItemTypes}. */
    public abstract int getItemType();
}
