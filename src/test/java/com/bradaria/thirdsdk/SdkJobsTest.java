/*
 * Tests the jobs that need only YSDK and the activity, through the example game. Each test clears
 * the YSDK test state and builds the activity with setup, which runs it through to resume. The
 * controller is kept so tests can drive lifecycle steps, and YSDKTestAccess records the last call
 * forwarded to YSDK. Broadcasts are read in the order they were sent, so consecutive next calls
 * check a sequence of outcomes.
 */
package com.bradaria.thirdsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.bradaria.example.Broadcasts;
import com.bradaria.example.ExampleGameActivity;
import com.bradaria.thirdsdk.network.utils.CommonUtils;
import com.tencent.ysdk.api.YSDKTestAccess;
import com.tencent.ysdk.module.user.UserLoginRet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The jobs that go through YSDK and the activity alone, from the example game.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest {
    private final Broadcasts broadcasts = new Broadcasts();
    private ActivityController<ExampleGameActivity> controller;
    private ExampleGameActivity game;

    @Before
    public void startGame() {
        YSDKTestAccess.reset();
        // setup carries the activity through create, start and resume, which is why the last
        // recorded lifecycle call is "onResume".
        controller = Robolectric.buildActivity(ExampleGameActivity.class).setup();
        game = controller.get();
    }

    private Intent login() throws InterruptedException {
        BradariaHelper.icesLogin(game);
        return broadcasts.next("LOGIN");
    }

    private static void assertBroadcast(Intent intent, String state, String error) {
        assertEquals(state, intent.getStringExtra("state"));
        assertEquals(error, intent.getStringExtra("error"));
    }

    @Test
    public void applicationReadsTheGamesSettings() {
        assertEquals("1024", Constants.gameid);
        assertEquals("1105", Constants.app_id);
        assertEquals("exampleAppKey", Constants.app_key);
        // These values come from the game's settings, read when the application starts, with no
        // test overriding them.
        assertEquals("http://127.0.0.1:8765/", Constants.api_url);
    }

    @Test
    public void activitySetsUpAnalyticsAndYsdk() {
        // The analytics fingerprint is the same device token that CommonUtils computes.
        assertEquals(CommonUtils.getDeviceToken(game), Constants.analytics.getFingerprint());
        assertEquals("onResume", YSDKTestAccess.lifecycle());
        assertNotNull(YSDKTestAccess.userListener());
        assertNotNull(YSDKTestAccess.buglyListener());
    }

    @Test
    public void lifecycleAndResultsReachYsdk() {
        // Each controller step must show up as the last call recorded by YSDKTestAccess.
        controller.pause();
        assertEquals("onPause", YSDKTestAccess.lifecycle());
        controller.stop();
        assertEquals("onStop", YSDKTestAccess.lifecycle());
        controller.restart();
        assertEquals("onRestart", YSDKTestAccess.lifecycle());
        Intent pick = new Intent(Intent.ACTION_PICK);
        game.startActivityForResult(pick, 7);
        // receiveResult delivers the result to onActivityResult, which forwards it to YSDK.
        shadowOf(game).receiveResult(pick, Activity.RESULT_OK, null);
        assertEquals("onActivityResult", YSDKTestAccess.lifecycle());
        // The activity goes back through resume, pause and stop before destroy, so the steps reach
        // it in lifecycle order.
        controller.resume().pause().stop().destroy();
        assertEquals("onDestroy", YSDKTestAccess.lifecycle());
    }

    @Test
    public void guestLoginBroadcastsTheUser() throws InterruptedException {
        Intent intent = login();
        assertBroadcast(intent, "SUCCESS", null);
        UserInfo user = (UserInfo) intent.getSerializableExtra("userinfo");
        // The broadcast must carry the very same object that Constants.userInfo holds.
        assertTrue(user == Constants.userInfo);
        assertNotNull(user.getOpenId());
        assertNotNull(user.getOpenKey());
    }

    @Test
    public void failedLoginBroadcastsItsStateAndLogsInAgain() throws InterruptedException {
        // Each flag is given straight to the login listener. 1001 gives CANCEL and then a new
        // successful login, 2003 gives FAILED with 2003 in the error and then a success, 3101
        // gives FAILED with code 1003 in the error, and 9999 gives a success.
        UserLoginRet ret = new UserLoginRet();
        ret.flag = 1001;
        YSDKTestAccess.userListener().OnLoginNotify(ret);
        assertBroadcast(broadcasts.next("LOGIN"), "CANCEL", null);
        assertBroadcast(broadcasts.next("LOGIN"), "SUCCESS", null);
        ret.flag = 2003;
        YSDKTestAccess.userListener().OnLoginNotify(ret);
        assertBroadcast(broadcasts.next("LOGIN"), "FAILED", "POLYSDKSDK||用户拒绝了授权，请重试||2003");
        assertBroadcast(broadcasts.next("LOGIN"), "SUCCESS", null);
        ret.flag = 3101;
        YSDKTestAccess.userListener().OnLoginNotify(ret);
        assertBroadcast(broadcasts.next("LOGIN"), "FAILED", "POLYSDKSDK||您的账号没有进行实名认证，请实名认证后重试||1003");
        ret.flag = 9999;
        YSDKTestAccess.userListener().OnLoginNotify(ret);
        assertBroadcast(broadcasts.next("LOGIN"), "SUCCESS", null);
    }

    @Test
    public void wakeupLogsInAgain() throws InterruptedException {
        // A new intent reaches onNewIntent, which is forwarded to the SDK and ends in a successful
        // login.
        controller.newIntent(new Intent(Intent.ACTION_VIEW));
        assertBroadcast(broadcasts.next("LOGIN"), "SUCCESS", null);
    }

    @Test
    public void logoutForgetsTheUserAndSwitchLogsInAnother() throws InterruptedException {
        String first = ((UserInfo) login().getSerializableExtra("userinfo")).getOpenId();
        BradariaHelper.icesSwitch(game);
        Intent intent = broadcasts.next("LOGIN");
        assertBroadcast(intent, "SUCCESS", null);
        // Switching must log in a different user, with a different openId.
        assertNotEquals(first, ((UserInfo) intent.getSerializableExtra("userinfo")).getOpenId());
        BradariaHelper.icesLogout(game);
        BradariaHelper.icesShopDetail(game, "1");
        // After logout, shop detail has no logged-in user and broadcasts ERROR.
        assertEquals("ERROR", broadcasts.next("USERINFO").getStringExtra("state"));
    }

    @Test
    public void shopDetailBroadcastsTheLoggedInPerson() throws InterruptedException {
        BradariaHelper.icesShopDetail(game, "1");
        // Before login, the error text carries the relation query's flag, message and platform.
        assertBroadcast(broadcasts.next("USERINFO"), "ERROR",
                "POLYSDK||flag:1\nmsg:not logged in\nplatform:0\nrelationRet.persons is bad");
        login();
        BradariaHelper.icesShopDetail(game, "1");
        Intent intent = broadcasts.next("USERINFO");
        assertBroadcast(intent, "SUCCESS", null);
        UserInfo person = (UserInfo) intent.getSerializableExtra("userinfo");
        assertEquals(Constants.userInfo.getOpenId(), person.getOpenId());
        assertEquals("Guest", person.getNick());
    }

    @Test
    public void exitAsksAndBroadcastsTheAnswer() throws InterruptedException {
        BradariaHelper.icesExit(game);
        // getLatestAlertDialog returns the dialog that this icesExit call opened. Positive gives
        // SUCCESS and, on the second exit, negative gives CANCEL.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertBroadcast(broadcasts.next("EXIT"), "SUCCESS", null);
        BradariaHelper.icesExit(game);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertBroadcast(broadcasts.next("EXIT"), "CANCEL", null);
    }

    @Test
    public void versionAndChannel() {
        assertEquals("1.3.6_841", BradariaHelper.icesSDKVersion());
        assertEquals("yingyongbao", BradariaHelper.icesChannel());
    }

    @Test
    public void deviceTokenIsAStableMd5() {
        String token = CommonUtils.getDeviceToken(game);
        // The token has 32 lowercase hex digits and is the same on every call. MD5 of "abc" is
        // checked against its standard digest.
        assertTrue(token.matches("[0-9a-f]{32}"));
        assertEquals(token, CommonUtils.getDeviceToken(game));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", CommonUtils.MD5("abc"));
    }

    @Test
    public void reportedErrorsBroadcastPayError() throws InterruptedException {
        // The "code" and "errorMsg" extras carry the arguments through.
        CommonUtils.doPayError(false, game, "7", "pay broke");
        Intent intent = broadcasts.next("PAY");
        assertEquals("ERROR", intent.getStringExtra("state"));
        assertEquals("7", intent.getStringExtra("code"));
        assertEquals("pay broke", intent.getStringExtra("errorMsg"));
        // doShopDetailError also broadcasts the PAY action, with the code it was given.
        CommonUtils.doShopDetailError(true, game, "8", "detail broke");
        assertEquals("8", broadcasts.next("PAY").getStringExtra("code"));
    }

    @Test
    public void crashReportLineIsTimestamped() {
        String line = YSDKTestAccess.buglyListener().OnCrashExtMessageNotify();
        // The crash message ends with a timestamp in the form yyyy-MM-dd HH:mm:ss, and there is no
        // extra crash data.
        assertTrue(line, line.matches("new Upload extra crashing message for bugly on \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertNull(YSDKTestAccess.buglyListener().OnCrashExtDataNotify());
    }
}
