/*
 * Holds the data of one voucher row: text fields such as VoucherCode, Customer and Audited, float
 * money fields such as Amount, CostAmt and Profit, and two nested InventoriesGroupBean objects.
 * Every member is a plain getter or setter with no checks, so Profit and ProfitRate are whatever
 * the caller set and are not computed from Amount and CostAmt. Most strings start empty and the
 * numbers at zero, so a new instance can be read without null checks except for Id.
 */
package com.garmevik.bean.backBean;

public class SalePartBean {
    /**
     * Id has no initializer, unlike the other strings, so it is null until setId is called.
     */
    private String Id; // 列表ID
    private String VoucherCode = ""; // 单据号
    private String OccurTime = ""; // 发货时间
    private String Customer = ""; // 客户
    private String Contractor = ""; // 承包人
    private String Mobile = ""; // 对方电话
    private String Sales = ""; // 推销员
    private String Operator = ""; // 经手人
    private String Introducer = ""; // 介绍人
    private String PayType = ""; // 支付方式
    private String ReceiptType = ""; // 票证类型
    private String FetchType = ""; // 提货方式
    /**
     * Amount through ProfitRate are single-precision floats starting at 0; a float keeps about
     * seven significant digits, so a value set here reads back only to that precision.
     */
    private float Amount = 0; // 金额
    private float PrintAmt = 0; // 打印金额
    private float CostAmt = 0; // 销售成本
    private float FeeCostPrice = 0; // 本次成本
    private float Profit = 0; // 毛利
    private float ProfitRate = 0; // 销售毛利率
    /**
     * PrintTimes is kept as a string, so a count must be parsed by the caller before any
     * arithmetic.
     */
    private String PrintTimes = ""; // 次数
    private String Audited = ""; // 审核状态
    /**
     * Auditor starts as a single space rather than empty, so isEmpty() on a new bean returns false
     * for this field while it returns true for the other empty-string fields.
     */
    private String Auditor = " "; // 审核人
    private String Memo = ""; // 备注
    private String Freight = ""; // 运费
    private String AuditTime = ""; // 审核时间
    /**
     * ProfitUTax and ProfitRateUTax are strings that start as "0", whereas Profit and ProfitRate
     * are floats; callers reading both forms must convert between them themselves.
     */
    private String ProfitUTax = "0";
    private String ProfitRateUTax = "0";
    /**
     * These three float fields start at 0 and nothing here ties them to CostAmt or FeeCostPrice;
     * each is set separately.
     */
    private float CostMoneyUTax = 0;
    private float FeeCostMoneyUTax = 0;
    private float FeeCostAmt = 0;
    private String Supplier = "";
    private String ShippingCharge = "";
    /**
     * Both nested groups are created with the bean, so their getters return a non-null object on a
     * new instance; a setter can still replace one with null.
     */
    private InventoriesGroupBean DeliveryVoucherDetail = new InventoriesGroupBean();
    private InventoriesGroupBean WarehouseVoucherDetail = new InventoriesGroupBean();

    public String getId() {
        return Id;
    }

    /**
     * Replaces Id with the argument as given, null included.
     */
    public void setId(String id) {
        Id = id;
    }

    public String getShippingCharge() {
        return ShippingCharge;
    }

    public void setShippingCharge(String shippingCharge) {
        ShippingCharge = shippingCharge;
    }

    public String getSupplier() {
        return Supplier;
    }

    public void setSupplier(String supplier) {
        Supplier = supplier;
    }

    public float getFeeCostAmt() {
        return FeeCostAmt;
    }

    public void setFeeCostAmt(float feeCostAmt) {
        FeeCostAmt = feeCostAmt;
    }

    public float getCostMoneyUTax() {
        return CostMoneyUTax;
    }

    public void setCostMoneyUTax(float costMoneyUTax) {
        CostMoneyUTax = costMoneyUTax;
    }

    public float getFeeCostMoneyUTax() {
        return FeeCostMoneyUTax;
    }

    public void setFeeCostMoneyUTax(float feeCostMoneyUTax) {
        FeeCostMoneyUTax = feeCostMoneyUTax;
    }

