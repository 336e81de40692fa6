package com.bradaria.thirdsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Tells the game every outcome as one broadcast of ACTION_STATE, with the action and state under
 * "action" and "state" and every entry of the map as a further extra.
 */
public class BradariaState {
    public static final String ACTION_STATE = "com.bradaria.thirdsdk.STATE";

    public enum ACTION {LOGIN, PAY, SHOPLIST, USERINFO, EXIT}

    public enum STATE {SUCCESS, FAILED, CANCEL, ERROR}

    public static void sendBroadcast(Activity activity, ACTION action, STATE state, HashMap<String, Object> extra) {
        Intent intent = new Intent(ACTION_STATE);
        intent.setPackage(activity.getPackageName());
        intent.putExtra("action", action.name());
        intent.putExtra("state", state.name());
        for (Map.Entry<String, Object> entry : extra.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof String) {
                intent.putExtra(entry.getKey(), (String) value);
            } else if (value instanceof Bundle) {
                intent.putExtra(entry.getKey(), (Bundle) value);
            } else {
                intent.putExtra(entry.getKey(), (Serializable) value);
            }
        }
        activity.sendBroadcast(intent);
    }
}
