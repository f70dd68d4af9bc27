/*
 * Wraps a DeliveryVoucherInfoBean as a SectionEntity, so that one sectioned list can mix header
 * rows and item rows.
 */
package com.garmevik.bean.bill;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.garmevik.bean.backBean.DeliveryVoucherInfoBean;

public class SaleOrderListItem1Bean extends SectionEntity<DeliveryVoucherInfoBean> {

    /**
     * Builds a header row that carries only its header text and no bean.
     */
    public SaleOrderListItem1Bean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * Builds an item row that holds the given bean.
     */
    public SaleOrderListItem1Bean(DeliveryVoucherInfoBean bean) {
        super(bean);
    }
}
