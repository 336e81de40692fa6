package com.bradaria.thirdsdk.network.customtype;

/**
 * The backend's endpoints; each name is the path after Constants.api_url.
 */
public enum UrlType {
    getuserinfo, checklogin, getgoodsinfo, getpayinfo, checkpaystatus, createorder
}
