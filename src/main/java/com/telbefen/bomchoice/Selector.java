package com.telbefen.bomchoice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telbefen.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A cascading picker of a fixed number of levels (deep), e.g. category, sub-category and kind.
 * It shows one level's entries at a time and a tab per picked level plus "请选择"; tapping a tab
 * shows that level again. Entries come from the DataProvider, level by level. When the last
 * level is picked, or a level comes back empty, the picked entries go to the SelectedListener;
 * the selector does not close its dialog itself.
 */
public class Selector {

    private static final String PLEASE_CHOOSE = "请选择";

    private final Context context;
    private final int deep;
    private final View view;
    private final LinearLayout tabsLayout;
    private final LevelAdapter adapter = new LevelAdapter();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final int textColor;
    private final int chosenColor;

    private DataProvider dataProvider;
    private SelectedListener selectedListener;

    /** The entries of each level received so far, index = level. */
    private final List<List<ISelectAble>> levels = new ArrayList<>();
    /** The entry picked on each level, index = level. */
    private final ArrayList<ISelectAble> picked = new ArrayList<>();
    /** The level whose entries the list shows. */
    private int shownLevel;
    /** Counts requests, so that an answer to an older request is ignored. */
    private int requestSerial;

    public Selector(Context context, int deep) {
        this(context, deep, PLEASE_CHOOSE);
    }

    public Selector(Context context, int deep, String title) {
        this.context = context;
        this.deep = Math.max(1, deep);
        textColor = context.getResources().getColor(R.color.black_33);
        chosenColor = context.getResources().getColor(R.color.mainColor);

        view = LayoutInflater.from(context).inflate(R.layout.t_bottom_selector, null);
        TextView titleView = (TextView) view.findViewById(R.id.t_selector_title);
        titleView.setText(title);
        tabsLayout = (LinearLayout) view.findViewById(R.id.t_selector_tabs);
        ListView listView = (ListView) view.findViewById(R.id.t_selector_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                onPick(shownLevel, adapter.getItem(position));
            }
        });
        updateTabs();
    }

    /** The picker's view, for BottomDialog. */
    public View getView() {
        return view;
    }

    /** Sets the source of the entries and asks it for level 0. */
    public void setDataProvider(DataProvider dataProvider) {
        this.dataProvider = dataProvider;
        levels.clear();
        picked.clear();
        shownLevel = 0;
        request(0, 0);
    }

    public void setSelectedListener(SelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    private void request(final int level, int preId) {
        if (dataProvider == null) {
            return;
        }
        final int serial = ++requestSerial;
        dataProvider.provideData(level, preId, new DataProvider.DataReceiver() {
            @Override
            public void send(final List<ISelectAble> data) {
                Runnable deliver = new Runnable() {
                    @Override
                    public void run() {
                        if (serial == requestSerial) {
                            onLevelData(level, data);
                        }
                    }
                };
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    deliver.run();
                } else {
                    main.post(deliver);
                }
            }
        });
    }

    private void onLevelData(int level, List<ISelectAble> data) {
        List<ISelectAble> entries = data == null ? new ArrayList<ISelectAble>() : new ArrayList<>(data);
        while (levels.size() > level) {
            levels.remove(levels.size() - 1);
        }
        if (entries.isEmpty() && level > 0) {
            // Nothing below the last pick: the choice ends there.
            showLevel(level - 1);
            notifySelected();
            return;
        }
        levels.add(entries);
        showLevel(level);
    }

    private void onPick(int level, ISelectAble entry) {
        while (picked.size() > level) {
            picked.remove(picked.size() - 1);
        }
        picked.add(entry);
        adapter.notifyDataSetChanged();
        if (level + 1 < deep) {
            // The levels below belonged to the old pick.
            while (levels.size() > level + 1) {
                levels.remove(levels.size() - 1);
            }
            updateTabs();
            request(level + 1, entry.getId());
        } else {
            updateTabs();
            notifySelected();
        }
    }

    private void notifySelected() {
        if (selectedListener != null) {
            selectedListener.onAddressSelected(new ArrayList<>(picked));
        }
    }

    private void showLevel(int level) {
        shownLevel = level;
        adapter.setEntries(level < levels.size() ? levels.get(level) : new ArrayList<ISelectAble>());
        updateTabs();
    }

    private void updateTabs() {
        tabsLayout.removeAllViews();
        int tabs = picked.size();
        for (int i = 0; i < tabs; i++) {
            addTab(i, picked.get(i).getName());
        }
        if (tabs < deep && (tabs == 0 || levels.size() > tabs)) {
            addTab(tabs, PLEASE_CHOOSE);
        }
    }

    private void addTab(final int level, String text) {
        TextView tab = new TextView(context);
        tab.setText(text);
        tab.setSingleLine(true);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setTextColor(level == shownLevel ? chosenColor : textColor);
        int pad = dp(10);
        tab.setPadding(pad, 0, pad, 0);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (level < levels.size()) {
                    showLevel(level);
                }
            }
        });
        tabsLayout.addView(tab, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The entries of the shown level; the one picked on that level is drawn in the main colour. */
    private class LevelAdapter extends BaseAdapter {
        private List<ISelectAble> entries = new ArrayList<>();

        void setEntries(List<ISelectAble> entries) {
            this.entries = entries;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return entries.size();
        }

        @Override
        public ISelectAble getItem(int position) {
            return entries.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = (TextView) convertView;
            if (row == null) {
                row = new TextView(context);
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setMinHeight(dp(44));
                row.setPadding(dp(15), dp(6), dp(15), dp(6));
            }
            ISelectAble entry = entries.get(position);
            row.setText(entry.getName());
            boolean chosen = shownLevel < picked.size() && picked.get(shownLevel).getId() == entry.getId();
            row.setTextColor(chosen ? chosenColor : textColor);
            return row;
        }
    }
}
