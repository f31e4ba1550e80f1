/*
 * Carries a list of UserCar records, shaped exactly like CarListIo's single field.
 */
package com.dalribex.chexian.http.request;

import java.util.List;

public class LoginIngRequest {
    private List<UserCar> Data;

    public List<UserCar> getData() {
        return Data;
    }

    public void setData(List<UserCar> data) {
        Data = data;
    }
}
