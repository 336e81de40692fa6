/*
 * Wraps each backend call as a static method that builds a form-encoded body, posts it through
 * ApiRequest.releasePost to the endpoint named by a UrlType, and reports through a typed callback.
 * Every success handler reads the response text, pulls its "data" field, and either passes that
 * string on or converts it with JsonToCustomType. Parse failures become onFail with code
 * "-100000", while server errors and lost connections are forwarded unchanged. Several requests
 * read shared values from Constants, so those must be set before calling.
 */
package com.bradaria.thirdsdk.network.utils;

import android.util.Log;

import com.bradaria.thirdsdk.Constants;
import com.bradaria.thirdsdk.network.callback.BasicCallBack;
import com.bradaria.thirdsdk.network.callback.Callback;
import com.bradaria.thirdsdk.network.callback.GetGoodsListCallBack;
import com.bradaria.thirdsdk.network.callback.GetGoodsPayInfoCallBack;
import com.bradaria.thirdsdk.network.callback.GetUserInfoCallBack;
import com.bradaria.thirdsdk.network.customtype.PayInfo;
import com.bradaria.thirdsdk.network.customtype.UrlType;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonRequestUtils {

    /**
     * 获取用户信息
     *
     * @param user_token //用户token
     */
    public static void getUserInfo(final String channel_id, String game_id, String user_token, final GetUserInfoCallBack callback) {
        // channel_id comes from the caller here rather than from Constants, and it is also handed
        // to the parser along with the data string.
        RequestBody body = new FormBody.Builder()
                .add("channel_id", channel_id)
                .add("game_id", game_id)
                .add("user_token", user_token)
                .build();

        // The response arrives as an Object, and onSucc turns it into text with toString before
        // parsing, so it must print as a JSON object holding a data key.
        ApiRequest.releasePost(UrlType.getuserinfo, body, new Callback<Object>() {
            @Override
            public void onSucc(Object data) {

                try {
                    // getString also returns a nested object as its JSON text, so a response of
                    // {"data":{"user_name":"a","user_id":"7"}} gives result
                    // {"user_name":"a","user_id":"7"}, which UserInfoParse parses again; a missing
                    // data key throws into the catch below.
                    String result = new JSONObject(data.toString()).getString(
                            "data");
                    // A JSONException from the parser, such as one for a missing user_name, also
                    // ends in the catch, so the caller gets onFail "-100000" and not onSucc for
                    // that response.
                    callback.onSucc(
                            JsonToCustomType.UserInfoParse(channel_id, result));
                } catch (JSONException e) {
                    // 字符串转json异常
                    callback.onFail("-100000", "getuserinfo解析json异常");
                    Log.e("JsonException", e.toString());
                }
            }

            @Override
            public void onFailed(String errcode, String errmsg) {
                // Server error codes pass through untouched, which keeps them apart from the local
                // "-100000" parse code.
                callback.onFail(errcode, errmsg);
            }

            @Override
            public void onNetworkDisconnect() {
                callback.onNetworkDisconnect();
            }
        });
    }


    /**
     * token验证
     */
    public static void checkLoginToken(String user_token, final BasicCallBack callback) {
        // The token travels in the extra_info field, not in a field named user_token, and the
        // channel and game ids are read from Constants.
        RequestBody body = new FormBody.Builder()
                .add("channel_id", Constants.channel_id)
                .add("game_id", Constants.gameid)
                .add("extra_info", user_token)
                .build();

        ApiRequest.releasePost(UrlType.checklogin, body, new Callback<Object>() {
            @Override
            public void onSucc(Object data) {
                try {
                    String result = new JSONObject(data.toString()).getString(
                            "data");
                    // The data value is handed over as plain text with no further checks, so the
                    // caller interprets its content.
                    callback.onSucc(result);
                } catch (JSONException e) {
                    callback.onFail("-100000", "checkLoginToken解析json异常");
                    Log.e("JSONException", e.toString());
                }
            }

            @Override
            public void onFailed(String errcode, String errmsg) {
                callback.onFail(errcode, errmsg);
            }

            @Override
            public void onNetworkDisconnect() {
                callback.onNetworkDisconnect();
            }
        });
    }


    /**
     * 获取商品列表
     */
    public static void getGoodsList(final GetGoodsListCallBack callback) {
        // Only the shared channel and game ids from Constants are sent, so they must be set before
        // the list is fetched.
        RequestBody body = new FormBody.Builder()
                .add("channel_id", Constants.channel_id)
                .add("game_id", Constants.gameid)
                .build();

        ApiRequest.releasePost(UrlType.getgoodsinfo, body, new Callback<Object>() {
            @Override
            public void onSucc(Object data) {
                try {
                    String result = new JSONObject(data.toString()).getString(
                            "data");
                    // GoodsInfoParse also rebuilds the Constants.goodsId code-to-id map, so a
                    // successful fetch replaces the lookup table from any earlier call.
                    callback.onSucc(JsonToCustomType.GoodsInfoParse(result));
                } catch (JSONException e) {
                    callback.onFail("-100000", "getGoodsList解析json异常");
                    Log.e("JSONException", e.toString());
                }
            }

            @Override
            public void onFailed(String errcode, String errmsg) {
                callback.onFail(errcode, errmsg);
            }

            @Override
            public void onNetworkDisconnect() {
                callback.onNetworkDisconnect();
            }
        });
    }


    /**
     * 获取商品获取支付信息
     *
     * @param goods_id     商品id
     */
    public static void getGoodsPayInfo(String goods_id, String requestString, String
            versionCode, final GetGoodsPayInfoCallBack callback) {

        // uniqueIdentifier wraps the fingerprint so that user_unique_identifier carries a JSON
        // string nested inside extra_info, e.g. "{\"unique_id\":\"<fingerprint>\"}".
        JSONObject uniqueIdentifier = new JSONObject();
        // extra_info is a JSON object serialized into one form field, and the keys put below
        // define its shape.
        JSONObject extraInfo = new JSONObject();
        // This outer try covers only building the payload; errors while handling the response are
        // caught separately inside the callback.
        try {
            // Constants.analytics and Constants.userInfo are dereferenced directly, so they must
            // be set before this method runs; a null there throws instead of reaching onFail.
            uniqueIdentifier.put("unique_id", Constants.analytics.getFingerprint());
            extraInfo.put("user_extra", requestString);
            extraInfo.put("user_unique_identifier", uniqueIdentifier.toString());
            // session_id, session_type and zoneid are fixed literals sent on every call and are
            // not taken from the arguments.
            extraInfo.put("session_id", "hy_gameid");
            extraInfo.put("session_type", "st_dummy");
            extraInfo.put("openid", Constants.userInfo.getOpenId());
            extraInfo.put("openkey", Constants.userInfo.getOpenKey());
            extraInfo.put("pf", Constants.userInfo.getPf());
            extraInfo.put("pfkey", Constants.userInfo.getPfkey());
            extraInfo.put("zoneid", "1");

            // versionCode is sent under game_version, next to the goods id and the serialized
            // extra_info text.
            RequestBody body = new FormBody.Builder()
                    .add("channel_id", Constants.channel_id)
                    .add("game_id", Constants.gameid)
                    .add("goods_id", goods_id)
                    .add("game_version", versionCode)
                    .add("extra_info", extraInfo.toString())
                    .build();


            ApiRequest.releasePost(UrlType.getpayinfo, body, new Callback<Object>() {
                @Override
                public void onSucc(Object data) {
                    try {
                        String result = new JSONObject(data.toString())
                                .getString("data");
                        // PayInfoParse needs all six of its fields; if any one is missing, the
                        // whole response becomes the "-100000" failure.
                        PayInfo payInfo = JsonToCustomType.PayInfoParse(result);
                        callback.onSucc(payInfo);
                    } catch (JSONException e) {
                        callback.onFail("-100000", "getGoodsPayInfo解析json异常");
                        Log.e("JSONException", e.toString());
                    }
                }

                @Override
                public void onFailed(String errcode, String errmsg) {
                    callback.onFail(errcode, errmsg);
                }

                @Override
                public void onNetworkDisconnect() {
                    callback.onNetworkDisconnect();
                }
            });
        } catch (JSONException e) {
            // Reaching here means the payload could not be built, so no request was sent; the code
            // matches the response parse failures, with the exception message appended.
            callback.onFail("-100000", "JSON异常" + e.getMessage());
        }
    }


    /**
     * 查询订单支付状态
     */
    public static void checkpaystatus(String order_number,
                                      final BasicCallBack callback) {
        // Unlike the other calls, this body carries no channel_id, only the game id and the order
        // number to look up.
        RequestBody body = new FormBody.Builder()
                .add("game_id", Constants.gameid)
                .add("order_number", order_number)
                .build();
        ApiRequest.releasePost(UrlType.checkpaystatus, body, new Callback<Object>() {
            @Override
            public void onSucc(Object data) {
                try {
                    String result = new JSONObject(data.toString()).getString(
                            "data");
                    // The data field is passed on as raw text, and reading the payment status from
                    // it is left to the caller.
                    callback.onSucc(result);
                } catch (JSONException e) {
                    callback.onFail("-100000", "checkpaystatus解析json异常");
                    Log.e("JsonException", e.toString());
                }
            }

            @Override
            public void onFailed(String errcode, String errmsg) {
                callback.onFail(errcode, errmsg);
            }

            @Override
            public void onNetworkDisconnect() {
                callback.onNetworkDisconnect();
            }
        });
    }

    /**
     * 创建订单
     */
    public static void CreateOrder(String uid, String amount, String p_type, String extra, final BasicCallBack callback) {
        // All four fields come straight from the caller, and no shared ids from Constants are
        // added.
        RequestBody body = new FormBody.Builder()
                .add("uid", uid)
                .add("amount", amount)
                .add("p_type", p_type)
                .add("extra", extra)
                .build();

        ApiRequest.releasePost(UrlType.createorder, body, new Callback<Object>() {
            @Override
            public void onSucc(Object data) {
                try {
                    String result = new JSONObject(data.toString()).getString(
                            "data");
                    callback.onSucc(result);
                } catch (JSONException e) {
                    callback.onFail("-100000", "CreateOrder解析json异常");
                    Log.e("JsonException", e.toString());
                }
            }

            @Override
            public void onFailed(String errcode, String errmsg) {
                callback.onFail(errcode, errmsg);
            }

            @Override
            public void onNetworkDisconnect() {
                callback.onNetworkDisconnect();
            }
        });
    }

}
