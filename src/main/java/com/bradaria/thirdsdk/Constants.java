package com.bradaria.thirdsdk;

import com.bradaria.polysdkanalytics.PolySDKAnalytics;

import java.util.HashMap;

/**
 * Shared static state: ids, key and the backend's api_url are set at application start, userInfo on login success,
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
    public static String api_url = "";
    public static UserInfo userInfo = null;
}
