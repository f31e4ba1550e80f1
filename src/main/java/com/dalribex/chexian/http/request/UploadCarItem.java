/*
 * Mutable bean for one vehicle record: IDs, new or used flag, plate, engine and VIN numbers,
 * certification image and status, audit result and timestamps. It holds no logic; each field has a
 * plain getter and setter, and UploadCarListRequest carries a list of these. The field names mix
 * capitals and underscores. If it is serialized with Gson, as elsewhere in this app, those names
 * become the JSON keys, so renaming one changes the payload.
 */
package com.dalribex.chexian.http.request;

/**
 * 车辆信息保存请求项
 * 
 */
public class UploadCarItem {

	// 保险序号ID
		private int InsuranceID;
	// 车辆序号ID
	private int CarSysID;

	// Y:新车,N:旧车
	private String cartype;
	// 认证图片
	private String certifyImgUrl;
	// 购买日期
	private String buyDate;
	// 车牌号
	private String car_number;
	private String brand_no;
	private String insuracetype;
	private String compect;
	// 发动机号
	private String engine_number;
	// 车身架构号
	private String vin_number;
	// 认证城市
	private String breakrule_city;
	// 注册日期
	private String registdate;
	// 认证状态0：未认证；1：已认证；2：认证失败
	private String certifyStatus;
	/**
	 * An int like CarSysID and InsuranceID, so it reads 0 when never set rather than null.
	 */
	private int CarID;
	// 品牌Code
	private String brandcode;
	// 车辆系列ID
	private String carSeriesId;
	/**
	 * User identifier held as a string, unlike the int IDs.
	 */
	private String userid;
	// 车辆认证备注
	private String auditRemarks;
	// 车辆认证标识符：0:认证失败；1:认证完成；2:认证中
	private int auditFlag;
	// 时间
	private String createtime;
	/**
	 * Logo image URL; null until set.
	 */
	private String logourl;

	public String getLogourl() {
		return logourl;
	}
	public void setLogourl(String logourl) {
		this.logourl = logourl;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public int getInsuranceID() {
		return InsuranceID;
	}
	/**
	 * Assigns without "this." because the parameter differs from the capitalized field only in
	 * case.
	 */
	public void setInsuranceID(int insuranceID) {
		InsuranceID = insuranceID;
	}
	public String getCertifyImgUrl() {
		return certifyImgUrl;
	}
	public void setCertifyImgUrl(String certifyImgUrl) {
		this.certifyImgUrl = certifyImgUrl;
	}
	public String getBrand_no() {
		return brand_no;
	}
	public void setBrand_no(String brand_no) {
		this.brand_no = brand_no;
	}
	public String getInsuracetype() {
		return insuracetype;
	}
	public void setInsuracetype(String insuracetype) {
		this.insuracetype = insuracetype;
	}
	public int getCarSysID() {
		return CarSysID;
	}
	public void setCarSysID(int carSysID) {
		CarSysID = carSysID;
	}
	public String getCartype() {
		return cartype;
	}
	public void setCartype(String cartype) {
		this.cartype = cartype;
	}
	public String getBuyDate() {
		return buyDate;
	}
	public void setBuyDate(String buyDate) {
		this.buyDate = buyDate;
	}
	/**
	 * Returns the status as a string code such as "1", so compare it with equals, not as a number.
	 */
	public String getCertifyStatus() {
		return certifyStatus;
	}
	public void setCertifyStatus(String certifyStatus) {
		this.certifyStatus = certifyStatus;
	}
	public String getRegistdate() {
		return registdate;
	}
	public void setRegistdate(String registdate) {
		this.registdate = registdate;
	}
	public String getCompect() {
		return compect;
	}
	public void setCompect(String compect) {
		this.compect = compect;
	}
	public String getBreakrule_city() {
		return breakrule_city;
	}
	public void setBreakrule_city(String breakrule_city) {
		this.breakrule_city = breakrule_city;
	}
	public String getAuditRemarks() {
		return auditRemarks;
	}
	public void setAuditRemarks(String auditRemarks) {
		this.auditRemarks = auditRemarks;
	}
	public String getEngine_number() {
		return engine_number;
	}
	public void setEngine_number(String engine_number) {
		this.engine_number = engine_number;
	}
	public String getVin_number() {
		return vin_number;
	}
	public void setVin_number(String vin_number) {
		this.vin_number = vin_number;
	}

	public int getCarID() {
		return CarID;
	}

	public void setCarID(int carID) {
		CarID = carID;
	}

	public String getBrandcode() {
		return brandcode;
	}

	public void setBrandcode(String brandcode) {
		this.brandcode = brandcode;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getCarSeriesId() {
		return carSeriesId;
	}

	public void setCarSeriesId(String carSeriesId) {
		this.carSeriesId = carSeriesId;
	}

	/**
	 * The codes run in a different order from certifyStatus: here 0 means failed and 2 means in
	 * progress.
	 */
	public int getAuditFlag() {
		return auditFlag;
	}

	public void setAuditFlag(int auditFlag) {
		this.auditFlag = auditFlag;
	}

	/**
	 * Plate number as a string; the getter returns null if it was never set.
	 */
	public String getCar_number() {
		return car_number;
	}

	public void setCar_number(String car_number) {
		this.car_number = car_number;
	}


}
