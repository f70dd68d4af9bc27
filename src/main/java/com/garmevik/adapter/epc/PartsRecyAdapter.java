/*
 * Lists part group names as single TextView rows in a RecyclerView and reports taps on a row's
 * text, with the row position, to an optional listener.
 */
package com.garmevik.adapter.epc;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmevik.bean.epc.PartGroupBean;
import com.garmevik.mobile.R;

import java.util.List;

/**
 * des: 分组名称TextView列表适配器
 */
public class PartsRecyAdapter extends RecyclerView.Adapter<PartsRecyAdapter.OrderViewHolder>{
    private List<PartGroupBean> mList;
    private Context mContext;
    private OnItemClickLitener mOnItemClickLitener;
    
    
    public PartsRecyAdapter (Context context, List<PartGroupBean> list) {
        this.mContext = context;
        this.mList = list;
    }
    @Override
    public OrderViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
        return new OrderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_part_recy_text,parent,false));
    }

    @Override
    public void onBindViewHolder (final OrderViewHolder holder, final int position) {
        // The listener is replaced on every bind so it carries this bind's position. The null
        // check on the outer listener happens at click time, so one can be set after binding.
        holder.mText.setText(mList.get(position).getName());
        holder.mText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null){
                    mOnItemClickLitener.onItemClick(holder.mText,position);
                }
            }
        });
    }

    @Override
    public int getItemCount () {
        return mList.size();
    }
    /**
     * Passing null stops click reports without removing the views' own listeners.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener){
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
    public interface OnItemClickLitener{
        void onItemClick(View view, int position);
    }

    /**
     * Holds the lone TextView from item_part_recy_text, which is both the label and the click
     * target.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder {
        private TextView mText;
        public OrderViewHolder(View itemView) {
            super(itemView);
            mText = (TextView) itemView.findViewById(R.id.item_part_recy_text);
        }
    }
}
