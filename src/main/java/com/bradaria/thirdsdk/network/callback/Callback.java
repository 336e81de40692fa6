package com.bradaria.thirdsdk.network.callback;

/**
 * What ApiRequest.releasePost hands the outcome of one request to, on the main thread.
 */
public interface Callback<T> {
    void onSucc(T data);

    void onFailed(String errcode, String errmsg);

    void onNetworkDisconnect();
}
