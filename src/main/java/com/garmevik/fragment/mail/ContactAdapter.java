/*
 * Binds contacts to reusable list rows for an alphabetically sectioned contact list. Each row
 * shows a letter header only when it is the first row of its section, as reported by the supplied
 * SectionIndexer, so the indexer and the contact list must follow the same order. Tapping a row
 * opens UserInfoActivity with that contact's phone and name.
 */
package com.garmevik.fragment.mail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.garmevik.im.activity.UserInfoActivity;
import com.garmevik.mobile.R;
import com.netease.nim.uikit.ImageTextView;

import java.util.List;

public class ContactAdapter extends ArrayAdapter<Contact> {
    private Context mContext;
    private int resource;
    /**
     * Used only to decide where section headers appear; positions passed to it are this adapter's
     * positions.
     */
    private SectionIndexer mIndexer;

    public ContactAdapter(Context context, int resource, List<Contact> objects, SectionIndexer indexer) {
        super(context, resource, objects);
        this.mContext = context;
        this.resource = resource;
        this.mIndexer = indexer;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Contact itemData = this.getItem(position);
        ViewHolder holder;
        View view;
        // A new row inflates the layout and looks up its children once, then stores them in the
        // tag; a recycled row reads them back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(getContext()).inflate(resource, null);
            holder.tvLetter = (TextView) view.findViewById(R.id.catalog);
            holder.tvTitle = (TextView) view.findViewById(R.id.phone_mail_text_title);
            holder.tvIcon = (ImageTextView) view.findViewById(R.id.phone_mail_img_text);
            holder.tvAdd = (TextView) view.findViewById(R.id.phone_mail_text_add);
            holder.tvCode = (TextView) view.findViewById(R.id.phone_mail_text_code);
            holder.tvNikeName = (TextView) view.findViewById(R.id.phone_mail_text_nike_name);
            holder.linAll = (LinearLayout) view.findViewById(R.id.phone_mail_all_lin);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        int section = mIndexer.getSectionForPosition(position);
        // The header shows only on the first position of a section. For example, if section "B"
        // starts at position 5, row 5 shows "B" and rows 6 onward hide it. The GONE branch is
        // needed because a recycled row may still have a visible header.
        if (position == mIndexer.getPositionForSection(section)) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            // The header text comes from the contact's own label, not from the indexer's section
            // object.
            holder.tvLetter.setText(itemData.getPhonebookLabel());
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }

        holder.tvTitle.setText(itemData.getName());
        holder.tvCode.setText(itemData.getPhone());
        holder.tvIcon.setTextHead(itemData.getName());

        // The listener is set again on every bind so a recycled row opens the contact it now
        // shows, not the one it showed before.
        holder.linAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoActivity.start(mContext,itemData.getPhone(),itemData.getName(), true);
            }
        });

        return view;
    }

    /**
     * Caches the child views of one inflated row so findViewById runs only once per row.
     */
    private static final class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
        TextView tvAdd, tvCode, tvNikeName;
        ImageTextView tvIcon;
        LinearLayout linAll;
    }
}