    public String getProfitUTax() {
        return ProfitUTax;
    }

    public void setProfitUTax(String profitUTax) {
        ProfitUTax = profitUTax;
    }

    public String getProfitRateUTax() {
        return ProfitRateUTax;
    }

    public void setProfitRateUTax(String profitRateUTax) {
        ProfitRateUTax = profitRateUTax;
    }

    public float getCostAmt() {
        return CostAmt;
    }

    public void setCostAmt(float costAmt) {
        CostAmt = costAmt;
    }

    public float getFeeCostPrice() {
        return FeeCostPrice;
    }

    public void setFeeCostPrice(float feeCostPrice) {
        FeeCostPrice = feeCostPrice;
    }

    public float getProfit() {
        return Profit;
    }

    public void setProfit(float profit) {
        Profit = profit;
    }

    public float getProfitRate() {
        return ProfitRate;
    }

    public void setProfitRate(float profitRate) {
        ProfitRate = profitRate;
    }

    public String getVoucherCode() {
        return VoucherCode;
    }

    public void setVoucherCode(String voucherCode) {
        VoucherCode = voucherCode;
    }

    public String getOccurTime() {
        return OccurTime;
    }

    public void setOccurTime(String occurTime) {
        OccurTime = occurTime;
    }

    public String getCustomer() {
        return Customer;
    }

    public void setCustomer(String customer) {
        Customer = customer;
    }

    public String getContractor() {
        return Contractor;
    }

    public void setContractor(String contractor) {
        Contractor = contractor;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getSales() {
        return Sales;
    }

    public void setSales(String sales) {
        Sales = sales;
    }

    public String getOperator() {
        return Operator;
    }

    public void setOperator(String operator) {
        Operator = operator;
    }

    public String getIntroducer() {
        return Introducer;
    }

    public void setIntroducer(String introducer) {
        Introducer = introducer;
    }

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String payType) {
        PayType = payType;
    }

    public String getReceiptType() {
        return ReceiptType;
    }

    public void setReceiptType(String receiptType) {
        ReceiptType = receiptType;
    }

    public String getFetchType() {
        return FetchType;
    }

    public void setFetchType(String fetchType) {
        FetchType = fetchType;
    }

    /**
     * Returns the stored value as set; nothing in this class keeps Amount equal to PrintAmt or to
     * any sum of detail lines.
     */
    public float getAmount() {
        return Amount;
    }

    public void setAmount(float amount) {
        Amount = amount;
    }

    public float getPrintAmt() {
        return PrintAmt;
    }

    public void setPrintAmt(float printAmt) {
        PrintAmt = printAmt;
    }

    public String getPrintTimes() {
        return PrintTimes;
    }

    public void setPrintTimes(String printTimes) {
        PrintTimes = printTimes;
    }

    public String getAudited() {
        return Audited;
    }

    public void setAudited(String audited) {
        Audited = audited;
    }

    public String getAuditor() {
        return Auditor;
    }

    public void setAuditor(String auditor) {
        Auditor = auditor;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }

    public String getFreight() {
        return Freight;
    }

    public void setFreight(String freight) {
        Freight = freight;
    }

    public String getAuditTime() {
        return AuditTime;
    }

    public void setAuditTime(String auditTime) {
        AuditTime = auditTime;
    }

    /**
     * Returns the live nested object, not a copy, so changes made on it change this bean.
     */
    public InventoriesGroupBean getDeliveryVoucherDetail() {
        return DeliveryVoucherDetail;
    }

    /**
     * Stores the given object itself, so the bean and the caller share one InventoriesGroupBean
     * and later edits through either are seen by both.
     */
    public void setDeliveryVoucherDetail(InventoriesGroupBean deliveryVoucherDetail) {
        DeliveryVoucherDetail = deliveryVoucherDetail;
    }

    public InventoriesGroupBean getWarehouseVoucherDetail() {
        return WarehouseVoucherDetail;
    }

    public void setWarehouseVoucherDetail(InventoriesGroupBean warehouseVoucherDetail) {
        WarehouseVoucherDetail = warehouseVoucherDetail;
    }
}
