package com.garmevik.bean.shopbean;

import java.util.List;

/**
 * Reply of the shop call dealer/myShop: one page of the dealer's goods on sale,
 * {"goodsSaleList":[{goods}, ...]}.
 */
public class ShopMyBean {

    private List<ShopGoodsBean> goodsSaleList;

    public List<ShopGoodsBean> getGoodsSaleList() {
        return goodsSaleList;
    }

    public void setGoodsSaleList(List<ShopGoodsBean> goodsSaleList) {
        this.goodsSaleList = goodsSaleList;
    }
}
