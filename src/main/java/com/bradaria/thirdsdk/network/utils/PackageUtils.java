package com.bradaria.thirdsdk.network.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

public class PackageUtils {

    /**
     * The game's version code, or 0 when its package can't be looked up.
     */
    public static int getVersionCode(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
