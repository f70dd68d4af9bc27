// Stand-in for the chat UI kit module (friends' remark names); written for this project from its callers.
package com.netease.nim.uikit.api.model.contact;

import com.netease.nimlib.impl.ImStore;

public class ContactProvider {

    /** The remark name the current account gave this friend, or null when there is none. */
    public String getAlias(String account) {
        return ImStore.get().getAlias(account);
    }
}
