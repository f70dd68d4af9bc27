/*
 * Wraps one MessageEntity holding a response code, request id, totals, payment amounts and two
 * generic profit lists, one named for years and one for months. Unlike DayDateBean's entity,
 * Amount and CostAmt here are doubles ready for arithmetic, while the other amounts stay Strings.
 * SKAmount, ZPAmount, HPAmount and HKAmount start as empty strings, the lists and the other
 * Strings start null, and the numbers start at 0. All members are plain stored values with no
 * logic.
 */
package com.garmevik.bean.analysisBean;

import java.util.List;

public class GrossDateYearBean {

    /**
     * Message : {"Code":200,"RequestID":"58e51c6f056fa","Amount":"2105","CostAmt":"363","ZFBAmount":"0","ZZAmount":"0","GZAmount":"0","WXAmount":"0","DSAmount":"0","Money":"2468","Count_ProfitLv":"0","MonthProfitGroupGroup":[]}
     */

    private MessageEntity Message;

    public MessageEntity getMessage() {
        return Message;
    }

    public void setMessage(MessageEntity Message) {
        this.Message = Message;
    }

    /**
     * Shares its simple name with DayDateBean.MessageEntity, but the two are distinct types with
     * different field types, so code importing both has to qualify which outer class it means.
     */
    public static class MessageEntity<T> {
        /**
         * Code : 200
         * RequestID : 58e51c6f056fa
         * Amount : 2105
         * CostAmt : 363
         * ZFBAmount : 0
         * ZZAmount : 0
         * GZAmount : 0
         * WXAmount : 0
         * DSAmount : 0
         * Money : 2468
         * Count_ProfitLv : 0
         * MonthProfitGroupGroup : []
         */

        private int Code;
        private String RequestID;
        /**
         * Amount and CostAmt are doubles defaulting to 0.0, whereas DayDateBean keeps them as
         * Strings; for example, a value of 2105 here is the number 2105.0 and needs String.valueOf
         * to move across.
         */
        private double Amount;
        private double CostAmt;
        /**
         * These amounts remain Strings with no initialiser, so they read null until set and must
         * be parsed before any sum.
         */
        private String ZFBAmount;
        private String ZZAmount;
        private String GZAmount;
        private String WXAmount;
        private String DSAmount;
        private String Money;

        public String getCount_ProfitLv() {
            return Count_ProfitLv;
        }

        public void setCount_ProfitLv(String Count_ProfitLv) {
            this.Count_ProfitLv = Count_ProfitLv;
        }

        private String Count_ProfitLv;//利润目标
        /**
         * These four start as empty strings, so unlike the amounts above they never read null
         * unless a setter stores null.
         */
        private String SKAmount = "";//收款总额
        private String ZPAmount = "";//待核支票
        private String HPAmount = "";//待核汇票
        private String HKAmount = "";//待核汇款

        public int getCode() {
            return Code;
        }

        public void setCode(int Code) {
            this.Code = Code;
        }

        public String getRequestID() {
            return RequestID;
        }

        public void setRequestID(String RequestID) {
            this.RequestID = RequestID;
        }

        public double getAmount() {
            return Amount;
        }

        public void setAmount(double Amount) {
            this.Amount = Amount;
        }

        public double getCostAmt() {
            return CostAmt;
        }

        public void setCostAmt(double CostAmt) {
            this.CostAmt = CostAmt;
        }

        public String getGZAmount() {
            return GZAmount;
        }

        public void setGZAmount(String GZAmount) {
            this.GZAmount = GZAmount;
        }

        public String getMoney() {
            return Money;
        }

        public void setMoney(String Money) {
            this.Money = Money;
        }

        public String getDSAmount() {
            return DSAmount;
        }

        public void setDSAmount(String DSAmount) {
            this.DSAmount = DSAmount;
        }

        public String getWXAmount() {
            return WXAmount;
        }

        public void setWXAmount(String WXAmount) {
            this.WXAmount = WXAmount;
        }

        public String getZFBAmount() {
            return ZFBAmount;
        }

        public void setZFBAmount(String ZFBAmount) {
            this.ZFBAmount = ZFBAmount;
        }

        public String getZZAmount() {
            return ZZAmount;
        }

        public void setZZAmount(String ZZAmount) {
            this.ZZAmount = ZZAmount;
        }

        /**
         * Both list getters return the stored reference without copying, so caller edits change
         * this entity's list directly.
         */
        public List<T> getYearProfitGroupGroup() {
            return YearProfitGroupGroup;
        }

        public void setYearProfitGroupGroup(List<T> YearProfitGroupGroup) {
            this.YearProfitGroupGroup = YearProfitGroupGroup;
        }

        public List<T> getMonthProfitGroupGroup() {
            return MonthProfitGroupGroup;
        }

        public void setMonthProfitGroupGroup(List<T> MonthProfitGroupGroup) {
            this.MonthProfitGroupGroup = MonthProfitGroupGroup;
        }

        /**
         * Both lists start null and share the one type parameter T, so a single MessageEntity
         * cannot give them different element types short of a raw type or a common supertype.
         */
        private List<T> YearProfitGroupGroup;
        private List<T> MonthProfitGroupGroup;

        public String getSKAmount() {
            return SKAmount;
        }

        public void setSKAmount(String SKAmount) {
            this.SKAmount = SKAmount;
        }

        public String getZPAmount() {
            return ZPAmount;
        }

        public void setZPAmount(String ZPAmount) {
            this.ZPAmount = ZPAmount;
        }

        public String getHPAmount() {
            return HPAmount;
        }

        public void setHPAmount(String HPAmount) {
            this.HPAmount = HPAmount;
        }

        public String getHKAmount() {
            return HKAmount;
        }

        public void setHKAmount(String HKAmount) {
            this.HKAmount = HKAmount;
        }
    }
}
