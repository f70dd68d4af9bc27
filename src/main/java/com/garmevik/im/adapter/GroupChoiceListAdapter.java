package com.garmevik.im.adapter;

import android.content.Context;

import com.garmevik.utils.slderbar.SortModel;

import java.util.List;

/**
 * Rows of the letter-sorted team list to choose from: team icon (or name), team name, letter
 * headers and, with isCheck 1, a tick box per row.
 */
public class GroupChoiceListAdapter extends GroupFriendListAdapter {

    public GroupChoiceListAdapter(Context context, List<SortModel> list, int isCheck) {
        super(context, list, isCheck);
    }
}
