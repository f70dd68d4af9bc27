// Stand-in for SlideAdapter (RecyclerView adapter built by a chain: data, item layout with slide
// menus, optional header, binders); written for this project from its callers.
package com.wyh.slideAdapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Shows the header layout (if any) at position 0 and one row per item of the loaded list after
 * it. A row is the item layout, with the left and right menu layouts (0 for none) beside it,
 * uncovered by sliding the row sideways; each menu is its ratio of the row's width. The list is
 * read live, so notifyDataSetChanged shows its current content.
 */
public class SlideAdapter extends RecyclerView.Adapter<ItemView> {

    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 0;

    private final Builder config;

    private SlideAdapter(Builder config) {
        this.config = config;
    }

    public static Builder load(List<?> data) {
        return new Builder(data);
    }

    private boolean hasHeader() {
        return config.headerLayout != 0;
    }

    @Override
    public int getItemViewType(int position) {
        return hasHeader() && position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        int count = config.data == null ? 0 : config.data.size();
        return hasHeader() ? count + 1 : count;
    }

    @Override
    public ItemView onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_HEADER) {
            return new ItemView(inflater.inflate(config.headerLayout, parent, false));
        }
        View content = inflater.inflate(config.itemLayout, parent, false);
        if (config.leftMenuLayout == 0 && config.rightMenuLayout == 0) {
            return new ItemView(content);
        }
        View left = config.leftMenuLayout == 0 ? null : inflater.inflate(config.leftMenuLayout, parent, false);
        View right = config.rightMenuLayout == 0 ? null : inflater.inflate(config.rightMenuLayout, parent, false);
        SlideLayout row = new SlideLayout(context, left, config.leftMenuRatio, content, right,
                config.rightMenuRatio);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemView(row);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(ItemView holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            if (config.headerBind != null) {
                config.headerBind.onBind(holder, position);
            }
            return;
        }
        if (holder.itemView instanceof SlideLayout) {
            ((SlideLayout) holder.itemView).close();
        }
        int index = hasHeader() ? position - 1 : position;
        if (config.itemBind != null) {
            ((ItemBind) config.itemBind).onBind(holder, config.data.get(index), index);
        }
    }

    /** The chain started by load(list) and ended by into(recyclerView). */
    public static class Builder {
        private final List<?> data;
        private int itemLayout;
        private int leftMenuLayout;
        private float leftMenuRatio;
        private int rightMenuLayout;
        private float rightMenuRatio;
        private int headerLayout;
        private int paddingDp;
        private ItemBind<?> itemBind;
        private HeaderBind headerBind;

        private Builder(List<?> data) {
            this.data = data;
        }

        public Builder item(int itemLayout, int leftMenuLayout, float leftMenuRatio,
                            int rightMenuLayout, float rightMenuRatio) {
            this.itemLayout = itemLayout;
            this.leftMenuLayout = leftMenuLayout;
            this.leftMenuRatio = leftMenuRatio;
            this.rightMenuLayout = rightMenuLayout;
            this.rightMenuRatio = rightMenuRatio;
            return this;
        }

        public Builder header(int headerLayout) {
            this.headerLayout = headerLayout;
            return this;
        }

        /** A gap of this many dp below every item row. */
        public Builder padding(int paddingDp) {
            this.paddingDp = paddingDp;
            return this;
        }

        public Builder bind(ItemBind<?> itemBind) {
            this.itemBind = itemBind;
            return this;
        }

        public Builder bind(HeaderBind headerBind) {
            this.headerBind = headerBind;
            return this;
        }

        public SlideAdapter into(RecyclerView recyclerView) {
            if (recyclerView.getLayoutManager() == null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            }
            for (int i = recyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
                if (recyclerView.getItemDecorationAt(i) instanceof Gap) {
                    recyclerView.removeItemDecorationAt(i);
                }
            }
            if (paddingDp > 0) {
                float density = recyclerView.getResources().getDisplayMetrics().density;
                recyclerView.addItemDecoration(new Gap((int) (paddingDp * density + 0.5f)));
            }
            SlideAdapter adapter = new SlideAdapter(this);
            recyclerView.setAdapter(adapter);
            return adapter;
        }
    }

    private static class Gap extends RecyclerView.ItemDecoration {
        private final int gap;

        Gap(int gap) {
            this.gap = gap;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
            if (holder != null && holder.getItemViewType() == TYPE_ITEM) {
                outRect.set(0, 0, 0, gap);
            }
        }
    }
}
