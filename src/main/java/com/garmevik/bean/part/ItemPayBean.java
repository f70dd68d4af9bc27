package com.garmevik.bean.part;

/**
 * One recharge package (an entry of GetRechargePackage): its ID and price go into the payment
 * request, its name is shown. ck marks the chosen package.
 */
public class ItemPayBean {
    private int ID;
    private String Name;
    private String Price;
    private boolean ck;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public boolean isCk() {
        return ck;
    }

    public void setCk(boolean ck) {
        this.ck = ck;
    }
}
