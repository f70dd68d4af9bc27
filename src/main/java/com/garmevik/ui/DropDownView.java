/*
 * A horizontal bar of equal-width TextView columns built by setLastList, with each column's items
 * kept in itemArrays. A column tap closes any open popup and notifies dropDownClickListener before
 * reading itemArrays, so that listener can call setStrs for the column and the new items open in
 * the same tap. The list is a ListView in a focusable PopupWindow as wide as the bar and placed
 * below it; choosing a row dismisses it and reports the text, column and row. onDetachedFromWindow
 * closes a popup left open.
 */
package com.garmevik.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telbefen.utils.JsonUtils;

/**
 * A bar of filter columns, one title per column. Tapping a column tells the
 * OnDropDownClickListener, which may hand the column its items with setStrs; a column with items
 * then opens them in a list under the bar, and picking one tells the OnDropDownItemClickListener
 * (item text, column, item index) and closes the list. Titles are changed by the caller.
 */
public class DropDownView extends LinearLayout {

    public interface OnDropDownClickListener {
        void onDropDownClick(int po);
    }

    public interface OnDropDownItemClickListener {
        void onDropDownItemClick(String string, int position, int which);
    }

    /**
     * Used for the dp conversion and every view created here; setmContext replaces it only for
     * views made afterwards.
     */
    private Context mContext;
    /**
     * Keyed by column index; a column without an entry opens nothing.
     */
    private final SparseArray<String[]> itemArrays = new SparseArray<>();
    private OnDropDownClickListener dropDownClickListener;
    private OnDropDownItemClickListener dropDownItemClickListener;
    /**
     * Holds only the latest popup; each column tap with items builds a new one.
     */
    private PopupWindow popupWindow;

    public DropDownView(Context context) {
        this(context, null);
    }

    public DropDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOrientation(HORIZONTAL);
    }

    public void setmContext(Context context) {
        mContext = context;
    }

    /**
     * Makes one column per title, replacing the columns and items there were.
     */
    public void setLastList(String[] titles) {
        removeAllViews();
        itemArrays.clear();
        // 10dp of padding on all sides, converted to pixels with JsonUtils.dip2px.
        int pad = JsonUtils.dip2px(mContext, 10);
        for (int i = 0; i < titles.length; i++) {
            // Final copy of the index for the anonymous listener.
            final int column = i;
            TextView textView = new TextView(mContext);
            textView.setText(titles[i]);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
            textView.setPadding(pad, pad, pad, pad);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onColumnClick(column);
                }
            });
            // Width 0 with weight 1 splits the bar's width equally, e.g. 3 columns on a 900px bar
            // get 300px each.
            addView(textView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setTitle(String title, int position) {
        // getChildAt returns null for an index outside the columns, so an unknown position is
        // ignored.
        View child = getChildAt(position);
        if (child instanceof TextView) {
            ((TextView) child).setText(title);
        }
    }

    /**
     * Sets the items column po offers.
     */
    public void setStrs(String[] strs, int po) {
        // Replaces any earlier items for that column; setLastList clears them all.
        itemArrays.put(po, strs);
    }

    public void setOnDropDownClickListener(OnDropDownClickListener listener) {
        dropDownClickListener = listener;
    }

    public void setOnDropDownItemClickListener(OnDropDownItemClickListener listener) {
        dropDownItemClickListener = listener;
    }

    private void onColumnClick(final int column) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (dropDownClickListener != null) {
            dropDownClickListener.onDropDownClick(column);
        }
        final String[] items = itemArrays.get(column);
        // A column with no items only notifies the click listener.
        if (items == null || items.length == 0) {
            return;
        }
        ListView listView = new ListView(mContext);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                popupWindow.dismiss();
                if (dropDownItemClickListener != null) {
                    dropDownItemClickListener.onDropDownItemClick(items[which], column, which);
                }
            }
        });
        // Focusable true gives the list touch and key focus; together with the background drawable
        // and outside-touchable, a touch outside dismisses it.
        popupWindow = new PopupWindow(listView, getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Closes the list so it does not outlive the window the bar was attached to.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDetachedFromWindow();
    }
}
