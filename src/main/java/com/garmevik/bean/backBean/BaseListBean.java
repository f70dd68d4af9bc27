/*
 * Models one list-style response as an outer holder with a single MessageEntity, and that entity
 * carries status codes, paging counts, double totals and one list per kind of record a response
 * can hold. A caller goes through getMessage() first and then reads only the list getters that
 * match its request, since nothing here links the lists to each other or to the counts. Field
 * initializers supply the defaults, so a new entity reports Code 0, ReturnCode 1, TotalCount "0"
 * and an empty Strangers list, while the remaining lists read null until set. Accessors pass
 * references straight through in both directions, without copying.
 */
package com.garmevik.bean.backBean;

import com.garmevik.bean.AutoPartBean;
import com.garmevik.bean.DictsGroupBean;
import com.garmevik.bean.MerchantBankBean;
import com.garmevik.bean.MyPartBean;
import com.garmevik.bean.OtherStoreItem;
import com.garmevik.bean.QrPayRecordBean;
import com.garmevik.bean.StoresInfoBean;
import com.garmevik.bean.StroeSaleBean;
import com.garmevik.bean.UserStoreBean;
import com.garmevik.bean.bill.PartImgBean;
import com.garmevik.bean.bill.ScreenDescriptionBean;
import com.garmevik.bean.part.CarSeriesListBean;
import com.garmevik.bean.reqbean.ReqTransBean;
import com.garmevik.bean.shopbean.SalePartListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Message has no initializer, so getMessage() on a new holder returns null and a chained call such
 * as getMessage().getCode() throws NullPointerException until setMessage has run.
 */
public class BaseListBean<T> {
    private MessageEntity Message;

    public MessageEntity getMessage() {
        return Message;
    }

    public void setMessage(MessageEntity Message) {
        this.Message = Message;
    }

    /**
     * Declared static, so it can be built on its own with new BaseListBean.MessageEntity(),
     * without any enclosing BaseListBean instance.
     */
    public static class MessageEntity {
        /**
         * Code and ReturnCode are separate status values: no method here copies one into the
         * other, so an entity given only a Code still reports ReturnCode 1 from its initializer.
         */
        private int Code = 0;
        private String RequestID = "";
        private String Page = "";
        /**
         * TotalCount defaults to the text "0", so Integer.parseInt(getTotalCount()) on an
         * untouched entity yields 0, whereas ElseTotalCount below defaults to "" and the same
         * parse on it throws NumberFormatException.
         */
        private String TotalCount = "0";
        private String ElseTotalCount = "";
        /**
         * Audited is text rather than a boolean, so it is checked by string comparison; its ""
         * default matches no non-empty value.
         */
        private String Audited = "";
        private String ImgID = "";
        /**
         * These totals are doubles starting at 0, so sums pick up binary rounding, for example 0.1
         * + 0.2 gives 0.30000000000000004; rounding or formatting is left to whoever displays
         * them.
         */
        private double PrintAmt = 0;
        private double TotalSellAmt = 0;
        private double Profit = 0;
        /**
         * CountSum is text like TotalCount, so combining counts needs parsing first: "2" + "3"
         * concatenates to "23", not 5.
         */
        private String CountSum = "0";

        /**
         * Defaults to 1 rather than Java's 0 for an int, so an entity that never had setReturnCode
         * called reports 1.
         */
        private int ReturnCode = 1;

        /**
         * No initializer, so StockQuantity reads 0 until set, which cannot be told apart from a
         * real quantity of zero.
         */
        private int StockQuantity;
        /**
         * The only list given an initializer: a fresh entity returns an empty, mutable ArrayList
         * here, so add() works without a null check, but setStrangers(null) removes that
         * guarantee.
         */
        private List<AutoPartBean> Strangers = new ArrayList<>();
        /**
         * Seven lists share the element type SalePartListBean (this one, MobileInventoryListGroup,
         * InventoryManageListGroup, UnionInventoriesGroup, MobileAutopartsListGroup,
         * UnionMobileInventoriesGroup and InventoryListFromRepositoryGroup), so the type alone
         * does not say which list a caller holds; the getter has to be chosen by name.
         */
        private List<SalePartListBean> InventoryListGroup;
        private List<InventoriesGroupBean> MobileUpdatedInventoriesGroup;
        private List<SalePartListBean> MobileInventoryListGroup;

