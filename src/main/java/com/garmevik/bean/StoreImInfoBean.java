/*
 * Holds one store profile with region, contact, brand and commitment fields, plus two nested
 * record types for consultants and store login users, kept in lists. Every member is a plain field
 * with one getter and one setter; no method reads or changes more than one field. Int fields start
 * at 0 and every reference field, lists included, starts as null, so callers null-check before
 * iterating ImgUrl, SmallImgUrl or either nested list. Several fields are typed Object, so they
 * take any value and must be type-checked before use.
 */
package com.garmevik.bean;

import java.util.List;

/**
 * Has only the implicit no-argument constructor, so a new instance holds the zero and null
 * defaults until its setters are called.
 */
public class StoreImInfoBean {


    /**
     * Declared with its accessors ahead of the main field block; member order has no effect on
     * behaviour, so it can be moved freely.
     */
    private int Legalize;

    public int getLegalize() {
        return Legalize;
    }

    public void setLegalize(int legalize) {
        Legalize = legalize;
    }

    /**
     * Typed Object, so the setter accepts a value of any type; readers test the runtime type, for
     * example with instanceof String, before treating it as text.
     */
    private Object CompanyName;

    public Object getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(Object companyName) {
        CompanyName = companyName;
    }

    /**
     * Held as an int here while StoreLoginUserModelBean keeps StoreId as a String, so matching a
     * login user to this store needs a conversion such as String.valueOf(getStoreId()), and an
     * unset id reads as 0.
     */
    private int StoreId;
    private String Store;
    private int StoreType;
    private String Telephone;
    /**
     * Typed Object, unlike Telephone and unlike the String Mobile in StoreLoginUserModelBean, so
     * an equals comparison between the two returns false whenever this value holds something other
     * than a String.
     */
    private Object Mobile;
    private String Address;
    private String Province;
    private String City;
    private String County;
    private String Contractor;
    private String AutoPartsCity;
    private String Memo;
    private String Brand;
    /**
     * Brand is a String, but Brands, WarrantyCommitmentGuid, BrandPromiseListGroup and
     * qrapplication are typed Object and start as null; their getters return whatever value was
     * set, without conversion.
     */
    private Object Brands;
    private Object WarrantyCommitmentGuid;
    /**
     * These ten int fields start at 0 and their setters store any int with no range check, so a
     * flag holding 2 or a negative month count is kept as given.
     */
    private int WhetherNoReason7days;
    private int WhetherOriginalParts;
    private int OriginalPartsMonth;
    private int OriginalPartsK;
    private int WhetherOE;
    private int OEMonth;
    private int OEK;
    private int WhetherDisassemble;
    private int DisassembleMonth;
    private int DisassembleK;
    private int OccurTime;
    private int UserId;
    private Object BrandPromiseListGroup;
    /**
     * qrapplication and storeLoginUserModel begin with a lower-case letter, unlike the other
     * fields, so their setters need this. to reach the field past the same-named parameter.
     */
    private Object qrapplication;
    private List<BusinessConsultingerBean> BusinessConsultinger;
    /**
     * ImgUrl and SmallImgUrl are separate lists; nothing here keeps them the same length or pairs
     * their entries by index.
     */
    private List<String> ImgUrl;
    private List<String> SmallImgUrl;
    private List<StoreLoginUserModelBean> storeLoginUserModel;

    public int getStoreId() {
        return StoreId;
    }

    public void setStoreId(int storeId) {
        StoreId = storeId;
    }

    public String getStore() {
        return Store;
    }

    public void setStore(String store) {
        Store = store;
    }

    public int getStoreType() {
        return StoreType;
    }

