// Stand-in for FlowLayout (data source of a TagFlowLayout: one view per item, preselected
// positions); written for this project from its callers.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;
    final Set<Integer> mCheckedPosList = new HashSet<>();

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /** Marks positions as selected; they are shown selected when the adapter is set. */
    public void setSelectedList(int... poses) {
        for (int pos : poses) {
            mCheckedPosList.add(pos);
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Called when the tag at position becomes selected; view is the one from getView. */
    public void onSelected(int position, View view) {
    }
}
