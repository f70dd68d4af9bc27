// Stand-in for com.chad.library (BaseRecyclerViewAdapterHelper 2.x API: adapter with one layout per item type and expandable rows); written for this project from its callers.
package com.chad.library.adapter.base;

import android.support.annotation.LayoutRes;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A {@link BaseQuickAdapter} whose rows take their layout from their item type
 * ({@link MultiItemEntity#getItemType()}), as registered with {@link #addItemType}.
 *
 * <p>Rows that implement {@link IExpandable} can be expanded, which inserts their sub items into the
 * data list right after them, and collapsed, which takes them out again. The positions taken and
 * returned by expand, collapse and getParentPosition are adapter positions (they count the header
 * row, if any).
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {

    private SparseIntArray layouts;

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    /** Rows whose getItemType() returns type are inflated from layoutResId. */
    protected void addItemType(int type, @LayoutRes int layoutResId) {
        if (layouts == null) {
            layouts = new SparseIntArray();
        }
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int layoutResId = layouts == null ? 0 : layouts.get(viewType, 0);
        if (layoutResId == 0) {
            throw new IllegalStateException("No layout was added with addItemType for item type " + viewType);
        }
        return createBaseViewHolder(parent, layoutResId);
    }

    // ---------------------------------------------------------------- expandable rows

    /**
     * Expands the row at this adapter position: its sub items are inserted after it in the data
     * list. Does nothing for a row that is not expandable or already expanded.
     *
     * @return the number of rows inserted
     */
    public int expand(int position) {
        int index = position - getHeaderLayoutCount();
        if (!isExpandable(index)) {
            return 0;
        }
        int count = expandAt(index);
        refreshAll();
        return count;
    }

    /** Expands every expandable row of the data list. */
    public void expandAll() {
        for (int index = mData.size() - 1; index >= 0; index--) {
            expandAt(index);
        }
        refreshAll();
    }

    /**
     * Collapses the row at this adapter position: its sub items that follow it are taken out of the
     * data list. Does nothing for a row that is not expandable or not expanded.
     *
     * @return the number of rows removed
     */
    public int collapse(int position) {
        int index = position - getHeaderLayoutCount();
        T item = getItem(index);
        if (!(item instanceof IExpandable)) {
            return 0;
        }
        IExpandable expandable = (IExpandable) item;
        if (!expandable.isExpanded()) {
            return 0;
        }
        expandable.setExpanded(false);
        List<?> subItems = expandable.getSubItems();
        int count = 0;
        if (subItems != null) {
            while (index + 1 < mData.size() && containsSame(subItems, mData.get(index + 1))) {
                mData.remove(index + 1);
                count++;
            }
        }
        refreshAll();
        return count;
    }

    /**
     * Adapter position of the expandable row whose sub items hold this item (which must be in the
     * data list), or -1.
     */
    public int getParentPosition(T item) {
        int index = -1;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i) == item) {
                index = i;
                break;
            }
        }
        for (int i = index - 1; i >= 0; i--) {
            T candidate = mData.get(i);
            if (candidate instanceof IExpandable) {
                List<?> subItems = ((IExpandable) candidate).getSubItems();
                if (subItems != null && containsSame(subItems, item)) {
                    return i + getHeaderLayoutCount();
                }
            }
        }
        return -1;
    }

    private boolean isExpandable(int index) {
        return getItem(index) instanceof IExpandable;
    }

    /** Expands the row at this data index without notifying; returns the rows inserted. */
    @SuppressWarnings("unchecked")
    private int expandAt(int index) {
        T item = getItem(index);
        if (!(item instanceof IExpandable)) {
            return 0;
        }
        IExpandable expandable = (IExpandable) item;
        if (expandable.isExpanded()) {
            return 0;
        }
        expandable.setExpanded(true);
        List<T> subItems = (List<T>) expandable.getSubItems();
        if (subItems == null || subItems.isEmpty()) {
            return 0;
        }
        mData.addAll(index + 1, subItems);
        return subItems.size();
    }

    private static boolean containsSame(List<?> list, Object item) {
        for (Object element : list) {
            if (element == item) {
                return true;
            }
        }
        return false;
    }
}
