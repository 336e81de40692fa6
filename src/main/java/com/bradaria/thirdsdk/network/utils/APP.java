/*
 * Holds one process-wide Application in a static field; setApplication must run first, or
 * getApplication returns null.
 */
package com.bradaria.thirdsdk.network.utils;

import android.app.Application;

/**
 * ClassName:APP
 * PackageName:com.bradaria.thirdsdk.network.utils
 */
public class APP {

    private static Application application = null;

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application application) {
        APP.application = application;
    }
}
