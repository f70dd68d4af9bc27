/*
 * Groups three application items, typed RegUserStoreBean, RegCompanyBean and RegUserBean, each set
 * and read on its own. All three start as null, and nothing here requires exactly one to be
 * filled, so readers must null-check whichever items they use.
 */
package com.garmevik.bean;

public class QrInfoYbBean {

    private RegUserStoreBean IndividualQRApplicationItem;//个人小微商户
    private RegCompanyBean EnterpriseQRApplicationItem;//企业商户 带银行卡信息
    private RegUserBean PersonQRApplicationItem;//个人小微商户+个人账户

    public RegUserStoreBean getIndividualQRApplicationItem() {
        return IndividualQRApplicationItem;
    }

    public void setIndividualQRApplicationItem(RegUserStoreBean individualQRApplicationItem) {
        IndividualQRApplicationItem = individualQRApplicationItem;
    }

    public RegCompanyBean getEnterpriseQRApplicationItem() {
        return EnterpriseQRApplicationItem;
    }

    public void setEnterpriseQRApplicationItem(RegCompanyBean enterpriseQRApplicationItem) {
        EnterpriseQRApplicationItem = enterpriseQRApplicationItem;
    }

    public RegUserBean getPersonQRApplicationItem() {
        return PersonQRApplicationItem;
    }

    public void setPersonQRApplicationItem(RegUserBean personQRApplicationItem) {
        PersonQRApplicationItem = personQRApplicationItem;
    }

}
