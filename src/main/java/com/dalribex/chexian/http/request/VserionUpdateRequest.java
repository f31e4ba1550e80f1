/*
 * Request adding a product code and a product version, both strings, to BaseRequest; no version
 * comparison or format check happens here.
 */
package com.dalribex.chexian.http.request;

import com.dalribex.chexian.http.BaseRequest;

public class VserionUpdateRequest extends BaseRequest {
    private String prodCode;
    private String prodVersion;

    public String getProdCode() {
        return prodCode;
    }

    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
    }

    public String getProdVersion() {
        return prodVersion;
    }

    public void setProdVersion(String prodVersion) {
        this.prodVersion = prodVersion;
    }
}
