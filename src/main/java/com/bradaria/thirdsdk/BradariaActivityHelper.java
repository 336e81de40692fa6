/*
 * Bridges the host Activity's lifecycle to the YSDK and turns YSDK callbacks into app broadcasts.
 * onCreate must run first. It creates the shared analytics object in Constants, starts the YSDK
 * with the launch intent, and registers the crash-report listener and the user listener. The user
 * listener sends login results as LOGIN broadcasts through BradariaState and stores the logged-in
 * user in Constants.userInfo. On most failures it starts a new guest login through
 * BradariaHelper.icesLogin, so a failing login keeps retrying. Relation results become USERINFO
 * broadcasts, and the remaining lifecycle methods either forward to the matching YSDKApi call or
 * do nothing.
 */
package com.bradaria.thirdsdk;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.Log;

import com.bradaria.polysdkanalytics.PolySDKAnalytics;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.UserToken;
import com.tencent.ysdk.module.user.WakeupRet;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * Stateless set of static hooks; each one takes the Activity whose matching lifecycle callback is
 * running, and the host must call them from those callbacks.
 */
public class BradariaActivityHelper {

    public static void onCreate(final Activity activity) {
        // If the constructor throws NameNotFoundException, the error is only logged and
        // Constants.analytics keeps its previous value (null at start), while the YSDK setup below
        // still runs.
        try {
            Constants.analytics = new PolySDKAnalytics(activity, 11);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("POLYSDK", e.getMessage());
        }

        // YSDKApi.onCreate comes before handleIntent and the listener setup, so the SDK is started
        // before it receives the launch intent or any listener.
        YSDKApi.onCreate(activity);
        // Only the launch intent is handled here; intents that arrive while the activity is
        // already running come in through onNewIntent.
        YSDKApi.handleIntent(activity.getIntent());
        // This listener supplies extra data that is attached when a crash is reported: a text
        // message carrying the current time, and no binary data.
        YSDKApi.setBuglyListener(new BuglyListener() {

            @Override
            public String OnCrashExtMessageNotify() {
                Date nowTime = new Date();
                SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");//可以方便地修改日期格式
                return "new Upload extra crashing message for bugly on " + time.format(nowTime);
            }

            @Override
            public byte[] OnCrashExtDataNotify() {
                // Returning null means no extra binary data is attached to the crash report.
                return null;
            }
        });
        // The listener captures the activity passed to onCreate, so every broadcast and every
        // retried login below uses that activity, even when a callback arrives much later.
        YSDKApi.setUserListener(new UserListener() {
            @Override
            public void OnLoginNotify(UserLoginRet ret) {
                Log.e("POLYSDK", ret.toString());
                // ret.flag picks the outcome: 0 is success, each listed failure flag sends a LOGIN
                // broadcast and then calls icesLogin again, and any other flag retries without
                // sending a broadcast.
                switch (ret.flag) {
                    case 1001:
                    case 2002:
                        // These two flags are reported as CANCEL with an empty map, yet a new
                        // login is still started right after the broadcast.
                        BradariaState.sendBroadcast(activity, BradariaState.ACTION.LOGIN, BradariaState.STATE.CANCEL, new HashMap<String, Object>());
                        BradariaHelper.icesLogin(activity);
                        break;
                    case 2003://微信错误处理
                        HashMap<String, Object> extraWXUD = new HashMap<>();
                        // Error strings have the form "POLYSDKSDK||message||code", so a receiver
                        // can split on "||" to get the prefix, the text and the number; this case
                        // carries 2003, while the cases below carry 1003.
                        extraWXUD.put("error", "POLYSDKSDK||用户拒绝了授权，请重试||" + 2003);
                        BradariaState.sendBroadcast(activity, BradariaState.ACTION.LOGIN, BradariaState.STATE.FAILED, extraWXUD);
                        BradariaHelper.icesLogin(activity);
                        break;
                    case 2000:
                        HashMap<String, Object> extraWXNI = new HashMap<>();
                        extraWXNI.put("error", "POLYSDKSDK||手机未安装微信，请安装后重试||" + 1003);
                        BradariaState.sendBroadcast(activity, BradariaState.ACTION.LOGIN, BradariaState.STATE.FAILED, extraWXNI);
                        BradariaHelper.icesLogin(activity);
                        break;
                    case 2001:
                        HashMap<String, Object> extraWXNS = new HashMap<>();
                        extraWXNS.put("error", "POLYSDKSDK||手机手Q版本太低，请升级后重试||" + 1003);
                        BradariaState.sendBroadcast(activity, BradariaState.ACTION.LOGIN, BradariaState.STATE.FAILED, extraWXNS);
                        BradariaHelper.icesLogin(activity);
                        break;
                    case 2004:
                        HashMap<String, Object> extraWXLF = new HashMap<>();
                        extraWXLF.put("error", "POLYSDKSDK||微信登录失败，请重试||" + 1003);
                        BradariaState.sendBroadcast(activity, BradariaState.ACTION.LOGIN, BradariaState.STATE.FAILED, extraWXLF);
                        BradariaHelper.icesLogin(activity);
                        break;
                    case 1004://QQ错误处理
                        HashMap<String, Object> extraQQNI = new HashMap<>();
                        extraQQNI.put("error", "POLYSDKSDK||手机未安装手Q，请安装后重试||" + 1003);
                        BradariaState.sendBroadcast(activity, BradariaState.ACTION.LOGIN, BradariaState.STATE.FAILED, extraQQNI);
                        BradariaHelper.icesLogin(activity);
                        break;
                    case 1005:
                        HashMap<String, Object> extraQQNS = new HashMap<>();
                        extraQQNS.put("error", "POLYSDKSDK||手机手Q版本太低，请升级后重试||" + 1003);
                        BradariaState.sendBroadcast(activity, BradariaState.ACTION.LOGIN, BradariaState.STATE.FAILED, extraQQNS);
                        BradariaHelper.icesLogin(activity);
                        break;
                    case 1003:
                        HashMap<String, Object> extraQQNE = new HashMap<>();
                        extraQQNE.put("error", "POLYSDKSDK||QQ登录异常，请重试||" + 1003);
                        BradariaState.sendBroadcast(activity, BradariaState.ACTION.LOGIN, BradariaState.STATE.FAILED, extraQQNE);
                        BradariaHelper.icesLogin(activity);
                        break;
                    case 3100://游戏登录特有状态处理
                        HashMap<String, Object> extraLTI = new HashMap<>();
                        extraLTI.put("error", "POLYSDKSDK||您尚未登录或者之前的登录已过期，请重试||" + 1003);
                        BradariaState.sendBroadcast(activity, BradariaState.ACTION.LOGIN, BradariaState.STATE.FAILED, extraLTI);
                        BradariaHelper.icesLogin(activity);
                        break;
                    case 3101://游戏登录特有状态处理
                        HashMap<String, Object> extraLNRRN = new HashMap<>();
                        extraLNRRN.put("error", "POLYSDKSDK||您的账号没有进行实名认证，请实名认证后重试||" + 1003);
                        BradariaState.sendBroadcast(activity, BradariaState.ACTION.LOGIN, BradariaState.STATE.FAILED, extraLNRRN);
                        BradariaHelper.icesLogin(activity);
                        break;
                    case 0:
                        UserToken userToken = ret.getTokenByType(5);
                        // Constants.userInfo is replaced by a new object on every successful
                        // login, so readers always see the latest login; the same object goes into
                        // the SUCCESS broadcast under "userinfo".
                        Constants.userInfo = new UserInfo();
                        Constants.userInfo.setChannel("应用宝");
                        Constants.userInfo.setOpenId(ret.open_id);
                        Constants.userInfo.setOpenKey(userToken.value);
                        Constants.userInfo.setPf(ret.pf);
                        Constants.userInfo.setPfkey(ret.pf_key);
                        Log.e("POLYSDK", Constants.userInfo.getOpenId() + "||" + Constants.userInfo.getPf());
                        HashMap<String, Object> extraSucc = new HashMap<>();
                        extraSucc.put("userinfo", Constants.userInfo);
                        // This is the only listed branch that does not call icesLogin, which ends
                        // the retry loop.
                        BradariaState.sendBroadcast(activity, BradariaState.ACTION.LOGIN, BradariaState.STATE.SUCCESS, extraSucc);
                        break;
                    // Unlisted flags start a new login silently, so the receiver gets no LOGIN
                    // broadcast for them.
                    default:
                        BradariaHelper.icesLogin(activity);
                        break;
                }
            }

            @Override
            public void OnWakeupNotify(WakeupRet ret) {
                // A wakeup result is always answered with a fresh guest login; the contents of ret
                // are not read.
                Log.e("POLYSDK", "异账号登陆");
                BradariaHelper.icesLogin(activity);
            }

            @Override
            public void OnRelationNotify(UserRelationRet relationRet) {
                // result collects flag, msg and platform, one per line, and is only used in the
                // error text when no person is returned.
                String result = "";
                result += "flag:" + relationRet.flag + "\n";
                result += "msg:" + relationRet.msg + "\n";
                result += "platform:" + relationRet.platform + "\n";
                // Only the first person in the list is reported and any others are ignored; a null
                // or empty list leads to a USERINFO ERROR broadcast instead.
                if (relationRet.persons != null && relationRet.persons.size() > 0) {
                    PersonInfo personInfo = relationRet.persons.firstElement();
                    Log.e("POLYSDK", personInfo.toString());
                    UserInfo user = new UserInfo();
                    user.setId(personInfo.userId);
                    user.setOpenId(personInfo.openId);
                    user.setNick(personInfo.nickName);
                    user.setSex(personInfo.gender);
                    // The avatar array is ordered small, middle, large, at indexes 0 to 2.
                    user.setAvatar(new String[]{personInfo.pictureSmall, personInfo.pictureMiddle, personInfo.pictureLarge});
                    // The area is one string joined with "||"; for country A, city B and province
                    // C it reads "country: A||city: B||provice: C".
                    user.setArea("country: " + personInfo.country + "||city: " + personInfo.city + "||provice: " + personInfo.province);
                    HashMap<String, Object> extraUser = new HashMap<>();
                    extraUser.put("userinfo", user);
                    // This user object is built locally and, unlike the login result, is not
                    // stored in Constants.userInfo.
                    BradariaState.sendBroadcast(activity, BradariaState.ACTION.USERINFO, BradariaState.STATE.SUCCESS, extraUser);
                } else {
                    HashMap<String, Object> extra = new HashMap<>();
                    // The text is "POLYSDK||" followed by the three newline-ended lines of result
                    // and then the fixed suffix, so it spans several lines.
                    extra.put("error", "POLYSDK||" + result + "relationRet.persons is bad");
                    BradariaState.sendBroadcast(activity, BradariaState.ACTION.USERINFO, BradariaState.STATE.ERROR, extra);
                }
            }
        });
    }

