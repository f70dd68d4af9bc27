/*
 * Builds the brand picker list as one flat sequence of City items, where each item's type field
 * picks its row: a brand row with name and icon, a row holding a four-column grid of hot brands,
 * or a letter header row. The hot grid is a nested HotAdapter fed from the hotDatas list given at
 * construction. Its item clicks are passed out through the listener set with
 * setOnItemClickLitener. getLetterPosition lets an index bar jump to the header row for a letter,
 * using the same pys keys the header rows display.
 */
package com.garmevik.adapter.epc;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

import com.garmevik.bean.epc.City;
import com.garmevik.bean.epc.Hot;
import com.garmevik.mobile.R;
import com.garmevik.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends BaseTurboAdapter<City, BaseViewHolder> {

    private List<City> cityList=new ArrayList<>();
    private List<Hot> hotDatas;
    private OnHotItemClickLitener mHotOnItemClickLitener;
    private HotAdapter hotAdapter;

        public CityAdapter(Context context) {
            super(context);
        }

        public CityAdapter(Context context, List<City> datas, List<Hot> hotDatas) {
            super(context, datas);
            this.hotDatas=hotDatas;
        }

    @Override
    protected int getDefItemViewType(int position) {
        // The item's type is used directly as the view type: 0 is a brand row, 2 is the hot grid,
        // and any other value, such as 1, is a header row.
        return getItem(position).type;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new CityHolder(inflateItemView(R.layout.item_city, parent));
        } else if (viewType == 2) {
            return new HotHolder(inflateItemView(R.layout.item_gridview, parent));
        }
        return new PinnedHolder(inflateItemView(R.layout.item_pinned_header, parent));
    }

        @Override
        protected void convert(BaseViewHolder holder, final City city) {
            if (holder instanceof CityHolder) {
                CityHolder cityHolder = (CityHolder) holder;
                cityHolder.city_name.setText(city.brandName);
                // The icon URL is the fixed prefix with brandIcon appended as is.
                GlideUtils.loadImage(mContext, "http://www.brand-icons.example/icons/brand_icons/" + city.brandIcon,cityHolder.imageView);
            } else if (holder instanceof HotHolder) {
                // The inner grid adapter is built on the first bind of each hot row holder. Later
                // binds of that holder return here and keep that adapter and the hotDatas list it was given.
                HotHolder hotHolder = (HotHolder) holder;
                if (hotAdapter != null && hotHolder.recyclerView.getAdapter() == hotAdapter) {
                    return;
                }
                hotHolder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
                hotAdapter = new HotAdapter(mContext, hotDatas);
                hotHolder.recyclerView.setAdapter(hotAdapter);
                hotAdapter.setOnItemClickLitener(new HotAdapter.OnItemClickLitener() {
                    @Override
                    public void onItemClick(View view, int hotDatasPostion) {
                        // The outer listener is read when a click happens, not when the grid is
                        // built, so a listener set after the first bind still receives clicks;
                        // with none set, clicks are dropped.
                        if (mHotOnItemClickLitener != null){
                            mHotOnItemClickLitener.onItemClick(view,hotDatasPostion);
                        }
                    }
                });
            } else if (holder instanceof PinnedHolder) {
                // A pys of "0" marks the hot section header and shows 热门; otherwise only the first
                // character is shown, so pys needs at least one character.
                String tipString = city.pys.equals("0") ? "热门" : city.pys.substring(0, 1);
                ((PinnedHolder) holder).city_tip.setText(tipString);
            }
        }

    public int getLetterPosition(String letter) {
        // The index bar's 热 entry maps to "0", the pys key of the hot section header.
        if (letter.equals("热")) {
            letter = "0";
        }
        // Linear scan that returns the first header row (type 1) whose pys equals the letter
        // exactly, skipping brand and grid rows. For example, with rows [header "0", hot grid,
        // header "A", brand, header "B"], "B" gives 4 and "C" gives -1.
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).type == 1) {
                if (getData().get(i).pys.equals(letter)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void setOnItemClickLitener(OnHotItemClickLitener onItemClickLitener) {
        mHotOnItemClickLitener = onItemClickLitener;
    }

    public interface OnHotItemClickLitener {
        void onItemClick(View view, int position);
    }
    // 热门品牌
    class HotHolder extends BaseViewHolder{
        //展示热门品牌的RecyclerView
        RecyclerView recyclerView;
        public HotHolder(View itemView) {
            super(itemView);
            recyclerView = findViewById(R.id.function_recycle);
        }
    }

    //首字母
    class PinnedHolder extends BaseViewHolder{

        TextView city_tip;
        public PinnedHolder(View itemView) {
            super(itemView);
            city_tip = findViewById(R.id.city_tip);
        }
    }

    //具体品牌
    class CityHolder extends BaseViewHolder{
        ImageView imageView;
        TextView city_name;
        public CityHolder(View itemView) {
            super(itemView);
            imageView = findViewById(R.id.city_img);
            city_name = findViewById(R.id.city_name);
        }
    }
    }
