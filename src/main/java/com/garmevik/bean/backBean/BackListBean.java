/*
 * Carries one flat result record with no wrapper object: an int status code, a request ID, paging
 * values and AR and AP values held as strings, a float NeedAmount, and seven lists whose element
 * types include WareHouseBean, StockLocationBean, UserBean and ComponentsGroupBean. No field has
 * an initializer, so a fresh instance reads Code 0, NeedAmount 0.0 and null for each String and
 * List until its setter runs. Getters return the stored reference and setters keep the one passed
 * in, so editing a returned list edits this bean's own state.
 */
package com.garmevik.bean.backBean;

import java.util.List;

public class BackListBean {

    private String AP;
    private String AR;
    private int Code;
    /**
     * Page, PageCount and TotalCount are text, so numeric paging needs parsing, and
     * Integer.parseInt on a value that was never set throws NumberFormatException because the
     * field is still null.
     */
    private String Page;
    private String PageCount;
    /**
     * Stored as a float, which keeps about seven significant digits: 1234567.89f reads back as
     * 1234567.9.
     */
    private float NeedAmount;
    private String TotalCount;
    private String RequestID;
    private List<FinancialsGroupBean> FinancialsGroup;
    private List<InventoriesGroupBean> MobileInventoriesGroup;
    private List<PartsDictBean> MobileDictsWEBGroup;
    private List<WareHouseBean> RepositoryListGroup;
    private List<StockLocationBean> LocationsGroup;
    private List<UserBean> MobileLoginUserListGroup;
    private List<ComponentsGroupBean> ComponentsGroup;
    public List<ComponentsGroupBean> getComponentsGroup() {
        return ComponentsGroup;
    }

    /**
     * The parameter differs from the field only in case, so the plain assignment reaches the field
     * without a this prefix.
     */
    public void setComponentsGroup(List<ComponentsGroupBean> componentsGroup) {
        ComponentsGroup = componentsGroup;
    }
    public int getCode() {
        return Code;
    }

    /**
     * The parameter shadows the field, so this.Code is required; without it the parameter would be
     * assigned to itself and Code would not change.
     */
    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getRequestID() {
        return RequestID;
    }

    public void setRequestID(String RequestID) {
        this.RequestID = RequestID;
    }

    public String getPage() {
        return Page;
    }

    public void setPage(String Page) {
        this.Page = Page;
    }

    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String TotalCount) {
        this.TotalCount = TotalCount;
    }

    public String getAR() {
        return AR;
    }

    public void setAR(String AR) {
        this.AR = AR;
    }

    public String getAP() {
        return AP;
    }

    public void setAP(String AP) {
        this.AP = AP;
    }

    public float getNeedAmount() {
        return NeedAmount;
    }

    public void setNeedAmount(float NeedAmount) {
        this.NeedAmount = NeedAmount;
    }

    public String getPageCount() {
        return PageCount;
    }

    public void setPageCount(String PageCount) {
        this.PageCount = PageCount;
    }

    public List<FinancialsGroupBean> getFinancialsGroup() {
        return FinancialsGroup;
    }

    public void setFinancialsGroup(List<FinancialsGroupBean> FinancialsGroup) {
        this.FinancialsGroup = FinancialsGroup;
    }
    public List<InventoriesGroupBean> getMobileInventoriesGroup() {
        return MobileInventoriesGroup;
    }
    public void setMobileInventoriesGroup(List<InventoriesGroupBean> MobileInventoriesGroup) {
        this.MobileInventoriesGroup = MobileInventoriesGroup;
    }
    public List<PartsDictBean> getMobileDictsWEBGroup() {
        return MobileDictsWEBGroup;
    }
    public void setMobileDictsWEBGroup(List<PartsDictBean> MobileDictsWEBGroup) {
        this.MobileDictsWEBGroup = MobileDictsWEBGroup;
    }

    public List<WareHouseBean> getRepositoryListGroup() {
        return RepositoryListGroup;
    }

    public void setRepositoryListGroup(List<WareHouseBean> RepositoryListGroup) {
        this.RepositoryListGroup = RepositoryListGroup;
    }

    public List<StockLocationBean> getLocationsGroup() {
        return LocationsGroup;
    }

    public void setLocationsGroup(List<StockLocationBean> LocationsGroup) {
        this.LocationsGroup = LocationsGroup;
    }

    public List<UserBean> getMobileLoginUserListGroup() {
        return MobileLoginUserListGroup;
    }

    public void setMobileLoginUserListGroup(List<UserBean> MobileLoginUserListGroup) {
        this.MobileLoginUserListGroup = MobileLoginUserListGroup;
    }

}