    public void setStoreType(int storeType) {
        StoreType = storeType;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public Object getMobile() {
        return Mobile;
    }

    public void setMobile(Object mobile) {
        Mobile = mobile;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getCounty() {
        return County;
    }

    public void setCounty(String county) {
        County = county;
    }

    public String getContractor() {
        return Contractor;
    }

    public void setContractor(String contractor) {
        Contractor = contractor;
    }

    public String getAutoPartsCity() {
        return AutoPartsCity;
    }

    public void setAutoPartsCity(String autoPartsCity) {
        AutoPartsCity = autoPartsCity;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String brand) {
        Brand = brand;
    }

    public Object getBrands() {
        return Brands;
    }

    public void setBrands(Object brands) {
        Brands = brands;
    }

    public Object getWarrantyCommitmentGuid() {
        return WarrantyCommitmentGuid;
    }

    public void setWarrantyCommitmentGuid(Object warrantyCommitmentGuid) {
        WarrantyCommitmentGuid = warrantyCommitmentGuid;
    }

    public int getWhetherNoReason7days() {
        return WhetherNoReason7days;
    }

    public void setWhetherNoReason7days(int whetherNoReason7days) {
        WhetherNoReason7days = whetherNoReason7days;
    }

    public int getWhetherOriginalParts() {
        return WhetherOriginalParts;
    }

    public void setWhetherOriginalParts(int whetherOriginalParts) {
        WhetherOriginalParts = whetherOriginalParts;
    }

    public int getOriginalPartsMonth() {
        return OriginalPartsMonth;
    }

    public void setOriginalPartsMonth(int originalPartsMonth) {
        OriginalPartsMonth = originalPartsMonth;
    }

    public int getOriginalPartsK() {
        return OriginalPartsK;
    }

    public void setOriginalPartsK(int originalPartsK) {
        OriginalPartsK = originalPartsK;
    }

    public int getWhetherOE() {
        return WhetherOE;
    }

    public void setWhetherOE(int whetherOE) {
        WhetherOE = whetherOE;
    }

    public int getOEMonth() {
        return OEMonth;
    }

    public void setOEMonth(int oEMonth) {
        OEMonth = oEMonth;
    }

    public int getOEK() {
        return OEK;
    }

    public void setOEK(int oEK) {
        OEK = oEK;
    }

    public int getWhetherDisassemble() {
        return WhetherDisassemble;
    }

    public void setWhetherDisassemble(int whetherDisassemble) {
        WhetherDisassemble = whetherDisassemble;
    }

    public int getDisassembleMonth() {
        return DisassembleMonth;
    }

    public void setDisassembleMonth(int disassembleMonth) {
        DisassembleMonth = disassembleMonth;
    }

    public int getDisassembleK() {
        return DisassembleK;
    }

    public void setDisassembleK(int disassembleK) {
        DisassembleK = disassembleK;
    }

    public int getOccurTime() {
        return OccurTime;
    }

    public void setOccurTime(int occurTime) {
        OccurTime = occurTime;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public Object getBrandPromiseListGroup() {
        return BrandPromiseListGroup;
    }

    public void setBrandPromiseListGroup(Object brandPromiseListGroup) {
        BrandPromiseListGroup = brandPromiseListGroup;
    }

    public Object getQrapplication() {
        return qrapplication;
    }

    public void setQrapplication(Object qrapplication) {
        this.qrapplication = qrapplication;
    }

    public List<BusinessConsultingerBean> getBusinessConsultinger() {
        return BusinessConsultinger;
    }

    public void setBusinessConsultinger(List<BusinessConsultingerBean> businessConsultinger) {
        BusinessConsultinger = businessConsultinger;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or clearing the returned list
     * changes this bean.
     */
    public List<String> getImgUrl() {
        return ImgUrl;
    }

    /**
     * Keeps a reference to the caller's list, so later changes the caller makes to that list show
     * through getImgUrl.
     */
    public void setImgUrl(List<String> imgUrl) {
        ImgUrl = imgUrl;
    }

    public List<String> getSmallImgUrl() {
        return SmallImgUrl;
    }

    public void setSmallImgUrl(List<String> smallImgUrl) {
        SmallImgUrl = smallImgUrl;
    }

    public List<StoreLoginUserModelBean> getStoreLoginUserModel() {
        return storeLoginUserModel;
    }

    public void setStoreLoginUserModel(List<StoreLoginUserModelBean> storeLoginUserModel) {
        this.storeLoginUserModel = storeLoginUserModel;
    }

    /**
     * Static, so it can be created without an outer StoreImInfoBean; it holds a name and an id
     * string, both null until set.
     */
    public static class BusinessConsultingerBean {
        /**
         * UName : 平台客服
         * ID : e30dd009-69a2-455b-8200-76f5b88c59d7
         */

        private String UName;
        private String ID;

        public String getUName() {
            return UName;
        }

        /**
         * The parameter shares the field's name, so this. is what makes the assignment reach the
         * field.
         */
        public void setUName(String UName) {
            this.UName = UName;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }
    }

    /**
     * Static nested record for one login user of a store; its String and Object fields start as
     * null and IsDefault starts as false.
     */
    public static class StoreLoginUserModelBean {

        private String Id;
        private boolean IsDefault;
        private String UserName;
        private String Telephone;
        private String Mobile;
        private String WeChat;
        private String QQ;
        private String ImKey;
        private Object WeChatQRUrl;
        private String StoreId;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        /**
         * Boolean getter formed by adding an is prefix to a field already named IsDefault, giving
         * isIsDefault; renaming it changes the accessor name that other code calls.
         */
        public boolean isIsDefault() {
            return IsDefault;
        }

        public void setIsDefault(boolean IsDefault) {
            this.IsDefault = IsDefault;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getTelephone() {
            return Telephone;
        }

        public void setTelephone(String Telephone) {
            this.Telephone = Telephone;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getWeChat() {
            return WeChat;
        }

        public void setWeChat(String WeChat) {
            this.WeChat = WeChat;
        }

        public String getQQ() {
            return QQ;
        }

        public void setQQ(String QQ) {
            this.QQ = QQ;
        }

        public String getImKey() {
            return ImKey;
        }

        public void setImKey(String ImKey) {
            this.ImKey = ImKey;
        }

        public Object getWeChatQRUrl() {
            return WeChatQRUrl;
        }

        public void setWeChatQRUrl(Object WeChatQRUrl) {
            this.WeChatQRUrl = WeChatQRUrl;
        }

        public String getStoreId() {
            return StoreId;
        }

        public void setStoreId(String StoreId) {
            this.StoreId = StoreId;
        }
    }
}
