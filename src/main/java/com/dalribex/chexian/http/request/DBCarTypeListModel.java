/*
 * Serializable node describing a brand entry by numeric ids, name, logo address, hot marker and
 * group flag. Its myModel list holds further nodes of the same type, so entries can nest into a
 * tree. ParentID is stored alongside the list, but nothing here links the two.
 */
package com.dalribex.chexian.http.request;

import java.io.Serializable;
import java.util.List;

public class DBCarTypeListModel implements Serializable{


    private static final long serialVersionUID = 1L;
    private int SysID;//车型系统编号
    private int BrandID;
    private int ParentID;
    private String BrandName;
    private String BrandLogoUrl;
    private int IsHot;
    private String GroupFlag;

    /**
     * Serializing a node also serializes this list and every nested node, so the list
     * implementation must be Serializable or writing fails with NotSerializableException; the
     * setter stores the caller's list reference rather than a copy.
     */
    private List<DBCarTypeListModel> myModel;




    public int getSysID() {
        return SysID;
    }

    public void setSysID(int sysID) {
        SysID = sysID;
    }

    public int getBrandID() {
        return BrandID;
    }

    public void setBrandID(int brandID) {
        BrandID = brandID;
    }

    public int getParentID() {
        return ParentID;
    }

    public void setParentID(int parentID) {
        ParentID = parentID;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    public String getBrandLogoUrl() {
        return BrandLogoUrl;
    }

    public void setBrandLogoUrl(String brandLogoUrl) {
        BrandLogoUrl = brandLogoUrl;
    }

    public int getIsHot() {
        return IsHot;
    }

    public void setIsHot(int isHot) {
        IsHot = isHot;
    }

    public String getGroupFlag() {
        return GroupFlag;
    }

    public void setGroupFlag(String groupFlag) {
        GroupFlag = groupFlag;
    }

    public List<DBCarTypeListModel> getMyModel() {
        return myModel;
    }

    public void setMyModel(List<DBCarTypeListModel> myModel) {
        this.myModel = myModel;
    }





}
