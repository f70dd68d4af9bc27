/*
 * Shows hot brands as RecyclerView cells, each with a name and an icon loaded from a fixed URL
 * prefix plus the brand's icon name. Taps on a cell's layout are forwarded to an optional
 * listener. CityAdapter creates one of these for its hot grid row and sets that listener.
 */
package com.garmevik.adapter.epc;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmevik.bean.epc.Hot;
import com.garmevik.mobile.R;
import com.garmevik.utils.GlideUtils;

import java.util.List;

/**
 * des: 热门品牌数据适配器
 */
public class HotAdapter extends RecyclerView.Adapter<HotAdapter.HotHolder>{
    private List<Hot> hotList;
    private Context mContext;
    private OnItemClickLitener mOnItemClickLitener;

    public HotAdapter(Context context, List<Hot> list){
        this.mContext = context;
        this.hotList = list;
    }

    @Override
    public HotHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HotHolder(LayoutInflater.from(mContext).inflate(R.layout.item_hot_grid,parent,false));
    }

    @Override
    public void onBindViewHolder(final HotHolder holder, final int position) {
        holder.mText.setText(hotList.get(position).getBrandName());
        // This is the same prefix CityAdapter uses for its brand rows, so hot and regular brands
        // share icon paths.
        GlideUtils.loadImage(mContext, "http://www.brand-icons.example/icons/brand_icons/" + hotList.get(position).getBrandIcon(), holder.mImg);
        // The click reports the layout view and the position captured at this bind; a recycled
        // holder gets a new listener with its new position on each bind.
        holder.mLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null){
                    mOnItemClickLitener.onItemClick(holder.mLin,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return hotList.size();
    }

    class HotHolder extends RecyclerView.ViewHolder{
        private TextView mText;
        private ImageView mImg;
        private LinearLayout mLin;
        public HotHolder(View itemView) {
            super(itemView);
            mText = (TextView) itemView.findViewById(R.id.item_hot_text);
            mImg = (ImageView) itemView.findViewById(R.id.item_hot_img);
            // item_grid_lin is the view that takes taps; the text and image are not wired
            // separately.
            mLin = (LinearLayout)itemView.findViewById(R.id.item_grid_lin);
        }
    }
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener){
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
    public interface OnItemClickLitener{
        void onItemClick(View view, int position);
    }
}
