/*
 * Tests every job that reaches the backend. Before each test it clears the YSDK test state, starts
 * a BackendServer on a free port, builds the example activity and points Constants.api_url at that
 * server. After each test it stops the server. Jobs run through BradariaHelper and are checked by
 * their broadcasts, read in order by one Broadcasts instance. CommonRequestUtils calls are checked
 * through Outcome.
 */
package com.bradaria.thirdsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bradaria.example.Broadcasts;
import com.bradaria.example.ExampleGameActivity;
import com.bradaria.stubs.BackendServer;
import com.bradaria.stubs.BackendTestAccess;
import com.bradaria.thirdsdk.network.callback.BasicCallBack;
import com.bradaria.thirdsdk.network.utils.CommonRequestUtils;
import com.tencent.ysdk.api.YSDKTestAccess;
import com.tencent.ysdk.module.pay.PayRet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The jobs that go through the SDK's backend, against its stand-in on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendJobsTest {
    private final Broadcasts broadcasts = new Broadcasts();
    private BackendServer backend;
    private ExampleGameActivity game;

    @Before
    public void startGame() throws IOException {
        // Cleared before the activity is built, so the activity's YSDK setup starts from empty
        // state.
        YSDKTestAccess.reset();
        // Port 0 lets the system choose a free port; url() reports the one chosen.
        backend = new BackendServer(0);
        game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        // ApiRequest joins Constants.api_url with the endpoint name on every request, so every
        // request made after this line goes to this server.
        Constants.api_url = backend.url();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Passing null as error asserts that the broadcast has no "error" extra.
     */
    private static void assertBroadcast(Intent intent, String state, String error) {
        assertEquals(state, intent.getStringExtra("state"));
        assertEquals(error, intent.getStringExtra("error"));
    }

    /** The outcome of one BasicCallBack, once it came. */
    private static class Outcome implements BasicCallBack {
        /**
         * Stays null until one of the three callbacks runs; a later callback would overwrite it.
         */
        String text;

        @Override
        public void onSucc(String data) {
            text = "succ " + data;
        }

        @Override
        public void onFail(String code, String msg) {
            text = "fail " + code + " " + msg;
        }

        @Override
        public void onNetworkDisconnect() {
            text = "disconnect";
        }

        /**
         * ApiRequest posts callbacks to the main looper, so the looper must be idled for text to
         * be set. This returns null if nothing comes within ten seconds.
         */
        String await() throws InterruptedException {
            Broadcasts.idleUntil(() -> text != null);
            return text;
        }
    }

    private ArrayList<GoodsInfo> shopList() throws InterruptedException {
        BradariaHelper.icesShopList(game);
        Intent intent = broadcasts.next("SHOPLIST");
        assertBroadcast(intent, "SUCCESS", null);
        // The goods list comes back inside the goodsList Bundle, under the "goods" key.
        return (ArrayList<GoodsInfo>) intent.getBundleExtra("goodsList").getSerializable("goods");
    }

    private void loginAndPay(String goodsId) throws InterruptedException {
        BradariaHelper.icesLogin(game);
        broadcasts.next("LOGIN");
        // The PAY broadcast is not read here; each test reads it itself.
        BradariaHelper.icesPay(game, goodsId, "abc");
    }

    @Test
    public void shopListBroadcastsTheCatalogue() throws InterruptedException {
        ArrayList<GoodsInfo> goods = shopList();
        assertEquals(3, goods.size());
        GoodsInfo first = goods.get(0);
        // All seven fields of the first goods, joined with single spaces, in the order that the
        // getters are called.
        assertEquals("1 gold_60 60金币 60 gold coins 6.00 6.00 bonus=0", first.getGoodsId() + " " + first.getGoodsCode() + " "
                + first.getGoodsName() + " " + first.getGoodsDesc() + " " + first.getGoodsPrice() + " "
                + first.getDiscount_price() + " " + first.getExtra());
    }

    @Test
    public void shopListWithoutServerIsAnError() throws InterruptedException {
        // With the server stopped, the request ends in onNetworkDisconnect and the shop list gets
        // the ERROR state.
        backend.stop();
        BradariaHelper.icesShopList(game);
        assertBroadcast(broadcasts.next("SHOPLIST"), "ERROR", "POLYSDKgetGoodsList无法连接服务器");
    }

    @Test
    public void goodsIdByCode() throws InterruptedException {
        // The list is fetched first, so icesGetGoodsId has something to search; an unknown code
        // gives null.
        shopList();
        assertEquals("2", BradariaHelper.icesGetGoodsId("gold_300"));
        assertNull(BradariaHelper.icesGetGoodsId("no_such_code"));
    }

    @Test
    public void unpaidPurchaseIsCancelled() throws InterruptedException {
        loginAndPay("1");
        assertBroadcast(broadcasts.next("PAY"), "CANCEL", null);
        // Even a cancelled payment leaves an order id that starts with "O" in Constants.CPOrderId.
        assertTrue(Constants.CPOrderId.startsWith("O"));
    }

    @Test
    public void paidPurchaseNeedsThePaidOrderOnTheServer() throws InterruptedException {
        YSDKTestAccess.setPaid();
        loginAndPay("2");
        // The first status check fails because the server has not yet marked the order paid.
        assertBroadcast(broadcasts.next("PAY"), "ERROR", "POLYSDKcheckpaystatus||failed");
        BackendTestAccess.markPaid(backend, Constants.CPOrderId);
        PayRet paid = new PayRet();
        // Calling the pay listener again after markPaid repeats the status check, which now
        // succeeds. The paid order id comes back as the "orderid" extra.
        YSDKTestAccess.payListener().OnPayNotify(paid);
        Intent intent = broadcasts.next("PAY");
        assertBroadcast(intent, "SUCCESS", null);
        assertEquals(Constants.CPOrderId, intent.getStringExtra("orderid"));
    }

    @Test
    public void unknownGoodsIsAPayError() throws InterruptedException {
        loginAndPay("99");
        // The server answers 404 for goods "99", and that status and the body text end up in the
        // error extra.
        assertBroadcast(broadcasts.next("PAY"), "ERROR", "POLYSDKgetGoodsPayInfo404||unknown goods_id");
    }

    @Test
    public void userInfoComesFromTheServer() throws InterruptedException {
        BradariaHelper.icesUserInfo(game, "token1");
        Intent intent = broadcasts.next("USERINFO");
        assertBroadcast(intent, "SUCCESS", null);
        com.bradaria.thirdsdk.network.customtype.UserInfo user =
                (com.bradaria.thirdsdk.network.customtype.UserInfo) intent.getSerializableExtra("userinfo");
        assertEquals("guest_" + user.getUser_id(), user.getUser_name());
        // An empty token gets a 401 from the server, which becomes an ERROR broadcast.
        BradariaHelper.icesUserInfo(game, "");
        assertBroadcast(broadcasts.next("USERINFO"), "ERROR", "POLYSDKgetUserInfo401||empty token");
    }

    @Test
    public void tokenCheckAndOrderCreationAnswerTheServersData() throws InterruptedException {
        Outcome check = new Outcome();
        CommonRequestUtils.checkLoginToken("token1", check);
        // The text is also the assertion message, so a mismatch shows what the server sent.
        assertTrue(check.await(), check.text.matches("succ \\{\"user_id\":\"\\w+\",\"user_name\":\"guest_\\w+\"}"));
        Outcome empty = new Outcome();
        CommonRequestUtils.checkLoginToken("", empty);
        assertEquals("fail 401 empty token", empty.await());
        Outcome order = new Outcome();
        // Order creation succeeds with an order number made of "O" followed by digits.
        CommonRequestUtils.CreateOrder("u1", "600", "1", "x", order);
        assertTrue(order.await(), order.text.matches("succ O\\d+"));
    }
}
