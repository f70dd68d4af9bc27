/*
 * Holds one auto-part record as a serializable bean. It carries identity and authorization
 * strings, the owning company's name and region, part codes and names, stock and displayed
 * quantities, a set of price fields, sharing and state flags, audit times and editors, and a
 * nested CompanyItemBean with the company's contact details. Each field is reached only through
 * its own getter and setter, which store or return the value with no checks or conversion. Fields
 * therefore stay independent of one another and no call order is needed. Most fields start as
 * empty strings, a few are numeric, and two references start as null.
 */
package com.garmevik.bean;

import java.io.Serializable;

/**
 * Java serialization writes every non-transient field by name, including the nested CompanyItem,
 * so that nested type must also be Serializable, which it is. Renaming, removing or retyping a
 * field changes the serialized form.
 */
public class MyPartItemBean implements Serializable{
	/**
	 * Starts as an empty string like most String fields here, so a reader gets "" rather than null
	 * until a setter stores something else. No setter checks its argument, so null can still be
	 * stored explicitly.
	 */
	private String AutopartsId = "";
	/**
	 * @授权码
	 */
	private String AuthCode = "";
	/**
	 * @公司名称
	 */
	private String CompanyName = "";
	/**
	 * @地区名称
	 */
	private String Region = "";
	/**
	 * @QQ
	 */
	private String QQ = "";
	/**
	 * @配件编号
	 */
	private String ComponentId = "";
	/**
	 * @配件编码
	 */
	private String ComponentCode = "";
	/**
	 * @互换编码
	 */
	private String ExchangeCode = "";
	/**
	 * @配件名称
	 */
	private String ComponentName = "";
	/**
	 * @配件品牌
	 */
	private String Brand = "";
	/**
	 * @配件产地
	 */
	private String Origin = "";
	/**
	 * @库存数量
	 */
	private int Quantity = 0;
	/**
	 * Defaults to an empty string and is read and written only through getSources and setSources,
	 * which sit at the top of the accessor list rather than beside the quantity accessors.
	 */
	private String Sources="";
	/**
	 * @显示数量
	 */
	private String ShowQuantity = "";
	/**
	 * @预留数量
	 */
	private String ReserveQuantity = "";
	/**
	 * @适用品牌
	 */
	private String VehicleBrand = "";
	/**
	 * @适用车型
	 */
	private String VehicleMode = "";
	/**
	 * @计算单位 
	 */
	private String Unit = "";
	/**
	 * @销售价格 
	 */
	private double SellPrice = 0;
	/**
	 * @成本价格
	 */
	private String CostPrice = "";
	/**
	 * @嵌套成本价 
	 */
	private String FeeCostPrice = "";
	/**
	 * @批发价格
	 */
	private String WholesalePrice = "";
	/**
	 * @参考价格 
	 */
	private double RefPrice = -1;
	/**
	 * @联盟价格 
	 */
	private String UnionPrice = "";
	/**
	 * @RecentWholesalePrice
	 */
	private String RecentWholesalePrice = "";
	/**
	 * @RecentWarehousePrice
	 */
	private String RecentWarehousePrice = "";
	/**
	 * @QX价格
	 */
	private String PriceForQX="";
	/**
	 * @QP价格
	 */
	private String PriceForQP="";
	/**
	 * @BX价格
	 */
	private String PriceForBX="";
	/**
	 * @4S价格
	 */
	private String PriceFor4S="";

	/**
	 * Like the other string prices, this defaults to "" and is stored unparsed, so comparing it
	 * with the double SellPrice needs a parse by the caller.
	 */
	private String FactoryPrice = "";
	/**
	 * @系列
	 */
	private String Series = "";
	/**
	 * @主机编号
	 */
	private String EngineerCode = "";
	/**
	 * @规格型号
	 */
	private String Specification = "";
	/**
	 * @邮政编码
	 */
	private String ZipCode = "";
	/**
	 * @是否联盟共享 
	 */
	private String IsShareUnion = "";
	/**
	 * @IsShareQP
	 */
	private String IsShareQP = "";
	/**
	 * @IsShareQX
	 */
	private String IsShareQX = "";
	/**
	 * @IsShareBX
	 */
	private String IsShareBX = "";