        /**
         * The count field sits below its accessors; Java resolves fields regardless of declaration
         * order, so the getter works. It is lower-case, unlike its siblings, and the setter's
         * parameter shadows it, which is why this.count is needed there.
         */
        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        private int count;


        public int getReturnCode() {
            return ReturnCode;
        }

        public void setReturnCode(int returnCode) {
            ReturnCode = returnCode;
        }

        /**
         * Each list from here down has no initializer and reads null until its setter runs.
         */
        private List<CustomerSupplierItemBean> CustomerSupplierListGroup;
        /**
         * The field takes the same name as its element type; Java keeps type names and variable
         * names apart, so List<FinancialsGroup> FinancialsGroup compiles, and in expression
         * context inside this class the bare name means the field. PostsListGroup below does the
         * same.
         */
        private List<FinancialsGroup> FinancialsGroup;
        private List<TransferWareBean> TransferVouchersGroup;
        private List<InventoryBean> VerificationVouchersGroup;
        /**
         * DeliveryMobileVouchersGroup and WarehouseVouchersGroup hold the same element type but
         * are separate fields, so setting one leaves the other as it was.
         */
        private List<DeliveryVoucherInfoBean> DeliveryMobileVouchersGroup;
        private List<DeliveryVoucherInfoBean> WarehouseVouchersGroup;
        private List<FinanceDetaListBean> FinancialDetailsGroup;
        private List<PostsListGroup> PostsListGroup;//职位信息列表
        private List<RoleBean> RolesGroup;//角色信息列表

        private List<LogisticItemBean> LogisticsListGroup;
        private List<SumInventoriesBean> SumInventoriesGroup;

        private List<SalePartListBean> InventoryManageListGroup;
        private List<TeamApplyBean> IMMessageListGroup;
        private List<QrPayRecordBean> PayApiLogsGroup;
        /**
         * BankListGroup and InterBankListGroup also share MerchantBankBean and are independent of
         * each other.
         */
        private List<MerchantBankBean> BankListGroup;
        private List<MerchantBankBean> InterBankListGroup;
        private List<StoresInfoBean> StoreSquareListGroup;//商铺列表
        private List<CarSeriesListBean> CarSeriesListGroup;
        /**
         * A single String rather than a list; it has no default and reads null until
         * setResponseValue runs.
         */
        private String ResponseValue;

        private List<SalePartListBean> UnionInventoriesGroup;//汇总查询
        private List<SalePartListBean> MobileAutopartsListGroup;//配件信息
        private List<PartImgBean> ComponentImageListGroup;
        private List<SalePartListBean> UnionMobileInventoriesGroup;
        private List<ScreenDescriptionBean> DataListGroup;
        private List<DictsGroupBean> DictsGroup;
        private List<OtherStoreItem> StoresGroup;
        private List<SalePartListBean> InventoryListFromRepositoryGroup;
        private List<IndustryListGroupBean> IndustryListGroup;
        private List<ReqTransBean> TransferDetailListGroup;
        /**
         * Uses the same element type as FinancialsGroup but is a separate field, so filling
         * FinancialsGroup does not make this list readable.
         */
        private List<FinancialsGroup> MobileFinancialARAPsGroup;
        private List<InventoriesGroupBean> MobileInventoryNameListGroup;
        private List<FinanceARAPListBean> MobileFinancialARAPDetailsGroup;
        private List<PayMentOrderBean> MobilePayVouchersGroup;
        private List<ReceiveVouchersGroupBean> MobileReceiveVouchersGroup;
        private List<FinanceSumListBean> FinancialDetailsCollectGroup;


