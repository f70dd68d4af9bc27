/*
 * Adapts the caller's list of SaleUserMoneyBean to a list widget, keeping that list by reference
 * rather than copying it. getCount gives the number of rows. getView inflates item_sale_user_money
 * only when no recycled row is offered, keeps its three child views in a ViewHolder set as the
 * row's tag, and then writes the bean at that position into them.
 */
package com.garmevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garmevik.bean.SaleUserMoneyBean;
import com.garmevik.mobile.R;

import java.util.List;

/**
 * Legend rows under the sales pie chart: a swatch in the slice's colour (iRgb holds the colour
 * resource), the salesperson with the share (strUser), and the amount (strMoney).
 */
public class SaleUserMoneyAdapter extends BaseAdapter {

    private Context mContext;
    private List<SaleUserMoneyBean> mList;

    public SaleUserMoneyAdapter(Context context, List<SaleUserMoneyBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the widget has no positions to ask getView or getItem
        // for.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow positions and not beans when the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sale_user_money, parent, false);
            holder = new ViewHolder();
            holder.viewColor = convertView.findViewById(R.id.item_sale_user_money_color);
            holder.textUser = (TextView) convertView.findViewById(R.id.item_sale_user_money_user);
            holder.textMoney = (TextView) convertView.findViewById(R.id.item_sale_user_money_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SaleUserMoneyBean bean = mList.get(position);
        // getColor resolves the resource id on every bind and throws Resources.NotFoundException
        // if iRgb is not a colour resource.
        holder.viewColor.setBackgroundColor(mContext.getResources().getColor(bean.getiRgb()));
        holder.textUser.setText(bean.getStrUser());
        holder.textMoney.setText(bean.getStrMoney());
        return convertView;
    }

    private static class ViewHolder {
        View viewColor;
        TextView textUser;
        TextView textMoney;
    }
}