    /**
     * This hook and onPostResume, onAttachFragment, onBackPressed, the window attach and detach
     * hooks and onConfigurationChanged have empty bodies; apart from onCreate, only restart,
     * resume, pause, stop, destroy, activity results and new intents reach the YSDK.
     */
    public static void onStart(Activity activity) {
    }

    public static void onRestart(Activity activity) {
        YSDKApi.onRestart(activity);
    }

    public static void onResume(Activity activity) {
        YSDKApi.onResume(activity);
    }

    public static void onPostResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
        YSDKApi.onPause(activity);
    }

    public static void onStop(Activity activity) {
        YSDKApi.onStop(activity);
    }

    public static void onDestroy(Activity activity) {
        YSDKApi.onDestroy(activity);
    }

    public static void onAttachFragment(Activity activity, Fragment fragment) {
    }

    public static void onBackPressed(Activity activity) {
    }

    public static void onAttachedToWindow(Activity activity) {
    }

    public static void onDetachedFromWindow(Activity activity) {
    }

    public static void onActivityResult(Activity activity, int requestCode,
                                        int resultCode, Intent data) {
        // The activity argument is unused; the YSDK receives only the request code, the result
        // code and the data.
        YSDKApi.onActivityResult(requestCode, resultCode, data);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        // Each new intent goes to the same handleIntent call that onCreate uses for the launch
        // intent, so intents arriving while the activity is running are processed too.
        YSDKApi.handleIntent(intent);
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }
}
