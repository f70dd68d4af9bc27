/*
 * Plain RecyclerView adapter for order rows, backed by the list the caller passes in. Each row is
 * inflated from order_item and its holder caches the child views once. onBindViewHolder then fills
 * the part, document, supplier, address, quantity and billing time from the item at that position.
 * The row's button reports taps through an optional OnItemClickLitener, which is set after
 * construction.
 */
package com.garmevik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbefen.utils.TimeUtils;
import com.garmevik.bean.OrderItemBean;
import com.garmevik.mobile.R;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder>{

    private Context mContext;
    private List<OrderItemBean> mList;

    /**
     * The list is kept by reference, so items the caller adds or removes appear only after the
     * caller invokes one of this adapter's notify methods.
     */
    public OrderAdapter(Context context,List<OrderItemBean> list){
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row layout params from the
        // RecyclerView, while leaving the attaching to the RecyclerView itself.
        return new OrderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.order_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final OrderViewHolder holder, final int position) {
        holder.textPartsName.setText(mList.get(position).getComponentName());//备件名称
        holder.textCode.setText("配件编码: "+mList.get(position).getComponentCode());//备件编码
        holder.textBillCode.setText("单据编码："+mList.get(position).getVoucherCode());//单据编码
        holder.textSuName.setText("供应商： "+mList.get(position).getSupplier());//供应商
        holder.textAddress.setText("地址："+mList.get(position).getAddress());//供应商地址
        holder.textNum.setText("数量："+mList.get(position).getQuantity());//数量

        // If TimeUtils.onStringToDate throws on a missing or malformed time, the row still shows
        // the label with an empty value instead of a recycled row's old date.
        try {
            holder.textTime.setText("开单时间:"+TimeUtils.onStringToDate(mList.get(position).getOccurTime()));//开单日期
        }catch (Exception e){
            holder.textTime.setText("开单时间:");
            e.printStackTrace();
        }


        // A new listener is set on every bind. It reports the position captured at bind time and
        // checks for a listener only when tapped, so setOnItemClickLitener may be called after
        // rows are already shown.
        holder.btnOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickLitener != null){
                    mOnItemClickLitener.onItemClick(holder.itemView,position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count follows the list directly; an empty list gives zero rows.
        return mList.size();
    }

    class OrderViewHolder extends RecyclerView.ViewHolder {

        private TextView textPartsName;//配件名称
        private TextView textCode;//编码
        private TextView textBillCode;//单据编码
        private TextView textSuName;//供应商
        private TextView textAddress;//供应商地址
        private TextView textNum;//数量
        private TextView textTime;//时间
        private Button btnOrder;//提交订单
        private ImageView imgComplete;//支付状态

        /**
         * Looks up each child once, so binding does not repeat findViewById calls.
         */
        public OrderViewHolder(View itemView) {
            super(itemView);
            textPartsName = (TextView) itemView.findViewById(R.id.order_item_text_parts_name);//备件名称
            textNum = (TextView) itemView.findViewById(R.id.order_item_text_num);//数量
            textCode = (TextView) itemView.findViewById(R.id.order_item_text_parts_code);//备件编码
            textBillCode = (TextView) itemView.findViewById(R.id.order_item_text_bill_code);//单据编码
            textSuName = (TextView) itemView.findViewById(R.id.order_item_text_supplier_name);//供应商
            textAddress = (TextView) itemView.findViewById(R.id.order_item_text_supplier_address);//供应商地址
            textTime = (TextView) itemView.findViewById(R.id.order_item_text_time);//开单日期
            btnOrder = (Button) itemView.findViewById(R.id.order_item_btn);//提交订单
            imgComplete = (ImageView) itemView.findViewById(R.id.order_item_img);//支付状态
        }
    }

    //点击回调
    public interface OnItemClickLitener{
        void onItemClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
