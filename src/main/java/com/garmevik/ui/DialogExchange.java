/*
 * Shows a list of text choices in a RecyclerView, hands the tapped string to an EditInputCallback,
 * then closes. The list starts empty until setData fills it. The same mList backs both the adapter
 * and the click lookup, so they always agree on positions.
 */
package com.garmevik.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garmevik.adapter.TextAdapter;
import com.garmevik.mobile.R;
import com.garmevik.presenter.EditInputCallback;
import com.garmevik.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 换货
 */

public class DialogExchange extends Dialog {
    private Context mContext;
    private RecyclerView recyclerView;
    private TextAdapter adapter;
    private TextView textView;
    private List<String> mList = new ArrayList<>();
    private EditInputCallback callback;

    /**
     * Replaces mList's contents in place rather than swapping the reference, because the adapter
     * was built over that same list. The adapter exists from construction, so this works any time
     * after the constructor returns.
     */
    public void setData(List<String> nmaeString) {
        mList.clear();
        mList.addAll(nmaeString);
        adapter.notifyDataSetChanged();
    }

    public DialogExchange(Context context, EditInputCallback value) {
        super(context);
        mContext = context;
        callback = value;
        setContentView(R.layout.dialog_exchange);
        initView();

    }

    /**
     * The cancel text only closes the dialog. Rows are laid out vertically and separated by the
     * line_divider drawable.
     */
    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.dia_exchange_recycler);
        textView = (TextView) findViewById(R.id.dia_exchange_text_cancel);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        Drawable mDrawable = ContextCompat.getDrawable(mContext, R.drawable.line_divider);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(mContext, mDrawable, 1));
        adapter = new TextAdapter(R.layout.item_text_40_center, mList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mList, which matches the adapter's data because both share
                // the list.
                callback.onInputEditString(mList.get(position));
                dismiss();
            }
        });
    }
}
