package com.bradaria.thirdsdk;

import com.bradaria.polysdkanalytics.PolySDKAnalytics;

import java.util.HashMap;

/**
 * Shared static state: ids and key are set at application start, userInfo on login success,
 * CPOrderId on each payment.
 */
public class Constants {
    public static String gameid = "";
    public static String CPOrderId = "";

    public static PolySDKAnalytics analytics = null;
    public static String channel_id = "11";
    public static HashMap<String, String> goodsId = null;

    public static String app_key = "";
    public static String app_id = "";
    public static UserInfo userInfo = null;
}
