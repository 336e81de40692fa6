/*
 * Reads the app's manifest meta-data at start-up into the shared Constants fields that the other
 * helpers use for server requests.
 */
package com.bradaria.thirdsdk;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.bradaria.thirdsdk.network.utils.APP;

public class BradariaApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        APP.setApplication(this);
        ApplicationInfo appInfo;
        try {
            appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // replace removes every capital "I", so a meta-data value written as "I12345" is
            // stored as "12345".
            Constants.gameid = appInfo.metaData.getString("game_id").replace("I", "");
            Constants.app_id = appInfo.metaData.getString("appId").replace("I", "");
            Constants.app_key = appInfo.metaData.getString("appKey");
            Constants.api_url = appInfo.metaData.getString("api_url");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("POLYSDK", e.getMessage());
        }
    }
}
