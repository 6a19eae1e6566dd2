/*
 * Pairs a bus number string with an integer car index; both come from the constructor and can be
 * replaced through the setters, with no checks on either.
 */
package com.fenvolin.home.model;

public class CarNoBean {
    private String busNo;
    private int carIndex;

    public CarNoBean(String busNo, int carIndex) {
        this.busNo = busNo;
        this.carIndex = carIndex;
    }

    public String getBusNo() {
        return busNo;
    }

    public void setBusNo(String busNo) {
        this.busNo = busNo;
    }

    public int getCarIndex() {
        return carIndex;
    }

    public void setCarIndex(int carIndex) {
        this.carIndex = carIndex;
    }
}
