// Stand-in for com.chad.library (BaseRecyclerViewAdapterHelper 2.x API: RecyclerView adapter with header, footer, empty view, click listeners and load-more); written for this project from its callers.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a list the caller keeps: the list passed in is used as it is, so the
 * caller may change it and then call notifyDataSetChanged.
 *
 * <p>Rows, in adapter positions: one row holding every header view (when there is one), the data
 * rows, one row holding every footer view (when there is one), and the load-more row. When the data
 * list is empty and an empty view was set, only the empty view is shown (after the header row if
 * {@link #setHeaderAndEmpty} is true). Positions handed to the click listeners are indexes into the
 * data list, so they do not count the header row.
 *
 * <p>Load-more: once a {@link RequestLoadMoreListener} is set and loading is enabled, a row reading
 * "加载中..." follows the data (never on an empty list). When it, or a data row within the
 * pre-load number of it, is bound while no load is running, the listener's onLoadMoreRequested is
 * posted to the RecyclerView. The caller then ends the load with {@link #loadMoreComplete} (more
 * may follow), {@link #loadMoreEnd} (the row then reads "没有更多数据") or {@link #loadMoreFail}
 * (the row then reads "加载失败，点击重试" and a tap on it requests the load again).
 *
 * <p>The holder type K must be BaseViewHolder: holders are created as BaseViewHolder.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int TYPE_HEADER = -1001;
    private static final int TYPE_FOOTER = -1002;
    private static final int TYPE_EMPTY = -1003;
    private static final int TYPE_LOAD_MORE = -1004;

    private static final int LOAD_IDLE = 0;
    private static final int LOAD_LOADING = 1;
    private static final int LOAD_END = 2;
    private static final int LOAD_FAIL = 3;

    private static final String TEXT_LOADING = "加载中...";
    private static final String TEXT_END = "没有更多数据";
    private static final String TEXT_FAIL = "加载失败，点击重试";

    protected Context mContext;
    protected List<T> mData;
    private int mLayoutResId;
    private RecyclerView mRecyclerView;

    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private int mEmptyLayoutResId;
    private boolean mHeadAndEmpty;

    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    private RequestLoadMoreListener mLoadMoreListener;
    private boolean mLoadMoreEnabled;
    private int mLoadState = LOAD_IDLE;
    private boolean mLoadEndGone;
    private int mPreLoadNumber = 1;

    public interface OnItemClickListener {
        /** @param position index of the tapped row in the data list */
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        /**
         * @param view     the tapped child view, registered with BaseViewHolder.addOnClickListener
         * @param position index of its row in the data list
         */
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    /** Fills one data row. */
    protected abstract void convert(K holder, T item);

    // ---------------------------------------------------------------- data

    public List<T> getData() {
        return mData;
    }

    /** The item at this data index, or null outside the list. */
    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    /** Replaces the list (null means empty) and shows it. */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        if (mLoadState == LOAD_END || mLoadState == LOAD_FAIL) {
            mLoadState = LOAD_IDLE;
        }
        refreshAll();
    }

    public void addData(Collection<? extends T> newData) {
        mData.addAll(newData);
        refreshAll();
    }

    public void remove(int position) {
        if (position >= 0 && position < mData.size()) {
            mData.remove(position);
            refreshAll();
        }
    }

    /** Replaces the item at this data index and redraws its row. */
    public void setData(int index, T data) {
        mData.set(index, data);
        notifyItemChanged(index + getHeaderLayoutCount());
    }

    // ---------------------------------------------------------------- RecyclerView

    /** Makes this the adapter of the RecyclerView and remembers it (needed for setEmptyView and load-more). */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mContext = recyclerView.getContext();
        if (recyclerView.getAdapter() != this) {
            recyclerView.setAdapter(this);
        }
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (mRecyclerView == null) {
            mRecyclerView = recyclerView;
        }
        // In a grid the header, footer, empty and load-more rows take a whole line.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup previous = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isFixedViewType(getItemViewType(position))) {
                        return grid.getSpanCount();
                    }
                    return previous.getSpanSize(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (isEmptyShown()) {
            return (mHeadAndEmpty ? getHeaderLayoutCount() : 0) + 1;
        }
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount() + (isLoadMoreShown() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (isEmptyShown()) {
            return mHeadAndEmpty && headers == 1 && position == 0 ? TYPE_HEADER : TYPE_EMPTY;
        }
        if (position < headers) {
            return TYPE_HEADER;
        }
        int index = position - headers;
        if (index < mData.size()) {
            return getDefItemViewType(index);
        }
        index -= mData.size();
        if (index < getFooterLayoutCount()) {
            return TYPE_FOOTER;
        }
        return TYPE_LOAD_MORE;
    }

    /** View type of the data row at this data index. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        K holder;
        switch (viewType) {
            case TYPE_HEADER:
            case TYPE_FOOTER:
                FrameLayout box = new FrameLayout(mContext);
                box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                holder = createBaseViewHolder(box);
                break;
            case TYPE_EMPTY:
                FrameLayout emptyBox = new FrameLayout(mContext);
                emptyBox.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                holder = createBaseViewHolder(emptyBox);
                break;
            case TYPE_LOAD_MORE:
                holder = createBaseViewHolder(createLoadMoreView(mContext));
                break;
            default:
                holder = onCreateDefViewHolder(parent, viewType);
                break;
        }
        holder.setAdapter(this);
        return holder;
    }

    /** Holder for a data row of this view type; the default inflates the constructor's layout. */
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, @LayoutRes int layoutResId) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return createBaseViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_HEADER:
                putInto((ViewGroup) holder.itemView, mHeaderLayout);
                break;
            case TYPE_FOOTER:
                putInto((ViewGroup) holder.itemView, mFooterLayout);
                break;
            case TYPE_EMPTY:
                bindEmptyView((FrameLayout) holder.itemView);
                break;
            case TYPE_LOAD_MORE:
                ((TextView) holder.itemView).setText(mLoadState == LOAD_END ? TEXT_END
                        : mLoadState == LOAD_FAIL ? TEXT_FAIL : TEXT_LOADING);
                final int loadMorePosition = position;
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mLoadState == LOAD_FAIL) {
                            mLoadState = LOAD_IDLE;
                            ((TextView) v).setText(TEXT_LOADING);
                            autoLoadMore(loadMorePosition);
                        }
                    }
                });
                autoLoadMore(position);
                break;
            default:
                bindDataRow(holder, position);
                autoLoadMore(position);
                break;
        }
    }

    private void bindDataRow(final K holder, int position) {
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = dataIndexOf(holder);
                    if (index >= 0 && mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, index);
                    }
                }
            });
        }
        convert(holder, getItem(position - getHeaderLayoutCount()));
    }

    /** Called by BaseViewHolder when a child view registered with addOnClickListener is tapped. */
    void dispatchItemChildClick(BaseViewHolder holder, View view) {
        int index = dataIndexOf(holder);
        if (index >= 0 && mOnItemChildClickListener != null) {
            mOnItemChildClickListener.onItemChildClick(this, view, index);
        }
    }

    /** The holder's data index now, or -1 while it has no position (for example mid-update). */
    private int dataIndexOf(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return -1;
        }
        int index = position - getHeaderLayoutCount();
        return index >= 0 && index < mData.size() ? index : -1;
    }

    private static boolean isFixedViewType(int viewType) {
        return viewType == TYPE_HEADER || viewType == TYPE_FOOTER || viewType == TYPE_EMPTY
                || viewType == TYPE_LOAD_MORE;
    }

    /** notifyDataSetChanged, posted when the RecyclerView is in a layout pass (where it may not be called). */
    void refreshAll() {
        if (mRecyclerView != null && mRecyclerView.isComputingLayout()) {
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        } else {
            notifyDataSetChanged();
        }
    }

    // ---------------------------------------------------------------- click listeners

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        // Rows already on screen get the row click when they are bound again.
        if (listener != null && mRecyclerView != null && mRecyclerView.getChildCount() > 0) {
            refreshAll();
        }
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    // ---------------------------------------------------------------- header, footer, empty view

    /** 1 while there is a header row, else 0. */
    int getHeaderLayoutCount() {
        return mHeaderLayout != null && mHeaderLayout.getChildCount() > 0 ? 1 : 0;
    }

    private int getFooterLayoutCount() {
        return mFooterLayout != null && mFooterLayout.getChildCount() > 0 ? 1 : 0;
    }

    /** Adds a view at the end of the header row, above the data. */
    public void addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = newFixedLayout(header.getContext());
        }
        detach(header);
        mHeaderLayout.addView(header);
        refreshAll();
    }

    /** Adds a view at the end of the footer row, below the data and above the load-more row. */
    public void addFooterView(View footer) {
        if (mFooterLayout == null) {
            mFooterLayout = newFixedLayout(footer.getContext());
        }
        detach(footer);
        mFooterLayout.addView(footer);
        refreshAll();
    }

    public void removeAllFooterView() {
        if (getFooterLayoutCount() == 1) {
            mFooterLayout.removeAllViews();
            refreshAll();
        }
    }

    /**
     * Shows this layout, inflated into the RecyclerView's row, whenever the data list is empty.
     * Header, footer and load-more rows are then hidden, except the header row when
     * {@link #setHeaderAndEmpty} is true.
     */
    public void setEmptyView(@LayoutRes int layoutResId) {
        mEmptyLayoutResId = layoutResId;
        refreshAll();
    }

    /** Whether the header row stays above the empty view. */
    public void setHeaderAndEmpty(boolean isHeadAndEmpty) {
        mHeadAndEmpty = isHeadAndEmpty;
        refreshAll();
    }

    private boolean isEmptyShown() {
        return mEmptyLayoutResId != 0 && mData.isEmpty();
    }

    private void bindEmptyView(FrameLayout box) {
        Object shown = box.getTag();
        if (shown instanceof Integer && (Integer) shown == mEmptyLayoutResId) {
            return;
        }
        box.removeAllViews();
        View empty = LayoutInflater.from(box.getContext()).inflate(mEmptyLayoutResId, box, false);
        box.addView(empty);
        box.setTag(mEmptyLayoutResId);
        // The row is as tall as the RecyclerView only when the empty layout asks for it.
        ViewGroup.LayoutParams params = box.getLayoutParams();
        ViewGroup.LayoutParams emptyParams = empty.getLayoutParams();
        params.height = emptyParams != null && emptyParams.height == ViewGroup.LayoutParams.MATCH_PARENT
                ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        box.setLayoutParams(params);
    }

    private static LinearLayout newFixedLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /** Moves the shared header or footer layout into the row being bound. */
    private static void putInto(ViewGroup row, View content) {
        if (content == null || content.getParent() == row) {
            return;
        }
        detach(content);
        row.removeAllViews();
        row.addView(content);
    }

    private static void detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    // ---------------------------------------------------------------- load-more

    /**
     * Sets the listener called when more rows should be loaded, and enables loading.
     *
     * @param recyclerView the list the requests are posted to
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener, RecyclerView recyclerView) {
        int before = loadMoreLook();
        mLoadMoreListener = requestLoadMoreListener;
        mLoadMoreEnabled = true;
        mLoadState = LOAD_IDLE;
        if (mRecyclerView == null) {
            mRecyclerView = recyclerView;
        }
        changedLoadMore(before);
    }

    /** Shows or hides the load-more row. Enabling also lifts an earlier loadMoreEnd. */
    public void setEnableLoadMore(boolean enable) {
        int before = loadMoreLook();
        mLoadMoreEnabled = enable;
        if (enable && mLoadState == LOAD_END) {
            mLoadState = LOAD_IDLE;
        }
        changedLoadMore(before);
    }

    /**
     * A load is requested once a row this many rows before the load-more row (or that row itself)
     * is bound. Values below 0 count as 0.
     */
    public void setPreLoadNumber(int preLoadNumber) {
        mPreLoadNumber = preLoadNumber;
    }

    /**
     * Disables load-more when the rows do not fill the bound RecyclerView, which is always the case
     * for an empty list; setEnableLoadMore(true) turns it on again. With rows present the check is
     * made once the RecyclerView has laid them out.
     */
    public void disableLoadMoreIfNotFullPage() {
        final RecyclerView recyclerView = mRecyclerView;
        if (mData.isEmpty() || recyclerView == null) {
            setEnableLoadMore(false);
            return;
        }
        Runnable check = new Runnable() {
            @Override
            public void run() {
                if (!canScroll(recyclerView)) {
                    setEnableLoadMore(false);
                }
            }
        };
        if (ViewCompat.isLaidOut(recyclerView) && !recyclerView.isLayoutRequested()
                && !recyclerView.hasPendingAdapterUpdates()) {
            check.run();
        } else {
            recyclerView.post(check);
        }
    }

    /** Ends the running load; more may follow. Also lifts an earlier loadMoreEnd. */
    public void loadMoreComplete() {
        int before = loadMoreLook();
        mLoadState = LOAD_IDLE;
        mLoadEndGone = false;
        changedLoadMore(before);
    }

    /** The running load failed: the load-more row reads "加载失败，点击重试" until it is tapped. */
    public void loadMoreFail() {
        int before = loadMoreLook();
        mLoadState = LOAD_FAIL;
        changedLoadMore(before);
    }

    /** No more rows: the load-more row reads "没有更多数据" and requests stop. */
    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** No more rows; with gone true the load-more row is removed instead of reading "没有更多数据". */
    public void loadMoreEnd(boolean gone) {
        int before = loadMoreLook();
        mLoadState = LOAD_END;
        mLoadEndGone = gone;
        changedLoadMore(before);
    }

    private boolean isLoadMoreShown() {
        return mLoadMoreListener != null && mLoadMoreEnabled && !mData.isEmpty()
                && !(mLoadState == LOAD_END && mLoadEndGone);
    }

    /** 0: no load-more row, 1: it reads loading, 2: it reads the end, 3: it reads the failure. */
    private int loadMoreLook() {
        if (!isLoadMoreShown()) {
            return 0;
        }
        return mLoadState == LOAD_END ? 2 : mLoadState == LOAD_FAIL ? 3 : 1;
    }

    private void changedLoadMore(int before) {
        if (before != loadMoreLook()) {
            refreshAll();
        }
    }

    private void autoLoadMore(int position) {
        if (!isLoadMoreShown() || mLoadState != LOAD_IDLE) {
            return;
        }
        int loadMorePosition = getItemCount() - 1;
        if (position < loadMorePosition - Math.max(mPreLoadNumber, 0)) {
            return;
        }
        mLoadState = LOAD_LOADING;
        Runnable request = new Runnable() {
            @Override
            public void run() {
                if (mLoadState != LOAD_LOADING) {
                    return;
                }
                if (isLoadMoreShown()) {
                    mLoadMoreListener.onLoadMoreRequested();
                } else {
                    mLoadState = LOAD_IDLE;
                }
            }
        };
        // Binding happens inside a layout pass, where the listener must not change the adapter.
        if (mRecyclerView != null) {
            mRecyclerView.post(request);
        } else {
            request.run();
        }
    }

    private static boolean canScroll(RecyclerView recyclerView) {
        return recyclerView.canScrollVertically(1) || recyclerView.canScrollVertically(-1)
                || recyclerView.canScrollHorizontally(1) || recyclerView.canScrollHorizontally(-1);
    }

    private static TextView createLoadMoreView(Context context) {
        TextView view = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                context.getResources().getDisplayMetrics());
        view.setPadding(0, padding, 0, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTextColor(0xff999999);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }
}
