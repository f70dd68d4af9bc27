/*
 * Adapts a list of PartBean entries for an AdapterView, showing each part's name, OE number and
 * original drawing number under fixed labels. Views are recycled through a tagged holder. Taps on
 * the image are forwarded, with the row position, to a listener of HotAdapter's click interface.
 */
package com.garmevik.adapter.epc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garmevik.bean.epc.PartBean;
import com.garmevik.mobile.R;

import java.util.List;

public class EPCPartsAdapter extends BaseAdapter {

    private List<PartBean> mList;
    private Context mContext;
    private HotAdapter.OnItemClickLitener mOnItemClickLitener;

    public EPCPartsAdapter (Context context, List<PartBean> mList) {
        this.mList = mList;
        this.mContext = context;
    }
    @Override
    public int getCount () {
        return mList.size();
    }

    @Override
    public Object getItem (int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId (int position) {
        return position;
    }

    @Override
    public View getView (final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh inflate looks up the child views; recycled rows reuse the holder stored in
        // the view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_parts, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_part_img);
            holder.textName = (TextView) convertView.findViewById(R.id.item_part_text_name);
            holder.textOECode = (TextView) convertView.findViewById(R.id.item_part_text_oe_name);
            holder.textImgCode = (TextView) convertView.findViewById(R.id.item_part_text_img_code);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        // Every row gets the launcher icon; the part data supplies no image here.
        Glide.with(mContext).load(R.mipmap.ic_launcher).into(holder.imageView);
        holder.textName.setText(mList.get(position).getOeName());
        holder.textOECode.setText("OE号：" + mList.get(position).getOe());
        holder.textImgCode.setText("原厂图号：" + mList.get(position).getOePicNo());
        // A new click listener is set on each bind, so a recycled view reports the position it now
        // shows rather than the one it was first made for.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null){
                    mOnItemClickLitener.onItemClick(v,position);
                }
            }
        });
        return convertView;
    }
    private class ViewHolder {
        private ImageView imageView;
        private TextView textName;
        private TextView textOECode;
        private TextView textImgCode;
    }

    /**
     * The setter takes HotAdapter.OnItemClickLitener, not the interface declared below in this
     * class.
     */
    public void setOnItemClickLitener(HotAdapter.OnItemClickLitener mOnItemClickLitener){
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
    public interface OnItemClickLitener{
        void onItemClick(View view, int position);
    }

}
