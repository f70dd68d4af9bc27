/*
 * Binds each Contact of the matched list to the row layout given as resource. The name is shown as
 * the title and as the text of the head icon, with the number below. Rows are recycled through a
 * ViewHolder kept in the view's tag, and each bind hides the letter header and sets a new tap
 * handler.
 */
package com.garmevik.fragment.mail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmevik.im.activity.UserInfoActivity;
import com.garmevik.mobile.R;
import com.netease.nim.uikit.ImageTextView;

import java.util.List;

/**
 * Rows of the contacts that match a search: the same rows as {@link ContactAdapter} without the
 * letter headers, since the matches are not grouped by letter. A tap opens the contact's profile.
 */
public class SearchContactAdapter extends ArrayAdapter<Contact> {
    private final Context mContext;
    private final int resource;

    public SearchContactAdapter(Context context, int resource, List<Contact> objects) {
        super(context, resource, objects);
        this.mContext = context;
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Contact itemData = getItem(position);
        ViewHolder holder;
        View view;
        // A new row looks up its views once and stores them in the tag; a recycled row reuses the
        // stored ones.
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(resource, parent, false);
            holder = new ViewHolder();
            holder.tvLetter = (TextView) view.findViewById(R.id.catalog);
            holder.tvTitle = (TextView) view.findViewById(R.id.phone_mail_text_title);
            holder.tvIcon = (ImageTextView) view.findViewById(R.id.phone_mail_img_text);
            holder.tvCode = (TextView) view.findViewById(R.id.phone_mail_text_code);
            holder.linAll = (LinearLayout) view.findViewById(R.id.phone_mail_all_lin);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // Hidden on every bind, because search results have no letter groups and a recycled row
        // must not keep a header.
        holder.tvLetter.setVisibility(View.GONE);
        holder.tvTitle.setText(itemData.getName());
        holder.tvCode.setText(itemData.getPhone());
        holder.tvIcon.setTextHead(itemData.getName());
        // Replaced on every bind, so a recycled row opens the contact it now shows, not the one it
        // held before.
        holder.linAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoActivity.start(mContext, itemData.getPhone(), itemData.getName(), true);
            }
        });
        return view;
    }

    private static final class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
        TextView tvCode;
        ImageTextView tvIcon;
        LinearLayout linAll;
    }
}
