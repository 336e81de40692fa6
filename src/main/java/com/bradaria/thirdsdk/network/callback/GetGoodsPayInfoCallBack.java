package com.bradaria.thirdsdk.network.callback;

import com.bradaria.thirdsdk.network.customtype.PayInfo;

/**
 * What CommonRequestUtils hands one request's outcome to.
 */
public interface GetGoodsPayInfoCallBack {
    void onSucc(PayInfo payInfo);

    void onFail(String code, String msg);

    void onNetworkDisconnect();
}
