/*
 * Prints every SDK broadcast for the example game and forwards each lifecycle callback to
 * BradariaActivityHelper. The receiver is registered for BradariaState.ACTION_STATE in onCreate
 * and unregistered in onDestroy. It prints one line per broadcast: action, state, then every other
 * extra as key=value, formatted by describe. Each lifecycle override calls super first and then
 * the helper, except onDestroy, which runs the helper before super.
 */
package com.bradaria.example;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.bradaria.thirdsdk.BradariaActivityHelper;
import com.bradaria.thirdsdk.BradariaState;
import com.bradaria.thirdsdk.GoodsInfo;
import com.bradaria.thirdsdk.UserInfo;

import java.util.ArrayList;

/**
 * The example game: it forwards its lifecycle to the SDK and prints every broadcast that the SDK sends.
 */
public class ExampleGameActivity extends Activity {
    /**
     * Broadcasts from BradariaState.sendBroadcast always carry "action" and "state", so getExtras
     * has at least those two keys; the loop skips them because they already open the line.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            StringBuilder line = new StringBuilder(intent.getStringExtra("action") + " " + intent.getStringExtra("state"));
            for (String key : intent.getExtras().keySet()) {
                if (!key.equals("action") && !key.equals("state")) {
                    // The extra is read back by key so describe can pick a format from the value's
                    // runtime type.
                    line.append(" ").append(key).append("=").append(describe(intent.getExtras().get(key)));
                }
            }
            System.out.println(line);
        }
    };

    /**
     * Chooses a format by type: the SDK user, the backend user, a Bundle of goods, or
     * String.valueOf for anything else, so a null extra prints as "null".
     */
    private static String describe(Object value) {
        if (value instanceof UserInfo) {
            return "{openId " + ((UserInfo) value).getOpenId() + ", nick " + ((UserInfo) value).getNick() + "}";
        }
        // The backend user shares the simple name UserInfo with the imported SDK class, so it has
        // to be named in full here.
        if (value instanceof com.bradaria.thirdsdk.network.customtype.UserInfo) {
            com.bradaria.thirdsdk.network.customtype.UserInfo user = (com.bradaria.thirdsdk.network.customtype.UserInfo) value;
            return "{user_id " + user.getUser_id() + ", user_name " + user.getUser_name() + "}";
        }
        // Any Bundle extra is taken to hold an ArrayList of GoodsInfo under "goods", as in the
        // SHOPLIST broadcast's goodsList. Each item prints as {id code name price}, with nothing
        // between items.
        if (value instanceof Bundle) {
            StringBuilder goods = new StringBuilder();
            for (GoodsInfo item : (ArrayList<GoodsInfo>) ((Bundle) value).getSerializable("goods")) {
                goods.append("{").append(item.getGoodsId()).append(" ").append(item.getGoodsCode()).append(" ")
                        .append(item.getGoodsName()).append(" ").append(item.getGoodsPrice()).append("}");
            }
            return goods.toString();
        }
        return String.valueOf(value);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before the helper sees onCreate means a broadcast the SDK sends while
        // handling onCreate already reaches the receiver.
        registerReceiver(receiver, new IntentFilter(BradariaState.ACTION_STATE), Context.RECEIVER_NOT_EXPORTED);
        BradariaActivityHelper.onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        BradariaActivityHelper.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        BradariaActivityHelper.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BradariaActivityHelper.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BradariaActivityHelper.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BradariaActivityHelper.onStop(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering comes first, so broadcasts sent while the helper handles onDestroy are not
        // printed.
        unregisterReceiver(receiver);
        BradariaActivityHelper.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BradariaActivityHelper.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        BradariaActivityHelper.onNewIntent(this, intent);
    }
}
