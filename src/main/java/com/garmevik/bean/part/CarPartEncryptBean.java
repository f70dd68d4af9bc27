package com.garmevik.bean.part;

/**
 * The vehicle found by a VIN or plate query (the decrypted "result" of GetCarPartsEncrypt): its
 * VIN, model name ("brand model ...", the brand being the text before the first space), model id
 * and, for the insurance query, the insurance date.
 */
public class CarPartEncryptBean {
    private String vin;
    private String carModel;
    private int carModelId;
    private String insuranceDate;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public int getCarModelId() {
        return carModelId;
    }

    public void setCarModelId(int carModelId) {
        this.carModelId = carModelId;
    }

    public String getInsuranceDate() {
        return insuranceDate;
    }

    public void setInsuranceDate(String insuranceDate) {
        this.insuranceDate = insuranceDate;
    }
}