        private List<UserStoreBean> LoginUserListGroup;
        private List<SearchStoreNameBean> StoreUserListGroup;
        private List<StroeSaleBean> StoreLoginUserListGroup;

        /**
         * Holds MyPartBean, while the similarly named MobileAutopartsListGroup holds
         * SalePartListBean; the two cannot be swapped without converting elements.
         */
        private List<MyPartBean> AutopartsListGroup;


        /**
         * Getters return the stored reference, so a caller that sorts or clears the returned list
         * changes this entity's own list, and a field that was never set comes back as null.
         */
        public List<QrPayRecordBean> getPayApiLogsGroup() {
            return PayApiLogsGroup;
        }

        public List<MerchantBankBean> getBankListGroup() {
            return BankListGroup;
        }

        public List<StoresInfoBean> getStoreSquareListGroup() {
            return StoreSquareListGroup;
        }

        public List<StroeSaleBean> getStoreLoginUserListGroup() {
            return StoreLoginUserListGroup;
        }

        public List<AutoPartBean> getStrangers() {
            return Strangers;
        }

        /**
         * Replaces the list wholesale; passing null makes getStrangers() return null despite the
         * empty default.
         */
        public void setStrangers(List<AutoPartBean> strangers) {
            Strangers = strangers;
        }

        public String getCountSum() {
            return CountSum;
        }

        public void setCountSum(String countSum) {
            CountSum = countSum;
        }

        public double getPrintAmt() {
            return PrintAmt;
        }

        public void setPrintAmt(double printAmt) {
            PrintAmt = printAmt;
        }

        public int getStockQuantity() {
            return StockQuantity;
        }

        public void setStockQuantity(int stockQuantity) {
            StockQuantity = stockQuantity;
        }

        /**
         * DynamicQty is declared next to its accessors; its setter parameter has the field's exact
         * name, so this.DynamicQty is what reaches the field.
         */
        private int DynamicQty;
        public int getDynamicQty() {
            return DynamicQty;
        }

        public void setDynamicQty(int DynamicQty) {
            this.DynamicQty = DynamicQty;
        }
        private double DyCostAmt;// 动态总价
        /**
         * DyCostAmt is not derived from DynamicQty or any other field here; each is set
         * independently.
         */
        public double getDyCostAmt() {
            return DyCostAmt;
        }

        public void setDyCostAmt(double dyCostAmt) {
            DyCostAmt = dyCostAmt;
        }

        /**
         * TotalSellAmt and Profit are stored as given; nothing here computes Profit from
         * TotalSellAmt or any cost, so they agree only if the caller sets both.
         */
        public double getTotalSellAmt() {
            return TotalSellAmt;
        }

        public void setTotalSellAmt(double totalSellAmt) {
            TotalSellAmt = totalSellAmt;
        }

        public double getProfit() {
            return Profit;
        }

        public void setProfit(double profit) {
            Profit = profit;
        }


        public List<UserStoreBean> getLoginUserListGroup() {
            return LoginUserListGroup;
        }

        public List<CarSeriesListBean> getCarSeriesListGroup() {
            return CarSeriesListGroup;
        }

        public void setCarSeriesListGroup(List<CarSeriesListBean> carSeriesListGroup) {
            CarSeriesListGroup = carSeriesListGroup;
        }

        public void setLoginUserListGroup(List<UserStoreBean> loginUserListGroup) {
            LoginUserListGroup = loginUserListGroup;
        }

        public void setStoreLoginUserListGroup(List<StroeSaleBean> storeLoginUserListGroup) {
            StoreLoginUserListGroup = storeLoginUserListGroup;
        }

        public void setStoreSquareListGroup(List<StoresInfoBean> storeSquareListGroup) {
            StoreSquareListGroup = storeSquareListGroup;
        }

        public void setBankListGroup(List<MerchantBankBean> bankListGroup) {
            BankListGroup = bankListGroup;
        }

