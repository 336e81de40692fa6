/*
 * Offers the game-facing calls for login, payment, shop list, user info, logout, account switch
 * and exit, plus fixed version and channel strings. Each call goes either to the YSDK or to the
 * backend through CommonRequestUtils. Outcomes are reported asynchronously as BradariaState
 * broadcasts carrying an ACTION, a STATE and an extra map, not as return values. YSDK login and
 * user results arrive in the listener that BradariaActivityHelper.onCreate registers, so that
 * listener must be in place for them to be seen. Payment chains a backend request, the YSDK
 * purchase and a backend status check, and shares the current order number through
 * Constants.CPOrderId.
 */
package com.bradaria.thirdsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import com.bradaria.thirdsdk.network.callback.BasicCallBack;
import com.bradaria.thirdsdk.network.callback.GetGoodsListCallBack;
import com.bradaria.thirdsdk.network.callback.GetGoodsPayInfoCallBack;
import com.bradaria.thirdsdk.network.callback.GetUserInfoCallBack;
import com.bradaria.thirdsdk.network.customtype.PayInfo;
import com.bradaria.thirdsdk.network.customtype.UserInfo;
import com.bradaria.thirdsdk.network.utils.CommonRequestUtils;
import com.bradaria.thirdsdk.network.utils.PackageUtils;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields of its own; all shared values live in Constants.
 */
public class BradariaHelper {
    /**
     * 登录接口
     *
     * @param activity
     */
    public static void icesLogin(Activity activity) {
        // This is always a guest login. The outcome arrives in the UserListener set in
        // BradariaActivityHelper.onCreate, which calls this method again after most failures.
        YSDKApi.login(ePlatform.Guest);
    }

