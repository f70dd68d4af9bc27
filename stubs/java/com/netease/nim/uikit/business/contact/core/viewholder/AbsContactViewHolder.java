// Stand-in for the chat UI kit module (draws one kind of contact-list row); written for this project from its callers.
package com.netease.nim.uikit.business.contact.core.viewholder;

import android.content.Context;
import android.view.View;

import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter;

public abstract class AbsContactViewHolder<T extends AbsContactItem> {

    /** Builds the row's views. */
    public abstract View create(Context context);

    /** Shows the item in the row. */
    public abstract void refresh(ContactDataAdapter adapter, int position, T item);
}