	/**
	 * @是否锁定
	 */
	private String IsLock = "";
	/**
	 * @是否可见
	 */
	private String IsVisible = "";
	/**
	 * @是否作废
	 */
	private String IsAbandon = "";
	/**
	 * @数据源
	 */
	private String DataSource = "";
	/**
	 * @推送处理状态
	 */
	private String JmsFlag = "";
	/**
	 * @备注
	 */
	private String Memo = "";
	/**
	 * @添加时间
	 */
	private String AddTime = "";
	/**
	 * @更新时间
	 */
	private String UpdateTime = "";
	/**
	 * @作废时间
	 */
	private String AbandonTime = "";
	/**
	 * Operator and LastEditor are plain strings defaulting to ""; nothing here fills them in when
	 * the bean changes, so callers set them along with UpdateTime themselves.
	 */
	private String Operator = "";
	private String LastEditor = "";

	/**
	 * @企业分类价格
	 */
	private String EnterpriseCategoryPrice;

	/**
	 * Null until setCompanyItem is called, unlike the string fields, so code such as
	 * getCompanyItem().getMobile() fails on a fresh bean. A company name is held both here and in
	 * the nested bean, and setting one does not change the other.
	 */
	private CompanyItemBean CompanyItem;

	/**
	 * EnterpriseCategoryPrice has no initializer, so this returns null on a fresh bean, while the
	 * other string prices return "".
	 */
	public String getEnterpriseCategoryPrice() {
		return EnterpriseCategoryPrice;
	}

	/**
	 * Stores the argument as given, null included, with no parsing.
	 */
	public void setEnterpriseCategoryPrice(String enterpriseCategoryPrice) {
		EnterpriseCategoryPrice = enterpriseCategoryPrice;
	}

	public String getSources() {
		return Sources;
	}

	public void setSources(String sources) {
		Sources = sources;
	}

	public String getAutopartsId() {
		return AutopartsId;
	}

	public void setAutopartsId(String autopartsId) {
		AutopartsId = autopartsId;
	}

	public String getAuthCode() {
		return AuthCode;
	}