    /**
     * 支付接口
     *
     * @param activity
     * @param id
     * @param param
     */
    public static void icesPay(final Activity activity, String id, final String param) {
        // Flow: fetch pay info from the server, start the YSDK purchase, then confirm the order
        // with the server before reporting success.
        // The app version code is sent as a string, so 12 becomes "12".
        String version = String.valueOf(PackageUtils.getVersionCode(activity));
        // The server request sends the goods id, the caller's param and the version. Failures come
        // back through onFail, with the server's code and message, or through onNetworkDisconnect,
        // and both are reported as PAY ERROR.
        CommonRequestUtils.getGoodsPayInfo(id, param, version, new GetGoodsPayInfoCallBack() {
            @Override
            public void onSucc(PayInfo payInfo) {
                // The order number is saved in shared state before the purchase starts, because
                // checkpaystatus reads Constants.CPOrderId only when the payment result arrives; a
                // second icesPay in between replaces the value.
                Constants.CPOrderId = payInfo.getOrder_number();
                try {
                    // extra_info is itself a JSON string that must hold a sign_info object with a
                    // url_params string; a malformed string or a missing key throws JSONException,
                    // which is caught below.
                    JSONObject extra_info = new JSONObject(payInfo.getExtra_info());
                    JSONObject sign_info = extra_info.getJSONObject("sign_info");
                    // The extension data carries both values through the purchase: the caller's
                    // param as user_extra and the order number as self_extra, giving for example
                    // {"user_extra":"p","self_extra":"A1"}.
                    JSONObject extra = new JSONObject();
                    extra.put("user_extra", param);
                    extra.put("self_extra", Constants.CPOrderId);
                    Log.e("POLYSDK", extra.toString());
                    // url_params from the server is passed to the purchase unchanged, and the
                    // result arrives later in OnPayNotify on the listener below.
                    YSDKApi.buyGoods("1", sign_info.getString("url_params"), null, extra.toString(), new PayListener() {

                        @Override
                        public void OnPayNotify(PayRet ret) {
                            //支付回调
                            if (ret.ret == 0) {
                                // When ret.ret is 0 the outcome is read from payState, otherwise
                                // from flag. Client-side results are reported as CANCEL or FAILED,
                                // while problems from the server or from parsing use ERROR.
                                switch (ret.payState) {
                                    case 0:
                                        // 用户支付成功
                                        Log.e("POLYSDK", ret.ysdkExtInfo);
                                        // A client payState of 0 is not reported as success by
                                        // itself; the backend must first confirm the order.
                                        CommonRequestUtils.checkpaystatus(Constants.CPOrderId, new BasicCallBack() {
                                            @Override
                                            public void onSucc(String res) {
                                                // Only the exact replies "success" and "failed"
                                                // produce a broadcast; any other text leaves the
                                                // caller without a PAY result.
                                                if (res.equals("success")) {
                                                    HashMap<String, Object> extra = new HashMap<>();
                                                    extra.put("orderid", Constants.CPOrderId);
                                                    // The success broadcast carries the order number
                                                    // under "orderid".
                                                    BradariaState.sendBroadcast(activity, BradariaState.ACTION.PAY, BradariaState.STATE.SUCCESS, extra);
                                                } else if (res.equals("failed")) {
                                                    HashMap<String, Object> extra = new HashMap<>();
                                                    extra.put("error", "POLYSDKcheckpaystatus||" + res);
                                                    BradariaState.sendBroadcast(activity, BradariaState.ACTION.PAY, BradariaState.STATE.ERROR, extra);
                                                }
                                            }

                                            @Override
                                            public void onFail(String code, String msg) {
                                                //请求失败，超时，或其他网络问题
                                                HashMap<String, Object> extra = new HashMap<>();
                                                // For example, code "500" with message "timeout"
                                                // gives "POLYSDKcheckpaystatus500||timeout".
                                                extra.put("error", "POLYSDKcheckpaystatus" + code + "||" + msg);
                                                BradariaState.sendBroadcast(activity, BradariaState.ACTION.PAY, BradariaState.STATE.ERROR, extra);
                                            }

                                            @Override
                                            public void onNetworkDisconnect() {
                                                //与服务器无法正常连接
                                                HashMap<String, Object> extra = new HashMap<>();
                                                extra.put("error", "POLYSDKcheckpaystatus无法连接服务器");
                                                BradariaState.sendBroadcast(activity, BradariaState.ACTION.PAY, BradariaState.STATE.ERROR, extra);
                                            }
                                        });
                                        break;
                                    case 1:
                                        // 取消支付
                                        HashMap<String, Object> extracancel = new HashMap<>();
                                        // Cancel is sent with an empty map, so receivers must not
                                        // expect an "error" key in it.
                                        BradariaState.sendBroadcast(activity, BradariaState.ACTION.PAY, BradariaState.STATE.CANCEL, extracancel);
                                        break;
                                    case 2:
                                        // 支付异常
                                        HashMap<String, Object> extraPayError = new HashMap<>();
                                        extraPayError.put("error", "POLYSDKSDK||-1||支付错误");
                                        BradariaState.sendBroadcast(activity, BradariaState.ACTION.PAY, BradariaState.STATE.FAILED, extraPayError);
                                        break;
                                    case -1:
                                        // 未知错误
                                        HashMap<String, Object> extraUnknown = new HashMap<>();
                                        extraUnknown.put("error", "POLYSDKSDK||-1||未知错误");
                                        BradariaState.sendBroadcast(activity, BradariaState.ACTION.PAY, BradariaState.STATE.FAILED, extraUnknown);
                                    // Any payState not listed above sends no broadcast.
                                    default:
                                        break;
                                }
                            } else {
                                switch (ret.flag) {
                                    case 4001:
                                        // 用户取消
                                        HashMap<String, Object> extracancel = new HashMap<>();
                                        BradariaState.sendBroadcast(activity, BradariaState.ACTION.PAY, BradariaState.STATE.CANCEL, extracancel);
                                        break;
                                    case 4002:
                                        // 支付参数错误
                                        HashMap<String, Object> extraParamError = new HashMap<>();
                                        extraParamError.put("error", "POLYSDKSDK||-1||支付参数错误");
                                        BradariaState.sendBroadcast(activity, BradariaState.ACTION.PAY, BradariaState.STATE.FAILED, extraParamError);
                                        break;
                                    case -1:
                                        // 未知错误
                                        HashMap<String, Object> extraUnknown = new HashMap<>();
                                        extraUnknown.put("error", "POLYSDKSDK||-1||未知错误2");
                                        BradariaState.sendBroadcast(activity, BradariaState.ACTION.PAY, BradariaState.STATE.FAILED, extraUnknown);
                                    // Likewise, when ret.ret is non-zero, flags other than 4001,
                                    // 4002 and -1 send no broadcast.
                                    default:
                                        break;
                                }
                            }
                        }
                    });
                } catch (JSONException e) {
                    //解析参数异常
                    HashMap<String, Object> extra = new HashMap<>();
                    // A parse error is reported as PAY ERROR before buyGoods is ever called, so no
                    // purchase starts.
                    extra.put("error", "POLYSDKgetGoodsPayInfoJSON||" + e.getMessage());
                    BradariaState.sendBroadcast(activity, BradariaState.ACTION.PAY, BradariaState.STATE.ERROR, extra);
                }
            }

            @Override
            public void onFail(String code, String msg) {
                //请求失败，超时，或其他网络问题
                HashMap<String, Object> extra = new HashMap<>();
                // The message is the prefix followed by the server code, then "||" and the server
                // message.
                extra.put("error", "POLYSDKgetGoodsPayInfo" + code + "||" + msg);
                BradariaState.sendBroadcast(activity, BradariaState.ACTION.PAY, BradariaState.STATE.ERROR, extra);
            }

            @Override
            public void onNetworkDisconnect() {
                //与服务器无法正常连接
                HashMap<String, Object> extra = new HashMap<>();
                extra.put("error", "POLYSDKgetGoodsPayInfo无法连接服务器");
                BradariaState.sendBroadcast(activity, BradariaState.ACTION.PAY, BradariaState.STATE.ERROR, extra);
            }
        });
    }

