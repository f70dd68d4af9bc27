/*
 * Backs an editable image grid of at most ten pictures that can be reordered by dragging. While
 * fewer than ten pictures exist, an extra trailing slot shows an add button instead of an image.
 * Drag moves swap list entries and dismisses remove them, and each is followed by a full rebind.
 * Each row's buttons report taps through an optional OnItemClickLitener, and the holder turns grey
 * while it is dragged.
 */
package com.garmevik.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garmevik.mobile.R;
import com.garmevik.ui.helper.ItemTouchHelperAdapter;
import com.garmevik.ui.helper.ItemTouchHelperViewHolder;
import com.garmevik.ui.helper.OnStartDragListener;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecyclerListAdapter extends RecyclerView.Adapter<RecyclerListAdapter.ItemViewHolder> implements ItemTouchHelperAdapter {

    private final OnStartDragListener mDragStartListener;
    private Activity mActivity;
    private List<String> mItems = new ArrayList<>();

    public RecyclerListAdapter(Activity activity, OnStartDragListener dragListener,List<String> list) {
        mDragStartListener = dragListener;
        this.mActivity = activity;
        // The list is kept by reference, so the removals and swaps below change the caller's list
        // as well.
        this.mItems = list;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_commodity_deta_img, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // The slot at index mItems.size() exists only when getItemCount added it. With 3 pictures,
        // positions 0 to 2 show images and position 3 shows only the add button.
        if(position == mItems.size() && position<10){
            holder.bomLin.setVisibility(View.GONE);
            holder.handleView.setVisibility(View.GONE);
            holder.btnView.setVisibility(View.VISIBLE);
        }else {
            holder.bomLin.setVisibility(View.VISIBLE);
            holder.handleView.setVisibility(View.VISIBLE);
            holder.btnView.setVisibility(View.GONE);
            if (mItems.get(position).indexOf("http://jms") < 0){
                Picasso.with(mActivity).load(new File(mItems.get(position))).placeholder(R.drawable.defult_img).error(R.drawable.defult_img).into(holder.handleView);
            }else{
                Picasso.with(mActivity).load(mItems.get(position)).placeholder(R.drawable.defult_img).error(R.drawable.defult_img).into(holder.handleView);
            }
        }

        // The first image is already on top, so its move-to-top button is hidden. This stays
        // correct only because rows are fully rebound after each move or removal.
        if(position == 0){
            holder.btnTop.setVisibility(View.GONE);
        }else {
            holder.btnTop.setVisibility(View.VISIBLE);
        }

        //BOM图，添加图片
        holder.btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every callback passes btnView and the position captured at this bind. The full
                // rebinds in onItemDismiss and onItemMove keep that position current.
                if (mOnItemClickLitener != null){
                    mOnItemClickLitener.onBomAddImg(holder.btnView,position);
                }
            }
        });

        //置顶
        holder.btnTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null){
                    mOnItemClickLitener.onTopImg(holder.btnView,position);
                }
            }
        });

        //删除
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null){
                    mOnItemClickLitener.onDelete(holder.btnView,position);
                }
            }
        });

        //替换
        holder.btnReplace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null){
                    mOnItemClickLitener.onAddImg(holder.btnView,position);
                }
            }
        });
    }

    @Override
    public void onItemDismiss(int position,RecyclerView.ViewHolder holder) {
        // Notifying the single removal animates it. The full refresh that follows rebinds every
        // row, because each row's click listeners hold the position from their last bind and the
        // top button depends on position.
        mItems.remove(position);
        notifyItemRemoved(position);
        this.notifyDataSetChanged();
    }

    public void onItemDismiss(int position) {
        mItems.remove(position);
        notifyItemRemoved(position);
        this.notifyDataSetChanged();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Both positions must index mItems; the trailing add slot has no entry, so a move onto it
        // throws IndexOutOfBoundsException.
        Collections.swap(mItems, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        // The full rebind waits 500 ms so the move animation can play first. new Handler() binds
        // to the calling thread's Looper, so this must run on a thread that has one, such as the
        // main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RecyclerListAdapter.this.notifyDataSetChanged();
            }
        }, 500);

        return true;
    }

    /**
     * Ten or more pictures give exactly that many rows; fewer give one extra row for the add slot.
     * For example, 4 pictures give 5 rows, and an empty list gives the add slot alone.
     */
    @Override
    public int getItemCount() {
        //不足10个时多出一项作为添加按钮
        return mItems.size()<10 ? mItems.size()+1:mItems.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        public final Button btnTop;//置顶
        public final Button btnReplace;//替换
        public final Button btnDelete;//删除
        public final ImageView handleView;//显示图片
        private LinearLayout bomLin;
        public final Button btnView;
        public ItemViewHolder(View itemView) {
            super(itemView);
            btnTop = (Button) itemView.findViewById(R.id.item_commodity_details_btn_top);
            btnReplace = (Button) itemView.findViewById(R.id.item_commodity_details_btn_replace);
            btnDelete = (Button) itemView.findViewById(R.id.item_commodity_details_btn_delete);
            handleView = (ImageView) itemView.findViewById(R.id.item_commodity_details_img);
            bomLin = (LinearLayout) itemView.findViewById(R.id.item_commodity_details_bom_lin);
            btnView = (Button) itemView.findViewById(R.id.item_commodity_details_bom_btn);
        }

        /**
         * The grey background marks the row being dragged; onItemClear makes it transparent again
         * when the drag ends.
         */
        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    //点击回调
    public interface OnItemClickLitener {
        void onBomAddImg(View view, int position);
        void onTopImg(View view, int position);
        void onDelete(View view, int position);
        void onAddImg(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
