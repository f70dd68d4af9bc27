/*
 * Binds a letter-grouped list of SortModel rows to a ListView and lets a side index jump to a
 * letter. For each row, getView asks getSectionForPosition for the row's upper-cased first letter
 * and getPositionForSection for the first row with that letter. The header shows only when the two
 * agree, so rows sharing a letter must sit next to each other. updateListView swaps the backing
 * list and redraws, and both it and the constructor turn a null list into an empty one so getCount
 * stays valid.
 */
package com.garmevik.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.garmevik.mobile.R;
import com.garmevik.utils.slderbar.SortModel;
import com.netease.nim.uikit.ImageTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a letter-sorted list of friends or members: picture, name and, above the first row of
 * each letter, the letter. With isCheck 1 each row also shows a tick box that follows the row's
 * {@link SortModel#isB()}. The list must already be sorted by letter.
 */
public class GroupFriendListAdapter extends BaseAdapter implements SectionIndexer {

    private final Context mContext;
    private final int isCheck;
    /**
     * Not final because updateListView replaces it; never null, since both writers substitute an
     * empty list for null.
     */
    private List<SortModel> list;

    public GroupFriendListAdapter(Context context, List<SortModel> list, int isCheck) {
        this.mContext = context;
        this.list = list == null ? new ArrayList<SortModel>() : list;
        this.isCheck = isCheck;
    }

    /** Shows another list (e.g. the filtered one) and redraws. */
    public void updateListView(List<SortModel> list) {
        this.list = list == null ? new ArrayList<SortModel>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated only for a new row; recycled rows reuse the ViewHolder kept in their tag
            // and skip the four findViewById lookups.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sort_list, parent, false);
            holder = new ViewHolder();
            holder.textLetter = (TextView) convertView.findViewById(R.id.sort_item_catalog);
            holder.imgHead = (ImageTextView) convertView.findViewById(R.id.sort_item_head);
            holder.textName = (TextView) convertView.findViewById(R.id.sort_item_name);
            holder.imgCheck = (ImageView) convertView.findViewById(R.id.sort_item_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SortModel model = list.get(position);
        int section = getSectionForPosition(position);
        // Example: with letters "A", "B", "B", row 2 has section 'B', whose first row is 1, so row
        // 2 hides its header while row 1 shows "B".
        if (position == getPositionForSection(section)) {
            holder.textLetter.setVisibility(View.VISIBLE);
            holder.textLetter.setText(model.getSortLetters());
        } else {
            holder.textLetter.setVisibility(View.GONE);
        }
        holder.textName.setText(model.getName());
        holder.imgHead.setImgText(model.getImgUrl(), model.getName());
        // The tick image is set on every bind, so a recycled row never keeps another row's tick
        // state; any isCheck other than 1 hides the box.
        if (isCheck == 1) {
            holder.imgCheck.setVisibility(View.VISIBLE);
            holder.imgCheck.setImageResource(model.isB() ? R.drawable.check_radio_on_img : R.drawable.check_radio_off_img);
        } else {
            holder.imgCheck.setVisibility(View.GONE);
        }
        return convertView;
    }

    /** The first character of the row's index letter. */
    @Override
    public int getSectionForPosition(int position) {
        String letters = list.get(position).getSortLetters();
        // A null or empty letter string maps to '#'; getPositionForSection skips such rows, so
        // they show no header unless an earlier row's letters start with '#'.
        return letters == null || letters.isEmpty() ? '#' : Character.toUpperCase(letters.charAt(0));
    }

    /** The first row whose index letter starts with the character, or -1. */
    @Override
    public int getPositionForSection(int section) {
        // Linear scan from the top on each call, and getView calls it for every bound row; no
        // match, such as an index letter the list lacks, gives -1.
        for (int i = 0; i < getCount(); i++) {
            String letters = list.get(i).getSortLetters();
            if (letters != null && !letters.isEmpty() && Character.toUpperCase(letters.charAt(0)) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        // No section array is offered; letter lookups go through the two int methods above.
        return null;
    }

    /**
     * The four views of one inflated row, stored in that row's tag.
     */
    private static final class ViewHolder {
        TextView textLetter;
        ImageTextView imgHead;
        TextView textName;
        ImageView imgCheck;
    }
}
