// Stand-in for the chat UI kit module (adapts a contact list's rows to a ListView); written for this project from its callers.
package com.netease.nim.uikit.business.contact.core.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.ItemTypes;
import com.netease.nim.uikit.business.contact.core.item.LabelItem;
import com.netease.nim.uikit.business.contact.core.query.IContactDataProvider;
import com.netease.nim.uikit.business.contact.core.viewholder.AbsContactViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks the provider for the rows matching a text, sorts them into the strategy's groups (each
 * with its title row) and draws every row with the view holder registered for its kind.
 */
public class ContactDataAdapter extends BaseAdapter {

    private final Context context;
    private final ContactGroupStrategy groupStrategy;
    private final IContactDataProvider dataProvider;
    private final List<Integer> itemTypes = new ArrayList<>();
    private final Map<Integer, Class<? extends AbsContactViewHolder<? extends AbsContactItem>>> holders =
            new LinkedHashMap<>();
    private List<AbsContactItem> items = new ArrayList<>();

    public ContactDataAdapter(Context context, ContactGroupStrategy groupStrategy, IContactDataProvider dataProvider) {
        this.context = context;
        this.groupStrategy = groupStrategy;
        this.dataProvider = dataProvider;
    }

    /**
     * Rows of that kind are drawn by a new instance of the class (it needs a no-argument
     * constructor). Register all kinds before the adapter is set on the list.
     */
    public void addViewHolder(int itemType, Class<? extends AbsContactViewHolder<? extends AbsContactItem>> viewHolder) {
        if (!holders.containsKey(itemType)) {
            itemTypes.add(itemType);
        }
        holders.put(itemType, viewHolder);
    }

    /** Shows the rows matching the text. */
    public void query(String query) {
        // In this stub the provider is queried on the calling thread and the rows change before
        // query returns, while the kit's adapter runs the query as a background task and shows the
        // rows when it finishes.
        List<AbsContactItem> found = dataProvider == null || TextUtils.isEmpty(query)
                ? new ArrayList<AbsContactItem>() : dataProvider.provide(query);
        items = group(found);
        notifyDataSetChanged();
    }

    private List<AbsContactItem> group(List<AbsContactItem> found) {
        List<AbsContactItem> result = new ArrayList<>();
        if (groupStrategy == null || !groupStrategy.hasGroups()) {
            result.addAll(found);
            return result;
        }
        final Map<String, List<AbsContactItem>> groups = new LinkedHashMap<>();
        for (AbsContactItem item : found) {
            String group = groupStrategy.belongs(item);
            if (!groupStrategy.isGroup(group)) {
                continue;
            }
            List<AbsContactItem> list = groups.get(group);
            if (list == null) {
                list = new ArrayList<>();
                groups.put(group, list);
            }
            list.add(item);
        }
        List<String> names = new ArrayList<>(groups.keySet());
        Collections.sort(names, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return groupStrategy.orderOf(a) - groupStrategy.orderOf(b);
            }
        });
        for (String name : names) {
            String title = groupStrategy.titleOf(name);
            if (!TextUtils.isEmpty(title)) {
                result.add(new LabelItem(title));
            }
            result.addAll(groups.get(name));
        }
        return result;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return Math.max(1, itemTypes.size());
    }

    @Override
    public int getItemViewType(int position) {
        return Math.max(0, itemTypes.indexOf(items.get(position).getItemType()));
    }

    @Override
    public boolean isEnabled(int position) {
        return items.get(position).getItemType() != ItemTypes.LABEL;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        AbsContactItem item = items.get(position);
        AbsContactViewHolder<AbsContactItem> holder;
        if (convertView != null && convertView.getTag() instanceof AbsContactViewHolder) {
            holder = (AbsContactViewHolder<AbsContactItem>) convertView.getTag();
        } else {
            Class<? extends AbsContactViewHolder<? extends AbsContactItem>> type = holders.get(item.getItemType());
            if (type == null) {
                throw new IllegalStateException("no view holder for item type " + item.getItemType());
            }
            try {
                holder = (AbsContactViewHolder<AbsContactItem>) type.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot make " + type, e);
            }
            convertView = holder.create(context);
            convertView.setTag(holder);
        }
        holder.refresh(this, position, item);
        return convertView;
    }
}
