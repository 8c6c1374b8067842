// Stand-in for the SQ recorded purchase order (com.sq.common.OrderBean): an order id and its amount.
package com.sq.common;

public class OrderBean {
    private final String moid;
    private final float amount;

    public OrderBean(String moid, float amount) {
        this.moid = moid;
        this.amount = amount;
    }

    public String getMoid() {
        return moid;
    }

    public float getAmount() {
        return amount;
    }
}
