/*
 * Builds a per-device token by joining whichever hardware and system identifiers can be read and
 * hashing the result with MD5. The same code also reports payment errors as SDK state broadcasts.
 * Because MD5 gives the token its final form, every token is a 32-character lowercase hex string.
 * The two error helpers put the same code and errorMsg map into a PAY ERROR broadcast sent through
 * BradariaState.
 */
package com.bradaria.thirdsdk.network.utils;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bradaria.thirdsdk.BradariaState;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.UUID;

/**
 * ClassName:CommonUtils
 * PackageName:com.bradaria.thirdsdk.network.utils
 */
public class CommonUtils {

    /**
     * 检测设备 得到唯一标识
     */
    public static String getDeviceToken(Context context) {
        String devIDS = "";
        if (TextUtils.isEmpty(devIDS)) {
            // 取不到TelephonyManager时跳过所有设备信息
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                // Each source sits in its own try, so a source that throws, for example for lack
                // of a permission, only drops that piece while the rest are still appended.
                try {
                    String deviceId = telephonyManager.getDeviceId();
                    devIDS += TextUtils.isEmpty(deviceId) ? "" : deviceId;
                } catch (Exception e) {

                }
                try {
                    String simSerialNumber = telephonyManager.getSimSerialNumber();
                    devIDS += TextUtils.isEmpty(simSerialNumber) ? "" : simSerialNumber;
                } catch (Exception e) {

                }
                try {
                    WifiManager wifi = (WifiManager) context
                            .getSystemService(Context.WIFI_SERVICE);
                    String wifiAddress = wifi.getConnectionInfo().getMacAddress();
                    devIDS += TextUtils.isEmpty(wifiAddress) ? "" : wifiAddress;
                } catch (Exception e) {

                }
                try {
                    String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    devIDS += TextUtils.isEmpty(android_id) ? "" : android_id;
                } catch (Exception e) {

                }
                try {
                    devIDS += TextUtils.isEmpty(Build.SERIAL) ? "" : Build.SERIAL;
                } catch (Exception e) {

                }
            } catch (Exception e) {

            }
            // If no identifier could be read, a random UUID plus the current time is used instead,
            // so the token then differs on every call rather than staying the same for the device.
            if (TextUtils.isEmpty(devIDS)) {
                devIDS = UUID.randomUUID() + "-" + System.currentTimeMillis();
            }
            // Hashing fixes the length, so whatever mix of ids was collected, the result is 32 hex
            // characters.
            devIDS = MD5(devIDS);
        }
        return devIDS;
    }

    public static String MD5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }
        // Each byte is masked with 0xFF to read it as 0 to 255 and padded to two digits, so byte
        // 0x0A becomes "0a" rather than "a", and the output is always twice the hash length.
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            if ((b & 0xFF) < 0x10)
                hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    public static void doPayError(boolean isLandScape, Activity act, String code, String error) {
        HashMap<String, Object> map = new HashMap<>();
        // Listeners receive the error under the keys code and errorMsg.
        map.put("code", code);
        map.put("errorMsg", error);
        BradariaState.sendBroadcast(act, BradariaState.ACTION.PAY, BradariaState.STATE.ERROR, map);
    }

    public static void doShopDetailError(boolean isLandScape, Activity act, String code, String error) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("errorMsg", error);
        // This sends the same PAY action and ERROR state as doPayError, so receivers cannot tell
        // the two apart by action alone.
        BradariaState.sendBroadcast(act, BradariaState.ACTION.PAY, BradariaState.STATE.ERROR, map);
    }
}
