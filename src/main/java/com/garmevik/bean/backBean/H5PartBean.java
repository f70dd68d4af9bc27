/*
 * Wraps one parts record for transfer: an int type code sits beside a DataEntity holding text
 * identifiers, a quantity and several prices. Both classes implement Serializable, so a whole
 * H5PartBean can be written out together with its record. type and data are set separately, and
 * data is null until setData runs, so reading fields through getData() on a fresh instance throws
 * NullPointerException. Inside DataEntity each getter returns its field and each setter overwrites
 * it, with no checks and no field derived from another.
 */
package com.garmevik.bean.backBean;

import java.io.Serializable;

/**
 * Neither class declares a serialVersionUID, so the runtime derives one from the class structure.
 * Adding, removing or retyping a field changes it, and data serialized before such a change then
 * fails to deserialize.
 */
public class H5PartBean implements Serializable {
    /**
     * type : 操作类型
     * data : 配件数据
     */

    private int type;
    /**
     * Defaults to null, and getData returns it as is, so callers must null-check before reading a
     * record.
     */
    private DataEntity data;

    /**
     * Returns 0 until setType is called; nothing here branches on the code, so its meaning is left
     * to the caller.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Static nested, so a DataEntity can be built and passed on without an H5PartBean instance.
     * Its fields are all String, int or float, which keeps it serializable with no extra work.
     */
    public static class DataEntity implements Serializable {

        private String Store="";
        private String IsUrgent="";
        /**
         * Unlike the other text fields, which start as "", this one starts as "0".
         */
        private String InventoryId="0";
        private String ComponentId="";
        private String VoucherCode="";
        private String ExchangeCode="";
        private String ComponentCode="";
        private String ComponentName="";
        private String Brand="";
        private String Unit="";
        private String Origin="";
        private String VehicleBrand="";
        private String VehicleMode="";
        private String Supplier="";
        private String Operator="";
        /**
         * Quantity is an int while OriQuantity and DynamicQty are Strings, and setting one never
         * updates the others, so a caller reading quantities must pick the field and convert it as
         * needed.
         */
        private int Quantity=0;
        private String OriQuantity="";
        private String DynamicQty="";
        /**
         * Prices are floats with roughly seven significant digits; for example, 9.99f is held as
         * about 9.9899998, so printing them without rounding can show such digits.
         */
        private float CostPrice=0.00f;
        private float FeeCostPrice=0.00f;
        private float SellPrice=0.00f;
        private float WholesalePrice=0.00f;
        private float UnionPrice=0.00f;
        /**
         * PutinTime and PutinDays are independent strings; nothing here derives the day count from
         * the time.
         */
        private String PutinTime="";
        private String Repository="";
        private String Location="";
        private String Memo="";
        /**
         * Kept as text rather than a boolean, so whatever string the caller sets, including "", is
         * stored as is.
         */
        private String Locked="";
        private String PutinDays="";

        public String getStore() {
            return Store;
        }

        public void setStore(String Store) {
            this.Store = Store;
        }

        public String getIsUrgent() {
            return IsUrgent;
        }

        public void setIsUrgent(String IsUrgent) {
            this.IsUrgent = IsUrgent;
        }

        public String getInventoryId() {
            return InventoryId;
        }

        /**
         * Storing null here replaces the "0" default, so getInventoryId can then return null.
         */
        public void setInventoryId(String InventoryId) {
            this.InventoryId = InventoryId;
        }

        public String getComponentId() {
            return ComponentId;
        }

        public void setComponentId(String ComponentId) {
            this.ComponentId = ComponentId;
        }

        public String getVoucherCode() {
            return VoucherCode;
        }

        public void setVoucherCode(String VoucherCode) {
            this.VoucherCode = VoucherCode;
        }

        public String getExchangeCode() {
            return ExchangeCode;
        }

        public void setExchangeCode(String ExchangeCode) {
            this.ExchangeCode = ExchangeCode;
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

        public String getSupplier() {
            return Supplier;
        }

        public void setSupplier(String Supplier) {
            this.Supplier = Supplier;
        }

        public String getOperator() {
            return Operator;
        }

        public void setOperator(String Operator) {
            this.Operator = Operator;
        }

        public String getOriQuantity() {
            return OriQuantity;
        }

        public void setOriQuantity(String OriQuantity) {
            this.OriQuantity = OriQuantity;
        }

        public String getDynamicQty() {
            return DynamicQty;
        }

        public void setDynamicQty(String DynamicQty) {
            this.DynamicQty = DynamicQty;
        }

        public int getQuantity() {
            return Quantity;
        }

        /**
         * Accepts any int, including zero and negatives; no bound is checked.
         */
        public void setQuantity(int Quantity) {
            this.Quantity = Quantity;
        }

        public float getCostPrice() {
            return CostPrice;
        }

        public void setCostPrice(float CostPrice) {
            this.CostPrice = CostPrice;
        }
        public float getFeeCostPrice() {
            return FeeCostPrice;
        }

        public void setFeeCostPrice(float FeeCostPrice) {
            this.FeeCostPrice = FeeCostPrice;
        }
        public float getSellPrice() {
            return SellPrice;
        }

        public void setSellPrice(float SellPrice) {
            this.SellPrice = SellPrice;
        }

        public float getWholesalePrice() {
            return WholesalePrice;
        }

        public void setWholesalePrice(float WholesalePrice) {
            this.WholesalePrice = WholesalePrice;
        }

        public float getUnionPrice() {
            return UnionPrice;
        }

        public void setUnionPrice(float UnionPrice) {
            this.UnionPrice = UnionPrice;
        }

        public String getPutinTime() {
            return PutinTime;
        }

        public void setPutinTime(String PutinTime) {
            this.PutinTime = PutinTime;
        }

        public String getRepository() {
            return Repository;
        }

        public void setRepository(String Repository) {
            this.Repository = Repository;
        }

        public String getLocation() {
            return Location;
        }

        public void setLocation(String Location) {
            this.Location = Location;
        }

        public String getMemo() {
            return Memo;
        }

        public void setMemo(String Memo) {
            this.Memo = Memo;
        }

        public String getLocked() {
            return Locked;
        }

        public void setLocked(String Locked) {
            this.Locked = Locked;
        }

        public String getPutinDays() {
            return PutinDays;
        }

        public void setPutinDays(String PutinDays) {
            this.PutinDays = PutinDays;
        }
    }
}
