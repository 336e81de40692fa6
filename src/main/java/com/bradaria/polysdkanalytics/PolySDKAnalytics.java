package com.bradaria.polysdkanalytics;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.bradaria.thirdsdk.network.utils.CommonUtils;

/**
 * Identifies the device that the game runs on; the fingerprint goes with every pay-info request.
 */
public class PolySDKAnalytics {
    private final String fingerprint;

    public PolySDKAnalytics(Activity activity, int channelId) throws PackageManager.NameNotFoundException {
        activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        fingerprint = CommonUtils.getDeviceToken(activity);
    }

    public String getFingerprint() {
        return fingerprint;
    }
}
