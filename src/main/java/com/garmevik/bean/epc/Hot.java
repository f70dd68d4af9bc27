/*
 * Holds one brand entry as eight strings, with direct getters and setters and only the implicit
 * constructor, so every field is null until set. importFlag and isHotBrand are Strings rather than
 * booleans, so a caller tests them by comparing text and must handle null before calling equals on
 * the field.
 */
package com.garmevik.bean.epc;

public class Hot {
    private String brandId;
    private String brandCode;
    private String brandName;
    private String importFlag;
    private String brandInitial;
    /**
     * brandIcon is stored as given; this class neither loads it nor checks its form.
     */
    private String brandIcon;
    private String pys;
    private String isHotBrand;

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getImportFlag() {
        return importFlag;
    }

    public void setImportFlag(String importFlag) {
        this.importFlag = importFlag;
    }

    public String getBrandInitial() {
        return brandInitial;
    }

    public void setBrandInitial(String brandInitial) {
        this.brandInitial = brandInitial;
    }

    public String getBrandIcon() {
        return brandIcon;
    }

    public void setBrandIcon(String brandIcon) {
        this.brandIcon = brandIcon;
    }

    public String getPys() {
        return pys;
    }

    public void setPys(String pys) {
        this.pys = pys;
    }

    public String getIsHotBrand() {
        return isHotBrand;
    }

    public void setIsHotBrand(String isHotBrand) {
        this.isHotBrand = isHotBrand;
    }
}
