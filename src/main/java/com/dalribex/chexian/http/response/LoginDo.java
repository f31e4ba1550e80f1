/*
 * Login response that adds to BaseResponse a data field carrying the CarList payload.
 */
package com.dalribex.chexian.http.response;

import com.dalribex.chexian.http.BaseResponse;

public class LoginDo extends BaseResponse {
    private CarList data;

    public CarList getData() {
        return data;
    }

    public void setData(CarList data) {
        this.data = data;
    }
}
