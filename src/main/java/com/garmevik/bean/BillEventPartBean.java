package com.garmevik.bean;

import com.garmevik.bean.backBean.InventoriesGroupBean;

/**
 * Carries a tab position, an InventoriesGroupBean and an edit flag together; there is no
 * no-argument constructor, so one of the two shown must be used.
 */
public class BillEventPartBean {
    private int tabPosition;
    private InventoriesGroupBean groupBean;
    private boolean isEdit;

    public int getTabPosition() {
        return tabPosition;
    }

    public void setTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
    }

    public InventoriesGroupBean getGroupBean() {
        return groupBean;
    }

    public void setGroupBean(InventoriesGroupBean groupBean) {
        this.groupBean = groupBean;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    /**
     * isEdit keeps its default false here; use the three-argument constructor to set it.
     */
    public BillEventPartBean(int tabPosition, InventoriesGroupBean groupBean) {
        this.tabPosition = tabPosition;
        this.groupBean = groupBean;
    }

    public BillEventPartBean(boolean isEdit, int tabPosition, InventoriesGroupBean groupBean) {
        this.isEdit = isEdit;
        this.tabPosition = tabPosition;
        this.groupBean = groupBean;
    }
}
