/*
 * Shows a list of MailTopAdapBean entries with a plain RecyclerView adapter, each entry as an icon
 * and label inflated from one fixed layout. Taps on a row's container go to an optional listener
 * with the entry's message text and its own id, not the row position. The list reference is stored
 * as given, so the caller must call the usual notify methods after changing it.
 */
package com.garmevik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmevik.bean.mail.MailTopAdapBean;
import com.garmevik.mobile.R;

import java.util.List;

public class FuncitonOrderAdapter extends RecyclerView.Adapter<FuncitonOrderAdapter.OrderViewHolder> {
    private Context mContext;
    /**
     * Read by getItemCount and by the click handlers, so it must not be null.
     */
    List<MailTopAdapBean> mList;

    public FuncitonOrderAdapter(Context context, List<MailTopAdapBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false lets the row take its layout params
        // from the RecyclerView without adding it to the parent twice.
        return new OrderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_function_order, parent, false));
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        holder.mText.setText(mList.get(position).getStrMsg());
        holder.mImg.setImageResource(mList.get(position).getImgId());
        // A new listener replaces the old one on each bind, so a recycled row reports the entry it
        // currently shows.
        holder.mLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps made before setOnItemClickLitener is called are ignored.
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(mList.get(position).getStrMsg(), mList.get(position).getPosId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the three views once per inflated row, so binding avoids repeated findViewById
     * calls.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder {
        private TextView mText;
        private ImageView mImg;
        private LinearLayout mLin;

        public OrderViewHolder(View view) {
            super(view);
            mText = (TextView) view.findViewById(R.id.item_function_order_text);
            mImg = (ImageView) view.findViewById(R.id.item_function_order_img);
            mLin = (LinearLayout) view.findViewById(R.id.item_function_order_lin);
        }
    }

    //define interface
    public interface OnItemClickLitener {
        void onItemClick(String text, int pos);
    }

    /**
     * Null until the host sets it; it is read at click time, so a replacement takes effect on the
     * next tap.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
