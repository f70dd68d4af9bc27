/*
 * Carries one int Quantity, which is 0 until setQuantity stores a value.
 */
package com.garmevik.bean;

public class StringBean {

    /**
     * Quantity : 1
     */

    private int Quantity;

    public int getQuantity() {
        return Quantity;
    }

    public void setQuantity(int Quantity) {
        this.Quantity = Quantity;
    }
}
