/*
 * Plain holder for a plist code and its version, both strings; nothing compares versions here, so
 * ordering rules belong to the caller.
 */
package com.dalribex.chexian.http.request;

public class PlistVersionInfoModel {
    private String plistCode;
    private String plistversion;

    public String getPlistCode() {
        return plistCode;
    }

    public void setPlistCode(String plistCode) {
        this.plistCode = plistCode;
    }

    public String getPlistversion() {
        return plistversion;
    }

    public void setPlistversion(String plistversion) {
        this.plistversion = plistversion;
    }
}
