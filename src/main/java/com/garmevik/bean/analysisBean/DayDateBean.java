/*
 * Wraps one MessageEntity that carries a response code, request id, a set of amount strings and a
 * generic list of profit entries. The outer class exposes only getMessage and setMessage; the
 * nested MessageEntity stores every amount as the String it was given. Nothing is summed or parsed
 * here, so any arithmetic on the amounts happens in callers after they parse each string.
 */
package com.garmevik.bean.analysisBean;

import java.util.List;

public class DayDateBean {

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
     * Being a static nested class, MessageEntity can be created without an outer DayDateBean; T is
     * used only as the element type of MonthProfitGroupGroup.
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
        /**
         * Every amount from here down is a String with no initialiser, so it reads null until set;
         * callers must parse it before arithmetic and handle null or non-numeric text, which
         * Double.parseDouble rejects with an exception.
         */
        private String RequestID;
        private String Amount;
        private String CostAmt;
        private String ZFBAmount;
        private String ZZAmount;
        private String GZAmount;
        private String WXAmount;
        private String DSAmount;
        private String Money;
        /**
         * Count_ProfitLv is also text, not a number, and starts null.
         */
        private String Count_ProfitLv;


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

        public String getAmount() {
            return Amount;
        }

        public void setAmount(String Amount) {
            this.Amount = Amount;
        }

        public String getCostAmt() {
            return CostAmt;
        }

        public void setCostAmt(String CostAmt) {
            this.CostAmt = CostAmt;
        }

        public String getCount_ProfitLv() {
            return Count_ProfitLv;
        }

        public void setCount_ProfitLv(String Count_ProfitLv) {
            this.Count_ProfitLv = Count_ProfitLv;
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
         * Returns the stored list reference itself, so changes a caller makes through it are seen
         * by every other holder of this entity.
         */
        public List<T> getMonthProfitGroupGroup() {
            return MonthProfitGroupGroup;
        }

        public void setMonthProfitGroupGroup(List<T> MonthProfitGroupGroup) {
            this.MonthProfitGroupGroup = MonthProfitGroupGroup;
        }

        /**
         * Starts null, not empty, so getMonthProfitGroupGroup returns null until a list is set and
         * callers must check before iterating.
         */
        private List<T> MonthProfitGroupGroup;

    }
}
