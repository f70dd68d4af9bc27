/*
 * Wraps lists of goods classification and brand entities into ISelectAble items, one per input
 * element and in the same order, for use with the bomchoice selection types. Each method fills a
 * new ArrayList with anonymous adapters that capture their entity and read its name and id on
 * every call, so later changes to an entity show through. An empty input gives an empty list, and
 * a null input list throws NullPointerException as soon as the loop starts.
 */
package com.garmevik.utils;

import com.telbefen.bomchoice.ISelectAble;
import com.garmevik.bean.shopbean.ChildListEntity;
import com.garmevik.bean.shopbean.GoodsClassifyTreeEntity;
import com.garmevik.bean.shopbean.GoodsTwoBrandEntity;
import com.garmevik.bean.shopbean.ShopBrandFourBean;
import com.garmevik.bean.shopbean.ShopBrandListBean;

import java.util.ArrayList;
import java.util.List;

public class PartTypeUtils {
    /**
     * Top level of the classification tree: names come from getClassifyName and ids from getId on
     * each GoodsClassifyTreeEntity.
     */
    public static  List<ISelectAble> onListOne(List<GoodsClassifyTreeEntity> list) {
        List<ISelectAble> resources = new ArrayList<>();
        for (final GoodsClassifyTreeEntity enti : list) {
            // The entity is held by reference, not read here, so a null element in the list does
            // not fail at this point; it throws only when getName or getId is later called on its
            // adapter.
            resources.add(new ISelectAble() {
                @Override
                public String getName() {
                    return enti.getClassifyName();
                }

                @Override
                public int getId() {
                    return enti.getId();
                }

                @Override
                public Object getArg() {
                    // Returns the anonymous adapter itself, so a caller reading getArg gets an
                    // ISelectAble back, not the source entity.
                    return this;
                }
            });
        }
        return resources;
    }

    /**
     * Same mapping as onListOne, applied to ChildListEntity items.
     */
    public static  List<ISelectAble> onListTwo(List<ChildListEntity> list) {
        List<ISelectAble> resources = new ArrayList<>();
        for (final ChildListEntity enti : list) {
            resources.add(new ISelectAble() {
                @Override
                public String getName() {
                    return enti.getClassifyName();
                }

                @Override
                public int getId() {
                    return enti.getId();
                }

                @Override
                public Object getArg() {
                    return this;
                }
            });
        }
        return resources;
    }

    /**
     * Body matches onListTwo line for line, so the same input gives equal names and ids, built
     * into new adapter objects.
     */
    public static  List<ISelectAble> onListThree(List<ChildListEntity> list) {
        List<ISelectAble> resources = new ArrayList<>();
        for (final ChildListEntity enti : list) {
            resources.add(new ISelectAble() {
                @Override
                public String getName() {
                    return enti.getClassifyName();
                }

                @Override
                public int getId() {
                    return enti.getId();
                }

                @Override
                public Object getArg() {
                    return this;
                }
            });
        }
        return resources;
    }

    /**
     * Brand lists take their name from getBrandName instead of getClassifyName; ids still come
     * from getId.
     */
    public static  List<ISelectAble> onOneListBrand(List<ShopBrandListBean> list) {
        List<ISelectAble> resources = new ArrayList<>();
        for (final ShopBrandListBean entity : list) {
            resources.add(new ISelectAble() {
                @Override
                public String getName() {
                    return entity.getBrandName();
                }

                @Override
                public int getId() {
                    return entity.getId();
                }

                @Override
                public Object getArg() {
                    return this;
                }
            });
        }
        return resources;
    }
    /**
     * Same brand mapping for the GoodsBrandListEntity type nested in GoodsTwoBrandEntity.
     */
    public static  List<ISelectAble> onTwoListBrand(List<GoodsTwoBrandEntity.GoodsBrandListEntity> list) {
        List<ISelectAble> resources = new ArrayList<>();
        for (final GoodsTwoBrandEntity.GoodsBrandListEntity entity : list) {
            resources.add(new ISelectAble() {
                @Override
                public String getName() {
                    return entity.getBrandName();
                }

                @Override
                public int getId() {
                    return entity.getId();
                }

                @Override
                public Object getArg() {
                    return this;
                }
            });
        }
        return resources;
    }
    /**
     * Same brand mapping for the GoodsBrandListEntity type nested in ShopBrandFourBean.
     */
    public static  List<ISelectAble> onFourListBrand(List<ShopBrandFourBean.GoodsBrandListEntity> list) {
        List<ISelectAble> resources = new ArrayList<>();
        for (final ShopBrandFourBean.GoodsBrandListEntity entity : list) {
            resources.add(new ISelectAble() {
                @Override
                public String getName() {
                    return entity.getBrandName();
                }

                @Override
                public int getId() {
                    return entity.getId();
                }

                @Override
                public Object getArg() {
                    return this;
                }
            });
        }
        return resources;
    }
    /**
     * Handles the ChildListEntity nested one level below the type that onFourListBrand takes.
     */
    public static  List<ISelectAble> onFiveListBrand(List<ShopBrandFourBean.GoodsBrandListEntity.ChildListEntity> list) {
        List<ISelectAble> resources = new ArrayList<>();
        for (final ShopBrandFourBean.GoodsBrandListEntity.ChildListEntity entity : list) {
            resources.add(new ISelectAble() {
                @Override
                public String getName() {
                    return entity.getBrandName();
                }

                @Override
                public int getId() {
                    return entity.getId();
                }

                @Override
                public Object getArg() {
                    return this;
                }
            });
        }
        return resources;
    }
}
