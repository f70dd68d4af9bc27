/*
 * Wraps a response whose single Message carries a request id, a result code, a total count,
 * several lists of order and chart rows, and summary amounts. Callers go through getMessage and
 * then the nested entity's getters. Each accessor stores or returns its field as given. List
 * fields start as null, while the amount fields start as "0".
 */
package com.garmevik.bean;

import com.garmevik.bean.backBean.SaleSaveBackBean;

import java.util.List;

public class OrderBean {
	/**
	 * Has no initializer, so getMessage returns null until setMessage is called; callers must
	 * check it before reading nested values.
	 */
	private MessageEntity Message;

	public MessageEntity getMessage() {
		return Message;
	}

	public void setMessage(MessageEntity message) {
		Message = message;
	}

	/**
	 * Static, so it can be built without an OrderBean instance.
	 */
	public static class MessageEntity {
		/**
		 * 请求ID
		 */
		private String RequestID;
		/**
		 * Code is a primitive int defaulting to 0, while RequestID and TotalCount have no
		 * initializer and so start as null.
		 */
		private int Code;
		/**
		 * 总记录数
		 */
		private String TotalCount;
		/**
		 * 紧急提货
		 */
		private List<OrderItemBean> MobilePickUrgentVouchersGroup;
		/**
		 * 图表,表格使用
		 */
		private List<DateChartItemBean> MobileDeliveryVouchersGroup;
		/**
		 * 图表,表格使用
		 */
		private List<DateChartItemBean> MobileDeliveryVouchersStatisticsGroup;

		/**
		 * 图表,表格使用
		 */
		private List<DateChartItemBean> DeliveryVouchersStatisticsGroup;
		/**
		 * 配送订单
		 */
		private List<OrderItemBean> MobilePickDeliveryVouchersGroup;
		/**
		 * 应收汇总 MobileDeliverySummarizingGroup
		 */
		private List<SaleSaveBackBean> MobileDeliverySummarizingGroup;

		/**
		 * 应收
		 */
		private String Amount = "0";
		/**
		 * 费用支出
		 */
		private String ChargeAmt = "0";
		/**
		 * 已收
		 */
		private String CollectionAmt = "0";
		/**
		 * 已付
		 */
		private String CashAmt = "0";
		/**
		 * 已打印条数
		 */
		private String PrintAmt = "0";

		public int getCode() {
			return Code;
		}

		public void setCode(int code) {
			Code = code;
		}

		public String getRequestID() {
			return RequestID;
		}

		public void setRequestID(String requestID) {
			RequestID = requestID;
		}

		public String getTotalCount() {
			return TotalCount;
		}

		public void setTotalCount(String totalCount) {
			TotalCount = totalCount;
		}

		/**
		 * Returns the stored list itself, not a copy, so changes to it show up in this entity; it
		 * is null until set.
		 */
		public List<OrderItemBean> getMobilePickUrgentVouchersGroup() {
			return MobilePickUrgentVouchersGroup;
		}

		public void setMobilePickUrgentVouchersGroup(
				List<OrderItemBean> mobilePickUrgentVouchersGroup) {
			MobilePickUrgentVouchersGroup = mobilePickUrgentVouchersGroup;
		}

		public List<DateChartItemBean> getMobileDeliveryVouchersGroup() {
			return MobileDeliveryVouchersGroup;
		}

		/**
		 * Three list fields hold DateChartItemBean rows, two hold OrderItemBean rows, and
		 * MobileDeliverySummarizingGroup holds SaleSaveBackBean rows.
		 */
		public List<DateChartItemBean> getDeliveryVouchersStatisticsGroup() {
			return DeliveryVouchersStatisticsGroup;
		}

		public void setDeliveryVouchersStatisticsGroup(List<DateChartItemBean> deliveryVouchersStatisticsGroup) {
			DeliveryVouchersStatisticsGroup = deliveryVouchersStatisticsGroup;
		}

		public void setMobileDeliveryVouchersGroup(
				List<DateChartItemBean> mobileDeliveryVouchersGroup) {
			MobileDeliveryVouchersGroup = mobileDeliveryVouchersGroup;
		}

		public List<DateChartItemBean> getMobileDeliveryVouchersStatisticsGroup() {
			return MobileDeliveryVouchersStatisticsGroup;
		}

		public void setMobileDeliveryVouchersStatisticsGroup(
				List<DateChartItemBean> mobileDeliveryVouchersStatisticsGroup) {
			MobileDeliveryVouchersStatisticsGroup = mobileDeliveryVouchersStatisticsGroup;
		}

		public List<SaleSaveBackBean> getMobileDeliverySummarizingGroup() {
			return MobileDeliverySummarizingGroup;
		}

		public void setMobileDeliverySummarizingGroup(List<SaleSaveBackBean> mobileDeliverySummarizingGroup) {
			MobileDeliverySummarizingGroup = mobileDeliverySummarizingGroup;
		}

		/**
		 * The amount fields are strings defaulting to "0" rather than "", so Double.parseDouble on
		 * an unset amount yields 0.0 instead of throwing.
		 */
		public String getAmount() {
			return Amount;
		}

		public void setAmount(String amount) {
			Amount = amount;
		}

		public String getChargeAmt() {
			return ChargeAmt;
		}

		public void setChargeAmt(String chargeAmt) {
			ChargeAmt = chargeAmt;
		}

		public String getCollectionAmt() {
			return CollectionAmt;
		}

		public void setCollectionAmt(String collectionAmt) {
			CollectionAmt = collectionAmt;
		}

		public String getCashAmt() {
			return CashAmt;
		}

		public void setCashAmt(String cashAmt) {
			CashAmt = cashAmt;
		}

		public String getPrintAmt() {
			return PrintAmt;
		}

		/**
		 * Stores the value unparsed; a non-numeric string passed here would only fail later, when
		 * a caller parses it.
		 */
		public void setPrintAmt(String printAmt) {
			PrintAmt = printAmt;
		}

		public List<OrderItemBean> getMobilePickDeliveryVouchersGroup() {
			return MobilePickDeliveryVouchersGroup;
		}

		public void setMobilePickDeliveryVouchersGroup(
				List<OrderItemBean> mobilePickDeliveryVouchersGroup) {
			MobilePickDeliveryVouchersGroup = mobilePickDeliveryVouchersGroup;
		}

	}


}
