package com.garmevik.im.adapter;

import android.content.Context;

import com.garmevik.utils.slderbar.SortModel;

import java.util.List;

/**
 * Rows of the letter-sorted friend list: picture, name and letter headers, without tick boxes.
 */
public class MyFriendAdapter extends GroupFriendListAdapter {

    public MyFriendAdapter(Context context, List<SortModel> list) {
        super(context, list, 0);
    }
}
