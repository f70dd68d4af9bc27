/*
 * Shows part groups under top-level headings: each row has a heading and a TagFlowLayout of group
 * name tags, and the tag matching the name passed in as str is shown selected. Tapping a tag posts
 * a PartTabEventBean with that group name on the default EventBus and then finishes the hosting
 * Activity. The choice thus travels to whichever subscriber handles that event while this screen
 * closes.
 */
package com.garmevik.adapter.epc;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garmevik.bean.epc.PartGroupBean;
import com.garmevik.bean.epc.PartTabBean;
import com.garmevik.bean.epc.PartTabEventBean;
import com.garmevik.mobile.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * des:  分组TabList适配器
 */
public class PartsTabAdapter extends BaseAdapter {

    private List<PartTabBean> mList;
    private Activity mContext;
    /**
     * Group name to show as selected; it is compared with equals against each tag name, so a null
     * value selects nothing.
     */
    private String strTab;

    public PartsTabAdapter (Activity context, List<PartTabBean> mList, String str) {
        this.mList = mList;
        this.mContext = context;
        this.strTab = str;
    }

    @Override
    public int getCount () {
        return mList.size();
    }

    @Override
    public Object getItem (int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId (int position) {
        return position;
    }

    @Override
    public View getView (final int position, View convertView, ViewGroup parent) {
        final TopHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_part_tab_top, null);
            holder = new TopHolder();
            holder.textName = (TextView) convertView.findViewById(R.id.item_part_tab_text);
            holder.tagFlowLayout = (TagFlowLayout) convertView.findViewById(R.id.item_part_tab_tagflow);
            convertView.setTag(holder);
        } else {
            holder = (TopHolder) convertView.getTag();
        }
        holder.textName.setText(mList.get(position).getTopName());

        // A new TagAdapter is built on every bind, so a recycled row always shows the tags of the
        // group list at its current position.
        TagAdapter<PartGroupBean> partTabAdapter = new TagAdapter<PartGroupBean>(mList.get(position).getGroupBean()) {
            @Override
            public View getView(FlowLayout parent, int position, PartGroupBean bean) {
                // Tags are inflated against this row's TagFlowLayout without being attached,
                // taking their layout params from it.
                TextView textView = (TextView)LayoutInflater.from(mContext).inflate(R.layout.tv,holder.tagFlowLayout,false);
                textView.setText(bean.getName());
                return textView;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
            }
        };
        //判断代表被选中的数据
        for (int j = 0; j < mList.get(position).getGroupBean().size(); j++) {
            // Every tag whose name equals strTab is marked; with no match, the row shows no
            // selection.
            if (mList.get(position).getGroupBean().get(j).getName().equals(strTab)) {
                partTabAdapter.setSelectedList(j);
            }
        }
        holder.tagFlowLayout.setAdapter(partTabAdapter);
        holder.tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position1, FlowLayout parent) {
                // position is the row from getView and position1 is the tapped tag, so together
                // they pick the group within this heading.
                Log.e("sssd", "这是点击" + mList.get(position).getGroupBean().get(position1).getName());
                EventBus.getDefault().post(new PartTabEventBean(mList.get(position).getGroupBean().get(position1).getName()));

                // Finishing after the post closes this picker once the chosen group has been
                // handed to EventBus.
                mContext.finish();
                return false;
            }
        });
        return convertView;
    }

    private class TopHolder {
        private TextView textName;
        private TagFlowLayout tagFlowLayout;

    }
}
