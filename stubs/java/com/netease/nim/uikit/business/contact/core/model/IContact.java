// Stand-in for the chat UI kit module (an account or a team as a list entry); written for this project from its callers.
package com.netease.nim.uikit.business.contact.core.model;

public interface IContact {

    /** The account, or the team id. */
    String getContactId();

    /** {@link com.netease.nim.uikit.business.contact.core.item.ItemTypes#FRIEND} or TEAM. */
    int getContactType();

    /** Remark name, profile name or account; the team's name for a team. */
    String getDisplayName();
}