        public void setPayApiLogsGroup(List<QrPayRecordBean> payApiLogsGroup) {
            PayApiLogsGroup = payApiLogsGroup;
        }

        public List<MyPartBean> getAutopartsListGroup() {
            return AutopartsListGroup;
        }

        public void setAutopartsListGroup(List<MyPartBean> autopartsListGroup) {
            AutopartsListGroup = autopartsListGroup;
        }

        public List<DeliveryVoucherInfoBean> getWarehouseVouchersGroup() {
            return WarehouseVouchersGroup;
        }

        public List<MerchantBankBean> getInterBankListGroup() {
            return InterBankListGroup;
        }

        public void setInterBankListGroup(List<MerchantBankBean> interBankListGroup) {
            InterBankListGroup = interBankListGroup;
        }

        public void setWarehouseVouchersGroup(List<DeliveryVoucherInfoBean> warehouseVouchersGroup) {
            WarehouseVouchersGroup = warehouseVouchersGroup;
        }

        public List<SalePartListBean> getInventoryListGroup() {
            return InventoryListGroup;
        }

        public void setInventoryListGroup(List<SalePartListBean> inventoryListGroup) {
            InventoryListGroup = inventoryListGroup;
        }

        public List<CustomerSupplierItemBean> getCustomerSupplierListGroup() {
            return CustomerSupplierListGroup;
        }

        public void setCustomerSupplierListGroup(List<CustomerSupplierItemBean> customerSupplierListGroup) {
            CustomerSupplierListGroup = customerSupplierListGroup;
        }

        public List<OtherStoreItem> getStoresGroup() {
            return StoresGroup;
        }

        public void setStoresGroup(List<OtherStoreItem> storesGroup) {
            StoresGroup = storesGroup;
        }

        public List<DictsGroupBean> getDictsGroup() {
            return DictsGroup;
        }

        public void setDictsGroup(List<DictsGroupBean> dictsGroup) {
            DictsGroup = dictsGroup;
        }

        public List<IndustryListGroupBean> getIndustryListGroup() {
            return IndustryListGroup;
        }

        public void setIndustryListGroup(List<IndustryListGroupBean> industryListGroup) {
            IndustryListGroup = industryListGroup;
        }

        public List<PostsListGroup> getPostsListGroup() {
            return PostsListGroup;
        }

        public List<ReqTransBean> getTransferDetailListGroup() {
            return TransferDetailListGroup;
        }

        public void setTransferDetailListGroup(List<ReqTransBean> transferDetailListGroup) {
            TransferDetailListGroup = transferDetailListGroup;
        }

        public List<SalePartListBean> getUnionInventoriesGroup() {
            return UnionInventoriesGroup;
        }

        public void setUnionInventoriesGroup(List<SalePartListBean> unionInventoriesGroup) {
            UnionInventoriesGroup = unionInventoriesGroup;
        }

        public List<InventoriesGroupBean> getMobileInventoryNameListGroup() {
            return MobileInventoryNameListGroup;
        }

        public void setMobileInventoryNameListGroup(List<InventoriesGroupBean> mobileInventoryNameListGroup) {
            MobileInventoryNameListGroup = mobileInventoryNameListGroup;
        }

        public void setPostsListGroup(List<PostsListGroup> postsListGroup) {
            PostsListGroup = postsListGroup;
        }

        public List<SearchStoreNameBean> getStoreUserListGroup() {
            return StoreUserListGroup;
        }

        public void setStoreUserListGroup(List<SearchStoreNameBean> storeUserListGroup) {
            StoreUserListGroup = storeUserListGroup;
        }

        public List<SalePartListBean> getInventoryListFromRepositoryGroup() {
            return InventoryListFromRepositoryGroup;
        }

        public List<PartImgBean> getComponentImageListGroup() {
            return ComponentImageListGroup;
        }

