/*
 * Mutable record of one car a user has, with model and car ids, car_number, vin_number,
 * engine_number, registration and purchase dates, certification and audit details, and an
 * insurance type and id. Every accessor reads or writes a single field, so nothing is validated or
 * derived. Strings start null and ints start 0. Lists of these records are carried by CarListIo
 * and LoginIngRequest.
 */
package com.dalribex.chexian.http.request;

/**
 * Unlike DBCarListModel it is not Serializable, so Java serialization of an instance, or of a list
 * of them, fails with NotSerializableException.
 */
public class UserCar {

    private int CarSysID;//车型系统编号
    /**
     * Int ids such as CarID, CarSysID and InsuranceID cannot be null, so a missing value cannot be
     * told apart from 0.
     */
    private int CarID;
    /**
     * car_number, vin_number and engine_number are stored exactly as given, with no trimming or
     * case folding, so lookups must match the caller's text.
     */
    private String car_number;
    private String cartype;
    /**
     * registdate, createtime and buyDate are strings in whatever format the caller supplies, so
     * any date arithmetic needs parsing first.
     */
    private String registdate;
    private String vin_number;
    private String brand_no;
    private String breakrule_city;
    private String engine_number;
    private String createtime;//投保日期
    private String userid;
    private String compect;
    private String certifyStatus;
    /**
     * Spelled brandcode here, with logourl below, where DBCarListModel uses brandecode and logo,
     * so copying between the two must map these fields by hand.
     */
    private String brandcode;
    private String logourl;
    private String carSeriesId;//车型Id
    private String buyDate;//购买车辆日期
    private String certifyImgUrl;
    /**
     * auditFlag is an int set beside the text fields auditRemarks and certifyStatus; an unset flag
     * reads 0.
     */
    private int auditFlag;
    private String auditRemarks;
    /**
     * insuracetype is text while InsuranceID below is an int; nothing here ties one to the other.
     */
    private String insuracetype;
    private int InsuranceID;

    public int getCarID() {
        return CarID;
    }

    public void setCarID(int carID) {
        CarID = carID;
    }

    public int getAuditFlag() {
        return auditFlag;
    }

    public void setAuditFlag(int auditFlag) {
        this.auditFlag = auditFlag;
    }

    public int getCarSysID() {
        return CarSysID;
    }

    public void setCarSysID(int carSysID) {
        CarSysID = carSysID;
    }

    public int getInsuranceID() {
        return InsuranceID;
    }

    public void setInsuranceID(int insuranceID) {
        InsuranceID = insuranceID;
    }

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

    public String getCar_number() {
        return car_number;
    }

    public void setCar_number(String car_number) {
        this.car_number = car_number;
    }


}
