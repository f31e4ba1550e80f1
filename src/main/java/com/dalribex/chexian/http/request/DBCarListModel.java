/*
 * Serializable record of one user car, carrying numeric ids, car_number, vin_number, engine
 * number, registration details and audit state. Beyond what UserCar holds, it also carries counts,
 * totals, a last-page marker and a query city as text. Every accessor only reads or writes its own
 * field, so nothing is validated, converted or derived; unset int fields read 0 and unset strings
 * read null. Its fields largely mirror UserCar, though the brand-code and logo fields are spelled
 * brandecode and logo here, against brandcode and logourl there.
 */
package com.dalribex.chexian.http.request;

import java.io.Serializable;

public class DBCarListModel implements Serializable {

    /**
     * Fixed at 1L, so instances serialized earlier still deserialize after fields are added;
     * changing it makes those stored forms fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Capitalized field names such as this one differ in case from the bean property name their
     * accessors give, which here is carSysID.
     */
    private int CarSysID;//车型系统编号
    private int CarID;
    private String car_number;
    private String cartype;
    /**
     * Dates such as registdate, createtime and buyDate are kept as raw strings; no format is
     * enforced, so comparing or sorting them needs parsing by the caller.
     */
    private String registdate;
    private String vin_number;
    private String brand_no;
    private String breakrule_city;
    private String engine_number;
    private String createtime;
    private String userid;
    private String compect;
    /**
     * certifyStatus is free text, whereas auditFlag below is an int that reads 0 when never set.
     */
    private String certifyStatus;
    private String brandecode;
    private String logo;
    private String carSeriesId;//车型Id
    private String buyDate;
    private String certifyImgUrl;
    private int auditFlag;
    private String auditRemarks;
    /**
     * IllegalCount, TotalScore and TotalMoney hold numbers as text; callers must parse them and
     * handle null or non-numeric values themselves.
     */
    private String IllegalCount;
    private String TotalScore;
    private String TotalMoney;
    /**
     * IsLastPage is a string flag, not a boolean, so any truth test depends on the exact text the
     * caller stores.
     */
    private String IsLastPage;
    private String querycity;


    public int getCarSysID() {
        return CarSysID;
    }

    public void setCarSysID(int carSysID) {
        CarSysID = carSysID;
    }

    public int getCarID() {
        return CarID;
    }

    public void setCarID(int carID) {
        CarID = carID;
    }

    public String getCar_number() {
        return car_number;
    }

    public void setCar_number(String car_number) {
        this.car_number = car_number;
    }

    public String getCartype() {
        return cartype;
    }

    public void setCartype(String cartype) {
        this.cartype = cartype;
    }

    public String getRegistdate() {
        return registdate;
    }

    public void setRegistdate(String registdate) {
        this.registdate = registdate;
    }

    public String getVin_number() {
        return vin_number;
    }

    public void setVin_number(String vin_number) {
        this.vin_number = vin_number;
    }

    public String getBrand_no() {
        return brand_no;
    }

    public void setBrand_no(String brand_no) {
        this.brand_no = brand_no;
    }

    public String getBreakrule_city() {
        return breakrule_city;
    }

    public void setBreakrule_city(String breakrule_city) {
        this.breakrule_city = breakrule_city;
    }

    public String getEngine_number() {
        return engine_number;
    }

    public void setEngine_number(String engine_number) {
        this.engine_number = engine_number;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCompect() {
        return compect;
    }

    public void setCompect(String compect) {
        this.compect = compect;
    }

    public String getCertifyStatus() {
        return certifyStatus;
    }

    public void setCertifyStatus(String certifyStatus) {
        this.certifyStatus = certifyStatus;
    }

    public String getBrandecode() {
        return brandecode;
    }

    public void setBrandecode(String brandecode) {
        this.brandecode = brandecode;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCarSeriesId() {
        return carSeriesId;
    }

    public void setCarSeriesId(String carSeriesId) {
        this.carSeriesId = carSeriesId;
    }

    /**
     * Declared among the accessors rather than with the other fields; it serializes like the rest
     * and reads 0 until set.
     */
    private int InsuranceID;

    public int getInsuranceID() {
        return InsuranceID;
    }

    public void setInsuranceID(int insuranceID) {
        InsuranceID = insuranceID;
    }

    public String getBuyDate() {
        return buyDate;
    }

    public void setBuyDate(String buyDate) {
        this.buyDate = buyDate;
    }

    public String getCertifyImgUrl() {
        return certifyImgUrl;
    }

    public void setCertifyImgUrl(String certifyImgUrl) {
        this.certifyImgUrl = certifyImgUrl;
    }

    public int getAuditFlag() {
        return auditFlag;
    }

    public void setAuditFlag(int auditFlag) {
        this.auditFlag = auditFlag;
    }

    public String getAuditRemarks() {
        return auditRemarks;
    }

    public void setAuditRemarks(String auditRemarks) {
        this.auditRemarks = auditRemarks;
    }

    public String getIllegalCount() {
        return IllegalCount;
    }

    public void setIllegalCount(String illegalCount) {
        IllegalCount = illegalCount;
    }

    public String getTotalScore() {
        return TotalScore;
    }

    public void setTotalScore(String totalScore) {
        TotalScore = totalScore;
    }

    public String getTotalMoney() {
        return TotalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        TotalMoney = totalMoney;
    }

    public String getIsLastPage() {
        return IsLastPage;
    }

    public void setIsLastPage(String isLastPage) {
        IsLastPage = isLastPage;
    }

    public String getQuerycity() {
        return querycity;
    }

    public void setQuerycity(String querycity) {
        this.querycity = querycity;
    }

}
