/*
 * Carries one part listing row: company and region data, component code, name, brand and origin,
 * quantity and price text, sharing and visibility flags, a memo, an untyped sources value and a
 * nested company item. It is a MultiItemEntity whose item type is fixed at 1, so a multi-type
 * adapter from the BaseRecyclerViewAdapterHelper library shows it with the layout registered for
 * type 1. It is also Serializable, so the whole object, nested company item included, can be
 * passed as one value. The accessors do no validation.
 */
package com.garmevik.bean.part;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.garmevik.bean.MyPartItemBean.CompanyItemBean;

import java.io.Serializable;

public class ItemPartQueryTwo implements MultiItemEntity, Serializable {
    private int Id;
    private int AuthCode;
    private int ComponentId;
    private String CompanyName;
    private String Region;
    private String QQ;
    private String ComponentCode;
    private String ComponentName;
    private String Brand;
    /**
     * Origin starts as an empty string, unlike the other string fields, which start as null, so
     * getOrigin returns "" on a fresh object.
     */
    private String Origin = "";
    /**
     * ShowQuantity and EnterpriseCategoryPrice are kept as strings, so any arithmetic on them
     * needs the caller to parse them first.
     */
    private String ShowQuantity;
    private String VehicleBrand;
    private String VehicleMode;
    private String Unit;
    private String EnterpriseCategoryPrice;
    private boolean IsShareQP;
    private boolean IsShareQX;
    private boolean IsVisible;
    private String Memo;
    /**
     * Sources is typed as Object; Java serialization throws NotSerializableException if it holds a
     * non-null value that is not Serializable.
     */
    private Object Sources;
    
    /**
     * isCk is a plain boolean that is not transient, so it is serialized along with the data
     * fields; it starts false.
     */
    private boolean isCk;
    
    /**
     * The same serialization rule as for Sources applies here: CompanyItem must be null or
     * Serializable for this object to serialize.
     */
    private CompanyItemBean CompanyItem;
    
    
    public CompanyItemBean getCompanyItem() {
        return CompanyItem;
    }
    
    public void setCompanyItem(CompanyItemBean companyItem) {
        CompanyItem = companyItem;
    }
    
    public boolean isCk() {
        return isCk;
    }
    
    public void setCk(boolean ck) {
        isCk = ck;
    }
    
    /**
     * isShareQP/setShareQP and isIsShareQP/setIsShareQP below read and write the same IsShareQP
     * field, so a change made through either pair is seen by both.
     */
    public boolean isShareQP() {
        return IsShareQP;
    }
    
    public void setShareQP(boolean shareQP) {
        IsShareQP = shareQP;
    }
    
    public int getId() {
        return Id;
    }
    
    public void setId(int id) {
        Id = id;
    }
    
    public int getAuthCode() {
        return AuthCode;
    }
    
    public void setAuthCode(int authCode) {
        AuthCode = authCode;
    }
    
    public int getComponentId() {
        return ComponentId;
    }
    
    public void setComponentId(int componentId) {
        ComponentId = componentId;
    }
    
    public String getCompanyName() {
        return CompanyName;
    }
    
    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }
    
    public String getRegion() {
        return Region;
    }
    
    public void setRegion(String region) {
        Region = region;
    }
    
    public String getQQ() {
        return QQ;
    }
    
    public void setQQ(String QQ) {
        this.QQ = QQ;
    }
    
    public String getComponentCode() {
        return ComponentCode;
    }
    
    public void setComponentCode(String componentCode) {
        ComponentCode = componentCode;
    }
    
    public String getComponentName() {
        return ComponentName;
    }
    
    public void setComponentName(String componentName) {
        ComponentName = componentName;
    }
    
    public String getBrand() {
        return Brand;
    }
    
    public void setBrand(String brand) {
        Brand = brand;
    }
    
    public String getOrigin() {
        return Origin;
    }
    
    public void setOrigin(String origin) {
        Origin = origin;
    }
    
    public String getShowQuantity() {
        return ShowQuantity;
    }
    
    public void setShowQuantity(String showQuantity) {
        ShowQuantity = showQuantity;
    }
    
    public String getVehicleBrand() {
        return VehicleBrand;
    }
    
    public void setVehicleBrand(String vehicleBrand) {
        VehicleBrand = vehicleBrand;
    }
    
    public String getVehicleMode() {
        return VehicleMode;
    }
    
    public void setVehicleMode(String vehicleMode) {
        VehicleMode = vehicleMode;
    }
    
    public String getUnit() {
        return Unit;
    }
    
    public void setUnit(String unit) {
        Unit = unit;
    }
    
    public String getEnterpriseCategoryPrice() {
        return EnterpriseCategoryPrice;
    }
    
    public void setEnterpriseCategoryPrice(String enterpriseCategoryPrice) {
        EnterpriseCategoryPrice = enterpriseCategoryPrice;
    }
    
    public boolean isIsShareQP() {
        return IsShareQP;
    }
    
    public void setIsShareQP(boolean isShareQP) {
        IsShareQP = isShareQP;
    }
    
    public boolean isIsShareQX() {
        return IsShareQX;
    }
    
    public void setIsShareQX(boolean isShareQX) {
        IsShareQX = isShareQX;
    }
    
    public boolean isIsVisible() {
        return IsVisible;
    }
    
    public void setIsVisible(boolean isVisible) {
        IsVisible = isVisible;
    }
    
    public String getMemo() {
        return Memo;
    }
    
    public void setMemo(String memo) {
        Memo = memo;
    }
    
    public Object getSources() {
        return Sources;
    }
    
    public void setSources(Object sources) {
        Sources = sources;
    }
    
    /**
     * Returns the constant 1 regardless of field values; an adapter that mixes this type with
     * other row types must register a layout for type 1.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