        public void setComponentImageListGroup(List<PartImgBean> componentImageListGroup) {
            ComponentImageListGroup = componentImageListGroup;
        }

        public void setInventoryListFromRepositoryGroup(List<SalePartListBean> inventoryListFromRepositoryGroup) {
            InventoryListFromRepositoryGroup = inventoryListFromRepositoryGroup;
        }

        public List<ScreenDescriptionBean> getDataListGroup() {
            return DataListGroup;
        }

        public void setDataListGroup(List<ScreenDescriptionBean> dataListGroup) {
            DataListGroup = dataListGroup;
        }

        public String getElseTotalCount() {
            return ElseTotalCount;
        }

        public void setElseTotalCount(String elseTotalCount) {
            ElseTotalCount = elseTotalCount;
        }

        public String getAudited() {
            return Audited;
        }

        public String getImgID() {
            return ImgID;
        }

        public void setImgID(String imgID) {
            ImgID = imgID;
        }

        public void setAudited(String audited) {
            Audited = audited;
        }

        public int getCode() {
            return Code;
        }

        /**
         * The parameter shadows the field, so this.Code is required; a bare Code = Code would
         * assign the parameter to itself and leave the field at its old value.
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

        /**
         * Accepts any String including null, which replaces the "0" default, so a later parse of
         * getTotalCount() can then throw.
         */
        public void setTotalCount(String TotalCount) {
            this.TotalCount = TotalCount;
        }


        public List<TeamApplyBean> getIMMessageListGroup() {
            return IMMessageListGroup;
        }

        /**
         * Same shadowing as setCode: the parameter carries the field's name, so the this prefix is
         * what makes the assignment reach the field.
         */
        public void setIMMessageListGroup(List<TeamApplyBean> IMMessageListGroup) {
            this.IMMessageListGroup = IMMessageListGroup;
        }

        public List<SalePartListBean> getMobileInventoryListGroup() {
            return MobileInventoryListGroup;
        }

        public void setMobileInventoryListGroup(List<SalePartListBean> mobileInventoryListGroup) {
            MobileInventoryListGroup = mobileInventoryListGroup;
        }

        public List<SalePartListBean> getInventoryManageListGroup() {
            return InventoryManageListGroup;
        }

        public void setInventoryManageListGroup(List<SalePartListBean> inventoryManageListGroup) {
            InventoryManageListGroup = inventoryManageListGroup;
        }

        public List<SalePartListBean> getUnionMobileInventoriesGroup() {
            return UnionMobileInventoriesGroup;
        }

        public void setUnionMobileInventoriesGroup(List<SalePartListBean> unionMobileInventoriesGroup) {
            UnionMobileInventoriesGroup = unionMobileInventoriesGroup;
        }

        public List<SalePartListBean> getMobileAutopartsListGroup() {
            return MobileAutopartsListGroup;
        }

        public void setMobileAutopartsListGroup(List<SalePartListBean> mobileAutopartsListGroup) {
            MobileAutopartsListGroup = mobileAutopartsListGroup;
        }

        public List<SumInventoriesBean> getSumInventoriesGroup() {
            return SumInventoriesGroup;
        }

        public void setSumInventoriesGroup(List<SumInventoriesBean> sumInventoriesGroup) {
            SumInventoriesGroup = sumInventoriesGroup;
        }

        public List<TransferWareBean> getTransferVouchersGroup() {
            return TransferVouchersGroup;
        }

        public void setTransferVouchersGroup(List<TransferWareBean> transferVouchersGroup) {
            TransferVouchersGroup = transferVouchersGroup;
        }

        public List<InventoryBean> getVerificationVouchersGroup() {
            return VerificationVouchersGroup;
        }

        public void setVerificationVouchersGroup(List<InventoryBean> verificationVouchersGroup) {
            VerificationVouchersGroup = verificationVouchersGroup;
        }

        public List<DeliveryVoucherInfoBean> getDeliveryMobileVouchersGroup() {
            return DeliveryMobileVouchersGroup;
        }

