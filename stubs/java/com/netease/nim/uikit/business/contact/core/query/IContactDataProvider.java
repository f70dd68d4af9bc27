// Stand-in for the chat UI kit module (source of a contact list's rows); written for this project from its callers.
package com.netease.nim.uikit.business.contact.core.query;

import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;

import java.util.List;

public interface IContactDataProvider {

    /** The rows that match the text. */
    List<AbsContactItem> provide(String query);
}
