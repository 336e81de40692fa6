/* Stand-in for Tencent YSDK (not served by any registry): only what the SDK adapter calls. A guest
 * login always succeeds; billing answers unpaid unless a test in this package sets paid. */
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.UserToken;
import com.tencent.ysdk.module.user.WakeupRet;

import java.util.UUID;

public class YSDKApi {
    static BuglyListener buglyListener;
    static UserListener userListener;
    static PayListener payListener;
    static boolean paid = false;
    /** The last activity event that reached YSDK. */
    static String lifecycle;
    /** The logged-in user, or null. */
    static UserLoginRet user;

    public static void onCreate(Activity activity) {
        lifecycle = "onCreate";
    }

    public static void onRestart(Activity activity) {
        lifecycle = "onRestart";
    }

    public static void onResume(Activity activity) {
        lifecycle = "onResume";
    }

    public static void onPause(Activity activity) {
        lifecycle = "onPause";
    }

    public static void onStop(Activity activity) {
        lifecycle = "onStop";
    }

    public static void onDestroy(Activity activity) {
        lifecycle = "onDestroy";
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        lifecycle = "onActivityResult";
    }

    /** An intent that reaches YSDK while a user listener is set wakes the game up. */
    public static void handleIntent(Intent intent) {
        if (intent != null && userListener != null) {
            userListener.OnWakeupNotify(new WakeupRet());
        }
    }

    public static void setBuglyListener(BuglyListener listener) {
        buglyListener = listener;
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void login(ePlatform platform) {
        UserToken token = new UserToken();
        token.type = 5;
        token.value = randomHex();
        UserLoginRet ret = new UserLoginRet();
        ret.flag = 0;
        ret.open_id = randomHex().toUpperCase();
        ret.pf = "desktop_m_guest";
        ret.pf_key = randomHex();
        ret.token.add(token);
        user = ret;
        if (userListener != null) {
            userListener.OnLoginNotify(ret);
        }
    }

    private static String randomHex() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static void logout() {
        user = null;
    }

    /** Answers with the logged-in user as the one person, or with no person. */
    public static void queryUserInfo(ePlatform platform) {
        UserRelationRet ret = new UserRelationRet();
        ret.platform = platform.ordinal();
        if (user != null) {
            PersonInfo person = new PersonInfo();
            person.openId = user.open_id;
            person.userId = user.open_id;
            person.nickName = "Guest";
            ret.persons.add(person);
        } else {
            ret.flag = 1;
            ret.msg = "not logged in";
        }
        if (userListener != null) {
            userListener.OnRelationNotify(ret);
        }
    }

    /** The user leaves the payment without paying (payState 1), unless a test set paid. */
    public static void buyGoods(String zoneId, String tokenUrl, byte[] appResData, String ysdkExtInfo, PayListener listener) {
        payListener = listener;
        PayRet ret = new PayRet();
        ret.payState = paid ? 0 : 1;
        ret.ysdkExtInfo = ysdkExtInfo;
        listener.OnPayNotify(ret);
    }
}