        public void setDeliveryMobileVouchersGroup(List<DeliveryVoucherInfoBean> deliveryMobileVouchersGroup) {
            DeliveryMobileVouchersGroup = deliveryMobileVouchersGroup;
        }

        public List<LogisticItemBean> getLogisticsListGroup() {
            return LogisticsListGroup;
        }

        public void setLogisticsListGroup(List<LogisticItemBean> logisticsListGroup) {
            LogisticsListGroup = logisticsListGroup;
        }


        public List<FinancialsGroup> getFinancialsGroup() {
            return FinancialsGroup;
        }

        /**
         * Here the parameter name differs in case from the field, so the unqualified
         * FinancialsGroup on the left resolves to the field.
         */
        public void setFinancialsGroup(List<FinancialsGroup> financialsGroup) {
            FinancialsGroup = financialsGroup;
        }

        public List<FinanceSumListBean> getFinancialDetailsCollectGroup() {
            return FinancialDetailsCollectGroup;

        }

        public void setFinancialDetailsCollectGroup(List<FinanceSumListBean> financialDetailsCollectGroup) {
            FinancialDetailsCollectGroup = financialDetailsCollectGroup;
        }

        public List<FinanceDetaListBean> getFinancialDetailsGroup() {
            return FinancialDetailsGroup;
        }

        public void setFinancialDetailsGroup(List<FinanceDetaListBean> financialDetailsGroup) {
            FinancialDetailsGroup = financialDetailsGroup;
        }

        public List<ReceiveVouchersGroupBean> getMobileReceiveVouchersGroup() {
            return MobileReceiveVouchersGroup;
        }

        public void setMobileReceiveVouchersGroup(List<ReceiveVouchersGroupBean> mobileReceiveVouchersGroup) {
            MobileReceiveVouchersGroup = mobileReceiveVouchersGroup;
        }


        public List<FinancialsGroup> getMobileFinancialARAPsGroup() {
            return MobileFinancialARAPsGroup;
        }

        public void setMobileFinancialARAPsGroup(List<FinancialsGroup> mobileFinancialARAPsGroup) {
            MobileFinancialARAPsGroup = mobileFinancialARAPsGroup;
        }

        public List<FinanceARAPListBean> getMobileFinancialARAPDetailsGroup() {
            return MobileFinancialARAPDetailsGroup;
        }

        public void setMobileFinancialARAPDetailsGroup(List<FinanceARAPListBean> mobileFinancialARAPDetailsGroup) {
            MobileFinancialARAPDetailsGroup = mobileFinancialARAPDetailsGroup;
        }

        public List<PayMentOrderBean> getMobilePayVouchersGroup() {
            return MobilePayVouchersGroup;
        }

        public void setMobilePayVouchersGroup(List<PayMentOrderBean> mobilePayVouchersGroup) {
            MobilePayVouchersGroup = mobilePayVouchersGroup;
        }

        /**
         * MobileUpdatedInventoriesGroup shares InventoriesGroupBean with
         * MobileInventoryNameListGroup; the two are stored and set separately.
         */
        public List<InventoriesGroupBean> getMobileUpdatedInventoriesGroup() {
            return MobileUpdatedInventoriesGroup;
        }

        public void setMobileUpdatedInventoriesGroup(List<InventoriesGroupBean> mobileUpdatedInventoriesGroup) {
            MobileUpdatedInventoriesGroup = mobileUpdatedInventoriesGroup;
        }

        public String getResponseValue() {
            return ResponseValue;
        }

        public void setResponseValue(String responseValue) {
            ResponseValue = responseValue;
        }



        public List<RoleBean> getRolesGroup() {
            return RolesGroup;
        }

        /**
         * The setter keeps the passed list itself, so later edits the caller makes to that list
         * show up through getRolesGroup().
         */
        public void setRolesGroup(List<RoleBean> rolesGroup) {
            RolesGroup = rolesGroup;
        }

    }
}
