// Stand-in for FlowLayout (FlowLayout filled from a TagAdapter, with tag clicks and selected
// state); written for this project from its callers.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Adds one child per adapter item. Selected tags have View.setSelected(true), so a
 * state_selected background shows them. A tap calls the OnTagClickListener; if it returns false
 * the tapped tag's selection is toggled.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View tagView = adapter.getView(this, i, adapter.getItem(i));
            addView(tagView);
            if (adapter.mCheckedPosList.contains(i)) {
                tagView.setSelected(true);
                adapter.onSelected(i, tagView);
            }
            tagView.setClickable(true);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean handled = mOnTagClickListener != null
                            && mOnTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                    if (!handled) {
                        toggle(position, tagView);
                    }
                }
            });
        }
    }

    private void toggle(int position, View tagView) {
        TagAdapter adapter = mTagAdapter;
        if (adapter.mCheckedPosList.remove(position)) {
            tagView.setSelected(false);
        } else {
            adapter.mCheckedPosList.add(position);
            tagView.setSelected(true);
            adapter.onSelected(position, tagView);
        }
    }
}