	public void setAuthCode(String authCode) {
		AuthCode = authCode;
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

	/**
	 * This top-level QQ is separate from CompanyItemBean's QQ; reading one never falls back to the
	 * other.
	 */
	public String getQQ() {
		return QQ;
	}

	public void setQQ(String qQ) {
		QQ = qQ;
	}

	public String getComponentId() {
		return ComponentId;
	}

	public void setComponentId(String componentId) {
		ComponentId = componentId;
	}

	public String getComponentCode() {
		return ComponentCode;
	}

	public void setComponentCode(String componentCode) {
		ComponentCode = componentCode;
	}

	public String getExchangeCode() {
		return ExchangeCode;
	}

	public void setExchangeCode(String exchangeCode) {
		ExchangeCode = exchangeCode;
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

	/**
	 * Stock quantity is a primitive int defaulting to 0, while ShowQuantity and ReserveQuantity
	 * are strings defaulting to "". Comparing them needs a parse, and Integer.parseInt("") throws
	 * NumberFormatException.
	 */
	public int getQuantity() {
		return Quantity;
	}

	public void setQuantity(int quantity) {
		Quantity = quantity;
	}

	public String getShowQuantity() {
		return ShowQuantity;
	}

	public void setShowQuantity(String showQuantity) {
		ShowQuantity = showQuantity;
	}

	public String getReserveQuantity() {
		return ReserveQuantity;
	}

	public void setReserveQuantity(String reserveQuantity) {
		ReserveQuantity = reserveQuantity;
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

	/**
	 * SellPrice is a double defaulting to 0, so an unset price reads as 0.0 and cannot be told
	 * apart from a stored zero. The other prices, such as CostPrice, are strings defaulting to "".
	 */
	public double getSellPrice() {
		return SellPrice;
	}

	public void setSellPrice(double sellPrice) {
		SellPrice = sellPrice;
	}

	public String getCostPrice() {
		return CostPrice;
	}

	public void setCostPrice(String costPrice) {
		CostPrice = costPrice;
	}

	public String getFeeCostPrice() {
		return FeeCostPrice;
	}

	public void setFeeCostPrice(String feeCostPrice) {
		FeeCostPrice = feeCostPrice;
	}

	public String getWholesalePrice() {
		return WholesalePrice;
	}

	public void setWholesalePrice(String wholesalePrice) {
		WholesalePrice = wholesalePrice;
	}

	/**
	 * RefPrice defaults to -1 rather than 0, so a fresh bean returns -1.0 here, which keeps an
	 * unset reference price distinct from a stored price of 0.
	 */
	public double getRefPrice() {
		return RefPrice;
	}

	public void setRefPrice(double refPrice) {
		RefPrice = refPrice;
	}

	public String getUnionPrice() {
		return UnionPrice;
	}

	public void setUnionPrice(String unionPrice) {
		UnionPrice = unionPrice;
	}

	public String getRecentWholesalePrice() {
		return RecentWholesalePrice;
	}

	public void setRecentWholesalePrice(String recentWholesalePrice) {
		RecentWholesalePrice = recentWholesalePrice;
	}

	public String getRecentWarehousePrice() {
		return RecentWarehousePrice;
	}

	public void setRecentWarehousePrice(String recentWarehousePrice) {
		RecentWarehousePrice = recentWarehousePrice;
	}

	public String getPriceForQX() {
		return PriceForQX;
	}

	public void setPriceForQX(String priceForQX) {
		PriceForQX = priceForQX;
	}

	public String getPriceForQP() {
		return PriceForQP;
	}

	public void setPriceForQP(String priceForQP) {
		PriceForQP = priceForQP;
	}

	public String getPriceForBX() {
		return PriceForBX;
	}

	public void setPriceForBX(String priceForBX) {
		PriceForBX = priceForBX;
	}

	public String getPriceFor4S() {
		return PriceFor4S;
	}

	public void setPriceFor4S(String priceFor4S) {
		PriceFor4S = priceFor4S;
	}

	public String getFactoryPrice() {
		return FactoryPrice;
	}

	public void setFactoryPrice(String factoryPrice) {
		FactoryPrice = factoryPrice;
	}

	public String getSeries() {
		return Series;
	}

	public void setSeries(String series) {
		Series = series;
	}

	public String getEngineerCode() {
		return EngineerCode;
	}

	public void setEngineerCode(String engineerCode) {
		EngineerCode = engineerCode;
	}

	public String getSpecification() {
		return Specification;
	}

	public void setSpecification(String specification) {
		Specification = specification;
	}

	public String getZipCode() {
		return ZipCode;
	}

	public void setZipCode(String zipCode) {
		ZipCode = zipCode;
	}

	/**
	 * The Is* flags are strings, not booleans, so their default "" is neither a true nor a false
	 * value; Boolean.parseBoolean("") gives false.
	 */
	public String getIsShareUnion() {
		return IsShareUnion;
	}

	public void setIsShareUnion(String isShareUnion) {
		IsShareUnion = isShareUnion;
	}

	public String getIsShareQP() {
		return IsShareQP;
	}

	public void setIsShareQP(String isShareQP) {
		IsShareQP = isShareQP;
	}

	public String getIsShareQX() {
		return IsShareQX;
	}

	public void setIsShareQX(String isShareQX) {
		IsShareQX = isShareQX;
	}

	public String getIsShareBX() {
		return IsShareBX;
	}

	public void setIsShareBX(String isShareBX) {
		IsShareBX = isShareBX;
	}

	public String getIsLock() {
		return IsLock;
	}

	public void setIsLock(String isLock) {
		IsLock = isLock;
	}

	public String getIsVisible() {
		return IsVisible;
	}

	public void setIsVisible(String isVisible) {
		IsVisible = isVisible;
	}

	public String getIsAbandon() {
		return IsAbandon;
	}

	public void setIsAbandon(String isAbandon) {
		IsAbandon = isAbandon;
	}

	public String getDataSource() {
		return DataSource;
	}

	public void setDataSource(String dataSource) {
		DataSource = dataSource;
	}

	public String getJmsFlag() {
		return JmsFlag;
	}

	public void setJmsFlag(String jmsFlag) {
		JmsFlag = jmsFlag;
	}

	public String getMemo() {
		return Memo;
	}

	public void setMemo(String memo) {
		Memo = memo;
	}

	/**
	 * AddTime, UpdateTime and AbandonTime are stored as given with no parsing or format check, so
	 * any ordering by time needs the caller to parse them.
	 */
	public String getAddTime() {
		return AddTime;
	}

	public void setAddTime(String addTime) {
		AddTime = addTime;
	}

	public String getUpdateTime() {
		return UpdateTime;
	}

	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}

	public String getAbandonTime() {
		return AbandonTime;
	}

	public void setAbandonTime(String abandonTime) {
		AbandonTime = abandonTime;
	}

	public String getOperator() {
		return Operator;
	}

	public void setOperator(String operator) {
		Operator = operator;
	}

	public String getLastEditor() {
		return LastEditor;
	}

	public void setLastEditor(String lastEditor) {
		LastEditor = lastEditor;
	}

	public CompanyItemBean getCompanyItem() {
		return CompanyItem;
	}

	/**
	 * Keeps the passed reference itself, so later changes made through that object are seen
	 * through getCompanyItem.
	 */
	public void setCompanyItem(CompanyItemBean companyItem) {
		CompanyItem = companyItem;
	}

	/**
	 * Static, so it can be created without an enclosing MyPartItemBean. It is Serializable so that
	 * it can be written together with the outer bean's CompanyItem field.
	 */
	public static class CompanyItemBean implements Serializable {
		/**
		 * @公司名称
		 */
		private String CompanyName = "";
		/**
		 * Province, City and County default to "" and are separate strings; none of them is
		 * derived from the outer bean's Region.
		 */
		private String Province = "";
		private String City = "";
		private String County = "";
		/**
		 * @地址
		 */
		private String Address = "";
		/**
		 * @联系人
		 */
		private String Contractor = "";
		/**
		 * @电话
		 */
		private String Telephone = "";
		/**
		 * @手机
		 */
		private String Mobile = "";
		/**
		 * Defaults to "" and is stored as given, like the other contact fields.
		 */
		private String Signature = "";
		/**
		 * @传真
		 */
		private String Fax = "";
		/**
		 * Independent of the outer bean's QQ; setting one leaves the other unchanged.
		 */
		private String QQ = "";

		public String getCompanyName() {
			return CompanyName;
		}

		public void setCompanyName(String companyName) {
			CompanyName = companyName;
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

		public String getAddress() {
			return Address;
		}

		public void setAddress(String address) {
			Address = address;
		}

		public String getContractor() {
			return Contractor;
		}

		public void setContractor(String contractor) {
			Contractor = contractor;
		}

		public String getTelephone() {
			return Telephone;
		}

		public void setTelephone(String telephone) {
			Telephone = telephone;
		}

		public String getMobile() {
			return Mobile;
		}

		public void setMobile(String mobile) {
			Mobile = mobile;
		}

		public String getSignature() {
			return Signature;
		}

		public void setSignature(String signature) {
			Signature = signature;
		}

		public String getFax() {
			return Fax;
		}

		public void setFax(String fax) {
			Fax = fax;
		}

		public String getQQ() {
			return QQ;
		}

		public void setQQ(String qQ) {
			QQ = qQ;
		}

	}
}
