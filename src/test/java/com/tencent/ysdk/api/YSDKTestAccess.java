/*
 * Exposes the static fields that YSDKApi keeps, from within its package, so tests can read the
 * registered listeners and the last lifecycle event, and make buyGoods report payment.
 */
package com.tencent.ysdk.api;

import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.user.UserListener;

/**
 * Lets the tests reach what the YSDK stand-in keeps, and set its billing to paid.
 */
public class YSDKTestAccess {
    /**
     * Needed between tests, since these static fields otherwise carry over.
     */
    public static void reset() {
        YSDKApi.userListener = null;
        YSDKApi.buglyListener = null;
        YSDKApi.payListener = null;
        YSDKApi.paid = false;
        YSDKApi.user = null;
    }

    /**
     * buyGoods then answers payState 0 until reset.
     */
    public static void setPaid() {
        YSDKApi.paid = true;
    }

    public static UserListener userListener() {
        return YSDKApi.userListener;
    }

    public static BuglyListener buglyListener() {
        return YSDKApi.buglyListener;
    }

    public static PayListener payListener() {
        return YSDKApi.payListener;
    }

    public static String lifecycle() {
        return YSDKApi.lifecycle;
    }
}
