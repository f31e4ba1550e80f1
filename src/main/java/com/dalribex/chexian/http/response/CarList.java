/*
 * Response payload wrapping a list of UserCarDo records, exposed through getUserCar and
 * setUserCar.
 */
package com.dalribex.chexian.http.response;

import java.util.List;

public class CarList {
    private List<UserCarDo> carList;

    public List<UserCarDo> getUserCar() {
        return carList;
    }

    public void setUserCar(List<UserCarDo> carList) {
        this.carList = carList;
    }
}
