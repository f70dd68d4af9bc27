package com.garmevik.bean.shopbean;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of the first-level car brands from goodsbrand/listByPinYin: the brands ("clist")
 * that share a pinyin initial.
 */
public class GoodsbrandListEntity {

    private List<ShopBrandListBean> clist = new ArrayList<>();

    public List<ShopBrandListBean> getClist() {
        return clist;
    }

    public void setClist(List<ShopBrandListBean> clist) {
        this.clist = clist;
    }
}
