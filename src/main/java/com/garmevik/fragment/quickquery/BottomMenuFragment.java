/*
 * Keeps its own copy of the entries in menuList, which the adapter built in onCreateView reads
 * directly, so setList works before or after the view exists. A row tap looks up that row's entry
 * by position and passes its text out, while the cancel row only dismisses. onStart then reshapes
 * the dialog window to span the bottom edge.
 */
package com.garmevik.fragment.quickquery;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garmevik.adapter.quick.BottomMenuAdapter;
import com.garmevik.bean.quick.BottomMenuBean;
import com.garmevik.mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu that slides up from the bottom of the screen: one row per entry and a cancel row. A
 * tapped row's text goes to the OnBottomItemListener; closing is left to the listener.
 */
public class BottomMenuFragment extends DialogFragment {

    public interface OnBottomItemListener {
        void bottomItemClick(String item);
    }

    private final List<BottomMenuBean> menuList = new ArrayList<>();
    private OnBottomItemListener bottomItemListener;
    private BottomMenuAdapter adapter;

    public void setBottomItemListener(OnBottomItemListener listener) {
        this.bottomItemListener = listener;
    }

    /**
     * Copies the entries, so later changes to the caller's list are not seen, and null empties the
     * menu. Before onCreateView there is no adapter to notify.
     */
    public void setList(List<BottomMenuBean> list) {
        menuList.clear();
        if (list != null) {
            menuList.addAll(list);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be removed before the dialog gets its content, which happens
        // after this view is returned.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.fragment_bottom_menu, container, false);
        RecyclerView recycler = (RecyclerView) view.findViewById(R.id.bottom_menu_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is handed menuList itself, so changes made by setList show up after
        // notifyDataSetChanged.
        adapter = new BottomMenuAdapter(R.layout.item_bottom_menu, menuList);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View v, int position) {
                // Positions outside menuList and a missing listener are ignored, and the menu
                // stays open either way.
                if (bottomItemListener != null && position >= 0 && position < menuList.size()) {
                    bottomItemListener.bottomItemClick(menuList.get(position).getText());
                }
            }
        });
        view.findViewById(R.id.bottom_menu_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the menu without telling the listener.
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Full width at the bottom of the screen.
        if (getDialog() == null || getDialog().getWindow() == null) {
            // Without a dialog or its window there is nothing to resize.
            return;
        }
        Window window = getDialog().getWindow();
        // A transparent window background lets the layout's own background show through.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }
}
