package com.telbefen.bomchoice;

import java.util.List;

/**
 * Supplies a Selector's levels on demand. provideData is called for level 0 (with id 0) when the
 * provider is set, and for level n when an entry of level n-1 is picked, with that entry's id. The
 * answer goes to the receiver, at once or later (e.g. after a request).
 */
public interface DataProvider {

    void provideData(int currentDeep, int preId, DataReceiver receiver);

    interface DataReceiver {
        /** The entries of the level asked for; an empty list ends the choice at that level. */
        void send(List<ISelectAble> data);
    }
}