    /**
     * 获取商品列表
     *
     * @param activity
     */
    public static void icesShopList(final Activity activity) {
        CommonRequestUtils.getGoodsList(new GetGoodsListCallBack() {
            @Override
            public void onSucc(ArrayList<GoodsInfo> goodsInfos) {
                HashMap<String, Object> extra = new HashMap<>();
                Bundle bundle = new Bundle();
                // The list travels as a Serializable under "goods" inside a Bundle, and that
                // Bundle sits under "goodsList" in the extra map, so a receiver must read two
                // levels to reach it.
                bundle.putSerializable("goods", goodsInfos);
                extra.put("goodsList", bundle);
                BradariaState.sendBroadcast(activity, BradariaState.ACTION.SHOPLIST, BradariaState.STATE.SUCCESS, extra);
            }

            @Override
            public void onFail(String code, String msg) {
                HashMap<String, Object> extra = new HashMap<>();
                extra.put("error", "POLYSDKgetGoodsList" + code + "||" + msg);
                BradariaState.sendBroadcast(activity, BradariaState.ACTION.SHOPLIST, BradariaState.STATE.ERROR, extra);
            }

            @Override
            public void onNetworkDisconnect() {
                HashMap<String, Object> extra = new HashMap<>();
                extra.put("error", "POLYSDKgetGoodsList无法连接服务器");
                BradariaState.sendBroadcast(activity, BradariaState.ACTION.SHOPLIST, BradariaState.STATE.ERROR, extra);
            }
        });
    }

