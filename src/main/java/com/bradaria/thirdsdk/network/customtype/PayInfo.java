/*
 * Holds one order returned by getpayinfo, all as strings. Unlike GoodsInfo, it doesn't implement
 * Serializable, so it can't be put into an Intent as a Serializable extra.
 */
package com.bradaria.thirdsdk.network.customtype;

/**
 * The order that getpayinfo opens for one goods.
 */
public class PayInfo {
    /**
     * The order number for this one purchase of one goods.
     */
    private String order_number;
    private String price;
    private String name;
    private String describe;
    private String discount_price;
    private String extra_info;

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public String getExtra_info() {
        return extra_info;
    }

    public void setExtra_info(String extra_info) {
        this.extra_info = extra_info;
    }
}
