/*
 * Serializable request extending BaseRequest with car and query fields such as city_id, hphm,
 * classno, engineno, registno, car_type, registerDate, carSeriesId, logo, uid and occur_date.
 * Accessors only copy values in and out, so required fields, formats and combinations are left to
 * callers.
 */
package com.dalribex.chexian.http.request;

import com.dalribex.chexian.http.BaseRequest;

import java.io.Serializable;

public class ViolationsRequest extends BaseRequest implements Serializable {


    private String city_id;
    private String hphm;
    private String classno;
    private String engineno;
    /**
     * registno and registerDate are separate fields; setting one leaves the other unchanged.
     */
    private String registno;
    private String car_type;
    /**
     * wzId is the only int field and reads 0 when unset; every other field is a string that reads
     * null.
     */
    private int wzId;
    private String flag;
    private String queryCity;
    /**
     * cid and city_id are independent fields; nothing here keeps them consistent.
     */
    private String cid;
    private String registerDate;
    private String carSeriesId;
    private String logo;
    private String uid;
    /**
     * occur_date is raw text, parsed nowhere in this class.
     */
    private String occur_date;

    public String getOccur_date() {
        return occur_date;
    }

    public void setOccur_date(String occur_date) {
        this.occur_date = occur_date;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getHphm() {
        return hphm;
    }

    public void setHphm(String hphm) {
        this.hphm = hphm;
    }

    public String getClassno() {
        return classno;
    }

    public void setClassno(String classno) {
        this.classno = classno;
    }

    public String getEngineno() {
        return engineno;
    }

    public void setEngineno(String engineno) {
        this.engineno = engineno;
    }

    public String getRegistno() {
        return registno;
    }

    public void setRegistno(String registno) {
        this.registno = registno;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCar_type() {
        return car_type;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public int getWzId() {
        return wzId;
    }

    public void setWzId(int wzId) {
        this.wzId = wzId;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getQueryCity() {
        return queryCity;
    }

    public void setQueryCity(String queryCity) {
        this.queryCity = queryCity;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    /**
     * Declared after the accessors but fixed at 1L all the same; changing it stops earlier
     * serialized instances from loading.
     */
    private static final long serialVersionUID = 1L;

    public String getCarSeriesId() {
        return carSeriesId;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public void setCarSeriesId(String carSeriesId) {
        this.carSeriesId = carSeriesId;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

}