    /**
     * 获取用户信息
     *
     * @param activity
     */
    public static void icesUserInfo(Activity activity, String token) {
        // The request uses the channel id from Constants ("11" unless it is changed) and the game
        // id read at application start, so it must run after BradariaApplication.onCreate has
        // filled Constants.gameid.
        CommonRequestUtils.getUserInfo(Constants.channel_id, Constants.gameid, token, new GetUserInfoCallBack() {
            @Override
            public void onSucc(UserInfo userInfo) {
                HashMap<String, Object> extra = new HashMap<>();
                // The result goes out as USERINFO SUCCESS under "userinfo", the same action and
                // key that OnRelationNotify in BradariaActivityHelper uses.
                extra.put("userinfo", userInfo);
                BradariaState.sendBroadcast(activity, BradariaState.ACTION.USERINFO, BradariaState.STATE.SUCCESS, extra);
            }

            @Override
            public void onFail(String code, String msg) {
                HashMap<String, Object> extra = new HashMap<>();
                extra.put("error", "POLYSDKgetUserInfo" + code + "||" + msg);
                BradariaState.sendBroadcast(activity, BradariaState.ACTION.USERINFO, BradariaState.STATE.ERROR, extra);
            }

            @Override
            public void onNetworkDisconnect() {
                HashMap<String, Object> extra = new HashMap<>();
                extra.put("error", "POLYSDKgetUserInfo无法连接服务器");
                BradariaState.sendBroadcast(activity, BradariaState.ACTION.USERINFO, BradariaState.STATE.ERROR, extra);
            }
        });
    }

    /**
     * 商品详情接口
     *
     * @param activity
     * @param id       商品ID
     */
    public static void icesShopDetail(Activity activity, String id) {
        // The id argument is not used. This asks the YSDK for the guest user's info, and the
        // answer is delivered to the user listener registered in BradariaActivityHelper.onCreate.
        YSDKApi.queryUserInfo(ePlatform.Guest);
    }

    /**
     * 注销接口
     *
     * @param activity
     */
    public static void icesLogout(Activity activity) {
        // No broadcast is sent here, so the caller gets no confirmation of the logout.
        YSDKApi.logout();
    }

    /**
     * 切换账号接口
     *
     * @param activity
     */
    public static void icesSwitch(Activity activity) {
        // Logout runs before login so that the new login starts from a signed-out state; its
        // result arrives as a LOGIN broadcast from the user listener.
        icesLogout(activity);
        icesLogin(activity);
    }

    /**
     * 退出接口
     *
     * @param activity
     */
    public static void icesExit(Activity activity) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setMessage("是否退出游戏");
        // Confirming only sends EXIT SUCCESS; closing the activity or the process is left to
        // whoever receives that broadcast.
        dialog.setPositiveButton("确定",new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                BradariaState.sendBroadcast(activity, BradariaState.ACTION.EXIT, BradariaState.STATE.SUCCESS, new HashMap<String, Object>());
            }
        });
        dialog.setNegativeButton("取消",new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // dialog here is the DialogInterface parameter of onClick, not the builder
                // declared above.
                dialog.dismiss();
                BradariaState.sendBroadcast(activity, BradariaState.ACTION.EXIT, BradariaState.STATE.CANCEL, new HashMap<String, Object>());
            }
        });
        // show() returns at once, and the choice arrives later through the button listeners; if
        // the dialog is cancelled without a button, for example with the back key, no EXIT
        // broadcast is sent.
        dialog.show();
    }

    /**
     * SDK版本获取
     *
     * @return
     */
    public static String icesSDKVersion() {
        // A fixed version string, returned as is.
        return "1.3.6_841";
    }

    /**
     * 获取渠道号
     */
    public static String icesChannel() {
        // A fixed channel name; it is separate from Constants.channel_id, which is the value sent
        // to the server.
        return "yingyongbao";
    }

    /**
     * 同步游戏道具代码
     *
     * @return
     */
    public static String icesGetGoodsId(String goods_name) {
        // Constants.goodsId starts as null, so this throws NullPointerException until a map is
        // assigned; a name that is not in the map returns null.
        return Constants.goodsId.get(goods_name);
    }


}
