/*
 * Holds one goods entry of the shop list as plain strings, prices included (for example "6.00").
 * It is Serializable so that an ArrayList of these can travel in a Bundle under "goods".
 */
package com.bradaria.thirdsdk;

import java.io.Serializable;

/**
 * One goods of the shop list, as the backend lists it.
 */
public class GoodsInfo implements Serializable {
    private String goodsId;
    /**
     * The code that BradariaHelper.icesGetGoodsId searches by; in the tests "gold_300" maps to
     * goods id "2".
     */
    private String goodsCode;
    private String goodsName;
    private String goodsDesc;
    /**
     * A string, not a number, so callers print it as the backend sent it.
     */
    private String goodsPrice;
    private String discount_price;
    private String extra;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
