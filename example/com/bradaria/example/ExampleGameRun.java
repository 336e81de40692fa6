/*
 * Plays one session of the example game the way a game would. It logs in, asks for the shop list,
 * pays for the first goods when the list came with goods, queries user info and shop detail, then
 * exits through the confirmation dialog. Each call is followed by Broadcasts.next for its action,
 * so the steps run strictly one after another.
 */
package com.bradaria.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.bradaria.thirdsdk.BradariaHelper;
import com.bradaria.thirdsdk.Constants;
import com.bradaria.thirdsdk.GoodsInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

/**
 * Starts the example game under Robolectric, which creates BradariaApplication from the manifest and
 * then the activity, and makes a game's calls in turn; the activity prints each broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGameRun {
    private final Broadcasts broadcasts = new Broadcasts();

    @Test
    public void play() throws InterruptedException {
        ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        BradariaHelper.icesLogin(game);
        // next throws an AssertionError if no LOGIN broadcast arrives within its ten-second wait.
        broadcasts.next("LOGIN");
        BradariaHelper.icesShopList(game);
        Intent shopList = broadcasts.next("SHOPLIST");
        // Payment is skipped when the SHOPLIST broadcast has no goodsList extra.
        if (shopList.hasExtra("goodsList")) {
            ArrayList<GoodsInfo> goods = (ArrayList<GoodsInfo>) shopList.getBundleExtra("goodsList").getSerializable("goods");
            BradariaHelper.icesPay(game, goods.get(0).getGoodsId(), "example");
            broadcasts.next("PAY");
        }
        // Uses the openKey stored at login, so this step has to come after the LOGIN broadcast.
        BradariaHelper.icesUserInfo(game, Constants.userInfo.getOpenKey());
        broadcasts.next("USERINFO");
        BradariaHelper.icesShopDetail(game, "1");
        // Shop detail answers with a USERINFO broadcast, not one of its own action.
        broadcasts.next("USERINFO");
        BradariaHelper.icesExit(game);
        // icesExit shows a dialog; pressing the positive button is what makes the EXIT broadcast
        // go out.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        broadcasts.next("EXIT");
        // One last idle runs whatever the exit left posted on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
