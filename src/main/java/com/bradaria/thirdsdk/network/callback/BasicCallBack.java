package com.bradaria.thirdsdk.network.callback;

/**
 * What CommonRequestUtils hands one request's outcome to.
 */
public interface BasicCallBack {
    void onSucc(String data);

    void onFail(String code, String msg);

    void onNetworkDisconnect();
}
