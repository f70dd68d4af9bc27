/*
 * Carries one part's stock figures for a store: identifying text, current Quantity, DynamicQty,
 * CostPrice, Amount and CostAmt. Strings start empty and numbers at 0, and each getter returns
 * what was last set. The amounts are stored, not calculated.
 */
package com.garmevik.bean.backBean;

/**
 * Shares the part fields of InventoryDetaListBean, but has Store, DynamicQty, Amount and CostAmt
 * in place of that class's id, location and VerifyQty fields.
 */
public class InventoryDetailBean {


    /**
     * Store : 仓库
     * ComponentCode : 编码
     * ComponentName : 名称
     * Brand : 牌子
     * Unit : 单位
     * Origin : 产地
     * VehicleBrand : 车牌
     * VehicleMode : 车型
     * Quantity : 现存数量

     * DynamicQty : 差异数量

     * CostPrice : 成本价
     * Amount : 现存金额

     * CostAmt : 快照成本金额
     */

    private String Store = "";
    private String ComponentCode = "";
    private String ComponentName = "";
    private String Brand = "";
    private String Unit = "";
    private String Origin = "";
    private String VehicleBrand = "";
    private String VehicleMode = "";
    private int Quantity = 0;
    /**
     * DynamicQty is independent of Quantity; setting one leaves the other unchanged.
     */
    private int DynamicQty = 0;
    private float CostPrice = 0;
    /**
     * Amount is not computed from Quantity and CostPrice: with Quantity 14 and CostPrice 223,
     * Amount stays 0 until setAmount(3122f) or another value is set.
     */
    private float Amount = 0;
    /**
     * CostAmt is a separate float with no link to Amount; the two can differ, and nothing here
     * reconciles them.
     */
    private float CostAmt = 0;

    public String getStore() {
        return Store;
    }

    public void setStore(String Store) {
        this.Store = Store;
    }

    public String getComponentCode() {
        return ComponentCode;
    }

    public void setComponentCode(String ComponentCode) {
        this.ComponentCode = ComponentCode;
    }

    public String getComponentName() {
        return ComponentName;
    }

    public void setComponentName(String ComponentName) {
        this.ComponentName = ComponentName;
    }

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String Brand) {
        this.Brand = Brand;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String Unit) {
        this.Unit = Unit;
    }

    public String getOrigin() {
        return Origin;
    }

    public void setOrigin(String Origin) {
        this.Origin = Origin;
    }

    public String getVehicleBrand() {
        return VehicleBrand;
    }

    public void setVehicleBrand(String VehicleBrand) {
        this.VehicleBrand = VehicleBrand;
    }

    public String getVehicleMode() {
        return VehicleMode;
    }

    public void setVehicleMode(String VehicleMode) {
        this.VehicleMode = VehicleMode;
    }

    public int getQuantity() {
        return Quantity;
    }

    public void setQuantity(int Quantity) {
        this.Quantity = Quantity;
    }

    public int getDynamicQty() {
        return DynamicQty;
    }

    public void setDynamicQty(int DynamicQty) {
        this.DynamicQty = DynamicQty;
    }

    public float getCostPrice() {
        return CostPrice;
    }

    public void setCostPrice(float CostPrice) {
        this.CostPrice = CostPrice;
    }

    public float getAmount() {
        return Amount;
    }
    public float getCostAmt() {
        return CostAmt;
    }

    public void setCostAmt(float costAmt) {
        CostAmt = costAmt;
    }

    /**
     * setAmount sits after the CostAmt accessors but pairs with getAmount above.
     */
    public void setAmount(float Amount) {
        this.Amount = Amount;
    }
}
